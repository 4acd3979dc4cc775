/*
 * Loads one SDK native ad per placement and renders it into a container using a layout resource.
 * show() follows the same two paths as the other wrappers. A loaded ad is reported as cached, gets
 * new callbacks and is rendered at once. Otherwise a new ad is created and its load callback
 * renders it. renderInto inflates the layout, fills its views from the ad's metadata and registers
 * them for clicks. Rendering exceptions are caught in show() and reported as code -8, and
 * adListener, when set, gets each event in place of listener.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

public class NativeAdWrapper{
    private static final String TAG = NativeAdWrapper.class.getSimpleName();

    /**
     * Replaced whenever the stored ad is not loaded; the callbacks read this field rather than the
     * SDK's ad argument.
     */
    private NativeAd nativeAd;

    /**
     * layout is a layout resource id, and 0 selects the default layout in renderInto. preload
     * loads or reuses the ad without rendering it.
     */
    public void show(final Context appContext, final String adName, final ViewGroup adContainer,int layout, final AdListener2 listener, final boolean autoShow, final AdListener2 adListener, boolean preload) {
        if (isReady()) {
            // cached
            Log.d(TAG, "cached");

            EventLogger.getInstance(appContext).logEvent(TAG+"showNativeAdLoaded", adName);

            if (adListener != null) {
                adListener.onAdCached(nativeAd);
            } else if (listener != null) {
                listener.onAdCached(nativeAd);
            }

            // The new listener sends clicks and errors to this call's listeners. Its onAdLoaded
            // only logs, because the ad is already loaded.
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(TAG, "native adLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(TAG, "native adClicked");
                    EventLogger.getInstance(appContext).logEvent(TAG + "showNativeAdClicked", adName);
                    if (adListener != null)
                        adListener.onAdClicked(nativeAd);
                    else if (listener != null) {
                        listener.onAdClicked(nativeAd);
                    }
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "native error : " + adName + ", " + adError.getErrorCode() + ", " + adError.getErrorMessage());
                    EventLogger.getInstance(appContext).logEvent(TAG + "showNativeAdFailed", adName + ", " + adError.getErrorCode() + ", " + adError.getErrorMessage());

                    if (adListener != null)
                        adListener.onAdError(adError.getErrorCode(), adError.getErrorMessage());
                    else if (listener != null) {
                        listener.onAdError(adError.getErrorCode(), adError.getErrorMessage());
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // Unlike the load path, a missing container here skips rendering without any error
            // callback.
            if (!preload && autoShow && adContainer != null) {
                try {
                    // Any exception from renderInto, for example a layout missing one of the
                    // expected views, is caught and reported as error -8 with the exception
                    // message. onAdShown is sent only when rendering finishes.
                    renderInto(appContext, adName, nativeAd, layout, adContainer);
                    if (adListener != null) {
                        adListener.onAdShown(nativeAd);
                    } else if (listener != null) {
                        listener.onAdShown(nativeAd);
                    }
                }catch (Exception e){
                    if (adListener != null)
                        adListener.onAdError(-8, "msg : "+e.getMessage());
                    else if (listener != null) {
                        listener.onAdError(-8,"msg : "+e.getMessage());
                    }
                }

                Log.d(TAG, "adContainer add end");
            }
        } else {
            Log.d(TAG, "showNativeAd");

            // The listener is registered before loadAd so the load result cannot be missed.
            nativeAd = new NativeAd(appContext, adName);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(TAG, "native adLoaded");
                    // Auto-show with no container is reported as error -4, and no loaded event is
                    // sent; preload skips this check and keeps the ad for a later call.
                    if (!preload && autoShow && adContainer == null) {
                        onError(ad, new AdError(-4, "ad error: adContainer is null"));
                        return;
                    }

                    EventLogger.getInstance(appContext).logEvent(TAG + "showNativeAdLoaded", adName);

                    if (adListener != null)
                        adListener.onAdLoaded(nativeAd);
                    else if (listener != null) {
                        listener.onAdLoaded(nativeAd);
                    }

                    // adContainer is non-null here because of the -4 check above.
                    if (!preload && autoShow) {
                        try {
                            renderInto(appContext, adName, nativeAd, layout, adContainer);
                            if (adListener != null) {
                                adListener.onAdShown(nativeAd);
                            } else if (listener != null) {
                                listener.onAdShown(nativeAd);
                            }
                        }catch (Exception e){
                            if (adListener != null)
                                adListener.onAdError(-8, "msg : "+e.getMessage());
                            else if (listener != null) {
                                listener.onAdError(-8,"msg : "+e.getMessage());
                            }
                        }

                        Log.d(TAG, "adContainer add end");
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(TAG, "native adClicked");
                    EventLogger.getInstance(appContext).logEvent(TAG + "showNativeAdClicked", adName);

                    if (adListener != null)
                        adListener.onAdClicked(nativeAd);
                    else if (listener != null) {
                        listener.onAdClicked(nativeAd);
                    }
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "native error : " + adName + ", " + adError.getErrorCode() + ", " + adError.getErrorMessage());

                    EventLogger.getInstance(appContext).logEvent(TAG + "showNativeAdFailed", adName + ", " + adError.getErrorCode() + ", " + adError.getErrorMessage());

                    if (adListener != null)
                        adListener.onAdError(adError.getErrorCode(), adError.getErrorMessage());
                    else if (listener != null) {
                        listener.onAdError(adError.getErrorCode(), adError.getErrorMessage());
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            // Request an ad
            nativeAd.loadAd();

            EventLogger.getInstance(appContext).logEvent(TAG + "showNativeAd", adName);
        }
    }


    /**
     * Does nothing for a null ad or container. Views are looked up by fixed ids and cast to fixed
     * types, so any layout passed in must contain all of them, or the lookup or cast throws back
     * to show().
     */
    private void renderInto(final Context context, final String adName, NativeAd ad, int layout, ViewGroup adContainer){
        Log.d(TAG, "displayNative");

        if (ad == null || adContainer == null)
            return;

        // 0 means no layout was given, so the default native layout is used.
        if (layout == 0)
            layout = R.layout.layout_native_ad;

        // Add the Native Ad to the view.
        adContainer.removeAllViews();
        // With a non-null root, inflate attaches the layout to adContainer and returns adContainer
        // itself, so the lookups below search the container. The ad is then unregistered from any
        // earlier views so it can be registered again on these.
        View adView = LayoutInflater.from(context).inflate(layout, adContainer);
        // Unregister last ad
        ad.unregisterView();

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.fb_ad_icon);
        // The icon is made visible whatever its state in the layout; it is filled by
        // registerViewForInteraction below.
        nativeAdIcon.setVisibility(View.VISIBLE);

        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        nativeAdTitle.setText(ad.getAdvertiserName());
        Log.d(TAG, "title : " + ad.getAdvertiserName());

        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        nativeAdBody.setText(ad.getAdBodyText());
        Log.d(TAG, "body : " + ad.getAdBodyText());

        // Setting the Text
        TextView nativeAdSponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        // Made visible and filled with the SDK's own translation of the sponsored label.
        nativeAdSponsoredLabel.setVisibility(View.VISIBLE);
        nativeAdSponsoredLabel.setText(ad.getSponsoredTranslation());

        ViewGroup adChoicesContainer = (ViewGroup) adView.findViewById(R.id.ad_choices_container);
        // AdChoicesView is inserted at index 0, ahead of anything the layout already placed in
        // that container.
        AdChoicesView adChoicesView = new AdChoicesView(context, ad, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Setting the Text
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        nativeAdSocialContext.setVisibility(View.VISIBLE);
        nativeAdSocialContext.setText(ad.getAdSocialContext());

        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.fb_ad_media);
        Log.d(TAG, "nativeAdMedia before");
        // Only play and completion are logged as events; the other media callbacks do nothing.
        nativeAdMedia.setVisibility(View.VISIBLE);
        /*
         * media can be play
         */
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float v) {

            }

            @Override
            public void onPause(MediaView mediaView) {

            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.d(TAG, "media play");
                EventLogger.getInstance(context).logEvent(TAG + "showNative Media Play", adName);
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {

            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {

            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {

            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {

            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.d(TAG, "media onComplete");
                EventLogger.getInstance(context).logEvent(TAG + "showNative Media Complete", adName);
            }
        });

        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        Log.d(TAG, "callAction : " + ad.getAdCallToAction() + ", " + ad.hasCallToAction());

        // Registers the inflated view for clicks, with the media and icon views as the ad's media
        // and icon targets; this must come after the views are found and filled.
        ad.registerViewForInteraction(adView,nativeAdMedia,nativeAdIcon);

        View adHint = adView.findViewById(R.id.ad_hint_panel);

        // The container is made visible even if the layout or caller left it hidden.
        adContainer.setVisibility(View.VISIBLE);

        if (adView.getParent() == null) {
            // Add the Native Ad to the view.
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }

    /**
     * Ready once the SDK reports the ad loaded.
     */
    public boolean isReady() {
        return nativeAd != null && nativeAd.isAdLoaded();
    }
}
