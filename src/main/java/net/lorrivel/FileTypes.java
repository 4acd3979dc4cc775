/*
 * Maps a file path, through its lower-cased extension and FileCategory, to an icon and string
 * resource pair or to a localized type label. It also trims the external storage root from
 * absolute paths for display.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import android.os.Environment;

public class FileTypes {

    /**
     * Read once when the class loads; later storage changes do not update it.
     */
    public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();


    /**
     * Returns {drawable id, string id} for the path's extension. Both stay 0 if fromExtension
     * yields a category not listed here.
     */
    public static int[] getTypeResources(String path) {
        String extension = FileUtils.getExtension(path);
        FileCategory type = FileCategory.fromExtension(extension);
        int[] arr = new int[2];
        // Each case sets both slots together, so arr[0] and arr[1] are either both set or both 0.
        switch (type) {
            case APK:
                arr[0] = R.drawable.ic_bf_apk;
                arr[1] = R.string.bf_type_apk;
                break;
            case AUDIO:
                arr[0] = R.drawable.ic_bf_music;
                arr[1] = R.string.bf_type_audio;
                break;
            case VIDEO:
                arr[0] = R.drawable.ic_bf_video;
                arr[1] = R.string.bf_type_video;
                break;
            case IMAGE:
                arr[0] = R.drawable.ic_bf_image;
                arr[1] = R.string.bf_type_image;
                break;
            case DOCUMENT:
                arr[0] = R.drawable.ic_bf_document;
                arr[1] = R.string.bf_type_document;
                break;
            case ARCHIVE:
                arr[0] = R.drawable.ic_bf_archive;
                arr[1] = R.string.bf_type_archive;
                break;
            case UNKNOWN:
                arr[0] = R.drawable.ic_bf_unknown;
                arr[1] = R.string.bf_type_unknown;
                break;
        }
        return arr;
    }

    public static String getTypeLabel(FileCategory fileCategory) {
        // Stays empty for a category with no case below.
        String label = "";
        switch (fileCategory) {
            case APK:
                label = AppContext.getApplication().getString(R.string.bf_type_apk);
                break;
            case AUDIO:
                label = AppContext.getApplication().getString(R.string.bf_type_audio);
                break;
            case VIDEO:
                label = AppContext.getApplication().getString(R.string.bf_type_video);
                break;
            case IMAGE:
                label = AppContext.getApplication().getString(R.string.bf_type_image);
                break;
            case DOCUMENT:
                label = AppContext.getApplication().getString(R.string.bf_type_document);
                break;
            case ARCHIVE:
                label = AppContext.getApplication().getString(R.string.bf_type_archive);
                break;
            case UNKNOWN:
                label = AppContext.getApplication().getString(R.string.bf_type_unknown);
                break;
        }
        return label;
    }

    /**
     * For "movie.MP4" the extension is "mp4", because getExtension lower-cases it; the label then
     * comes from that extension's category.
     */
    public static String getTypeLabelForPath(String path) {
        String extension = FileUtils.getExtension(path);
        FileCategory fileCategory = FileCategory.fromExtension(extension);
        return getTypeLabel(fileCategory);
    }

    public static String toRelativePath(String absolutePath) {
        Logger.debug("getRelativeFilePath = " + rootPath);
        // The first rootPath.length() characters are removed, so rootPath + "/Download/a.zip"
        // gives "/Download/a.zip" with its leading slash kept. A null path, or one that does not
        // contain rootPath, is returned unchanged.
        if (absolutePath != null && absolutePath.contains(rootPath)) {
            return absolutePath.substring(rootPath.length());
        }
        return absolutePath;
    }
}
