/*
 * Switches Wi-Fi through a singleton WifiManager taken from the application context. It keeps its
 * own wifiOn flag, read at the first getInstance, refreshed by saveState and set by enable and
 * disable, and toggle decides from that flag rather than the live state.
 */
package net.lorrivel;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiToggler {

    private WifiManager wifiManager;
    /**
     * Can drift from the real state when Wi-Fi changes elsewhere; call saveState to resync before
     * toggle.
     */
    private boolean wifiOn;

    private WifiToggler() {
    }

    public int getWifiState() {
        return wifiManager.getWifiState();
    }

    public void saveState() {
        wifiOn = wifiManager.isWifiEnabled();
    }

    public static WifiToggler getInstance(Context context) {
        WifiToggler instance = Holder.instance;
        if (instance.wifiManager == null) {
            instance.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            instance.wifiOn = instance.wifiManager.isWifiEnabled();
        }
        return instance;
    }

    public void enable() {
        wifiManager.setWifiEnabled(true);
        wifiOn = true;
    }

    public void disable() {
        wifiManager.setWifiEnabled(false);
        wifiOn = false;
    }

    public void toggle() {
        Logger.debugAll("jdoe", "before toggle", wifiManager.getWifiState());
        if (isWifiOn()) {
            disable();
        } else {
            enable();
        }
        Logger.debugAll("jdoe", "after toggle", wifiManager.getWifiState());
    }

    public boolean isWifiOn() {
        return wifiOn;
    }

    static class Holder {
        private static WifiToggler instance = new WifiToggler();
    }
}
