/*
 * Trigger 12, in the power boost group, fires only when RAM usage and device temperature both
 * reach their configured limits. It keeps no state, so getMessage returns fixed text. The
 * schedule's network settings, with the cpu level as priority, supply the remaining values.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

public class MemoryUsageTrigger extends PowerBoostBase {
    @Override
    public boolean isTriggered() {
        long totalRam = MemoryUtil.getTotalMemory();
        long availableRam = MemoryUtil.getAvailableMemory(AppContext.getApplication());
        // The used share as a percent: a total of 4000 with 1000 available gives 75.0.
        float usage = (totalRam - availableRam) * 100.0F / totalRam;
        // Read on every check, even when usage alone would fail, because both values are computed
        // before the combined comparison.
        int temperature = TemperatureReader.getTemperature();
        // Usage must be at or above the network delay value and temperature at or above the
        // network interval value. With limits 70 and 40, 75.0 and 42 fire, while 75.0 and 39 do
        // not.
        return (usage >= AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getNetworkDelay())
                && (temperature >= AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getNetworkInterval());
    }

    @Override
    public long getRepeatInterval() {
        // The first network bound in days, converted to milliseconds.
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getNetworkBounds()[0] * 86400000L;
    }

    @Override
    public int getRepeatCount() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getNetworkBounds()[1];
    }

    @Override
    public boolean isMutuallyExclusive() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getNetworkCount() == 1;
    }

    @Override
    public int getId() {
        return 12;
    }

    @Override
    public String getEventName() {
        return "Notification_Background_Apps_12";
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getCpuLevel();
    }

    @Override
    public String getMessage() {
        return AppContext.getApplication().getString(R.string.e5);
    }


    @Override
    public List<Integer> getExclusiveTriggerIds() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getNetworkSkipList();
    }

    @Override
    public boolean isEnabled() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getNetworkEnabled();
    }
}
