/*
 * Reports the platform's Build.SERIAL value as the device id, logging it under the class's simple
 * name before returning it.
 */
package cn.brisalin.order.image;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * 获取设备信息
 */
public class DeviceUtils {
    private static final String TAG = DeviceUtils.class.getSimpleName();

    /**
     * 获取设备ID，即设备序列号
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        Log.d(TAG, "getDeviceId: " + Build.SERIAL);
        return Build.SERIAL;
    }

}
