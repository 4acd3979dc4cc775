/*
 * Keeps one lazily created instance that wraps the connectivity and telephony services to read
 * mobile-data and SIM state and to switch mobile data. Switching uses a reflective call on
 * ConnectivityManager. If that call throws, it opens the system data roaming settings screen
 * instead and reports false.
 */
package net.lorrivel;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class MobileDataManager {

    private ConnectivityManager connectivityManager;
    private TelephonyManager telephonyManager;

    private MobileDataManager() {
        connectivityManager = (ConnectivityManager) AppContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        telephonyManager = (TelephonyManager) AppContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE);

    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the instance exactly once.
     */
    static class SingletonHolder {
        private static MobileDataManager instance = new MobileDataManager();
    }

    public static MobileDataManager getInstance() {
        return SingletonHolder.instance;
    }

    public boolean isDataConnected() {
        int state = telephonyManager.getDataState();
        // A link that is still connecting also counts, so this returns true before data is fully
        // up.
        return state == TelephonyManager.DATA_CONNECTED || state == TelephonyManager.DATA_CONNECTING;
    }

    /**
     * Returns true only when the reflective call returned without an exception. Any failure, such
     * as a missing method or a permission error, shows the settings screen and returns false.
     * context is used only for that fallback.
     */
    public boolean setMobileDataEnabled(Context context, boolean enabled) {
        boolean handled = true;
        try {
            Method setMobileDataEnabledMethod = connectivityManager.getClass().getMethod("setMobileDataEnabled", boolean.class);

            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(connectivityManager, enabled);
        } catch (Exception e) {
            // Fall back to the system settings screen when the hidden API is unavailable
            Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            // NEW_TASK lets the screen start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            handled = false;
        }
        return handled;
    }

    public boolean hasSim() {
        // A null manager, an absent SIM or an unknown state gives false. Any other state, such as
        // locked or ready, gives true.
        return (telephonyManager != null && telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT &&
                telephonyManager.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN);
    }
}
