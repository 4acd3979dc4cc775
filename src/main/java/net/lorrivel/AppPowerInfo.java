/*
 * Describes one app's battery use and ranks it into level 0, 1 or 2 from its power per unit of
 * duration and its share ratio. Protected apps have their ratio compressed both in the constructor
 * and in setRatio. Shares above one percent shrink, so those apps reach the higher levels less
 * easily.
 */
package net.lorrivel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppPowerInfo extends BaseAppUsage {
    private Context context;
    private double ratio;
    private double minLowRatio = 0.01;
    private double minHighRatio = 0.03;
    private double usageRate;
    private int level = 0;

    public AppPowerInfo(Context context, String packageName, double power, long duration, double ratio) {
        super(packageName, power, duration);
        this.context = context;
        this.ratio = ratio;
        // Both operands end up as double, so a zero duration gives Infinity, or NaN when power is
        // also zero, rather than an exception.
        this.usageRate = power / duration;
        if (ProtectedAppsProvider.getProtectedApps().contains(packageName)) {   // 保护应用
            // Compression example: ratio 0.05 becomes 5^0.65/100, about 0.028, just under
            // minHighRatio. Ratio 0.01 stays 0.01, and smaller ratios grow.
            this.ratio = Math.pow(this.ratio * 100, 0.65) / 100.0;  // 压缩比例
        }
        Logger.debugAll(new Object[]{"AppPowerConsInfoShowing","应用名字 "+getAppLabel() +" 耗电因子 "+ computeLevel()});
    }

    public double getRatio() {
        return ratio;
    }

    public int computeLevel() {
        // With the default thresholds, level 2 needs a usageRate above 0.5 and a ratio of at least
        // 0.03, and level 1 needs above 0.1 and at least 0.01. The result is also stored in level.
        if (usageRate > PowerConstants.PowerThresholds.highThreshold && ratio >= minHighRatio) {
            level = 2;
        } else if (usageRate > PowerConstants.PowerThresholds.lowThreshold && ratio >= minLowRatio) {
            level = 1;
        } else {
            level = 0;
        }
        return level;
    }

    /**
     * Returns null if the package lookup fails.
     */
    public String getAppLabel() {
        String label = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            label = appInfo.loadLabel(pm).toString();
        } catch (Exception e) {}
        return label;
    }


    public void setRatio(double ratio) {

        this.ratio = ProtectedAppsProvider.getProtectedApps().contains(packageName) ?  Math.pow(ratio * 100, 0.65) / 100.0 : ratio;
    }
}
