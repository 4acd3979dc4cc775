package net.exit;

import android.app.Activity;
import android.os.Bundle;

/**
 * Landing screen after the home screen's double-Back exit: it removes the app's task at once.
 */
public class ExitTargetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
    }
}
