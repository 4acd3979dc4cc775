package net.zalrino;

import android.graphics.Bitmap;
import android.media.Image;
import android.os.AsyncTask;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Turns the RGBA_8888 frame of ScreenshotService's ImageReader into a Bitmap (row padding cut off) and hands it
 * to BitmapProcessor.
 */
public class ImageProcessTask extends AsyncTask<Image, Void, File> {
    private final ScreenshotService service;

    public ImageProcessTask(ScreenshotService service) {
        this.service = service;
    }

    @Override
    protected File doInBackground(Image... images) {
        Image image = images[0];
        try {
            int width = image.getWidth();
            int height = image.getHeight();
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int pixelStride = plane.getPixelStride();
            int rowPadding = plane.getRowStride() - pixelStride * width;
            Bitmap padded = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            padded.copyPixelsFromBuffer(buffer);
            Bitmap bitmap = Bitmap.createBitmap(padded, 0, 0, width, height);
            return new BitmapProcessor(service, service).process(bitmap, true, true);
        } finally {
            image.close();
        }
    }
}
