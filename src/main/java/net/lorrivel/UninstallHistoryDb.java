/*
 * Opens the uninstall-history database once per process and hands out its single
 * UninstallHistoryDao. getInstance loads the Holder class, whose static initializer runs the
 * private constructor. The JVM runs class initialization once, so concurrent first calls get the
 * same instance. DbHelper creates the table on a fresh install and on upgrade.
 */
package net.lorrivel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UninstallHistoryDb {

    private UninstallHistoryDao history;

    public UninstallHistoryDao getHistory() {
        return history;
    }

    public static UninstallHistoryDb getInstance() {
        return Holder.instance;
    }

    private UninstallHistoryDb() {
        // getWritableDatabase opens or creates the file during the first getInstance call, running
        // onCreate or onUpgrade first when needed.
        SQLiteDatabase db = new DbHelper(AppContext.getApplication()).getWritableDatabase();
        history = new UninstallHistoryDao(AppContext.getApplication(), db);
    }

    static class Holder {
        private static UninstallHistoryDb instance = new UninstallHistoryDb();
    }

    static class DbHelper extends SQLiteOpenHelper {

        private final String tag = getClass().getSimpleName();

        public DbHelper(Context context) {
            // Against an older file, version 2 makes SQLiteOpenHelper call onUpgrade; a new file
            // gets only onCreate.
            super(context, "spc_app_manager.db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Logger.debug(tag + " onCreate ");
            // The declared type long gets NUMERIC affinity under SQLite's rules, which stores
            // whole numbers as integers. UNIQUE allows at most one row per package name.
            String sql = "CREATE TABLE IF NOT EXISTS " + UninstallHistoryDao.TABLE_NAME + " (" +
                            UninstallHistoryDao._ID + " INTEGER PRIMARY KEY," +
                            UninstallHistoryDao.COLUMN_APK_PKGNAME + " TEXT UNIQUE," +
                            UninstallHistoryDao.COLUMN_APK_NAME + " TEXT," +
                            UninstallHistoryDao.COLUMN_APK_SIZE + " long," +
                            UninstallHistoryDao.COLUMN_APK_UNINSTALL_TIME + " long," +
                            UninstallHistoryDao.COLUMN_APK_VERSION + " TEXT," +
                            UninstallHistoryDao.COLUMN_APK_IS_FROM_GP + " INTEGER," +
                            UninstallHistoryDao.COLUMN_APK_IS_UNINSTALLED + " INTEGER" +
                    " )";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.debug(tag + " onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
            {
                // Only creates the table when it is missing; an existing table keeps its columns
                // and rows.
                if (newVersion > oldVersion) {
                    String sql = "CREATE TABLE IF NOT EXISTS " + UninstallHistoryDao.TABLE_NAME + " (" +
                            UninstallHistoryDao._ID + " INTEGER PRIMARY KEY," +
                            UninstallHistoryDao.COLUMN_APK_PKGNAME + " TEXT UNIQUE," +
                            UninstallHistoryDao.COLUMN_APK_NAME + " TEXT," +
                            UninstallHistoryDao.COLUMN_APK_SIZE + " long," +
                            UninstallHistoryDao.COLUMN_APK_UNINSTALL_TIME + " long," +
                            UninstallHistoryDao.COLUMN_APK_VERSION + " TEXT," +
                            UninstallHistoryDao.COLUMN_APK_IS_FROM_GP + " INTEGER," +
                            UninstallHistoryDao.COLUMN_APK_IS_UNINSTALLED + " INTEGER" +
                            " )";
                    db.execSQL(sql);
                }
            }
        }

    }

}
