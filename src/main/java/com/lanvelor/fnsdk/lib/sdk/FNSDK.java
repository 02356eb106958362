/*
 * Static entry point for the game. init loads the platform adapter by reflection and creates the
 * special-API adapter and the plugin adapter; the other calls then forward to them using the
 * Activity stored by init. Game-event logs go to both the platform and plugin adapters, a
 * successful payment is also reported to the plugin, and a platform logout is broadcast as a
 * "logout" event through FNEventManager. invoke routes a function name to the first adapter that
 * supports it, but handles saveImageToLocal here. init must run first, since every other call
 * except that one dereferences the adapters it sets.
 */
package com.lanvelor.fnsdk.lib.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.FNEventManager;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListenerImpl;
import com.lanvelor.fnsdk.platform.FNSpecialAdapterTapTap;
import com.lanvelor.fnsdk.tool.haoyoukb.FNToolAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 游戏的入口：init 建立平台适配器、特殊接口适配器与插件，其余调用交给它们。
 * invoke 依次询问平台适配器、特殊接口适配器、插件；"saveImageToLocal" 由核心自己处理。
 */
public class FNSDK {
    /**
     * Resolved at runtime in init. A missing class, or one that is not an SsjjFNAdapter, makes
     * init throw IllegalStateException.
     */
    private static final String PLATFORM_ADAPTER = "com.lanvelor.fnsdk.platform.FNAdapterTapTap";

    /**
     * Set by init and passed to every adapter call; it stays that Activity until init runs again.
     */
    private static Activity mActivity;
    private static SsjjFNAdapter mAdapter;
    private static SsjjFNSpecialAdapter mSpecialAdapter;
    private static SsjjFNAdapter mToolAdapter;

    public static void init(Activity activity, SsjjFNInitListener listener) {
        mActivity = activity;
        try {
            Constructor<?> constructor = Class.forName(PLATFORM_ADAPTER).getDeclaredConstructor();
            // Allows a non-public no-argument constructor to be used.
            constructor.setAccessible(true);
            mAdapter = (SsjjFNAdapter) constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("平台适配器加载失败: " + PLATFORM_ADAPTER, e);
        }
        mSpecialAdapter = new FNSpecialAdapterTapTap();
        mToolAdapter = new FNToolAdapter();
        // The platform adapter is initialised before the special adapter receives it. Only the
        // platform adapter gets the game's init listener; the plugin adapter receives null.
        mAdapter.init(activity, listener);
        mSpecialAdapter.init(activity, mAdapter);
        mToolAdapter.init(activity, null);
    }

    /**
     * 平台通知注销时，同时向插件发出 "logout" 事件。
     */
    public static void setUserListener(SsjjFNUserListener listener) {
        // The wrapper tolerates a null game listener. Only onLogout gains extra work, and the
        // plugin broadcast happens before the game hears of the logout.
        mAdapter.setUserListener(new SsjjFNUserListenerImpl(listener) {
            @Override
            public void onLogout() {
                SsjjFNParams params = new SsjjFNParams();
                params.put("eventName", "logout");
                params.put("eventState", "1");
                // "logout" observers run synchronously on the thread that delivered onLogout.
                FNEventManager.getInstance().notifyAll("logout", params);
                super.onLogout();
            }
        });
    }

    public static void login() {
        mAdapter.login(mActivity);
    }

    public static void logout() {
        mAdapter.logout(mActivity);
    }

