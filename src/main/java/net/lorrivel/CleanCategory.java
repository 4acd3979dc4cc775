package net.lorrivel;

import android.content.Context;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Ad caches of one ad type, thumbnails, log files, temp files or empty folders: a named set of
 * paths. With a null name it is the end marker of the ad cache category.
 */
public class CleanCategory extends CleanItem {
    private final List<String> paths = new ArrayList<String>();

    public CleanCategory(Context context, String name, String path) {
        super(context, name);
        if (path != null) {
            addPath(path);
        }
    }

    public void addPath(String path) {
        paths.add(path);
        size += sizeOf(new File(path));
    }

    public void addSize(long bytes) {
        size += bytes;
    }

    @Override
    public ItemType getType() {
        return ItemType.ADCACHE;
    }

    @Override
    public String getPath() {
        return paths.isEmpty() ? null : paths.get(0);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.ic_junk_ad;
    }

    @Override
    public void clean() {
        for (String path : paths) {
            delete(new File(path));
        }
    }
}
