package net.galsalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import net.lorrivel.ExpiryCalculator;
import net.lorrivel.FakeMediaProvider;
import net.lorrivel.PhotoItem;
import net.lorrivel.PhotoRecycleBin;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cleanphone.fastboost.junkclean.freeapp.R;

/** Photo trash: days left, recover to picRecovery and MediaStore, delete for good, purge. */
@RunWith(RobolectricTestRunner.class)
public class GalsaLixActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File root;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        root = tmp.newFolder("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        Field bin = PhotoRecycleBin.class.getDeclaredField("instance");
        bin.setAccessible(true);
        bin.set(null, null);
        FakeMediaProvider.rows.clear();
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.call());
    }

    /** Moves the photos to the trash the way the photo-clean dialog does. */
    private List<File> trash(String... names) throws Exception {
        List<PhotoItem> photos = new ArrayList<>();
        List<File> trashed = new ArrayList<>();
        for (String name : names) {
            PhotoItem photo = new PhotoItem();
            photo.setPath(FakeMediaProvider.addPhoto(new File(root, "DCIM/" + name), 4, "2024:05:01 10:00:00").getAbsolutePath());
            photos.add(photo);
            trashed.add(new File(root, "spc/picRecycler/" + name + ".dat"));
        }
        PhotoRecycleBin.getInstance(app).moveToRecycle(photos);
        waitFor(() -> trashed.get(trashed.size() - 1).exists() && FakeMediaProvider.rows.isEmpty());
        return trashed;
    }

    private static void clickCell(GridView grid, int position, int id) {
        grid.getAdapter().getView(position, null, grid).findViewById(id).performClick();
    }

    @Test
    public void trashListsDaysLeftRecoversAndDeletes() throws Exception {
        List<File> trashed = trash("a.jpg", "b.jpg");
        GalsaLixActivity activity = Robolectric.buildActivity(GalsaLixActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.ja);
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(app.getString(R.string.photo_trash_days_left, ExpiryCalculator.RETENTION_DAYS),
                ((TextView) cell.findViewById(R.id.tv_trash_days)).getText().toString());

        String recovered = new File(((PhotoItem) grid.getAdapter().getItem(0)).getPath()).getName().replace(".dat", "");
        clickCell(grid, 0, R.id.iv_trash_check);
        activity.findViewById(R.id.jc).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.nw).performClick();
        File back = new File(root, "spc/picRecovery/" + recovered);
        waitFor(() -> back.exists() && FakeMediaProvider.rows.size() == 1);
        assertEquals(back, new File((String) FakeMediaProvider.rows.get(0)[6]));
        assertEquals(1, grid.getAdapter().getCount());

        clickCell(grid, 0, R.id.iv_trash_check);
        activity.findViewById(R.id.jb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.nw).performClick();
        assertFalse(trashed.get(0).exists());
        assertFalse(trashed.get(1).exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.y7).getVisibility());
    }

    @Test
    public void expiredPhotosArePurgedAndDaysLeftCountDown() throws Exception {
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        assertEquals(30, ExpiryCalculator.remaining(now, now));
        assertEquals(1, ExpiryCalculator.remaining(now, now - 29 * day - day / 2));
        assertEquals(0, ExpiryCalculator.remaining(now, now - 30 * day));
        assertEquals(0, ExpiryCalculator.remaining(now, 0));

        List<File> trashed = trash("old.jpg", "new.jpg");
        // the first photo was trashed 31 days ago; a file with no saved time is expired too
        app.getSharedPreferences("file_dat_time", Context.MODE_PRIVATE).edit()
                .putLong(trashed.get(0).getAbsolutePath(), now - 31 * day).commit();
        File unknown = new File(root, "spc/picRecycler/stray.jpg.dat");
        unknown.createNewFile();

        List<PhotoItem> left = PhotoRecycleBin.getInstance(app).scanRecycled();
        assertEquals(1, left.size());
        assertEquals(trashed.get(1).getAbsolutePath(), left.get(0).getPath());
        assertFalse(trashed.get(0).exists());
        assertFalse(unknown.exists());
    }

    /** A trashed file that is no image leaves its cell empty instead of stopping the screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void undecodableTrashFileShowsEmptyThumbnail() throws Exception {
        File broken = new File(root, "spc/picRecycler/broken.jpg.dat");
        broken.getParentFile().mkdirs();
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        app.getSharedPreferences("file_dat_time", Context.MODE_PRIVATE).edit()
                .putLong(broken.getAbsolutePath(), System.currentTimeMillis()).commit();
        GalsaLixActivity activity = Robolectric.buildActivity(GalsaLixActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.ja);
        ImageView thumbnail = grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_trash_thumbnail);
        thumbnail.setImageResource(R.drawable.l3);
        waitFor(() -> thumbnail.getDrawable() == null);
    }
}
