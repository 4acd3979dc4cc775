/*
 * Two small holders that pair a list of selected apps with a list of unselected ones. Both keep
 * the lists they are given by reference.
 */
package net.lorrivel;

import java.util.List;

public class AppListGroups {

    public static class AppListPair {
        private List<AppItem> selected;
        private List<AppItem> unselected;

        public AppListPair(List<AppItem> selected, List<AppItem> unselected) {
            this.selected = selected;
            this.unselected = unselected;
        }

        public void setSelected(List<AppItem> appItemList) {
            this.selected = appItemList;
        }

        public List<AppItem> getUnselected() {
            return unselected;
        }

        public List<AppItem> getSelected() {
            return selected;
        }

    }

    public static class AppListSnapshot {
        private List<AppItem> selected;
        private List<AppItem> unselected;

        public AppListSnapshot(List<AppItem> selected, List<AppItem> unselected) {
            this.selected = selected;
            this.unselected = unselected;
        }

        /**
         * Delegates to copy without calling Object.clone, so no Cloneable check takes place.
         */
        @Override
        public Object clone() {
            return copy();
        }

        public List<AppItem> getSelected() {
            return selected;
        }
        /**
         * Makes a shallow copy: the new snapshot points at the same two lists, so a change made to
         * a list through one snapshot shows through the other.
         */
        public AppListSnapshot copy() {
            return new AppListSnapshot(selected, unselected);
        }
    }
}
