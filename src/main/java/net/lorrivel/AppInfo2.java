/*
 * App record with label ordering, install time, cache size, and checked, placeholder, system and
 * expanded flags, plus a factory for placeholder entries.
 */
package net.lorrivel;

public class AppInfo2 extends AppInfoBase implements Comparable {

    private boolean checked;
    private boolean placeholder;
    private boolean system;
    private boolean expanded;
    private long installTime;

    private long cacheSize;

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException for anything that is not an AppInfo2.
        AppInfo2 other = (AppInfo2) o;
        return compareByName(other);
    }

    /**
     * Uses the String order of the labels. When either label is null, the two count as equal and
     * this returns 0.
     */
    public int compareByName(AppInfo2 other) {
        if (getLabel() != null && other.getLabel() != null) {
            return getLabel().compareTo(other.getLabel());
        }
        return 0;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * The empty label keeps label comparisons away from null. "" compares below any non-empty
     * label; against "Maps" it returns a negative value.
     */
    public static AppInfo2 createPlaceholder() {
        AppInfo2 app = new AppInfo2();
        app.setPlaceholder(true);
        app.setLabel("");
        return app;
    }

}
