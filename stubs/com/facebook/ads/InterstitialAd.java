// Stand-in for the Facebook Audience Network SDK's InterstitialAd: a load reports no fill unless
// a test set TestFill.fill; show of a filled ad reports displayed and, as nothing is drawn,
// dismissed at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        TestFill.load(this, new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (listener != null) {
                    listener.onError(ad, adError);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }
}
