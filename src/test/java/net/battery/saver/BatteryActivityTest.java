package net.battery.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cleanphone.fastboost.junkclean.freeapp.R;
import net.boost.BoostTestApps;
import net.elrarix.page.ResultPageActivity;
import net.lorrivel.PowerOptimizeSettings;

/** Battery saver: remaining time at 40 %, Optimize stops the apps, time gained, result type 10. */
@RunWith(RobolectricTestRunner.class)
public class BatteryActivityTest {

    @After
    public void realSchedulers() {
        io.reactivex.plugins.RxJavaPlugins.reset();
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BoostTestApps.install(app, "com.example.alpha", "com.example.beta");
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @Test
    public void optimizeStopsAppsShowsGainAndOpensResult() {
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class,
                new Intent(app, BatteryActivity.class).putExtra("source", "Push")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String remaining = ((TextView) activity.findViewById(R.id.battery_time)).getText().toString();
        assertTrue(remaining, remaining.matches(".*\\d+ h \\d+ min"));
        assertEquals(((TextView) activity.findViewById(R.id.u6)).getCurrentTextColor(), ((TextView) activity.findViewById(R.id.u8)).getCurrentTextColor());

        activity.findViewById(R.id.battery_optimize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertTrue(shadowOf(am).getBackgroundPackage().startsWith("com.example."));
        assertEquals("8 MIN", ((TextView) activity.findViewById(R.id.q8)).getText().toString());
        assertEquals(8, PowerOptimizeSettings.getImproveMinutes(app));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultPageActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(10, result.getIntExtra("resultType", 0));
        assertEquals("Push", result.getStringExtra("source"));
    }
}
