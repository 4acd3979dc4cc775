/*
 * Trigger 18, in the battery saver group, fires when the battery level reported by
 * MainApplication's BatteryInfo falls below the schedule's trace delay value. isTriggered keeps
 * the level in a field, and getMessage inserts the stored level as text, so the message reflects
 * the last check. Its other values come from the schedule's trace settings.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

import memory.fastclean.booster.bean.BatteryInfo;

import net.application.MainApplication;

public class BatteryLowTrigger extends BatterySaverBase {
    private int threshold;
    private int batteryLevel;

    @Override
    public boolean isTriggered() {
        BatteryInfo bi = MainApplication.getBatteryInfo();
        threshold = AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getTraceDelay();
        batteryLevel = bi.getLevel();
        // Strictly below: with a threshold of 15, level 15 does not fire and 14 does.
        return batteryLevel < threshold;
    }

    @Override
    public long getRepeatInterval() {
        // The first trace window element is a day count; 3 becomes 259200000 ms.
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getTraceWindows()[0] * 86400000L;
    }

    @Override
    public int getRepeatCount() {
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getTraceWindows()[1];
    }

    @Override
    public boolean isMutuallyExclusive() {
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getTraceInterval() == 1;
    }

    @Override
    public int getId() {
        return 18;
    }

    @Override
    public String getEventName() {
        return "Click_Notification_Battery_18";
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getTraceBounds();
    }

    @Override
    public String getMessage() {
        // String.valueOf turns the int level into text before formatting, so 14 becomes "14".
        return AppContext.getApplication().getResources()
                .getString(R.string.es, String.valueOf(batteryLevel));
    }

    @Override
    public List<Integer> getExclusiveTriggerIds() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getTraceExclusions();
    }

    @Override
    public boolean isEnabled() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getTraceActive();
    }
}
