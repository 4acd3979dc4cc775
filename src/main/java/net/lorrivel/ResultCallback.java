package net.lorrivel;

import io.reactivex.functions.BiConsumer;

/**
 * An RxJava BiConsumer under the app's name: a Single's value, or its error, goes to onResult.
 */
public abstract class ResultCallback<T, E extends Throwable> implements BiConsumer<T, E> {
    public abstract void onResult(T value, E error);

    @Override
    public void accept(T value, E error) {
        onResult(value, error);
    }
}
