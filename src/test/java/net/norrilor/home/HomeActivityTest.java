package net.norrilor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.android.internal.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.appmanager.AppManagerActivity;
import net.battery.saver.BatteryActivity;
import net.boost.PhoneBoostActivity;
import net.dramenia.FeedbackActivity;
import net.elvifen.scan.BigFileActivity;
import net.exit.ExitTargetActivity;
import net.galsalix.GalsaLixActivity;
import net.lorrivel.Preferences;
import net.lorrivel.RatingDialog;
import net.mireria.settings.SettingsActivity;
import net.photoresult.PhotoResultActivity;
import net.power.PowerBoostActivity;
import net.ut.MireRiaActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String next(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void gridTilesAndBoostButtonOpenTheirScreens() {
        HomeActivity home = open();
        RecyclerView grid = home.findViewById(R.id.i8);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        Intent junk = shadowOf(home).getNextStartedActivity();
        assertEquals(MireRiaActivity.class.getName(), junk.getComponent().getClassName());
        assertEquals("Main", junk.getStringExtra("source"));
        grid.getChildAt(1).performClick();
        assertEquals(PhoneBoostActivity.class.getName(), next(home));
        home.findViewById(R.id.i2).performClick();
        assertEquals(PhoneBoostActivity.class.getName(), next(home));
    }

    @Test
    public void eachDrawerEntryOpensItsScreenOnceTheDrawerHasClosed() {
        HomeActivity home = open();
        int[] entries = {R.id.nav_big_file, R.id.nav_photo_clean, R.id.nav_photo_trash, R.id.nav_app_manager,
                R.id.nav_power_boost, R.id.nav_battery, R.id.nav_settings, R.id.nav_feedback};
        Class<?>[] screens = {BigFileActivity.class, PhotoResultActivity.class, GalsaLixActivity.class, AppManagerActivity.class,
                PowerBoostActivity.class, BatteryActivity.class, SettingsActivity.class, FeedbackActivity.class};
        ViewGroup toolbar = home.findViewById(R.id.f1);
        View hamburger = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                hamburger = toolbar.getChildAt(i);
            }
        }
        View drawer = home.findViewById(R.id.nav_big_file);
        for (int i = 0; i < entries.length; i++) {
            hamburger.performClick();
            assertTrue(drawer.isShown());
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), next(home));
            assertTrue(!drawer.isShown());
        }
    }

    @Test
    public void secondBackWithinTwoSecondsEndsOnTheExitScreen() {
        HomeActivity home = open();
        home.onBackPressed();
        assertEquals(home.getString(R.string.ks), ShadowToast.getTextOfLatestToast());
        assertNull(next(home));
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        if (exit == null) {
            exit = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(ExitTargetActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratingDialogShowsOnceAfterACleanAndFiveStarsOpenTheStore() {
        Preferences.putBoolean(RuntimeEnvironment.getApplication(), "had_cleaned", true);
        HomeActivity home = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingDialog && dialog.isShowing());
        dialog.findViewById(R.id.os).performClick();
        dialog.findViewById(R.id.ov).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), market.getDataString());

        ShadowDialog.reset();
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fewerThanFiveStarsOnlyThankTheUser() {
        Preferences.putBoolean(RuntimeEnvironment.getApplication(), "had_cleaned", true);
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.oq).performClick();
        dialog.findViewById(R.id.ov).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.jg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(!dialog.isShowing());
    }
}
