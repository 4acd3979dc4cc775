/*
 * Receives each app from PackageUtils.loadInstalledApps as it is built, then a finish call after
 * the loop.
 */
package net.lorrivel;

public interface AppScanListener {

    void onFinished();

    void onAppFound(AppInfo2 app);

}
