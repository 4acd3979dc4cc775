/*
 * Opens a SQLite database file whose tables are created on demand by name rather than in onCreate.
 * createTable adds a table for a given name, keyed by package, with CPU-time and run-time columns.
 * Any SQL error it meets is swallowed.
 */
package net.lorrivel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ConsumptionDbHelper extends SQLiteOpenHelper {

    public static String tag = "AppConsDbHelper";
    private static String dbName = "appcons.db";
    private static int dbVersion = 1;

    public ConsumptionDbHelper(Context context) {

        super(context, dbName, null, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    /**
     * IF NOT EXISTS means a repeat call with the same name leaves the existing table and its rows
     * alone.
     */
    public void createTable(SQLiteDatabase database, String tableName) {
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " (pkg_name TEXT PRIMARY KEY,cpu_time INTEGER,run_time INTEGER )";
        try {
            database.execSQL(sql);
        }catch (Exception e) {
        }
    }
}
