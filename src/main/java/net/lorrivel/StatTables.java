/*
 * Builds per-day table names as "table" followed by the local date in yyyyMMdd form, for today and
 * for each of the two days before. The three methods differ only in how many days they subtract.
 */
package net.lorrivel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StatTables {
    public static String todayTableName(){
        // Locale.US keeps the digits ASCII whatever the device locale, and a new formatter on each
        // call means no instance is shared between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar c = Calendar.getInstance();
        Date d = c.getTime();
        String result = dateFormat.format(d);
        Logger.debugAll(new Object[]{"StatTimeManager","日期 "+result});
        return "table" + result;
    }
    public static String yesterdayTableName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the month and year over, so one day before the first of a month gives
        // the last day of the previous month.
        c.add(Calendar.DATE, -1);
        Date d = c.getTime();
        String result = dateFormat.format(d);
        Logger.debugAll(new Object[]{"StatTimeManager","日期 "+result});
        return "table" + result;
    }
    public static String twoDaysAgoTableName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -2);
        Date d = c.getTime();
        String result = dateFormat.format(d);
        Logger.debugAll(new Object[]{"StatTimeManager","日期 "+result});
        return "table" + result;
    }
}
