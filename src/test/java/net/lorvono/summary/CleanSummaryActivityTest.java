package net.lorvono.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.daldavel.SplashActivity;
import net.lorrivel.Preferences;
import net.lorrivel.SizeFormatter;

@RunWith(RobolectricTestRunner.class)
public class CleanSummaryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private CleanSummaryActivity open() {
        Intent intent = new Intent(app, CleanSummaryActivity.class).putExtra("NotificationBar", "protect");
        return Robolectric.buildActivity(CleanSummaryActivity.class, intent).setup().get();
    }

    private static String text(CleanSummaryActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDaysSinceFirstRunAndTheSavedTotalsThenSharesThem() {
        Preferences.putLong(app, "firstRunTime", System.currentTimeMillis() - 36L * 60 * 60 * 1000);
        Preferences.putLong(app, "Bar_SAVED_TOTAL", 5L * 1024 * 1024);
        Preferences.putLong(app, "Bar_RISKY_TOTAL", 3L);
        CleanSummaryActivity screen = open();
        assertEquals(app.getString(R.string.el, 2), text(screen, R.id.j3));
        assertEquals(app.getString(R.string.en, SizeFormatter.formatSize(5L * 1024 * 1024)), text(screen, R.id.j5));
        assertEquals(app.getString(R.string.em, 3), text(screen, R.id.j7));
        assertEquals(app.getString(R.string.ej, 0), text(screen, R.id.j6));

        screen.findViewById(R.id.j8).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app.getString(R.string.l0, SizeFormatter.formatSize(0L), "http://m.onelink.me/YOUR_LINK_ID"),
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theBannerOpensTheAppFromTheStart() {
        CleanSummaryActivity screen = open();
        screen.findViewById(R.id.j2).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
