package net.lorrivel;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The main-thread scheduler (AndroidSchedulers.mainThread) under the names the callers use.
 */
public class MainScheduler {
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler getMainScheduler() {
        return mainThread();
    }

    public static Scheduler getInstance() {
        return mainThread();
    }
}
