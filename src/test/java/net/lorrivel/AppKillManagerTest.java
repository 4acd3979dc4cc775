package net.lorrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import net.boost.BoostTestApps;

/** Battery saver's stop step spares the user's whitelist and works with none stored. */
@RunWith(RobolectricTestRunner.class)
public class AppKillManagerTest {

    @After
    public void realSchedulers() {
        io.reactivex.plugins.RxJavaPlugins.reset();
    }


    @Test
    public void whitelistedAppIsSparedAndNoWhitelistIsNoError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BoostTestApps.install(app, "com.example.alpha", "com.example.beta");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        final boolean[] done = new boolean[1];
        AppKillManager.KillCallback callback = () -> done[0] = true;

        new AppKillManager(app).killApps(Arrays.asList(new AppItem(app, "com.example.beta"),
                new AppItem(app, "com.example.alpha")), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.alpha", shadowOf(am).getBackgroundPackage());
        assertTrue(done[0]);

        AppIgnoreStore.addIgnored("com.example.alpha", app);
        new AppKillManager(app).killApps(Arrays.asList(new AppItem(app, "com.example.beta"),
                new AppItem(app, "com.example.alpha")), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.beta", shadowOf(am).getBackgroundPackage());
    }
}
