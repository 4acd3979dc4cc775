/*
 * Trigger 16 uses the photo base test unchanged. It differs from trigger 17 only in its id, event
 * name, message and the schedule's ui bounds, count, delay and skip list. Because isCheckDue keys
 * its stored time by id, its checks are timed apart from those of trigger 17.
 */
package net.lorrivel;

import java.util.List;

public class PhotoDuplicateTrigger extends PhotoCleanBase {
    @Override
    public boolean isTriggered() {
        return super.isTriggered();
    }

    @Override
    public long getRepeatInterval() {
        // The first ui bound in days, converted to milliseconds.
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getUiBounds()[0] * 86400000L;
    }

    @Override
    public int getRepeatCount() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getUiBounds()[1];
    }

    @Override
    public boolean isMutuallyExclusive() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getUiCount() == 1;
    }

    @Override
    public int getId() {
        return 16;
    }

    @Override
    public String getEventName() {
        return "Notification_Photo_16";
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getUiDelay();
    }

    @Override
    public String getMessage() {
        // The message is looked up by a numeric resource id rather than by an R field.
        return AppContext.getApplication().getString(2131296594);
    }

    @Override
    public List<Integer> getExclusiveTriggerIds() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getUiSkipList();
    }

    @Override
    public boolean isEnabled() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getUiEnabled();
    }
}
