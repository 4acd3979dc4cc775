/*
 * A titled group of photos whose select-all flag comes from its items: reading it rescans the
 * photos, and setting it writes the flag into every photo.
 */
package net.lorrivel;

import java.util.Iterator;
import java.util.List;

public class PhotoGroup {
    public PhotoGroup(String title, boolean allSelected, List<PhotoItem> photos) {
        this.title = title;
        this.allSelected = allSelected;
        this.photos = photos;
    }

    public PhotoGroup() {

    }

    private String title;

    private List<PhotoItem> photos = null;

    public String getTitle() {
        return title;
    }

    private boolean allSelected;

    /**
     * Recomputes first, so a selection changed on a single photo shows up here.
     */
    public boolean isAllSelected() {
        allSelected = checkAllSelected();
        return allSelected;
    }

    public List<PhotoItem> getPhotos() {
        return photos;
    }


    /**
     * An empty list counts as all selected; with a null list the stored flag is returned
     * unchanged.
     */
    public boolean checkAllSelected(){
        if (photos != null) {
            boolean tempAllSelected = true;
            for (PhotoItem item : photos) {
                if (!item.isSelected()) {
                    tempAllSelected = false;
                    break;
                }
            }
            allSelected = tempAllSelected;
        }
        return  allSelected;
    }

    /**
     * With a null list nothing changes, not even the flag.
     */
    public void setAllSelected(boolean sel) {
        if (photos != null) {
            for (PhotoItem item : photos) {
                item.setSelected(sel);
            }
            allSelected = sel;
        }
    }
}
