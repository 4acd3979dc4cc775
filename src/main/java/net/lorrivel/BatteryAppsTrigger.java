/*
 * Trigger 13, in the power boost group, fires when battery charge is low and many boostable apps
 * are present at the same time. isTriggered reads both values into fields, and getMessage then
 * formats the app count, so it depends on isTriggered having run first. The battery reading comes
 * from the last sticky battery broadcast, with a neutral fallback when that lacks data.
 */
package net.lorrivel;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

import net.lorvono.notify.BoosterService;

public class BatteryAppsTrigger extends PowerBoostBase {

    private int appCount;
    private float batteryLevel;

    @Override
    public boolean isTriggered() {
        appCount = BoosterService.countBoostableApps();

        batteryLevel = getBatteryLevel();

        // Both must hold: battery at or below the cpu delay value, and the app count at or above
        // the cpu interval value. For example, with limits 20 and 5, 18.0 percent and 5 apps fire,
        // while 21.0 percent does not.
        return (batteryLevel <= AppConfigManager.getConfig().getScanConfig().getSchedule().getCpuDelay())
                && (appCount >= AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getCpuInterval());
    }

    @Override
    public long getRepeatInterval() {
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getCpuBounds()[0] * 86400000L;
    }

    @Override
    public int getRepeatCount() {
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getCpuBounds()[1];
    }

    @Override
    public boolean isMutuallyExclusive() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getCpuCount() == 1;
    }

    @Override
    public int getId() {
        return 13;
    }

    @Override
    public String getEventName() {
        return "Notification_Background_Apps_13";
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getUiLevel();
    }

    @Override
    public String getMessage() {
        return AppContext.getApplication().getString(R.string.e3, appCount);
    }


    @Override
    public List<Integer> getExclusiveTriggerIds() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getCpuSkipList();
    }

    /**
     * 返回电池电量百分比
     */
    private float getBatteryLevel() {
        // -1 marks a missing value, so the fallback below catches a null intent and an absent
        // extra alike.
        int level = -1;
        int scale = -1;
        // Passing a null receiver registers nothing and just returns the current sticky battery
        // intent, or null.
        Intent batteryIntent = AppContext.getApplication().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }
        if (level == -1 || scale == -1) {
            // 50 percent is returned when either value is missing, so an unknown level only passes
            // the test when the configured limit is at least 50.
            return 50.f;
        }
        // Level over scale as a percentage; level 120 with scale 200 gives 60.0.
        return ((float) level / (float) scale) * 100.0f;
    }

    @Override
    public boolean isEnabled() {
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getCpuEnabled();
    }
}
