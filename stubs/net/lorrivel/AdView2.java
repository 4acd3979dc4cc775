// Stand-in for the second ad SDK's (Google AdMob, renamed in this app) banner view: an empty view
// whose load reports no fill (error 3) on the main looper unless a test set testFill.
package net.lorrivel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView2 extends FrameLayout {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static volatile boolean testFill = false;

    private AdEventListener listener;

    public AdView2(Context context) {
        super(context);
    }

    public void setAdSize(AdSize2 adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdLoadRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (testFill) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
