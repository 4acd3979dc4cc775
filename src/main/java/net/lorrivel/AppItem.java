/*
 * Wraps one installed package and looks up its label and icon through the PackageManager on
 * demand. The label is cached after the first successful lookup, while the icon is fetched again
 * on every getIcon call. The selection flag and the numeric type are plain fields that the
 * adapters set and read.
 */
package net.lorrivel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppItem {

    private String packageName;
    private String label;
    private final Context context;
    private boolean selected;
    private int type;

    public AppItem(Context context, String packageName) {
        this.packageName = packageName;
        this.context = context;
        this.type = 0;   // 默认
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * If the lookup failed, label stays null and the next call tries again.
     */
    public String getLabel() {
        if (label == null) {
            label = loadLabel(packageName);
        }
        return label;
    }

    public Drawable getIcon() {
        return loadIcon(packageName);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns null when the package is not installed or any lookup error occurs; the exception is
     * only printed.
     */
    private Drawable loadIcon(String pkgName) {
        Drawable icon = null;
        PackageManager pkgMgr = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pkgMgr.getApplicationInfo(pkgName, 0);
            if(null != appInfo) {
                icon = appInfo.loadIcon(pkgMgr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }
    /**
     * Writes the label field as a side effect and returns it. On failure it returns whatever the
     * field already held.
     */
    private String loadLabel(String pkgName) {
        PackageManager pkgMgr = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pkgMgr.getApplicationInfo(pkgName, 0);
            if(null != appInfo) {
                 label = appInfo.loadLabel(pkgMgr).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }
}
