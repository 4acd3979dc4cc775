package net.lorrivel;

import android.content.Context;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Android 6.0 and later: the external cache folders (Android/data/PKG/cache) of all apps, as one
 * item. Sizes added with addSize count on top of the files.
 */
public class AndroidCacheJunk extends CleanGroup {
    private final List<String> cachePaths = new ArrayList<String>();
    private long extraSize;

    public AndroidCacheJunk(Context context) {
        super(context, null, context.getString(R.string.junk_system_cache), null, null, 0, 0);
    }

    public void addPath(String path) {
        cachePaths.add(path);
        size = extraSize + filesSize();
    }

    public void addSize(long bytes) {
        extraSize += bytes;
        size += bytes;
    }

    private long filesSize() {
        long total = 0;
        for (File file : getFiles()) {
            total += sizeOf(file);
        }
        return total;
    }

    @Override
    protected List<File> getFiles() {
        List<File> files = new ArrayList<File>();
        for (String path : cachePaths) {
            File file = new File(path);
            if (file.exists()) {
                files.add(file);
            }
        }
        return files;
    }

    @Override
    public void computeSize() {
        size = extraSize + filesSize();
    }
}
