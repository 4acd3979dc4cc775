package net.lorrivel;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

/**
 * 알림(Notification) 관련 유틸리티
 */
public class NotificationHelper {

    private final static String TAG = NotificationHelper.class.getSimpleName();

    /**
     * Starts the service; from API 26 on as a foreground service, which posts its notification on
     * every start command. Any exception is logged and swallowed rather than thrown to the caller.
     */
    public static void startServiceSafely(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(intent);
            } else {
                context.startForegroundService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();

            Log.e(TAG, "startService : " + e.getMessage());
        }
    }

    /**
     * 포어그라운드 서비스 시, 요구되는 알림(Notification)을 생성한다.
     *
     * @param noti_channel_id : 알림을 위한 채널 아이디
     * @param contentTitle   : 알림 타이틀
     * @param contentText    : 알림 컨텐츠
     * @param notiIcon       : 알림 아이콘
     */
    public static Notification createForegroundNotification(Context context, String noti_channel_id, String contentTitle, String contentText, int notiIcon) {
        Log.d(TAG, "createForeWithNoti");

        // Uses the Context constructor and then setChannelId, which exists only on API 26 and
        // above. Callers must check the version first, as BaseForegroundService does.
        Notification.Builder builder = new Notification.Builder(context);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                new NotificationChannel(noti_channel_id, contentTitle, NotificationManager.IMPORTANCE_LOW));

        builder.setChannelId(noti_channel_id);
        if (!StringUtils.isBlank(contentTitle)) {
            Log.d(TAG, "name : " + contentTitle);
            builder.setContentTitle(contentTitle);
        }

        if (!StringUtils.isBlank(contentText)) {
            Log.d(TAG, "content : " + contentText);
            builder.setContentText(contentText);
        }

        if (notiIcon > 0) {
            Log.d(TAG, "notiIcon : " + notiIcon);
            builder.setSmallIcon(notiIcon);
        }

        return builder.build();
    }

    /**
     * Returns false for a null, finishing or restricted activity. isDestroyed is checked last, and
     * if it throws, the result is also false.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isRestricted()) {
            return false;
        }

        try {
            if (activity.isDestroyed()) {
                return false;
            } else {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
