/*
 * Decides whether to post the boost notification for running apps. Every isTriggered call counts
 * boostable apps and measures memory use, and fires only when both the count and the used percent
 * reach their configured limits. The other methods read interval, repeat count, exclusivity,
 * excluded ids and priority from the schedule config, and getMessage shows the count saved by the
 * last isTriggered.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

import net.lorvono.notify.BoosterService;

public class RamBoostNotification extends PhoneBoostBase {
    /**
     * Set on each isTriggered call, so getMessage reports the count from the most recent check.
     */
    private int runningAppCount;

    @Override
    public boolean isTriggered() {
        runningAppCount = BoosterService.countBoostableApps();
        long totalMemory = MemoryUtil.getTotalMemory();
        long availMemory = MemoryUtil.getAvailableMemory(AppContext.getApplication());
        // Used share of total memory in float: 4096 total with 1024 available gives 75.0.
        float percent = 100f * (totalMemory - availMemory) / totalMemory;
        if (runningAppCount >= AppConfigManager.getConfig().getScanConfig().getSchedule().getBatteryDelay() &&
                percent >= AppConfigManager.getConfig().getScanConfig().getSchedule().getBatteryInterval()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public long getRepeatInterval() {
        // Element 0 is a day count turned into milliseconds, computed in long.
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getBatteryBounds()[0] * 24L * 60 * 60 * 1000;
    }

    @Override
    public String getMessage() {
        return AppContext.getApplication()
                .getString(R.string.kw, runningAppCount);
    }

    @Override
    public String getEventName() {
        return "Notification_Phone_Boost_5";
    }

    @Override
    public int getId() {
        return 5;
    }

    @Override
    public boolean isEnabled() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getBatteryEnabled();
    }

    @Override
    public int getRepeatCount() {
        // Element 1 of the array whose element 0 gives the interval.
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getBatteryBounds()[1];
    }

    @Override
    public boolean isMutuallyExclusive() {
        // Only mode 1 makes it exclusive; any other value does not.
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getBatteryLevel() == 1;
    }

    @Override
    public List<Integer> getExclusiveTriggerIds() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getBatteryExclusions();
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getChargeLevel();
    }
}
