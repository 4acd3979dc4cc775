package net.lorrivel;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * The storage roots that the scanners walk, without a trailing "/": the primary external storage.
 */
public class StoragePaths {

    public static List<String> getRoots() {
        List<String> roots = new ArrayList<>();
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        return roots;
    }

    public static List<String> getStorageRoots() {
        return getRoots();
    }

    public static List<String> getScanRoots() {
        return getRoots();
    }
}
