// Stand-in for the analytics / remote-config service client: events and page starts/ends are
// kept in memory (and logged); a remote-config read returns the default, as no config was fetched.
package net.lorrivel;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventLogger {
    private static final String TAG = "EventLogger";
    private static EventLogger instance;

    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized EventLogger getInstance(Context context) {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    public void logEvent(String eventId, String label) {
        record(eventId + ":" + label);
    }

    public void sendEvent(String eventId, String value) {
        record(eventId + ":" + value);
    }

    public void onPageStart(String pageId) {
        record("page_start:" + pageId);
    }

    public void onPageEnd(String pageId) {
        record("page_end:" + pageId);
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }

    /** What has been recorded so far, oldest first, as "event:label". */
    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private void record(String entry) {
        Log.d(TAG, entry);
        events.add(entry);
    }
}
