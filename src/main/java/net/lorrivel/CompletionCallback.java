package net.lorrivel;

import io.reactivex.functions.Action;

/**
 * An RxJava Action under the app's name: called once the task has completed.
 */
public abstract class CompletionCallback implements Action {
    public abstract void onComplete();

    @Override
    public void run() {
        onComplete();
    }
}
