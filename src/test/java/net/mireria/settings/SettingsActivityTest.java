package net.mireria.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.dramenia.FeedbackActivity;
import net.lorrivel.AppContext;
import net.lorrivel.NotificationEvent;
import net.lorrivel.Preferences;
import net.lorvono.notify.BoosterService;
import net.renneno.WhitelistActivity;
import net.velraria.info.DeviceInfoActivity;
import net.web.page.WebPageActivity;
import net.widget3.SettingItemView;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private static final int[] ROWS = {R.id.jd, R.id.je, R.id.jf, R.id.jg, R.id.jh, R.id.ji, R.id.jj, R.id.jk,
            R.id.jl, R.id.jm, R.id.jn, R.id.jo, R.id.jp, R.id.jq, R.id.jr, R.id.js, R.id.jt};

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<NotificationEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(NotificationEvent event) {
        events.add(event);
    }

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent startedService(String action) {
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private Intent next(SettingsActivity settings) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void opensWithEveryRowTitledAndHomeUpCloses() {
        SettingsActivity settings = open();
        for (int id : ROWS) {
            SettingItemView row = settings.findViewById(id);
            assertFalse("row " + settings.getResources().getResourceEntryName(id), text(row, R.id.siv_title).isEmpty());
        }
        assertEquals(settings.getString(R.string.jl), text(settings.findViewById(R.id.jd), R.id.siv_content));
        assertEquals(settings.getString(R.string.jv), text(settings.findViewById(R.id.jm), R.id.siv_content));
        assertEquals("1.0", text(settings.findViewById(R.id.ji), R.id.siv_content));
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void temperatureRowSwitchesDeviceInfoToFahrenheit() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.jd).performClick();
        assertEquals(1, Preferences.getInt(settings, "temperature_unit", 0));
        assertEquals(settings.getString(R.string.jm), text(settings.findViewById(R.id.jd), R.id.siv_content));

        settings.findViewById(R.id.jh).performClick();
        Intent info = next(settings);
        assertEquals(DeviceInfoActivity.class.getName(), info.getComponent().getClassName());
        DeviceInfoActivity device = Robolectric.buildActivity(DeviceInfoActivity.class, info).setup().get();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("86.0°F", ((TextView) device.findViewById(R.id.gd)).getText().toString());
    }

    @Test
    public void notificationBarOffCancelsTheBarAndPushSwitchPostsItsEvent() {
        Preferences.putBoolean(app, "SHOW_NOTIFICATION_BAR", true);
        BoosterService service = Robolectric.buildService(BoosterService.class).create().get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(4097));
        EventBus.getDefault().register(this);
        try {
            SettingsActivity settings = open();
            settings.findViewById(R.id.jn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(Preferences.getBoolean(app, "SHOW_NOTIFICATION_BAR", true));
            assertNull(shadowOf(notifications).getNotification(4097));

            settings.findViewById(R.id.jm).performClick();
            assertEquals(1, Preferences.getInt(app, "isNoticeOpen", 0));
            NotificationEvent last = events.get(events.size() - 1);
            assertEquals(1, last.type);
            assertFalse(last.enabled);
        } finally {
            EventBus.getDefault().unregister(this);
            service.onDestroy();
        }
    }

    @Test
    public void floatingBallRowStoresTheChoiceAndStartsTheBallWhenOn() {
        Preferences.putBoolean(app, "floating_ball_enabled", false);
        SettingsActivity settings = open();
        settings.findViewById(R.id.jk).performClick();
        assertTrue(Preferences.getBoolean(app, "floating_ball_enabled", false));
        assertNotNull(startedService("ACTION_OPEN_FLOATING_BALL"));
        settings.findViewById(R.id.jk).performClick();
        assertFalse(Preferences.getBoolean(app, "floating_ball_enabled", true));
        assertEquals(settings.getString(R.string.ju), text(settings.findViewById(R.id.jk), R.id.siv_content));
    }

    @Test
    public void linkRowsOpenPrivacyPageWhitelistAndFeedback() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.jf).performClick();
        Intent page = next(settings);
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("?language=en&country=US&channel=supocleaner"));
        WebPageActivity web = Robolectric.buildActivity(WebPageActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        settings.findViewById(R.id.jg).performClick();
        assertEquals(WhitelistActivity.class.getName(), next(settings).getComponent().getClassName());
        settings.findViewById(R.id.jj).performClick();
        assertEquals(FeedbackActivity.class.getName(), next(settings).getComponent().getClassName());
        settings.findViewById(R.id.ji).performClick();
        assertEquals(settings.getString(R.string.oe), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fiveTapsOnTheVersionRowSwitchDebugModeAndFiveMoreSwitchItBack() {
        SettingsActivity settings = open();
        View version = settings.findViewById(R.id.ju);
        for (int i = 0; i < 4; i++) {
            version.performClick();
        }
        assertFalse(Preferences.getBoolean(app, "debug_mode_enabled", false));
        version.performClick();
        assertTrue(Preferences.getBoolean(app, "debug_mode_enabled", false));
        assertTrue(AppContext.debugEnabled);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.jw).getVisibility());
        assertEquals(settings.getString(R.string.m_), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.jx).performClick();
        assertNotNull(startedService("ACTION_SHOW_CPUMONITOR"));

        for (int i = 0; i < 5; i++) {
            version.performClick();
        }
        assertFalse(Preferences.getBoolean(app, "debug_mode_enabled", true));
        assertFalse(AppContext.debugEnabled);
        assertEquals(View.GONE, settings.findViewById(R.id.jw).getVisibility());
        assertEquals(settings.getString(R.string.m9), ShadowToast.getTextOfLatestToast());
    }
}
