package net.photoresult;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import net.galsalix.GalsaLixActivity;
import net.imageviewer.ImageViewerActivity;
import net.lorrivel.FakeMediaProvider;
import net.lorrivel.PhotoGroup;
import net.lorrivel.PhotoItem;
import net.zenberix.PermissionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import cleanphone.fastboost.junkclean.freeapp.R;

/** Photo clean: similar photos from MediaStore, moved to the trash through the clean dialog. */
@RunWith(RobolectricTestRunner.class)
public class PhotoResultActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File root;

    @Before
    public void setUp() throws Exception {
        root = tmp.newFolder("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // the recycle bin keeps the storage root it was made with: start from a new one
        Field bin = Class.forName("net.lorrivel.PhotoRecycleBin").getDeclaredField("instance");
        bin.setAccessible(true);
        bin.set(null, null);
        FakeMediaProvider.rows.clear();
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    @Test
    public void photosAreReadOnceThePermissionIsGranted() throws Exception {
        FakeMediaProvider.addPhoto(new File(root, "DCIM/a.jpg"), 4, "2024:05:01 10:00:00");
        FakeMediaProvider.addPhoto(new File(root, "DCIM/b.jpg"), 4, "2024:05:01 10:00:30");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        PhotoResultActivity activity = Robolectric.buildActivity(PhotoResultActivity.class,
                new Intent().putExtra("source", "Push")).setup().get();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity dialog = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dialog).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, asked.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        dialog.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ExpandableListView list = activity.findViewById(R.id.lv_photo_groups);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.call());
    }

    @Test
    public void similarPhotosAreShownAndOneMovesToTheTrash() throws Exception {
        File first = FakeMediaProvider.addPhoto(new File(root, "DCIM/a.jpg"), 4, "2024:05:01 10:00:00");
        File second = FakeMediaProvider.addPhoto(new File(root, "DCIM/b.jpg"), 4, "2024:05:01 10:00:30");
        File other = FakeMediaProvider.addPhoto(new File(root, "DCIM/c.jpg"), 8, "2024:06:01 18:00:00");

        PhotoResultActivity activity = Robolectric.buildActivity(PhotoResultActivity.class,
                new Intent().putExtra("source", "Push")).setup().get();
        ExpandableListView list = activity.findViewById(R.id.lv_photo_groups);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);

        ExpandableListAdapter groups = list.getExpandableListAdapter();
        assertEquals(1, groups.getGroupCount());
        assertEquals(list.getChildAt(0).getHeight(), ReflectionHelpers.<android.view.View>getField(list, "headerView").getHeight());
        PhotoGroup similar = (PhotoGroup) groups.getGroup(0);
        assertEquals(2, similar.getPhotos().size());
        PhotoItem picked = null;
        int selected = 0;
        for (PhotoItem photo : similar.getPhotos()) {
            assertFalse(photo.getPath().equals(other.getAbsolutePath()));
            if (photo.isSelected()) {
                picked = photo;
                selected++;
            }
        }
        assertEquals(1, selected);

        // a tap on a thumbnail previews the group in the viewer
        android.widget.GridView thumbnails = groups.getChildView(0, 0, true, null, list).findViewById(R.id.rw);
        thumbnails.getAdapter().getView(1, null, thumbnails).findViewById(R.id.rp).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, preview.getStringArrayExtra("image_uri").length);
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, preview).setup().get();
        android.widget.TextView position = viewer.findViewById(R.id.tv_viewer_position);
        assertEquals("2/2", position.getText().toString());
        viewer.findViewById(R.id.btn_viewer_prev).performClick();
        assertEquals("1/2", position.getText().toString());

        activity.findViewById(R.id.btn_photo_clean).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.nw).performClick();
        File trashed = new File(root, "spc/picRecycler/" + new File(picked.getPath()).getName() + ".dat");
        waitFor(() -> trashed.exists() && FakeMediaProvider.rows.size() == 2);
        assertFalse(new File(picked.getPath()).exists());
        assertTrue(first.exists() || second.exists());
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());

        activity.findViewById(R.id.tv_photo_trash).performClick();
        Intent trash = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalsaLixActivity.class.getName(), trash.getComponent().getClassName());
        GalsaLixActivity trashPage = Robolectric.buildActivity(GalsaLixActivity.class, trash).setup().get();
        android.widget.GridView grid = trashPage.findViewById(R.id.ja);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(trashed.getAbsolutePath(), ((PhotoItem) grid.getAdapter().getItem(0)).getPath());
    }
}
