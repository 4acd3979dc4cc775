/*
 * Trigger 17 reuses the photo base test as it is. Its own id, event name and message, and the
 * schedule's ui windows, interval, mode, exclusions and active flag, set it apart from trigger 16.
 * Its last check time is stored under its own id, so the two photo triggers scan independently.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

public class PhotoOldTrigger extends PhotoCleanBase {
    @Override
    public boolean isTriggered() {
        return super.isTriggered();
    }

    @Override
    public long getRepeatInterval() {
        // The first ui window element in days, times 86400000 ms.
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getUiWindows()[0] * 86400000L;
    }

    @Override
    public int getRepeatCount() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getUiWindows()[1];
    }

    @Override
    public boolean isMutuallyExclusive() {
        // Exclusive only when the ui interval value is exactly 1.
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getUiInterval() == 1;
    }

    @Override
    public int getId() {
        return 17;
    }

    @Override
    public String getEventName() {
        return "Notification_Photo_17";
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getUiMode();
    }

    @Override
    public String getMessage() {
        return AppContext.getApplication().getString(R.string.ie);
    }

    @Override
    public List<Integer> getExclusiveTriggerIds() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getUiExclusions();
    }

    @Override
    public boolean isEnabled() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getUiActive();
    }
}
