/*
 * Connects a game SDK's generic adapter interface to several outside modules: announcements,
 * customer support, activation and gift codes, DLC configuration, statistics, analytics info and
 * cloud saves. The host asks isSurportFunc whether a function name is handled, then calls invoke,
 * which matches the name ignoring case and passes the params and listener to a private handler.
 * All handlers but gtsOpenSupport post their work to the activity's UI thread, and they answer
 * through listener.onCallback with code 0 for success and 1 for failure. init must run first: it
 * registers logout and DLC purchase observers, then starts the modules, optionally only after a
 * forced-update module succeeds. Login, role and level hooks feed GtsStat reports, and mUid, set
 * at login and cleared at logout, is the shared identity that the code, support and cloud-save
 * calls read.
 */
package com.lanvelor.fnsdk.tool.haoyoukb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import cn.m4399.analy.api.MobileAnalytics;

import com.gts.sdk.billboard.BillboardManager;
import com.gts.sdk.billboard.GtsBillboard;
import com.gts.sdk.billboard.listener.GtsBillboardListener;
import com.gts.sdk.billboard.listener.GtsBillboardMsgListener;
import com.gts.sdk.code.GtsCode;
import com.gts.sdk.code.listener.GtsActivationCodeListener;
import com.gts.sdk.code.listener.GtsGiftCodeListener;
import com.gts.sdk.code.listener.GtsGiftCodeRecordListener;
import com.gts.sdk.core.GtsCore;
import com.gts.sdk.core.GtsCoreOptions;
import com.gts.sdk.core.listener.GtsInitListener;
import com.gts.sdk.core.util.Md5Utils;
import com.gts.sdk.dlc.GtsDLC;
import com.gts.sdk.dlc.bean.GtsDLCConfig;
import com.gts.sdk.stat.GtsStat;
import com.gts.sdk.support.GtsSupport;
import com.gts.sdk.update.GtsUpdate;
import com.gts.sdk.update.listener.GtsUpdateListener;
import com.m3839.sdk.auxs.HykbAuxSDK;
import com.m3839.sdk.auxs.listener.HykbV2AuxInitListener;
import com.m3839.sdk.billboard.HykbBillboard;
import com.m3839.sdk.billboard.listener.BillBoardInitListener;
import com.m3839.sdk.billboard.listener.BillBoardPanelListener;
import com.m3839.sdk.billboard.listener.BillBoardUnreadListener;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.FNEventManager;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.xmaq.cloudarchive.bean.CloudArchiveData;
import com.xmaq.cloudarchive.listener.ReadCloudArchivesListener;
import com.xmaq.cloudarchive.listener.RemoveCloudArchivesListener;
import com.xmaq.cloudarchive.listener.SaveCloudArchivesListener;
import com.xmaq.cloudarchive.manage.CloudArchiveManager;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 好游快爆 SDK适配器
 */
public class FNToolAdapter extends SsjjFNAdapter {

    // 功能函数-公告-打开公告面板
    private static final String FUNC_OPEN_BILLBOARD_PANEL = "HaoYouKB_openBillBoardPanel";
    // 功能函数-公告-加载公告状态
    private static final String FUNC_LOAD_BILLBOARD_STATUS = "HaoYouKB_loadBillBoardStatus";
    // 功能函数-客服-打开客服
    private static final String FUNC_OPEN_SUPPORT = "HaoYouKB_openSupport";
    // gts功能函数-客服-打开客服
    private static final String FUNC_GTS_OPEN_SUPPORT = "HaoYouKB_gtsOpenSupport";
    // gts功能函数-公告-打开公告
    private static final String FUNC_GTS_OPEN_BILLBOARD = "HaoYouKB_gtsOpenBillboard";
    // gts功能函数-公告-获取公告消息
    private static final String FUNC_GTS_GET_BILLBOARD_MSG = "HaoYouKB_gtsGetBillboardMsg";
    // gts功能函数-公告-获取公告是否开启
    private static final String FUNC_GTS_IS_BILLBOARD_ENABLE = "HaoYouKB_gtsIsBillboardEnable";
    // gts功能函数-激活码-获取设备激活状态
    private static final String FUNC_GTS_GET_DEVICE_ACTIVATION_STATUS = "HaoYouKB_gtsGetDeviceActivationStatus";
    // gts功能函数-激活码-使用激活码
    private static final String FUNC_GTS_USE_ACTIVATION_CODE = "HaoYouKB_gtsUseActivationCode";
    // gts功能函数-激活码-使用激活码(弹窗)
    private static final String FUNC_GTS_USE_ACTIVATION_CODE_WITH_DIALOG = "HaoYouKB_gtsUseActivationCodeWithDialog";
    // gts功能函数-礼包码-使用礼包码
    private static final String FUNC_GTS_USE_GIFT_CODE = "HaoYouKB_gtsUseGiftCode";
    // gts功能函数-礼包码-使用礼包码(弹窗)
    private static final String FUNC_GTS_USE_GIFT_CODE_WITH_DIALOG = "HaoYouKB_gtsUseGiftCodeWithDialog";
    // gts功能函数-DLC-获取DLC配置信息
    private static final String FUNC_GTS_GET_DLC_CONFIG = "HaoYouKB_gtsGetDlcConfig";
    // gts功能函数-礼包码-获取礼包码使用记录
    private static final String FUNC_GTS_GET_GIFT_CODE_RECORD_LIST = "HaoYouKB_gtsGetGiftCodeRecordList";
    // 功能函数-通用云存档-保存数据
    private static final String FUNC_SAVE_GAME_DATA = "HaoYouKB_saveGameData";
    // 功能函数-通用云存档-获取数据
    private static final String FUNC_GET_GAME_DATA = "HaoYouKB_getGameData";
    // 功能函数-通用云存档-删除数据
    private static final String FUNC_DELETE_GAME_DATA = "HaoYouKB_deleteGameData";
    // logPayFinish事件
    private static final String FUNC_LOG_PAY_FINISH = "func_logPayFinish";
    // 功能函数-Gts自定义事件
    private static final String FUNC_LOG_CUSTOM_EVENT = "HaoYouKB_logCustomEvent";
    // 功能函数-获取基础信息
    private static final String FUNC_GET_LOG_BASIC_INFO = "HaoYouKB_getLogBasicInfo";

    /**
     * Current user id, empty before login and again after a logout event. Only logLoginFinish
     * gives it a login value. Cloud-save calls use it as the default uid, gtsOpenSupport uses it
     * unless params carry a uid, and the activation and gift code calls derive their device id
     * from it. A call made before login therefore works with the empty id.
     */
    private String mUid = "";
    /**
     * mRoleName and the three fields below it are written by logCreateRole, logSelectServer and
     * logEnterGame. mRoleName starts as null, while the other three start as empty strings.
     */
    private String mRoleName;
    private String mServerId = "";
    private String mServerName = "";
    private String mRoleId = "";
    /**
     * The activity given to init. It is stored so that the update check started inside the GtsCore
     * success callback has an activity to use. It stays null until init runs.
     */
    private Activity mActivity;

    /**
     * Does no setup, because every module here needs an Activity, and the first one arrives in
     * init.
     */
    public FNToolAdapter() {

    }

