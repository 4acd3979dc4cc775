/*
 * Trigger 7, in the phone boost group, fires when the share of free RAM drops to or below the
 * schedule's screen delay value. isTriggered stores that share, and getMessage shows it as a whole
 * percent, so the message needs a prior check. The schedule's screen settings provide the other
 * values, with the storage level as priority.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

public class MemoryLowTrigger extends PhoneBoostBase {

    private float memPercent;


    @Override
    public boolean isTriggered() {
        long totalRam = MemoryUtil.getTotalMemory();
        long availableRam = MemoryUtil.getAvailableMemory(AppContext.getApplication());
        // The free share as a float percent; 1500 MB free of 4000 MB gives 37.5.
        memPercent = availableRam * 100.0F / totalRam;
        // At or below the limit: with a limit of 40, the 37.5 above fires.
        return memPercent <= AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getScreenDelay();
    }

    @Override
    public long getRepeatInterval() {
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getScreenBounds()[0] * 86400000L;
    }


    @Override
    public int getRepeatCount() {
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getScreenBounds()[1];
    }

    @Override
    public boolean isMutuallyExclusive() {
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getScreenCount() == 1;
    }

    @Override
    public int getId() {
        return 7;
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getStorageLevel();
    }

    @Override
    public String getEventName() {
        return "Notification_Phone_Boost_7";
    }

    @Override
    public String getMessage() {
        // The cast truncates, so 37.5 shows as "37%".
        return AppContext.getApplication().getString(R.string.kt,
                (int) memPercent + "%");
    }

    @Override
    public List<Integer> getExclusiveTriggerIds() {
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getScreenExclusions();
    }

    @Override
    public boolean isEnabled() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getScreenEnabled();
    }
}
