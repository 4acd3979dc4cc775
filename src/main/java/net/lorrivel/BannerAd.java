/*
 * Loads and shows one banner view and reports what happens to it. show either reuses a view that
 * exists but is detached, re-registering its callbacks and attaching it, or creates a new view
 * from the key and size string and requests an ad. Each event goes to the external listener when
 * one is given, otherwise to the app listener, never both. A load failure clears the view, which
 * makes isCached false, so AdCacheManager builds a new BannerAd on the next call.
 */
package net.lorrivel;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * 구글 애드몹에 대한 배너 광고 로딩 및 노출을 위한 객체
 */
public class BannerAd {


    private final static String TAG = BannerAd.class.getSimpleName();

    /**
     * Null until the first show and again after any load failure. isCached and AdCacheManager
     * reuse this object only while the view is non-null and has no parent.
     */
    private AdView2 bannerView;

    public void show(final Context context,
                     final String cfgKey,
                     final ViewGroup adContainer,
                     final String adSize,
                     final AdListener2 appAdListener,
                     final boolean autoShow,
                     final AdListener2 extAdListener,
                     final boolean isPreload) {

        // Reuse path: the view exists and is not in a layout, for example because an earlier call
        // preloaded it or did not auto-show it.
        if (isCached()) {
            Log.d(TAG, "cached");

            EventLogger.getInstance(context).logEvent("admobShowBanner", cfgKey);

            // A reused banner reports onAdCached instead of onAdLoaded and hands over the view
            // itself.
            if (extAdListener != null) {
                extAdListener.onAdCached(bannerView);
            } else if (appAdListener != null) {
                appAdListener.onAdCached(bannerView);
            }

            // Replaces the listener set by the earlier call so later events reach this call's
            // listeners and key. Most of these callbacks check bannerView, so events after a
            // failure are dropped.
            bannerView.setAdListener(new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d(TAG, "banner onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    bannerView = null;
                    Log.d(TAG, "banner onAdFailedToLoad : " + i);

                    EventLogger.getInstance(context).logEvent("admobShowBannerFailed", cfgKey + ", " + i);

                    if (extAdListener != null) {
                        extAdListener.onAdError(i, "msg : " + i);
                    } else if (appAdListener != null) {
                        appAdListener.onAdError(i, "msg : " + i);
                    }
                }

                @Override
                public void onAdOpened() {
                    Log.d(TAG, "banner onAdOpened");

                    // if view loaded
                    if (bannerView != null) {
                        Log.d(TAG, "banner onAdOpened not null");

                        EventLogger.getInstance(context).logEvent("admobShowBanner_show", cfgKey);

                        if (extAdListener != null) {
                            extAdListener.onAdShown(bannerView);
                        } else if (appAdListener != null) {
                            appAdListener.onAdShown(bannerView);
                        }
                    }
                }

                @Override
                public void onAdClicked() {
                    if (bannerView != null) {
                        Log.d(TAG, "banner onAdClicked");

                        EventLogger.getInstance(context).logEvent("admobShowBanner_click", cfgKey);

                        if (extAdListener != null) {
                            extAdListener.onAdClicked(bannerView);
                        } else if (appAdListener != null) {
                            appAdListener.onAdClicked(bannerView);
                        }
                    }
                }

                @Override
                public void onAdClosed() {
                    if (bannerView != null) {
                        Log.d(TAG, "banner onAdClosed");

                        if (extAdListener != null) {
                            Log.d(TAG, "banner extAdListener onAdClosed");
                            extAdListener.onAdDismissed(bannerView);
                        } else if (appAdListener != null) {
                            Log.d(TAG, "banner appAdListener onAdClosed");
                            appAdListener.onAdDismissed(bannerView);
                        }

                        EventLogger.getInstance(context).logEvent(TAG + "admobShowBanner_close", cfgKey);
                    }

                }
            });


            // The preload value is logged negated, so "preload : true" means this is a showing
            // call.
            Log.d(TAG, "cached show"
                    + " preload : " + !isPreload
                    + ", autoShow : " + autoShow
                    + ", bannerAd : " + (bannerView.getParent() == null)
                    + ", adContainer : " + (adContainer != null));

            // Attaching needs a showing call with autoShow and a container. The container is
            // emptied first so this banner is its only child. A preload leaves the view detached
            // so it stays cached.
            if (!isPreload && autoShow) {
                if (bannerView.getParent() == null && adContainer != null) {
                    adContainer.removeAllViews();

                    adContainer.addView(bannerView);
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Log.d(TAG, "showBanner");
            // The view is assigned before loading, so isCached already sees it as a detached view.
            // The size string selects an AdSize2, and the key becomes the ad unit id.
            bannerView = new AdView2(context);
            bannerView.setAdSize(parseAdSize(adSize));
            bannerView.setAdUnitId(cfgKey);

            bannerView.setAdListener(new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "banner onAdLoaded"
                            + " : " + !isPreload
                            + ", autoShow : " + autoShow
                            + ", bannerAd : " + (bannerView.getParent() == null)
                            + ", adContainer : " + (adContainer != null));
                    // if AutoShow, A view has already a banner ad as a child
                    if (!isPreload && autoShow && bannerView.getParent() != null) {
                        // A view already in a layout cannot be added again. This is reported as
                        // failure -2, which clears the view and lets the chain move on.
                        onAdFailedToLoad(-2);
                        return;
                    }


                    if (!isPreload && autoShow && adContainer == null) {
                        // Auto-show without a container leaves nowhere to put the banner, so it is
                        // reported as failure -4.
                        onAdFailedToLoad(-4);
                        return;
                    }

                    EventLogger.getInstance(context).logEvent("admobShowBannerLoaded", cfgKey);

                    if (extAdListener != null) {
                        extAdListener.onAdLoaded(bannerView);
                    } else if (appAdListener != null) {
                        appAdListener.onAdLoaded(bannerView);
                    }

                    // This is reached only after the checks above pass, so adContainer is non-null
                    // here.
                    if (!isPreload && autoShow) {
                        adContainer.removeAllViews();

                        adContainer.addView(bannerView);
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Clearing the view makes isCached false, so the next show for this key builds
                    // a new BannerAd.
                    bannerView = null;
                    Log.d(TAG, "banner onAdFailedToLoad : " + i);

                    EventLogger.getInstance(context).logEvent("admobShowBannerFailed", cfgKey + ", " + i);

                    if (extAdListener != null) {
                        extAdListener.onAdError(i, "msg : " + i);
                    } else if (appAdListener != null) {
                        appAdListener.onAdError(i, "msg : " + i);
                    }
                }

                @Override
                public void onAdOpened() {
                    Log.d(TAG, "banner onAdOpened");

                    EventLogger.getInstance(context).logEvent("admobShowBannerOpened", cfgKey);

                    if (extAdListener != null) {
                        extAdListener.onAdShown(bannerView);
                    } else if (appAdListener != null) {
                        appAdListener.onAdShown(bannerView);
                    }
                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "banner onAdClicked");

                    EventLogger.getInstance(context).logEvent("admobShowBannerClicked", cfgKey);

                    if (extAdListener != null) {
                        extAdListener.onAdClicked(bannerView);
                    } else if (appAdListener != null) {
                        appAdListener.onAdClicked(bannerView);
                    }
                }

                @Override
                public void onAdClosed() {
                    Log.d(TAG, "banner onAdClosed");

                    EventLogger.getInstance(context).logEvent("admobShowBannerClose", cfgKey);
                }
            });

