/*
 * Base activity that logs each lifecycle step through Logger.debugAll and reports page start and
 * end to EventReporter on resume and pause, keyed by the full class name. It keeps a paused flag
 * for subclasses to check and wraps the support toolbar calls.
 */
package net.lorrivel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.app.ActionBar;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.support.v7.app.AppCompatActivity;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {
    /**
     * Simple class name used as the log tag for every lifecycle message.
     */
    protected final String tag = getClass().getSimpleName();
    private boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debugAll(tag, "onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debugAll(tag, "onNewIntent");
    }

    @Override
    protected void onResume() {
        Logger.debugAll(tag, "onResume");
        super.onResume();
        paused = false;
        // Uses getName, not the short tag, so this call and the end call in onPause name the same
        // page.
        EventReporter.startPage(getClass().getName());
    }

    @Override
    protected void onPause() {
        Logger.debugAll(tag, "onPause");
        super.onPause();
        EventReporter.endPage(getClass().getName());
        // Set after super.onPause and endPage, so isPaused still reads false while those run.
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debugAll(tag, "onDestroy");
    }

    /**
     * Makes the toolbar this screen's action bar.
     */
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    protected void setupToolbar(Toolbar toolbar) {
        setToolbar(toolbar);
    }

    public ActionBar getToolbarActionBar() {
        return getSupportActionBar();
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debugAll(tag, "onStop");
    }
}
