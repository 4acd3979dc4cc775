package net.lorrivel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's whitelist: apps that boosts and the memory checks leave running. One add or remove
 * writes both forms that the app reads: the string "pre_key_user_whitelist" (AppKillManager,
 * the whitelist screen) and the set "selected_app_name_set" of the "white_list" preferences
 * (phone boost, BoosterService, the floating ball, the junk scan).
 */
public class AppIgnoreStore {
    private static final String KEY_WHITELIST = "pre_key_user_whitelist";
    private static final String PREFS_WHITE_LIST = "white_list";
    private static final String KEY_WHITE_SET = "selected_app_name_set";

    private static AppIgnoreStore instance;
    private final Context context;

    private AppIgnoreStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppIgnoreStore getInstance(Context context) {
        if (instance == null) {
            instance = new AppIgnoreStore(context);
        }
        return instance;
    }

    /**
     * The launchable apps a user may whitelist (selected), without this app and the packages the
     * app never shows, and those already whitelisted (unselected).
     */
    public AppListGroups.AppListSnapshot getSnapshot() {
        Set<String> ignored = getIgnored(context);
        Set<String> noShow = IgnoreListManager.getNoShowPackages();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(launcher, 0);
        Set<String> packages = new LinkedHashSet<>();
        for (ResolveInfo info : infos) {
            packages.add(info.activityInfo.packageName);
        }
        List<AppItem> candidates = new ArrayList<>();
        List<AppItem> whitelisted = new ArrayList<>();
        for (String pkg : packages) {
            if (pkg.equals(context.getPackageName()) || noShow.contains(pkg)) {
                continue;
            }
            if (ignored.contains(pkg)) {
                whitelisted.add(new AppItem(context, pkg));
            } else {
                candidates.add(new AppItem(context, pkg));
            }
        }
        return new AppListGroups.AppListSnapshot(candidates, whitelisted);
    }

    public static void addIgnored(String packageName, Context context) {
        Set<String> ignored = getIgnored(context);
        ignored.add(packageName);
        save(ignored, context);
    }

    public static void removeIgnored(String packageName, Context context) {
        Set<String> ignored = getIgnored(context);
        ignored.remove(packageName);
        save(ignored, context);
    }

    public static Set<String> getIgnored(Context context) {
        return new HashSet<>(context.getSharedPreferences(PREFS_WHITE_LIST, Context.MODE_PRIVATE)
                .getStringSet(KEY_WHITE_SET, new HashSet<String>()));
    }

    private static void save(Set<String> ignored, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_WHITE_LIST, Context.MODE_PRIVATE);
        prefs.edit().putStringSet(KEY_WHITE_SET, ignored).apply();
        StringBuilder joined = new StringBuilder();
        for (String pkg : ignored) {
            joined.append(pkg).append(';');
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_WHITELIST, joined.toString()).apply();
    }
}
