/*
 * Finds other apps that are running or could be stopped, and acts on them. getRunningProcesses
 * picks its source by SDK level: running app processes up to 21, the AndroidProcesses library for
 * 22 and 23, and running services for 24 and 25. From 26 it scans installed apps filtered by
 * isKillable and its helper checks. getRunningLaunchablePackages and getLaunchablePackages narrow
 * that result to launchable, de-duplicated and optionally non-system package names. The remaining
 * methods stop a package's background processes, open its settings page, test its system flag or
 * list packages through the pm shell command.
 */
package net.lorrivel;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.application.MainApplication;

public class ProcessUtils {
    private static final String logTag = ProcessUtils.class.getSimpleName();

    public static List<ItemInfo> getRunningProcesses(Context context) {
        List<String> packageNames = new ArrayList<>();
        long ts = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) MainApplication.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
        // The window is the last hour: 1000 * 3600 = 3,600,000 ms back from now.
        UsageEvents res = usageStatsManager.queryEvents(ts - (1000 * 3600), ts);
        while(res.hasNextEvent()) {
            // getNextEvent fills the object it is given, so a new one is made for each event.
            UsageEvents.Event e = new UsageEvents.Event();
            res.getNextEvent(e);
            packageNames.add(e.getPackageName());
            Log.d(logTag,"recent : " + e.getPackageName());
        }

