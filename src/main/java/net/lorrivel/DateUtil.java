/*
 * Formats epoch milliseconds as a yyyy-MM-dd string in the default time zone, returning an empty
 * string and logging if formatting throws.
 */
package net.lorrivel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String formatDate(long longTime) {
        String stringDate = "";
        try {
            stringDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(longTime));
        } catch (Exception e) {
            Logger.debugAll("DateUtil", "getStringDateByLongTime: " + e.getMessage());
        }
        return stringDate;
    }
}
