package net.lorvono.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.FileObserver;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import net.lorrivel.BigFileDatabase;
import net.lorrivel.BigFileInfo;
import net.lorrivel.BigFileObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/** The service's file watching keeps the big-file tables in step with the disk. */
@RunWith(RobolectricTestRunner.class)
public class BigFileTrackingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ShadowEnvironment.setExternalStorageDirectory(tmp.newFolder("sdcard").toPath());
        Constructor<BigFileDatabase> create = BigFileDatabase.class.getDeclaredConstructor();
        create.setAccessible(true);
        Field instance = Class.forName("net.lorrivel.BigFileDatabase$InstanceHolder").getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, create.newInstance());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void writtenBigFileIsCachedAndDeletedOneLeavesBothTables() throws Exception {
        BoosterService service = Robolectric.buildService(BoosterService.class).create().get();
        Field field = BoosterService.class.getDeclaredField("fileObserver");
        field.setAccessible(true);
        BigFileObserver observer = (BigFileObserver) field.get(service);

        File movie = tmp.newFile("movie.mp4");
        RandomAccessFile raf = new RandomAccessFile(movie, "rw");
        raf.setLength(12 * 1024 * 1024);
        raf.close();
        observer.onEvent(FileObserver.CLOSE_WRITE, movie.getAbsolutePath());
        assertEquals(movie.getAbsolutePath(), ((BigFileInfo) BigFileDatabase.getInstance().getCacheTable().loadAll().get(0)).getPath());
        BigFileDatabase.getInstance().getIgnoreTable().save(BigFileDatabase.getInstance().getCacheTable().loadAll().get(0));

        movie.delete();
        observer.onEvent(FileObserver.DELETE, movie.getAbsolutePath());
        assertTrue(BigFileDatabase.getInstance().getCacheTable().loadAll().isEmpty());
        assertTrue(BigFileDatabase.getInstance().getIgnoreTable().loadAll().isEmpty());
    }
}
