package net.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import cleanphone.fastboost.junkclean.freeapp.R;
import net.boost.BoostTestApps;
import net.elrarix.page.ResultPageActivity;
import net.lorrivel.ForceStopService;

/** Power boost: each checked app's details page in turn, then the result page with the count. */
@RunWith(RobolectricTestRunner.class)
public class PowerBoostActivityTest {

    @After
    public void realSchedulers() {
        io.reactivex.plugins.RxJavaPlugins.reset();
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BoostTestApps.install(app, "com.example.alpha", "com.example.beta");
    }

    private PowerBoostActivity hibernate() {
        PowerBoostActivity activity = Robolectric.buildActivity(PowerBoostActivity.class,
                new Intent(app, PowerBoostActivity.class).putExtra("source", "Result")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.power_boost_button).performClick();
        return activity;
    }

    @Test
    public void stopsEachAppThroughItsDetailsPageThenShowsCount() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + ForceStopService.class.getName());
        PowerBoostActivity activity = hibernate();
        ShadowActivity shadow = shadowOf(activity);
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ShadowActivity.IntentForResult details = shadow.getNextStartedActivityForResult();
            assertNotNull("details page " + i, details);
            assertEquals(1024, details.requestCode);
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.getAction());
            assertEquals("package", details.intent.getData().getScheme());
            shadow.receiveResult(details.intent, Activity.RESULT_CANCELED, null);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadow.getNextStartedActivity();
        assertEquals(ResultPageActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("resultType", 0));
        assertEquals("2", result.getStringExtra("resultSize"));
        assertEquals("Result", result.getStringExtra("source"));
    }

    @Test
    public void withoutTheServiceOpensAccessibilitySettingsAndGuide() {
        PowerBoostActivity activity = hibernate();
        ShadowActivity shadow = shadowOf(activity);
        // the guide opens last, over the accessibility settings
        assertEquals(PowerBoostActivity.GuideActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadow.getNextStartedActivity().getAction());

        // the guide plays its demo; its button closes it
        PowerBoostActivity.GuideActivity guide = Robolectric.buildActivity(PowerBoostActivity.GuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(guide.findViewById(R.id.ea).getHeight() > 0);
        guide.findViewById(R.id.ea).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void packageExtraListsOnlyThatApp() {
        PowerBoostActivity activity = Robolectric.buildActivity(PowerBoostActivity.class,
                new Intent(app, PowerBoostActivity.class).putExtra("power_app_package_name", "com.example.beta"))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((android.widget.TextView) activity.findViewById(R.id.iv)).getText().toString());
        // with that app unticked, the result page gets no count ("already at its best")
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + ForceStopService.class.getName());
        ((android.view.ViewGroup) activity.findViewById(R.id.power_boost_list)).getChildAt(0).performClick();
        activity.findViewById(R.id.power_boost_button).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity().getStringExtra("resultSize"));
    }
}
