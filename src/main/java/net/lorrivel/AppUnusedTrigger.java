/*
 * Trigger 19 offers the app manager screen once usage tracking is on and enough days have passed
 * since the time stored under "am_last_use_time". Unlike the boost triggers it extends TriggerBase
 * directly, so it supplies its own title, category, icon and intent. The schedule's log settings
 * feed its repeat, priority, exclusion and enabled values.
 */
package net.lorrivel;

import android.content.Intent;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

import net.appmanager.AppManagerActivity;

public class AppUnusedTrigger extends TriggerBase {
    long checkTime;

    @Override
    public boolean isTriggered() {
        // Both conditions are joined with &&, so with tracking off the trigger never fires,
        // whatever the gap.
        boolean hasUsageAccess = AppConfigManager.getConfig().getFlags().getTrackUsage();

        // The log delay in days, turned into milliseconds; 7 gives 604800000.
        long limit = AppConfigManager.getConfig().getScanConfig().getSchedule().getLogDelay() * 86400000L;
        // The check time is stored in a field, but only this method reads it.
        checkTime = System.currentTimeMillis();
        // With no stored time the default 0 makes the gap the whole current epoch time. That
        // passes any smaller limit, so the first check with tracking on fires.
        long lastCheckTime = Preferences.getLong(AppContext.getApplication(),
                "am_last_use_time", 0);

        return hasUsageAccess && checkTime - lastCheckTime >= limit;
    }

    @Override
    public long getRepeatInterval() {
        // The first log window element in days, converted to milliseconds.
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getLogWindows()[0] * 86400000L;
    }

    @Override
    public int getRepeatCount() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getLogWindows()[1];
    }

    @Override
    public boolean isMutuallyExclusive() {
        // Exclusive only when the log level is exactly 1.
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getLogLevel() == 1;
    }

    @Override
    public int getId() {
        return 19;
    }

    @Override
    public String getEventName() {
        return "Click_Notification_App_Manager_19";
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getLogCount();
    }

    @Override
    public String getMessage() {
        return AppContext.getApplication().getResources()
                .getString(R.string.cr);
    }

    @Override
    public List<Integer> getExclusiveTriggerIds() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getLogSkipList();
    }

    @Override
    public boolean isEnabled() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getLogEnabled();
    }

    @Override
    public String getTitle() {
        return AppContext.getApplication().getString(R.string.fe);
    }

    @Override
    public Category getType() {
        return Category.APP_MANAGER;
    }

    @Override
    public int getIconRes() {
        return R.drawable.nv;
    }

    @Override
    public Intent getIntent() {
        // Opens AppManagerActivity with a "source" extra of "Push", the same tag the group base
        // classes add.
        return new Intent(AppContext.getApplication(), AppManagerActivity.class)
                .putExtra("source", "Push");
    }
}
