/*
 * Decides whether to post the storage-usage notification. When the base class reports a check is
 * due, it rescans junk and fires only if the junk total reaches the configured megabyte limit and
 * external storage usage reaches the configured percent. Its message reports the used percent
 * rather than the junk size. The other methods read interval, repeat count, exclusivity, excluded
 * ids and priority from the schedule config.
 */
package net.lorrivel;

import android.os.Environment;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

import net.lorvono.notify.BoosterService;

public class StorageUsageNotification extends MireRiaBase {
    /**
     * Written only when a check is due and total storage is positive; otherwise getMessage shows
     * the previous value, or 0 before any.
     */
    private double storageUsedPercent;

    @Override
    public boolean isTriggered() {
        if (isCheckDue()) {
            BoosterService.rescanJunk();
            long junkSize = BoosterService.getJunkTotalSize();
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            long totalStorage = MemoryUtil.getTotalStorage(path);
            // A total of zero or less returns false before dividing; 48 GB used of 64 GB gives
            // 75.0.
            if (totalStorage > 0) {
                long usedStorage = MemoryUtil.getUsedStorage(path);
                storageUsedPercent = 100.0d * usedStorage / totalStorage;
                // Both limits inclusive; the megabyte product is long.
                if (junkSize >= AppConfigManager.getConfig().getScanConfig().getSchedule().getAutoCleanDelayMs() * 1024L * 1024L
                        && storageUsedPercent >= AppConfigManager.getConfig().getScanConfig().getSchedule().getCleanIntervalMin()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public long getRepeatInterval() {
        // Days to milliseconds, computed in long.
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getIdleThresholds()[0] * 24L * 60 * 60 * 1000;
    }

    @Override
    public String getMessage() {
        // Truncated to a whole number: 75.9 becomes "75%".
        return AppContext.getApplication()
                .getString(R.string.o8, (int) storageUsedPercent + "%");
    }

    @Override
    public String getEventName() {
        return "Notification_Junk_Clean_3";
    }

    @Override
    public int getId() {
        return 3;
    }

    @Override
    public boolean isEnabled() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getAutoCleanEnabled();
    }

    @Override
    public int getRepeatCount() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getIdleThresholds()[1];
    }

    /**
     * Exclusive only for the value 1.
     */
    @Override
    public boolean isMutuallyExclusive() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getIdleLevel() == 1;
    }

    @Override
    public List<Integer> getExclusiveTriggerIds() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getIdleExclusions();
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getWakeLevel();
    }
}
