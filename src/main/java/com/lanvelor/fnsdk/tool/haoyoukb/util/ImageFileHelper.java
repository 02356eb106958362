/*
 * Classifies an image path string by its URI scheme and saves a remote image into the app cache
 * through FNSDK.invoke. isLocalImagePath treats paths with no scheme and file: paths as local.
 * isNetworkImagePath accepts only http and https, so any other scheme, such as content:, is
 * neither. saveImageToLocal builds a cache target path, hands the download to the SDK and reports
 * the outcome through SaveImageToLocalCallback.
 */
package com.lanvelor.fnsdk.tool.haoyoukb.util;

import android.content.Context;
import android.net.Uri;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.lib.sdk.FNBack;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;

import java.io.File;

/**
 * 图片文件辅助工具类
 * <p>
 * 提供图片路径类型判断和图片本地化保存功能，支持本地文件、网络图片路径的识别，
 * 以及网络图片的下载保存。通过分析URI协议来自动判断路径类型。
 * </p>
 */
public class ImageFileHelper {

    /**
     * 判断URI是否为本地图片路径
     *
     * @param path 需要判断的图片路径字符串
     * @return 是否为本地图片路径
     */
    public static boolean isLocalImagePath(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }

        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        // A bare path such as "/sdcard/a.png" has no scheme, so it counts as local.
        if (scheme == null) {
            return true;
        }

        if (scheme.equals("file")) {
            return true;
        }
        if (scheme.equals("http") || scheme.equals("https")) {
            return false;
        }

        return false;
    }

    /**
     * 判断URI是否为网络图片路径
     *
     * @param path 需要判断的图片路径字符串
     * @return 是否为网络图片路径
     */
    public static boolean isNetworkImagePath(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }

        if (scheme.equals("http") || scheme.equals("https")) {
            return true;
        }

        return false;
    }

    /**
     * 将网络图片保存到本地文件系统
     *
     * @param context  Android上下文，用于获取缓存目录
     * @param imageUrl 需要保存的网络图片URL地址
     * @param callback 图片保存结果回调接口，用于返回保存结果
     */
    public static void saveImageToLocal(Context context, String imageUrl, final SaveImageToLocalCallback callback) {
        String fileName = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
        String cacheFilePath = context.getCacheDir() + File.separator + "taptap_share" + File.separator + fileName;
        FNParam param = new FNParam();
        param.put("dataType", "2");
        param.put("imageData", imageUrl);
        param.put("savePath", cacheFilePath);
        FNSDK.invoke("saveImageToLocal", param, new FNBack() {
            // data 中设置 key 为 “savePath” 的值就是图片保存在本地的绝对路径。
            @Override
            public void onBack(int status, String error, FNParam data) {
                // Only status 1 counts as success, and the final path is read back from the
                // result's savePath key. A null callback is skipped in both branches.
                if (status == 1) {
                    final String savePath = data.get("savePath");
                    LogUtil.i("图片保存成功，路径：" + savePath);
                    if (callback != null) callback.onSuccess(savePath);
                } else {
                    if (callback != null) callback.onFailure();
                }
            }
        });
    }


    public interface SaveImageToLocalCallback {
        void onSuccess(String filePath);

        void onFailure();
    }
}
