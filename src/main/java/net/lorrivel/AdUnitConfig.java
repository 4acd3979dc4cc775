package net.lorrivel;

/**
 * One ad source of a slot, as the ad config lists it: adType is the unit id (also the cache key),
 * adId the banner size, timeout the format (1 banner, 2 interstitial, 3 native, 4 rewarded),
 * priority the network (0 AdMob, 1 Facebook) and enabled whether a loaded ad is shown at once.
 */
public class AdUnitConfig {
    private String adType;
    private String adId;
    private int timeout;
    private int priority;
    private boolean enabled;

    public String getAdType() {
        return adType;
    }

    public String getAdId() {
        return adId;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
