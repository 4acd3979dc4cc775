package net.lorrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cleanphone.fastboost.junkclean.freeapp.R;

/** The junk item dialog: the risk warning and the stop button of a running app. */
@RunWith(RobolectricTestRunner.class)
public class ResultDialogTest {

    @Test
    public void riskShownOnlyForAnAppInUseAndStopOnlyForRunningApps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResultDialog dialog = new ResultDialog(activity, R.style.f9);
        final boolean[] closed = {false};
        dialog.setCloseListener(() -> closed[0] = true);

        AppJunkItem running = new AppJunkItem(activity, "Game", "com.example.game");
        dialog.bindItem(running);
        dialog.showRiskWarning(running, Arrays.asList("com.example.mail"));
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_risk).getVisibility());
        dialog.showRiskWarning(running, Arrays.asList("com.example.mail", "com.example.game"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_risk).getVisibility());
        dialog.findViewById(R.id.dialog_close).performClick();
        assertTrue(closed[0]);

        dialog.bindItem(new CleanCategory(activity, "Log files", "/sdcard/a.log"));
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_close).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_risk).getVisibility());
    }
}
