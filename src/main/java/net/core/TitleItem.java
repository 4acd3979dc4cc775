package net.core;

/**
 * A list item that shows only a title.
 */
public class TitleItem {
    private final String title;

    public TitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
