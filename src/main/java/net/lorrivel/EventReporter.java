/*
 * Static event-reporting wrappers that hand events to EventLogger, built from the application in
 * AppContext. Each report variant calls logEvent with only the event id and label, and
 * reportEventCount has an empty body. Page start and end go to EventLogger's page calls.
 * reportOncePerDay limits one event key to one report per UTC day through SharedPreferences.
 */
package net.lorrivel;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class EventReporter {

    /**
     * 上报某事件
     *
     * @param eventId       事件id
     * @param eventLabel，  事件label
     */
    public static void reportEvent(String eventId, String eventLabel, Long eventValue) {
        // AppContext.getApplication returns null until the Application's onCreate has run.
        EventLogger.getInstance(AppContext.getApplication()).logEvent(eventId, eventLabel);
    }

    public static void reportEventWithExtras(String eventId, String eventLabel, Long eventValue, String key, String value) {
        EventLogger.getInstance(AppContext.getApplication()).logEvent(eventId, eventLabel);
    }

    public static void reportEventWithLabel(String eventId, String eventLabel, Long eventValue, String id) {
        EventLogger.getInstance(AppContext.getApplication()).logEvent(eventId, eventLabel);
    }

    /**
     * 上报某事件，其中eventValue为0
     *
     * @param eventId       事件id
     * @param eventLabel，  事件label
     */
    public static void reportEventNow(String eventId, String eventLabel) {
        reportEventAt(eventId, eventLabel, 0l);
    }

    /**
     * 上报某事件
     *
     * @param eventId       事件id
     * @param eventLabel，  事件label
     */
    public static void reportEventAt(String eventId, String eventLabel, Long timestamp) {
        EventLogger.getInstance(AppContext.getApplication()).logEvent(eventId, eventLabel);
    }

    /**
     * 上报某事件
     *
     * @param eventId       事件id
     * @param eventLabel，  事件label
     */
    public static void reportEventAtWithLabel(String eventId, String eventLabel, Long timestamp, String id) {
        EventLogger.getInstance(AppContext.getApplication()).logEvent(eventId, eventLabel);
    }

    /**
     * 不做任何上报
     *
     * @param eventId 事件ID
     * @param count   事件当前的计数
     */
    public static void reportEventCount(String eventId, String eventLabel, String id, int count) {
    }

    public static void startPage(String pageId) {
        EventLogger.getInstance(AppContext.getApplication()).onPageStart(pageId);
    }

    public static void endPage(String pageId) {
        EventLogger.getInstance(AppContext.getApplication()).onPageEnd(pageId);
    }

    /**
     * 每天只上报一次事件
     */
    public static void reportOncePerDay(Context context, String key, String eventLabel) {
        // Mode 0 is MODE_PRIVATE. Each event key stores its own last day under "last_send_day"
        // plus the key.
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("my_opd_event_ids_day", 0);
        int lastDay = pref.getInt("last_send_day" + key, 0);
        // Day of year in UTC, 1 to 366. For example, an event last sent on day 45 is sent again
        // once the UTC date reaches day 46.
        int today = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.CHINA).get(Calendar.DAY_OF_YEAR);

        // Only the day number is compared, not the year. A first call compares against the default
        // 0, which no real day matches, so it always reports.
        if (today != lastDay) {
            reportEvent(key, eventLabel, 0l);
            // apply writes asynchronously, and the day is stored only after the event has been
            // reported.
            pref.edit().putInt("last_send_day" + key, today).apply();
        }
    }
}
