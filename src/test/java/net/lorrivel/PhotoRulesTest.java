package net.lorrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Rules the photo scan rests on: hash comparison, hashes computed from the photos, and the sharpness score. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoRulesTest {
    @Before
    public void setUp() {
        FakeMediaProvider.rows.clear();
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.call());
    }

    private static PhotoItem photo(long id, String path, long timestamp) {
        return new PhotoItem(id, Uri.parse("content://media/external/images/media/" + id), true, path, 1000, timestamp, 0, 0, 0);
    }

    private static int[] hash(int differences) {
        int[] hash = new int[64];
        for (int i = 0; i < differences; i++) {
            hash[i] = 1;
        }
        return hash;
    }

    @Test
    public void closerShotsMayDifferMore() {
        SimilarPhotoFinder finder = new SimilarPhotoFinder();
        int[] base = hash(0);
        assertTrue(finder.isSimilar(base, hash(16), 60000));
        assertFalse(finder.isSimilar(base, hash(18), 60000));
        assertTrue(finder.isSimilar(base, hash(18), -3000));
        assertTrue(finder.isSimilar(base, hash(24), 1000));
        assertFalse(finder.isSimilar(base, hash(25), 1000));
        assertFalse(finder.isSimilar(base, new int[63], 0));
    }

    /** A 64x64 JPEG: dark and white halves side by side (or stacked), with a fine +-noise checker. */
    private static String jpeg(String name, boolean stacked, int noise) throws Exception {
        int[] colors = new int[64 * 64];
        for (int i = 0; i < colors.length; i++) {
            int grey = ((stacked ? i / 64 : i % 64) < 32 ? 32 : 224) + ((i / 64 + i) % 2 == 0 ? noise : -noise);
            colors[i] = Color.rgb(grey, grey, grey);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(colors, 64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void lookAlikesSecondsApartAreGroupedAndTheSharperIsKept() throws Exception {
        List<PhotoItem> photos = new ArrayList<>();
        photos.add(photo(1, jpeg("sharp.jpg", false, 24), 100000));
        photos.add(photo(2, jpeg("softer.jpg", false, 12), 101000));
        photos.add(photo(3, jpeg("smooth.jpg", false, 0), 102000));
        photos.add(photo(4, jpeg("other.jpg", true, 24), 145000));
        final SimilarPhotoFinder finder = new SimilarPhotoFinder();
        final List<PhotoSelection> found = new ArrayList<>();
        finder.addListener(new SimilarPhotoFinder.ScanListener() {
            public void onPhotoScanned(PhotoItem photoItem) {
            }

            public void onGroupFound(PhotoSelection selection) {
                found.add(selection);
            }

            public void onScanFinished() {
            }
        });
        finder.startScan(photos);
        waitFor(finder::isFinished);

        assertEquals(1, found.size());
        assertEquals(photos.subList(0, 3), found.get(0).getItems());
        // the sharpest comes first, so only its score keeps it (ties keep the later photo)
        assertFalse(photos.get(0).isSelected());
        assertTrue(photos.get(1).isSelected());
        assertTrue(photos.get(2).isSelected());
    }

    private static Bitmap checkerboard(int cell) {
        int[] colors = new int[64 * 64];
        for (int i = 0; i < colors.length; i++) {
            boolean dark = cell > 0 && ((i % 64 / cell) + (i / 64 / cell)) % 2 == 0;
            colors[i] = dark ? Color.DKGRAY : cell > 0 ? Color.WHITE : Color.GRAY;
        }
        return Bitmap.createBitmap(colors, 64, 64, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void flatImageScoresBlurryAndDetailedOneSharp() {
        assertTrue(BlurryScanner.sharpness(checkerboard(0)) <= 50);
        assertTrue(BlurryScanner.sharpness(checkerboard(2)) > 50);
        assertTrue(BlurryScanner.sharpness(checkerboard(2)) > BlurryScanner.sharpness(checkerboard(16)));
    }

    @Test
    public void photoWithoutThumbnailIsNotReportedBlurry() throws Exception {
        PhotoItem unreadable = photo(99, "/photos/missing.jpg", 3);
        unreadable.setSelected(false);
        final BlurryScanner scanner = new BlurryScanner();
        scanner.scan(new ArrayList<>(Arrays.asList(unreadable)));
        waitFor(scanner::isFinished);

        assertTrue(scanner.getBlurryPhotos().isEmpty());
        assertFalse(unreadable.isSelected());
        assertEquals(100000.0, unreadable.getSharpness(), 0);
    }

    @Test
    public void scanOfSavedScoresStoresEveryBlurryPhotoInTheStats() {
        BlurryScanner scanner = new BlurryScanner();
        scanner.saveScore(RuntimeEnvironment.getApplication(), 10, "/photos/a.jpg");
        scanner.saveScore(RuntimeEnvironment.getApplication(), 10, "/photos/b.jpg");
        scanner.scan(new ArrayList<>(Arrays.asList(photo(1, "/photos/a.jpg", 1), photo(2, "/photos/b.jpg", 2))));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, Preferences.get(RuntimeEnvironment.getApplication(), "blurry_photo_count", 0));
        assertEquals(2000, Preferences.get(RuntimeEnvironment.getApplication(), "blurry_photo_size", 0L));
    }
}
