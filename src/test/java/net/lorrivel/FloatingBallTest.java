package net.lorrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import net.boost.PhoneBoostActivity;
import net.lorvono.notify.BoosterService;

/**
 * The floating ball as the Settings switch turns it on: Settings sets the preference and sends
 * ACTION_OPEN_FLOATING_BALL to the service.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingBallTest {

    @Before
    @After
    public void removeBall() {
        FloatingBallManager.getInstance().removeWidget();
    }

    private static <T extends View> T findOverlay(Application app, Class<T> type) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    @Test
    public void enabledBallShowsOverlayThatOpensPhoneBoost() {
        Application app = RuntimeEnvironment.getApplication();
        Preferences.putBoolean(app, "floating_ball_enabled", true);
        Robolectric.buildService(BoosterService.class,
                new Intent(app, BoosterService.class).setAction("ACTION_OPEN_FLOATING_BALL")).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        FloatingBall ball = findOverlay(app, FloatingBall.class);
        assertNotNull("the ball is added as an overlay", ball);
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) ball.getLayoutParams()).type);

        ball.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneBoostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Ball", opened.getStringExtra("source"));

        ball.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("a long press opens the panel", findOverlay(app, FloatingBallView.class));
    }
}
