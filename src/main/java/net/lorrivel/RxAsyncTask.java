/*
 * AsyncTask-style base class built on RxJava. execute calls onPreExecute on the calling thread,
 * runs doInBackground on a scheduler inside a Flowable, and delivers progress and completion on
 * the Android main thread. publishProgress emits through the emitter saved while background work
 * runs, and onPostExecute gets the stored result after completion. Errors are only logged, and
 * onPostExecute is not called for them. Starting again disposes the earlier run.
 */
package net.lorrivel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class RxAsyncTask<Params, Progress, Result> {
    /**
     * BUFFER keeps every progress array until the main thread takes it.
     */
    private BackpressureStrategy backpressureMode = BackpressureStrategy.BUFFER;

    private Disposable subscription;
    /**
     * Set by executeOnExecutor before subscribing, then read by the background subscribe.
     */
    private Params[] params;
    private Result result;
    /**
     * Non-null only once background work has started; publishProgress before that emits nothing.
     */
    private FlowableEmitter<Progress[]> emitter;

    private FlowableOnSubscribe<Progress[]> onSubscribe = new FlowableOnSubscribe<Progress[]>() {
        @Override
        public void subscribe(FlowableEmitter<Progress[]> e) {
            // Locks on the anonymous FlowableOnSubscribe, so two runs of the same task never
            // overlap in doInBackground.
            synchronized (this) {
                emitter = e;
                try {
                    result = doInBackground(params);
                    e.onComplete();
                } catch (Exception ex) {
                    // A cancelled emitter gets no error, so after a dispose mid-run the exception
                    // goes nowhere.
                    if (!e.isCancelled()) {
                        e.onError(ex);
                    }
                }
            }
        }
    };

    private Consumer<Progress[]> onProgress = new Consumer<Progress[]>() {
        @Override
        public void accept(Progress[] progresses) {
            onProgressUpdate(progresses);
        }
    };

    private Consumer<Throwable> onError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            Logger.error("RxTask onError", throwable);
        }
    };

    private Action onComplete = new Action() {
        @Override
        public void run() {
            onPostExecute(result);
        }
    };

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    @SafeVarargs
    protected final void publishProgress(Progress... values) {
        if (emitter != null) {
            emitter.onNext(values);
        }
    }

    @SafeVarargs
    public final RxAsyncTask execute(Params... params) {
        return executeOnExecutor(Schedulers.io(), params);
    }

    @SafeVarargs
    public final RxAsyncTask executeOnExecutor(Scheduler scheduler, Params... params) {
        // A new run disposes the previous subscription, so its remaining progress and completion
        // are not delivered.
        if (subscription != null) {
            subscription.dispose();
        }

        this.params = params;
        onPreExecute();
        subscription = Flowable.create(onSubscribe, backpressureMode)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onProgress, onError, onComplete);

        return this;
    }

    /**
     * 取消异步任务
     */
    public void cancel() {
        if (subscription != null) {
            subscription.dispose();
        }
    }

    public boolean isFinished() {
        // True before any execute, after cancel, and after the run completes or fails, since the
        // subscriber is disposed on either terminal event.
        return subscription == null || subscription.isDisposed();
    }
}
