/*
 * Immutable event carrying one package name, posted on EventBus after a successful APK backup.
 */
package net.lorrivel;

public class PackageNameEvent {
    private String packageName;
    public PackageNameEvent(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
