/*
 * Loads images into ImageViews in two ways. loadImage decodes a local file through an RxManager
 * pipeline, shrinking it toward 256 pixels and caching it in an LRU memory cache keyed by path.
 * Both loadPhoto overloads pass a content URI to Glide with centre cropping. getInstance builds
 * the one shared instance and, on that first call only, configures the global Universal Image
 * Loader, so every caller shares the same memory cache.
 */
package net.lorrivel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;

public class ImageLoader2 {

    /**
     * Holds decoded bitmaps keyed by file path; it is sized in the constructor and filled only by
     * loadImage.
     */
    private LruMemoryCache memoryCache;

    private static com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private static ImageLoader2 instance;

    /**
     * The first call creates the instance and initialises the Universal Image Loader with its
     * context; later calls ignore the context and return the same object.
     */
    public static ImageLoader2 getInstance(final Context context) {
        if (instance == null) {
            instance = new ImageLoader2();
            initLoader(context);
        }
        return instance;
    }

    private ImageLoader2() {
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // For example, a 256 MB heap limit gives a cache budget of 32 MB.
        final int cacheSize = maxMemory / 8; // 1/8 can be used as memory cache
        memoryCache = new LruMemoryCache(cacheSize);
    }

    private static void initLoader(Context context) {
        // Uses three loader threads at thread priority 3, and keeps only one cached size per image
        // in the loader's own memory cache.
        final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .build();

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    public void loadImage(final String photoPath, final ImageView view) {

        RxManager.create(new Callable() {
            @Override
            public Object call() {
                return loadBitmap();
            }

            public Bitmap loadBitmap() {

                Bitmap result = null;
                // Only an existing regular file is decoded; a missing path or a directory leaves
                // result null.
                File file = new File(photoPath);
                if (file.exists() && !file.isDirectory()) {
                    // On a miss the decoded bitmap is stored only if it is not null, so an undecodable
                    // file is decoded again on every call.
                    if (memoryCache.get(photoPath) == null) {
                        result = decodeSampledBitmap(photoPath);
                        if (result != null) {
                            memoryCache.put(photoPath, result);
                        }
                    } else {
                        result = memoryCache.get(photoPath);
                    }
                }

                return result;
            }


        })
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        view.setImageBitmap(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    // A missing or undecodable file gives no bitmap, which RxJava passes as an error.
                    @Override
                    public void accept(Throwable throwable) {
                        view.setImageDrawable(null);
                    }
                });

    }

    public Bitmap decodeSampledBitmap(String path) {
        Bitmap result = null;
        try {
            // Two streams are opened because the bounds pass reads through the first one; the
            // second decode starts again from the beginning of the file.
            FileInputStream fis = new FileInputStream(path);
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fis, null, options);
            // Calculate inSampleSize
            int inSampleSize = 1;
            // Raw height and width of image
            final int height = options.outHeight;
            final int width = options.outWidth;

            final int reqWidth = 256;
            final int reqHeight = 256;

            // Example: a 4000 by 3000 image gives heightRatio round(11.72) = 12 and widthRatio
            // round(15.63) = 16, so inSampleSize is 12. BitmapFactory then uses the power of two
            // not above it, 8, giving 500 by 375. An image already within 256 by 256 keeps sample
            // size 1.
            if (height > reqHeight || width > reqWidth) {

                // Calculate ratios of height and width to requested height and width
                final int heightRatio = Math.round((float) height / (float) reqHeight);
                final int widthRatio = Math.round((float) width / (float) reqWidth);

                // Choose the smaller ratio as inSampleSize value
                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            }

            // Decode bitmap with inSampleSize set
            options.inSampleSize = inSampleSize;
            // RGB_565 stores two bytes per pixel and no alpha, half the memory of the default
            // ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            fis.close();

            FileInputStream fis2 = new FileInputStream(path);
            result = BitmapFactory.decodeStream(fis2, null, options);
            fis2.close();
        } catch (Exception e) {
            // Any exception from opening or decoding the file yields null, so callers see the same
            // result as for an image that cannot be decoded.
            result = null;
        }
        return result;
    }

    public void loadPhoto(Activity context, PhotoItem photo, ImageView imageView) {

        // Glide ties the request to the activity's lifecycle and centre-crops the image to fill
        // the view.
        Glide
                .with(context)
                .load(photo.getUri())
                .centerCrop()
                .into(imageView);
    }

    /**
     * Same as the PhotoItem overload, but takes the URI directly.
     */
    public void loadPhoto(Activity context, Uri uri, ImageView imageView) {

        Glide
                .with(context)
                .load(uri)
                .centerCrop()
                .into(imageView);
    }
}
