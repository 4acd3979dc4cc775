package net.elvifen.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;

import com.android.internal.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import net.lorrivel.BigFileAdapter;
import net.lorrivel.BigFileDatabase;
import net.lorrivel.BigFileInfo;
import net.lorrivel.FileTypes;
import net.renrora.BigFileIgnoreListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cleanphone.fastboost.junkclean.freeapp.R;

/** Big files: scan, delete, ignore, and the ignore list that restores a file. */
@RunWith(RobolectricTestRunner.class)
public class BigFileActivityTest {
    private static final int MB = 1024 * 1024;
    private File root;

    @Before
    public void setUp() throws Exception {
        // FileTypes keeps the storage root it first saw, so the test uses that root.
        root = new File(FileTypes.rootPath);
        deleteTree(root);
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // the tables are a process singleton: give each test a fresh one on this test's app
        Class<?> holder = Class.forName("net.lorrivel.BigFileDatabase$InstanceHolder");
        Constructor<BigFileDatabase> create = BigFileDatabase.class.getDeclaredConstructor();
        create.setAccessible(true);
        Field instance = holder.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, create.newInstance());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    private File bigFile(String path, int size) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        raf.setLength(size);
        raf.close();
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> listedPaths(BigFileActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_files);
        List<String> paths = new ArrayList<>();
        for (BigFileInfo info : ((BigFileAdapter) list.getAdapter()).getItems()) {
            if (info.getPath() != null) {
                paths.add(info.getPath());
            }
        }
        return paths;
    }

    private static BigFileActivity open() {
        BigFileActivity activity = Robolectric.buildActivity(BigFileActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Checks the row of the given file through its check mark. */
    private static void check(BigFileActivity activity, String path) {
        click(activity, path, R.id.iv_file_selected);
    }

    private static void click(BigFileActivity activity, String path, int viewId) {
        RecyclerView list = activity.findViewById(R.id.rv_files);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<BigFileInfo> items = ((BigFileAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (path.equals(items.get(i).getPath())) {
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(viewId).performClick();
                return;
            }
        }
        throw new AssertionError("not listed: " + path);
    }

    @Test
    public void scanListsBigFilesThenDeleteAndIgnoreRemoveThem() throws Exception {
        File movie = bigFile("Movies/Trip/holiday.mp4", 12 * MB);
        File archive = bigFile("Download/backup.zip", 12 * MB);
        bigFile("notes.txt", MB);
        bigFile(".thumbnails/thumb.jpg", 12 * MB);

        BigFileActivity activity = open();
        List<String> listed = listedPaths(activity);
        assertEquals(listed.toString(), 2, listed.size());
        assertTrue(listed.contains(movie.getAbsolutePath()));
        assertTrue(listed.contains(archive.getAbsolutePath()));
        assertEquals(activity.getString(R.string.files_have_been_found, 2),
                ((android.widget.TextView) activity.findViewById(R.id.tv_find_files)).getText().toString());

        check(activity, movie.getAbsolutePath());
        activity.findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_delete).performClick();
        idle();
        assertFalse(movie.exists());
        assertFalse(listedPaths(activity).contains(movie.getAbsolutePath()));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("12"));

        check(activity, archive.getAbsolutePath());
        activity.findViewById(R.id.tv_ignore).performClick();
        assertTrue(archive.exists());
        assertTrue(listedPaths(activity).isEmpty());
        assertEquals(1, BigFileDatabase.getInstance().getIgnoreTable().loadAll().size());
        // neither file comes back from the cache on the next visit
        assertTrue(BigFileDatabase.getInstance().getCacheTable().loadAll().isEmpty());
        assertTrue(listedPaths(open()).isEmpty());
    }

    @Test
    public void openHandsTheViewerAReadableContentUriOfTheFile() throws Exception {
        File movie = bigFile("Movies/Trip/holiday.mp4", 12 * MB);
        BigFileActivity activity = open();
        click(activity, movie.getAbsolutePath(), R.id.btn_open_file);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (ParcelFileDescriptor fd = activity.getContentResolver().openFileDescriptor(view.getData(), "r")) {
            assertEquals(12 * MB, fd.getStatSize());
        }
    }

    @Test
    public void ignoreListRestoresFileToBigFilePage() throws Exception {
        File archive = bigFile("Download/backup.zip", 12 * MB);
        BigFileInfo ignored = new BigFileInfo();
        ignored.setPath(archive.getAbsolutePath());
        ignored.setName(archive.getName());
        ignored.setSize(archive.length());
        BigFileDatabase.getInstance().getIgnoreTable().save(ignored);

        BigFileActivity activity = open();
        assertTrue(listedPaths(activity).isEmpty());

        activity.findViewById(R.id.rl_ignore_entry).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigFileIgnoreListActivity.class.getName(), started.getComponent().getClassName());
        BigFileIgnoreListActivity ignoreList = Robolectric.buildActivity(BigFileIgnoreListActivity.class, started).setup().get();
        RecyclerView rows = ignoreList.findViewById(R.id.bf_ignore_recyclerview);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // row 0 is the section header, row 1 the ignored file
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_ignore).performClick();
        idle();

        assertTrue(BigFileDatabase.getInstance().getIgnoreTable().loadAll().isEmpty());
        assertEquals(View.VISIBLE, ignoreList.findViewById(R.id.ll_ignore_list_empty).getVisibility());
        assertTrue(listedPaths(activity).contains(archive.getAbsolutePath()));
    }
}
