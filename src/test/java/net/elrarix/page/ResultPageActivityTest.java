package net.elrarix.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ActionMenuView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import net.boost.PhoneBoostActivity;
import net.lorrivel.Preferences;
import net.velverex.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cleanphone.fastboost.junkclean.freeapp.R;

/** The result page: freed size, clean time, feature strip and menu. */
@RunWith(RobolectricTestRunner.class)
public class ResultPageActivityTest {

    private ResultPageActivity open(int type, String size) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultPageActivity.class)
                .putExtra("resultType", type);
        if (size != null) {
            intent.putExtra("resultSize", size);
        }
        return Robolectric.buildActivity(ResultPageActivity.class, intent).setup().get();
    }

    @Test
    public void junkResultShowsFreedSizeSavesTimeAndHidesJunkFeature() {
        ResultPageActivity page = open(2, "12.5MB");
        String summary = ((TextView) page.findViewById(R.id.iv)).getText().toString();
        assertEquals(page.getString(R.string.j2) + "  12.5MB", summary);
        assertTrue(Preferences.getLong(page, "junk_time", 0) > 0);
        assertEquals(View.GONE, page.findViewById(R.id.wg).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.wi).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.m_).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0f, page.findViewById(R.id.m1).getTranslationY(), 0f);

        page.findViewById(R.id.wi).performClick();
        assertEquals(PhoneBoostActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyJunkResultSaysNothingToCleanAndKeepsTime() {
        ResultPageActivity page = open(2, null);
        assertEquals(page.getString(R.string.ff), ((TextView) page.findViewById(R.id.iv)).getText().toString());
        assertEquals(0, Preferences.getLong(page, "junk_time", 0));
    }

    @Test
    public void boostResultMenuOpensResultSettings() {
        ResultPageActivity page = open(3, "300MB");
        assertEquals(View.GONE, page.findViewById(R.id.wi).getVisibility());
        ActionMenuView menu = page.findViewById(R.id.m_);
        assertTrue(menu.getMenu().findItem(R.id.a0t) != null);
        page.onOptionsItemSelected(menu.getMenu().findItem(R.id.a0v));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
