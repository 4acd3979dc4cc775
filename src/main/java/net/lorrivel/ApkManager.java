/*
 * Backs up installed APKs into one directory, scans that directory back into JunkInfo entries, and
 * deletes chosen entries. cleanJunk and backupApk each hand a Callable to RxManager.create and
 * pass its result through a Consumer to the caller's callback. backupApk also starts a BackupTask
 * that watches the growing copy to report progress. The two meet through the volatile copyDone
 * flag, which the Consumer sets to end the watching. scanApks rebuilds entries from whatever files
 * sit in backupDir and passes the icons it loads to ApkIconCache.saveIcons.
 */
package net.lorrivel;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import io.reactivex.functions.Consumer;

public class ApkManager {

    /**
     * Read once, when the class loads. backupApk and BackupTask append the package name and ".apk"
     * straight onto it, so a path lands inside the directory only when this value ends with a
     * separator.
     */
    private static final String backupDir = Analytics.getApkDir();

    public interface CleanCallback {
        void onNothingCleaned();
        void onCleaned(long cleanedSize);
    }

    /**
     * Calls onCleaned when the byte count is above zero, else onNothingCleaned. An empty list, or
     * one holding only placeholders or missing files, gives zero. A null callback gets nothing.
     */
    public static void cleanJunk(final List<JunkInfo> junk, final CleanCallback callback) {
        RxManager.create(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return deleteFiles();
            }

            public Long deleteFiles() {
                long space = 0;
                File directory = new File(backupDir);
                if (!directory.exists() && !directory.isDirectory()) {
                    directory.mkdirs();
                }
                for (int i = 0; i < junk.size(); i++) {
                    if (!junk.get(i).isPlaceholder()) {
                        File file = new File(junk.get(i).getPath());
                        if (file.exists()) {
                            file.delete();
                            // The sum uses the size stored in the entry when it was scanned, not
                            // what is on disk, and the result of delete is not checked. For
                            // example, entries of 3 MB and 5 MB whose files exist yield 8 MB.
                            space += junk.get(i).getSize();
                        }
                    }
                }
                return space;
            }

        }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long cleanedBytes) {
                if (callback != null) {
                    if (cleanedBytes > 0) {
                        callback.onCleaned(cleanedBytes);
                    } else {
                        callback.onNothingCleaned();
                    }
                }
            }
        });
    }

    public interface BackupCallback {
        void onStart();

        void onProgress(int progress);

        void onSuccess();

        void onFailure();
    }

    /**
     * The callback gets onStart from BackupTask.onPreExecute and onProgress while the target file
     * grows. From the Consumer it gets onSuccess or onFailure, then onProgress(100).
     * BackupTask.onPostExecute sends 100 as well, so 100 can arrive twice.
     */
    public static void backupApk(final AppInfo2 app, final BackupCallback callback) {
        final BackupTask progressTask = new BackupTask(app, callback);
        RxManager.create(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return copyApk();
            }

            public Boolean copyApk() {
                File directory = new File(backupDir);
                if (!directory.exists() && !directory.isDirectory()) {
                    directory.mkdirs();
                }
                // With no source path there is nothing to copy, and the Consumer reports failure.
                if (app.getPath() == null) {
                    return false;
                }
                File file = new File(app.getPath());
                if (file.exists()) {
                    try {
                        File target = new File(backupDir + app.getPackageName() + ".apk");
                        // Any earlier backup for the same package is removed first, so each
                        // package keeps one file.
                        if (target.exists()) {
                            target.delete();
                        }
                        FileInputStream fis = new FileInputStream(file);
                        FileOutputStream fos = new FileOutputStream(target);
                        // Copies the whole source through file channels in one transferTo call.
                        // Any IO error falls to the catch, and the method returns false.
                        fis.getChannel().transferTo(0, file.length(), fos.getChannel());
                        fos.flush();
                        fos.close();
                        fis.close();
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }

        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean copied) {
                // Set before the callbacks, so BackupTask's loop stops at its next poll even when
                // the copy failed and the target never reached full size.
                progressTask.copyDone = true;
                if (copied) {
                    if (callback != null) callback.onSuccess();
                } else {
                    if (callback != null) callback.onFailure();
                }
                if (callback != null) {
                    callback.onProgress(100);
                }
            }
        });
        progressTask.execute();
    }

    /**
     * Reports copy progress by watching the target file's length; it copies nothing itself.
     */
    static class BackupTask extends RxAsyncTask<Void, Integer, Void> {

        private AppInfo2 app;
        private BackupCallback callback;
        /**
         * Written by backupApk's Consumer and read by doInBackground; volatile makes that write
         * visible to the polling loop.
         */
        volatile boolean copyDone;

        public BackupTask(AppInfo2 app, BackupCallback callback) {
            this.app = app;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // With no source path there is nothing to measure; returning lets onPostExecute send
            // the final 100.
            if (app.getPath() == null) {
                return null;
            }
            File source = new File(app.getPath());
            File target = new File(backupDir + app.getPackageName() + ".apk");
            // Polls every 32 ms and returns once the target is at least as large as the source, or
            // once the copy has ended, whether it worked or not.
            while (!copyDone) {
                if (source.exists() && target.exists()) {
                    long sumSize = source.length();
                    long targetSize = target.length();
                    if (targetSize < sumSize) {
                        // Example: 3 MB copied of a 12 MB source gives 3 / 12 × 100 = 25. The
                        // double arithmetic keeps the fraction, where long division would give 0
                        // until the copy is done.
                        publishProgress((int) ((targetSize * 1.0 / sumSize) * 100));
                    } else {
                        return null;
                    }
                }
                SystemClock.sleep(32);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (callback != null) {
                callback.onProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (callback != null) {
                callback.onProgress(100);
            }
        }
    }

    /**
     * Builds the list from every file in backupDir that PackageManager can parse as an archive.
     * Other files are skipped, and a missing or empty directory yields an empty list. Icons are
     * loaded per file and saved together after the loop.
     */
    public static List<JunkInfo> scanApks() {
        List<JunkInfo> infos = new ArrayList<>();

        File directory = new File(backupDir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files == null || files.length == 0) {
                return infos;
            }
            List<AppInfo2> apps = new ArrayList<>();
            for (File file : files) {
                Logger.debug("filefilefile " + file.getPath());
                PackageManager pm = AppContext.getApplication().getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // An archive's ApplicationInfo needs its source paths pointed at the file
                    // before loadLabel and the icon loader can read resources from it.
                    appInfo.sourceDir = file.getAbsolutePath();
                    appInfo.publicSourceDir = file.getAbsolutePath();
                    JunkInfo info = new JunkInfo();
                    info.setPackageName(appInfo.packageName);
                    // The package name is the fallback label when loading the label throws.
                    String label = appInfo.packageName;
                    try {
                        label = appInfo.loadLabel(pm).toString();
                        Logger.debug("apkName  " + label);
                    } catch (Exception e) {
                        Logger.debug("[mireria]search app, loadLabel exception");
                    }
                    info.setLabel(label);
                    info.setSize(file.length());
                    info.setVersion(packageInfo.versionName);
                    info.setPath(appInfo.sourceDir);
                    // File.lastModified is in milliseconds since the epoch, or 0 when it cannot be
                    // read.
                    info.setLastModified(file.lastModified());

                    Bitmap icon = IconLoader.getInstance().loadIcon(appInfo);
                    // A lighter record carrying only label, package, version and icon, built for
                    // ApkIconCache.saveIcons.
                    AppInfo2 appInfo2 = new AppInfo2();
                    appInfo2.setLabel(info.getLabel());
                    appInfo2.setPackageName(info.getPackageName());
                    appInfo2.setVersion(info.getVersion());
                    appInfo2.setIcon(icon);
                    apps.add(appInfo2);

                    infos.add(info);
                }
            }
            ApkIconCache.saveIcons(apps);
        }

        return infos;
    }

}
