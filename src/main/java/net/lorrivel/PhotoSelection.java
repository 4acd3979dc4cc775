/*
 * A labelled list of photos that can report the total of their sizes and drop its selected items.
 */
package net.lorrivel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoSelection implements Serializable {
	private String label;
	private boolean hidden = false;

	public void setLabel(String label) {
		this.label = label;
	}

	private List<PhotoItem> items = new ArrayList<>();

	public List<PhotoItem> getItems() {
		return items;
	}

	public void setItems(List<PhotoItem> items) {
		this.items = items;
	}

	private long totalSize;

	/**
	 * Recomputed from the items on every call, so a value passed to setTotalSize lasts only until
	 * the next read.
	 */
	public long getTotalSize() {
		totalSize = 0;
		for(PhotoItem photoItem : items){
			totalSize += photoItem.getSize();
		}
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}




	/**
	 * Removes the selected items from the held list in place and returns that same list, so this
	 * object and the caller both see the removal.
	 */
	public List<PhotoItem> getUnselected(){
		if(items != null){
			Iterator<PhotoItem> iter = items.iterator();
			while (iter.hasNext()) {
				PhotoItem photoItem = iter.next();
				if(photoItem.isSelected()){
					iter.remove();
				}
			}
		}
		return items;
	}
}
