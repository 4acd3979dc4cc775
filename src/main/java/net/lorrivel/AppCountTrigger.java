/*
 * Trigger 10, in the power boost group, fires when the count of boostable apps from BoosterService
 * exceeds the schedule's storage interval value. isTriggered stores that count, and getMessage
 * formats it into the text, so the message is only current after isTriggered has run. Every other
 * method reads one schedule setting on each call.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

import net.lorvono.notify.BoosterService;

public class AppCountTrigger extends PowerBoostBase {
    private int appCount = 0;


    @Override
    public boolean isTriggered() {
        // Stored in a field for getMessage; before the first isTriggered call it stays 0.
        appCount = BoosterService.countBoostableApps();
        // Strictly greater: with a limit of 5, five apps do not fire and six do.
        return (appCount > AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getStorageInterval());
    }

    @Override
    public long getRepeatInterval() {
        // The first storage window element counts days, and 86400000 ms is one day, so 2 gives
        // 172800000 ms.
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getStorageWindows()[0] * 86400000L;
    }

    @Override
    public int getRepeatCount() {
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getStorageWindows()[1];
    }

    @Override
    public boolean isMutuallyExclusive() {
        // Only the value 1 means exclusive; 0, 2 or any other value does not.
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getStorageCount() == 1;
    }

    @Override
    public int getId() {
        return 10;
    }

    @Override
    public String getEventName() {
        return "Notification_Background_Apps_10";
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getMemoryLevel();
    }

    @Override
    public String getMessage() {
        return AppContext.getApplication().getString(R.string.hb, appCount);
    }

    @Override
    public List<Integer> getExclusiveTriggerIds() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getStorageSkipList();
    }

    @Override
    public boolean isEnabled() {
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getStorageEnabled();
    }
}
