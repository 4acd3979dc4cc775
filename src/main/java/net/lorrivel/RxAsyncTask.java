package net.lorrivel;

/**
 * AsyncTask-style task whose doInBackground runs on the given scheduler and reports progress
 * through a buffered stream.
 */
public abstract class RxAsyncTask<Params, Progress, Result> {
    private ebl backpressureMode = ebl.BUFFER;

    private ecg subscription;
    private Params[] params;
    private Result result;
    private ebr<Progress[]> emitter;

    /**
     * Stores the emitter first so publishProgress from doInBackground can reach it; a thrown
     * exception is passed to the error path.
     */
    private ebs<Progress[]> onSubscribe = new ebs<Progress[]>() {
        @Override
        public void f(ebr<Progress[]> e) {
            emitter = e;
            try {
                result = doInBackground(params);
                e.f();
            } catch (Exception ex) {
                e.f(ex);
            }
        }
    };

    private ecu<Progress[]> onProgress = new ecu<Progress[]>() {
        @Override
        public void f(Progress[] progresses) {
            onProgressUpdate(progresses);
        }
    };

    /**
     * Errors are only logged; onPostExecute is not called for a failed run.
     */
    private ecu<Throwable> onError = new ecu<Throwable>() {
        @Override
        public void f(Throwable throwable) {
            Logger.error("RxTask onError", throwable);
        }
    };

    private ecq onComplete = new ecq() {
        @Override
        public void f() {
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

    /**
     * Progress sent before the task has started is dropped.
     */
    @SafeVarargs
    protected final void publishProgress(Progress... values) {
        if (emitter != null) {
            emitter.f(values);
        }
    }

    @SafeVarargs
    public final RxAsyncTask execute(Params... params) {
        return executeOnExecutor(efn.g(), params);
    }

    /**
     * A second call cancels the running subscription and starts again with the new params.
     */
    @SafeVarargs
    public final RxAsyncTask executeOnExecutor(eby scheduler, Params... params) {
        if (subscription != null) {
            subscription.f();
        }

        this.params = params;
        onPreExecute();
        subscription = ebq.f(onSubscribe, backpressureMode)
                .g(scheduler)
                .f(ecd.f())
                .f(onProgress, onError, onComplete);

        return this;
    }

    /**
     * 取消异步任务
     */
    public void cancel() {
        if (subscription != null) {
            subscription.f();
        }
    }

    /**
     * Also true when the task was never started.
     */
    public boolean isFinished() {
        return subscription == null || subscription.y_();
    }
}
