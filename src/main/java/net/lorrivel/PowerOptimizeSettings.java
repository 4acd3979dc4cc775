/*
 * Static wrappers that store and read power-optimization values in Preferences under fixed keys,
 * which must stay unchanged to read values saved earlier. Defaults apply when nothing is stored.
 * The last-optimize time defaults to 0, and the improvement defaults to 0 hours and 5 minutes.
 */
package net.lorrivel;

import android.content.Context;

public class PowerOptimizeSettings {

    public static void saveLastOptimizeTime(Context context) {
        Preferences.put(context, "power_optimization_executed_lasttime", System.currentTimeMillis());
    }

    public static long getLastOptimizeTime(Context context) {
        return Preferences.get(context, "power_optimization_executed_lasttime", 0L);
    }

    public static void saveImproveTime(Context context, int h, int min) {
        Preferences.put(context, "power_consuming_imrove_time_hours", h);
        Preferences.put(context, "power_consuming_imrove_time_min", min);
    }

    public static int getImproveHours(Context context) {
        return Preferences.get(context, "power_consuming_imrove_time_hours", 0);
    }

    public static int getImproveMinutes(Context context) {
        return Preferences.get(context, "power_consuming_imrove_time_min", 5);
    }

    /**
     * Uses the application context from AppContext, so callers need not pass one.
     */
    public static void savePowerAvailable(int powerAvailable) {
        Preferences.put(AppContext.getApplication(), "power_available", powerAvailable);
    }
}
