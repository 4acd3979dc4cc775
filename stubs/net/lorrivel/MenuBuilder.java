// Stand-in for appcompat's MenuBuilder: only its callback type is named, by the unused interface ToolbarWrapper.
package net.lorrivel;

public interface MenuBuilder {
    interface MenuItemCallback {
    }
}
