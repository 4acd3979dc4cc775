package net.zalrefen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.norrilor.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class ScoreCircleViewTest {

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void usedAndTotalMemoryShowTheUnitOnce() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String text = ((TextView) home.findViewById(R.id.pv)).getText().toString();
        assertTrue(text, text.matches("[0-9.,]+/[0-9.,]+ [KMGT]?B"));
    }
}
