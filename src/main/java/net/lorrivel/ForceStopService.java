package net.lorrivel;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Presses "Force stop" and then "OK" on the app details screen that power boost opens, then goes
 * back to the app. It acts only while armed (setServiceEnabled(true), done by ForceStopPanel
 * before each details screen) and disarms itself after going back.
 */
public class ForceStopService extends AccessibilityService {
    private static final String SETTINGS_PACKAGE = "com.android.settings";
    private static volatile boolean armed;
    private boolean forceStopClicked;

    public static void setServiceEnabled(boolean enabled) {
        armed = enabled;
    }

    /**
     * Whether the user has turned this service on in the accessibility settings.
     */
    public static boolean isEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        ComponentName self = new ComponentName(context, ForceStopService.class);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(services);
        for (String service : splitter) {
            if (self.equals(ComponentName.unflattenFromString(service))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (!armed || event == null || !SETTINGS_PACKAGE.equals(String.valueOf(event.getPackageName()))) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        if (!forceStopClicked) {
            AccessibilityNodeInfo button = findButton(root, "com.android.settings:id/force_stop_button", "Force stop");
            if (button == null) {
                return;
            }
            if (button.isEnabled()) {
                button.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                forceStopClicked = true;
            } else {
                // Already stopped: nothing to confirm.
                finishApp();
            }
        } else {
            AccessibilityNodeInfo ok = findButton(root, "android:id/button1", "OK");
            if (ok != null) {
                ok.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                finishApp();
            }
        }
    }

    private void finishApp() {
        forceStopClicked = false;
        performGlobalAction(GLOBAL_ACTION_BACK);
        setServiceEnabled(false);
    }

    /**
     * The first clickable node under root with the given view id or, ignoring case, the given text.
     */
    private static AccessibilityNodeInfo findButton(AccessibilityNodeInfo root, String viewId, String text) {
        if (root == null) {
            return null;
        }
        if (root.isClickable() && (viewId.equals(root.getViewIdResourceName())
                || (root.getText() != null && text.equalsIgnoreCase(root.getText().toString())))) {
            return root;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            AccessibilityNodeInfo found = findButton(root.getChild(i), viewId, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void onInterrupt() {
        forceStopClicked = false;
    }
}
