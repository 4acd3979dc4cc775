// Stand-in for the Facebook Audience Network SDK's banner AdView: an empty view whose load
// reports no fill unless a test set TestFill.fill.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        TestFill.load(this, listener);
    }

    public boolean isAdInvalidated() {
        return false;
    }
}
