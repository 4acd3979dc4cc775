/*
 * Fire-and-forget and deferred wrappers around RxJava. execute subscribes at once and logs any
 * thrown error. create and createTask only build the Single or Completable, so nothing runs until
 * the caller subscribes.
 */
package net.lorrivel;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * Helpers that run work on the Schedulers.io() scheduler unless another is given; the create variants also
 * apply AndroidSchedulers.mainThread().
 */
public class RxManager {

    public static void execute(Runnable runnable) {
        Logger.debugAll("RxManager", "execute", runnable);
        // The empty completion handler plus the error consumer keeps an exception from the
        // runnable out of RxJava's global error handler.
        Completable.fromRunnable(runnable).subscribeOn(Schedulers.io()).subscribe(
                () -> { }, throwable -> Logger.error("RxManager execute", throwable));
    }

    public static void execute(Runnable runnable, Scheduler scheduler) {
        Logger.debugAll("RxManager", "execute", runnable, scheduler);
        Completable.fromRunnable(runnable).subscribeOn(scheduler).subscribe(
                () -> { }, throwable -> Logger.error("RxManager execute", throwable));
    }

    public static <T> Single<T> create(Callable<T> callable) {
        Logger.debugAll("RxManager", "create", callable);
        // The callable runs once per subscription, not once per create call.
        return Single.fromCallable(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Single<T> create(Callable<T> callable, Scheduler scheduler) {
        Logger.debugAll("RxManager", "create", callable, scheduler);
        return Single.fromCallable(callable).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
    }

    public static Completable createTask(Runnable runnable) {
        Logger.debugAll("RxManager", "create", runnable);
        // Each subscription runs the runnable again, and completion arrives on the main thread.
        return Completable.fromRunnable(runnable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
