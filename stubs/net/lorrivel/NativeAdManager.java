// Stand-in for the app's AdMob native ad manager, whose ad SDK part is absent: the ad service
// never fills, so a show reports a no-fill error (code 3) on the main looper.
package net.lorrivel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class NativeAdManager {
    public boolean isAdLoaded() {
        return false;
    }

    public void showNativeAd(Context context, String cfgKey, ViewGroup adContainer, int adType,
                             AdListener2 appAdListener, boolean autoShow, AdListener2 extAdListener, boolean isPreload) {
        reportNoFill(context, cfgKey, appAdListener, extAdListener);
    }

    /** Like the other ad classes: the ext listener, when given, takes the event instead of the app's. */
    static void reportNoFill(final Context context, final String cfgKey, final AdListener2 appAdListener,
                             final AdListener2 extAdListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventLogger.getInstance(context).logEvent("AdmobAdFailed", cfgKey + ", " + AdView2.ERROR_CODE_NO_FILL);
                AdListener2 listener = extAdListener != null ? extAdListener : appAdListener;
                if (listener != null) {
                    listener.onAdError(AdView2.ERROR_CODE_NO_FILL, "No fill");
                }
            }
        });
    }
}
