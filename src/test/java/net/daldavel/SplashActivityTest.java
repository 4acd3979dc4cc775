package net.daldavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.gallemex.agree.TermsAgreeActivity;
import net.lorrivel.Preferences;
import net.norrilor.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartOpensHomeAndAnEarlierDeclineOpensTerms() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Preferences.putBoolean(RuntimeEnvironment.getApplication(), "is_agreed_terms", false);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(TermsAgreeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
