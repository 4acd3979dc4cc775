package net.lorrivel;

/**
 * An APK file found by a scan; entries marked keep are skipped by cleanJunk.
 */
public class JunkInfo extends AppInfoBase {

	private boolean system;
	private boolean backedUp;
	private boolean keep;
	private boolean selected;
	private long lastModified;

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSystem() {
		return system;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}

	public boolean isBackedUp() {
		return backedUp;
	}

	public void setBackedUp(boolean backedUp) {
		this.backedUp = backedUp;
	}

	public boolean isKeep() {
		return keep;
	}

	public void setKeep(boolean keep) {
		this.keep = keep;
	}
}
