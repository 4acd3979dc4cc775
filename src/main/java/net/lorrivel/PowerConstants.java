/*
 * Holds fixed values for power analysis: a package whitelist, and the usage-rate thresholds that
 * AppPowerInfo compares power per duration against.
 */
package net.lorrivel;

import java.util.Arrays;
import java.util.List;

import net.application.MainApplication;

public class PowerConstants {

    /**
     *    系统应用白名单
     */
    public static class SystemWhiteList {
        /**
         * Built when SystemWhiteList is first used, so MainApplication.getInstance() must already
         * return the application at that point. Arrays.asList gives a fixed-size list.
         */
        public static final List<String> packages = Arrays.asList(
                MainApplication.getInstance().getPackageName(),
                "android", "system", "com.android.smspush", "com.android.phone",
                "com.google.android.gms", "com.google.android.gsf");
    }
    public static class PowerThresholds {
        /**
         * These are not final, so any code can change them, and computeLevel reads the current
         * values on each call.
         */
        public static double highThreshold = 0.5;
        public static double lowThreshold = 0.1;
    }
}
