package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * Stand-in for the FN core's ad management (闪屏/广告管理): no ad service is rebuilt here; the
 * call is only logged so that the platform's init goes on.
 */
public class SsjjFNSplashManager {

    public static void showSplash(Activity activity) {
        LogUtil.i("showSplash: ad management is a stand-in, no splash shown");
    }
}
