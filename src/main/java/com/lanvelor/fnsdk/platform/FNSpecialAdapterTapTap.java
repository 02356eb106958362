/*
 * Connects the host SDK's named function calls to TapTap platform features: DLC license queries
 * and purchases, game updates, the review page, achievements and opening a link. invoke routes
 * each name to a private helper, and most helpers run their work on the UI thread of the activity
 * saved by init. DLC and achievement results arrive later through callbacks that init registers
 * once. Those callbacks report to whichever listener the latest matching call stored, so init must
 * run before invoke. A priced DLC purchase first gets an order id from the log manager and keeps
 * price and order id per SKU, so that a successful purchase can broadcast an onDlcPurchaseSuccess
 * event.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.FNEventManager;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.taptap.sdk.achievement.TapAchievementCallback;
import com.taptap.sdk.achievement.TapTapAchievement;
import com.taptap.sdk.achievement.TapTapAchievementResult;
import com.taptap.sdk.achievement.TapTapAchievementType;
import com.taptap.sdk.license.TapTapDLCCallback;
import com.taptap.sdk.license.TapTapLicense;
import com.taptap.sdk.rep.TapTapRep;
import com.taptap.sdk.rep.internal.TapRepResultCallback;
import com.taptap.sdk.review.TapTapReview;
import com.taptap.sdk.update.TapTapUpdate;
import com.taptap.sdk.update.TapTapUpdateCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TapTap SDK
 */
public class FNSpecialAdapterTapTap extends SsjjFNSpecialAdapter {

    // 功能常量
    private static final String FUNC_QUERY_DLC = "taptap_queryDLC";
    /**
     * Together with the constant above, these are the func names that invoke matches (ignoring
     * case) and that isSurportApi passes to isIn.
     */
    private static final String FUNC_PURCHASE_DLC = "taptap_purchaseDLC";
    private static final String FUNC_TEST_DLC_PURCHASE_EVENT = "taptap_testDlcPurchaseEvent";
    private static final String FUNC_UPDATE_GAME = "taptap_updateGame";
    private static final String FUNC_CHECK_FORCE_UPDATE = "taptap_checkForceUpdate";
    private static final String FUNC_OPEN_REVIEW = "taptap_openReview";
    private static final String FUNC_UNLOCK_ACHIEVEMENT = "taptap_unlockAchievement";
    private static final String FUNC_INCREMENT_ACHIEVEMENT = "taptap_incrementAchievement";
    private static final String FUNC_SET_ACHIEVEMENT_TOAST_ENABLED = "taptap_setAchievementToastEnabled";
    private static final String FUNC_SHOW_ACHIEVEMENTS = "taptap_showAchievements";
    private static final String FUNC_OPEN_REP_URL = "taptap_openRepUrl";

    /**
     * Replaced by every queryDLC call, even one later rejected for empty skuIds; the single
     * registered DLC callback reports each query result to the listener stored last.
     */
    private SsjjFNListener queryDLCListener;
    /**
     * Replaced by every purchaseDLC call before its input is checked; onPurchaseResult reports to
     * it, and with no listener stored the purchase result is neither reported nor cleared from the
     * maps.
     */
    private SsjjFNListener purchaseDLCListener;
    /**
     * Set by unlockAchievement and incrementAchievement; the shared achievement callback reports
     * any achievement's result to whichever of those calls ran last.
     */
    private SsjjFNListener achievementListener;
    /**
     * Cast from the adapter given to init; purchaseDLCWithOrder reads the uid, server and role
     * values from it.
     */
    private FNAdapterTapTap mAdapter;

    // 存储每个DLC SKU对应的价格
    private HashMap<String, String> dlcPriceMap = new HashMap<>();

    // 存储每个DLC SKU对应的服务器下单订单号
    private HashMap<String, String> dlcOrderIdMap = new HashMap<>();

