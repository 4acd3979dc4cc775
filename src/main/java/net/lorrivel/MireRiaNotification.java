/*
 * Decides whether to post the junk-clean notification. When the base class reports a check is due,
 * it rescans junk and fires only if the junk total reaches the configured megabyte limit and
 * external storage usage reaches the configured percent. The remaining methods read repeat
 * interval, repeat count, exclusivity, excluded trigger ids and priority from the schedule config.
 * getMessage formats the junkSize saved by the last due isTriggered, so it should follow that
 * call.
 */
package net.lorrivel;

import android.os.Environment;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

import net.lorvono.notify.BoosterService;

public class MireRiaNotification extends MireRiaBase {
    /**
     * Zero until a due isTriggered stores the rescanned total; kept for getMessage.
     */
    private long junkSize = 0;

    @Override
    public boolean isTriggered() {
        if (isCheckDue()) {
            BoosterService.rescanJunk();
            junkSize = BoosterService.getJunkTotalSize();
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            long totalStorage = MemoryUtil.getTotalStorage(path);
            // A total of zero or less returns false before it is divided by; otherwise 48 GB used
            // of 64 GB gives 75.0 percent.
            if (totalStorage > 0) {
                long usedStorage = MemoryUtil.getUsedStorage(path);
                double percent = 100.0d * usedStorage / totalStorage;
                // Megabyte limit converted to bytes, e.g. 100 MB is 104857600; the product is long.
                if (junkSize >= AppConfigManager.getConfig().getScanConfig().getSchedule().getNotifyDelayMs() * 1024L * 1024L &&
                        percent >= AppConfigManager.getConfig().getScanConfig().getSchedule().getCleanThresholdPercent()) {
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
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getCacheLevels()[0] * 24L * 60 * 60 * 1000;
    }

    @Override
    public String getMessage() {
        return AppContext.getApplication()
                .getString(R.string.o7, SizeFormatter.format(junkSize));
    }

    @Override
    public String getEventName() {
        return "Notification_Junk_Clean_2";
    }

    @Override
    public int getId() {
        return 2;
    }

    @Override
    public boolean isEnabled() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getNotifyEnabled();
    }

    /**
     * Element 1 of the same array whose element 0 sets the interval in days.
     */
    @Override
    public int getRepeatCount() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getCacheLevels()[1];
    }

    /**
     * Exclusive only when the configured value is exactly 1.
     */
    @Override
    public boolean isMutuallyExclusive() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getCacheMaxAge() == 1;
    }

    @Override
    public List<Integer> getExclusiveTriggerIds() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getExcludedPkgs();
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getPriorityLevel();
    }
}
