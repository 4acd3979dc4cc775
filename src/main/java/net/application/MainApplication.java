package net.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import memory.fastclean.booster.bean.BatteryInfo;

import net.lorrivel.AppContext;
import net.lorrivel.AppManagerContext;
import net.lorrivel.InitReporter;
import net.lorrivel.Preferences;
import net.lorvono.notify.BoosterService;

/**
 * The application: runs the start-up duties and keeps the latest battery state.
 */
public class MainApplication extends AppContext {
    /** 1 when the swipe feature is switched on in Settings; kept for the process only. */
    public static int swipeOpen = 0;

    private static MainApplication instance;
    private static volatile BatteryInfo batteryInfo = new BatteryInfo(null);

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        debugEnabled = Preferences.getBoolean(this, "debug_mode_enabled", false);

        // The battery broadcast is sticky, so the current state arrives at once.
        Intent sticky = registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                batteryInfo = new BatteryInfo(intent);
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        batteryInfo = new BatteryInfo(sticky);

        AppManagerContext.init(this, getPackageName(), getVersionName());
        InitReporter.reportInit(this);
        BoosterService.start(this, "app");
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Never null: a full battery until the first broadcast is seen.
     */
    public static BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }
}
