/*
 * Sorts AppInfo2 newest install first by negating the ascending comparison. Times 200 and 100
 * compare to 1, which negates to -1, so 200 goes first.
 */
package net.lorrivel;

import java.util.Comparator;

public class InstallTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareByInstallTime((AppInfo2) o1, (AppInfo2) o2);
    }

    public int compareByInstallTime(AppInfo2 a1, AppInfo2 a2) {
        return -Long.valueOf(a1.getInstallTime()).compareTo(a2.getInstallTime());
    }
}