    /**
     * Saved by init; most helpers post to this activity's UI thread rather than to the activity
     * passed to invoke, so they need init to have run first.
     */
    private Activity mActivity = null;

    @Override
    public boolean isSurportApi(String funcName) {
        // True when isIn matches funcName against any of the eleven function names declared above.
        return isIn(funcName,
                FUNC_QUERY_DLC,
                FUNC_PURCHASE_DLC,
                FUNC_TEST_DLC_PURCHASE_EVENT,
                FUNC_UPDATE_GAME,
                FUNC_CHECK_FORCE_UPDATE,
                FUNC_OPEN_REVIEW,
                FUNC_UNLOCK_ACHIEVEMENT,
                FUNC_INCREMENT_ACHIEVEMENT,
                FUNC_SET_ACHIEVEMENT_TOAST_ENABLED,
                FUNC_SHOW_ACHIEVEMENTS,
                FUNC_OPEN_REP_URL
        );
    }

    @Override
    public void init(Activity activity, SsjjFNAdapter adapter) {
        // Both fields are assigned before any callback is registered, because
        // initAchievementCallback posts through mActivity; the cast fails with ClassCastException
        // if the adapter is not an FNAdapterTapTap.
        this.mActivity = activity;
        mAdapter = (FNAdapterTapTap) adapter;

        // 注册DLC回调
        TapTapLicense.registerDLCCallback(new TapTapDLCCallback() {
            // Reports query outcomes to queryDLCListener: code 0 is success, and every other code
            // reports failure code 1, with only the message telling them apart; nothing is
            // reported if no query has stored a listener.
            @Override
            public void onQueryResult(int errorCode, HashMap<String, Integer> skuDetails) {
                // DLC查询结果
                if (errorCode == 0) {
                    // 查询成功
                    if (queryDLCListener != null) {
                        SsjjFNParams params = new SsjjFNParams();
                        // Each SKU becomes a parameter holding its integer as a decimal string, so
                        // a result of {"sku_a": 1} gives the parameter sku_a = "1".
                        for (String key : skuDetails.keySet()) {
                            params.put(key, skuDetails.get(key).toString());
                        }
                        queryDLCListener.onCallback(0, "DLC查询成功", params);
                    }
                } else if (errorCode == 1) {
                    // 未安装 TapTap 客户端
                    if (queryDLCListener != null) {
                        // Error codes 1 and 2 both give the caller code 1; only code 1 gets the
                        // explanation that the TapTap client is not installed.
                        queryDLCListener.onCallback(1, "DLC查询失败，code=1，未安装 TapTap 客户端", new SsjjFNParams());
                    }
                } else if (errorCode == 2) {
                    if (queryDLCListener != null) {
                        queryDLCListener.onCallback(1, "DLC查询失败，code=2", new SsjjFNParams());
                    }
                } else {
                    if (queryDLCListener != null) {
                        queryDLCListener.onCallback(1, "DLC查询失败，code=" + errorCode, new SsjjFNParams());
                    }
                }
            }

            @Override
            public void onPurchaseResult(String sku, int status) {
                // Price and order id are read before the removals below; both are null for a
                // purchase made without a price or one whose order step never completed.
                String price = dlcPriceMap.get(sku);
                String orderId = dlcOrderIdMap.get(sku);
                LogUtil.i("购买DLC回调: skuId=" + sku + ", status=" + status + ", price=" + price + ", orderId=" + orderId);
                
                if (purchaseDLCListener != null) {
                    // Only status 1 counts as success; any other status takes the failure branch,
                    // and both branches drop the stored price and order id for the SKU.
                    if (status == 1) {
                        // 购买成功
                        purchaseDLCListener.onCallback(0, "DLC购买成功", new SsjjFNParams());
                        
                        // 清理存储的价格和订单号
                        dlcPriceMap.remove(sku);
                        dlcOrderIdMap.remove(sku);

                        // The success event goes out only when both values are non-empty, which
                        // happens only after purchaseDLCWithOrder got an order id for this SKU;
                        // unpriced purchases just log.
                        if (price != null && !price.isEmpty() && orderId != null && !orderId.isEmpty()) {
                            SsjjFNParams params = new SsjjFNParams();
                            params.put("price", price);
                            params.put("orderId", orderId);
                            // eventData is the JSON of the price and orderId parameters, broadcast
                            // with state "1" under the same event name.
                            notifyFNEvent("onDlcPurchaseSuccess", "1", params.toJson());
                            LogUtil.i("触发DLC购买事件回传: price=" + price + ", orderId=" + orderId);
                        } else {
                            LogUtil.i("DLC购买成功，但price或orderId为空，不触发事件回传: price=" + price + ", orderId=" + orderId);
                        }
                    } else {
                        // 购买失败
                        purchaseDLCListener.onCallback(1, "DLC购买失败，status=" + status, new SsjjFNParams());
                        
                        // 清理存储的价格和订单号
                        dlcPriceMap.remove(sku);
                        dlcOrderIdMap.remove(sku);
                    }
                }
            }
        });

        // 注册成就回调
        initAchievementCallback();
    }

