package net.lorrivel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * One entry of a junk scan: a size, a check state and a clean action. An item whose name is null
 * marks the end of its category in the scanner's result stream.
 */
public abstract class CleanItem {
    protected Context context;
    protected String name;
    public long size;
    protected boolean checked = true;

    public CleanItem(Context context, String name) {
        this.context = context == null ? null : context.getApplicationContext();
        this.name = name;
    }

    public abstract ItemType getType();

    /** Deletes the files or stops the app that this item stands for. */
    public abstract void clean();

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return checked;
    }

    public boolean isChecked() {
        return isSelected();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSuggested() {
        return true;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return getName();
    }

    public String getPath() {
        return null;
    }

    public boolean isFinished() {
        return name == null;
    }

    public Drawable getIcon() {
        return context.getResources().getDrawable(getIconRes());
    }

    protected abstract int getIconRes();

    /** Icon of an installed package, or this item's placeholder when there is none. */
    protected Drawable getAppIcon(String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return context.getResources().getDrawable(getIconRes());
        }
    }

    public void release() {
    }

    /** Bytes under a file or folder, counted recursively. */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /** Deletes a file or a folder with everything in it. */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
