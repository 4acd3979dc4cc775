// Stand-in for the second ad SDK's (Google AdMob, renamed in this app) banner size: named sizes only.
package net.lorrivel;

public final class AdSize2 {
    public static final AdSize2 SMART_BANNER = new AdSize2(-1, -2);
    public static final AdSize2 SIZE_320X50 = new AdSize2(320, 50);
    public static final AdSize2 SIZE_468X60 = new AdSize2(468, 60);
    public static final AdSize2 SIZE_320X100 = new AdSize2(320, 100);
    public static final AdSize2 SIZE_728X90 = new AdSize2(728, 90);
    public static final AdSize2 SIZE_300X250 = new AdSize2(300, 250);
    public static final AdSize2 SIZE_160X600 = new AdSize2(160, 600);
    public static final AdSize2 FLUID = new AdSize2(-3, -4);
    public static final AdSize2 SEARCH = new AdSize2(-3, 0);

    private AdSize2(int width, int height) {
    }
}
