/*
 * Schedules a repeating wake-up alarm that broadcasts back to this receiver, and on each delivery
 * starts BoosterService on devices below API 26. scheduleAlarm first looks for an existing
 * PendingIntent built from the same intent, so repeated calls with one action do not stack alarms.
 */
package net.lorvirio;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import net.lorrivel.Logger;
import net.lorvono.notify.BoosterService;

public class AlarmReceiver extends BroadcastReceiver {
    
    private static final Logger logger = Logger.getLogger(AlarmReceiver.class.getSimpleName());
    
    
    public static void scheduleAlarm(Context context, String action, long interval) {

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        // Prevent the alarm from being scheduled twice.
        if (!isAlarmScheduled(context, intent) && interval > 0) {
            // Request code 0 and the same intent must match the lookup in isAlarmScheduled, since
            // a PendingIntent is identified by them.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(alarmIntent);//取消之前的alarm.set()
            // The first alarm fires after a sixteenth of the interval. For example, interval
            // 3,200,000 ms fires first after 200,000 ms and then every 3,200,000 ms, counted on
            // elapsed time that includes deep sleep.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + (interval / 16),
                    interval,
                    alarmIntent);
        }
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        logger.debug("onReceive intent:" + intent);
        // Any Throwable from starting the service is caught and printed, so it does not propagate
        // out of onReceive.
        try {
            // BoosterService is started from here only below API 26.
            if (Build.VERSION.SDK_INT < 26) {
                BoosterService.start(context, "receiver");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Is alarm scheduled boolean.
     *
     * @param context the context
     * @param intent  the intent
     * @return true if this alarm receiver has already been scheduled.
     */
    private static final boolean isAlarmScheduled(Context context, Intent intent) {
        // With FLAG_NO_CREATE, getBroadcast returns null instead of creating a PendingIntent, so a
        // non-null result means a matching one already exists.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
    }
}
