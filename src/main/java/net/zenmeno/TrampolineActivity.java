/*
 * Forwards to whichever activity class was last stored in the static field, starting it in a new
 * task and then finishing itself.
 */
package net.zenmeno;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the configured target activity in a new task and finishes itself.
 */
public class TrampolineActivity extends Activity {

    /**
     * Shared by every instance for the life of the process. setTargetActivity must be called
     * before this activity is launched.
     */
    private static Class<? extends Activity> targetActivity;

    public static void setTargetActivity(Class<? extends Activity> activityClass) {
        targetActivity = activityClass;
    }

    public static Class<? extends Activity> getTargetActivity() {
        return targetActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, targetActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
