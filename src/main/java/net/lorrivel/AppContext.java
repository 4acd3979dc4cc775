/*
 * Keeps the running Application in a static field, set in onCreate, for code that has no Context
 * at hand.
 */
package net.lorrivel;

import android.annotation.SuppressLint;
import android.app.Application;

public class AppContext extends Application {
    @SuppressLint("StaticFieldLeak")
    private static Application application;

    /**
     * Logger's debug methods print only while this is true.
     */
    public static boolean debugEnabled = false;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static Application getApplication() {
        return application;
    }

}
