/*
 * Lists installed packages, turns the user-installed ones into AppInfo2 records, and fetches
 * per-package storage sizes. listPackages asks the pm list packages shell command and falls back
 * to PackageManager when that yields nothing. loadInstalledApps filters that list and builds each
 * record in toAppInfo. fetchPackageSize parks its callback in the static sizeCallbacks map, keyed
 * by package name, until the stats observer takes and removes it. A second request for the same
 * package before then replaces the first callback. Sizes come from the hidden getPackageSizeInfo
 * through reflection, with StorageStatsManager as the fallback.
 */
package net.lorrivel;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PackageUtils {

    /**
     * Shared between fetchPackageSize and its observer; a plain HashMap with no locking of its
     * own.
     */
    private static HashMap<String, PackageSizeCallback> sizeCallbacks = new HashMap<>();

    /**
     * Skips this app's own package and any package flagged FLAG_SYSTEM. The listener gets each
     * kept app as it is built.
     */
    public static List<AppInfo2> loadInstalledApps(Context context, AppScanListener listener) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = listPackages(context, 0);
        List<AppInfo2> apps = new ArrayList<>();
        if (packages != null) {
            for (PackageInfo packageInfo : packages) {
                if (packageInfo.packageName.equals(AppContext.getApplication().getPackageName())) {
                    continue;
                }
                // 系统应用
                boolean isSys = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                if (!isSys) {
                    AppInfo2 app = toAppInfo(packageInfo, pm, false);
                    apps.add(app);
                    if (listener != null) {
                        listener.onAppFound(app);
                    }
                }
            }
            if (listener != null) {
                listener.onFinished();
            }
        }
        return apps;
    }

    public static List<AppInfo2> loadInstalledAppList(Context context) {
        return loadInstalledApps(context, null);
    }

    /**
     * Output lines read "package:name", and the text after the first ':' is looked up. A line
     * without ':' is used whole, since indexOf gives -1 and -1 + 1 = 0. A lookup that throws ends
     * the loop but keeps the packages already read.
     */
    public static List<PackageInfo> listPackages(Context context, int flags) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageList = new ArrayList<>();
        String cmd = "pm list packages";
        Process pm_process = null;
        BufferedReader dis_pm = null;
        try {
            pm_process = Runtime.getRuntime().exec(cmd);
            dis_pm = new BufferedReader(new InputStreamReader(pm_process.getInputStream()));
            String line = "";
            while (null != (line = dis_pm.readLine())) {
                line = line.substring(line.indexOf(':') + 1);
                PackageInfo pInfo = pm.getPackageInfo(line, flags);
                packageList.add(pInfo);
            }
            // Waits for the shell process to end after its output has been read.
            pm_process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dis_pm != null) {
                    dis_pm.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Where no shell answers (newer systems, tests), the package manager gives the list.
        if (packageList.isEmpty()) {
            packageList.addAll(pm.getInstalledPackages(flags));
        }
        return packageList;
    }

    /**
     * selected becomes the checked flag; the path is the installed APK's sourceDir.
     */
    private static AppInfo2 toAppInfo(PackageInfo packageInfo, PackageManager pm, boolean selected) {
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        AppInfo2 app = new AppInfo2();
        app.setPackageName(packageInfo.packageName);
        app.setLabel(pm.getApplicationLabel(packageInfo.applicationInfo).toString());
        app.setInstallTime(packageInfo.firstInstallTime);
        app.setPath(appInfo.sourceDir);
        app.setVersion(packageInfo.versionName);
        app.setChecked(selected);
        app.setExpanded(false);
        // Tries the cached icon first, keyed by package name and version, and uses IconLoader only
        // when the cache returns null.
        Bitmap icon = ApkIconCache.loadIcon(packageInfo.packageName, packageInfo.versionName);
        if (icon == null) {
            icon = IconLoader.getInstance().loadIcon(appInfo);
        }
        app.setIcon(icon);
        return app;
    }

    /**
     * The callback gets code-plus-data bytes and external bytes. Both are -1 when the stats are
     * null and the storage query fails. Both are 0 when reflection fails and so does the storage
     * query.
     */
    public static void fetchPackageSize(final String packageName, final PackageSizeCallback callback) {
        sizeCallbacks.put(packageName, callback);
        IPackageStatsObserver.Stub observer = new IPackageStatsObserver.Stub() {
            @Override
            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                // Where the hidden call gives no stats, the storage-stats API answers.
                PackageSizeCallback statsCallback = sizeCallbacks.get(packageName);
                // If the storage query answers, it has already called the callback, so the entry
                // is removed and the PackageStats path is skipped.
                if (pStats == null && statsCallback != null && queryStorageStats(packageName, statsCallback)) {
                    sizeCallbacks.remove(packageName);
                    return;
                }
                // Example: codeSize 10 MB plus dataSize 4 MB gives 14 MB. The external size sums
                // the five external fields.
                long codeAndDataSize = codeAndDataSize(pStats);
                long externalSize = externalSize(pStats);
                PackageSizeCallback popCallback = sizeCallbacks.get(packageName);
                if (popCallback != null) {
                    popCallback.onSizeLoaded(codeAndDataSize, externalSize);
                    sizeCallbacks.remove(packageName);
                }
            }
        };
        PackageManager pm = AppContext.getApplication().getPackageManager();
        try {
            // getMethod finds only public methods; any failure in the lookup or the call lands in
            // the catch.
            Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            getPackageSizeInfo.invoke(pm, packageName, observer);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // If reflection fails, the storage-stats API answers, else the caller gets zero
                // sizes at once.
                if (!queryStorageStats(packageName, callback)) {
                    callback.onSizeLoaded(0, 0);
                }
                sizeCallbacks.remove(packageName);
            }
        }
    }

    /**
     * Sizes from StorageStatsManager (API 26+; other apps need usage access): the app's code, then
     * its data. False when the query cannot be made.
     */
    private static boolean queryStorageStats(String packageName, PackageSizeCallback callback) {
        // StorageStatsManager exists only from API 26.
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        try {
            StorageStatsManager manager = (StorageStatsManager) AppContext.getApplication().getSystemService(Context.STORAGE_STATS_SERVICE);
            // Queries the default internal volume for the calling user. Any exception, such as
            // missing usage access or an unknown package, returns false without calling back.
            StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, android.os.Process.myUserHandle());
            callback.onSizeLoaded(stats.getAppBytes(), stats.getDataBytes());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * -1 marks missing stats, distinct from a real size of zero.
     */
    private static long codeAndDataSize(final PackageStats pStats) {
        long size = -1;
        if (pStats != null) {
            size = pStats.codeSize + pStats.dataSize;
        }
        return size;
    }

    private static long externalSize(final PackageStats pStats) {
        long size = -1;
        if (pStats != null) {
            size = pStats.externalCodeSize + pStats.externalDataSize + pStats.externalCacheSize + pStats.externalMediaSize + pStats.externalObbSize;
        }
        return size;
    }

    /**
     * True only when PackageManager names an installer. An empty or null name, or any Throwable
     * from the lookup, gives false.
     */
    public static boolean hasInstallerPackage(String packageName) {
        try {
            PackageManager pm = AppContext.getApplication().getPackageManager();
            return !TextUtils.isEmpty(pm.getInstallerPackageName(packageName));
        } catch (Throwable t) {
        }
        return false;
    }

}
