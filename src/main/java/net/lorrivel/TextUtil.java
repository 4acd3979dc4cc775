package net.lorrivel;

import android.text.Html;

/**
 * Turns a status text, which may hold simple HTML markup, into styled text.
 */
public class TextUtil {
    public static CharSequence format(String text) {
        return text == null ? "" : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
