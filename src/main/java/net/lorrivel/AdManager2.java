/*
 * Singleton that sends each ad request to a wrapper for its format and keeps one wrapper per
 * placement name in three maps. showAd picks the format. Each show method reuses the stored
 * wrapper only while it reports ready, and otherwise stores a fresh one, so a failed,
 * still-loading or already-attached ad is replaced on the next call. isAdReady asks all three
 * maps, so a name that is ready in any of them counts.
 */
package net.lorrivel;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class AdManager2 {
    /**
     * Created lazily by getInstance and then holds the wrapper maps for as long as the class stays
     * loaded.
     */
    private static AdManager2 instance;

    private Context appContext;


    private Map<String, BannerAdWrapper> bannerAds = new HashMap<>();
    private Map<String, NativeAdWrapper> nativeAds = new HashMap<>();
    private Map<String, InterstitialAdWrapper> interstitialAds = new HashMap<>();

    /**
     * Only the application context is kept, so the singleton does not keep a reference to whatever
     * context was passed in, such as an Activity.
     */
    private AdManager2(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * The first call creates the instance; later calls return it and ignore their argument.
     */
    public static AdManager2 getInstance(Context appContext) {
        if (instance == null) {
            instance = new AdManager2(appContext);
        }
        return instance;
    }

    /**
     * The number from getTimeout() chooses the format: 1 banner, 2 interstitial, 3 native. Any
     * other value, or a null config, does nothing. getAdType() is the placement name that keys the
     * maps. adOptions.getListener() is the fallback listener, and the listener argument takes
     * precedence inside the wrappers. preload loads without attaching or displaying.
     */
    public void showAd(final AdUnitConfig adUnitConfig, final AdManager.ShowOptions adOptions, final AdListener2 listener, boolean preload) {
        Log.d("FacebookAd","showAd");
        if (adUnitConfig != null) {
            switch (adUnitConfig.getTimeout()) {
                // For banners, getAdId() is passed as the size string that
                // BannerAdWrapper.parseAdSize turns into an SDK size.
                case 1: {
                    // banner
                    showBanner(adUnitConfig.getAdType(), adOptions.getContainer(), adUnitConfig.getAdId(), adOptions.getListener(),adUnitConfig.isEnabled(), listener, preload);
                    break;
                }
                case 2: {
                    // interstitial
                    showInterstitial(adUnitConfig.getAdType(), adOptions.getListener(), adUnitConfig.isEnabled(), listener, preload);
                    break;
                }
                // For natives, adOptions.getType() is passed as the layout resource id; 0 makes
                // NativeAdWrapper use its default layout.
                case 3: {
                    // native
                    showNative(adUnitConfig.getAdType(), adOptions.getContainer(), adOptions.getType(), adOptions.getListener(),adUnitConfig.isEnabled(), listener, preload);
                    break;
                }
            }
        }
    }

    private void showBanner(String adName, ViewGroup adContainer, String adSize, AdListener2 listener, boolean autoShow, AdListener2 adListener, boolean preload) {
        Log.d("FacebookAd","showBanner");
        BannerAdWrapper adWrapper = null;
        if (bannerAds.containsKey(adName)) {
            adWrapper = bannerAds.get(adName);
        }
        // A stored wrapper that is not ready is replaced by a fresh one. For a banner that
        // includes one already attached to a container. Because a new wrapper is never ready, its
        // show call always starts a new load.
        if (adWrapper == null || !adWrapper.isReady()) {
            adWrapper = new BannerAdWrapper();
            bannerAds.put(adName, adWrapper);
        }
        // The event is logged on every request, whether the wrapper served a cached ad or started
        // a load.
        adWrapper.show(appContext, adName, adContainer, adSize, listener, autoShow, adListener, preload);
        EventLogger.getInstance(appContext).logEvent("FacebookAd" + "showBanner", adName);
    }

    private void showInterstitial(String adName, AdListener2 listener,boolean autoShow, AdListener2 adListener, boolean preload) {
        Log.d("FacebookAd","showInterstitialAd");
        InterstitialAdWrapper adWrapper = null;
        if (interstitialAds.containsKey(adName)) {
            adWrapper = interstitialAds.get(adName);
        }
        if (adWrapper == null || !adWrapper.isReady()) {
            adWrapper = new InterstitialAdWrapper();
            interstitialAds.put(adName, adWrapper);
        }
        adWrapper.show(appContext, adName, listener, autoShow, adListener, preload);
        EventLogger.getInstance(appContext).logEvent("FacebookAd" + "showInterstitialAd", adName);
    }

    private void showNative(String adName, ViewGroup container, int nativeTemplates, AdListener2 listener, boolean autoShow, AdListener2 adListener, boolean preload) {
        Log.d("FacebookAd","showNativeAd");
        NativeAdWrapper adWrapper = null;
        if (nativeAds.containsKey(adName)) {
            adWrapper = nativeAds.get(adName);
        }
        if (adWrapper == null || !adWrapper.isReady()) {
            adWrapper = new NativeAdWrapper();
            nativeAds.put(adName, adWrapper);
        }

        adWrapper.show(appContext,adName,container,nativeTemplates,listener,autoShow,adListener,preload);

        EventLogger.getInstance(appContext).logEvent("FacebookAd" + "showNativeAd", adName);
    }

    /**
     * A name is ready if its banner, native or interstitial wrapper is ready, checked in that
     * order.
     */
    public boolean isAdReady(String descriptor) {
        return isBannerReady(descriptor) || isNativeReady(descriptor) || isInterstitialReady(descriptor);
    }

    /**
     * Returns false for a null name, a null map, or an absent or null entry; otherwise it returns
     * the wrapper's own isReady.
     */
    private boolean isBannerReady(String ad) {
        return ad == null ? false : bannerAds == null ? false : bannerAds.containsKey(ad) ? bannerAds.get(ad) != null && bannerAds.get(ad).isReady() : false;
    }

    private boolean isNativeReady(String ad) {
        return ad == null ? false : nativeAds == null ? false : nativeAds.containsKey(ad) ? nativeAds.get(ad) != null && nativeAds.get(ad).isReady() : false;
    }

    public boolean isInterstitialReady(String ad) {
        return ad == null ? false : interstitialAds == null ? false : interstitialAds.containsKey(ad) ? interstitialAds.get(ad) != null && interstitialAds.get(ad).isReady() : false;
    }
}
