// Stand-in for appcompat's MenuPresenter: only its callback type is named, by the unused interface ToolbarWrapper.
package net.lorrivel;

public interface MenuPresenter {
    interface MenuCallback {
    }
}
