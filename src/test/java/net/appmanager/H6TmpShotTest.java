package net.appmanager;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H6TmpShotTest extends AppManagerActivityTest {
    @Test
    public void shot() throws Exception {
        uninstallTabListsSortsAndUninstalls();
        AppManagerActivity a = org.robolectric.Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(a, "/tmp/h6shot1.png");
        a.findViewById(cleanphone.fastboost.junkclean.freeapp.R.id.am_tab_apk_files).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        save(a, "/tmp/h6shot2.png");
    }

    private void save(AppManagerActivity a, String path) throws Exception {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(path)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}
