package net.zalrino;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.lorrivel.Logger;

/**
 * Saves a screenshot taken by ScreenshotService as files/screenshot.png and, when asked, stops the service.
 */
public class BitmapProcessor {
    public static final String FILE_NAME = "screenshot.png";
    private final Context context;
    private final Service service;

    public BitmapProcessor(Context context, Service service) {
        this.context = context;
        this.service = service;
    }

    public File process(Bitmap bitmap, boolean save, boolean stopService) {
        File file = null;
        if (save) {
            file = new File(context.getFilesDir(), FILE_NAME);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Logger.error("ScreenShotService save", e);
                file = null;
            }
        }
        if (stopService && service != null) {
            service.stopSelf();
        }
        return file;
    }
}
