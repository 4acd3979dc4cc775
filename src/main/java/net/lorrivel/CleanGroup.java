package net.lorrivel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Cache folders of one app, given relative to every storage root (a cache rule of the rule
 * file). With a null label it is the end marker of the app cache category.
 */
public class CleanGroup extends CleanItem {
    private static List<String> rootPaths = new ArrayList<String>();

    public String packageName;
    protected List<String> paths = new ArrayList<String>();

    public CleanGroup(Context context, String packageName, String label, List<String> paths,
                      String description, int flags, long size) {
        super(context, label);
        this.packageName = packageName;
        if (paths != null) {
            this.paths.addAll(paths);
        }
        this.size = size;
    }

    public static void setRootPaths(List<String> roots) {
        rootPaths = new ArrayList<String>(roots);
    }

    /** The existing folders this group stands for. */
    protected List<File> getFiles() {
        List<File> files = new ArrayList<File>();
        for (String root : rootPaths) {
            for (String path : paths) {
                File file = new File(root + path);
                if (file.exists()) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    public void computeSize() {
        long total = 0;
        for (File file : getFiles()) {
            total += sizeOf(file);
        }
        size = total;
    }

    @Override
    public ItemType getType() {
        return ItemType.APPCACHE;
    }

    @Override
    public String getPath() {
        List<File> files = getFiles();
        return files.isEmpty() ? null : files.get(0).getAbsolutePath();
    }

    @Override
    public Drawable getIcon() {
        return packageName == null ? super.getIcon() : getAppIcon(packageName);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_junk_cache;
    }

    @Override
    public void clean() {
        for (File file : getFiles()) {
            delete(file);
        }
    }
}
