/*
 * Static accessors for the build's manufacturer, model and OS release strings, which InitReporter
 * joins into one device description.
 */
package net.lorrivel;

import android.os.Build;

/**
 * 디바이스 상태정보 획득을 위한 유틸리티
 */
public class DeviceInfo {

    private final static String TAG = DeviceInfo.class.getSimpleName();

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
