package net.lorrivel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

/**
 * Logs lifecycle calls and brackets each resumed period with page start and end reports.
 */
@SuppressLint("Registered")
public class BaseActivity extends ba {
    protected final String tag = getClass().getSimpleName();
    private boolean paused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debugAll(tag, "onCreate");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debugAll(tag, "onNewIntent");
    }

    @Override
    public void onResume() {
        // Logs before calling super, so the log comes before any resume work in the parent class.
        Logger.debugAll(tag, "onResume");
        super.onResume();
        paused = false;
        EventReporter.startPage(getClass().getName());
    }

    @Override
    public void onPause() {
        Logger.debugAll(tag, "onPause");
        super.onPause();
        EventReporter.endPage(getClass().getName());
        // Set after super.onPause, so isPaused stays false while the parent's pause work runs.
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debugAll(tag, "onDestroy");
    }

    /**
     * True only between onPause and the next onResume.
     */
    public boolean isPaused() {
        return paused;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debugAll(tag, "onStop");
    }
}
