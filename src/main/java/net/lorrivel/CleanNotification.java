/*
 * Keeps an ongoing status notification that shows the device memory-usage percentage and is
 * refreshed every two seconds. showNotification disposes any earlier timer and then starts an
 * RxJava interval whose ticks run on the main thread. Each tick rebuilds a RemoteViews layout,
 * sets its click to start CleanNotifyService, picks an image from the percentage, and posts the
 * notification under one fixed ID so it replaces itself. On Android O and later a low-importance
 * channel is registered before building; older versions use the support-library builder.
 */
package net.lorrivel;

import io.reactivex.disposables.Disposable;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import android.support.v4.app.NotificationCompat;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.notify.CleanNotifyService;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public class CleanNotification {
    /**
     * The single live timer. It is kept so that a later showNotification call can stop it first;
     * otherwise each call would add one more two-second update loop.
     */
    private static Disposable updateSubscription;
    private static int getNotificationId(){
        // The same ID in every process, so a restarted process replaces its earlier notification.
        // The same number is also used as the notification channel ID on Android O and later.
        return 10000;
    }

    /**
     * Safe to call repeatedly because only the newest timer stays active. The first update appears
     * two seconds after the call, since interval waits one period before its first tick. Only this
     * method disposes the timer.
     */
    public static void showNotification(final Context context) {
        if (updateSubscription != null)
            updateSubscription.dispose();
        updateSubscription = Observable.interval(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        NotificationManager notifyMgr = (NotificationManager) AppContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                        RemoteViews remoteViews = new RemoteViews(AppContext.getApplication().getPackageName(), R.layout.el);

                        Intent serviceIntent = new Intent(AppContext.getApplication(), CleanNotifyService.class);
                        serviceIntent.setAction("cleanphone.fastboost.junkclean.freeapp.showclean");
                        // Request code 1 with FLAG_UPDATE_CURRENT makes every tick reuse the same
                        // PendingIntent rather than create a new one.
                        PendingIntent pendingIntent = PendingIntent.getService(AppContext.getApplication(), 1, serviceIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        remoteViews.setOnClickPendingIntent(R.id.xz, pendingIntent);

                        // The value is logged and shown as text such as "57%", and the same value
                        // selects the image below.
                        int percent = MemoryInfoProvider.getMemoryInfo().getPercent();
                        Log.d("NOTI_TEST", "percent : " + percent);
                        remoteViews.setTextViewText(R.id.y1, "" + percent + "%");
                        // There are three bands: above 60 uses nl, 41 to 60 uses nn, and 40 or
                        // below uses nm. For example, 61 gives nl, 60 gives nn and 40 gives nm.
                        if (percent > 60) {
                            remoteViews.setImageViewResource(R.id.y2, R.drawable.nl);
                        } else if (percent > 40) {
                            remoteViews.setImageViewResource(R.id.y2, R.drawable.nn);
                        } else {
                            remoteViews.setImageViewResource(R.id.y2, R.drawable.nm);
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel notificationChannel = new NotificationChannel(getNotificationId()+"",
                                    AppContext.getApplication().getString(R.string.ht),
                                    NotificationManager.IMPORTANCE_LOW);
                            notificationChannel.enableLights(false);
                            notificationChannel.enableVibration(false);
                            // This runs on every tick. Registering a channel ID that already
                            // exists does not reset the user's settings for that channel.
                            notifyMgr.createNotificationChannel(notificationChannel);
                            Notification.Builder nBuilder = new Notification.Builder(AppContext.getApplication(),getNotificationId()+"");
                            nBuilder.setOngoing(true);
                            nBuilder.setAutoCancel(false);
                            nBuilder.setCustomContentView(remoteViews);
                            nBuilder.setTicker(AppContext.getApplication().getString(R.string.ht));
                            nBuilder.setSmallIcon(R.mipmap.yb_ic_launcher);
                            Notification notification = nBuilder.build();
                            // Assigning flags replaces whatever the builder set with exactly these
                            // two, so the notification stays ongoing and is not removed by
                            // clear-all.
                            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
                            // Posting under the same ID replaces the previous notification, so
                            // each tick updates one entry in place.
                            notifyMgr.notify(getNotificationId(), notification);
                        }else{
                            // Before Android O there are no channels, so the support builder is
                            // created without a channel ID.
                            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(AppContext.getApplication());
                            nBuilder.setOngoing(true);
                            nBuilder.setAutoCancel(false);
                            nBuilder.setContent(remoteViews);
                            nBuilder.setTicker(AppContext.getApplication().getString(R.string.ht));
                            nBuilder.setSmallIcon(R.mipmap.yb_ic_launcher);
                            Notification notification = nBuilder.build();
                            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
                            notifyMgr.notify(getNotificationId(), notification);
                        }
                    }
                });
    }
}