        Log.d(logTag,"getRunningAppProcesses");
        List<ItemInfo> pkgProcesses = new ArrayList<>();
        // SDK 21 and below: running app processes from ActivityManager, minus the one whose
        // process name equals this app's package name.
        if (Build.VERSION.SDK_INT <= 21) {
            Log.d(logTag,"LOLLIPOP");
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> procInfos =am.getRunningAppProcesses();

            if(procInfos != null && procInfos.size() > 0) {
                for(ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
                    if (!context.getPackageName().equals(procInfo.processName)) {
                        pkgProcesses.add(new ItemInfo(procInfo.pid, procInfo.processName));
                    }
                }
            }
        } else if(Build.VERSION.SDK_INT <= 23) {
            Log.d(logTag,"M");
            // SDK 22 and 23: the process list comes from the AndroidProcesses library, and this
            // app's package is skipped.
            List<AndroidAppProcess> processInfos = AndroidProcesses.getRunningAppProcesses();
            for (AndroidAppProcess processInfo : processInfos) {
                if (!context.getPackageName().equals(processInfo.getPackageName())) {
                    pkgProcesses.add(new ItemInfo(processInfo.pid, processInfo.getPackageName()));
                }
            }
        } else if (Build.VERSION.SDK_INT >= 26) {
            // SDK 26 and up reads no running processes: every installed app passing isKillable is
            // listed, with its package name's hashCode in the slot the other branches fill with a
            // pid.
            Log.d(logTag,"O");
            PackageManager pm = context.getPackageManager();

            List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo packageInfo : packages) {
                if (isKillable(packageInfo)) {
                    pkgProcesses.add(new ItemInfo(packageInfo.packageName.hashCode(),packageInfo.packageName));
                }
            }
            Log.d(logTag,"processes num : "+pkgProcesses.size());
        } else {
            // Only SDK 24 and 25 reach here, since the earlier tests cover up to 23 and 26 onward.
            Log.d(logTag,"other info");
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running service.
            List<ActivityManager.RunningServiceInfo> processInfos = am.getRunningServices(Integer.MAX_VALUE);
            if (null != processInfos) {
                Log.d(logTag,"processInfos ： " + processInfos.size());

                // One process can run several services, so the pid set keeps one entry per
                // process. For example, two services in pid 1234 give a single ItemInfo.
                HashSet<Integer> pids = new HashSet<Integer>();
                for (ActivityManager.RunningServiceInfo processInfo : processInfos) {
                    Log.d(logTag,"processInfo pkg ： " + processInfo.process);
                    if (!context.getPackageName().equals(processInfo.process) && !pids.contains(processInfo.pid)) {
                        pids.add(processInfo.pid);
                        pkgProcesses.add(new ItemInfo(processInfo.pid, processInfo.process));
                    }
                }
            }
        }

        return pkgProcesses;
    }

    public static void killBackgroundProcess(String packageName) {
        ActivityManager activityMgr = (ActivityManager) AppContext.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // A null or empty name does nothing; the call needs the KILL_BACKGROUND_PROCESSES
        // permission.
        if (!TextUtils.isEmpty(packageName)) {
            activityMgr.killBackgroundProcesses(packageName);
        }
    }

    /**
     * A package qualifies only when it is neither a system package nor stopped, is not on the
     * whitelist, has a launcher entry, is not a home app, clock, alarm or input method, and
     * isOutsideDataPartition reports false.
     */
    private static boolean isKillable(ApplicationInfo packageInfo) {
        // A flags AND of 0 means the bit is clear. The && chain stops at the first failed check,
        // so the package-manager and input-method queries run only for packages that passed the
        // checks before them.
        if (((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) &&
                ((packageInfo.flags & ApplicationInfo.FLAG_STOPPED) <= 0) &&
                !PowerConstants.SystemWhiteList.packages.contains(packageInfo.packageName) &&
                hasLaunchIntent(packageInfo.packageName)
                && !isLauncher(packageInfo.packageName)
                && !isOutsideDataPartition(packageInfo)
                && !isClockOrAlarm(packageInfo.packageName)
                && !isInputMethod(packageInfo.packageName)
                ) {

            return true;
        }
        return false;
    }

    /**
     * Fetches the full input method list on every call, so each package checked costs one system
     * query; a package matches when any input method belongs to it.
     */
    private static boolean isInputMethod(String packageName) {
        List<InputMethodInfo> inputMethods;
        InputMethodManager mgr = (InputMethodManager) MainApplication.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethods = mgr.getInputMethodList();
        List<String> names = new ArrayList<>();
        for (InputMethodInfo inputMethod : inputMethods) {
            names.add(inputMethod.getPackageName());
        }
        return names.contains(packageName);
    }

    private static boolean isLauncher(String packageName) {
        // Checks whether the package provides a home screen activity.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setPackage(packageName);
        List<ResolveInfo> resolveInfoList = null;
        // A failed query is printed and counts as no home activity.
        try {
            resolveInfoList = MainApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != resolveInfoList && resolveInfoList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean hasLaunchIntent(String packageName) {
        try {
            // Any exception from the package manager counts as not launchable.
            return MainApplication.getInstance().getPackageManager().getLaunchIntentForPackage(packageName) != null;
        } catch (Exception e) {
            return false;
        }
    }


    private static boolean isClockOrAlarm(String packageName) {
        // Case-insensitive substring test, so any name containing clock or alarm matches, such as
        // one ending in .deskclock; null gives false.
        return packageName != null && (packageName.toLowerCase().contains("clock") || packageName.toLowerCase().contains("alarm"));
    }


    /**
     * Returns false only when getResourcePath, looked up by reflection, returns a path starting
     * with /data. Trace: /data/app/x.apk gives false, while /system/app/x.apk skips the inner
     * return and reaches true. Null input, a missing method or a failed call also give true, so
     * isKillable keeps only /data apps.
     */
    private static boolean isOutsideDataPartition(ApplicationInfo appInfo) {
        if (appInfo != null) {
            try {
                for (Method method : appInfo.getClass().getMethods()) {
                    method.setAccessible(true);
                    if ("java.lang.String".equals(method.getReturnType().getName())) {
                        try {
                            new StringBuilder().append(method.getName()).append(":").append((String) method.invoke(appInfo));
                        } catch (Exception e) {
                            e.printStackTrace();
                            new StringBuilder("e:").append(e.getMessage());
                        }
                    }
                }
                // A NoSuchMethodException here goes to the outer catch, and the method returns
                // true.
                Method method = appInfo.getClass().getMethod("getResourcePath", new Class[0]);
                try {
                    method.setAccessible(true);
                    String resourcePath = (String) method.invoke(appInfo, new Object[0]);
                    if (!resourcePath.startsWith("/system")) {
                        return !resourcePath.startsWith("/data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new StringBuilder("err:").append(e.getMessage()).append(" cause:").append(e.getCause());
                }
            } catch (NoSuchMethodException e) {
                new StringBuilder("e:").append(e.getMessage()).append(" ").append(e.getCause());
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * Opens the system page of one app's details without an animation; the result comes back to
     * the activity's onActivityResult with request code 1024.
     */
    public static void openAppDetails(Activity activity, String packageName, boolean z) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        int sdkInt = Build.VERSION.SDK_INT;
        // From SDK 9 the standard details action takes a package: URI. Older releases target the
        // settings InstalledAppDetails screen directly, with extra key pkg on SDK 8 and
        // com.android.settings.ApplicationPkgName before it.
        if (sdkInt >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", packageName, null));
        } else {
            String packageExtraKey = "com.android.settings.ApplicationPkgName";
            if (sdkInt == 8) {
                packageExtraKey = "pkg";
            }
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(packageExtraKey, packageName);
        }
        activity.startActivityForResult(intent, 1024);
        // Zero enter and exit animations, matching the NO_ANIMATION flag.
        activity.overridePendingTransition(0, 0);

        Logger.debug("app of process forceStopApp success: "+packageName);

    }

    /**
     * Keeps the first occurrence of each name in the order returned, and drops system apps unless
     * isRooted. For example, [a, b, a] with b a system app and isRooted false gives [a].
     */
    public static List<String> getLaunchablePackages(Context context, boolean isRooted) {
        List<String> filtered = new ArrayList<>();

        List<String> runningProcs = getRunningLaunchablePackages(context);
        PackageManager pManager = context.getPackageManager();

        for (String pkg : runningProcs) {
            if (!isRooted && isSystemApp(pManager, pkg)) {
                continue;
            }

            if (filtered.contains(pkg)) {
                continue;
            }

            filtered.add(pkg);
        }

        return filtered;
    }

    /**
     * Gets the package names of running processes that have a launch intent.
     */
    public static List<String> getRunningLaunchablePackages(Context context) {
        ArrayList<String> runningProcesses = new ArrayList<>();

        PackageManager packageManager = context.getPackageManager();

        List<ItemInfo> procs = getRunningProcesses(context);

        // Each process's package name is kept only when the package manager has a launch intent
        // for it; duplicates pass through and are removed by getLaunchablePackages.
        if(procs != null) {
            for (ItemInfo proc : procs) {
                if (packageManager.getLaunchIntentForPackage(proc.getPackageName()) != null) {
                    runningProcesses.add(proc.getPackageName());
                }
            }
        }

        return runningProcesses;
    }

    public static boolean isSystemApp(PackageManager pManager, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                final ApplicationInfo info = pManager
                        .getApplicationInfo(packageName, 0);
                // FLAG_SYSTEM is bit value 1, so the masked flags equal 1 exactly when the app is
                // a system app. A lookup failure, such as an unknown package, is logged and gives
                // false.
                if (info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                Logger.error("isSystemApp exception: " + e.getMessage());
                return false;
            }
        }

        return false;
    }

    public static List<PackageInfo> getPackagesFromShell(Context context, int flags) {
        PackageManager pkgManager = context.getPackageManager();
        List<PackageInfo> result = new ArrayList<>();

        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec("pm list packages");// 执行命令

            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // pm prints lines of the form package:<name>. Taking the text after the first
                // colon means a line with no colon is used whole, since indexOf returns -1 and -1
                // + 1 = 0.
                String pkgName = line.substring(line.indexOf(':') + 1);
                // An unknown name makes getPackageInfo throw, which ends the loop; the catch
                // prints it and the packages gathered so far are returned.
                PackageInfo pkgInfo = pkgManager.getPackageInfo(pkgName, flags);
                result.add(pkgInfo);
            }
            // Waits for pm only after its output has been read to the end.
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed whether the loop ended normally or by an exception.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
