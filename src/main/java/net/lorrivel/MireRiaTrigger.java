/*
 * Trigger 1 fires when the whole days since the last junk clean equal one of the configured retry
 * delays and a fresh junk scan finds at least the batch size in megabytes. The work runs only when
 * isCheckDue allows it. The day count and junk size stay in fields that getMessage formats into
 * its text.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

import net.lorvono.notify.BoosterService;

public class MireRiaTrigger extends MireRiaBase {
    private int daysSinceClean = 0;
    private long junkBytes = 0;

    @Override
    public boolean isTriggered() {
        // isCheckDue also records the current time, so a second call within the full scan interval
        // returns false.
        if (isCheckDue()) {
            long lastCleanTime =
                    Preferences.getLong(AppContext.getApplication(), "junk_time", 0);
            // With no clean recorded, days are counted from BoosterService's first run time.
            if (lastCleanTime == 0)
                lastCleanTime = BoosterService.getFirstRunTime();
            long elapsedMs = System.currentTimeMillis() - lastCleanTime;
            // 8.64E07 is the number of milliseconds in a day, and the int cast truncates, so 3.5
            // days gives 3.
            daysSinceClean = (int) (elapsedMs * 1f / 8.64E07F);
            // Rescanned before the size is read, so the total reflects this check.
            BoosterService.rescanJunk();
            junkBytes = BoosterService.getJunkTotalSize();

            int[] days = AppConfigManager.getConfig().getScanConfig().getSchedule().getRetryDelays();
            int sizeLimit = AppConfigManager.getConfig().getScanConfig().getSchedule().getBatchSize();
            // Only exact matches count. With delays {1, 3, 7} and a 200 MB limit, day 3 with 250
            // MB fires and day 4 never does. The long factors turn 200 MB into 209715200 bytes
            // without int overflow.
            for (int i : days)
                if (daysSinceClean == i
                        && junkBytes >= sizeLimit * 1024L * 1024L)
                    return true;
        }

        return false;
    }

    @Override
    public long getRepeatInterval() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getRetryCounts()[0] * 86400000L;
    }

    @Override
    public int getRepeatCount() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getRetryCounts()[1];
    }

    @Override
    public boolean isMutuallyExclusive() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getMaxRetries() == 1;
    }

    @Override
    public int getId() {
        return 1;
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getMinFreeMb();
    }

    @Override
    public String getEventName() {
        return "Notification_Junk_Clean_1";
    }

    @Override
    public String getMessage() {
        // Both fields stay 0 until a due check runs.
        return AppContext.getApplication().getString(
                R.string.fh, daysSinceClean, SizeFormatter.formatSize(junkBytes)
        );
    }

    @Override
    public List<Integer> getExclusiveTriggerIds() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getIgnoreList();
    }

    @Override
    public boolean isEnabled() {
        return  AppConfigManager.getConfig().getScanConfig().getSchedule().getAutoScanEnabled();
    }
}
