/*
 * Callback base class whose methods all do nothing, so subclasses override only the events they
 * need. The ad wrappers pass the SDK ad object as the generic argument.
 */
package net.lorrivel;

public abstract class AdListener2 {
    public void onAdRequested(String descriptor) {
    }

    public <T> void onAdCached(T ad) {
    }

    public <T> void onAdLoaded(T ad) {
    }

    public void onAdError(int error, String msg) {
    }

    public <T> void onAdShown(T ad) {
    }

    public <T> void onAdClicked(T ad) {
    }

    public <T> void onAdImpression(T ad) {
    }

    public <T, E> void onAdEvent(T ad, E event) {
    }

    public <T> void onAdDismissed(T ad) {

    }

    public <T> void onAdClosed(T ad) {
    }
}
