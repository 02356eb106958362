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
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 游戏的入口：init 建立平台适配器、特殊接口适配器与插件，其余调用交给它们。
 * invoke 依次询问平台适配器、特殊接口适配器、插件；"saveImageToLocal" 由核心自己处理。
 */
public class FNSDK {
    private static final String PLATFORM_ADAPTER = "com.lanvelor.fnsdk.platform.FNAdapterTapTap";

    private static Activity sActivity;
    private static SsjjFNAdapter sAdapter;
    private static SsjjFNSpecialAdapter sSpecialAdapter;
    private static SsjjFNAdapter sToolAdapter;

    public static void init(Activity activity, SsjjFNInitListener listener) {
        sActivity = activity;
        try {
            Constructor<?> constructor = Class.forName(PLATFORM_ADAPTER).getDeclaredConstructor();
            constructor.setAccessible(true);
            sAdapter = (SsjjFNAdapter) constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("平台适配器加载失败: " + PLATFORM_ADAPTER, e);
        }
        sSpecialAdapter = new FNSpecialAdapterTapTap();
        sToolAdapter = new FNToolAdapter();
        sAdapter.init(activity, listener);
        sSpecialAdapter.init(activity, sAdapter);
        sToolAdapter.init(activity, null);
    }

    /**
     * 平台通知注销时，同时向插件发出 "logout" 事件。
     */
    public static void setUserListener(SsjjFNUserListener listener) {
        sAdapter.setUserListener(new SsjjFNUserListenerImpl(listener) {
            @Override
            public void onLogout() {
                SsjjFNParams params = new SsjjFNParams();
                params.put("eventName", "logout");
                params.put("eventState", "1");
                FNEventManager.getInstance().notifyAll("logout", params);
                super.onLogout();
            }
        });
    }

    public static void login() {
        sAdapter.login(sActivity);
    }

    public static void logout() {
        sAdapter.logout(sActivity);
    }

    /**
     * 支付成功时，商品信息以 param_pay_productinfo 交给插件的 func_logPayFinish。
     */
    public static void pay(final SsjjFNProduct product, final SsjjFNPayListener listener) {
        sAdapter.pay(sActivity, product, new SsjjFNPayListener() {
            @Override
            public void onSucceed() {
                SsjjFNParams params = new SsjjFNParams();
                params.putObj("param_pay_productinfo", product);
                sToolAdapter.invoke(sActivity, "func_logPayFinish", params, null);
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
        sAdapter.logLoginFinish(uid);
        sToolAdapter.logLoginFinish(uid);
    }

    public static void logSelectServer(String roleLevel, String userName, String serverId) {
        sAdapter.logSelectServer(roleLevel, userName, serverId);
        sToolAdapter.logSelectServer(roleLevel, userName, serverId);
    }

    public static void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        sAdapter.logCreateRole(roleId, roleName, serverId, serverName);
        sToolAdapter.logCreateRole(roleId, roleName, serverId, serverName);
    }

    public static void logRoleLevel(String roleLevel, String serverId) {
        sAdapter.logRoleLevel(roleLevel, serverId);
        sToolAdapter.logRoleLevel(roleLevel, serverId);
    }

    public static void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        sAdapter.logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
        sToolAdapter.logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
    }

    public static void exit(SsjjFNExitListener listener) {
        sAdapter.exit(listener);
    }

    public static void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
        sAdapter.showPlatformExitDialog(listener);
    }

    public static boolean isSurportFunc(String func) {
        return sAdapter.isSurportFunc(func) || sSpecialAdapter.isSurportApi(func) || sToolAdapter.isSurportFunc(func);
    }

    public static void invoke(String func, FNParam param, final FNBack back) {
        if ("saveImageToLocal".equals(func)) {
            saveImageToLocal(param, back);
            return;
        }
        SsjjFNListener listener = back == null ? null : new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams params) {
                FNParam data = new FNParam();
                if (params != null) {
                    for (String key : params.keys()) {
                        data.putObj(key, params.getObj(key));
                    }
                }
                back.onBack(code, msg, data);
            }
        };
        if (sAdapter.isSurportFunc(func)) {
            sAdapter.invoke(sActivity, func, param, listener);
        } else if (sSpecialAdapter.isSurportApi(func)) {
            sSpecialAdapter.invoke(sActivity, func, param, listener);
        } else if (sToolAdapter.isSurportFunc(func)) {
            sToolAdapter.invoke(sActivity, func, param, listener);
        } else {
            LogUtil.e("invoke: 不支持的接口 " + func);
        }
    }

    /**
     * dataType "2"：把 imageData 指向的图片下载到 savePath（父目录不存在时创建），
     * 在主线程回调：成功 status 1，data 中 savePath；失败 status -1 与错误信息。
     */
    private static void saveImageToLocal(final FNParam param, final FNBack back) {
        final Handler main = new Handler(Looper.getMainLooper());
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
                    File file = new File(savePath);
                    file.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(param.get("imageData")).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } finally {
                        conn.disconnect();
                    }
                    data.put("savePath", savePath);
                } catch (Exception e) {
                    error = "图片保存失败: " + e;
                }
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        back.onBack(message == null ? 1 : -1, message, data);
                    }
                });
            }
        }).start();
    }
}
