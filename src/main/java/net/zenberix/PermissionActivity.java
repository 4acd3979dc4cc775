/*
 * Invisible 1x1-pixel activity that asks for runtime permissions and reports the outcome through a
 * PermissionCallback. request stores the permissions, code and callback in static fields and
 * starts the activity in a new task; onCreate then asks the system for the ungranted permissions,
 * or below API 23 reports at once. onRequestPermissionsResult maps the results onto onAllGranted,
 * onDenied plus onPartiallyGranted, or onPermanentlyDenied, and finishes. When a PermissionChecker
 * is set, it replaces both the grant check and the system dialog. Because the state is static, a
 * second request before the first finishes overwrites the first one's permissions and callback.
 */
package net.zenberix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity {

    /**
     * Static so the new activity instance can read what request stored; only one request is held
     * at a time.
     */
    private static PermissionCallback callback;
    private static PermissionChecker checker;
    private static int requestCode;
    private static String[] permissions;
    /**
     * The rationale state recorded before the dialog, compared with the state afterwards to tell
     * an ordinary denial from a permanent one.
     */
    private static boolean shouldShowRationale;

    /**
     * Sets the static state that onCreate asks for, then starts this activity; the callback hears the outcome.
     */
    public static void request(Context context, String[] permissions, int requestCode, PermissionCallback callback) {
        PermissionActivity.permissions = permissions;
        PermissionActivity.requestCode = requestCode;
        PermissionActivity.callback = callback;
        PermissionActivity.checker = null;
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start it.
        context.startActivity(new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Pins the window to the top-left and shrinks it to 1x1 pixel so the activity does not
        // cover the screen.
        window.setGravity(Gravity.LEFT | Gravity.TOP);

        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;

        window.setAttributes(params);

        // Below API 23 nothing is requested; the current grant state is reported and the activity closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            reportAndFinish();
        }
    }

    /**
     * Any returning activity result re-checks the grant state and reports it.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reportAndFinish();
    }

    /**
     * Reports all granted or partly granted for the current grant state, then closes.
     */
    private void reportAndFinish() {
        if (hasPermissions(this, permissions)) {
            if (callback != null) {
                callback.onAllGranted();
            }
        } else if (callback != null) {
            callback.onPartiallyGranted();
        }
        finish();
    }

    /**
     * Only the permissions not yet granted are passed to the system dialog.
     */
    private String[] getUngrantedPermissions(String[] permissions) {
        List<String> ungranted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ungranted.add(permission);
            }
        }
        return ungranted.toArray(new String[ungranted.size()]);
    }

    public void requestPermissions() {
        if (!hasPermissions(this, permissions)) {
            // shouldShowRequestPermissionRationale is true after an earlier plain denial and false
            // both before any request and after a permanent one, so this value only makes sense
            // compared with the one taken after the dialog.
            shouldShowRationale = shouldShowRationale(permissions);
            if (checker != null) {
                checker.onCheckFinished();
            } else {
                // With no checker, the system dialog runs and its answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, getUngrantedPermissions(permissions), requestCode);
            }
        } else {
            // Everything is already granted, so no dialog is shown.
            if (callback != null) {
                callback.onAllGranted();
            }
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean shouldShowRationale(String[] permissions) {
        for (String permission : permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other code are ignored, but the activity still finishes below.
        if (requestCode == PermissionActivity.requestCode) {
            boolean denied = false;
            int index = 0;
            List<String> grantedPermissions = new ArrayList<>();
            // index pairs each result with the permission at the same position.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                } else {
                    grantedPermissions.add(permissions[index]);
                }
                index++;
            }
            if (denied) {
                boolean shouldBeShowRationale = shouldShowRationale(permissions);
                // The denial counts as ordinary if either the earlier or the later rationale check
                // is true. Example: after an earlier plain denial the earlier check is true, so
                // even a "never ask" denial now reports onPartiallyGranted; the next request finds
                // both false and reports onPermanentlyDenied.
                if (shouldShowRationale || shouldBeShowRationale) {
                    // 拒绝了权限请求
                    if (!grantedPermissions.isEmpty() && callback != null) {
                        // onDenied receives the permissions that were granted, and only when at
                        // least one was.
                        callback.onDenied(grantedPermissions.toArray(new String[grantedPermissions.size()]));
                    }
                    if (callback != null) {
                        callback.onPartiallyGranted();
                    }
                } else if (callback != null) {
                    // 永久拒绝了权限，未询问
                    callback.onPermanentlyDenied();
                }
            } else if (callback != null) {
                // Reached when no result is a denial, which includes an empty grantResults array.
                callback.onAllGranted();
            }
        }
        finish();
    }

    /**
     * A set checker decides alone; a null array counts as granted, and otherwise a single
     * ungranted permission makes the result false.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (checker != null) {
            return checker.isGranted();
        } else if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public interface PermissionCallback {

        void onAllGranted();

        void onDenied(String[] grantedPermissions);

        void onPartiallyGranted();

        void onPermanentlyDenied();
    }

    /**
     * Lets a caller replace the grant check and the system dialog; request clears it.
     */
    public interface PermissionChecker {

        boolean isGranted();

        void onCheckFinished();
    }
}
