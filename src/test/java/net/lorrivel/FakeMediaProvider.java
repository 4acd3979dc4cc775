package net.lorrivel;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Test MediaStore ("media" authority): image rows over real JPEG files. */
public class FakeMediaProvider extends ContentProvider {
    public static final List<Object[]> rows = new ArrayList<>();
    private static final String[] COLUMNS = {"_id", "datetaken", "date_modified", "mime_type", "orientation", "_size", "_data"};

    /** Writes a 64x64 JPEG (a checkerboard of the given cell size, or flat grey for 0) with an EXIF date. */
    public static File addPhoto(File file, int cell, String exifDate) throws Exception {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                boolean dark = cell > 0 && ((x / cell) + (y / cell)) % 2 == 0;
                image.setRGB(x, y, dark ? 0x202020 : cell > 0 ? 0xF0F0F0 : 0x808080);
            }
        }
        ImageIO.write(image, "jpg", file);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_DATETIME, exifDate);
        exif.saveAttributes();
        rows.add(new Object[]{(long) rows.size() + 1, 0L, 0L, "image/jpeg", 0, file.length(), file.getAbsolutePath()});
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : rows) {
            if (selection == null || row[6].equals(args[0])) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = ContentUris.parseId(uri);
        for (Object[] row : rows) {
            if (row[0].equals(id)) {
                return ParcelFileDescriptor.open(new File((String) row[6]), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = rows.size() + 100;
        rows.add(new Object[]{id, 0L, 0L, values.getAsString(MediaStore.Images.ImageColumns.MIME_TYPE), 0, 1L,
                values.getAsString(MediaStore.Images.ImageColumns.DATA)});
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        long id = ContentUris.parseId(uri);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i)[0].equals(id)) {
                rows.remove(i);
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
