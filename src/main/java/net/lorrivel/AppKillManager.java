/*
 * Stops the background processes of a list of apps, sparing whitelisted packages and this app
 * itself. killApps runs the loop in a Runnable given to RxManager and then posts the optional
 * callback to the main looper. onKillDone therefore runs on the main thread after the loop, even
 * when the loop threw. sanitizePackageName is a separate static check that keeps a package name
 * only if it matches a lowercase pattern.
 */
package net.lorrivel;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

public class AppKillManager {
    private Context context;
    private String whitelist;

    public interface KillCallback {
        public void onKillDone();
    }

    public AppKillManager(Context c) {
        context = c;
    }

    public void killApps(final List<AppItem> list, final KillCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        RxManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppKillManager.this.killBackgroundApps(list);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onKillDone();
                        }
                    });
                }
            }
        });
    }

    private void killBackgroundApps(List<AppItem> appList) {

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (AppItem appItem : appList) {
            String pkgName = appItem.getPackageName();
            if (pkgName == null) {
                continue;
            }
            // The whitelist text is fetched on first need and cached in the field. While it is
            // empty, it is fetched again for each app.
            if (TextUtils.isEmpty(whitelist)) {
                whitelist = ProtectedAppsProvider.getWhitelist();
            }

            // String.contains matches substrings, so any package name that appears anywhere in the
            // whitelist text is skipped.
            if (whitelist.contains(pkgName)) {
                Logger.debugAll("whitelistlog", pkgName + "获得免死");
                continue;
            }
            // The app's own package is never passed to killBackgroundProcesses. A failure for one
            // package is logged and the loop moves on.
            if (!pkgName.equals(context.getPackageName())) {
                try {
                    mActivityManager.killBackgroundProcesses(pkgName);
                } catch (Exception e) {
                    Logger.debugAll("AppKillManager", e.toString());
                }
            }
        }
    }

    public static String sanitizePackageName(String pkg) {
        String name = pkg;
        // For a path under the files directory, splitting on "/" gives an empty first element for
        // the leading slash, so parts[3] is the third path segment.
        if (name.startsWith(AppContext.getApplication().getFilesDir().getPath())) {
            String[] parts = name.trim().split("/");
            name = parts[3];
        }

        // Only the extracted name is tested, but the original pkg is what gets returned.
        // "com.foo_bar" passes, while "Com.Foo" or a name containing "-" yields null.
        return !Pattern.matches("[a-z_.0-9]+", name) ? null : pkg;
    }
}
