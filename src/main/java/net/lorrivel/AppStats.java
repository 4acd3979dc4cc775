package net.lorrivel;

/**
 * A status line of the notification bar: its text and the key of its icon (TopAppProvider.resolveIcon).
 */
public class AppStats {
    public static class Entry {
        public final String text;
        public final String iconKey;

        public Entry(String text, String iconKey) {
            this.text = text;
            this.iconKey = iconKey;
        }
    }
}
