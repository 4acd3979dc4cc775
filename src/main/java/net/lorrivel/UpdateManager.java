package net.lorrivel;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.Map;

/**
 * Knows whether a newer app version is offered: the upgrade config (UpgradeConfigManager) lists items such as
 * {"versionCode":N,...}; an item with a versionCode above the installed one is an update.
 */
public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();
    private long installedVersion = -1;
    private volatile boolean updateAvailable;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the installed version code once.
     */
    public void initialize(Context context) {
        if (installedVersion < 0) {
            try {
                installedVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                installedVersion = 0;
            }
        }
    }

    /**
     * Compares the upgrade config's items with the installed version.
     */
    public void checkUpdate(Context context) {
        initialize(context);
        boolean found = false;
        List<Object> items = UpgradeConfigManager.getConfig().getItems();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof Map && ((Map<?, ?>) item).get("versionCode") instanceof Number
                        && ((Number) ((Map<?, ?>) item).get("versionCode")).longValue() > installedVersion) {
                    found = true;
                }
            }
        }
        updateAvailable = found;
    }

    public boolean hasUpdate() {
        checkUpdate(AppContext.getApplication());
        return updateAvailable;
    }
}
