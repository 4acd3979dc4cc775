/*
 * Counts how many images MediaStore has gained since the previous run. countNewPhotos queries
 * every image row with a positive size and stores the scan time. It compares the count with the
 * one saved last time, then saves both the new count and the difference in preferences. The query
 * builds full PhotoItems, including an EXIF date read for each file, and countNewPhotos uses only
 * the size of the resulting list.
 */
package net.lorrivel;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoScanTask {

    private static final String[] imageProjection = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATA
    };

    /**
     * Example: a stored count of 120 with 125 images now returns 5 and stores 125. If photos were
     * deleted the result is negative. On the first run the stored count defaults to 0, so the
     * whole count is returned.
     */
    public int countNewPhotos() {
        Logger.info("scanPhotos " + "LoaderPhotos:");
        List<PhotoItem> loadedPhotos = loadPhotos();
        Logger.info("LoaderPhotos:" + loadedPhotos.size());

        // The scan time is recorded before the counts are compared, whatever the result.
        Preferences.putLong(AppContext.getApplication(), "local_photo_scan_last_time", System.currentTimeMillis());

        int lastCount = Preferences.getInt(AppContext.getApplication(), "local_photo_last_count", 0);
        int currentCount = loadedPhotos.size();
        // Rows with a size of 0 or less are not counted, since queryImages drops them.
        int add = currentCount - lastCount;
        Logger.info("PhotoCleanTrigger currentCount" + currentCount);
        Logger.info("PhotoCleanTrigger lastCount" + lastCount);

        // Both preferences are written on each call, so the next call measures change from this
        // scan.
        Preferences.putInt(AppContext.getApplication(), "local_photo_last_count", currentCount);
        Preferences.putInt(AppContext.getApplication(), "local_photo_add_count", add);

        Logger.info("PhotoCleanTrigger doInBackground end");
        return add;
    }

    private List<PhotoItem> loadPhotos() {
        return queryImages(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageProjection, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATA, PhotoItem.MediaType.IMAGE);
    }

    /**
     * Queries the content URI sorted newest first by sortBy and turns each row with a positive
     * size into a PhotoItem whose URI is the content URI plus the row id.
     */
    private static List<PhotoItem> queryImages(Uri contentUri, String[] projections,
                                               String sortBy, String idColumn, String dateTakenColumn, String dateModifiedColumn,
                                               String mimeTypeColumn, String orientationColumn, String sizeColumn, String dataColumn, PhotoItem.MediaType mediaType) {
        List<PhotoItem> list = new ArrayList<>();
        ContentResolver resolver = AppContext.getApplication().getContentResolver();
        Cursor cursor = resolver.query(contentUri, projections, null, null,
                sortBy + " DESC");
        if (cursor != null) {
            try {
                // Every column except the MIME type must exist, or getColumnIndexOrThrow throws
                // IllegalArgumentException; the cursor is still closed by the finally block.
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

                    long exifTime = readExifDate(path);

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

    /**
     * Returns the EXIF date-time parsed in the default time zone as epoch milliseconds, or 0 when
     * the tag is absent or reading or parsing fails; those failures are ignored without logging.
     */
    private static long readExifDate(String filepath) {
        long dateLong = 0l;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            ExifInterface exif = new ExifInterface(filepath);
            String date = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (date != null) {
                Date parsed = dateFormat.parse(date);
                dateLong = parsed.getTime();
            }
        } catch (IOException e) {
        } catch (ParseException e) {
        }
        return dateLong;
    }


}
