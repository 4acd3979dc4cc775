/*
 * Stores APK icons as PNG files in the app-private icon directory and reads them back, keyed by
 * package name and version. saveIcons hands its writes to RxManager, while loadIcon decodes on the
 * calling thread. Both build the same packageName_version.png name, so an icon saved for a package
 * and version is found by a later load with those values.
 */
package net.lorrivel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ApkIconCache {

    /**
     * Wraps one entry in a list so it takes the same path as saveIcons.
     */
    public static void saveIcon(AppInfo2 info) {

        List<AppInfo2> infos = new ArrayList<>();
        infos.add(info);
        saveIcons(infos);
    }


    public static void saveIcons(final List<AppInfo2> infos) {

        RxManager.execute(new Runnable() {
            @Override
            public void run() {
                File file_dir = AppContext.getApplication().getDir("icon", 0);

                int size = infos == null ? 0 : infos.size();
                for (int i = 0; i < size; i++) {
                    AppInfo2 appInfo = infos.get(i);
                    if (appInfo.getIcon() == null) {
                        continue;
                    }

                    Bitmap bitmap = appInfo.getIcon();
                    File file = new File(file_dir, appInfo.getPackageName() + "_" + appInfo.getVersion() + ".png");

                    // A file that already has content is kept, so a second icon for the same
                    // package and version is not written. A zero-length file is overwritten.
                    if (!file.exists() || file.length() <= 0) {

                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        } catch (Exception e) {
                            // A failed write is only printed, and the loop goes on with the next
                            // entry.
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    public static Bitmap loadIcon(String packageName, String version) {
        File file_dir = AppContext.getApplication().getDir("icon", 0);

        String path = "";

        if (file_dir.exists() && file_dir.isDirectory()) {


            File[] files = file_dir.listFiles();
            if (files != null) {
                // Takes the first listed file whose path contains the key. For package com.example
                // and version 2.0, the key is com.example_2.0.png.
                for (File icon : files) {
                    String file_path = icon.getPath();
                    String name = packageName + "_" + version + ".png";
                    if (file_path.contains(name)) {
                        Logger.debug("file path :" + icon.getPath());
                        path = icon.getAbsolutePath();
                        break;
                    }
                }
            }

        }

        return BitmapFactory.decodeFile(path);

    }
}
