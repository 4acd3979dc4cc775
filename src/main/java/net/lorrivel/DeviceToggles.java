package net.lorrivel;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.provider.Settings;

/**
 * Auto-rotation (system setting, needs WRITE_SETTINGS) and Bluetooth switches of the floating panel.
 */
public class DeviceToggles {

    public static boolean isAutoRotationEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static void setAutoRotation(Context context, boolean enabled) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
        } catch (SecurityException e) {
            Logger.error("DeviceToggles", e);
        }
    }

    /**
     * BluetoothAdapter.STATE_*, or STATE_OFF when the device has no Bluetooth.
     */
    public static int getBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter == null ? BluetoothAdapter.STATE_OFF : adapter.getState();
        } catch (SecurityException e) {
            return BluetoothAdapter.STATE_OFF;
        }
    }

    public static boolean isBluetoothEnabled() {
        return getBluetoothState() == BluetoothAdapter.STATE_ON;
    }

    @SuppressWarnings("deprecation")
    public static void setBluetoothEnabled(boolean enabled) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        try {
            if (enabled) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        } catch (SecurityException e) {
            Logger.error("DeviceToggles", e);
        }
    }
}
