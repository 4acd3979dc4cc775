package net.lorvono.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

import cleanphone.fastboost.junkclean.freeapp.R;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import net.battery.saver.BatteryActivity;
import net.lorrivel.AppConfigManager;
import net.lorrivel.Preferences;
import net.lorrivel.TorchManager;
import net.lorrivel.TriggerBase;

/**
 * The resident service as the app starts it: foreground start, the notification bar with its torch button, and
 * the trigger check of the scan alarm (rest hours, daily limit, priority).
 */
@RunWith(RobolectricTestRunner.class)
public class BoosterServiceTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Preferences.putBoolean(app, "floating_ball_enabled", false);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Installs the app config the way a refresh leaves it (files/app_config.json) and has the app load it. */
    static void useConfig(Context context, String scheduleJson) throws Exception {
        try (FileWriter out = new FileWriter(new File(context.getFilesDir(), "app_config.json"))) {
            out.write("{\"version\":9,\"links\":{},\"scanConfig\":{\"schedule\":" + scheduleJson + "}}");
        }
        Field holder = AppConfigManager.class.getDeclaredField("configHolder");
        holder.setAccessible(true);
        holder.set(null, null);
        assertEquals(9, AppConfigManager.getConfig().getVersion());
    }

    private BoosterService startService(Intent intent) {
        return Robolectric.buildService(BoosterService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void appStartStartsServiceInForeground() {
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("MainApplication starts the service", started);
        assertEquals(BoosterService.class.getName(), started.getComponent().getClassName());

        BoosterService service = startService(started);
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertNotNull(foreground);
        assertEquals("fore_channel_0x08", foreground.getChannelId());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("fore_channel_0x08"));
        // the scan and config alarms
        assertEquals(2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void barTorchButtonTogglesTorch() throws Exception {
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", flash);
        Preferences.putBoolean(app, "SHOW_NOTIFICATION_BAR", true);
        startService(new Intent(app, BoosterService.class));

        Notification bar = notifications.getNotification(4097);
        assertNotNull("the bar is posted", bar);
        boolean before = TorchManager.getInstance(app).isOn();
        View views = bar.contentView.apply(app, new FrameLayout(app));
        views.findViewById(R.id.xn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!before, TorchManager.getInstance(app).isOn());
    }

    private static final String BATTERY_LOW_FIRST = "{\"sleepHours\":[1,1,1,1],\"hourWindows\":[[-2,-1],[-2,-1]],"
            + "\"traceActive\":true,\"traceDelay\":101,\"traceWindows\":[1,1],\"traceInterval\":0,\"traceBounds\":-2";

    private void scan() {
        startService(new Intent(app, BoosterService.class).setAction("ACTION_SCAN"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void triggerOnDayTwoPostsOneNotificationThatOpensItsScreen() throws Exception {
        useConfig(app, BATTERY_LOW_FIRST + "}");
        Preferences.putLong(app, "firstRunTime", System.currentTimeMillis() - 2 * DAY);
        scan();

        int posted = 0;
        for (TriggerBase.Category category : TriggerBase.Category.values()) {
            posted += notifications.getNotification(category.ordinal()) == null ? 0 : 1;
        }
        assertEquals("one notification per run", 1, posted);
        Notification notice = notifications.getNotification(TriggerBase.Category.BATTERY_SAVER.ordinal());
        assertNotNull(notice);
        notice.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BatteryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Push", opened.getStringExtra("source"));
    }

    @Test
    public void lowerPriorityNumberWinsOverListOrder() throws Exception {
        // IdleHoursTrigger comes first in the list and always fires with hours [0,24); BatteryLowTrigger ranks higher.
        useConfig(app, BATTERY_LOW_FIRST + ",\"memoryEnabled\":true,\"memoryBounds\":[0,24],\"memoryWindows\":[1,1],"
                + "\"memoryCount\":0,\"networkLevel\":-1}");
        Preferences.putLong(app, "firstRunTime", System.currentTimeMillis() - 2 * DAY);
        scan();

        assertNotNull(notifications.getNotification(TriggerBase.Category.BATTERY_SAVER.ordinal()));
        assertNull(notifications.getNotification(TriggerBase.Category.POWER_BOOST.ordinal()));
    }

    @Test
    public void nothingDuringRestHoursOrOnDayOne() throws Exception {
        useConfig(app, BATTERY_LOW_FIRST.replace("[[-2,-1],[-2,-1]]", "[[0,24],[0,0]]") + "}");
        Preferences.putLong(app, "firstRunTime", System.currentTimeMillis() - 2 * DAY);
        scan();
        assertNull("rest hours", notifications.getNotification(TriggerBase.Category.BATTERY_SAVER.ordinal()));

        // default limits {0,2,4,6}: no notification within the first day
        useConfig(app, BATTERY_LOW_FIRST.replace("\"sleepHours\":[1,1,1,1],", "") + "}");
        Preferences.putLong(app, "firstRunTime", System.currentTimeMillis() - DAY / 2);
        scan();
        assertNull("day one", notifications.getNotification(TriggerBase.Category.BATTERY_SAVER.ordinal()));
    }
}
