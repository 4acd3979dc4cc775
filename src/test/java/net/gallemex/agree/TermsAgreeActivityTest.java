package net.gallemex.agree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.boost.PhoneBoostActivity;
import net.lorrivel.Preferences;
import net.norrilor.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class TermsAgreeActivityTest {

    /** Started as the splash starts it: no "enterTimes" extra. */
    private TermsAgreeActivity open() {
        return Robolectric.buildActivity(TermsAgreeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TermsAgreeActivity.class)).setup().get();
    }

    @Test
    public void agreeStoresTheChoicePinsTheBoostShortcutAndOpensHome() {
        TermsAgreeActivity terms = open();
        terms.findViewById(R.id.a0j).performClick();

        assertTrue(Preferences.getBoolean(terms, "is_agreed_terms", false));
        assertEquals(HomeActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        List<ShortcutInfo> pinned = terms.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        Intent shortcut = pinned.get(0).getIntent();
        assertEquals(PhoneBoostActivity.class.getName(), shortcut.getComponent().getClassName());
        assertTrue(shortcut.getBooleanExtra("from_shortcut", false));
    }

    @Test
    public void declineStoresFalseAndBackKeepsTheStoredChoice() {
        TermsAgreeActivity terms = open();
        terms.findViewById(R.id.a0h).performClick();
        assertFalse(Preferences.getBoolean(terms, "is_agreed_terms", true));
        assertEquals(HomeActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());

        Preferences.putBoolean(terms, "is_agreed_terms", true);
        TermsAgreeActivity again = open();
        again.onBackPressed();
        assertTrue(Preferences.getBoolean(again, "is_agreed_terms", false));
        assertTrue(again.isFinishing());
    }
}
