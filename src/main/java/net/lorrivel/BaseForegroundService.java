/*
 * Puts a subclass service into the foreground on API 26 and later, each time it is started. The
 * subclass supplies the notification id, channel, title, text and icon. Non-positive numbers and
 * blank strings fall back to class-wide defaults before the notification is built. Below API 26 no
 * notification is posted and onDestroy does not call stopForeground.
 */
package net.lorrivel;

import android.app.Service;
import android.content.Intent;
import android.os.Build;

/**
 * 포어그라운드 서비스를 위한 추상 클래스
 */
public abstract class BaseForegroundService extends Service {

    /**
     * These fallbacks are shared by every subclass. setChannelId changes the channel default for
     * all of them.
     */
    private static int notificationId = 8;
    private static String channelId = "fore_channel_0x08";
    private static String title = "AppService";
    private static String contentText = "AppServiceRun";
    private static int iconRes = 0;

    public BaseForegroundService() {
    }

    public abstract int getNotificationId();

    public abstract String getChannelId();

    public abstract String getTitle();

    public abstract String getContentText();

    public abstract int getIconRes();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();

        return super.onStartCommand(intent, flags, startId);
    }

    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int nId = getNotificationId();
            String chanId = getChannelId();
            String cTitle = getTitle();
            String cText = getContentText();
            int icon = getIconRes();

            if (nId <= 0)
                nId = notificationId;
            if (StringUtils.isBlank(chanId))
                chanId = channelId;
            if (StringUtils.isBlank(cTitle))
                cTitle = title;
            if (StringUtils.isBlank(cText))
                cText = contentText;
            if (icon <= 0)
                icon = iconRes;

            // Example: a subclass returning 0 for the id and a blank title is posted under id 8
            // with the title "AppService".
            startForeground(nId, NotificationHelper.createForegroundNotification(getApplicationContext(), chanId, cTitle, cText, icon));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }

    public static void setChannelId(String channelId) {
        BaseForegroundService.channelId = channelId;
    }
}
