/*
 * Manages a recycle bin for photos on external storage. moveToRecycle renames files into a recycle
 * folder with a .dat suffix and records the move time in SharedPreferences under the new path.
 * scanRecycled lists those files with their remaining days and deletes the ones that have run out.
 * recoverPhotos moves selected files into a recovery folder and registers them with MediaStore
 * again. deleteFiles removes files outright. The moving and deleting methods run their work
 * through RxManager.execute and then remove the matching MediaStore rows, so the gallery stops
 * listing the old paths.
 */
package net.lorrivel;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoRecycleBin {

    /**
     * Both folders sit under the external storage root and are created on demand by the methods
     * that fill them.
     */
    private String recyclePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/spc/picRecycler";
    private String recoveryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/spc/picRecovery";

    private static PhotoRecycleBin instance;

    /**
     * Created lazily on the first call; all callers share the same recycle and recovery paths.
     */
    public static PhotoRecycleBin getInstance(Context context) {

        if (instance == null) {
            synchronized (PhotoRecycleBin.class) {
                instance = new PhotoRecycleBin(context);
            }
        }
        return instance;
    }

    private PhotoRecycleBin(Context context) {
    }

    public void moveToRecycle(final List<PhotoItem> items) {
        //把文件移动到垃圾箱目录
        //并插入记录记录文件删除时间，
        //["file"，deletetime]

        RxManager.execute(new Runnable() {
            @Override
            public void run() {
                File recycleDir = new File(recyclePath);

                if (!recycleDir.exists() && !recycleDir.isDirectory()) {
                    recycleDir.mkdirs();
                }

                // One timestamp is taken for the whole batch, so every photo moved together gets
                // the same recorded time.
                final long currentTime = System.currentTimeMillis();

                for (PhotoItem photo : items) {
                    File file = new File(photo.getPath());

                    if (file.exists()) {
                        // The substring keeps the leading slash, which is then removed: for
                        // /dir/a.jpg this gives a.jpg and a target of the recycle path plus
                        // /a.jpg.dat.
                        int startIndex = photo.getPath().lastIndexOf("/");
                        String fileName = photo.getPath().substring(startIndex, photo.getPath().length());
                        if (fileName != null && fileName.contains("/")) {
                            fileName = fileName.replace("/", "");
                        }
                        String datFilePath = PhotoRecycleBin.this.recyclePath + "/" + fileName + ".dat";
                        File to = new File(datFilePath);
                        // The time is stored under the target path, which matches the absolute
                        // path that scanRecycled later reads from the folder listing.
                        saveRecycleTime(currentTime, datFilePath);
                        file.renameTo(to);
                    }
                }
                // MediaStore rows are removed for every item in the list, after the files have
                // been moved.
                deleteFromGallery(AppContext.getApplication(), items);
            }
        });
    }

    public void recoverPhotos(final List<PhotoItem> items) {

        RxManager.execute(new Runnable() {
            @Override
            public void run() {
                File recoveryDir = new File(recoveryPath);

                if (!recoveryDir.exists() && !recoveryDir.isDirectory()) {
                    recoveryDir.mkdirs();
                }

                for (PhotoItem photo : items) {
                    // Only items marked selected are recovered; the others stay in the recycle
                    // folder.
                    if (photo.isSelected()) {
                        File file = new File(photo.getPath());

                        if (file.exists() && file.isFile() && file.canRead() && file.exists()) {
                            int startIndex = photo.getPath().lastIndexOf("/");
                            // For a recycled file a.jpg.dat this yields /a.jpg.dat and then
                            // /a.jpg, keeping the leading slash, before it is joined to the
                            // recovery path.
                            String filePath = photo.getPath().substring(startIndex, photo.getPath().length());

                            if (filePath.endsWith(".dat")) {
                                filePath = filePath.substring(0, filePath.lastIndexOf(".dat"));
                            }

                            // The time record is removed before the rename, keyed by the recycle
                            // path that moveToRecycle stored.
                            removeRecycleTime(file.getAbsolutePath());
                            String recoveredPath = PhotoRecycleBin.this.recoveryPath + "/" + filePath;
                            File to = new File(recoveredPath);
                            file.renameTo(to);
                            // The new location is registered with MediaStore so the gallery lists
                            // the recovered photo.
                            insertIntoGallery(recoveredPath);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true only when the path is an existing regular file and deletion succeeds;
     * directories and missing paths return false.
     */
    public boolean deleteFile(String path) {
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }


    public boolean deleteFiles(final List<PhotoItem> items) {

        RxManager.execute(new Runnable() {
            @Override
            public void run() {
                for (PhotoItem photo : items) {
                    if (photo != null) {
                        deleteFile(photo.getPath());
                    }
                }
                deleteFromGallery(AppContext.getApplication(), items);
            }
        });
        // Always returns true; the results of individual deletions are not reported.
        return true;
    }

    public void deleteFromGallery(Context context, List<PhotoItem> files) {

        ContentResolver resolver = context.getContentResolver();

        for (int i = 0; i < files.size(); i++) {

            // Finds the row whose DATA column equals the item's path; only the first match is
            // deleted.
            Cursor cursor = MediaStore.Images.Media.query(resolver,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}
                    , MediaStore.Images.Media.DATA + "=?",
                    new String[]{files.get(i).getPath()}, null);

            if (cursor == null) {
                continue;
            }
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                int count = context.getContentResolver().delete(deleteUri, null, null);
                if (count == 1) {
                }
            }
            cursor.close();
        }
    }

    public List<PhotoItem> scanRecycled() {
        final long currentTime = System.currentTimeMillis();
        List<PhotoItem> photos = new ArrayList<>();
        File recycleDir = new File(recyclePath);

        if (recycleDir.exists() && recycleDir.isDirectory()) {
            File[] files = recycleDir.listFiles();

            // listFiles returns null if the directory cannot be read.
            for (File file : files == null ? new File[0] : files) {
                // A file with no stored time is passed 0 as its recycle time. Files whose
                // remaining days are not positive are deleted from disk.
                int daysLeft = ExpiryCalculator.remaining(currentTime, loadRecycleTime(file.getAbsolutePath()));
                if (daysLeft > 0) {
                    PhotoItem photo = new PhotoItem();
                    photo.setPath(file.getAbsolutePath());
                    photo.setDaysLeft(daysLeft);
                    photo.setSize(file.length());
                    photo.setSelected(false);
                    photos.add(photo);
                } else {
                    file.delete();
                }
            }
        }

        return photos;
    }

    private void saveRecycleTime(long deleteTime, String filePath) {

        SharedPreferences fileDatTime = AppContext.getApplication().getSharedPreferences("file_dat_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = fileDatTime.edit();
        editor.putLong(filePath, deleteTime);
        editor.apply();

    }

    private long loadRecycleTime(String filePath) {
        SharedPreferences fileDatTime = AppContext.getApplication().getSharedPreferences("file_dat_time", Context.MODE_PRIVATE);
        // Reads the whole preference map and returns 0 when the path has no entry.
        HashMap<String, Long> recycles = (HashMap<String, Long>) fileDatTime.getAll();

        if (recycles.containsKey(filePath)) {
            return recycles.get(filePath);
        }

        return 0L;
    }

    public void removeRecycleTime(String filePath) {
        SharedPreferences fileDatTime = AppContext.getApplication().getSharedPreferences("file_dat_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = fileDatTime.edit();
        editor.remove(filePath);
        editor.apply();
    }

    public Uri insertIntoGallery(String filePath) {
        // The MIME subtype is whatever follows the last dot, so a.png gives image/png; a path
        // without a dot gets image/jpg.
        final String ext = filePath.contains(".") ? filePath.substring(filePath.lastIndexOf(".") + 1) : "jpg";

        ContentResolver resolver = AppContext.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, "");//文件标题
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "");//文件显示名称
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "");//文件描述
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/" + ext);//MIME
        // MediaStore date-added and date-modified values are in seconds, while date-taken is in
        // milliseconds.
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);/*添加时间*/
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.ImageColumns.DATA, filePath);//文件绝对路径

        // Returns the URI of the inserted row.
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
