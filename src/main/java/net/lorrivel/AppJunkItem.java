package net.lorrivel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cleanphone.fastboost.junkclean.freeapp.R;

/**
 * Memory held by a running app; cleaning stops its background processes. With a null name it is
 * the end marker of the memory category.
 */
public class AppJunkItem extends CleanItem {
    public String packageName;

    public AppJunkItem(Context context, String name, String packageName) {
        super(context, name);
        this.packageName = packageName;
    }

    public void applyFactor(float factor) {
        size = (long) (size * factor);
    }

    public long getJunkSize() {
        return getSize();
    }

    @Override
    public ItemType getType() {
        return ItemType.MEMORYJUNK;
    }

    @Override
    public String getPath() {
        return packageName;
    }

    @Override
    public Drawable getIcon() {
        return getAppIcon(packageName);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_junk_memory;
    }

    @Override
    public void clean() {
        ProcessUtils.killBackgroundProcess(packageName);
        Preferences.putLong(context, "ram_junk_cleaned_time", System.currentTimeMillis());
    }
}
