/*
 * Plain holder for the label, path, package name, icon, version and size that AppInfo2, JunkInfo
 * and UninstalledApp share. Fields change only through the constructor and setters, with no
 * checks.
 */
package net.lorrivel;

import android.graphics.Bitmap;

public class AppInfoBase {

    private String label;
    private String path;
    private String packageName;
    private Bitmap icon;
    private String version;
    private long size;

    /**
     * Leaves every reference field null and the size 0 until setters fill them, as scanApks and
     * toAppInfo do.
     */
    public AppInfoBase() {
    }

    /**
     * Stores each argument as given; UninstallHistoryDao.readRow passes null for path.
     */
    public AppInfoBase(String label, String path, String packageName, Bitmap icon, String version, long size) {
        this.label = label;
        this.path = path;
        this.packageName = packageName;
        this.icon = icon;
        this.version = version;
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
