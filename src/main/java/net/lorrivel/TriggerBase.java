/*
 * The common contract for every trigger. Subclasses give a test, display data, a target intent and
 * schedule-driven settings, while this class stores per-trigger times and counts in preferences
 * keyed by getId. Triggers compare by priority. isCheckDue both tests and stamps a per-id check
 * time, so it throttles any subclass that calls it.
 */
package net.lorrivel;

import android.content.Intent;

import java.util.List;

/**
 * Comparable is used raw, so compareTo casts, and an argument that is not a TriggerBase throws
 * ClassCastException.
 */
public abstract class TriggerBase  implements Comparable{
    public enum Category {
        JUNK_CLEAN,
        PHONE_BOOST,
        ANTIVIRUS,
        POWER_BOOST,
        CPU_COOL,
        PHOTO_CLEAN,
        BATTERY_SAVER,
        APP_MANAGER,
    }

    public abstract String getTitle();

    public abstract String getMessage();

    public abstract Category getType();

    public abstract int getIconRes();

    public abstract long getRepeatInterval();

    public abstract int getRepeatCount();

    public abstract boolean isMutuallyExclusive();

    public abstract int getId();

    public abstract String getEventName();

    public abstract int getPriority();

    public abstract boolean isTriggered();

    public abstract boolean isEnabled();
    public abstract Intent getIntent();

    public abstract List<Integer> getExclusiveTriggerIds();

    /**
     * The default throttle for isCheckDue; the MireRia and photo bases override it with the full
     * scan interval.
     */
    public int getCheckInterval() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getQuickScanIntervalMs();
    }

    public long getStartTime() {
        // Keys end with the id, so two triggers sharing an id would share these stored values.
        return Preferences.getLong(AppContext.getApplication(), "startTime" + getId(), 0);
    }

    public void setStartTime(long value) {
        Preferences.putLong(AppContext.getApplication(), "startTime" + getId(), value);
    }

    public long getTriggerTime() {
        return Preferences.getLong(AppContext.getApplication(), "triggerTime" + getId(), 0);
    }

    public void setTriggerTime(long value) {
        Preferences.putLong(AppContext.getApplication(), "triggerTime" + getId(), value);
    }

    public int getTriggerCount() {
        return Preferences.getInt(AppContext.getApplication(), "triggerCount" + getId(), 0);
    }

    public void setTriggerCount(int value) {
        Preferences.putInt(AppContext.getApplication(), "triggerCount" + getId(), value);
    }

    @Override
    public int compareTo(Object another) {
        return compareWith((TriggerBase) another);
    }

    /**
     * Lower priority numbers sort first: priorities 3 and 5 give -1, and equal ones give 0.
     */
    public int compareWith(TriggerBase another) {
        int thisPriority = this.getPriority();
        int anotherPriority = another.getPriority();

        if (thisPriority < anotherPriority)
            return -1;
        if (thisPriority == anotherPriority)
            return 0;
        return 1;
    }

    public boolean isCheckDue() {
        // With no stored time the gap equals the current time, so the first check is due.
        long gap = System.currentTimeMillis() - Preferences.getLong(AppContext.getApplication(), "lastCheckTime" + getId(), 0);
        // Strictly greater: with a 3600000 ms interval, a gap of exactly 3600000 is not due.
        if (gap > getCheckInterval()) {
            // Stamping here means a due result is used up; a second call right after returns
            // false.
            Preferences.putLong(AppContext.getApplication(), "lastCheckTime" + getId(), System.currentTimeMillis());
            return true;
        } else {
            Logger.debug("notification: interval not enough:" + gap);
            return false;
        }
    }

}
