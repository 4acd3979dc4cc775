/*
 * Wraps one SDK interstitial per placement. show() either reuses an already loaded ad, replacing
 * its listener and showing it at once unless preload is set, or creates a new ad with callbacks
 * and starts a load that shows it on success when auto-show is on. Every callback forwards to
 * adListener when it is non-null and to listener otherwise. Each passes the interstitialAd field
 * rather than the SDK's ad argument, and logs an event prefixed with the class name.
 */
package net.lorrivel;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdWrapper {
    private static final String TAG = InterstitialAdWrapper.class.getSimpleName();

    /**
     * Replaced on each call that finds it not ready; isReady reads only its loaded state.
     */
    private InterstitialAd interstitialAd;


    public void show(final Context appContext, final String adName, final AdListener2 listener, final boolean autoShow, final AdListener2 adListener, boolean preload) {
        Log.d(TAG, "showInterstitialAd");
        // Replacing the listener sends display, dismiss, click and error events to the current
        // call's listeners. Its onAdLoaded only logs, because the ad is already loaded.
        if (isReady()) {
            // cached
            Log.d(TAG, "cached");
            // Uses the same event name as a fresh load, so the log counts cached and new loads
            // together.
            EventLogger.getInstance(appContext).logEvent(TAG + "showInterstitialAdLoaded", adName);

            if(adListener != null)
                adListener.onAdCached(interstitialAd);
            else if(listener != null) {
                listener.onAdCached(interstitialAd);
            }
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(TAG, "inter adLoaded");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "inter error: " + adName + ", " + adError.getErrorCode() + ", " + adError.getErrorMessage());
                    EventLogger.getInstance(appContext).logEvent(TAG + "showInterstitialAdFailed", adName + ", " + adError.getErrorCode() + ", " + adError.getErrorMessage());
                    if(adListener != null)
                        adListener.onAdError(adError.getErrorCode(), adError.getErrorMessage());
                    else if(listener != null) {
                        listener.onAdError(adError.getErrorCode(), adError.getErrorMessage());
                    }
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.d(TAG, "inter adDislay");
                    EventLogger.getInstance(appContext).logEvent(TAG + "showInterstitialAdOpened", adName);

                    if (interstitialAd != null) {
                        if(adListener != null)
                            adListener.onAdShown(interstitialAd);
                        else if(listener != null) {
                            listener.onAdShown(interstitialAd);
                        }
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.d(TAG, "inter adDismiss");
                    if(adListener != null)
                        adListener.onAdDismissed(interstitialAd);
                    else if(listener != null) {
                        listener.onAdDismissed(interstitialAd);
                    }
                    EventLogger.getInstance(appContext).logEvent(TAG + "showInterstitialAdClose", adName);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (interstitialAd != null) {
                        Log.d(TAG, "inter adClicked");

                        EventLogger.getInstance(appContext).logEvent(TAG + "showInterstitialAdClicked", adName);

                        if(adListener != null)
                            adListener.onAdClicked(interstitialAd);
                        else if(listener != null) {
                            listener.onAdClicked(interstitialAd);
                        }
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            // Shows at once. With preload set or autoShow false, the loaded ad stays ready for a
            // later call.
            if (!preload && autoShow) {
                interstitialAd.show();
            }
        } else {
            // A new instance is created whenever the stored one is not loaded, including after a
            // failed load.
            interstitialAd = new InterstitialAd(appContext,adName);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    if (interstitialAd != null) {
                        Log.d(TAG, "inter adLoaded");

                        EventLogger.getInstance(appContext).logEvent(TAG + "showInterstitialAdLoaded", adName);

                        if(adListener != null)
                            adListener.onAdLoaded(interstitialAd);
                        else if (listener != null) {
                            listener.onAdLoaded(interstitialAd);
                        }

                        // isAdLoaded is checked again just before show(). With preload, the loaded
                        // ad is left for a later call, which then takes the cached path.
                        if (!preload && autoShow) {
                            if(interstitialAd.isAdLoaded())
                                interstitialAd.show();
                        }
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "inter error: " + adName + ", " + adError.getErrorCode() + ", " + adError.getErrorMessage());
                    EventLogger.getInstance(appContext).logEvent(TAG + "showInterstitialAdFailed", adName + ", " + adError.getErrorCode() + ", " + adError.getErrorMessage());

                    if(adListener != null)
                        adListener.onAdError(adError.getErrorCode(), adError.getErrorMessage());
                    else if (listener != null) {
                        listener.onAdError(adError.getErrorCode(), adError.getErrorMessage());
                    }
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.d(TAG, "inter adDislay");
                    EventLogger.getInstance(appContext).logEvent(TAG + "showInterstitialAdOpened", adName);

                    if (interstitialAd != null) {
                        if(adListener != null)
                            adListener.onAdShown(interstitialAd);
                        else if (listener != null) {
                            listener.onAdShown(interstitialAd);
                        }
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissal is forwarded and logged only while the field is set.
                    if (interstitialAd != null) {
                        Log.d(TAG, "inter adDismiss");
                        if(adListener != null)
                            adListener.onAdDismissed(interstitialAd);
                        else if (listener != null) {
                            listener.onAdDismissed(interstitialAd);
                        }
                        EventLogger.getInstance(appContext).logEvent(TAG + "showInterstitialAdClose", adName);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (interstitialAd != null) {
                        Log.d(TAG, "inter adClicked");
                        EventLogger.getInstance(appContext).logEvent(TAG + "showInterstitialAdClicked", adName);

                        if(adListener != null)
                            adListener.onAdClicked(interstitialAd);
                        else if (listener != null) {
                            listener.onAdClicked(interstitialAd);
                        }
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // Request an ad
            interstitialAd.loadAd();

            // Logged when the load is requested, separately from the Loaded and Failed events that
            // the callbacks log later.
            EventLogger.getInstance(appContext).logEvent(TAG + "showInterstitialAd", adName);
        }
    }

    /**
     * Readiness depends only on the SDK's loaded flag; unlike the banner, there is no check for an
     * attached view.
     */
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }
}
