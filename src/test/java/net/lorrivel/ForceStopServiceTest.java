package net.lorrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** ForceStopService presses Force stop, then OK, goes back and disarms; unarmed it does nothing. */
@RunWith(RobolectricTestRunner.class)
public class ForceStopServiceTest {

    @After
    public void tearDown() {
        ForceStopService.setServiceEnabled(false);
    }

    private static AccessibilityNodeInfo screenWith(String text, boolean enabled) {
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setText(text);
        button.setClickable(true);
        button.setEnabled(enabled);
        return button;
    }

    private static AccessibilityNodeInfo rootOf(AccessibilityNodeInfo button) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        shadowOf(root).addChild(button);
        return root;
    }

    private static void settingsEvent(ForceStopService service, AccessibilityNodeInfo button) {
        shadowOf(service).setRootInActiveWindow(rootOf(button));
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");
        service.onAccessibilityEvent(event);
    }

    @Test
    public void armedServiceForceStopsConfirmsGoesBackAndDisarms() {
        ForceStopService service = Robolectric.setupService(ForceStopService.class);
        AccessibilityNodeInfo idle = screenWith("Force stop", true);
        settingsEvent(service, idle);
        assertTrue(shadowOf(idle).getPerformedActions().isEmpty());

        ForceStopService.setServiceEnabled(true);
        AccessibilityNodeInfo forceStop = screenWith("FORCE STOP", true);
        settingsEvent(service, forceStop);
        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(forceStop).getPerformedActions());
        AccessibilityNodeInfo ok = screenWith("OK", true);
        settingsEvent(service, ok);
        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(ok).getPerformedActions());
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());

        AccessibilityNodeInfo next = screenWith("Force stop", true);
        settingsEvent(service, next);
        assertTrue(shadowOf(next).getPerformedActions().isEmpty());
    }

    @Test
    public void alreadyStoppedAppOnlyGoesBack() {
        ForceStopService service = Robolectric.setupService(ForceStopService.class);
        ForceStopService.setServiceEnabled(true);
        AccessibilityNodeInfo disabled = screenWith("Force stop", false);
        settingsEvent(service, disabled);
        assertTrue(shadowOf(disabled).getPerformedActions().isEmpty());
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
    }
}
