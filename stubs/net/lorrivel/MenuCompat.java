// Stand-in for appcompat's menu callback holder: only its callback type is named, by the unused interface WindowToolbar.
package net.lorrivel;

public interface MenuCompat {
    interface MenuCallback {
    }
}
