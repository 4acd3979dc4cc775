package net.lorrivel;

import android.content.Context;
import android.content.pm.PackageManager;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Before Android 6.0: the system cache of all apps, measured through getPackageSizeInfo and
 * cleaned by asking the system to free storage.
 */
public class SystemCacheJunk extends CleanGroup {
    private final Map<String, Long> packageSizes = new HashMap<String, Long>();

    public SystemCacheJunk(Context context) {
        super(context, null, context.getString(R.string.junk_system_cache), null, null, 0, 0);
    }

    public synchronized void addSize(long bytes) {
        size += bytes;
    }

    public synchronized void addPackageSize(String packageName, long bytes) {
        packageSizes.put(packageName, bytes);
        size += bytes;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public void clean() {
        PackageManager pm = context.getPackageManager();
        try {
            Class<?> observer = Class.forName("android.content.pm.IPackageDataObserver");
            Method method = pm.getClass().getMethod("freeStorageAndNotify", long.class, observer);
            method.invoke(pm, Long.MAX_VALUE, null);
        } catch (Exception e) {
            Logger.debug("[mireria]freeStorageAndNotify failed: " + e);
        }
    }
}
