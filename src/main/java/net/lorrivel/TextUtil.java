package net.lorrivel;

import android.os.Build;
import android.text.Html;

/**
 * Turns a status text, which may hold simple HTML markup, into styled text.
 */
public class TextUtil {
    public static CharSequence format(String text) {
        if (text == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }
}
