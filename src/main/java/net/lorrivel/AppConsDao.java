/*
 * Reads per-app usage rows (package name, cpu time, run time) from the consumption database into
 * UsageRecord objects. Every instance shares one static ConsumptionDbHelper, which the first
 * constructor call creates under a class lock. Each query method opens the readable database and
 * calls createTable for the named table before querying. It closes the cursor and the database
 * before returning, so no connection outlives a call.
 */
package net.lorrivel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class AppConsDao {

    private static ConsumptionDbHelper dbHelper = null;

    public AppConsDao(Context context) {
        if (dbHelper == null) {
            synchronized (AppConsDao.class) {
                if (dbHelper == null) {
                    dbHelper = new ConsumptionDbHelper(context);
                }
            }

        }
    }

    /**
     * Runs one query per package and keeps only the first row of each, which is the row with the
     * largest cpu_time because of the DESC order. Packages with no row are skipped, so the result
     * follows packageNames order but may be shorter. An exception stops the loop, and the records
     * gathered so far are returned.
     */
    public synchronized List<UsageRecord> queryAppConsList(String tableName, List<String> packageNames) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<UsageRecord> records = new ArrayList<UsageRecord>();
        try {
            db = dbHelper.getReadableDatabase();
            dbHelper.createTable(db, tableName);

            for (String name : packageNames) {
                String[] selectionArgs = {name};
                cursor = db.query(tableName, new String[]{"pkg_name", "cpu_time", "run_time"}, "pkg_name = ?", selectionArgs, null, null, "cpu_time DESC");
                if (cursor != null && cursor.moveToFirst()) {
                    Integer cpu = cursor.getInt(cursor.getColumnIndex("cpu_time"));
                    Integer time = cursor.getInt(cursor.getColumnIndex("run_time"));
                    UsageRecord temp = new UsageRecord(name, time, cpu);
                    records.add(temp);
                }
                // Closed inside the loop because each package opens a new cursor; the finally
                // block only reaches the last one.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return records;
    }

    /**
     * Returns the row with the highest cpu_time for the package. It returns null when the table
     * has no row for it or when anything throws. The early returns still pass through the finally
     * block, so the cursor and database are closed on every path.
     */
    public synchronized UsageRecord queryAppConsInfo(String tableName, String packageName) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        UsageRecord appPowerInfo = null;
        String[] columnNames = {"pkg_name", "cpu_time", "run_time"};
        try {
            db = dbHelper.getReadableDatabase();
            dbHelper.createTable(db, tableName);
            String[] selectionArgs = {packageName};
            cursor = db.query(tableName, columnNames, "pkg_name = ?", selectionArgs, null, null, "cpu_time DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            Integer cpu = cursor.getInt(cursor.getColumnIndex("cpu_time"));
            Integer time = cursor.getInt(cursor.getColumnIndex("run_time"));
            appPowerInfo = new UsageRecord(packageName, time, cpu);
        } catch (Exception e) {
            return null;
        } finally {
            Logger.info("AppConsProxy", "\u56de\u6536 cursor queryAppConsInfo");
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return appPowerInfo;
    }
}
