package net.lorrivel;

import java.util.List;

/**
 * A section of the APK list. Items may contain null entries and placeholder rows.
 */
public class AppGroup {

  private String title;
  private boolean allSelected;
  private List<JunkInfo> items;

  private long totalSize;


  public AppGroup() {

  }

  /**
   * Counts items that are not placeholders. This is the shown app count. It throws if items is
   * null.
   */
  public int countApps() {
    int count = 0;
    for (JunkInfo junkInfo : items) {
      if (junkInfo != null) {
        if (!junkInfo.isPlaceholder()) {
            count++;
        }

      }

    }
    return count;
  }


  /**
   * Recomputes the sum on each call; it is not a cached value.
   */
  public long getTotalSize() {
    if (items == null) {
      return  0;
    }
    totalSize = 0;
    for (JunkInfo junkInfo : items) {
      if (junkInfo != null) {
        totalSize += junkInfo.getSize();
      }
    }
    return totalSize;
  }


  public String getTitle() {
    return title;
  }


  public void setTitle(String title) {
    this.title = title;
  }


  /**
   * True when every non-null item is checked, and also true for an empty or null list.
   * Marker rows count here too.
   */
  public boolean isAllSelected() {
    allSelected = true;
    if (items != null) {
      for (JunkInfo junkInfo : items) {
        if (junkInfo != null) {
          if (!junkInfo.isChecked()) {
            allSelected = false;
            break;
          }
        }
      }

    }
    return allSelected;
  }

  /**
   * Checks or unchecks every item, markers included.
   */
  public void setItemsChecked(boolean value) {
    if (items != null) {
      for (JunkInfo modelInfo : items) {
        if (modelInfo != null) {
          modelInfo.setChecked(value);
        }

      }
    }

  }


  public List<JunkInfo> getItems() {
    return items;
  }


  public void setItems(List<JunkInfo> items) {
    this.items = items;
  }
}
