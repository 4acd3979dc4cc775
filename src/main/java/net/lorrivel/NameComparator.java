/*
 * Orders AppInfo2 by String.compareTo on labels, which is case-sensitive, so "Zoo" sorts before
 * "apple". Both labels must be non-null.
 */
package net.lorrivel;

import java.util.Comparator;

public class NameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareByName((AppInfo2) o1, (AppInfo2) o2);
    }

    public int compareByName(AppInfo2 a1, AppInfo2 a2) {
        return a1.getLabel().compareTo(a2.getLabel());
    }
}
