/*
 * Maps AppJunkInfo objects to and from rows of tb_app_junk_size. readRow builds an object from the
 * current cursor row, and fillValues writes an object's columns into ContentValues. The
 * Object-typed overrides cast their argument and forward to the typed versions.
 */
package net.lorrivel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class JunkSizeDao extends BaseDao {

    public JunkSizeDao(Context context, SQLiteDatabase db)
    {
        super(context, db);
    }

    public static final String[] columns = {"_id","pkg_name", "pkg_junk_size", "sort"};

    @Override
    public String getTableName()
    {
        return "tb_app_junk_size";
    }

    @Override
    public String[] getColumns()
    {
        return columns;
    }

    public AppJunkInfo fromCursor(Cursor cur)
    {
        return new AppJunkInfo(cur);
    }

    public void fillValues(ContentValues values, AppJunkInfo value)
    {
        // Only pkg_name, pkg_junk_size and sort are put here. The _id column, which the cursor
        // constructor reads, is not written.
        values.put("pkg_name", value.getPackageName());
        values.put("pkg_junk_size", value.getJunkSize());
        values.put("sort", value.getSort());
    }

    public AppJunkInfo findByPackage(String pkgName)
    {
        // This returns the first row the query gives for that package, or null when there is none.
        List<AppJunkInfo> list = queryBy("pkg_name", pkgName);
        AppJunkInfo result = null;
        if(list.isEmpty() == false) result = list.get(0);
        return result;
    }

    @Override
    public Object readRow(Cursor cur) {
        return fromCursor(cur);
    }

    @Override
    public void fillValues(ContentValues cv, Object obj) {
        fillValues(cv, (AppJunkInfo)obj);
    }
}
