/*
 * Holds one app's stored junk size, read from a database cursor row, and orders instances so that
 * larger junk comes first.
 */
package net.lorrivel;

import android.database.Cursor;

public class AppJunkInfo implements Comparable
{
    private int sort;
    private long rowId;
    private String packageName;
    private long junkSize;

    public AppJunkInfo()
    {

    }

    @Override
    public int compareTo(Object o) {
        // The cast is unchecked, so comparing with anything other than an AppJunkInfo throws
        // ClassCastException.
        return compareJunkSize((AppJunkInfo)o);
    }

    public AppJunkInfo(Cursor cur)
    {
        this.rowId = cur.getLong(cur.getColumnIndex("_id"));
        this.packageName = cur.getString(cur.getColumnIndex("pkg_name"));
        this.junkSize = cur.getLong(cur.getColumnIndex("pkg_junk_size"));
        this.sort = cur.getInt(cur.getColumnIndex("sort"));
    }

    public int getSort()
    {
        return sort;
    }


    public long getJunkSize() {
        return junkSize;
    }

    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int compareJunkSize(AppJunkInfo o) {
        // The order is reversed so the largest comes first: with junkSize 10 against 20 it returns
        // 1, so a sort places the 20 ahead, and equal sizes give 0.
        return junkSize < o.getJunkSize() ? 1 : junkSize == o.getJunkSize() ? 0 : -1;
    }
}
