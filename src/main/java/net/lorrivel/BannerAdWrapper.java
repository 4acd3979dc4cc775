/*
 * Holds one banner view per placement and either reuses it or loads a new one. show() checks
 * isReady. A loaded, unattached, still-valid view is reported as cached, gets fresh callbacks and
 * may be attached at once. Otherwise a new view is created and loaded, and its load callback
 * attaches it unless preload is set. bannerView and bannerLoaded are shared by the callbacks and
 * isReady. In every callback, adListener gets the event when it is non-null, and listener only
 * when adListener is null.
 */
package net.lorrivel;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;

public class BannerAdWrapper {
    private static final String TAG = BannerAdWrapper.class.getSimpleName();

    /**
     * Null until the first load, and set back to null by any error in the load path.
     */
    private com.facebook.ads.AdView bannerView = null;
    /**
     * Set only by the load callback, and reset before each new view is created, so isReady never
     * reports a view that is still loading.
     */
    private boolean bannerLoaded = false;

    public void show(final Context appContext, final String adName, final ViewGroup adContainer,String adSize, final AdListener2 listener, final boolean autoShow,final AdListener2 adListener, boolean preload) {
        // The cached path registers a new listener so errors and clicks reach this call's
        // listeners. Its onAdLoaded only logs, because the load already happened.
        if (isReady()) {
            // 广告命中缓存
            Log.d(TAG, "cached");
            EventLogger.getInstance(appContext).logEvent(TAG + "showBannerAdLoaded", adName);
            if(adListener != null){
                adListener.onAdCached(bannerView);
            }
            else if (listener != null) {
                listener.onAdCached(bannerView);
            }

            bannerView.setAdListener(new AbstractAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "banner error : " + adName + ", " + adError.getErrorCode() + ", " + adError.getErrorMessage());
                    EventLogger.getInstance(appContext).logEvent(TAG + "showBannerFailed", adName + ", " + adError.getErrorCode() + ", " + adError.getErrorMessage());

                    if(adListener != null)
                        adListener.onAdError(adError.getErrorCode(),adError.getErrorMessage());
                    else if (listener != null) {
                        listener.onAdError(adError.getErrorCode(),adError.getErrorMessage());
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(TAG, "banner adLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(TAG, "banner adClicked");
                    EventLogger.getInstance(appContext).logEvent(TAG + "showBannerClicked", adName);
                    if(adListener != null)
                        adListener.onAdClicked(ad);
                    else if (listener != null) {
                        listener.onAdClicked(ad);
                    }
                }
            });


            Log.d(TAG,"preload : "+ preload+", autoShow : "+autoShow + ", banner null : "+(bannerView.getParent() == null)+", container null : "+(adContainer != null));

            // Attaches only when not preloading, auto-show is requested, the view has no parent
            // and a container exists. Otherwise the cached view stays ready for a later call.
            if (!preload && autoShow && bannerView.getParent() == null && adContainer != null) {
                Log.d(TAG,"cache show");

                // The container is cleared first so it holds exactly this one ad view.
                adContainer.removeAllViews();
                adContainer.addView(bannerView);
                adContainer.setVisibility(View.VISIBLE);

                if(adListener != null)
                    adListener.onAdShown(bannerView);
                else if (listener != null) {
                    listener.onAdShown(bannerView);
                }
            }
        } else {
            Log.d(TAG, "showBanner");

            // Cleared before the new view exists, so a failed or pending load leaves isReady
            // false.
            bannerLoaded = false;
            // parseAdSize turns the size string into an SDK AdSize, with 320x50 as the fallback.
            bannerView = new com.facebook.ads.AdView(appContext, adName, parseAdSize(adSize));

            bannerView.setAdListener(new AbstractAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Dropping the view makes isReady false, so AdManager2 replaces this wrapper
                    // on the next request.
                    bannerView = null;
                    Log.e(TAG, "banner error : " + adName + ", " + adError.getErrorCode() + ", " + adError.getErrorMessage());
                    EventLogger.getInstance(appContext).logEvent(TAG + "showBannerFailed", adName + ", " + adError.getErrorCode() + ", " + adError.getErrorMessage());

                    if(adListener != null)
                        adListener.onAdError(adError.getErrorCode(),adError.getErrorMessage());
                    else if (listener != null) {
                        listener.onAdError(adError.getErrorCode(),adError.getErrorMessage());
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(TAG, "banner adLoaded");
                    bannerLoaded = true;
                    // Going through onError also sets bannerView to null, so a view that loads
                    // while already attached is discarded and reported with code -2.
                    if (!preload && autoShow && bannerView.getParent() != null) {
                        onError(ad, new AdError(-2, "ad error: adView had added"));
                        return;
                    }
                    // Auto-show with no container is reported as error -4 before any loaded event
                    // is sent. With preload, both checks are skipped and the view is kept for a
                    // later call.
                    if (!preload && autoShow && adContainer == null) {
                        onError(ad, new AdError(-4, "ad error: adContainer is null"));
                        return;
                    }

                    EventLogger.getInstance(appContext).logEvent(TAG + "showBannerLoaded", adName);

                    if(adListener != null)
                        adListener.onAdLoaded(ad);
                    else if (listener != null) {
                        listener.onAdLoaded(ad);
                    }

                    // adContainer is non-null here because of the -4 check above.
                    if (!preload && autoShow) {
                        adContainer.removeAllViews();
                        adContainer.addView(bannerView);
                        adContainer.setVisibility(View.VISIBLE);

                        if(adListener != null)
                            adListener.onAdShown(bannerView);
                        else if (listener != null) {
                            listener.onAdShown(bannerView);
                        }
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(TAG, "banner adClicked");
                    EventLogger.getInstance(appContext).logEvent(TAG + "showBannerClicked", adName);

                    if(adListener != null)
                        adListener.onAdClicked(ad);
                    else if (listener != null) {
                        listener.onAdClicked(ad);
                    }
                }
            });

            // Request an ad
            bannerView.loadAd();

            EventLogger.getInstance(appContext).logEvent(TAG + "showBanner", adName);
        }
    }

    /**
     * Worked cases: null or "320x50" gives BANNER_320_50; "468x50" gives BANNER_HEIGHT_50;
     * "728x90" gives BANNER_HEIGHT_90; "300x250" gives RECTANGLE_HEIGHT_250.
     */
    private AdSize parseAdSize(String size){
        if(size == null){
            return AdSize.BANNER_320_50;
        }

        if(size.equals("320x50")){
            return AdSize.BANNER_320_50;
        } else if(size.endsWith("50") && !size.endsWith("250")){
            return AdSize.BANNER_HEIGHT_50;
        } else if(size.endsWith("90")){
            return AdSize.BANNER_HEIGHT_90;
        } else if(size.endsWith("250")){
            return AdSize.RECTANGLE_HEIGHT_250;
        }

        // Any other "WxH" string becomes a custom size; for example, "300x600" gives new
        // AdSize(300, 600). A string with no "x" or with parts that are not numbers throws inside
        // the try and falls through to the default.
        try {
            String sizes[] = size.split("x");
            return new AdSize(Integer.parseInt(sizes[0]),Integer.parseInt(sizes[1]));
        }catch (Exception e){
        }

        return AdSize.BANNER_320_50;
    }

    /**
     * Ready means loaded, not yet in any parent, and not invalidated by the SDK. Attaching the
     * view to a container therefore ends readiness.
     */
    public boolean isReady() {
        return bannerView != null && bannerLoaded && bannerView.getParent() == null && !bannerView.isAdInvalidated();
    }
}
