package net.lorrivel;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cleanphone.fastboost.junkclean.freeapp.R;

/**
 * The status lines of the notification bar, most pressing first: memory in use, with an icon by level.
 */
public class TopAppProvider {

    public static List<AppStats.Entry> getEntries(Context context) {
        List<AppStats.Entry> entries = new ArrayList<>();
        int percent = MemoryInfoProvider.getMemoryInfo().getPercent();
        String key = percent > 60 ? "memory_high" : percent > 40 ? "memory_mid" : "memory_low";
        entries.add(new AppStats.Entry(context.getString(R.string.h7_memory_used, percent), key));
        return entries;
    }

    public static int resolveIcon(String iconKey) {
        if ("memory_high".equals(iconKey)) {
            return R.drawable.nl;
        } else if ("memory_mid".equals(iconKey)) {
            return R.drawable.nn;
        }
        return R.drawable.nm;
    }
}
