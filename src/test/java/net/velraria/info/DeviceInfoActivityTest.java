package net.velraria.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;

import cleanphone.fastboost.junkclean.freeapp.R;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(DeviceInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int batteryReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(Intent.ACTION_BATTERY_CHANGED)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void showsTheDeviceItsCameraAndLiveBatteryInCelsius() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        DeviceInfoActivity screen = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        assertEquals(Build.BRAND.toUpperCase(), text(screen, R.id.fz));
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, text(screen, R.id.g0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(screen, R.id.g5), text(screen, R.id.g5).startsWith(screen.getString(R.string.ee)));

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4.2V", text(screen, R.id.gc));
        assertEquals("30.0°C", text(screen, R.id.gd));
        assertEquals(screen.getString(R.string.fc), text(screen, R.id.ge));
        assertEquals(screen.getString(R.string.ir), text(screen, R.id.gf));
    }

    @Test
    public void theBatteryReceiverIsRegisteredOnceWhileShownAndReleasedAfter() {
        int others = batteryReceivers();
        ActivityController<DeviceInfoActivity> controller = Robolectric.buildActivity(DeviceInfoActivity.class).setup();
        controller.pause().resume();
        assertEquals(others + 1, batteryReceivers());
        controller.pause().stop().destroy();
        assertEquals(others, batteryReceivers());
    }
}
