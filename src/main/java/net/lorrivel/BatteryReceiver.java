package net.lorrivel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the charger while the resident service runs: plugging it in or out refreshes the notification bar.
 */
public class BatteryReceiver extends BroadcastReceiver {

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        context.registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debugAll("BatteryReceiver", intent.getAction());
        Intent serviceIntent = new Intent(context, net.lorvono.notify.BoosterService.class);
        serviceIntent.setAction("ACTION_UPDATE_NOTIFICATION_BAR");
        NotificationHelper.startServiceSafely(context, serviceIntent);
    }
}
