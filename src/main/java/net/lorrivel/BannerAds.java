/*
 * Turns a screen placement into an ad placement id string and asks the AdManager instance for that
 * activity to show it in one of three ways: a preloaded ad with default options, an ad placed into
 * a caller's container, or an interstitial. The container and interstitial paths wrap the caller's
 * optional listener; each does its own handling first and then forwards the callback. On error or
 * dismissal both wrappers fall back to showBanner for the same placement. Every entry point does
 * nothing when the weak reference is null or its activity has been collected.
 */
package net.lorrivel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class BannerAds {
    private static final String TAG = BannerAds.class.getSimpleName();

    /**
     * The same constants serve banners and interstitials, and the id each one yields depends on
     * the method. For example, RESULT_JUNK_INTER_PAGE gives "junkInter" in showBanner and
     * showInterstitialWithListener, but "mainBanner" in loadBanner, which does not list it.
     */
    public enum BannerPlacement {
        MAIN_PAGE,
        PHOTO_CLEANER,
        POWER_BOOST,
        BATTERY,
        BIG_FILE,
        RESULT_PHONE_PAGE,
        RESULT_JUNK_PAGE,
        RESULT_PHONE_INTER_PAGE,
        RESULT_JUNK_INTER_PAGE,
        EXIT_INTER
    }

    public static void showBanner(
            final WeakReference<Activity> activityWeakReference,
            final BannerPlacement placement) {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            // All ten constants are matched below, so this default applies only to a null
            // placement; comparing null with == throws nothing.
            String placementId = "mainBanner";
            if (placement == BannerPlacement.POWER_BOOST) {
                placementId = "powerBoostBanner";
            } else if (placement == BannerPlacement.BATTERY) {
                placementId = "batteryBanner";
            } else if (placement == BannerPlacement.BIG_FILE) {
                placementId = "bigFileBanner";
            } else if (placement == BannerPlacement.PHOTO_CLEANER) {
                placementId = "photoCleanerBanner";
            } else if (placement == BannerPlacement.RESULT_PHONE_PAGE) {
                placementId = "resultBanner";
            } else if (placement == BannerPlacement.RESULT_JUNK_PAGE) {
                placementId = "resultJunk";
            } else if (placement == BannerPlacement.EXIT_INTER) {
                placementId = "exitInter";
            } else if (placement == BannerPlacement.RESULT_PHONE_INTER_PAGE) {
                placementId = "boostInter";
            } else if (placement == BannerPlacement.RESULT_JUNK_INTER_PAGE) {
                placementId = "junkInter";
            } else if (placement == BannerPlacement.MAIN_PAGE) {
                placementId = "mainBanner";
            }
            // Built with no container, type or listener, so the ad manager reports nothing back to
            // this class.
            AdManager.getInstance(activityWeakReference.get()).showPreloadAd(placementId, new AdManager.ShowOptions.ShowOptionsBuilder().build());
        }
    }

    /**
     * Both helpers pass type 0; this one also passes no listener, so the wrapper's null checks
     * skip all forwarding.
     */
    public static void showBannerInto(
            final WeakReference<Activity> activityWeakReference,
            final BannerPlacement placement,
            final ViewGroup container) {
        loadBanner(activityWeakReference, placement, container, 0, null);
    }

    public static void showBannerWithListener(
            final WeakReference<Activity> activityWeakReference,
            final BannerPlacement placement,
            final ViewGroup container,
            final AdListener2 listener) {
        loadBanner(activityWeakReference, placement, container, 0, listener);
    }

    /**
     * Maps only seven placements; RESULT_PHONE_INTER_PAGE, RESULT_JUNK_INTER_PAGE and EXIT_INTER
     * fall through to "mainBanner". The container and the caller's listener are held by the
     * anonymous listener, while the activity stays behind the weak reference. Each callback checks
     * that reference again because it may run after the activity is gone.
     */
    public static void loadBanner(
            final WeakReference<Activity> activityWeakReference,
            final BannerPlacement placement,
            final ViewGroup container,
            final int type,
            final AdListener2 listener) {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            String placementId = "mainBanner";
            if (placement == BannerPlacement.POWER_BOOST) {
                placementId = "powerBoostBanner";
            } else if (placement == BannerPlacement.BATTERY) {
                placementId = "batteryBanner";
            } else if (placement == BannerPlacement.BIG_FILE) {
                placementId = "bigFileBanner";
            } else if (placement == BannerPlacement.PHOTO_CLEANER) {
                placementId = "photoCleanerBanner";
            } else if (placement == BannerPlacement.RESULT_PHONE_PAGE) {
                placementId = "resultBanner";
            } else if (placement == BannerPlacement.RESULT_JUNK_PAGE) {
                placementId = "resultJunk";
            } else if (placement == BannerPlacement.MAIN_PAGE) {
                placementId = "mainBanner";
            }
            // type goes to setType unchanged; this class gives it no meaning beyond the 0 that its
            // helpers pass.
            AdManager.getInstance(activityWeakReference.get()).showAd(placementId, (new AdManager.ShowOptions.ShowOptionsBuilder())
                    .setContainer(container)
                    .setType(type)
                    .setListener(new AdListener2() {
                        @Override
                        public void onAdRequested(String placementId) {
                            super.onAdRequested(placementId);
                            if (listener != null) {
                                listener.onAdRequested(placementId);
                            }
                        }

                        // Cached and loaded both reveal the container, but only while the activity
                        // is still referenced and NotificationHelper.isActivityAlive accepts it.
                        // Otherwise the view is left as it is and only forwarding happens.
                        @Override
                        public <T> void onAdCached(T ad) {
                            super.onAdCached(ad);
                            if (activityWeakReference != null && activityWeakReference.get() != null) {
                                if (NotificationHelper.isActivityAlive(activityWeakReference.get())) {
                                    container.setVisibility(View.VISIBLE);
                                }
                            }
                            if (listener != null) {
                                listener.onAdCached(ad);
                            }
                        }

                        @Override
                        public <T> void onAdLoaded(T ad) {
                            super.onAdLoaded(ad);
                            if (activityWeakReference != null && activityWeakReference.get() != null) {
                                if (NotificationHelper.isActivityAlive(activityWeakReference.get())) {
                                    container.setVisibility(View.VISIBLE);
                                }
                            }
                            if (listener != null) {
                                listener.onAdLoaded(ad);
                            }
                        }

                        @Override
                        public void onAdError(int error, String message) {
                            super.onAdError(error, message);
                            // The fallback runs before the caller hears of the error. It goes
                            // through showBanner's fuller mapping and showPreloadAd, so
                            // EXIT_INTER, which maps to "mainBanner" here, falls back to
                            // "exitInter".
                            showBanner(activityWeakReference, placement);
                            if (listener != null) {
                                listener.onAdError(error, message);
                            }
                        }

                        // Shown and clicked have no local handling and are only forwarded.
                        @Override
                        public <T> void onAdShown(T ad) {
                            super.onAdShown(ad);
                            if (listener != null) {
                                listener.onAdShown(ad);
                            }
                        }

                        @Override
                        public <T> void onAdClicked(T ad) {
                            super.onAdClicked(ad);
                            if (listener != null) {
                                listener.onAdClicked(ad);
                            }
                        }

                        @Override
                        public <T> void onAdDismissed(T ad) {
                            super.onAdDismissed(ad);
                            // A dismissed banner is followed by a preloaded ad for the same
                            // placement, again before the caller is told.
                            showBanner(activityWeakReference, placement);
                            if (listener != null) {
                                listener.onAdDismissed(ad);
                            }
                        }
                    })
                    .build());
        }
    }

    public static void showInterstitial(
            final WeakReference<Activity> activityWeakReference,
            final BannerPlacement placement) {
        showInterstitialWithListener(activityWeakReference, placement, null);
    }


    public static void showInterstitialWithListener(
            final WeakReference<Activity> activityWeakReference,
            final BannerPlacement placement,
            final AdListener2 listener) {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            // Defaults to "exitInter", so any banner placement such as BATTERY asks for that
            // interstitial. No container or type is set on these options.
            String placementId = "exitInter";
            if (placement == BannerPlacement.RESULT_PHONE_INTER_PAGE) {
                placementId = "boostInter";
            } else if (placement == BannerPlacement.RESULT_JUNK_INTER_PAGE) {
                placementId = "junkInter";
            } else if (placement == BannerPlacement.EXIT_INTER) {
                placementId = "exitInter";
            }
            AdManager.getInstance(activityWeakReference.get()).showAd(placementId, (new AdManager.ShowOptions.ShowOptionsBuilder())
                    .setListener(new AdListener2() {
                        // Only this wrapper forwards onAdClosed; loadBanner's wrapper does not
                        // override it, so a banner caller's onAdClosed is not passed on there.
                        @Override
                        public <T> void onAdClosed(T ad) {
                            super.onAdClosed(ad);
                            if (listener != null) {
                                listener.onAdClosed(ad);
                            }
                        }

                        @Override
                        public <T> void onAdLoaded(T ad) {
                            super.onAdLoaded(ad);
                            if (listener != null) {
                                listener.onAdLoaded(ad);
                            }
                        }

                        @Override
                        public void onAdError(int error, String message) {
                            super.onAdError(error, message);
                            // Falls back to the same placement through showBanner, so
                            // RESULT_PHONE_INTER_PAGE leads to showPreloadAd("boostInter"), and
                            // then forwards the error. Dismissal below does the same.
                            showBanner(activityWeakReference, placement);
                            if (listener != null) {
                                listener.onAdError(error, message);
                            }
                        }

                        @Override
                        public <T> void onAdShown(T ad) {
                            super.onAdShown(ad);
                            if (listener != null) {
                                listener.onAdShown(ad);
                            }
                        }

                        @Override
                        public <T> void onAdClicked(T ad) {
                            super.onAdClicked(ad);
                            if (listener != null) {
                                listener.onAdClicked(ad);
                            }
                        }

                        @Override
                        public <T> void onAdDismissed(T ad) {
                            super.onAdDismissed(ad);
                            showBanner(activityWeakReference, placement);
                            if (listener != null) {
                                listener.onAdDismissed(ad);
                            }
                        }
                    })
                    .build());
        }
    }
}
