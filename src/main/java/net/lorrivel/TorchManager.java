/*
 * Switches the flash torch through the camera2 CameraManager, shared as a lazily created
 * singleton. The first getInstance call supplies the CameraManager from its context; the first
 * turnOn finds a camera with flash and caches its id. turnOn and turnOff are synchronized, and the
 * volatile fields let isOn and toggle read their latest values from any thread.
 */
package net.lorrivel;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.text.TextUtils;

@TargetApi(Build.VERSION_CODES.M)
public class TorchManager {

    private CameraManager cameraManager;
    private volatile boolean torchOn = false;
    /**
     * Null until a camera reporting flash is found; stays null if none does, so each turnOn
     * searches again.
     */
    private volatile String cameraId;

    private TorchManager() {
    }

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static TorchManager getInstance(Context context) {
        TorchManager instance = Holder.instance;
        if (instance.cameraManager == null) {
            instance.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }
        return instance;
    }

    public synchronized void turnOn() {
        try {
            if (cameraId == null) {
                for (String id : cameraManager.getCameraIdList()) {
                    CameraCharacteristics cc = cameraManager.getCameraCharacteristics(id);
                    Boolean flashInfoAvailable = cc.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    if (flashInfoAvailable != null && flashInfoAvailable) {
                        cameraId = id;
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(cameraId)) {
                cameraManager.setTorchMode(cameraId, true);
            }
            torchOn = true;
        } catch (Exception e) {
            torchOn = false;
        }
    }

    /**
     * The flag is cleared even when setTorchMode throws.
     */
    public synchronized void turnOff() {
        try {
            if (!TextUtils.isEmpty(cameraId)) {
                cameraManager.setTorchMode(cameraId, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        torchOn = false;
    }

    public void toggle() {
        if (torchOn) {
            turnOff();
        } else {
            turnOn();
        }
    }

    public boolean isOn() {
        return torchOn;
    }

    static class Holder {
        private static TorchManager instance = new TorchManager();
    }
}
