/*
 * Trigger 4, in the MireRia group, fires when the free share of external storage drops to or below
 * the schedule's wake delay value. isTriggered stores that share, and getMessage shows it as a
 * whole percent. As a MireRiaBase subclass it gets the junk clean category, its screen and the
 * full scan check interval, though this test does not call isCheckDue.
 */
package net.lorrivel;

import android.os.Environment;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

public class StorageFullTrigger extends MireRiaBase {
    private double freeStoragePercent;

    @Override
    public boolean isTriggered() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        long totalStorage = MemoryUtil.getTotalStorage(path);
        // A zero or negative total skips the division and returns false, leaving the last stored
        // share unchanged.
        if (totalStorage > 0) {
            long usedStorage = MemoryUtil.getUsedStorage(path);
            // The free share. For example, total 64 with 60 used gives 6.25.
            freeStoragePercent = (totalStorage - usedStorage) * 100.0 / totalStorage;
            // At or below the limit: with a limit of 10, the 6.25 share fires.
            if (freeStoragePercent <= AppConfigManager.getConfig()
                    .getScanConfig().getSchedule().getWakeDelayMs())
                return true;
        }
        return false;
    }

    @Override
    public long getRepeatInterval() {
        // The first wake bound in days, converted to milliseconds.
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getWakeBounds()[0] * 86400000L;
    }

    @Override
    public int getRepeatCount() {
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getWakeBounds()[1];
    }

    @Override
    public boolean isMutuallyExclusive() {
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getWakeCount() == 1;
    }

    @Override
    public int getId() {
        return 4;
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getBatteryMin();
    }

    @Override
    public String getEventName() {
        return "Notification_Junk_Clean_4";
    }

    @Override
    public String getMessage() {
        // The cast truncates, so 6.25 shows as "6%".
        return AppContext.getApplication().getString(R.string.o6,
                (int) freeStoragePercent + "%");
    }


    @Override
    public List<Integer> getExclusiveTriggerIds() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getWakeSkipList();
    }

    @Override
    public boolean isEnabled() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getWakeEnabled();
    }

}
