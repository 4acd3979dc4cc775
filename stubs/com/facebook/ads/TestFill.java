// Part of the Facebook Audience Network stand-in: the stand-in ad service never fills; only a
// test's own call may set fill, and then a load succeeds. Loads report on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public final class TestFill {
    public static volatile boolean fill = false;

    private TestFill() {
    }

    /** Posts the outcome of a load: onLoaded when a test set fill, else a no-fill error. */
    static void load(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }
}
