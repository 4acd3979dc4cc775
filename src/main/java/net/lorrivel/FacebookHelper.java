package net.lorrivel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class FacebookHelper {
    public static void openFacebookPage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // The plain web URL is the default. It is kept when the package lookup throws
        // NameNotFoundException or when the app is disabled.
        Uri uri = Uri.parse(AppConfigManager.getConfig().getLinks().getFacebookUrl());
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + AppConfigManager.getConfig().getLinks().getFacebookUrl());
            }
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Any failure to start the activity, for example no handler for the URI, is swallowed, so
        // the call then does nothing visible.
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {

       }
    }

    public static boolean isFacebookInstalled(Context context) {
        boolean installed = false;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.facebook.katana", 0);
            // A disabled app still counts as installed here, while openFacebookPage also checks
            // enabled.
            if (applicationInfo != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return installed;
    }
}
