/*
 * Generic SQLite table access where subclasses supply the table name, the column list, and how to
 * turn a cursor row into an object and an object into ContentValues. Reads query every listed
 * column and map each row through readRow, closing the cursor in finally. Writes go through
 * replace inside a transaction, so a row with an existing key is overwritten. Deletes and
 * single-field updates build a where clause from a key plus an operator and bind the value as its
 * one argument.
 */
package net.lorrivel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseDao<T> implements BaseColumns {
    protected String tag = getClass().getSimpleName();
    protected Context context;
    protected SQLiteDatabase database;

    public BaseDao(Context context, SQLiteDatabase db) {
        this.context = context;
        this.database = db;
    }

    public abstract String getTableName();

    public abstract T readRow(Cursor cursor);

    public List<T> loadAll(String sortOrder) {
        Cursor c = null;
        try {
            // A null selection and a null sortOrder return all rows in the database's own order.
            c = database.query(getTableName(), getColumns(), null, null, null, null, sortOrder);
            List<T> items = new ArrayList<T>();
            while (c.moveToNext()) {
                items.add(readRow(c));
            }
            Logger.debug(tag + " loadAll " + items.size());
            return items;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public List<T> loadAll() {
        return loadAll(null);
    }

    public abstract void fillValues(ContentValues values, T item);

    public void saveAll(List<T> list) {
        database.beginTransaction();

        try {
            for (int i = 0; i < list.size(); i++) {
                T item = list.get(i);

                ContentValues values = new ContentValues();
                fillValues(values, item);
                // replace inserts the row or, on a key conflict, removes the old row and inserts
                // this one. If any item throws, the transaction is not marked successful and no
                // item in the list is written.
                database.replace(getTableName(), null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void save(T t) {
        ArrayList<T> list = new ArrayList<>();
        list.add(t);
        saveAll(list);
    }


    public abstract String[] getColumns();

    public List<T> queryWhere(String key, String value, String operation) {
        // An empty key or value returns an immutable empty list without querying, so callers must
        // not add to it.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return Collections.emptyList();
        }
        // operation must hold exactly one ? placeholder. For example, key "name" with "=?" gives
        // "name=?" with value bound to it.
        String selectionFragment = key + operation;
        String[] selectionArgs = {value};
        List<T> items = new ArrayList<>();
        Cursor c = null;
        try {
            c = database.query(getTableName(), getColumns(), selectionFragment, selectionArgs, null, null, null);
            while (c.moveToNext()) {
                items.add(readRow(c));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return items;
    }

    public List<T> queryBy(String key, String value) {
        return queryWhere(key, value, "=?");
    }

    public void deleteWhere(String key, Object value, String operation) {
        String selectionFragment = key + operation;
        // The value is bound as its String.valueOf text, so 5 is bound as "5" and null as "null".
        String[] selectionArgs = {String.valueOf(value)};
        // Any exception from the delete is caught and dropped, and the deleted row count is not
        // returned.
        try {
            database.delete(getTableName(), selectionFragment, selectionArgs);
        } catch (Exception e) {
        }
    }

    public void deleteBy(String key, Object value) {
        deleteWhere(key, value, "=?");
    }

    public void updateField(String field, Object value, String key, Object keyValue) {
        database.beginTransaction();
        ContentValues cv = new ContentValues();
        // The new value is stored as its String.valueOf text.
        cv.put(field, String.valueOf(value));
        try {
            database.update(getTableName(), cv, key + "=?", new String[]{String.valueOf(keyValue)});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteAll() {
        database.beginTransaction();
        try {
            database.delete(getTableName(), null, null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            database.endTransaction();
        }
    }

    public boolean exists(String keyField, String key) {
        String selectionFragment = keyField + "=?";
        String[] selectionArgs = new String[]{key};
        Cursor c = null;
        try {
            c = database.query(getTableName(), getColumns(), selectionFragment, selectionArgs, null, null, null);
            // True when at least one row has keyField equal to key.
            return c.moveToNext();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
