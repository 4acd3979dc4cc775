package net.dramenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.report.feedback.FeedbackSubmitActivity;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static void fill(FeedbackActivity form, String content, String email) {
        ((EditText) form.findViewById(R.id.gz)).setText(content);
        ((EditText) form.findViewById(R.id.h0)).setText(email);
        form.findViewById(R.id.h1).performClick();
    }

    @Test
    public void refusesEmptyTextAndBadEmailThenHandsValidInputToTheSubmitScreen() {
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        fill(form, "", "me@example.com");
        assertEquals(form.getString(R.string.n5), ShadowToast.getTextOfLatestToast());
        fill(form, "The app is slow", "not-an-address");
        assertEquals(form.getString(R.string.n6), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        fill(form, "The app is slow", "me@example.com");
        ShadowActivity.IntentForResult submit = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(FeedbackSubmitActivity.class.getName(), submit.intent.getComponent().getClassName());
        assertEquals("The app is slow", submit.intent.getStringExtra("feedback_content"));
        assertEquals("me@example.com", submit.intent.getStringExtra("feedback_email_address"));

        shadowOf(form).receiveResult(submit.intent, Activity.RESULT_CANCELED, null);
        assertFalse(form.isFinishing());
        shadowOf(form).receiveResult(submit.intent, Activity.RESULT_OK, new Intent());
        assertTrue(form.isFinishing());
    }
}
