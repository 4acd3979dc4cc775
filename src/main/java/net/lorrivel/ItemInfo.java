package net.lorrivel;

/**
 * Pairs an index with a display label.
 */
public class ItemInfo {
    public ItemInfo(int index, String description){
        this.index = index;
        this.label = description;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    private int index = 0;
    private String label = "";
}
