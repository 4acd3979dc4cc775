// Stand-in for the app's AdMob interstitial ad manager, whose ad SDK part is absent: the ad service
// never fills, so a show reports a no-fill error (code 3) on the main looper.
package net.lorrivel;

import android.content.Context;

public class InterstitialAdManager {
    public boolean isAdLoaded() {
        return false;
    }

    public void showInterstitialAd(Context context, String cfgKey, AdListener2 appAdListener, boolean autoShow,
                     AdListener2 extAdListener, boolean isPreload) {
        NativeAdManager.reportNoFill(context, cfgKey, appAdListener, extAdListener);
    }
}
