/*
 * APK entry with scan metadata and list state. scanApks fills the package, label, size, version,
 * path and last-modified time.
 */
package net.lorrivel;

/**
 * An APK file found by a scan; placeholder entries are skipped by cleanJunk.
 */
public class JunkInfo extends AppInfoBase {

	private boolean checked;
	private boolean expanded;
	private boolean placeholder;
	private boolean installed;
	/**
	 * Set by scanApks from File.lastModified, in milliseconds since the epoch.
	 */
	private long lastModified;

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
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
}
