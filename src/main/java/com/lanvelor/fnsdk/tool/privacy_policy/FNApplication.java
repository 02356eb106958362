/*
 * Application subclass that checks a stored flag right after the base context is attached. If the
 * permission dialog has not been shown and the class named by HookUtil.SPLASH_ACTIVITY_NAME cannot
 * be loaded, it calls HookUtil.hookLaunchActivity.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import android.content.Context;

import com.lanvelor.fnsdk.core.util.SharePrefUtils;
import com.lanvelor.fnsdk.platform.FNTapTapApplication;
import com.lanvelor.fnsdk.platform.HookUtil;

public class FNApplication extends FNTapTapApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        boolean hasShowPermission = SharePrefUtils.getBooleanParam(base, "fn_sp_permission", "fn_has_show_per_dialog", false);
        if (!hasShowPermission && !isClassExists(HookUtil.SPLASH_ACTIVITY_NAME)) {
            HookUtil.hookLaunchActivity(base);
        }
    }

    /**
     * Class.forName also initializes the class when it is found. Only ClassNotFoundException is
     * caught.
     */
    private boolean isClassExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
