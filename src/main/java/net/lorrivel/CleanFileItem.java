package net.lorrivel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.io.File;

/**
 * An APK file on storage. One of an installed app is obsolete and checked; this app's own APK is
 * flagged and never deleted. With a null label it is the end marker of the APK category.
 */
public class CleanFileItem extends CleanItem {
    private final String path;
    private final boolean installed;
    private final boolean ownApk;

    public CleanFileItem(Context context, String label, String path, boolean installed, boolean ownApk) {
        super(context, label);
        this.path = path;
        this.installed = installed;
        this.ownApk = ownApk;
        this.checked = installed && !ownApk;
        if (label != null) {
            size = new File(path).length();
        }
    }

    public boolean isFlagged() {
        return ownApk;
    }

    @Override
    public boolean isSuggested() {
        return installed;
    }

    @Override
    public ItemType getType() {
        return ItemType.OBSOLUTEAPK;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public Drawable getIcon() {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info != null && info.applicationInfo != null) {
            info.applicationInfo.sourceDir = path;
            info.applicationInfo.publicSourceDir = path;
            try {
                return info.applicationInfo.loadIcon(pm);
            } catch (Exception e) {
                Logger.debug("[mireria]apk icon: " + e);
            }
        }
        return super.getIcon();
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_junk_apk;
    }

    @Override
    public void clean() {
        if (!ownApk) {
            new File(path).delete();
        }
    }
}
