package net.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import cleanphone.fastboost.junkclean.freeapp.R;
import net.elrarix.page.ResultPageActivity;
import net.lorrivel.AppJunkItem;

/** Phone boost: running apps listed, the checked ones stopped, result page type 3. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBoostActivityTest {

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

    @Test
    public void boostStopsTheCheckedAppAndOpensResult() {
        PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class,
                new Intent(app, PhoneBoostActivity.class).putExtra("source", "Main")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.phone_boost_list);
        assertEquals(2, list.getAdapter().getCount());
        List<String> listed = Arrays.asList(((AppJunkItem) list.getAdapter().getItem(0)).packageName,
                ((AppJunkItem) list.getAdapter().getItem(1)).packageName);
        assertTrue(listed.containsAll(Arrays.asList("com.example.alpha", "com.example.beta")));
        // uncheck the second app by tapping its row
        list.getAdapter().getView(1, null, list).performClick();
        ((AppJunkItem) list.getAdapter().getItem(0)).size = 165L << 20;

        activity.findViewById(R.id.phone_boost_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals(listed.get(0), shadowOf(am).getBackgroundPackage());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertNotNull(result);
        assertEquals(ResultPageActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("resultType", 0));
        assertEquals("Main", result.getStringExtra("source"));
        assertNotNull(result.getStringExtra("resultSize"));
        assertEquals(165L << 20, net.lorrivel.Preferences.getLong(app, "Bar_BOOST_TOTAL", 0L));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nothingCheckedFromShortcutOpensResultWithoutSize() {
        PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class,
                new Intent(app, PhoneBoostActivity.class).putExtra("from_shortcut", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.phone_boost_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.getAdapter().getView(i, null, list).performClick();
        }
        activity.findViewById(R.id.phone_boost_button).performClick();

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, result.getIntExtra("resultType", 0));
        assertEquals(null, result.getStringExtra("resultSize"));
        // pinned shortcuts give no source; the result page still gets one
        assertEquals("Shortcut", result.getStringExtra("source"));
    }

    @Test
    public void filterLeavesOutSelfWhitelistNoShowAndDuplicates() {
        app.getSharedPreferences("white_list", Context.MODE_PRIVATE).edit()
                .putStringSet("selected_app_name_set", new HashSet<>(Collections.singletonList("com.example.beta"))).commit();
        List<String> kept = PhoneBoostActivity.filterApps(app, Arrays.asList(app.getPackageName(),
                "com.example.alpha", "com.example.beta", "com.android.bluetooth", "com.example.alpha"));
        assertEquals(Collections.singletonList("com.example.alpha"), kept);
    }
}
