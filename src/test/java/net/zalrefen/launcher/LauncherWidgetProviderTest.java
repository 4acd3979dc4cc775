package net.zalrefen.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.norrilor.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherWidgetProviderTest {

    @Test
    public void thePlacedWidgetsClickOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(LauncherWidgetProvider.class, R.layout.b2);
        PendingIntent click = PendingIntent.getActivity(app, 0, new Intent(app, HomeActivity.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        click.send();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4097, opened.getIntExtra("action", 0));
    }
}
