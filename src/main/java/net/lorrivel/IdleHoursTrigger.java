/*
 * Trigger 11, in the power boost group, fires while the current local hour lies inside a range
 * taken from the schedule's memory bounds. It formats the hour fresh on each check and keeps no
 * state, so getMessage returns fixed text. The schedule's memory windows, count, skip list and
 * enabled flag, plus the network level as priority, fill in the rest.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IdleHoursTrigger extends PowerBoostBase {
    @Override
    public boolean isTriggered() {
        // Locale.US keeps the digits ASCII, so Integer.valueOf can parse them; "HH" gives 00 to
        // 23.
        SimpleDateFormat df = new SimpleDateFormat("HH", Locale.US);
        String hour = df.format(new Date(System.currentTimeMillis()));
        // If parsing fails, the hour stays -1, which is below any range starting at 0 or more, so
        // nothing fires.
        int actualHour = -1;
        try {
            actualHour = Integer.valueOf(hour);
        } catch (NumberFormatException ignored) {
        }

        int[] range = AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getMemoryBounds();
        // Start is inclusive and end exclusive: with {1, 6}, hours 1 through 5 fire. Start must be
        // below end for any hour to match.
        return actualHour >= range[0] && actualHour < range[1];
    }

    @Override
    public long getRepeatInterval() {
        // The first memory window element in days, times 86400000 ms.
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getMemoryWindows()[0] * 86400000L;
    }

    @Override
    public int getRepeatCount() {
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getMemoryWindows()[1];
    }

    @Override
    public boolean isMutuallyExclusive() {
        return AppConfigManager.getConfig()
                .getScanConfig().getSchedule().getMemoryCount() == 1;
    }

    @Override
    public int getId() {
        return 11;
    }

    @Override
    public String getEventName() {
        return "Notification_Background_Apps_11";
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getNetworkLevel();
    }

    @Override
    public String getMessage() {
        return AppContext.getApplication().getString(R.string.hq);
    }

    @Override
    public List<Integer> getExclusiveTriggerIds() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getMemorySkipList();
    }

    @Override
    public boolean isEnabled() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getMemoryEnabled();
    }
}
