package net.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.lorrivel.EventReporter;

/**
 * Receives the swipe-away of a trigger notification and reports its "deleteAction" event.
 */
public class DeleteNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("deleteAction");
        if (action != null) {
            EventReporter.reportEvent(action, null, null);
        }
    }
}
