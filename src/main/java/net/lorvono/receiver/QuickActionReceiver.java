/*
 * Handles quick-action and system-state broadcasts: quick actions toggle Wi-Fi or the torch, state
 * changes post an ItemEvent code on the default EventBus, and then the booster service is asked to
 * redraw its notification bar.
 */
package net.lorvono.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import net.lorrivel.NotificationHelper;
import net.lorrivel.FlashlightManager;
import net.lorrivel.TorchManager;
import net.lorrivel.WifiToggler;
import net.lorrivel.Events;
import org.greenrobot.eventbus.EventBus;
import net.lorvono.notify.BoosterService;

public class QuickActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Unknown actions fall through with no state event.
        if (intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "mobi.supo.cleaner.action.wifi":
                // Only toggles; no ItemEvent is posted for this action.
                WifiToggler.getInstance(context).toggle();
                break;
            case "mobi.supo.cleaner.action.torch":
                // From Android M the torch goes through TorchManager; older versions use
                // FlashlightManager.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TorchManager.getInstance(context).toggle();
                } else {
                    FlashlightManager.getInstance().toggle();
                }
                EventBus.getDefault().post(new Events.ItemEvent(3));
                break;
            case "android.net.wifi.WIFI_STATE_CHANGED":
                WifiToggler.getInstance(context).saveState();
                EventBus.getDefault().post(new Events.ItemEvent(1));
                break;
            case "android.media.RINGER_MODE_CHANGED":
                EventBus.getDefault().post(new Events.ItemEvent(4));
                break;
            case "android.bluetooth.adapter.action.STATE_CHANGED":
                EventBus.getDefault().post(new Events.ItemEvent(5));
                break;
            case "android.net.conn.CONNECTIVITY_CHANGE":
                EventBus.getDefault().post(new Events.ItemEvent(2));
                break;
        }
        // Refresh the notification bar after every broadcast.
        Intent serviceIntent = new Intent(context, BoosterService.class);
        serviceIntent.setAction("ACTION_UPDATE_NOTIFICATION_BAR");
        NotificationHelper.startServiceSafely(context, serviceIntent);
    }
}
