/*
 * Sorts files into coarse categories by extension through the platform MIME map. It also opens a
 * file in another app by sharing a content URI through a chooser. fromExtension tries MIME
 * prefixes first, then exact MIME lists, then extension lists, and the first match wins. The
 * helper lists are rebuilt on every call. thumbnailDirs builds lower-cased thumbnail folder paths
 * under FileTypes.rootPath.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public enum FileCategory
{
  AUDIO,
  VIDEO,
  IMAGE,
  APK,
  DOCUMENT,
  ARCHIVE,
  UNKNOWN;

  /**
   * @param extension : extension of file
   * @return The category for the given extension.
   */
  public static FileCategory fromExtension(String extension)
  {

    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);


    // An extension the MIME map does not know stops here as UNKNOWN, before any extension list is
    // checked.
    if (mimeType == null) {
      return UNKNOWN;
    } else if (mimeType.startsWith("audio")) {
      return AUDIO;
    } else if (mimeType.startsWith("video")) {
      return VIDEO;
    } else if (mimeType.startsWith("image")) {
      return IMAGE;
    } else if (mimeType.equals("application/vnd.android.package-archive")) {
      return APK;
    } else if (mimeType.startsWith("text")) {
      return DOCUMENT;
    } else if (FileCategory.documentMimeTypes().contains(mimeType)) {
      return DOCUMENT;
    } else if (noMimeTypes().contains(extension)) {
      return DOCUMENT;
    } else if (FileCategory.archiveMimeTypes().contains(mimeType)) {
      return ARCHIVE;
    } else if (FileCategory.archiveExtensions().contains(extension)) {
      return ARCHIVE;
    }

    return UNKNOWN;
  }

  /**
   * @param context : context of application
   * @param file : file to open
   * @brief Open the file through a chooser of apps that can view it
   */
  public static void openFile(Context context,File file) {

    String extension = FileUtils.getExtension(file.getAbsolutePath());

    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

    if (mimeType == null) {

      // A wildcard type lets the chooser list any app that accepts ACTION_VIEW.
      mimeType = "*/*";
    }

    try {

      // Specify action to view file
      Intent newIntent = new Intent(Intent.ACTION_VIEW);

      // A content URI with a read grant, since a file URI cannot leave the app.
      newIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".files", file), mimeType);
      // Lets the receiving app read the content URI.
      newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      // Needed when context is not an Activity, such as the application context.
      newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      //Start activity with intent
      context.startActivity(Intent.createChooser(newIntent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

    } catch (Exception e) {

      // Reached when getUriForFile rejects a path outside the provider's configured roots or when
      // starting the chooser fails; both end in a short toast.
      Toast.makeText(context, R.string.no_app_to_open,Toast.LENGTH_SHORT).show();
    }
  }

  public static void openFile(Context context, String filePath) {

    // Overload for callers, such as BigFileAdapter, that hold only the path.
    openFile(context, new File(filePath));

  }


  private static List<String> documentMimeTypes()
  {
    // A new list on each call, so a caller may change it without effect on later calls.
    List<String> mimeTypes = new ArrayList<>();

    mimeTypes.add("application/epub+zip");
    mimeTypes.add("application/pdf");
    mimeTypes.add("application/rss+xml");
    mimeTypes.add("application/msword");
    mimeTypes.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
    mimeTypes.add("application/vnd.openxmlformats-officedocument.wordprocessingml.template");
    mimeTypes.add("application/vnd.ms-excel");
    mimeTypes.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
    mimeTypes.add("application/vnd.openxmlformats-officedocument.spreadsheetml.template");
    mimeTypes.add("application/vnd.ms-powerpoint");
    mimeTypes.add("application/vnd.openxmlformats-officedocument.presentationml.presentation");
    mimeTypes.add("application/vnd.openxmlformats-officedocument.presentationml.template");
    mimeTypes.add("application/vnd.openxmlformats-officedocument.presentationml.slideshow");
    mimeTypes.add("application/xhtml+xml");

    return mimeTypes;
  }


  private static List<String> archiveMimeTypes()
  {
    List<String> mimeTypes = new ArrayList<>();

    mimeTypes.add("application/rar");
    mimeTypes.add("application/zip");
    mimeTypes.add("application/x-apple-diskimage");
    mimeTypes.add("application/x-cpio");
    mimeTypes.add("application/x-debian-package");
    mimeTypes.add("application/x-gtar");
    mimeTypes.add("application/x-iso9660-image");
    mimeTypes.add("application/x-tar");

    return mimeTypes;
  }

  private static List<String> noMimeTypes()
  {
    List<String> mimeTypes = new ArrayList<>();
    return mimeTypes;
  }


  private static List<String> archiveExtensions()
  {
    List<String> archiveExtensions = new ArrayList<>();

    // Compared with the raw extension string, so case must match.
    archiveExtensions.add("7z");
    archiveExtensions.add("gz");
    archiveExtensions.add("xz");

    return archiveExtensions;
  }


  /**
   * Lower-cased whole, as BigFileScanner compares them with lower-cased folder paths.
   */
  public static List<String> thumbnailDirs()
  {
    List<String> thumbnailDirs = new ArrayList<>();
    thumbnailDirs.add((FileTypes.rootPath + "/dcim/.thumbnails").toLowerCase());
    thumbnailDirs.add((FileTypes.rootPath + "/.thumbnails").toLowerCase());

    return thumbnailDirs;
  }
}
