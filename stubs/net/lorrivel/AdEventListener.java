// Stand-in for the second ad SDK's (Google AdMob, renamed in this app) ad listener.
package net.lorrivel;

public abstract class AdEventListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
