/*
 * Turns the camera flash on as a torch through the legacy Camera API and tracks that state in a
 * lazily created singleton; toggle decides from the on flag that turnOn and turnOff set.
 */
package net.lorrivel;

import android.hardware.Camera;

public class FlashlightManager {

    private Camera camera;
    private boolean on = false;

    private FlashlightManager() {
    }

    public static FlashlightManager getInstance() {
        return Holder.instance;
    }

    public void turnOn() {
        // Releases a camera still held from an earlier turnOn, since a held camera makes a second
        // open fail.
        if (camera != null && on) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            camera.startPreview();
            on = true;
        } catch (Exception e) {
            // On any failure a partly opened camera is released and the state reset to off.
            if (camera != null) {
                camera.release();
            }
            camera = null;
            on = false;
        }
    }

    public void turnOff() {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
            } catch (Exception e) {
            }
            camera = null;
            on = false;
        }
    }

    public void toggle() {
        if (on) {
            turnOff();
        } else {
            turnOn();
        }
    }

    public boolean isOn() {
        return on;
    }

    static class Holder {
        private static FlashlightManager instance = new FlashlightManager();
    }
}
