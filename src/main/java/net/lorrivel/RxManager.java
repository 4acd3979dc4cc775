package net.lorrivel;

import java.util.concurrent.Callable;

/**
 * Helpers that run work on the efn.g() scheduler unless another is given; the create variants also
 * apply ecd.f().
 */
public class RxManager {

    public static void execute(Runnable runnable) {
        Logger.debugAll("RxManager", "execute", runnable);
        // Runs and subscribes at once; the caller gets no handle to cancel it.
        ebm.f(runnable).g(efn.g()).f();
    }

    public static void execute(Runnable runnable, eby scheduler) {
        Logger.debugAll("RxManager", "execute", runnable, scheduler);
        ebm.f(runnable).g(scheduler).f();
    }

    public static <T> ebz<T> create(Callable<T> callable) {
        Logger.debugAll("RxManager", "create", callable);
        return ebz.f(callable).g(efn.g()).f(ecd.f());
    }

    public static <T> ebz<T> create(Callable<T> callable, eby scheduler) {
        Logger.debugAll("RxManager", "create", callable, scheduler);
        return ebz.f(callable).g(scheduler).f(ecd.f());
    }

    public static ebm createTask(Runnable runnable) {
        Logger.debugAll("RxManager", "create", runnable);
        return ebm.f(runnable).g(efn.g()).f(ecd.f());
    }
}
