/*
 * Small file helpers for looking up a lower-cased extension and deleting files, ignoring each
 * delete's result.
 */
package net.lorrivel;

import java.io.File;
import java.util.List;

public class FileUtils {

    public static String getExtension(String path) {
        // Takes the text after the last dot: "a.tar.GZ" gives "gz", and a name without a dot gives
        // "".
        String[] exts = path.split("\\.");
        return exts.length > 1 ? exts[exts.length - 1].toLowerCase() : "";
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    public static void deleteItems(List<BigFileInfo> items) {
        for (BigFileInfo item : items) {
            deleteFile(item.getPath());
        }
    }
}
