package net.lorrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.functions.Consumer;

/**
 * Background work of RxAsyncTask and RxManager runs off the main thread; results come back on it.
 */
@RunWith(RobolectricTestRunner.class)
public class RxAsyncTaskTest {

    @Before
    public void realSchedulers() {
        io.reactivex.plugins.RxJavaPlugins.reset();
    }

    private final Thread mainThread = Looper.getMainLooper().getThread();

    /** Runs the main looper until the condition holds or five seconds pass. */
    private static void idleUntil(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void taskWorksInBackgroundAndReportsProgressAndResultOnMainThread() throws Exception {
        final AtomicReference<Thread> workThread = new AtomicReference<>();
        final AtomicReference<String> result = new AtomicReference<>();
        final List<Thread> callbackThreads = new ArrayList<>();
        final List<Integer> progress = new ArrayList<>();

        new RxAsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                workThread.set(Thread.currentThread());
                publishProgress(50);
                return params[0] + " done";
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                callbackThreads.add(Thread.currentThread());
                progress.add(values[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                callbackThreads.add(Thread.currentThread());
                result.set(s);
            }
        }.execute("scan");

        idleUntil(result);
        assertEquals("scan done", result.get());
        assertNotSame(mainThread, workThread.get());
        assertEquals(List.of(50), progress);
        assertEquals(List.of(mainThread, mainThread), callbackThreads);
    }

    @Test
    public void failedTaskSkipsPostExecuteAndCountsAsFinished() throws Exception {
        final AtomicReference<Boolean> posted = new AtomicReference<>();
        final AtomicReference<Boolean> ran = new AtomicReference<>();
        RxAsyncTask<Void, Void, String> task = new RxAsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                ran.set(true);
                throw new IllegalStateException("no storage");
            }

            @Override
            protected void onPostExecute(String s) {
                posted.set(true);
            }
        };
        task.execute();
        idleUntil(ran);
        for (int i = 0; i < 50 && !task.isFinished(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(task.isFinished());
        assertEquals(null, posted.get());
    }

    @Test
    public void managerCreateCallsOffMainAndDeliversOnMain() throws Exception {
        final AtomicReference<Thread> workThread = new AtomicReference<>();
        final AtomicReference<Thread> deliveryThread = new AtomicReference<>();
        RxManager.create(() -> {
            workThread.set(Thread.currentThread());
            return 42;
        }).subscribe((Consumer<Integer>) value -> deliveryThread.set(Thread.currentThread()));

        idleUntil(deliveryThread);
        assertSame(mainThread, deliveryThread.get());
        assertNotSame(mainThread, workThread.get());
    }
}
