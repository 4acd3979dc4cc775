package net.lorrivel;

/**
 * Row model for both big-file tables. expanded and placeholder are UI state and are never stored.
 */
public class BigFileInfo {

    private String name;

    private long size;

    private String type;

    private String from;

    private String path;

    private boolean expanded;

    private boolean placeholder = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Makes a placeholder item. BigFileAdapter shows such items as its second
     * view type, not as a file row.
     */
    public static BigFileInfo createPlaceholder() {
        BigFileInfo item = new BigFileInfo();
        item.setPlaceholder(true);
        return item;
    }

}
