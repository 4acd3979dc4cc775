package net.lorrivel;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Loads an app's launcher icon as a Bitmap through the package manager.
 */
public class IconLoader {
    private static final IconLoader instance = new IconLoader();

    public static IconLoader getInstance() {
        return instance;
    }

    /**
     * Returns null when the icon can't be loaded.
     */
    public Bitmap loadIcon(ApplicationInfo appInfo) {
        try {
            Drawable drawable = appInfo.loadIcon(AppContext.getApplication().getPackageManager());
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
