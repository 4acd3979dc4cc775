package net.ut;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lorrivel.CleanItem;

/**
 * One collapsible category in the result list. size is the byte sum of all items, whether
 * selected or not.
 */
public class JunkGroup {
    public String title;
    public long size;
    public boolean allSelected = true;
    public boolean finished = false;
    public boolean scanDone = false;
    public boolean noneSelected = false;
    public List<CleanItem> items = new CopyOnWriteArrayList<>();

    public JunkGroup(String title) {
        this.title = title;
    }

    /**
     * Also stores the result in allSelected. An empty group counts as all selected, and
     * isNoneSelected likewise reports true for it, so both flags are true at once.
     */
    public boolean isAllSelected() {
        allSelected = true;
        for (CleanItem item : items) {
            if (!item.isSelected()) {
                allSelected = false;
                break;
            }
        }
        return allSelected;
    }

    public boolean isNoneSelected() {
        noneSelected = true;
        for (CleanItem item : items) {
            if (item.isSelected()) {
                noneSelected = false;
                break;
            }
        }
        return noneSelected;
    }
}