    @Override
    public void invoke(Activity activity, final String func, final SsjjFNParams params, final SsjjFNListener listener) {
        // Names are compared ignoring case, so "TAPTAP_QUERYDLC" also reaches queryDLC; an
        // unrecognised name does nothing and never calls the listener.
        if (FUNC_QUERY_DLC.equalsIgnoreCase(func)) {
            queryDLC(activity, params, listener);
        } else if (FUNC_PURCHASE_DLC.equalsIgnoreCase(func)) {
            purchaseDLC(activity, params, listener);
        } else if (FUNC_TEST_DLC_PURCHASE_EVENT.equalsIgnoreCase(func)) {
            testDlcPurchaseEvent(activity, params, listener);
        } else if (FUNC_UPDATE_GAME.equalsIgnoreCase(func)) {
            updateGame(activity, params, listener);
        } else if (FUNC_CHECK_FORCE_UPDATE.equalsIgnoreCase(func)) {
            checkForceUpdate(activity, listener);
        } else if (FUNC_OPEN_REVIEW.equalsIgnoreCase(func)) {
            openReview(activity, params, listener);
        } else if (FUNC_UNLOCK_ACHIEVEMENT.equalsIgnoreCase(func)) {
            unlockAchievement(activity, params, listener);
        } else if (FUNC_INCREMENT_ACHIEVEMENT.equalsIgnoreCase(func)) {
            incrementAchievement(activity, params, listener);
        } else if (FUNC_SET_ACHIEVEMENT_TOAST_ENABLED.equalsIgnoreCase(func)) {
            setAchievementToastEnabled(activity, params, listener);
        } else if (FUNC_SHOW_ACHIEVEMENTS.equalsIgnoreCase(func)) {
            showAchievements(activity, params, listener);
        } else if (FUNC_OPEN_REP_URL.equalsIgnoreCase(func)) {
            openRepUrl(activity, params, listener);
        }
    }

