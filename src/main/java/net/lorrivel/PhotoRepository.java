/*
 * Loads the device's images from MediaStore in the background and feeds them to the two analysers
 * it owns, a SimilarPhotoFinder and a BlurryScanner. reload starts a PhotoLoadTask on the RxJava
 * io scheduler. That task queries every image with a positive size and sorts the list newest
 * first. It passes the items with a nonzero timestamp to the finder and the full list to the
 * blurry scanner. invalidate resets both analysers and marks the next reload to run even while a
 * load is in progress. Listeners are registered on the analysers through this class, of which
 * there is one instance per process.
 */
package net.lorrivel;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import android.content.ContentResolver;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class PhotoRepository {

    /**
     * Columns read for each image row; queryImages looks up each one by name.
     */
    private static final String[] imageProjection = new String[]{MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATA};

    /**
     * Same columns, but with orientation supplied as a constant 0 through an SQL alias instead of
     * the ORIENTATION column.
     */
    private static final String[] legacyProjection = new String[]{MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATA,
            "0 AS orientation"};

    /**
     * Subscription of the current load; a live, undisposed task blocks new reloads unless
     * reloadRequested is set.
     */
    private Disposable loadTask;
    private boolean reloadRequested = false;
    private BlurryScanner blurryScanner;
    private SimilarPhotoFinder finder;

    /**
     * The instance is built when this holder class is first initialised, which the JVM does once,
     * on the first getInstance call.
     */
    static class InstanceHolder {
        private static final PhotoRepository instance = new PhotoRepository();
    }

    private PhotoRepository() {
        blurryScanner = new BlurryScanner();
        finder = new SimilarPhotoFinder();
    }

    public BlurryScanner getBlurryScanner() {
        return blurryScanner;
    }

    public SimilarPhotoFinder getFinder() {
        return finder;
    }

    public static PhotoRepository getInstance() {
        return InstanceHolder.instance;
    }

    public void reload() {
        // Example: while a load is still running, reload does nothing. After invalidate the flag
        // is set, so a second load starts and the flag is cleared.
        if (loadTask == null || loadTask.isDisposed() || reloadRequested) {
            reloadRequested = false;
            loadTask = Completable
                    .fromRunnable(new PhotoLoadTask())
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    public void invalidate() {
        reloadRequested = true;
        blurryScanner.reset();
        finder.reset();
    }

    public void addFinderListener(SimilarPhotoFinder.ScanListener listener) {
        finder.addListener(listener);
    }

    public void addBlurryScanListener(BlurryScanner.ScanListener listener) {
        blurryScanner.addListener(listener);
    }

    private List<PhotoItem> queryAllImages() {
        return queryImages(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageProjection, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATA, PhotoItem.MediaType.IMAGE);
    }

    private List<PhotoItem> queryImages(Uri contentUri, String[] projections,
                                        String sortBy, String idColumn,
                                        String dateTakenColumn, String dateModifiedColumn,
                                        String mimeTypeColumn, String orientationColumn,
                                        String sizeColumn, String dataColumn, PhotoItem.MediaType mediaType) {
        List<PhotoItem> list = new ArrayList<>();
        ContentResolver resolver = AppContext.getApplication().getContentResolver();
        // Rows come back sorted by the sortBy column in descending order, newest date taken first.
        Cursor cursor = resolver.query(contentUri, projections, null, null,
                sortBy + " DESC");
        if (cursor != null) {
            try {
                // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException;
                // only the MIME type column uses getColumnIndex, which returns -1 instead.
                int idIdx = cursor.getColumnIndexOrThrow(idColumn);
                int dateTakenIdx = cursor.getColumnIndexOrThrow(dateTakenColumn);
                int dateModifiedIdx = cursor.getColumnIndexOrThrow(dateModifiedColumn);
                int mimeTypeIdx = cursor.getColumnIndex(mimeTypeColumn);
                int orientationIdx = cursor.getColumnIndexOrThrow(orientationColumn);
                int dataIdx = cursor.getColumnIndexOrThrow(dataColumn);
                int sizeIdx = cursor.getColumnIndexOrThrow(sizeColumn);
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idIdx);
                    long dateTaken = cursor.getLong(dateTakenIdx);
                    cursor.getString(mimeTypeIdx);
                    long dateModified = cursor.getLong(dateModifiedIdx);
                    int orientation = cursor.getInt(orientationIdx);
                    String path = cursor.getString(dataIdx);
                    long size = cursor.getLong(sizeIdx);

                    // The EXIF time is 0 when the file has no date tag or cannot be read or
                    // parsed.
                    long exifTime = readExifDate(path);

                    // Rows with a size of 0 or less are skipped, though every row is logged.
                    if (size > 0) {
                        Logger.info("image time strTime=" + exifTime + "  =path=" + path);
                        Logger.info("image time dateModified=" + dateModified + "  =path=" + path);
                        Logger.info("image time dateTaken=" + dateTaken + "  =path=" + path);

                        PhotoItem photo = new PhotoItem(id, Uri.withAppendedPath(contentUri,
                                Long.toString(id)), true, path, size, exifTime, dateModified, dateTaken, orientation);
                        list.add(photo);
                    }

                    Logger.info("query image =" + path);
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    private static long readExifDate(String filepath) {
        long dateLong = 0l;
        try {
            // Parses the EXIF date-time form, with colons between the date parts, in the device's
            // default time zone and returns epoch milliseconds; errors print a stack trace and
            // return 0.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            ExifInterface exif = new ExifInterface(filepath);
            String date = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (date != null) {
                Date parsed = dateFormat.parse(date);
                dateLong = parsed.getTime();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateLong;
    }

    /**
     * Runs on an io thread and builds the image list once per reload before handing it to the
     * analysers.
     */
    class PhotoLoadTask implements Runnable {
        private PhotoLoadTask() {
        }

        @Override
        public void run() {
            Logger.debugAll("Photo", "start");
            List<PhotoItem> itemList = queryAllImages();
            // Descending order: the comparator compares rhs to lhs, so timestamps 9 and 5 sort as
            // 9 then 5.
            Collections.sort(itemList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareNewestFirst((PhotoItem) o1, (PhotoItem) o2);
                }

                public int compareNewestFirst(PhotoItem lhs, PhotoItem rhs) {
                    return Long.valueOf(rhs.getTimestamp()).compareTo(lhs.getTimestamp());
                }
            });
            Logger.debugAll("Photo", "local image query count:" + itemList.size());

            List<PhotoItem> filtered = new ArrayList<>();

            // Items with a zero timestamp are kept out of the similar-photo scan but still reach
            // the blurry scanner below.
            for (PhotoItem item : itemList) {
                if (item.getTimestamp() != 0) {
                    filtered.add(item);
                }
            }

            Collections.sort(filtered, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareNewestFirst((PhotoItem) o1, (PhotoItem) o2);
                }

                public int compareNewestFirst(PhotoItem lhs, PhotoItem rhs) {
                    return Long.valueOf(rhs.getTimestamp()).compareTo(lhs.getTimestamp());
                }
            });

            Logger.debugAll("Photo", "findSimilarPhoto");
            finder.startScan(filtered);

            Logger.debugAll("Photo", "calculateBlurry");
            blurryScanner.scan(itemList);
        }
    }
}
