/*
 * Keeps one loader object per key for each of four ad formats and routes show requests to them.
 * showAd picks the format from the unit config. Each show method reuses the stored object only
 * while it still holds a ready ad; otherwise it replaces the map entry with a fresh object before
 * calling it. The same maps back isCached, so a key counts as cached only while its stored object
 * reports a ready ad. All calls share the application context held by one process-wide instance.
 */
package net.lorrivel;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 구글 Admob 광고를 처리하기 위한 객체
 */
public class AdCacheManager {

    private static AdCacheManager instance;
    private Context context;

    /**
     * Each map is keyed by the config's getAdType() value, and an entry is overwritten whenever
     * its object no longer holds a ready ad.
     */
    private Map<String, BannerAd> bannerAds = new HashMap<>();
    private Map<String, InterstitialAdManager> interstitialAds = new HashMap<>();
    private Map<String, RewardAdManager> rewardedAds = new HashMap<>();
    private Map<String, NativeAdManager> nativeAds = new HashMap<>();

    private AdCacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The instance is created lazily without synchronization, so the first caller's application
     * context is kept and later arguments are ignored.
     */
    public static AdCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdCacheManager(context);
        }

        return instance;
    }

    /**
     * 광고를 노출하는 메소드
     */
    public void showAd(AdUnitConfig config, AdManager.ShowOptions options, AdListener2 extListener, boolean isPreload) {
        Log.d("AdmobAd", "showAd");

        // A null config returns silently, so neither listener is told. For the four handled codes,
        // options must be non-null because its getters are called directly.
        if (config == null) {
            return;
        }

        // The format code comes from getTimeout(): 1 banner, 2 interstitial, 3 native, 4 rewarded.
        // Any other value matches no case, so nothing is shown and no listener is called.
        int adType = config.getTimeout();

        switch (adType) {
            case 1:
                // banner
                showBanner(config.getAdType(), options.getContainer(), config.getAdId(), options.getListener(), config.isEnabled(), extListener, isPreload);
                break;
            case 2:
                // interstitial
                showInterstitial(config.getAdType(), options.getListener(), config.isEnabled(), extListener, isPreload);
                break;
            case 3:
                // native
                showNative(config.getAdType(), options.getContainer(), options.getType(), options.getListener(), config.isEnabled(), extListener, isPreload);
                break;
            case 4:
                // reward
                showRewarded(config.getAdType(), options.getListener(), config.isEnabled(), extListener, isPreload);
                break;
        }
    }

    private void showBanner(String cfgKey, ViewGroup adContainer, String adSize, AdListener2 appAdListener, boolean autoShow, AdListener2 extAdListener, boolean isPreload) {
        Log.d("AdmobAd", "showBanner");
        BannerAd bannerAd = null;
        if (bannerAds.containsKey(cfgKey)) {
            bannerAd = bannerAds.get(cfgKey);
        }

        // Example: a banner preloaded earlier is still detached, so isCached is true and the same
        // BannerAd attaches it. Once it is attached, or after a failed load clears its view, a new
        // BannerAd replaces it and loads again.
        if (bannerAd == null || !bannerAd.isCached()) {
            bannerAd = new BannerAd();
            bannerAds.put(cfgKey, bannerAd);
        }

        bannerAd.show(context, cfgKey, adContainer, adSize, appAdListener, autoShow, extAdListener, isPreload);
    }

    private void showInterstitial(String cfgKey, AdListener2 appAdListener, boolean autoShow, AdListener2 extAdListener, boolean isPreload) {
        Log.d("AdmobAd", "showInterstitialAd");

        InterstitialAdManager interstitalAdManger = null;
        if (interstitialAds.containsKey(cfgKey)) {
            interstitalAdManger = interstitialAds.get(cfgKey);
        }

        if (interstitalAdManger == null || !interstitalAdManger.isAdLoaded()) {
            interstitalAdManger = new InterstitialAdManager();
            interstitialAds.put(cfgKey, interstitalAdManger);
        }

        interstitalAdManger.showInterstitialAd(context, cfgKey, appAdListener, autoShow, extAdListener, isPreload);

        // This event is logged after the show call returns. Its name is the fixed prefix joined to
        // the method name, and the key is the value.
        EventLogger.getInstance(context).logEvent("AdmobAd" + "showInterstitialAd", cfgKey);
    }

    private void showNative(String cfgKey, ViewGroup adContainer, int adType, AdListener2 appAdListener, boolean autoShow, AdListener2 extAdListener, boolean isPreload) {
        Log.d("AdmobAd", "showNativeAd");

        NativeAdManager nativeAdManager = null;
        if (nativeAds.containsKey(cfgKey)) {
            nativeAdManager = nativeAds.get(cfgKey);
        }

        if (nativeAdManager == null || !nativeAdManager.isAdLoaded()) {
            nativeAdManager = new NativeAdManager();
            nativeAds.put(cfgKey, nativeAdManager);
        }

        nativeAdManager.showNativeAd(context, cfgKey, adContainer, adType, appAdListener, autoShow, extAdListener, isPreload);

        EventLogger.getInstance(context).logEvent("AdmobAd" + "showNativeAd", cfgKey);

    }

    private void showRewarded(String cfgKey, AdListener2 appAdListener, boolean autoShow, AdListener2 extAdListener, boolean isPreload) {
        Log.d("AdmobAd", "showRewardedAd");

        RewardAdManager rewardAdManager = null;
        if (rewardedAds.containsKey(cfgKey)) {
            rewardAdManager = rewardedAds.get(cfgKey);
        }

        if (rewardAdManager == null || !rewardAdManager.isAdLoaded()) {
            rewardAdManager = new RewardAdManager();
            rewardedAds.put(cfgKey, rewardAdManager);
        }

        rewardAdManager.showRewardAd(context, cfgKey, appAdListener, autoShow, extAdListener, isPreload);

        EventLogger.getInstance(context).logEvent("AdmobAd" + "showRewardedAd", cfgKey);
    }


    /**
     * Only the banner, interstitial and rewarded maps are checked; true if any one of them holds a
     * ready object for the key.
     */
    public boolean isCached(String cfgKey) {
        return isBannerCached(cfgKey) || isInterstitialCached(cfgKey) || isRewardedCached(cfgKey);
    }

    /**
     * Returns false for a null key, a missing entry, a null entry or an object that no longer
     * holds its ad. The interstitial and rewarded helpers below follow the same steps with
     * isAdLoaded.
     */
    private boolean isBannerCached(String cfgKey) {
        if (cfgKey == null) return false;

        if (bannerAds == null) {
            return false;
        }

        if (!bannerAds.containsKey(cfgKey))
            return false;

        if (bannerAds.get(cfgKey) == null || !bannerAds.get(cfgKey).isCached())
            return false;

        return true;
    }

    private boolean isInterstitialCached(String cfgKey) {
        if (cfgKey == null) return false;

        if (interstitialAds == null) {
            return false;
        }

        if (!interstitialAds.containsKey(cfgKey))
            return false;

        if (interstitialAds.get(cfgKey) == null || !interstitialAds.get(cfgKey).isAdLoaded())
            return false;

        return true;
    }

    private boolean isRewardedCached(String cfgKey) {
        if (cfgKey == null) return false;

        if (rewardedAds == null) {
            return false;
        }

        if (!rewardedAds.containsKey(cfgKey))
            return false;

        if (rewardedAds.get(cfgKey) == null || !rewardedAds.get(cfgKey).isAdLoaded())
            return false;

        return true;
    }
}
