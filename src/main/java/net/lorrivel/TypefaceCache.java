package net.lorrivel;

import android.graphics.Typeface;

/**
 * The few system typefaces the screens use, created once.
 */
public class TypefaceCache {
    private static Typeface thin;
    private static Typeface light;

    public static Typeface getThinTypeface() {
        if (thin == null) {
            thin = Typeface.create("sans-serif-thin", Typeface.NORMAL);
        }
        return thin;
    }

    public static Typeface getLightTypeface() {
        if (light == null) {
            light = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        return light;
    }

    public static Typeface getBoldTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
}
