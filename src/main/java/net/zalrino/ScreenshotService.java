package net.zalrino;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.os.AsyncTaskCompat;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;

import net.lorrivel.Logger;

/**
 * Takes one screenshot through MediaProjection. On API 16 it also tries a reflective Surface call.
 */
public class ScreenshotService extends Service {
    private MediaProjection mediaProjection;
    /**
     * Static, so the consent result set through setProjectionIntent outlives service instances.
     */
    private static Intent projectionIntent = null;
    private int screenWidth;
    private int screenHeight;
    private int screenDensity;
    private ImageReader imageReader;
    private VirtualDisplay virtualDisplay;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // True only on API 16. The 500 ms delay lets readScreenMetrics below fill in the sizes
        // first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    captureScreenshot();
                }
            }, 500);

        }
        // Sizes and the ImageReader must exist before retryCapture's delayed tasks use them.
        readScreenMetrics();
        retryCapture();
        return START_NOT_STICKY;
    }


    /**
     * Any failure, including a missing method, is swallowed and nothing is captured. The static
     * method ignores the receiver argument.
     */
    public void captureScreenshot() {
        try {
            // Hidden Surface.screenshot(width, height), looked up by reflection
            Class<?> surfaceClass = Class.forName("android.view.Surface");
            Method method = surfaceClass.getMethod("screenshot", int.class, int.class);
            Bitmap bitmap = (Bitmap) method.invoke(surfaceClass, screenWidth, screenHeight);
            Logger.debugAll("ScreenShotService", "getScreenShot bitmap:" + bitmap);
            if (bitmap != null) {
                new BitmapProcessor(this, ScreenshotService.this).process(bitmap, true, true);
            }
        } catch (Exception e) {

        }
    }

    public static void setProjectionIntent(Intent intent) {
        projectionIntent = intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * At 100 ms the projection display is created. At 500 ms a frame is grabbed and the projection
     * torn down. With no frame, the cycle is scheduled again with no limit.
     */
    private void retryCapture() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startCapture();
            }
        }, 100);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stops frame callbacks before teardown.
                    imageReader.setOnImageAvailableListener(null, null);
                    captureImage();
                    stopProjection();
                    releaseDisplay();

                } catch (Exception e) {
                }
            }
        }, 500);
    }

    private void readScreenMetrics() {

        WindowManager windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensity = displayMetrics.densityDpi;

        // Holds one RGBA_8888 image sized to the screen.
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);
    }

    public void startCapture() {
        if (mediaProjection == null) {
            requestProjection();
            if (mediaProjection != null) {
                createVirtualDisplay();
            }
        } else {
            createVirtualDisplay();
        }


    }

    /**
     * A projection is created only when a consent intent exists. Otherwise a launcher activity is
     * started and mediaProjection stays as it was.
     */
    public void requestProjection() {
        if (projectionIntent == null) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } else {
            mediaProjection = getProjectionManager().getMediaProjection(Activity.RESULT_OK, projectionIntent);
        }
    }

    private MediaProjectionManager getProjectionManager() {
        return (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }


    /**
     * Auto-mirror copies the default display into the ImageReader surface.
     */
    private void createVirtualDisplay() {
        virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror", screenWidth, screenHeight, screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
    }


    private void captureImage() {
        // Null when no frame has arrived yet.
        Image image = imageReader.acquireLatestImage();
        if (image == null) {
            retryCapture();
        } else {
            AsyncTaskCompat.executeParallel(new ImageProcessTask(ScreenshotService.this), image);
        }
    }


    /**
     * Both release methods null their field, so repeated calls here and in onDestroy do nothing.
     */
    private void stopProjection() {
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    private void releaseDisplay() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseDisplay();
        stopProjection();
    }
}
