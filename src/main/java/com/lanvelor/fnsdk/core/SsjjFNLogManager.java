/*
 * Reports game lifecycle events to the FN server and creates payment orders there, using FNHttp.
 * Each log call turns its event name and key/value pairs into one flat array. send prefixes that
 * array with the game, platform and tag ids from FNConfig and sends everything as query parameters
 * on a background thread. The shared singleton keeps the application context captured by
 * logAppOpen and passes it to every request. Only order creation reads the response.
 */
package com.lanvelor.fnsdk.core;

import android.content.Context;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.http.FNHttp;
import com.lanvelor.fnsdk.core.http.FNHttpAfterRequestListener;
import com.lanvelor.fnsdk.core.http.FNHttpBeforeRequestListener;
import com.lanvelor.fnsdk.core.http.FNHttpRequest;
import com.lanvelor.fnsdk.core.http.FNHttpResponse;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.platform.FNConfig;

import org.json.JSONObject;

/**
 * FN 服务器的日志与下单：日志发往 FNConfig.fn_serverUrl + "/log"，下单发往 "/order"，
 * 都带上 FNConfig 的游戏、平台标识。
 */
public class SsjjFNLogManager {
    private static final SsjjFNLogManager mInstance = new SsjjFNLogManager();
    private Context mContext;

    public static SsjjFNLogManager getInstance() {
        return mInstance;
    }

    public void logAppOpen(Context context) {
        // Stores the application context rather than the one passed in, so the long-lived
        // singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
        log("app_open");
    }

    public void logBeforeLogin() {
        log("before_login");
    }

    public void logLoginFinish(String uid) {
        log("login_finish", "uid", uid);
    }

    public void logSelectServer(String roleLevel, String uid, String serverName, String serverId) {
        log("select_server", "roleLevel", roleLevel, "uid", uid, "serverName", serverName, "serverId", serverId);
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        log("create_role", "roleName", roleName, "uid", uid, "serverId", serverId);
    }

    public void logRoleLevel(String roleLevel, String uid, String serverId) {
        log("role_level", "roleLevel", roleLevel, "uid", uid, "serverId", serverId);
    }

    private void log(String event, String... keyValues) {
        // Builds ["event", event, k1, v1, ...]. For example, log("login_finish", "uid", "42")
        // sends gameId, platformId and platformTag first, then event=login_finish&uid=42.
        String[] pairs = new String[keyValues.length + 2];
        pairs[0] = "event";
        pairs[1] = event;
        System.arraycopy(keyValues, 0, pairs, 2, keyValues.length);
        // No after-listener is given, so log responses and failures are dropped apart from
        // FNHttp's own error log line.
        send("/log", pairs, null);
    }

    /**
     * 向 FN 服务器下单，成功时 values 中 "orderId" 为订单号，其余任何失败走 onException。
     */
    public void getOrderId(SsjjFNProduct product, String ext, final SsjjFNOrderListener listener) {
        // Null product fields or a null ext are sent as empty values, because FNHttp encodes null
        // values as empty strings.
        String[] order = {"productId", product.productId, "productName", product.productName, "price", product.price,
                "uid", product.uid, "serverId", product.serverId, "roleId", product.roleId, "ext", ext};
        send("/order", order, new FNHttpAfterRequestListener() {
            @Override
            public FNHttpResponse afterRequest(FNHttpResponse response) {
                try {
                    // Invalid JSON, a missing orderId key or a null body from a failed request all
                    // throw here and end in onException. The message tells a null body, reported
                    // as a network failure, apart from a body that was received but could not be
                    // used.
                    String orderId = new JSONObject(response.data).getString("orderId");
                    Bundle values = new Bundle();
                    values.putString("orderId", orderId);
                    // Both listener callbacks run on FNHttp's worker thread, not the main thread.
                    listener.onCompleted(values);
                } catch (Exception e) {
                    listener.onException(new SsjjFNException("下单失败：" + (response.data == null ? "网络请求失败" : response.data)));
                }
                // FNHttp discards this return value.
                return response;
            }
        });
    }

    private void send(String path, final String[] pairs, FNHttpAfterRequestListener after) {
        // The method is fixed to GET, so every pair travels in the URL query.
        FNHttp.create().url(FNConfig.fn_serverUrl + path).method("GET")
                .beforeRequestAsync(new FNHttpBeforeRequestListener() {
                    @Override
                    public void beforeRequest(FNHttpRequest request) {
                        // FNConfig values are read when the worker thread runs, not when send is
                        // called, so later config changes still apply to queued requests.
                        request.addParam("gameId", FNConfig.fn_gameId)
                                .addParam("platformId", FNConfig.fn_platformId)
                                .addParam("platformTag", FNConfig.fn_platformTag);
                        // Reads pairs two at a time, so an odd trailing key without a value is
                        // dropped. A repeated key overwrites the earlier value but keeps its first
                        // position, because FNHttpRequest stores parameters in a LinkedHashMap.
                        for (int i = 0; i + 1 < pairs.length; i += 2) {
                            request.addParam(pairs[i], pairs[i + 1]);
                        }
                    }
                })
                .afterRequestAsync(after)
                .exec(mContext);
    }
}
