/*
 * Static holder for an app-wide Context, category and label set by init; the getters return null
 * until init has run, and category is stored but has no getter.
 */
package net.lorrivel;

import android.content.Context;

public class AppManagerContext {
    private static String label;
    private static String category;
    private static Context context;

    public static void init(Context context, String category, String label) {
        AppManagerContext.context = context;
        AppManagerContext.category = category;
        AppManagerContext.label = label;
    }

    public static Context getContext() {
        return context;
    }

    public static String getLabel() {
        return label;
    }
}
