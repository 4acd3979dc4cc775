/*
 * Builds a ranking of installed apps by recorded power use over one, two or three days of usage
 * tables. loadRanking gathers the installed package names on the caller's thread and wraps the
 * chosen builder in a Runnable given to RxManager with the io scheduler. Inside that Runnable the
 * sorted list is passed to the RankListener. Each builder turns usage rows into AppPowerInfo
 * objects and gives each a ratio of its getPower() to the summed run time of all listed apps. It
 * then sorts the list by that ratio, highest first.
 */
package net.lorrivel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class AppConsRankManager {
    private Context context;
    private AppConsDao dao;
    private Handler handler = new Handler(Looper.getMainLooper());

    public AppConsRankManager(Context c) {
        this.context = c;
        dao = new AppConsDao(context);
    }

    /**
     * type selects the window: 0 is today only, 1 adds yesterday, and 2 adds the day before that.
     * Any other value builds no command, so the listener is never called.
     */
    public void loadRanking(int type, final RankListener listener) {
        Logger.debugAll("AppConsRankManager2", "\u52a0\u8f7d\u5e94\u7528\u8017\u7535\u5217\u8868 " + type + "\u4ee5\u5185");

        List<PackageInfo> packageInfoList = new ArrayList<PackageInfo>();
        PackageManager manager = context.getPackageManager();
        try {
            // If the package manager throws, the list stays empty, and the builder runs with no
            // names and returns an empty ranking.
            packageInfoList = manager.getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final List<String> packageNames = new ArrayList<String>();
        Logger.debugAll("AppConsRankManager2", "\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\u7edf\u8ba1\u5df2\u5b89\u88c5\u5e94\u7528\u5305\u540d START\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d");
        for (PackageInfo packageInfo : packageInfoList) {
            Logger.debugAll("AppConsRankManager2", "\u5df2\u5b89\u88c5\u7684\u5e94\u7528\u5305\u540d: " + packageInfo.packageName);
            packageNames.add(packageInfo.packageName);
        }
        Logger.debugAll("AppConsRankManager2", "\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\u7edf\u8ba1\u5df2\u5b89\u88c5\u5e94\u7528\u5305\u540d END\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d\uff0d");

        Runnable command = null;

        switch (type) {
            case 0:
                command = new Runnable() {
                    @Override
                    public void run() {
                        listener.onRankLoaded(AppConsRankManager.this.buildCpuRanking(packageNames));
                    }
                };
                break;
            case 1:
                command = new Runnable() {
                    @Override
                    public void run() {
                        listener.onRankLoaded(AppConsRankManager.this.buildTwoPeriodRanking(packageNames));
                    }
                };
                break;
            case 2:
                command = new Runnable() {
                    @Override
                    public void run() {
                        listener.onRankLoaded(AppConsRankManager.this.buildThreePeriodRanking(packageNames));
                    }
                };
                break;
        }

        if (command != null) {
            RxManager.execute(command, Schedulers.io());
        }
    }

    /**
     * Uses the batched DAO query, which opens one database session for all packages. Only packages
     * with a row in today's table appear.
     */
    private List<AppPowerInfo> buildCpuRanking(List<String> packageNames) {
        List<AppPowerInfo> appPowerRankList = new ArrayList<AppPowerInfo>();
        List<UsageRecord> appConSumeList = dao.queryAppConsList(StatTables.todayTableName(), packageNames);
        double timeSum = 0.0d;
        for (UsageRecord appCon : appConSumeList) {
            int time = appCon.getRunTime();
            int cpu = appCon.getCpuTime();
            appPowerRankList.add(new AppPowerInfo(this.context, appCon.getName(), time, cpu, 0.0d));
            // The total adds run time, not cpu time.
            timeSum += (double) time;
        }
        // All ratios share one divisor. With run times 30 and 70, timeSum is 100, and each ratio
        // is that app's getPower() divided by 100.
        for (AppPowerInfo rank : appPowerRankList) {
            rank.setRatio(rank.getPower() / timeSum);
        }
        sortByPower(appPowerRankList);
        Logger.debugAll("AppConsRankManager2", "\u4ece\u6570\u636e\u5e93\u90fd\u5230\u6570\u636e size " + appPowerRankList.size());
        return appPowerRankList;
    }

    private List<AppPowerInfo> buildTwoPeriodRanking(List<String> packageNames) {
        List<AppPowerInfo> appPowerRankList = new ArrayList<AppPowerInfo>();
        String todayTable = StatTables.todayTableName();
        String yesterdayTable = StatTables.yesterdayTableName();
        double timeSum = 0.0d;
        // Each package costs one DAO call per table, and each call opens and closes the database,
        // so n packages mean 2n sessions here.
        for (String packageName : packageNames) {
            int runCount = 0;
            int cpuCount = 0;
            UsageRecord todayConsInfo = this.dao.queryAppConsInfo(todayTable, packageName);
            UsageRecord yesterdayConsInfo = this.dao.queryAppConsInfo(yesterdayTable, packageName);
            // A package enters the ranking if either day has a row, and a missing day adds
            // nothing. A today row with run 10 and cpu 4 and no yesterday row gives run 10 and cpu
            // 4.
            if (todayConsInfo != null || yesterdayConsInfo != null) {
                if (todayConsInfo != null) {
                    runCount = 0 + todayConsInfo.getRunTime();
                    cpuCount = 0 + todayConsInfo.getCpuTime();
                }
                if (yesterdayConsInfo != null) {
                    runCount += yesterdayConsInfo.getRunTime();
                    cpuCount += yesterdayConsInfo.getCpuTime();
                }
                timeSum += (double) runCount;
                appPowerRankList.add(new AppPowerInfo(this.context, packageName, runCount, cpuCount, 0.0d));
            }
        }
        for (AppPowerInfo rank : appPowerRankList) {
            rank.setRatio(rank.getPower() / timeSum);
        }
        sortByPower(appPowerRankList);
        return appPowerRankList;
    }

    private List<AppPowerInfo> buildThreePeriodRanking(List<String> packageNames) {
        List<AppPowerInfo> appPowerRankList = new ArrayList<AppPowerInfo>();
        String todayTable = StatTables.todayTableName();
        String yesterdayTable = StatTables.yesterdayTableName();
        String twoDaysAgoTable = StatTables.twoDaysAgoTableName();
        double timeSum = 0.0d;
        // Works like the two-day builder with a third table. A package needs a row in at least one
        // of the three days, and the days' run and cpu values are summed field by field.
        for (String packageName : packageNames) {
            int runCount = 0;
            int cpuCount = 0;
            UsageRecord todayConsInfo = this.dao.queryAppConsInfo(todayTable, packageName);
            UsageRecord yesterdayConsInfo = this.dao.queryAppConsInfo(yesterdayTable, packageName);
            UsageRecord twodayAgoConsInfo = this.dao.queryAppConsInfo(twoDaysAgoTable, packageName);
            if (todayConsInfo != null || yesterdayConsInfo != null || twodayAgoConsInfo != null) {
                if (todayConsInfo != null) {
                    runCount = 0 + todayConsInfo.getRunTime();
                    cpuCount = 0 + todayConsInfo.getCpuTime();
                }
                if (yesterdayConsInfo != null) {
                    runCount += yesterdayConsInfo.getRunTime();
                    cpuCount += yesterdayConsInfo.getCpuTime();
                }
                if (twodayAgoConsInfo != null) {
                    runCount += twodayAgoConsInfo.getRunTime();
                    cpuCount += twodayAgoConsInfo.getCpuTime();
                }
                timeSum += (double) runCount;
                appPowerRankList.add(new AppPowerInfo(this.context, packageName, runCount, cpuCount, 0.0d));
            }
        }
        for (AppPowerInfo rank : appPowerRankList) {
            rank.setRatio(rank.getPower() / timeSum);
        }
        sortByPower(appPowerRankList);
        return appPowerRankList;
    }

    /**
     * Sorts in place by ratio, largest first. Collections.sort is stable, so apps with equal
     * ratios keep the order in which they were added.
     */
    private static void sortByPower(List<AppPowerInfo> list) {
        Collections.sort(list, new Comparator<AppPowerInfo>() {
            public int comparePower(AppPowerInfo a, AppPowerInfo b) {
                double ratio1 = a.getRatio();
                double ratio2 = b.getRatio();
                // Returns 1 when a's ratio is smaller, which places it after b. For ratios 0.2 and
                // 0.5 the difference is negative, so 0.5 comes first.
                return ratio1 - ratio2 < 0.0d ? 1 : ratio1 - ratio2 > 0.0d ? -1 : 0;
            }

            @Override
            public int compare(AppPowerInfo object, AppPowerInfo object2) {
                return comparePower(object, object2);
            }
        });
    }

    /**
     * Receives the sorted ranking from inside the Runnable passed to RxManager, not through the
     * main-looper handler.
     */
    public interface RankListener {
        void onRankLoaded(List<AppPowerInfo> list);
    }

}
