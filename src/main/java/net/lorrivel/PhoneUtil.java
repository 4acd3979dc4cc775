package net.lorrivel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.Patterns;

import net.norrilor.home.HomeActivity;

import java.io.File;

/**
 * Small device and reporting helpers used across the app.
 */
public class PhoneUtil {

    public static void reportEvent(String eventId) {
        EventReporter.reportEvent(eventId, null, null);
    }

    public static void reportEventWithValue(String eventId, String value) {
        EventReporter.reportEvent(eventId, value, null);
    }

    public static boolean isActivityAlive(Activity activity) {
        return NotificationHelper.isActivityAlive(activity);
    }

    /**
     * A device the system counts as low-RAM: callers then skip animations and the full storage
     * walk.
     */
    public static boolean isLowPerformance() {
        Context context = AppContext.getApplication();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static boolean isArmDevice() {
        String[] abis = Build.SUPPORTED_ABIS;
        String abi = abis != null && abis.length > 0 ? abis[0] : Build.CPU_ABI;
        return abi != null && abi.toLowerCase().startsWith("arm");
    }

    public static boolean isValidEmail(String address) {
        return address != null && Patterns.EMAIL_ADDRESS.matcher(address.trim()).matches();
    }

    /**
     * The "source" a feature screen reports and hands on to the result page. Pinned shortcuts carry
     * "from_shortcut" instead of a source.
     */
    public static String getSource(Intent intent) {
        String source = intent.getStringExtra("source");
        if (source == null) {
            source = intent.getBooleanExtra("from_shortcut", false) ? "Shortcut" : "Other";
        }
        return source;
    }

    /**
     * The folder holding every app's external data folder, e.g. /sdcard/Android/data.
     */
    public static String getExternalCacheRoot(Context context) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data").getAbsolutePath();
    }

    /**
     * Returns to the home screen, marked as a return so that it is not reported as a fresh show.
     */
    public static void startBackPage(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("back", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
