// Stand-in for appcompat's WindowCallbackWrapper: only named as a parameter type, by the unused interface ToolbarWrapper.
package net.lorrivel;

public class WindowCallbackWrapper {
}
