/** Stand-in for the analytics SDK MobileAnalytics class. */
package cn.m4399.analy.api;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Basic device info as JSON: a device id generated on first use (kept until reset) and the
 * model and OS version from android.os.Build.
 */
public class MobileAnalytics {
    private static String deviceId;

    public static String getBasicInfo() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        try {
            JSONObject info = new JSONObject();
            info.put("device_id", deviceId);
            info.put("model", Build.MODEL);
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("sdk_int", Build.VERSION.SDK_INT);
            return info.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void reset() {
        deviceId = null;
    }
}
