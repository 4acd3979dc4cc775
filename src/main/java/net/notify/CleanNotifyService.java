package net.notify;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import net.boost.PhoneBoostActivity;

/**
 * Target of the memory notification's button (CleanNotification): "...showclean" opens phone boost.
 */
public class CleanNotifyService extends Service {
    public static final String ACTION_SHOW_CLEAN = "cleanphone.fastboost.junkclean.freeapp.showclean";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_SHOW_CLEAN.equals(intent.getAction())) {
            startActivity(new Intent(this, PhoneBoostActivity.class)
                    .putExtra("source", "Notification")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
