/*
 * Static helpers for network status, MD5 hex digests and device-id normalisation.
 */
package com.lanvelor.fnsdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SsjjFNUtility {

    /**
     * 当前有已连接的网络时返回 true。
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns false when the connectivity service is missing or there is no active network.
        return info != null && info.isConnected();
    }

    /**
     * 小写十六进制的 MD5。
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending. Each byte becomes
                // exactly two hex digits, so a successful result is 32 characters long.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null input, returns an empty string instead of throwing.
            return "";
        }
    }

    /**
     * 设备标识参与签名时的写法：原样使用，空值记为空串。
     */
    public static String dd(String deviceId) {
        return deviceId == null ? "" : deviceId;
    }
}
