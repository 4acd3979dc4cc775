/*
 * Maps UninstalledApp records to rows of tb_apk_uninstall_history on top of BaseDao. BaseDao
 * supplies the database field and the save, exists, deleteBy and updateField calls used here.
 * fillValues writes each new row with the uninstalled flag at 0, and updateUninstalled changes
 * that flag later by package name. readRow does not read the flag back. The package column is
 * UNIQUE in UninstallHistoryDb, so rows are looked up and removed by package name.
 */
package net.lorrivel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.util.List;

public class UninstallHistoryDao extends BaseDao<UninstalledApp> {

    public static final String TABLE_NAME = "tb_apk_uninstall_history";
    public static final String _ID = "_id";
    public static final String COLUMN_APK_PKGNAME = "apk_pkgname";
    public static final String COLUMN_APK_NAME = "apk_name";
    public static final String COLUMN_APK_SIZE = "apk_file_size";
    public static final String COLUMN_APK_UNINSTALL_TIME = "apk_uninstall_time";
    public static final String COLUMN_APK_IS_FROM_GP = "column_apk_is_from_gp";
    public static final String COLUMN_APK_IS_UNINSTALLED = "column_apk_is_uninstalled";
    public static final String COLUMN_APK_VERSION = "column_apk_version";

    /**
     * readRow finds each column by name, so this order need not match the table's.
     */
    public static final String[] COLUMNS = {
            _ID,
            COLUMN_APK_PKGNAME,
            COLUMN_APK_NAME,
            COLUMN_APK_SIZE,
            COLUMN_APK_UNINSTALL_TIME,
            COLUMN_APK_IS_FROM_GP,
            COLUMN_APK_IS_UNINSTALLED,
            COLUMN_APK_VERSION
    };

    public UninstallHistoryDao(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public UninstalledApp readRow(Cursor cursor) {
        // getColumnIndex returns -1 for a column the cursor lacks, so every column read here has
        // to be in the query's projection.
        String packageName = cursor.getString(cursor.getColumnIndex(COLUMN_APK_PKGNAME));
        String name = cursor.getString(cursor.getColumnIndex(COLUMN_APK_NAME));
        long size = cursor.getLong(cursor.getColumnIndex(COLUMN_APK_SIZE));
        long time = cursor.getLong(cursor.getColumnIndex(COLUMN_APK_UNINSTALL_TIME));
        int isFromGp = cursor.getInt(cursor.getColumnIndex(COLUMN_APK_IS_FROM_GP));
        String version = cursor.getString(cursor.getColumnIndex(COLUMN_APK_VERSION));
        // The icon is not stored in the row; it comes from ApkIconCache by package name and
        // version. The path is always null.
        Bitmap icon = ApkIconCache.loadIcon(packageName, version);
        return new UninstalledApp(name, null, packageName, icon, version, size, time, isFromGp);
    }

    @Override
    public void fillValues(ContentValues values, UninstalledApp item) {
        values.put(COLUMN_APK_PKGNAME, item.getPackageName());
        values.put(COLUMN_APK_NAME, item.getLabel());
        values.put(COLUMN_APK_SIZE, item.getSize());
        values.put(COLUMN_APK_UNINSTALL_TIME, item.getUninstallTime());
        values.put(COLUMN_APK_IS_FROM_GP, item.getFromGp());
        values.put(COLUMN_APK_IS_UNINSTALLED, 0);
        values.put(COLUMN_APK_VERSION, item.getVersion());
    }

    public void updateUninstalled(String packageName, int isUninstalled) {
        updateField(COLUMN_APK_IS_UNINSTALLED, isUninstalled, COLUMN_APK_PKGNAME, packageName);
    }

    /**
     * Wraps the single app in a list to reuse the batch delete and its transaction.
     */
    public void deleteApp(UninstalledApp app) {
        List<UninstalledApp> apps = new java.util.ArrayList<>();
        apps.add(app);
        deleteApps(apps);
    }

    /**
     * All deletes share one transaction. An exception skips setTransactionSuccessful, so
     * endTransaction rolls every delete back, and the finally still runs after the return. A null
     * list does nothing.
     */
    public void deleteApps(List<UninstalledApp> apps) {
        if (apps != null) {
            database.beginTransaction();
            try {
                for (int i = 0; i < apps.size(); i++) {
                    database.delete(getTableName(), COLUMN_APK_PKGNAME + "=?", new String[]{apps.get(i).getPackageName()});
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                return;
            } finally {
                database.endTransaction();
            }
        }
    }

    public void deleteByPackage(String packageName) {
        deleteBy(COLUMN_APK_PKGNAME, packageName);
    }

    public boolean existsPackage(String packageName) {
       return exists(COLUMN_APK_PKGNAME, packageName);
    }

    /**
     * Deletes the app's row when one exists for its package, else saves it.
     */
    public void toggle(UninstalledApp app) {
        if (existsPackage(app.getPackageName())) {
            deleteByPackage(app.getPackageName());
        } else {
            save(app);
        }
    }

}
