/*
 * Owns one SQLite database file with two tables of identical layout, an ignore list and a cache,
 * each unique by file path. The singleton is built lazily on the first getInstance call through a
 * holder class. It opens the writable database once and hands that same connection to both table
 * objects, which callers reach only through the getters.
 */
package net.lorrivel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BigFileDatabase {

	static class InstanceHolder {
		/**
		 * Class initialisation runs on first access to INSTANCE, and the JVM runs it once, so no
		 * locking is needed.
		 */
		static BigFileDatabase INSTANCE = new BigFileDatabase();
	}
	
	public static BigFileDatabase getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	private BigFileIgnoreTable ignoreTable;

    private BigFileCacheTable cacheTable;
	
	private BigFileDatabase() {
		// getWritableDatabase creates the file and runs onCreate on first use; the application
		// context is read from AppContext at this point.
		SQLiteDatabase db = new BigFileDbHelper(AppContext.getApplication()).getWritableDatabase();
		ignoreTable = new BigFileIgnoreTable(AppContext.getApplication(), db);
        cacheTable = new BigFileCacheTable(AppContext.getApplication(), db);
	}

	public BigFileIgnoreTable getIgnoreTable() {
		return ignoreTable;
	}

    public BigFileCacheTable getCacheTable() {
        return cacheTable;
    }

	static class BigFileDbHelper extends SQLiteOpenHelper {

		private final String TAG = getClass().getSimpleName();

		/**
		 * Raising DB_VERSION above the stored version makes SQLiteOpenHelper call onUpgrade on the
		 * next open.
		 */
		public static final String DB_NAME = "spc_big_file.db";

		public static final int DB_VERSION = 1;

		public BigFileDbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Logger.debug(TAG + " onCreate ");

			StringBuilder sb1 = new StringBuilder();
			sb1.append("CREATE TABLE IF NOT EXISTS ");
			sb1.append("tb_bf_ignore_list");
			sb1.append(" (");
			sb1.append("_id INTEGER PRIMARY KEY,");
			// UNIQUE on bf_path makes the path the key that removeEntries deletes by.
			sb1.append("bf_path TEXT");
			sb1.append(" UNIQUE,");
			sb1.append("bf_name TEXT,");
			sb1.append("bf_type TEXT,");
			sb1.append("bf_size LONG,");
			sb1.append("bf_from TEXT ");
			sb1.append(")");
			db.execSQL(sb1.toString());

            StringBuilder sb2 = new StringBuilder();
            sb2.append("CREATE TABLE IF NOT EXISTS ");
            sb2.append("tb_bf_cache");
            sb2.append(" (");
            sb2.append("_id INTEGER PRIMARY KEY,");
            sb2.append("bf_path TEXT");
            sb2.append(" UNIQUE,");
            sb2.append("bf_name TEXT,");
            sb2.append("bf_type TEXT,");
            sb2.append("bf_size LONG,");
            sb2.append("bf_from TEXT ");
            sb2.append(")");
            db.execSQL(sb2.toString());

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Logger.debug(TAG + " onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
			// Only a rise in version does any work here.
			if (newVersion > oldVersion) {
			    db.execSQL("DROP TABLE IF EXISTS tb_bf_ignore_list");
                //make sure table tb_bf_cache exists
                db.execSQL("CREATE TABLE IF NOT EXISTS tb_bf_cache (_id INTEGER PRIMARY KEY,bf_path TEXT UNIQUE,bf_name TEXT,bf_type TEXT,bf_size LONG,bf_from TEXT )");
			}
		}

	}
	
}
