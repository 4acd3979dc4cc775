/*
 * Decides whether to post the memory-usage notification. Each isTriggered call measures used
 * memory and fires only when it exceeds the configured megabyte amount and its share of the total
 * reaches the configured percent. The other methods read interval, repeat count, exclusivity,
 * excluded ids and priority from the schedule config; getMessage shows the percent saved by the
 * last isTriggered.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

public class RamUsageNotification extends PhoneBoostBase {

    /**
     * Saved by isTriggered even when it returns false; getMessage reads it.
     */
    private float usagePercent;

    @Override
    public boolean isTriggered() {
        long totalMemory = MemoryUtil.getTotalMemory();
        long availMemory = MemoryUtil.getAvailableMemory(AppContext.getApplication());
        // Example: 4096 MB total and 1024 MB available give 3072 MB used and 75.0 percent.
        usagePercent = 100f * (totalMemory - availMemory) / totalMemory;
        // The megabyte test is strict while the percent test is inclusive; the megabyte product is
        // computed in long.
        if (totalMemory - availMemory > AppConfigManager.getConfig().getScanConfig().getSchedule().getChargeDelayMs() * 1024L * 1024L &&
                usagePercent >= AppConfigManager.getConfig().getScanConfig().getSchedule().getChargeInterval()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public long getRepeatInterval() {
        // Days to milliseconds, computed in long.
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getChargeBounds()[0] * 24L * 60 * 60 * 1000;
    }

    @Override
    public String getMessage() {
        // The cast truncates, so 75.9 is shown as "75%".
        return AppContext.getApplication()
                .getString(R.string.ky, (int) usagePercent + "%");
    }

    @Override
    public String getEventName() {
        return "Notification_Phone_Boost_6";
    }

    @Override
    public int getId() {
        return 6;
    }

    @Override
    public boolean isEnabled() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getChargeEnabled();
    }

    @Override
    public int getRepeatCount() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getChargeBounds()[1];
    }

    @Override
    public boolean isMutuallyExclusive() {
        // Exclusive only for the value 1.
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getChargeCount() == 1;
    }

    @Override
    public List<Integer> getExclusiveTriggerIds() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getChargeExclusions();
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getScreenLevel();
    }
}
