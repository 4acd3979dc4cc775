package net.lorrivel;

import io.reactivex.functions.Consumer;

/**
 * An RxJava Consumer under the app's name: each emitted value goes to onValue.
 */
public abstract class ImageLoadCallback<T> implements Consumer<T> {
    public abstract void onValue(T value);

    @Override
    public void accept(T value) {
        onValue(value);
    }
}