    /**
     * 支付成功时，商品信息以 param_pay_productinfo 交给插件的 func_logPayFinish。
     */
    public static void pay(final SsjjFNProduct product, final SsjjFNPayListener listener) {
        // The game's listener must be non-null, because every branch calls it directly.
        mAdapter.pay(mActivity, product, new SsjjFNPayListener() {
            @Override
            public void onSucceed() {
                SsjjFNParams params = new SsjjFNParams();
                params.putObj("param_pay_productinfo", product);
                // The plugin is told before the game's success callback. A null listener is
                // passed, so no result comes back from the plugin.
                mToolAdapter.invoke(mActivity, "func_logPayFinish", params, null);
                listener.onSucceed();
            }

            @Override
            public void onFailed(String msg) {
                listener.onFailed(msg);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    public static void logLoginFinish(String uid) {
        // Each log call goes first to the platform adapter, then to the plugin adapter with the
        // same arguments.
        mAdapter.logLoginFinish(uid);
        mToolAdapter.logLoginFinish(uid);
    }

    public static void logSelectServer(String roleLevel, String userName, String serverId) {
        mAdapter.logSelectServer(roleLevel, userName, serverId);
        mToolAdapter.logSelectServer(roleLevel, userName, serverId);
    }

    public static void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        mAdapter.logCreateRole(roleId, roleName, serverId, serverName);
        mToolAdapter.logCreateRole(roleId, roleName, serverId, serverName);
    }

    public static void logRoleLevel(String roleLevel, String serverId) {
        mAdapter.logRoleLevel(roleLevel, serverId);
        mToolAdapter.logRoleLevel(roleLevel, serverId);
    }

    public static void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        mAdapter.logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
        mToolAdapter.logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
    }

    public static void exit(SsjjFNExitListener listener) {
        mAdapter.exit(listener);
    }

    public static void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
        mAdapter.showPlatformExitDialog(listener);
    }

    public static boolean isSurportFunc(String func) {
        // True if any of the three adapters claims func, matching the order that invoke checks.
        return mAdapter.isSurportFunc(func) || mSpecialAdapter.isSurportApi(func) || mToolAdapter.isSurportFunc(func);
    }

    public static void invoke(String func, FNParam param, final FNBack back) {
        // Checked before any adapter lookup, so no adapter is ever asked about this name.
        if ("saveImageToLocal".equals(func)) {
            saveImageToLocal(param, back);
            return;
        }
        // A null back yields a null listener, so the chosen adapter receives null.
        SsjjFNListener listener = back == null ? null : new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams params) {
                // Copies each entry into a new FNParam so the game receives its own table type.
                // Values are shared, not cloned, and null params give an empty table.
                FNParam data = new FNParam();
                if (params != null) {
                    for (String key : params.keys()) {
                        data.putObj(key, params.getObj(key));
                    }
                }
                back.onBack(code, msg, data);
            }
        };
        // The first match wins: a name supported by several adapters reaches only the platform
        // adapter.
        if (mAdapter.isSurportFunc(func)) {
            mAdapter.invoke(mActivity, func, param, listener);
        } else if (mSpecialAdapter.isSurportApi(func)) {
            mSpecialAdapter.invoke(mActivity, func, param, listener);
        } else if (mToolAdapter.isSurportFunc(func)) {
            mToolAdapter.invoke(mActivity, func, param, listener);
        } else {
            // Unsupported names are only logged, and back is never called.
            LogUtil.e("invoke: 不支持的接口 " + func);
        }
    }

    /**
     * dataType "2"：把 imageData 指向的图片下载到 savePath（父目录不存在时创建），
     * 在主线程回调：成功 status 1，data 中 savePath；失败 status -1 与错误信息。
     */
    private static void saveImageToLocal(final FNParam param, final FNBack back) {
        // Results are posted through this main-looper handler, so back runs on the UI thread. The
        // only exception is the dataType rejection below, which calls back on the caller's thread.
        final Handler main = new Handler(Looper.getMainLooper());
        // Only dataType "2", with a URL in imageData, is handled. For example, "1" gets status -1
        // at once.
        if (!"2".equals(param.get("dataType"))) {
            back.onBack(-1, "不支持的 dataType: " + param.get("dataType"), new FNParam());
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String savePath = param.get("savePath");
                final FNParam data = new FNParam();
                String error = null;
                try {
                    // A null savePath, or a path with no parent directory, throws here and is
                    // reported as a failure.
                    File file = new File(savePath);
                    file.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(param.get("imageData")).openConnection();
                    // try-with-resources closes both streams and the finally block disconnects,
                    // even when the copy fails part-way.
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        conn.disconnect();
                    }
                    // Added only after the copy completes, so a failed save returns an empty data
                    // table.
                    data.put("savePath", savePath);
                } catch (Exception e) {
                    error = "图片保存失败: " + e;
                }
                // Copied into a final local so the posted Runnable can capture it.
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success gives status 1 with a null message; failure gives -1 with the
                        // error text.
                        back.onBack(message == null ? 1 : -1, message, data);
                    }
                });
            }
        }).start();
    }
}
