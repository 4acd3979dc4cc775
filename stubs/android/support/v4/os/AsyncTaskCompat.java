// Stand-in for the support library's v4 AsyncTaskCompat: runs the task on the framework's thread pool.
package android.support.v4.os;

import android.os.AsyncTask;

public class AsyncTaskCompat {
    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeParallel(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
