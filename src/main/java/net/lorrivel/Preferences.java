package net.lorrivel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store (the default shared preferences). The forms without a Context
 * use the running Application.
 */
public class Preferences {

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void put(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void put(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void put(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static int get(Context context, String key, int def) {
        return getInt(context, key, def);
    }

    public static long get(Context context, String key, long def) {
        return getLong(context, key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getBoolean(AppContext.getApplication(), key, def);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(AppContext.getApplication(), key, value);
    }

    public static int getInt(String key, int def) {
        return getInt(AppContext.getApplication(), key, def);
    }

    public static void putInt(String key, int value) {
        putInt(AppContext.getApplication(), key, value);
    }

    public static long getLong(String key, long def) {
        return getLong(AppContext.getApplication(), key, def);
    }

    public static void putLong(String key, long value) {
        putLong(AppContext.getApplication(), key, value);
    }

    public static String getString(String key, String def) {
        return getString(AppContext.getApplication(), key, def);
    }
}
