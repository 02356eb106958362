package com.lanvelor.fnsdk.core.util;

import android.content.Context;

public class SharePrefUtils {

    /**
     * context 为 null（如替换后的 Instrumentation.getContext()）时返回默认值。
     */
    public static boolean getBooleanParam(Context context, String fileName, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void setBooleanParam(Context context, String fileName, String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
