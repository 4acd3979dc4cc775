package net.ut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.robolectric.RuntimeEnvironment;

import net.elrarix.page.ResultPageActivity;
import net.lorrivel.CleanFileItem;
import net.lorrivel.CleanItem;
import net.lorvono.notify.BoosterService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import cleanphone.fastboost.junkclean.freeapp.R;

/** Junk scan, select and clean, from the junk screen to the result page. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private File root;
    private File cacheFile;
    private File apk;
    private File log;
    private File empty;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the scan engine is static: start each test without the last test's scanner and results
        Field cleaner = BoosterService.class.getDeclaredField("cleaner");
        cleaner.setAccessible(true);
        cleaner.set(null, null);
        // a lower-case root: the APK walk lower-cases folder paths, as the device's storage allows
        root = tmp.newFolder("storage");
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        cacheFile = write(new File(root, "Android/data/com.example.news/cache/img.bin"), 4096);
        apk = write(new File(root, "old.apk"), 5 << 20);
        log = write(new File(root, "debug.log"), 1024);
        empty = new File(root, "emptydir");
        empty.mkdirs();

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(installed);
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath().toLowerCase(), installed);
    }

    private static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue("timed out", condition.call());
    }

    private static JunkGroup group(ExpandableListView list, int index) {
        return (JunkGroup) list.getExpandableListAdapter().getGroup(index);
    }

    private static boolean contains(JunkGroup group, Class<?> type, String path) {
        for (CleanItem item : group.items) {
            if (type.isInstance(item) && (path == null || path.equals(item.getPath()))) {
                return true;
            }
        }
        return false;
    }

    /** Scans to the end and returns the screen with its Clean button enabled. */
    private MireRiaActivity scan() throws Exception {
        ActivityController<MireRiaActivity> controller =
                Robolectric.buildActivity(MireRiaActivity.class, new Intent().putExtra("source", "Main")).setup();
        final MireRiaActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.mc).isEnabled());
        return activity;
    }

    @Test
    public void scanListsJunkInGroupsAndCleanDeletesCheckedFiles() throws Exception {
        MireRiaActivity activity = scan();
        ExpandableListView list = activity.findViewById(R.id.mb);

        assertEquals(100, ((android.widget.ProgressBar) activity.findViewById(R.id.md)).getProgress());
        assertEquals(1, ((android.view.ViewGroup) list.getParent()).indexOfChild(list));
        assertTrue(Float.parseFloat(((android.widget.TextView) activity.findViewById(R.id.iv)).getText().toString()) > 0);
        JunkGroup cache = group(list, 0);
        assertTrue(contains(cache, CleanItem.class, cacheFile.getParentFile().getAbsolutePath()));
        assertTrue(cache.size >= 4096);
        assertTrue(contains(group(list, 1), CleanItem.class, log.getAbsolutePath()));
        assertTrue(contains(group(list, 1), CleanItem.class, empty.getAbsolutePath()));
        assertTrue(contains(group(list, 2), CleanFileItem.class, apk.getAbsolutePath()));

        activity.findViewById(R.id.mc).performClick();
        waitFor(() -> activity.isFinishing());

        assertFalse(cacheFile.getParentFile().exists());
        assertFalse(apk.exists());
        assertFalse(log.exists());
        assertFalse(empty.exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertNotNull(result);
        assertEquals(ResultPageActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("resultType", 0));
        assertFalse(result.getStringExtra("resultSize").isEmpty());
    }

    @Test
    public void uncheckedGroupIsKeptAndTotalFollows() throws Exception {
        MireRiaActivity activity = scan();
        ExpandableListView list = activity.findViewById(R.id.mb);
        list.expandGroup(2);
        shadowOf(Looper.getMainLooper()).idle();
        // the obsolete APK group's check box: unchecks all its items
        View apkGroupRow = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)) - list.getFirstVisiblePosition());
        String before = ((android.widget.TextView) activity.findViewById(R.id.me)).getText().toString();
        apkGroupRow.findViewById(R.id.mo).performClick();
        assertTrue(group(list, 2).isNoneSelected());
        assertFalse(before.equals(((android.widget.TextView) activity.findViewById(R.id.me)).getText().toString()));

        activity.findViewById(R.id.mc).performClick();
        waitFor(() -> activity.isFinishing());
        assertTrue(apk.exists());
        assertFalse(log.exists());
    }

    @Test
    public void itemDialogCleansOneItem() throws Exception {
        MireRiaActivity activity = scan();
        ExpandableListView list = activity.findViewById(R.id.mb);
        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        JunkGroup ads = group(list, 1);
        int index = -1;
        for (int i = 0; i < ads.items.size(); i++) {
            if (log.getAbsolutePath().equals(ads.items.get(i).getPath())) {
                index = i;
            }
        }
        int count = ads.items.size();
        long flat = ExpandableListView.getPackedPositionForChild(1, index);
        list.performItemClick(null, list.getFlatListPosition(flat), 0);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> !log.exists() && ads.items.size() == count - 1);
        assertFalse(dialog.isShowing());
        assertTrue(apk.exists());
    }

    @Test
    public void secondVisitWithinCleanIntervalShowsNothingToClean() {
        // a result page with a freed size saves the clean time
        Robolectric.buildActivity(ResultPageActivity.class, new Intent(app, ResultPageActivity.class)
                .putExtra("resultType", 2).putExtra("resultSize", "12MB")).setup();
        ActivityController<MireRiaActivity> controller = Robolectric.buildActivity(MireRiaActivity.class).create();
        MireRiaActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        controller.destroy();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultPageActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("resultSize"));

        ResultPageActivity page = Robolectric.buildActivity(ResultPageActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.ff),
                ((android.widget.TextView) page.findViewById(R.id.iv)).getText().toString());
    }
}
