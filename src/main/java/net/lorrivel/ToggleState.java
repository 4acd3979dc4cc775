package net.lorrivel;

import lombok.Getter;

/**
 * Lombok generates a getter for every field; isEnabled() and getItem() are also written out so
 * that a build without annotation processing has them.
 */
@Getter
public class ToggleState {

    /**
     * Wraps one BigFileInfo; getItem() is written out, so Lombok does not generate it.
     */
    @Getter
    public static class ItemHolder {

        private BigFileInfo item;

        public ItemHolder(BigFileInfo item) {
            this.item = item;
        }

        public BigFileInfo getItem() {
            return item;
        }
    }

    private boolean enabled;

    public ToggleState() {
    }

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
