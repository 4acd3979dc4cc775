// Part of the stand-in for the SVGA animation player (com.opensource.svgaplayer): reads an asset
// as a still picture - the first image inside a zip-packed file, or the file itself when it is
// an image. No animation is decoded. The result is reported on the main looper.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(String assetName, final ParseCompletion callback) {
        final Bitmap still = readStill(assetName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (still != null) {
                    callback.onComplete(new SVGAVideoEntity(still));
                } else {
                    callback.onError();
                }
            }
        });
    }

    private Bitmap readStill(String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            byte[] data = readAll(in);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                return bitmap;
            }
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (!entry.isDirectory() && (bitmap = BitmapFactory.decodeStream(zip)) != null) {
                        return bitmap;
                    }
                }
            }
        } catch (IOException ignore) {
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