    /**
     * 打开链接
     */
    private void openRepUrl(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Runs on mActivity's UI thread; an empty or missing url fails at once, otherwise the
        // TapTapRep callbacks report the result later, with empty params on success and null
        // params on failure.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = params.get("url", "");
                    if (TextUtils.isEmpty(url)) {
                        if (listener != null) {
                            listener.onCallback(1, "打开链接失败，url 为空", null);
                        }
                        return;
                    }

                    // The url is read inside run, so the callbacks below log and report the same
                    // value that was checked.
                    TapTapRep.open(url, new TapRepResultCallback() {
                        @Override
                        public void onRepSuccess() {
                            // 打开成功
                            LogUtil.i("打开链接成功: " + url);
                            if (listener != null) {
                                listener.onCallback(0, "打开链接成功", new SsjjFNParams());
                            }
                        }

                        @Override
                        public void onRepFail(int code, String msg) {
                            // 打开失败
                            LogUtil.i("打开链接失败: " + url + ", code=" + code + ", msg=" + msg);
                            if (listener != null) {
                                listener.onCallback(1, "打开链接失败，code=" + code + ", msg=" + msg, null);
                            }
                        }
                    });
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "打开链接失败失败，msg = " + e.getMessage(), null);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询DLC
     */
    private void queryDLC(Activity activity, final SsjjFNParams params, final SsjjFNListener listener) {
        // The listener is stored inside the posted task, so it changes only when the task runs,
        // even if the skuIds turn out to be empty.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                queryDLCListener = listener;
                try {

                    String skuIds = params.get("skuIds");  // skuIds 以 | 分隔
                    if (skuIds == null || skuIds.isEmpty()) {
                        if (listener != null) {
                            listener.onCallback(1, "DLC查询失败，skuIds is empty", null);
                        }
                        return;
                    }

                    // The pipe is escaped because split takes a regular expression; "a|b" gives
                    // [a, b], "a|b|" also gives two entries because trailing empty strings are
                    // dropped, while "a||b" keeps an empty middle entry.
                    String[] skuIdArray = skuIds.split("\\|");
                    List<String> skuIdList = new ArrayList<>();
                    for (String skuId : skuIdArray) {
                        LogUtil.i("添加待查询skuId: " + skuId);
                        skuIdList.add(skuId);
                    }
                    // Uses the activity passed to invoke; the result comes back only through
                    // onQueryResult registered in init, not from this call.
                    TapTapLicense.queryDLC(activity, skuIdList);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onCallback(1, "DLC查询失败，msg = " + e.getMessage(), null);
                    }
                }
            }
        });
    }

    /**
     * 手动上报DLC购买事件（测试用）
     */
    private void testDlcPurchaseEvent(Activity activity, final SsjjFNParams params, final SsjjFNListener listener) {
        // Posts to the passed activity instead of mActivity, ignores params, and broadcasts a
        // success event with price "1" and no orderId, without touching the price or order maps.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNParams eventParams = new SsjjFNParams();
                eventParams.put("price", "1");
                notifyFNEvent("onDlcPurchaseSuccess", "1", eventParams.toJson());
                if (listener != null) {
                    listener.onCallback(0, "测试DLC购买事件上报成功", new SsjjFNParams());
                }
            }
        });
    }

    /**
     * 购买DLC
     */
    private void purchaseDLC(Activity activity, final SsjjFNParams params, final SsjjFNListener listener) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored before validation, so a rejected call still becomes the listener that
                // later purchase results report to.
                purchaseDLCListener = listener;
                try {
                    String skuId = params.get("skuId");
                    String price = params.get("price");

                    // A missing skuId fails here; a present skuId with an empty price buys
                    // directly, and a non-empty price goes through the order step below.
                    if (skuId == null || skuId.isEmpty()) {
                        if (listener != null) {
                            listener.onCallback(1, "DLC购买失败，skuId is empty", null);
                        }
                        return;
                    }

                    // 判断price是否为空
                    if (price == null || price.isEmpty()) {
                        // price为空，不需要回传，直接购买
                        LogUtil.i("购买DLC(无价格): skuId=" + skuId);
                        // No price or order id is stored on this path, so onPurchaseResult reports
                        // success or failure but sends no success event.
                        TapTapLicense.purchaseDLC(activity, skuId);
                        return;
                    }

                    // price有值，需要回传，先向服务器下单
                    purchaseDLCWithOrder(activity, skuId, price, listener);

                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onCallback(1, "DLC购买失败，msg = " + e.getMessage(), null);
                    }
                }
            }
        });
    }

    /**
     * 向服务器下单后购买DLC
     */
    private void purchaseDLCWithOrder(final Activity activity, final String skuId, final String price, final SsjjFNListener listener) {
        // 获取游戏角色信息
        String uid = mAdapter.getUid();
        // These are read on the UI thread from the adapter; roleLevel is only logged and is not
        // put on the product.
        String serverId = mAdapter.getServerId();
        String roleId = mAdapter.getRoleId();
        String roleName = mAdapter.getRoleName();
        String roleLevel = mAdapter.getRoleLevel();

        // 存储价格信息（用于购买成功后回传）
        dlcPriceMap.put(skuId, price);

        // The price was stored before the order request, so it remains if ordering fails, until a
        // later purchase result for the SKU removes it or another priced purchase of the same SKU
        // overwrites it.
        LogUtil.i("购买DLC(有价格，需要回传): skuId=" + skuId + ", price=" + price + ", uid=" + uid + ", serverId=" + serverId + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel);

        // 构造产品信息（类似支付流程）
        final SsjjFNProduct productInfo = new SsjjFNProduct();
        productInfo.productId = skuId;
        productInfo.price = price;
        // Null role values become empty strings, so neither the product nor the callback string
        // below contains "null".
        productInfo.uid = uid == null ? "" : uid;
        productInfo.serverId = serverId == null ? "" : serverId;
        productInfo.roleId = roleId == null ? "" : roleId;
        productInfo.roleName = roleName == null ? "" : roleName;
        productInfo.callbackInfo = "";
        // Name and description are both derived from the SKU, so skuId "gem_pack" gives
        // "DLC_gem_pack".
        productInfo.productName = "DLC_" + skuId;
        productInfo.productDesc = "DLC_" + skuId;
        productInfo.coinName = "DLC";

        JSONObject jsonobj = new JSONObject();
        try {
            // callbackInfo is always empty here, so serverId "s1" and uid "42" give the string
            // "c__s__s1u__42".
            jsonobj.put("callback", "c__" + productInfo.callbackInfo + "s__" + productInfo.serverId + "u__" + productInfo.uid);
        } catch (JSONException e) {
            // If put throws, the object stays empty and "{}" is still sent with the order request.
            e.printStackTrace();
        }

        // The order request is asynchronous; both outcomes switch back to mActivity's UI thread
        // before touching listeners, the order map or the TapTap SDK.
        SsjjFNLogManager.getInstance().getOrderId(productInfo, jsonobj.toString(), new SsjjFNOrderListener() {
            @Override
            public void onException(SsjjFNException e) {
                // On failure only the caller hears about it; no DLC purchase is started and no
                // start event is sent.
                String msg = "DLC下单失败: " + e.getMessage();
                LogUtil.i(msg);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCallback(1, "DLC蜂鸟下单失败！" + e.getMessage(), null);
                        }
                    }
                });
            }

            @Override
            public void onCompleted(final Bundle values) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Bundle.getString returns the value stored under "orderId" in the
                            // result the log manager hands back.
                            String orderId = values.getString("orderId");
                            // The order id gets "_" plus the uid appended, and the split keeps
                            // only the text before the first underscore. For example, orderId
                            // "8812" and uid "42" give "8812_42", which yields "8812". An order id
                            // that itself contains "_" is cut at its first underscore.
                            orderId = orderId + "_" + productInfo.uid;
                            // 提取订单号（按"_"分割，取第一个字段作为订单号）
                            String[] orderIdParts = orderId.split("_");

                            // 服务器下单成功，拿到订单号，调用购买
                            LogUtil.i("DLC下单成功: orderId=" + orderIdParts[0]);

                            // 存储订单号（用于购买成功后回传）
                            dlcOrderIdMap.put(skuId, orderIdParts[0]);

                            // 调用官服SDK购买
                            TapTapLicense.purchaseDLC(activity, skuId);

                            // 回传购买开始事件
                            SsjjFNParams eventParams = new SsjjFNParams();
                            // The order id is stored before the purchase starts, so
                            // onPurchaseResult can find it; the start event carries the same price
                            // and trimmed order id that the success event later reuses.
                            eventParams.put("price", price);
                            eventParams.put("orderId", orderIdParts[0]);
                            notifyFNEvent("onDlcPurchaseStart", "1", eventParams.toJson());
                            LogUtil.i("触发DLC购买开始回传: price=" + price + ", orderId=" + orderIdParts[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                                // A failure here may follow a purchase that has already started,
                                // in which case the caller is told of failure while
                                // onPurchaseResult still reports the real outcome later.
                                listener.onCallback(1, "DLC购买失败，msg = " + e.getMessage(), null);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Wraps the name, state and JSON data into one parameter set and broadcasts it through
     * FNEventManager under the event name; every caller here passes state "1".
     */
    private void notifyFNEvent(String eventName, String eventState, String eventData) {
        SsjjFNParams eventParams = new SsjjFNParams();
        eventParams.put("eventName", eventName);
        eventParams.put("eventState", eventState);
        eventParams.put("eventData", eventData);
        FNEventManager.getInstance().notifyAll(eventName, eventParams);
    }

    /**
     * 检查强制更新
     *
     * @param activity 主Activity上下文
     * @param listener 回调监听器
     */
    private void checkForceUpdate(Activity activity, SsjjFNListener listener) {
        // Runs on the calling thread without posting; the success callback means only that
        // checkForceUpdate returned without throwing, not that any update was found.
        try {
            TapTapUpdate.checkForceUpdate();
            if (listener != null) {
                listener.onCallback(0, "调用TapTap检查更新成功", new SsjjFNParams());
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onCallback(1, "调用TapTap检查更新失败", new SsjjFNParams());
            }
            e.printStackTrace();
        }
    }

    /**
     * 更新游戏
     */
    private void updateGame(Activity activity, final SsjjFNParams params, final SsjjFNListener listener) {
        // Success is reported as soon as updateGame returns, and it uses the same messages as
        // checkForceUpdate.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A cancelled update is only logged; the listener has already been called and
                    // hears nothing more.
                    TapTapUpdate.updateGame(activity, new TapTapUpdateCallback() {
                        @Override
                        public void onCancel() {
                            // 玩家取消了更新
                            LogUtil.i("玩家取消了更新");
                        }
                    });

                    if (listener != null) {
                        listener.onCallback(0, "调用TapTap检查更新成功", new SsjjFNParams());
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "调用TapTap检查更新失败", new SsjjFNParams());
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开评论区
     *
     * @param activity 主Activity上下文
     * @param listener 回调监听器
     */
    private void openReview(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Success here means only that openReview returned without throwing.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    TapTapReview.openReview();
                    if (listener != null) {
                        listener.onCallback(0, "调用TapTap跳转评论区成功", new SsjjFNParams());
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "调用TapTap跳转评论区失败，msg = " + e.getMessage(), new SsjjFNParams());
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化成就状态变化回调监听
     */
    private void initAchievementCallback() {
        // runOnUiThread runs the registration at once when init is already on the UI thread, and
        // queues it otherwise, so registration may finish after init returns.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TapTapAchievement.registerCallback(new TapAchievementCallback() {
                    @Override
                    public void onAchievementSuccess(int errorCode, TapTapAchievementResult result) {
                        // 成就状态更新成功
                        LogUtil.i("onAchievementSuccess: code=" + errorCode + ", result=" + result);
                        // Successful updates are reported only once unlockAchievement or
                        // incrementAchievement has stored a listener; before that they are only
                        // logged.
                        if (achievementListener != null) {
                            SsjjFNParams params = new SsjjFNParams();
                            params.put("achievementId", result.getAchievementId());
                            params.put("achievementName", result.getAchievementName());
                            // Any type other than NORMAL is reported as "PLATINUM"; the current
                            // step count is sent as a decimal string.
                            params.put("achievementType", result.getAchievementType() == TapTapAchievementType.NORMAL ? "NORMAL" : "PLATINUM");
                            params.put("currentSteps", String.valueOf(result.getCurrentSteps()));

                            achievementListener.onCallback(0, "成就状态更新成功", params);
                        }
                    }

                    @Override
                    public void onAchievementFailure(String achievementId, int errorCode, String errorMessage) {
                        // 成就状态更新失败
                        LogUtil.i("onAchievementFailure: achievementId=" + achievementId + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage);
                        if (achievementListener != null) {
                            // Failures are reported with code 1 and empty params, and the message
                            // carries the achievement id, error code and error message.
                            achievementListener.onCallback(1, "成就状态更新失败，achievementId=" + achievementId + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage, new SsjjFNParams());
                        }
                    }
                });
            }
        });
    }

    /**
     * 立即解锁成就
     */
    private void unlockAchievement(Activity activity, final SsjjFNParams params, final SsjjFNListener listener) {
        // Runs on the calling thread, and no success callback is sent from here; the outcome
        // arrives only through the achievement callback registered in init.
        try {
            // Stored before the id check, so even a rejected call redirects later achievement
            // results to this listener.
            this.achievementListener = listener;

            String achievementId = params.get("achievementId");

            if (achievementId == null || achievementId.isEmpty()) {
                if (listener != null) {
                    listener.onCallback(1, "解锁成就失败，achievementId is empty", null);
                }
                return;
            }

            TapTapAchievement.unlock(achievementId);

        } catch (Exception e) {
            if (listener != null) {
                listener.onCallback(1, "解锁成就失败，msg = " + e.getMessage(), null);
            }
            e.printStackTrace();
        }
    }

    /**
     * 更新计步成就的进度
     */
    private void incrementAchievement(Activity activity, final SsjjFNParams params, final SsjjFNListener listener) {
        try {
            this.achievementListener = listener;

            String achievementId = params.get("achievementId");
            // Steps are parsed before the id is checked: "5" gives 5, while a missing or
            // non-numeric value throws NumberFormatException and is reported through the catch
            // below, even when the id is also empty.
            int steps = Integer.parseInt(params.get("steps"));

            if (achievementId == null || achievementId.isEmpty()) {
                if (listener != null) {
                    listener.onCallback(1, "增加成就进度失败，achievementId is empty", null);
                }
                return;
            }
            // As with unlock, the result reaches the caller only through the achievement callback.
            TapTapAchievement.increment(achievementId, steps);

        } catch (Exception e) {
            if (listener != null) {
                listener.onCallback(1, "增加成就进度失败，msg = " + e.getMessage(), null);
            }
            e.printStackTrace();
        }
    }

    /**
     * 设置系统是否弹出成就解锁提示
     */
    private void setAchievementToastEnabled(Activity activity, final SsjjFNParams params, final SsjjFNListener listener) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String enabled = params.get("enabled");

                    if (enabled == null || enabled.isEmpty()) {
                        if (listener != null) {
                            listener.onCallback(1, "设置成就Toast显示失败，enabled is empty", null);
                        }
                        return;
                    }

                    // Boolean.parseBoolean is true only for "true" in any letter case, so values
                    // such as "yes" or "1" turn the toasts off.
                    TapTapAchievement.setToastEnable(Boolean.parseBoolean(enabled));
                    if (listener != null) {
                        listener.onCallback(0, "设置成就Toast显示成功", new SsjjFNParams());
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "设置成就Toast显示失败，msg = " + e.getMessage(), null);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示成就列表
     */
    private void showAchievements(Activity activity, final SsjjFNParams params, final SsjjFNListener listener) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Success here means only that showAchievements returned without throwing; the
                    // list itself is shown by the TapTap SDK.
                    TapTapAchievement.showAchievements();
                    if (listener != null) {
                        listener.onCallback(0, "显示成就列表成功", new SsjjFNParams());
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "显示成就列表失败，msg = " + e.getMessage(), null);
                    }
                    e.printStackTrace();
                }
            }
        });
    }
}
