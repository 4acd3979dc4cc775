package net.lorrivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

/**
 * Pins a home-screen shortcut that opens one screen of the app with the given extras.
 */
public class ShortcutUtils {

    public static void createShortcut(Context context, String name, Bitmap icon, Class<? extends Activity> target, Bundle extras) {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.setClass(context, target);
        if (extras != null) {
            launch.putExtras(extras);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            if (manager == null || !manager.isRequestPinShortcutSupported()) {
                return;
            }
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, target.getName())
                    .setShortLabel(name)
                    .setIntent(launch);
            if (icon != null) {
                builder.setIcon(Icon.createWithBitmap(icon));
            }
            manager.requestPinShortcut(builder.build(), null);
        } else {
            Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            install.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            install.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
            install.putExtra("duplicate", false);
            context.sendBroadcast(install);
        }
    }
}
