package net.lifecycle.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether one of the app's activities is on screen: a count of started activities, kept by activity
 * lifecycle callbacks registered once on the application.
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static volatile boolean inForeground = false;
    private static Application registered;
    private int started = 0;

    public static synchronized void register(Application application) {
        if (registered != application) {
            registered = application;
            inForeground = false;
            application.registerActivityLifecycleCallbacks(new ForegroundTracker());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        inForeground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started = Math.max(0, started - 1);
        inForeground = started > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
