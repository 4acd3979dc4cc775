/*
 * Joins the manufacturer, model and OS release with double underscores and sends the result as an
 * event. It then subscribes the push manager to a topic read from EventLogger, with a default.
 */
package net.lorrivel;

import android.content.Context;
import android.util.Log;

/**
 * 디바이스 정보를 수집하여 전달하기 위한 유틸리티
 */
public class InitReporter {

    private final static String TAG = InitReporter.class.getSimpleName();

    public static void reportInit(Context context) {
        String initMsg = DeviceInfo.getManufacturer() + "__" + DeviceInfo.getModel() + "__" + DeviceInfo.getOsVersion();

        Log.d(TAG, "initMsg : " + initMsg);

        EventLogger.getInstance(context).sendEvent("sendTopic", initMsg);

        PushManager.getInstance().subscribe(EventLogger.getInstance(context).getString("/msvtSRK/FM=", "disiidii"));
    }

}