    /**
     * Paired with invoke. Returns true for exactly the twenty function names that invoke
     * dispatches, compared ignoring case, so "haoyoukb_opensupport" also matches. A null func
     * fails every equalsIgnoreCase test and yields false.
     */
    @Override
    public boolean isSurportFunc(String func) {
        boolean isSurport = false;
        // 打开公告面板
        if (FUNC_OPEN_BILLBOARD_PANEL.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // 加载公告状态
        else if (FUNC_LOAD_BILLBOARD_STATUS.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // 打开客服
        else if (FUNC_OPEN_SUPPORT.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // gts打开客服
        else if (FUNC_GTS_OPEN_SUPPORT.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // gts打开公告
        else if (FUNC_GTS_OPEN_BILLBOARD.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // gts获取公告消息
        else if (FUNC_GTS_GET_BILLBOARD_MSG.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // gts获取公告是否开启
        else if (FUNC_GTS_IS_BILLBOARD_ENABLE.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // gts获取设备激活状态
        else if (FUNC_GTS_GET_DEVICE_ACTIVATION_STATUS.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // gts使用激活码
        else if (FUNC_GTS_USE_ACTIVATION_CODE.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // gts使用激活码(弹窗)
        else if (FUNC_GTS_USE_ACTIVATION_CODE_WITH_DIALOG.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // gts使用礼包码
        else if (FUNC_GTS_USE_GIFT_CODE.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // gts使用礼包码(弹窗)
        else if (FUNC_GTS_USE_GIFT_CODE_WITH_DIALOG.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // gts获取DLC配置信息
        else if (FUNC_GTS_GET_DLC_CONFIG.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // gts获取礼包码使用记录
        else if (FUNC_GTS_GET_GIFT_CODE_RECORD_LIST.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // 保存数据
        else if (FUNC_SAVE_GAME_DATA.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // 获取数据
        else if (FUNC_GET_GAME_DATA.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // 删除数据
        else if (FUNC_DELETE_GAME_DATA.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // logPayFinish事件
        else if (FUNC_LOG_PAY_FINISH.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // gts自定义事件
        else if (FUNC_LOG_CUSTOM_EVENT.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        // 获取基础信息
        else if (FUNC_GET_LOG_BASIC_INFO.equalsIgnoreCase(func)) {
            isSurport = true;
        }

        return isSurport;
    }

    /**
     * Must run before invoke. The logout and DLC purchase observers are registered first and in
     * every case, so those events are handled even when a module fails to start. Cloud-save setup
     * runs at the end in both branches, right away, without waiting for the forced-update result.
     * The init listener is not called here.
     */
    @Override
    public void init(final Activity activity, SsjjFNInitListener listener) {
        LogUtil.i("init HaoYouKB Plugin ");
        // SsjjFNSDK内部功能
        mActivity = activity;
        registerLogoutCallback();

        // 注册DLC购买回调
        registerDlcPurchaseCallback();

        // 判断是否开启强更模块
        if (FNToolConfig.isOpenForceUpdate && !TextUtils.isEmpty(FNToolConfig.gameId)) {
            LogUtil.i("调用好游快爆插件-强更模块");
            HykbAuxSDK.init(activity, FNToolConfig.gameId, FNToolConfig.orientation, new HykbV2AuxInitListener() {
                @Override
                public void onSucceed() {
                    LogUtil.i("好游快爆插件-强更模块初始化成功");
                    // The three follow-up inits run only on success, so a forced-update failure
                    // leaves the announcement, support and GtsCore modules unstarted.
                    initHykbBillboard(activity);
                    initGtsKefu(activity);
                    initGtsCore(activity);
                }

                @Override
                public void onFailed(int code, String message) {
                    LogUtil.i("好游快爆插件-强更模块初始化失败 code = " + code + " message = " + message);
                    // The builder comes from getAlertDialogBuilder, which tries to apply the
                    // device-default light theme and falls back to a plain builder.
                    AlertDialog.Builder builder = getAlertDialogBuilder(activity);
                    builder.setMessage("更新模块初始化失败，请重启游戏尝试。");
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog is dismissed first, and then the process is ended.
                            // Nothing after this button runs in the game.
                            Process.killProcess(Process.myPid());
                            System.exit(0);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    // Without setCancelable(false), the back key could close the dialog and leave
                    // the game running without the update module. With it, the button is the only
                    // way out.
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
            });
        } else {
            LogUtil.i("好游快爆插件-强更模块未开启");
            // 公告
            initHykbBillboard(activity);
            // 客服初始化
            initGtsKefu(activity);
            // 核心初始化
            initGtsCore(activity);
        }

        // 通用云存档初始化
        initCommonCloudArchive(activity);

    }

    /**
     * 初始化客服模块
     *
     * @param activity 活动
     */
    private void initGtsKefu(Activity activity) {
        // gameId, kefuChannel and kefuSecret must all be non-empty. If any is missing, the support
        // module is skipped with only a log line, and no error reaches the host.
        if (TextUtils.isEmpty(FNToolConfig.gameId) || TextUtils.isEmpty(FNToolConfig.kefuChannel)
                || TextUtils.isEmpty(FNToolConfig.kefuSecret)) {
            LogUtil.i("好游快爆插件-GtsSupport初始化失败，kefuChannel或kefuSecret未配置");
            return;
        }
        // 客服初始化
        LogUtil.i("好游快爆插件-GtsSupport初始化");
        // The same orientation setting is used here as in the billboard and GtsCore inits.
        GtsSupport.initSDK(activity, FNToolConfig.gameId, FNToolConfig.orientation, FNToolConfig.kefuChannel,
                FNToolConfig.kefuSecret);
    }

    /**
     * 初始化GtsCore模块
     *
     * @param activity 活动
     */
    private void initGtsCore(final Activity activity) {
        // Needs gtsGameId and gstKey. gtsChannel is not checked and is passed on as it is, even
        // when empty.
        if (TextUtils.isEmpty(FNToolConfig.gtsGameId) || TextUtils.isEmpty(FNToolConfig.gstKey)) {
            LogUtil.i("好游快爆插件-GtsCore初始化失败，gtsGameId或gstKey未配置");
            return;
        }
        LogUtil.i("好游快爆插件-GtsCore初始化");
        GtsCoreOptions options = new GtsCoreOptions.Builder().setContext(activity).setGameId(FNToolConfig.gtsGameId)
                .setKey(FNToolConfig.gstKey).setOrientation(FNToolConfig.orientation).setChannel(FNToolConfig.gtsChannel)
                .build();
        // The outcome arrives through the listener. The launch stat, the Ad_init event and the
        // update check all wait for onSucceed, so none of them happen if GtsCore fails to start.
        GtsCore.init(activity, options, new GtsInitListener() {
            @Override
            public void onSucceed() {
                LogUtil.i("好游快爆插件-GtsCore初始化成功");
                // The launch event is committed first, and the Ad_init custom event, which also
                // carries ad_channel, is sent after it.
                GtsStat.startEvent().commit();
                // 上报 GTS 激活事件
                LogUtil.i("快爆GTS激活事件上报");
                logGtsInitCustomEvent();
                // 检测更新
                GtsUpdate.checkUpdate(mActivity, new GtsUpdateListener() {
                    @Override
                    public void onResult(int action) {
                        LogUtil.i("GtsUpdate checkUpdate onResult, action = " + action);
                        // 动作码为120001时退出游戏
                        if (120001 == action) {
                            Process.killProcess(Process.myPid());
                            System.exit(0);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int code, String message) {
                // The failure is only logged. The launch event, Ad_init and the update check are
                // not sent for this session.
                LogUtil.i("好游快爆插件-GtsCore初始化失败 code = " + code + " message = " + message);
            }
        });

    }

    /**
     * 初始化通用云存档
     *
     * @param activity 活动
     */
    private void initCommonCloudArchive(Activity activity) {
        // Both the app id and the app key from FNToolConfig are required. Without either one, the
        // method returns after a log line and CloudArchiveManager is never given credentials.
        String commonCloudArchiveAppId = FNToolConfig.commonCloudArchiveAppId;
        String commonCloudArchiveAppKey = FNToolConfig.commonCloudArchiveAppKey;
        if (TextUtils.isEmpty(commonCloudArchiveAppId) || TextUtils.isEmpty(commonCloudArchiveAppKey)) {
            LogUtil.i("好游快爆插件-通用云存档模块初始化失败，commonCloudArchiveAppId或commonCloudArchiveAppKey未配置");
            return;
        }
        LogUtil.i("好游快爆插件-通用云存档模块初始化");
        // The manager receives the Application taken from the activity, together with the
        // configured id and key.
        CloudArchiveManager.INSTANCE.initAppIdAndKey(activity.getApplication(),commonCloudArchiveAppId,commonCloudArchiveAppKey);
    }

    // ------------------------ GTS DLC ------------------------ //

    /**
     * 获取DLC配置信息
     *
     * @param activity 活动
     * @param params   参数
     * @param listener 侦听器
     */
    private void gtsGetDlcConfig(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Reads the DLC list synchronously on the UI thread and returns it as a JSON array string
        // under dlcConfigStr. Each config becomes one object with the keys skuId, name, money,
        // discountMoney, startTime and endTime. An empty list gives "[]" with code 0, and a null
        // list gives code 1. The params argument is not read.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // 获取DLC配置信息
                    List<GtsDLCConfig> configList = GtsDLC.getDlcConfig();
                    LogUtil.i("获取DLC配置信息成功, configList = "
                            + (configList != null ? configList.toString() : "null"));
                    if (configList != null) {
                        JSONArray jsonArray = new JSONArray();
                        for (GtsDLCConfig config : configList) {
                            // org.json's put drops the key when the value is null, so a config
                            // field that returns null is left out of its object instead of being
                            // written as null.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("skuId", config.getSkuId());
                            jsonObject.put("name", config.getName());
                            jsonObject.put("money", config.getMoney());
                            jsonObject.put("discountMoney", config.getDiscountMoney());
                            jsonObject.put("startTime", config.getStartTime());
                            jsonObject.put("endTime", config.getEndTime());
                            jsonArray.put(jsonObject);
                        }
                        SsjjFNParams result = new SsjjFNParams();
                        result.put("dlcConfigStr", jsonArray.toString());
                        if (listener != null) {
                            listener.onCallback(0, "获取DLC配置成功", result);
                        }
                    } else {
                        if (listener != null) {
                            listener.onCallback(1, "获取DLC配置失败，返回为空", new SsjjFNParams());
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a JSONException from put, becomes code 1 with the
                    // exception message appended. The listener gets empty params.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onCallback(1, "获取DLC配置失败, e = " + e.getMessage(),
                                new SsjjFNParams());
                    }
                }
            }
        });
    }

    // ------------------------ GTS 礼包码 ------------------------ //

    /**
     * 获取礼包码使用记录
     *
     * @param activity 活动
     * @param params   参数
     * @param listener 侦听器
     */
    private void gtsGetGiftCodeRecordList(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Fetches the codes redeemed under the derived device id and returns them as a JSON array
        // string under codeList. For example, codes A1 and B2 give ["A1","B2"]. An empty list
        // gives "[]" with code 0, a null list gives code 1, and onFailed passes the library's code
        // and message along in the text.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The records are kept under the device id the codes were used with, so the
                    // same MD5 substitution as in gtsUseGiftCode applies.
                    String deviceId = mUid;
                    if (!isAlphanumeric(deviceId)) {
                        deviceId = Md5Utils.md5(deviceId);
                    }
                    GtsCode.giftCodeRecordList(deviceId, new GtsGiftCodeRecordListener() {
                        @Override
                        public void onSucceed(List<String> codeList) {
                            LogUtil.i("获取礼包码使用记录成功, codeList = " + (codeList != null ? codeList.toString() : "null"));
                            if (codeList != null) {
                                JSONArray jsonArray = new JSONArray();
                                for (String code : codeList) {
                                    jsonArray.put(code);
                                }
                                SsjjFNParams result = new SsjjFNParams();
                                result.put("codeList", jsonArray.toString());
                                if (listener != null) {
                                    listener.onCallback(0, "获取礼包码使用记录成功", result);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onCallback(1, "获取礼包码使用记录失败，返回为空",
                                            new SsjjFNParams());
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            LogUtil.i("获取礼包码使用记录失败, code = " + code + ", msg = " + msg);
                            if (listener != null) {
                                listener.onCallback(1,
                                        "获取礼包码使用记录失败, code = " + code + ", msg = " + msg, new SsjjFNParams());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onCallback(1, "获取礼包码使用记录失败, e = " + e.getMessage(),
                                new SsjjFNParams());
                    }
                }
            }
        });
    }

    // ------------------------ 公告 ------------------------ //

    /**
     * 初始化公告模块
     *
     * @param activity 活动
     */
    private void initHykbBillboard(Activity activity) {
        // Unlike the other init helpers, this one checks no config. In the path without forced
        // update it runs with whatever gameId holds, even an empty one, and a failure is only
        // logged.
        LogUtil.i("好游快爆插件-公告模块初始化");
        // 公告
        HykbBillboard.init(activity, FNToolConfig.gameId, FNToolConfig.orientation, new BillBoardInitListener() {
            @Override
            public void onSucceed() {
                LogUtil.i("好游快爆插件-公告模块初始化成功");
            }

            @Override
            public void onFailed(int code, String message) {
                LogUtil.i("好游快爆插件-公告模块初始化失败 code = " + code + " message = " + message);

            }
        });
    }

    // ------------------------ 内部功能 ------------------------ //

    /**
     * 注册DLC购买回调
     */
    private void registerDlcPurchaseCallback() {
        // Observes the onDlcPurchaseSuccess event. When it arrives with state "1", a recharge is
        // reported to GtsStat and an Ad_pay custom event is sent. eventData is a JSON string that
        // is read into SsjjFNParams, and price and goodsName are taken from it.
        String[] eventNames = new String[] {"onDlcPurchaseSuccess"};
        FNEventManager.getInstance().addObserver(eventNames, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if (data != null) {
                    final String eventName = data.get("eventName");
                    final String eventState = data.get("eventState");
                    final String eventData = data.get("eventData");
                    Log.i("fnsdk", "=== fnsdk receive event=" + eventName + ", state=" + eventState + ", data=" + eventData);

                    // The name and the state "1" are compared ignoring case. Any other state, or
                    // another event name, is ignored without a report.
                    if (eventName.equalsIgnoreCase("onDlcPurchaseSuccess") && "1".equalsIgnoreCase(eventState)) {

                        SsjjFNParams params = new SsjjFNParams();
                        params.fromJson(eventData);

                        String price = params.get("price");
                        // When goodsName is absent, both the recharge event and Ad_pay use "DLC"
                        // as the goods name.
                        String goodsName = params.get("goodsName", "DLC");
                        try {
                            // Example: price "6.00" goes to rechargeEvent as 6.0f, while
                            // logGtsPayCustomEvent receives the original string "6.00". A missing
                            // or non-numeric price throws here, the catch prints it, and neither
                            // report is sent, because the custom event comes after the parse.
                            float priceFloat = Float.parseFloat(price);
                            GtsStat.rechargeEvent(priceFloat, goodsName).commit();
                            LogUtil.i("快爆Gts DLC购买成功上报, price = " + priceFloat + ", goodsName = " + goodsName);

                            // 上报自定义事件
                            logGtsPayCustomEvent(price, goodsName);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 注册登出回调
     */
    private void registerLogoutCallback() {
        // Observes the logout event. When it arrives with state "1", mUid is cleared and GtsStat's
        // uid is reset to empty. Later code, support and cloud-save calls then use the empty id
        // until logLoginFinish sets a new one.
        String[] eventNames = new String[] {"logout"};
        FNEventManager.getInstance().addObserver(eventNames, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if (data != null) {
                    final String eventName = data.get("eventName");
                    final String eventState = data.get("eventState");
                    final String eventData = data.get("eventData");
                    Log.i("fnsdk", "=== fnsdk receive event=" + eventName + ", state=" + eventState + ", data=" + eventData);

                    if (eventName.equalsIgnoreCase("logout") && "1".equalsIgnoreCase(eventState)) {
                        mUid = "";
                        GtsStat.setUid(mUid);
                    }
                }
            }
        });
    }

    /**
     * Dispatches by name, ignoring case, and returns true once a handler has been started. Because
     * most handlers post to the UI thread, the result usually reaches the listener after invoke
     * returns. An unknown name returns false and leaves the listener untouched.
     */
    @Override
    public boolean invoke(final Activity activity, String func, final SsjjFNParams params, final SsjjFNListener listener) {

        // 打开公告面板
        if (FUNC_OPEN_BILLBOARD_PANEL.equalsIgnoreCase(func)) {
            openBillBoardPanel(activity, params, listener);
            return true;
        }

        // 加载公告状态
        if (FUNC_LOAD_BILLBOARD_STATUS.equalsIgnoreCase(func)) {
            loadBillBoardStatus(activity, params, listener);
            return true;
        }

        // gts打开客服与打开客服均走gts客服
        if (FUNC_GTS_OPEN_SUPPORT.equalsIgnoreCase(func) || FUNC_OPEN_SUPPORT.equalsIgnoreCase(func)) {
            gtsOpenSupport(activity, params, listener);
            return true;
        }

        // gts打开公告
        if (FUNC_GTS_OPEN_BILLBOARD.equalsIgnoreCase(func)) {
            gtsOpenBillBoard(activity, params, listener);
            return true;
        }

        // gts获取公告消息
        if (FUNC_GTS_GET_BILLBOARD_MSG.equalsIgnoreCase(func)) {
            gtsGetBillboardMsg(activity, params, listener);
            return true;
        }

        // gts获取公告是否开启
        if (FUNC_GTS_IS_BILLBOARD_ENABLE.equalsIgnoreCase(func)) {
            gtsIsBillboardEnable(activity, params, listener);
            return true;
        }

        // gts获取设备激活状态
        if (FUNC_GTS_GET_DEVICE_ACTIVATION_STATUS.equalsIgnoreCase(func)) {
            gtsDeviceActivationStatus(activity, params, listener);
            return true;
        }

        // gts使用激活码
        if (FUNC_GTS_USE_ACTIVATION_CODE.equalsIgnoreCase(func)) {
            gtsUseActivationCode(activity, params, listener);
            return true;
        }

        // gts使用激活码(弹窗)
        if (FUNC_GTS_USE_ACTIVATION_CODE_WITH_DIALOG.equalsIgnoreCase(func)) {
            gtsUseActivationCodeWithDialog(activity, params, listener);
            return true;
        }

        // gts使用礼包码
        if (FUNC_GTS_USE_GIFT_CODE.equalsIgnoreCase(func)) {
            gtsUseGiftCode(activity, params, listener);
            return true;
        }

        // gts使用礼包码(弹窗)
        if (FUNC_GTS_USE_GIFT_CODE_WITH_DIALOG.equalsIgnoreCase(func)) {
            gtsUseGiftCodeWithDialog(activity, params, listener);
            return true;
        }

        // gts获取DLC配置信息
        if (FUNC_GTS_GET_DLC_CONFIG.equalsIgnoreCase(func)) {
            gtsGetDlcConfig(activity, params, listener);
            return true;
        }

        // gts获取礼包码使用记录
        if (FUNC_GTS_GET_GIFT_CODE_RECORD_LIST.equalsIgnoreCase(func)) {
            gtsGetGiftCodeRecordList(activity, params, listener);
            return true;
        }

        // 保存数据
        if (FUNC_SAVE_GAME_DATA.equalsIgnoreCase(func)) {
            saveGameData(activity, params, listener);
            return true;
        }

        // 获取数据
        if (FUNC_GET_GAME_DATA.equalsIgnoreCase(func)) {
            getGameData(activity, params, listener);
            return true;
        }

        // 删除数据
        if (FUNC_DELETE_GAME_DATA.equalsIgnoreCase(func)) {
            deleteGameData(activity, params, listener);
            return true;
        }

        // 支付成功事件
        if (FUNC_LOG_PAY_FINISH.equalsIgnoreCase(func)) {
            logPayFinish(activity, params, listener);
            return true;
        }

        // gts自定义事件
        if(FUNC_LOG_CUSTOM_EVENT.equalsIgnoreCase(func)) {
            logCustomEvent(activity, params, listener);
            return true;
        }

        // This is the only function served by MobileAnalytics instead of the GTS or cloud-save
        // modules.
        if(FUNC_GET_LOG_BASIC_INFO.equalsIgnoreCase(func)) {
            getLogBasicInfo(activity, params, listener);
            return true;
        }

        return false;
    }

    /**
     * Returns the string from MobileAnalytics.getBasicInfo() unchanged under basicInfo, with code
     * 0. An exception gives code 1 with its message. params is not read.
     */
    private void getLogBasicInfo(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String basicInfo = MobileAnalytics.getBasicInfo();
                    SsjjFNParams data = new SsjjFNParams();
                    data.put("basicInfo", basicInfo);
                    LogUtil.i("获取基础信息成功, basicInfo = " + basicInfo);
                    if (listener != null) {
                        listener.onCallback(0, "获取基础信息成功", data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onCallback(1, "获取基础信息失败, e = " + e.getMessage(),
                                new SsjjFNParams());
                    }
                }
            }
        });
    }

    /**
     * Forwards an event defined by the caller. eventName picks the event, and every other key in
     * params becomes an attribute holding its string value. For example, {eventName:"stage_clear",
     * stage:"3"} commits stage_clear with {stage:"3"}. Unlike logGtsStatCustomEvent, no ad_channel
     * attribute is added.
     */
    private void logCustomEvent(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String eventName = params.get("eventName", "");
                    // A missing eventName defaults to "", so both absent and empty names end here
                    // with code 1, and nothing is committed.
                    if(TextUtils.isEmpty(eventName)){
                        LogUtil.e("eventName is empty");
                        if (listener != null) {
                            listener.onCallback(1, "eventName不能为空！", new SsjjFNParams());
                        }
                        return;
                    }

                    // eventName is skipped so that it is not sent a second time as an attribute of
                    // its own event.
                    HashMap<String, Object> map = new HashMap<>();
                    for (String key : params.keys()) {
                        if ("eventName".equals(key)) {
                            continue;
                        }
                        map.put(key, params.get(key));
                    }
                    // 上报自定义事件
                    GtsStat.event(eventName, map).commit();
                    LogUtil.i("快爆Gts自定义事件上报");
                    if (listener != null) {
                        listener.onCallback(0, "快爆Gts自定义事件上报成功", new SsjjFNParams());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onCallback(1, "快爆Gts自定义事件上报失败, e = " + e.getMessage(), new SsjjFNParams());
                    }
                }
            }
        });
    }

    /**
     * Reports a completed payment from the product info in params. The listener is never called,
     * whether the report succeeds or fails. The product may be stored as an object under
     * param_pay_productinfo, or read as a string under param_pay_productInfo with a capital I.
     */
    private void logPayFinish(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getObj is tried first with the lower-case key. Only when that returns null
                    // is the capital-I key read through get, which yields a string.
                    Object obj = params.getObj("param_pay_productinfo");
                    if (obj == null) {
                        LogUtil.i("getObj(param_pay_productinfo) return null, try get(param_pay_productInfo)");
                        obj = params.get("param_pay_productInfo");
                    }
                    LogUtil.i("param_pay_productinfo: " + obj);
                    if (obj == null) {
                        LogUtil.e("Not found param_pay_productinfo, params=" + params);
                    }
                    // 商品参数
                    SsjjFNProduct product = null;

                    // An SsjjFNProduct is used as it is. SsjjFNParams and FNParam are converted
                    // through their JSON form, and a String is parsed as a JSON object. A string
                    // that is not valid JSON is only printed, and product stays null.
                    if (obj instanceof SsjjFNProduct) {
                        product = (SsjjFNProduct) obj;
                    } else if (obj instanceof SsjjFNParams) {
                        product = new SsjjFNProduct();
                        product.fromJson(((SsjjFNParams) obj).toJson());
                    } else if (obj instanceof FNParam) {
                        product = new SsjjFNProduct();
                        product.fromJson(((FNParam) obj).toJson());
                    } else if (obj instanceof String) {
                        try {
                            JSONObject json = new JSONObject((String) obj);
                            product = new SsjjFNProduct();
                            product.fromJson(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // An empty product price leaves price as "", which Float.parseFloat rejects,
                    // so neither the recharge nor the Ad_pay event is sent. Example: price "30"
                    // sends rechargeEvent(30.0f, productName) and then Ad_pay with pay_money "30".
                    String price = "";
                    if (!TextUtils.isEmpty(product.price)) {
                        price = product.price;
                    }

                    LogUtil.i("price: " + price);
                    try {
                        float priceFloat = Float.parseFloat(price);
                        GtsStat.rechargeEvent(priceFloat, product.productName).commit();
                        LogUtil.i("快爆Gts充值成功事件上报");

                        // 上报自定义事件
                        logGtsPayCustomEvent(price, product.productName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    // ------------------------ 通用云存档 ------------------------ //

    /**
     * 存档
     *
     * @param activity 活动
     * @param params   参数
     * @param listener 侦听器
     */
    private void saveGameData(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Builds a CloudArchiveData entirely from params and passes it to saveArchive. The new
        // save id comes back under saveId with code 0. uid defaults to mUid, customData defaults
        // to "{}", and every other field defaults to empty. The archive file path is read from the
        // key filePath, while the cover file uses the key coverFile.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String uid = params.get("uid", mUid);
                    String roleId = params.get("roleId", "");
                    String customData = params.get("customData", "{}");
                    String customName = params.get("customName", "");
                    String namespace = params.get("namespace","");
                    String fileLocalName = params.get("fileLocalName","");
                    String fileFormat = params.get("fileFormat","");
                    String description = params.get("description","");
                    String archiveFile = params.get("filePath","");
                    String coverLocalName = params.get("coverLocalName","");
                    String coverFile = params.get("coverFile","");
                    String state = params.get("state","");
                    CloudArchiveData cloudArchiveData = new CloudArchiveData();
                    cloudArchiveData.setUid(uid);
                    cloudArchiveData.setRoleId(roleId);
                    cloudArchiveData.setCustomData(customData);
                    cloudArchiveData.setCustomName(customName);
                    cloudArchiveData.setNamespace(namespace);
                    cloudArchiveData.setFileLocalName(fileLocalName);
                    cloudArchiveData.setFileFormat(fileFormat);
                    cloudArchiveData.setDescription(description);
                    cloudArchiveData.setArchiveFile(archiveFile);
                    cloudArchiveData.setCoverLocalName(coverLocalName);
                    cloudArchiveData.setCoverFile(coverFile);
                    cloudArchiveData.setState(state);

                    LogUtil.i("好游快爆插件-存档数据：" + cloudArchiveData.toString());
                    CloudArchiveManager.INSTANCE.saveArchive(cloudArchiveData, new SaveCloudArchivesListener() {
                        @Override
                        public void onSuccess(String saveId) {
                            LogUtil.i("好游快爆插件-保存数据成功, 存档id：" + saveId);
                            SsjjFNParams result = new SsjjFNParams();
                            result.put("saveId", saveId);
                            if (listener != null) {
                                listener.onCallback(0, "保存数据成功", result);
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            LogUtil.i("好游快爆插件-保存数据失败 code = " + code + " message = " + message);
                            if (listener != null) {
                                listener.onCallback(1, "保存数据失败, code = " + code + " message = " + message, new SsjjFNParams());
                            }
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown while building or submitting the save are not printed.
                    // Only their message reaches the listener, with code 1.
                    if (listener != null) {
                        listener.onCallback(1, "存档失败，msg = " + e.getMessage(), new SsjjFNParams());
                    }
                }

            }
        });
    }

    /**
     * 获取存档
     *
     * @param activity 活动
     * @param params   参数
     * @param listener 侦听器
     */
    private void getGameData(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Reads archives selected by uid, roleId, saveId and state. uid defaults to mUid and the
        // rest default to empty, so a bare call asks for the current user's archives with no other
        // filter set.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String uid = params.get("uid", mUid);
                    String roleId = params.get("roleId", "");
                    String saveId = params.get("saveId", "");
                    String state = params.get("state", "");
                    CloudArchiveData cloudArchiveData = new CloudArchiveData();
                    cloudArchiveData.setUid(uid);
                    cloudArchiveData.setRoleId(roleId);
                    cloudArchiveData.setSaveId(saveId);
                    cloudArchiveData.setState(state);

                    CloudArchiveManager.INSTANCE.readArchive(cloudArchiveData, new ReadCloudArchivesListener() {
                        @Override
                        public void onSuccess(String cloudArchiveDatastr) {
                            LogUtil.i("好游快爆插件-读取数据成功, 读档数据：" + cloudArchiveDatastr);
                            try {
                                // The reply must be a JSON array. Each element is keyed by its
                                // save_id and renamed: file_url becomes fileUrl, name becomes
                                // customName, custom_data becomes customData, uid stays uid, and
                                // role_id becomes roleId. For example,
                                // [{"save_id":"s1","name":"slot1",...}] gives an entry s1 holding
                                // customName slot1. The whole map is serialized with toJson under
                                // result. An empty array gives an empty map with code 0.
                                JSONArray jsonArray = new JSONArray(cloudArchiveDatastr);
                                SsjjFNParams datas = new SsjjFNParams();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject data = jsonArray.getJSONObject(i);
                                    SsjjFNParams param = new SsjjFNParams();
                                    // getString throws when a key is absent, so a single
                                    // incomplete element makes the whole read fail with code 1 and
                                    // the parse error text.
                                    param.put("fileUrl", data.getString("file_url"));
                                    param.put("customName", data.getString("name"));
                                    param.put("customData", data.getString("custom_data"));
                                    param.put("uid", data.getString("uid"));
                                    param.put("roleId", data.getString("role_id"));
                                    datas.putObj(data.getString("save_id"), param);
                                }
                                SsjjFNParams result = new SsjjFNParams();
                                result.put("result", datas.toJson());
                                if (listener != null) {
                                    listener.onCallback(0, "读取数据成功", result);
                                }
                            } catch (Exception e) {
                                LogUtil.i("好游快爆插件-读取数据失败, " + "读档数据解析失败：" + e.getMessage());
                                if (listener != null) {
                                    listener.onCallback(1, "读取数据失败, 读档数据解析失败：" + e.getMessage(), new SsjjFNParams());
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            LogUtil.i("好游快爆插件-读取数据失败 code = " + code + " message = " + message);
                            if (listener != null) {
                                listener.onCallback(1, "读取数据失败, code = " + code + " message = " + message, new SsjjFNParams());
                            }
                        }
                    });
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "读档失败，msg = " + e.getMessage(), new SsjjFNParams());
                    }
                }

            }
        });
    }

    /**
     * 删除游戏数据
     *
     * @param activity 活动
     * @param params   参数
     * @param listener 侦听器
     */
    private void deleteGameData(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Uses the same selection fields as getGameData, with uid defaulting to mUid. On success,
        // empty params come back with code 0. On failure, the library's code and message are
        // placed in the text.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String uid = params.get("uid", mUid);
                    String roleId = params.get("roleId", "");
                    String saveId = params.get("saveId", "");
                    String state = params.get("state", "");
                    CloudArchiveData cloudArchiveData = new CloudArchiveData();
                    cloudArchiveData.setUid(uid);
                    cloudArchiveData.setRoleId(roleId);
                    cloudArchiveData.setSaveId(saveId);
                    cloudArchiveData.setState(state);

                    CloudArchiveManager.INSTANCE.removeArchive(cloudArchiveData, new RemoveCloudArchivesListener() {
                        @Override
                        public void onSuccess() {
                            LogUtil.i("好游快爆插件-删除数据成功");
                            if (listener != null) {
                                listener.onCallback(0, "删除数据成功", new SsjjFNParams());
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            LogUtil.i("好游快爆插件-删除数据失败 code = " + code + " message = " + message);
                            if (listener != null) {
                                listener.onCallback(1, "删除数据失败, code = " + code + " message = " + message, new SsjjFNParams());
                            }
                        }
                    });
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "删除数据失败，msg = " + e.getMessage(), new SsjjFNParams());
                    }
                }

            }
        });
    }

    // ------------------------ GTS功能函数 ------------------------ //

    /**
     * GTS 使用礼包码(弹窗)
     *
     * @param activity 活动
     * @param params   参数
     * @param listener 侦听器
     */
    private void gtsUseGiftCodeWithDialog(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // The GTS dialog collects the code from the player, so no code is read from params. The
        // device id is derived from mUid in the same way as in gtsUseGiftCode. On success, the
        // gift name comes back under giftName with code 0.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String deviceId = mUid;
                    // Ids made only of ASCII letters and digits, such as "abc123", are sent
                    // unchanged. Anything else, such as "user_01" or the empty id before login, is
                    // replaced by its MD5, so the same uid always maps to the same device id.
                    if (!isAlphanumeric(deviceId)) {
                        String newDeviceId = Md5Utils.md5(deviceId);
                        LogUtil.i("好游快爆插件-GTS礼包码使用时，deviceId非纯字母数字，已转换为MD5。原deviceId = "
                                + deviceId + ", newDeviceId = " + newDeviceId);
                        deviceId = newDeviceId;
                    }
                    GtsCode.useGiftCodeWithDialog(activity, deviceId, new GtsGiftCodeListener() {
                        @Override
                        public void onSucceed(String giftName) {
                            LogUtil.i("好游快爆插件-GTS礼包码使用成功, giftName = " + giftName);
                            if (listener != null) {
                                SsjjFNParams result = new SsjjFNParams();
                                result.put("giftName", giftName);
                                listener.onCallback(0, "礼包码使用成功", result);
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            LogUtil.i("好游快爆插件-GTS礼包码使用失败 code = " + code + " message = " + msg);
                            if (listener != null) {
                                listener.onCallback(1, "礼包码使用失败, code = " + code + " message = " + msg,
                                        new SsjjFNParams());
                            }
                        }
                    });
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "礼包码使用失败，msg = " + e.getMessage(), new SsjjFNParams());
                    }
                }
            }
        });
    }

    /**
     * GTS 使用礼包码
     *
     * @param activity 活动
     * @param params   参数
     * @param listener 侦听器
     */
    private void gtsUseGiftCode(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Redeems the code given under the params key code for the derived device id. A missing
        // code becomes "" and is passed on without a check. On success, the gift name is returned
        // under giftName.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String deviceId = mUid;
                    // Derives the device id in the same way as the dialog variant and the
                    // activation calls, so records written here are found by
                    // gtsGetGiftCodeRecordList under the same id.
                    if (!isAlphanumeric(deviceId)) {
                        String newDeviceId = Md5Utils.md5(deviceId);
                        LogUtil.i("好游快爆插件-GTS礼包码使用时，deviceId非纯字母数字，已转换为MD5。原deviceId = "
                                + deviceId + ", newDeviceId = " + newDeviceId);
                        deviceId = newDeviceId;
                    }
                    String code = params.get("code", "");
                    GtsCode.useGiftCode(deviceId, code, new GtsGiftCodeListener() {
                        @Override
                        public void onSucceed(String giftName) {
                            LogUtil.i("好游快爆插件-GTS礼包码使用成功, giftName = " + giftName);
                            if (listener != null) {
                                SsjjFNParams result = new SsjjFNParams();
                                result.put("giftName", giftName);
                                listener.onCallback(0, "礼包码使用成功", result);
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            LogUtil.i("好游快爆插件-GTS礼包码使用失败 code = " + code + " message = " + msg);
                            if (listener != null) {
                                listener.onCallback(1, "礼包码使用失败, code = " + code + " message = " + msg,
                                        new SsjjFNParams());
                            }
                        }
                    });
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "礼包码使用失败，msg = " + e.getMessage(), new SsjjFNParams());
                    }
                }
            }
        });
    }

    /**
     * GTS 使用激活码(弹窗)
     *
     * @param activity 活动
     * @param params   参数
     * @param listener 侦听器
     */
    private void gtsUseActivationCodeWithDialog(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Lets the GTS dialog take the activation code from the player, using the derived device
        // id. Success carries no data, only code 0. onFailed passes the library's code and message
        // along in the text, with code 1.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String deviceId = mUid;
                    if (!isAlphanumeric(deviceId)) {
                        String newDeviceId = Md5Utils.md5(deviceId);
                        LogUtil.i("好游快爆插件-GTS激活码使用时，deviceId非纯字母数字，已转换为MD5。原deviceId = "
                                + deviceId + ", newDeviceId = " + newDeviceId);
                        deviceId = newDeviceId;
                    }
                    GtsCode.useActivationCodeWithDialog(activity, deviceId, new GtsActivationCodeListener() {
                        @Override
                        public void onSucceed() {
                            LogUtil.i("好游快爆插件-GTS激活码使用成功");
                            if (listener != null) {
                                listener.onCallback(0, "激活码使用成功", new SsjjFNParams());
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            LogUtil.i("好游快爆插件-GTS激活码使用失败 code = " + code + " message = " + msg);
                            if (listener != null) {
                                listener.onCallback(1, "激活码使用失败, code = " + code + " message = " + msg,
                                        new SsjjFNParams());
                            }
                        }
                    });
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "激活码使用失败，msg = " + e.getMessage(), new SsjjFNParams());
                    }
                }
            }
        });
    }

    /**
     * GTS 使用激活码
     *
     * @param activity 活动
     * @param params   参数
     * @param listener 侦听器
     */
    private void gtsUseActivationCode(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Activates the derived device id with the code from the params key code, or "" if it is
        // absent. The result contract is the same as in the dialog variant: empty params with 0 on
        // success and 1 on failure.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String deviceId = mUid;
                    if (!isAlphanumeric(deviceId)) {
                        String newDeviceId = Md5Utils.md5(deviceId);
                        LogUtil.i("好游快爆插件-GTS激活码使用时，deviceId非纯字母数字，已转换为MD5。原deviceId = "
                                + deviceId + ", newDeviceId = " + newDeviceId);
                        deviceId = newDeviceId;
                    }
                    String code = params.get("code", "");
                    GtsCode.useActivationCode(deviceId, code, new GtsActivationCodeListener() {
                        @Override
                        public void onSucceed() {
                            LogUtil.i("好游快爆插件-GTS激活码使用成功");
                            if (listener != null) {
                                listener.onCallback(0, "激活码使用成功", new SsjjFNParams());
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            LogUtil.i("好游快爆插件-GTS激活码使用失败 code = " + code + " message = " + msg);
                            if (listener != null) {
                                listener.onCallback(1, "激活码使用失败, code = " + code + " message = " + msg,
                                        new SsjjFNParams());
                            }
                        }
                    });
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "激活码使用失败，msg = " + e.getMessage(), new SsjjFNParams());
                    }
                }
            }
        });
    }

    /**
     * 获取设备激活状态
     *
     * @param activity 活动
     * @param params   参数
     * @param listener 侦听器
     */
    private void gtsDeviceActivationStatus(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Checks whether the derived device id is activated. Any onFailed, whatever its code, is
        // reported as code 0 with isActivated "false". Only an exception thrown here gives code 1,
        // so the host reads the activation result from isActivated and not from the code.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String deviceId = mUid;
                    if (!isAlphanumeric(deviceId)) {
                        String newDeviceId = Md5Utils.md5(deviceId);
                        LogUtil.i("好游快爆插件-GTS激活码使用时，deviceId非纯字母数字，已转换为MD5。原deviceId = "
                                + deviceId + ", newDeviceId = " + newDeviceId);
                        deviceId = newDeviceId;
                    }
                    GtsCode.checkDevice(deviceId, new GtsActivationCodeListener() {
                        @Override
                        public void onSucceed() {
                            LogUtil.i("好游快爆-GTS设备激活成功");
                            SsjjFNParams result = new SsjjFNParams();
                            result.put("isActivated", "true");
                            if (listener != null) {
                                listener.onCallback(0, "设备已激活", result);
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            LogUtil.i("好游快爆-GTS设备激活失败 code = " + code + " message = " + msg);
                            SsjjFNParams result = new SsjjFNParams();
                            result.put("isActivated", "false");
                            if (listener != null) {
                                listener.onCallback(0, "设备未激活", result);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onCallback(1, "获取设备激活状态失败，msg = " + e.getMessage(), new SsjjFNParams());
                    }
                }
            }
        });
    }

    /**
     * 获取公告是否开启
     *
     * @param activity 活动
     * @param params   参数
     * @param listener 侦听器
     */
    private void gtsIsBillboardEnable(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Reads the flag synchronously and returns it as the string "true" or "false" under
        // enable. The local params declared inside run shadows the method parameter of the same
        // name.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean enable = BillboardManager.getInstance().isBillboardEnable();
                    String result = enable ? "true" : "false";
                    SsjjFNParams params = new SsjjFNParams();
                    params.put("enable", result);
                    if (listener != null) {
                        listener.onCallback(0, "公告是否开启获取成功", params);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "获取公告是否开启失败，msg = " + e.getMessage(), new SsjjFNParams());
                    }
                }
            }
        });
    }

    /**
     * GTS 获取公告消息
     *
     * @param activity 活动
     * @param params   参数
     * @param listener 侦听器
     */
    private void gtsGetBillboardMsg(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Asks asynchronously whether announcements are unread and returns "true" or "false" under
        // unread. The result has the same shape as loadBillBoardStatus, so the host can read
        // either one in the same way.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    GtsBillboard.getBillboardMsg(new GtsBillboardMsgListener() {

                        @Override
                        public void onSucceed(boolean unRead) {
                            LogUtil.i("公告未读状态：" + unRead);
                            String result = unRead ? "true" : "false";
                            SsjjFNParams params = new SsjjFNParams();
                            params.put("unread", result);
                            if (listener != null) {
                                listener.onCallback(0, "公告未读状态获取成功", params);
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            LogUtil.i("公告未读状态获取失败：code：" + code + ", message: " + msg);
                            if (listener != null) {
                                listener.onCallback(1,
                                        "公告未读状态获取失败, code：" + code + ", message: " + msg, new SsjjFNParams());
                            }
                        }
                    });
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "获取公告消息失败，msg = " + e.getMessage(), new SsjjFNParams());
                    }
                }
            }
        });
    }

    /**
     * GTS 打开公告
     *
     * @param activity 活动
     * @param params   参数
     * @param listener 侦听器
     */
    private void gtsOpenBillBoard(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Code 0 is sent only from onClose, that is, after the player dismisses the announcement,
        // not when it opens. A failure to open gives code 1 with the library's code and message.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    GtsBillboard.openBillboard(activity, new GtsBillboardListener() {
                        @Override
                        public void onClose() {
                            LogUtil.i("公告已关闭");
                            if (listener != null) {
                                listener.onCallback(0, "打开公告成功", new SsjjFNParams());
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            if (listener != null) {
                                listener.onCallback(1,
                                        "打开公告失败，code：" + code + ", message: " + msg, new SsjjFNParams());
                            }
                        }
                    });
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "打开公告失败，msg = " + e.getMessage(), new SsjjFNParams());
                    }
                }
            }
        });
    }

    /**
     * 好游快爆插件-公告模块功能函数-打开公告面板
     *
     * @param activity 活动
     * @param params   参数
     * @param listener 侦听器
     */
    private void openBillBoardPanel(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Same contract as gtsOpenBillBoard, but on HykbBillboard: success is reported when the
        // panel closes, and onFailed gives code 1.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    HykbBillboard.openBillBoardPanel(activity, new BillBoardPanelListener() {
                        @Override
                        public void onPanelClose() {
                            LogUtil.i("公告已关闭");
                            if (listener != null) {
                                listener.onCallback(0, "打开公告成功", new SsjjFNParams());
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            LogUtil.i("公告面板打开失败 -- code：" + code + ", message: " + message);
                            if (listener != null) {
                                listener.onCallback(1,
                                        "打开公告失败，code：" + code + ", message: " + message, new SsjjFNParams());
                            }
                        }
                    });
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "打开公告失败，msg = " + e.getMessage(), new SsjjFNParams());
                    }
                }
            }
        });
    }

    /**
     * 好游快爆插件-公告模块功能函数-加载公告状态
     *
     * @param activity 活动
     * @param params   参数
     * @param listener 侦听器
     */
    private void loadBillBoardStatus(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Asks HykbBillboard for the unread state and returns "true" or "false" under unread.
        // onFailed and exceptions give code 1.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    HykbBillboard.loadBillBoardStatus(activity, new BillBoardUnreadListener() {
                        @Override
                        public void onResult(boolean unRead) {
                            LogUtil.i("公告未读状态：" + unRead);
                            String result = unRead ? "true" : "false";
                            SsjjFNParams params = new SsjjFNParams();
                            params.put("unread", result);
                            if (listener != null) {
                                listener.onCallback(0, "公告未读状态获取成功", params);
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            LogUtil.i("公告未读状态获取失败：code：" + code + ", message: " + message);

                            if (listener != null) {
                                listener.onCallback(1,
                                        "公告未读状态获取失败, code：" + code + ", message: " + message, new SsjjFNParams());
                            }
                        }
                    });
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onCallback(1, "公告未读状态获取失败，msg = " + e.getMessage(), new SsjjFNParams());
                    }
                }
            }
        });
    }

    /**
     * GTS 打开客服
     *
     * @param activity 活动
     * @param params   参数
     * @param listener 侦听器
     */
    private void gtsOpenSupport(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Unlike the other handlers, this one runs on the calling thread and is not posted to the
        // UI thread. A non-empty uid in params overrides mUid: uid "u9" with mUid "u1" opens
        // support for "u9", while an absent or empty uid keeps "u1". Success is reported as soon
        // as openSupport returns.
        try {
            String uid = mUid;
            if (!TextUtils.isEmpty(params.get("uid", ""))) {
                uid = params.get("uid", "");
            }
            GtsSupport.openSupport(uid);
            if (listener != null) {
                listener.onCallback(0, "打开客服成功, uid = " + uid, new SsjjFNParams());
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onCallback(1, "打开客服失败，msg = " + e.getMessage(), new SsjjFNParams());
            }
        }
    }

    // ------------------------ SsjjFNSDK内部功能 ------------------------ //

    /**
     * 上报 GTS 激活事件-GTS
     */
    private void logGtsInitCustomEvent() {
        // Sends Ad_init with no fields of its own, so the event carries only ad_channel. It is
        // called from the GtsCore success callback.
        logGtsStatCustomEvent("Ad_init", new FNParam());
    }

    /**
     * 上报 GTS 登录事件-GTS
     */
    private void logGtsLoginCustomEvent() {
        // Sends Ad_login carrying only ad_channel, after logLoginFinish has set the GtsStat uid.
        logGtsStatCustomEvent("Ad_login", new FNParam());
    }

    /**
     * 上报支付成功事件-GTS
     */
    private void logGtsPayCustomEvent(String money, String goodsName) {
        // Example: ("6.00", "DLC") sends Ad_pay with pay_money "6.00", pay_goods "DLC" and
        // ad_channel. The money stays the string the caller passed in, not the parsed float.
        FNParam params = new FNParam();
        params.put("pay_money", money);
        params.put("pay_goods", goodsName);
        logGtsStatCustomEvent("Ad_pay", params);
    }

    /**
     * 上报 GTS 自定义事件-GTS
     *
     * @param eventName 事件名称
     * @param params    参数
     */
    private void logGtsStatCustomEvent(String eventName, FNParam params) {
        // Copies every key except eventName, then puts ad_channel after the copy, so the channel
        // from FNInfo overrides any ad_channel the caller supplied. Each value is taken through
        // get as a string.
        HashMap<String, Object> map = new HashMap<>();
        for (String key : params.keys()) {
            if ("eventName".equals(key)) {
                continue;
            }
            map.put(key, params.get(key));
        }
        map.put("ad_channel", FNInfo.getFNChannel());
        // 上报自定义事件
        GtsStat.event(eventName, map).commit();
        LogUtil.i("快爆Gts自定义事件上报, eventName = " + eventName + ", params = " + map);
    }

    /**
     * 好游快爆插件-获取AlertDialog.Builder对象
     *
     * @param context 执行上下文
     * @return AlertDialog.Builder
     */
    private AlertDialog.Builder getAlertDialogBuilder(Context context) {
        // 反射创建带主题参数(THEME_DEVICE_DEFAULT_LIGHT)的AlertDialog.Builder对象
        AlertDialog.Builder alertBuilder = null;
        // Any reflection failure, such as a nested Builder without a (Context, int) constructor or
        // a failed cast, is swallowed and leaves alertBuilder null, which leads to the plain
        // builder below.
        try {
            // getDeclaredClasses gives nested classes in no specified order, so "first" means the
            // first one in the array that is returned.
            Class[] classes = AlertDialog.class.getDeclaredClasses();
            for (Class aClass : classes) {
                // The first nested class whose name ends in Builder is built through its (Context,
                // int) constructor with the THEME_DEVICE_DEFAULT_LIGHT theme.
                if (aClass.getName().endsWith("Builder")) {
                    Constructor<?> constructor = aClass
                            .getConstructor(Context.class, int.class);
                    alertBuilder = (AlertDialog.Builder) constructor.newInstance(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    break;
                }
            }
        } catch (Exception e) {
        }
        // 反射失败时使用默认Builder
        if (alertBuilder == null) {
            alertBuilder = new AlertDialog.Builder(context);
        }
        return alertBuilder;
    }

    /*
     * 好游快爆插件- 是否为字母数字组合的 UID
     */
    private boolean isAlphanumeric(String str) {
        // matches requires the whole string to fit, with at least one character. So "Ab12" is
        // true, while "ab-12" and "" are false, which sends the empty id of a logged-out user
        // through MD5.
        return str.matches("[a-zA-Z0-9]+");
    }

    /**
     * Only logs. The exit listener passed in is not called here.
     */
    @Override
    public void exit(SsjjFNExitListener listener) {
        LogUtil.i("tool: exit");
    }

    /**
     * This hook and the account, payment and UI hooks below have empty bodies. The adapter learns
     * about a login only through logLoginFinish.
     */
    @Override
    public void login(Activity activity) {

    }

    @Override
    public void setOauthData(Activity activity, String data) {

    }

    @Override
    public void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener listener) {

    }

    /**
     * The only place mUid gets a login value. GtsStat receives the uid before the login event is
     * committed, and then Ad_login is sent. Code, support and cloud-save calls made after this use
     * the new uid.
     */
    @Override
    public void logLoginFinish(String uid) {
        this.mUid = uid;
        GtsStat.setUid(mUid);
        GtsStat.loginEvent("", true).commit();
        LogUtil.i("快爆Gts登录事件上报");
        logGtsLoginCustomEvent();
    }

    @Override
    public void logout(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void setUserListener(SsjjFNUserListener userListener) {

    }

    @Override
    public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {

    }

    @Override
    public void hideFloatBar(Activity activity) {

    }

    @Override
    public void showFloatBar(Activity activity) {

    }

    @Override
    public void showBBS(Activity activity) {

    }

    @Override
    public void showGameCenter(Activity activity) {

    }

    @Override
    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {

    }

    @Override
    public void showUserCenter(Activity activity) {

    }

    @Override
    public void switchUser(Activity activity) {

    }

    @Override
    public void share(Activity activity) {

    }

    /**
     * Stores the role and server and reports role creation to GtsStat with only the role name.
     * roleId and the server values are kept in fields and are not sent.
     */
    @Override
    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        this.mRoleId = roleId;
        this.mRoleName = roleName;
        this.mServerId = serverId;
        this.mServerName = serverName;
        GtsStat.createRoleEvent(roleName).commit();
        LogUtil.i("快爆Gts创建角色事件上报");
    }

    /**
     * Stores serverId, and stores userName as mRoleName. roleLevel is ignored and nothing is
     * reported.
     */
    @Override
    public void logSelectServer(String roleLevel, String userName, String serverId) {
        this.mServerId = serverId;
        this.mRoleName = userName;
    }

    /**
     * roleLevel must be an integer string. "12" reports level 12, while "12.5" or "" throws
     * NumberFormatException, which is printed, and no level event is sent. serverId is not used.
     */
    @Override
    public void logRoleLevel(String roleLevel, String serverId) {
        try {
            int level = Integer.parseInt(roleLevel);
            GtsStat.updateLevelEvent(level).commit();
            LogUtil.i("快爆Gts角色等级事件上报");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records the role and server values. Unlike logCreateRole, no GtsStat event is sent when
     * the player enters the game.
     */
    @Override
    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        this.mRoleId = roleId;
        this.mRoleName = roleName;
        this.mServerId = serverId;
        this.mServerName = serverName;
    }

    /**
     * The lifecycle callbacks from here to the end do no work, because every module in this
     * adapter is started in init.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