            // The callbacks above fire only after this request. The show event is logged when the
            // request is sent, not when the ad appears.
            bannerView.loadAd(new AdLoadRequest.AdRequestBuilder().build());

            EventLogger.getInstance(context).logEvent("admobShowBanner", cfgKey);
        }
    }

    /**
     * True for a view that exists and has no parent: one that was preloaded or not yet attached.
     */
    public boolean isCached() {
        return (bannerView != null && bannerView.getParent() == null);
    }

    /**
     * Maps a size string to AdSize2, and a null or unknown string gives SMART_BANNER. Example:
     * "728x90_as" gives SIZE_728X90, while "728x90" falls back to SMART_BANNER.
     */
    private AdSize2 parseAdSize(String id) {
        if (id == null) {
            return AdSize2.SMART_BANNER;
        }
        if (id.equals("320x50_mb")) {
            return AdSize2.SIZE_320X50;
        }

        if (id.equals("468x60_as")) {
            return AdSize2.SIZE_468X60;
        }

        if (id.equals("320x100_as")) {
            return AdSize2.SIZE_320X100;
        }

        if (id.equals("728x90_as")) {
            return AdSize2.SIZE_728X90;
        }

        if (id.equals("300x250_as")) {
            return AdSize2.SIZE_300X250;
        }

        if (id.equals("160x600_as")) {
            return AdSize2.SIZE_160X600;
        }

        if (id.equals("smart_banner")) {
            return AdSize2.SMART_BANNER;
        }

        if (id.equals("fluid")) {
            return AdSize2.FLUID;
        }

        if (id.equals("search_v2")) {
            return AdSize2.SEARCH;
        }

        return AdSize2.SMART_BANNER;
    }


}
