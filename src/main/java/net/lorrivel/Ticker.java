package net.lorrivel;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Emits 0, 1, 2, ... once per period, the first after one period (Observable.interval).
 */
public class Ticker {
    public static Observable<Long> interval(long period, TimeUnit unit) {
        return Observable.interval(period, unit);
    }

    public static Observable<Long> create(long period, TimeUnit unit) {
        return interval(period, unit);
    }
}
