/*
 * Adds an uninstall time and an int fromGp to AppInfoBase. Only the full constructor sets them;
 * the no-arg constructor leaves both 0. UninstallHistoryDao reads and writes both.
 */
package net.lorrivel;

import android.graphics.Bitmap;

public class UninstalledApp extends AppInfoBase {

    private int fromGp;
    private long uninstallTime;

    public UninstalledApp() {
        super();
    }

    public UninstalledApp(String label, String path, String packageName, Bitmap icon, String version, long size, long uninstallTime, int fromGp) {
        super(label, path, packageName, icon, version, size);
        this.uninstallTime = uninstallTime;
        this.fromGp = fromGp;
    }

    public long getUninstallTime() {
        return uninstallTime;
    }

    public int getFromGp() {
        return fromGp;
    }
}
