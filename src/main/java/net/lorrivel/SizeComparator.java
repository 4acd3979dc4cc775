/*
 * Sorts AppInfo2 largest first by size plus cache size. Totals 50 and 80 compare to -1, which
 * negates to 1, so 80 goes first.
 */
package net.lorrivel;

import java.util.Comparator;

public class SizeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareBySize((AppInfo2) o1, (AppInfo2) o2);
    }

    public int compareBySize(AppInfo2 a1, AppInfo2 a2) {
        return -Long.valueOf(a1.getSize() + a1.getCacheSize()).compareTo(a2.getSize() + a2.getCacheSize());
    }
}
