package net.lorrivel;

import lombok.Getter;

/**
 * Lombok generates a getter for every field, so isEnabled() comes from this annotation.
 */
@Getter
public class ToggleState {

    /**
     * Wraps one BigFileInfo; Lombok supplies getItem().
     */
    @Getter
    public static class ItemHolder {

        private BigFileInfo item;

        public ItemHolder(BigFileInfo item) {
            this.item = item;
        }
    }

    private boolean enabled;

    public ToggleState() {
    }

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
