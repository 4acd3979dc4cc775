package net.lorrivel;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The background scheduler (Schedulers.io) under the names the callers use.
 */
public class AppExecutors {
    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    public static Scheduler getWorkerScheduler() {
        return getIoScheduler();
    }

    public static Scheduler scheduler() {
        return getIoScheduler();
    }

    public static Scheduler background() {
        return getIoScheduler();
    }
}
