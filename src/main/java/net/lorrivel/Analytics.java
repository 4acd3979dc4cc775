package net.lorrivel;

import android.os.Environment;

import java.io.File;

/**
 * App-manager event reports, handed on to EventReporter, and the folder of its APK backups.
 */
public class Analytics {

    public static void logEvent(String eventId) {
        EventReporter.reportEvent(eventId, null, null);
    }

    public static void logEvent(String eventId, String label) {
        EventReporter.reportEvent(eventId, label, null);
    }

    /**
     * Ends with a separator, as the backup code appends file names to it directly.
     */
    public static String getApkDir() {
        return new File(Environment.getExternalStorageDirectory(), "AppBackup").getAbsolutePath() + File.separator;
    }
}
