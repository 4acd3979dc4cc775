package net.lorrivel;

import android.content.Context;
import android.provider.Settings;

/**
 * Screen brightness (0-255) and its automatic mode (1 on, 0 off), as system settings; writing needs WRITE_SETTINGS.
 */
public class BrightnessUtils {

    public static int getBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    public static int getBrightnessMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void setBrightness(Context context, int brightness) {
        put(context, Settings.System.SCREEN_BRIGHTNESS, Math.max(0, Math.min(255, brightness)));
    }

    public static void enableAutoBrightness(Context context) {
        put(context, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void disableAutoBrightness(Context context) {
        put(context, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    private static void put(Context context, String name, int value) {
        try {
            Settings.System.putInt(context.getContentResolver(), name, value);
        } catch (SecurityException e) {
            Logger.error("BrightnessUtils", e);
        }
    }
}
