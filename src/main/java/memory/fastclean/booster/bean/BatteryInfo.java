package memory.fastclean.booster.bean;

import android.content.Intent;
import android.os.BatteryManager;

import java.util.Arrays;
import java.util.List;

/**
 * The battery state read from an ACTION_BATTERY_CHANGED broadcast.
 */
public class BatteryInfo {
    /** Estimated use time of a full battery, in minutes. */
    private static final int FULL_BATTERY_MINUTES = 24 * 60;

    private int level = 100;

    /**
     * A null intent gives a full battery.
     */
    public BatteryInfo(Intent intent) {
        if (intent == null) {
            return;
        }
        int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (raw >= 0 && scale > 0) {
            level = raw * 100 / scale;
        }
    }

    /** Charge in percent. */
    public int getLevel() {
        return level;
    }

    /**
     * The estimated use time left at this level, as [hours, minutes].
     */
    public List<Integer> getRemainingTime() {
        int minutes = level * FULL_BATTERY_MINUTES / 100;
        return Arrays.asList(minutes / 60, minutes % 60);
    }
}
