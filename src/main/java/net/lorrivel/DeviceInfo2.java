/*
 * Reads device hardware figures on demand from kernel files under /proc and /sys, from a cat child
 * process, from a hidden platform class through reflection and from the legacy Camera API. The
 * readers share no state. Most failures are caught and become a default, such as 0 or a null array
 * slot, rather than an exception. saveCameraPixels is the one writer: for each facing it measures
 * the largest picture size and stores the formatted figure in Preferences, but only while the
 * stored value is still 0.
 */
package net.lorrivel;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 获取cpu信息、电池容量和摄像头像素信息的工具类
 */
public class DeviceInfo2 {

    /**
     * Called before the device-info screen reads its values; every value here is read on demand,
     * so there is nothing to prepare.
     */
    public static void init() {
    }

    /**
     * 获取手机cpu核心个数和Hardware信息
     */
    public static String[] getCpuInfo() {
        // Counts lines beginning with "processor" as cores and keeps the text between the first
        // and any second colon of a "Hardware" line; index 0 is the count, index 1 the hardware
        // text.
        File f = new File("/proc/cpuinfo");
        // A slot stays null if the file can't be read, and slot 1 also stays null when no Hardware
        // line exists.
        String[] arrays = new String[2];
        int i = 0;
        try {
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                //计算 "processor" 字符串有多少个, 得到cpu核数
                if (line.trim().startsWith("processor")) {
                    i++;
                }
                //获取信息,取出HardWare的相应信息
                if (line.trim().startsWith("Hardware")) {
                    // The split part is not trimmed, so "Hardware : X" stores " X" with its
                    // leading space. A later Hardware line overwrites an earlier one.
                    arrays[1] = line.split(":")[1];
                }
            }
            // This is written only after the whole file has been read, so a read failure leaves
            // slot 0 null rather than holding a partial count.
            arrays[0] = i + "";
        } catch (IOException e) {
            Log.i("DeviceInfoActivity", e.toString() + "========");
        }
        return arrays;
    }

    // 获取CPU最大频率（单位MHz）
    // "/system/bin/cat" 命令行
    // "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" 存储最大频率的文件的路径
    public static int getCpuMaxFreq() {
        String result = "";
        InputStream is = null;
        try {
            // Runs cat as a child process and reads its standard output. The path is cpu0's, so
            // the figure covers the first core only.
            java.lang.Process process = new ProcessBuilder("/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq").start();
            is = process.getInputStream();
            byte[] buffer = new byte[24];
            while (is.read(buffer) != -1) {
                // Each pass appends the whole 24-byte buffer, not just the bytes read. For
                // "1804800\n" the result is those 8 characters plus 16 NUL characters, and the
                // trim below removes both the newline and the NULs.
                result = result + new String(buffer);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            // "N/A" fails to parse below, so an I/O failure ends as 0.
            result = "N/A";
        }
        int cpuMaxFreq = 0;
        try {
            // The file value is divided by 1000 to turn kHz into MHz. For example, 1804800 becomes
            // 1804, because integer division drops the remainder.
            cpuMaxFreq = Integer.valueOf(result.trim()).intValue() / 1000;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return cpuMaxFreq;
    }

    // 获取CPU最小频率（单位MHz）
    // "/system/bin/cat" 命令行
    // "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq" 存储最小频率的文件的路径
    public static int getCpuMinFreq() {
        String result = "";
        InputStream is = null;
        try {
            // Same steps as getCpuMaxFreq, reading cpu0's minimum file instead. For example,
            // 300000 returns 300.
            java.lang.Process process = new ProcessBuilder("/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq").start();
            is = process.getInputStream();
            byte[] buffer = new byte[24];
            while (is.read(buffer) != -1) {
                result = result + new String(buffer);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            result = "N/A";
        }
        int cpuMinFreq = 0;
        try {
            cpuMinFreq = Integer.valueOf(result.trim()).intValue() / 1000;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return cpuMinFreq;
    }

    /**
     * Reads the first line of the kgsl gpuclk file and divides it by 1,000,000, so 585000000 gives
     * 585. A missing file or a read error returns 0.
     */
    public static long getGpuFreq() {
        long gpufreq = 0;
        FileReader fr;
        try {
            fr = new FileReader("/sys/class/kgsl/kgsl-3d0/gpuclk");
            BufferedReader br = new BufferedReader(fr);
            String freq = br.readLine();
            gpufreq = Long.valueOf(freq.trim()) / 1000000;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {

        }

        return gpufreq;
    }

    /**
     * Same steps as getGpuFreq, but reads max_gpuclk.
     */
    public static long getGpuMaxFreq() {
        long gpufreq = 0;
        FileReader fr;
        try {
            fr = new FileReader("/sys/class/kgsl/kgsl-3d0/max_gpuclk");
            BufferedReader br = new BufferedReader(fr);
            String freq = br.readLine();
            gpufreq = Long.valueOf(freq.trim()) / 1000000;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {

        }

        return gpufreq;
    }

    /**
     * 获取电池设计容量
     */
    public static String[] getBatteryInfo() {
        File f = new File("/sys/class/power_supply/battery/uevent");
        String[] arrays = new String[2];
        try {
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                // Matching is by prefix on the untrimmed line, so leading whitespace prevents a
                // match. A later matching line overwrites an earlier one.
                if (line.startsWith("POWER_SUPPLY_CHARGE_FULL_DESIGN")) {
                    // The line is split at every '=', so index 1 is the text between the first
                    // and any second '=', the raw design-capacity number; index 1 of the result
                    // is never set.
                    arrays[0] = line.split("=")[1];
                }
            }
        } catch (IOException e) {
            Log.i("DeviceInfoActivity", e.toString() + "========");
        }
        return arrays;
    }

    /**
     * 获取手机电池容量信息
     */
    public static double getBatteryCapacity(Activity context) {
        Object powerProfile = null;
        double batteryCapacity = 0;
        String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
        try {
            // PowerProfile is a hidden platform class, so it is built reflectively from the
            // context. If that fails, powerProfile stays null, the invoke below throws, and the
            // result stays 0.
            powerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // getAveragePower with the key "battery.capacity" returns a Double that is unboxed
            // here. Any reflection or invocation failure leaves the result at 0.
            batteryCapacity = (double) Class.forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", java.lang.String.class)
                    .invoke(powerProfile, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryCapacity;
    }

    /**
     * A stored 0, which is the default, counts as not yet measured. A facing that is absent, or
     * that measures 0, is probed again, including Camera.open, on every later call until a nonzero
     * value is saved.
     */
    public static void saveCameraPixels() {
        if (Preferences.getInt(AppContext.getApplication(), "back_camera_px", 0) == 0) {
            if (hasBackCamera()) {
                int px = getCameraMegapixels(Camera.CameraInfo.CAMERA_FACING_BACK);
                px = SizeFormatter.formatPixels(px);
                Preferences.putInt(AppContext.getApplication(), "back_camera_px", px);
            }
        }
        if (Preferences.getInt(AppContext.getApplication(), "front_camera_px", 0) == 0) {
            if (hasFrontCamera()) {
                int px = getCameraMegapixels(Camera.CameraInfo.CAMERA_FACING_FRONT);
                px = SizeFormatter.formatPixels(px);
                Preferences.putInt(AppContext.getApplication(), "front_camera_px", px);
            }
        }
    }

    /**
     * Scans every camera id for one with the requested facing. An id whose info can't be read is
     * skipped instead of ending the search.
     */
    private static boolean hasCameraFacing(int cameraFacing) {
        int nums = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < nums; i++) {
            try {
                Camera.getCameraInfo(i, info);
            } catch (Exception exception) {
                continue;
            }
            if (cameraFacing == info.facing) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasBackCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static boolean hasFrontCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }


    /**
     * Opens the camera and takes the largest width × height among the supported picture sizes. Any
     * failure, such as a denied camera permission, yields 0.
     */
    public static int getCameraMegapixels(int cameraFacing) {
        int max = 0;
        int pixels = 0;
        try {
            Camera camera = Camera.open(cameraFacing);
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
            for (Camera.Size size : sizes) {
                pixels = size.width * size.height;
                max = max > pixels ? max : pixels;
            }
            camera.release();
        } catch (Exception e) {
            Logger.error("no permission to open camera", e);
            max = 0;
        }
        // The result is expressed in units of 10,000 pixels. For example, 4000×3000 = 12,000,000
        // returns 1200, and the remainder is dropped.
        return max / 10000;
    }
}
