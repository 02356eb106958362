/*
 * Defines what a platform or plugin adapter must provide. Capability checks, init, generic invoke,
 * the user, pay and exit flows, and game-event logging are abstract. Optional features and
 * activity lifecycle hooks have empty default bodies, so a subclass overrides only what it
 * supports. FNSDK holds one platform adapter and one plugin adapter of this type and forwards game
 * calls to them. The static isIn helper lets subclasses answer capability checks against a fixed
 * list of names.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

/**
 * 平台适配器与插件适配器的基类。
 */
public abstract class SsjjFNAdapter {

    /**
     * Must agree with invoke: FNSDK routes a function name to this adapter's invoke only after
     * this returns true for it.
     */
    public abstract boolean isSurportFunc(String func);

    public abstract void init(Activity activity, SsjjFNInitListener listener);

    /**
     * FNSDK ignores the returned boolean; results reach the caller only through the listener,
     * which may be null.
     */
    public abstract boolean invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener);

    public abstract void setUserListener(SsjjFNUserListener userListener);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void switchUser(Activity activity);

    public abstract void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener listener);

    public abstract void exit(SsjjFNExitListener listener);

    public abstract void showPlatformExitDialog(SsjjFNExitDialogListener listener);

    public abstract void logLoginFinish(String uid);

    public abstract void logSelectServer(String roleLevel, String userName, String serverId);

    public abstract void logCreateRole(String roleId, String roleName, String serverId, String serverName);

    public abstract void logRoleLevel(String roleLevel, String serverId);

    public abstract void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName);

    /**
     * Every hook from here on does nothing unless overridden, so calling one on an adapter that
     * lacks the feature is a silent no-op.
     */
    public void setOauthData(Activity activity, String data) {
    }

    public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
    }

    public void showFloatBar(Activity activity) {
    }

    public void hideFloatBar(Activity activity) {
    }

    public void showBBS(Activity activity) {
    }

    public void showGameCenter(Activity activity) {
    }

    public void showUserCenter(Activity activity) {
    }

    public void share(Activity activity) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * str 与 list 中某一项完全相同（区分大小写）时返回 true。
     */
    protected static boolean isIn(String str, String... list) {
        // Items must be non-null because equals is called on each item; a null str simply never
        // matches. For example, isIn("logout", "login", "logout") returns true on the second item,
        // and an empty list returns false.
        for (String item : list) {
            if (item.equals(str)) {
                return true;
            }
        }
        return false;
    }
}
