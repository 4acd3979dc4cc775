/*
 * Maps BigFileInfo objects to rows of tb_bf_ignore_list and back, using the same column set as the
 * cache table. BaseDao works through the table name, column list, row reader and value filler.
 * removeEntry and removeEntries delete by file path.
 */
package net.lorrivel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class BigFileIgnoreTable extends BaseDao {

    public static final String[] COLUMNS = new String[]{
            "_id",
            "bf_path",
            "bf_name",
            "bf_type",
            "bf_size",
            "bf_from",
    };

    @Override
    public String getTableName() {
        return "tb_bf_ignore_list";
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    @Override
    public Object readRow(Cursor cursor) {
        // Builds a fresh BigFileInfo per row without its _id; the cursor must include every bf_
        // column, looked up by name.
        return fromCursor(cursor);
    }

    @Override
    public void fillValues(ContentValues values, Object data) {
        // Casts data to BigFileInfo, so any other type throws ClassCastException.
        toContentValues(values, (BigFileInfo) data);
    }

    public BigFileIgnoreTable(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    public BigFileInfo fromCursor(Cursor cursor) {

        String path = cursor.getString(cursor.getColumnIndex("bf_path"));
        String name = cursor.getString(cursor.getColumnIndex("bf_name"));
        String type = cursor.getString(cursor.getColumnIndex("bf_type"));
        long size = cursor.getLong(cursor.getColumnIndex("bf_size"));
        String from = cursor.getString(cursor.getColumnIndex("bf_from"));

        BigFileInfo info = new BigFileInfo();
        info.setPath(path);
        info.setName(name);
        info.setType(type);
        info.setSize(size);
        info.setFrom(from);
        return info;
    }


    public void toContentValues(ContentValues values, BigFileInfo item) {

        // _id is not put, so SQLite assigns it; a second insert with the same bf_path conflicts
        // with the UNIQUE constraint.
        values.put("bf_path", item.getPath());
        values.put("bf_name", item.getName());
        values.put("bf_type", item.getType());
        values.put("bf_size", item.getSize());
        values.put("bf_from", item.getFrom());
    }

    /**
     * Wraps one item in a list so it goes through the same transactional path.
     */
    public void removeEntry(BigFileInfo item) {
        List<BigFileInfo> items = new ArrayList<>();
        items.add(item);
        removeEntries(items);
    }

    public void removeEntries(List<BigFileInfo> items) {
        if (items == null) {
            return;
        }
        // One transaction covers every delete. On an exception it is never marked successful, so
        // endTransaction undoes all of them and the caller sees no error.
        database.beginTransaction();
        try {
            for (int i = 0; i < items.size(); i++) {
                String filePath = items.get(i).getPath();
                database.delete(getTableName(), "bf_path=?", new String[]{filePath});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            database.endTransaction();
        }
    }

}
