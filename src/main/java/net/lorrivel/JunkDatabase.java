package net.lorrivel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Process-wide holder of the junk history table tb_app_junk_size: the bytes cleaned so far per
 * package.
 */
public class JunkDatabase {

    static class InstanceHolder {
        static JunkDatabase INSTANCE = new JunkDatabase();
    }

    public static JunkDatabase getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private final JunkSizeDao table;

    private JunkDatabase() {
        SQLiteDatabase db = new JunkDbHelper(AppContext.getApplication()).getWritableDatabase();
        table = new JunkSizeDao(AppContext.getApplication(), db);
    }

    public JunkSizeDao getTable() {
        return table;
    }

    static class JunkDbHelper extends SQLiteOpenHelper {
        public static final String DB_NAME = "app_junk_size.db";
        public static final int DB_VERSION = 1;

        public JunkDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS tb_app_junk_size (_id INTEGER PRIMARY KEY,"
                    + "pkg_name TEXT UNIQUE,pkg_junk_size LONG,sort INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
