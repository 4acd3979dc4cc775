package net.lorrivel;

/**
 * Told when the checked items of the junk list change, so the selected total can be redone.
 */
public interface TotalListener {
    void onTotalChanged(boolean goingRemove);
}
