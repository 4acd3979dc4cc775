package net.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import net.lorrivel.AppConfigManager;
import net.lorrivel.AppContext;
import net.lorrivel.BatteryLowTrigger;
import net.lorrivel.Logger;
import net.lorrivel.Preferences;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppContext.debugEnabled = false;
    }

    private void battery(int level, int scale) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBatteryLowTriggerFiresOnlyBelowItsThreshold() {
        assertEquals(100, MainApplication.getBatteryInfo().getLevel());
        int threshold = AppConfigManager.getConfig().getScanConfig().getSchedule().getTraceDelay();

        battery(threshold - 1, 100);
        assertEquals(threshold - 1, MainApplication.getBatteryInfo().getLevel());
        assertTrue(new BatteryLowTrigger().isTriggered());

        battery(threshold * 2, 200);
        assertEquals(threshold, MainApplication.getBatteryInfo().getLevel());
        assertFalse(new BatteryLowTrigger().isTriggered());
    }

    @Test
    public void remainingTimeFollowsTheLevel() {
        battery(50, 100);
        assertEquals(Arrays.asList(12, 0), MainApplication.getBatteryInfo().getRemainingTime());
        battery(1, 100);
        assertEquals(Arrays.asList(0, 14), MainApplication.getBatteryInfo().getRemainingTime());
    }

    @Test
    public void debugOutputFollowsTheStoredDebugMode() {
        Logger.debug("before");
        Preferences.putBoolean("debug_mode_enabled", true);
        app.onCreate();
        Logger.debug("after");
        assertEquals(1, ShadowLog.getLogsForTag("accelerare").stream()
                .filter(log -> log.type == Log.DEBUG && log.msg.matches("before|after")).count());
        assertTrue(AppContext.debugEnabled);
    }
}
