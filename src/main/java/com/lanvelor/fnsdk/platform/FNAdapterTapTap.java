/*
 * Bridges the framework's generic SDK adapter calls to the TapTap SDK for initialization, login,
 * payment, anti-addiction compliance and exit handling. init must run first: it stores the
 * activity in mActivity, starts the TapTap SDK and payment client, and later methods such as
 * logLoginFinish and showPlatformExitDialog depend on that activity. Login results become
 * SsjjFNUser objects, and their uid is kept in mUid, which logout and the compliance callback
 * clear before notifying the game. Payment chains a server order request, a product validity
 * query, a payment limit check and finally the helper's purchase call, each step continuing only
 * when the previous one succeeds. Role and server details reported by the log methods are cached
 * for the public getters.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListenerImpl;
import com.taptap.payment.iap.api.TapTapIAP;
import com.taptap.payment.iap.api.bean.ProductDetails;
import com.taptap.sdk.achievement.options.TapTapAchievementOptions;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;
import com.taptap.sdk.compliance.bean.CheckPaymentResult;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.license.TapTapLicense;
import com.taptap.sdk.license.TapTapLicenseCallback;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.taptap.sdk.update.TapTapUpdate;

import java.lang.reflect.Constructor;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FNAdapterTapTap extends SsjjFNAdapter {

    /**
     * Copies the TapTap-specific game, platform id and platform tag into the shared FNConfig, so
     * that code reading FNConfig, such as toUser's fnpid and fngid fields, sees the TapTap values.
     */
    FNAdapterTapTap() {
        FNConfig.fn_gameId = FNConfigTapTap.fn_gameId;
        FNConfig.fn_platformId = FNConfigTapTap.fn_platformId;
        FNConfig.fn_platformTag = FNConfigTapTap.fn_platformTag;
    }

    /**
     * The most recent activity passed to init, login or pay; dialogs, toasts and the compliance
     * startup use it, so init or login must have run before logLoginFinish or
     * showPlatformExitDialog.
     */
    private Activity mActivity;
    /**
     * Payment client built during init and handed to FNTapTapPayHelper, which runs the purchases.
     */
    private TapTapIAP mTapTapIAP;
    /**
     * Written only by the test_queryProductIdValid path in invoke; pay passes product details
     * straight through its own callback chain.
     */
    private ProductDetails mProductDetails;

    /**
     * Open id of the logged-in account, or empty when nobody is logged in; logout and the
     * compliance callback notify the game only while it is non-empty, so a second logout does not
     * fire onLogout again.
     */
    private String mUid = "";
    /**
     * Default listener that the game replaces through setUserListener; the framework's
     * implementation is built with a null argument.
     */
    private SsjjFNUserListener mUserListener = new SsjjFNUserListenerImpl(null);

    @Override
    public boolean isSurportFunc(String func) {
        // Reports support for logout, the platform exit dialog and the three extension names that
        // invoke handles; any other name is reported as unsupported.
        return isIn(func, SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_showPlatformExitDialog,
                "onRequestPermissionsResult", "onConfigurationChanged",
                "test_queryProductIdValid");
    }

    @Override
    public void init(final Activity activity, final SsjjFNInitListener initListener) {
        // The whole setup is posted to the UI thread, because it may show dialogs and the splash
        // and it initializes the TapTap SDK with the activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                FNTapTapApplication.mAdapter = FNAdapterTapTap.this;
                // 检查网络状态
                if (!checkNetworkStatus(activity, initListener)) {
                    return;
                }

                SsjjFNLogManager.getInstance().logAppOpen(activity);
                //开启广告管理
                SsjjFNSplashManager.showSplash(activity);
                // 传入申请的clientID，clientToken进行初始化
                TapTapSdkOptions tapTapSdkOptions = new TapTapSdkOptions(
                        FNConfigTapTap.clientID,
                        FNConfigTapTap.clientToken,
                        0);
                //设置日志模式
                tapTapSdkOptions.setEnableLog(FNConfigTapTap.isDebug);
                tapTapSdkOptions.setScreenOrientation(FNConfigTapTap.orientation);
                //防沉迷配置项
                TapTapComplianceOptions tapTapComplianceOptions = new TapTapComplianceOptions("true".equalsIgnoreCase(FNConfigTapTap.isShowSwitchUserButton), true);
                TapTapAchievementOptions tapTapAchievementOptions = new TapTapAchievementOptions(true);

                LogUtil.i("");
                TapTapSdk.init(mActivity, tapTapSdkOptions, tapTapComplianceOptions, tapTapAchievementOptions);
                // The payment client must be built after TapTapSdk.init, and the helper needs it
                // before any pay call reaches startNormalPay.
                mTapTapIAP = TapTapIAP.newBuilder().build();
                FNTapTapPayHelper.initTapTapIAP(mActivity, mTapTapIAP);

                if (null != initListener) {
                    // Success is reported before the license and update checks, so the game
                    // continues even while those run or if they fail.
                    initListener.onSucceed();
                }

                //附加模块处理
                initLicenceModule();
                checkUpdate();
            }
        });

    }


    /**
     * 检测网络状态
     * */
    private boolean checkNetworkStatus(final Activity activity, final SsjjFNInitListener initListener){
        // Reads mActivity, which init has just set to the same activity, so the check works on the
        // first call too.
        if (!SsjjFNUtility.checkNet(mActivity)) {
            AlertDialog.Builder builder = getAlertDialogBuilder(mActivity);
            builder.setTitle("网络连接异常，可尝试以下操作");
            builder.setMessage("1、检查网络连接是否正常\n" + "2、游戏是否开启网络权限");
            builder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Exiting closes every tracked activity and then kills the process;
                    // System.exit only runs if killProcess has not already ended it.
                    FNTapTapApplication.finishAllActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
            builder.setNegativeButton("重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retrying calls init again with the original listener, so a successful retry
                    // still reaches initListener.onSucceed.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            init(activity, initListener);
                        }
                    });
                }
            });
            AlertDialog dialog = builder.create();
            // Not cancelable, so back or an outside tap cannot dismiss it; the player must choose
            // exit or retry.
            dialog.setCancelable(false);
            dialog.show();
            return false;
        }
        return true;
    }

    /**
     * 初始化检测付费游戏的模块
     * */
    private void initLicenceModule() {
        LogUtil.i("");
        // Only paid games register the license callback and run checkLicense; for other games
        // nothing happens here.
        if (FNConfigTapTap.isPaidGame) {
            // The callback only logs success; nothing in this class reacts to a failed license
            // check.
            TapTapLicense.registerLicenseCallback(new TapTapLicenseCallback() {
                @Override
                public void onLicenseSuccess() {
                    LogUtil.i("TapLicenseHelper onLicenseSuccess");
                }
            });
            TapTapLicense.checkLicense(mActivity);
        }
    }

    /**
     * 检测更新
     * */
    private void  checkUpdate(){
        // Any exception from the update check is caught and printed, so it cannot break the end of
        // init.
        try {
            // Skips the forced update check when automatic checking is turned off in the config.
            if (!FNConfigTapTap.isAutoCheckUpdate) {
                return;
            }
            TapTapUpdate.checkForceUpdate();
            LogUtil.i("");
        } catch (Exception e) { // 异常捕获
            e.printStackTrace();
        }
    }

    @Override
    public void setUserListener(SsjjFNUserListener userListener) {
        // Replaces the default listener; passing null silences login and logout events, since
        // every notification checks for null.
        this.mUserListener = userListener;
    }

    @Override
    public void login(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logs the pre-login event, then stores the activity so later dialogs and
                // compliance use the latest one.
                SsjjFNLogManager.getInstance().logBeforeLogin();
                mActivity = activity;
                //login
                final String[] scopes = new String[]{"public_profile", "basic_info"};
                try {
                    TapTapLogin.loginWithScopes(activity, scopes, loginCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != mUserListener) {
                        mUserListener.onLoginFailed("登录失败！" + e.getMessage());
                    }
                }
            }
        });

    }

    /**
     * Shared callback for every login; on success mUid is set before the game is told, so getUid
     * is already correct inside onLoginSucceed.
     */
    private final TapTapCallback<TapTapAccount> loginCallback = new TapTapCallback<TapTapAccount>() {
        @Override
        public void onSuccess(final TapTapAccount tapTapAccount) {
            //access_token的特殊包装
            SsjjFNUser user = toUser(tapTapAccount, false);
            mUid = user.uid;
            if (null != mUserListener) {
                mUserListener.onLoginSucceed(user);
            }

        }

        @Override
        public void onFail(TapTapException exception) {
            if (null != mUserListener) {
                mUserListener.onLoginFailed("登录失败！" + exception.getMessage());
            }
        }

        @Override
        public void onCancel() {
            if (null != mUserListener) {
                mUserListener.onLoginCancel();
            }
        }
    };


    /**
     * Packs the account into an SsjjFNUser whose ext is a JSON string with uid, name, unionId, the
     * access token kid and mac key, sdkVersion, platform and game ids and a millisecond timestamp
     * string. When hashToken is true, access_token2 is the md5 of uid, game id, the dd() form of
     * the device id and ts joined in that order; otherwise it is empty. A JSONException is printed
     * and the user is still returned with whatever fields were already put.
     */
    private SsjjFNUser toUser(TapTapAccount tapTapAccount, boolean hashToken){
        JSONObject json = new JSONObject();

        String userName = tapTapAccount.getName();
        String uid = tapTapAccount.getOpenId();
        String ts = System.currentTimeMillis()+"";
        try {
            json.put("uid", uid);
            json.put("name", userName);
            json.put("unionId", tapTapAccount.getUnionId());
            // The access token is read twice and must be non-null, otherwise a
            // NullPointerException escapes, because only JSONException is caught.
            json.put("access_token", tapTapAccount.getAccessToken().getKid());
            json.put("mac_key", tapTapAccount.getAccessToken().getMacKey());


            json.put("sdkVersion", "1.0.0");
            json.put("fnpid", FNConfig.fn_platformId);
            json.put("fngid", FNConfig.fn_gameId);
            json.put("ts", ts);
            if (hashToken) {
                String deviceId = "";
                String originToken2 = uid + FNConfigTapTap.fn_gameId + SsjjFNUtility.dd(deviceId) + ts;
                String fnhash = SsjjFNUtility.md5(originToken2);
                json.put("access_token2", fnhash);
            }else {
                json.put("access_token2", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SsjjFNUser user = new SsjjFNUser();
        user.uid = uid;
        user.name = userName;
        user.ext = json.toString();
        return user;
    }

    @Override
    public void logout(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("调用了注销");
                // The TapTap session is always logged out, even when no uid is held.
                TapTapLogin.logout();

                // The game is notified and mUid cleared only if a login was recorded, so repeated
                // logout calls notify the game once.
                if (null != mUserListener && !TextUtils.isEmpty(mUid)) {
                    mUserListener.onLogout();//通知游戏
                    mUid = "";
                }
            }
        });

    }

    @Override
    public void switchUser(Activity activity) {
        // Posts a runnable that does nothing; no TapTap call is made for switching users.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    @Override
    public void pay(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                // Callback string with markers before each part: callbackInfo "abc", serverId "9"
                // and uid "42" give "c__abcs__9u__42", sent as the callback field of the order
                // request.
                final String callback = "c__" + productInfo.callbackInfo +  "s__" + productInfo.serverId + "u__" + productInfo.uid;
                JSONObject json = new JSONObject();
                try {
                    json.put("callback", callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Asks the framework's server for an order id first; both the failure and the
                // success paths hop back to the UI thread before touching the listener or the
                // payment helper.
                SsjjFNLogManager.getInstance().getOrderId(productInfo, json.toString(), new SsjjFNOrderListener() {
                    @Override
                    public void onException(final SsjjFNException e) {
                        Log.d("fnsdk", "order fail: " + e.getMessage());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFailed("下单失败！\n" + e.getMessage());
                                }
                            }
                        });

                    }

                    @Override
                    public void onCompleted(final Bundle values) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //=====================正式支付=====================
                                mFNSDKOrderId = values.getString("orderId")+"_" + productInfo.uid;
                                final String  orderId = mFNSDKOrderId.split("_")[0];
                                // Same layout as the order request callback, prefixed by the order
                                // id: "123c__abcs__9u__42" for the values above.
                                String callBackInfo = orderId + "c__" + productInfo.callbackInfo +  "s__" + productInfo.serverId + "u__" + productInfo.uid;
                                int tradeMoney;
                                try {
                                    // The price must be a plain integer string, for example "600"
                                    // giving 600; anything else such as "6.00" ends the payment
                                    // with a failure message that includes the price.
                                    tradeMoney = Integer.valueOf(productInfo.price);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    listener.onFailed("金额格式不正确，price=" + productInfo.price);
                                    return;
                                }
                                // Runs after the product query: an invalid product fails with the
                                // query message, a valid one goes on to the payment limit check
                                // with tradeMoney.
                                final FNTapTapPayHelper.OnQueryProductIdValidListener onQueryProductIdValidListener =
                                        new FNTapTapPayHelper.OnQueryProductIdValidListener() {
                                            @Override
                                            public void onQueryProductIdValid(
                                                    boolean valid,
                                                    String msg,
                                                    final ProductDetails productDetails) {
                                                LogUtil.i("onQueryProductIdValid: " + valid + ", msg: " + msg);
                                                if (valid) {
                                                    FNTapTapPayHelper.checkPaymentLimit(
                                                            mActivity,
                                                            tradeMoney,
                                                            new TapTapCallback<CheckPaymentResult>() {
                                                                @Override
                                                                public void onSuccess(CheckPaymentResult result) {
                                                                    LogUtil.i("checkPaymentLimit onSuccess: " + result.getStatus() + ", msg: " + result.getDescription());
                                                                    // A false status means the compliance limit blocks
                                                                    // this amount, so the description is reported as the
                                                                    // failure and no purchase starts.
                                                                    if (result.getStatus()) {
                                                                        // Only here does the real purchase start, with the
                                                                        // trimmed order id, the callback string and the
                                                                        // product details from the query.
                                                                        FNTapTapPayHelper.startNormalPay(productInfo, orderId, callBackInfo, productDetails, listener);
                                                                    } else {
                                                                        if (listener != null) {
                                                                            listener.onFailed("支付失败，msg: " + result.getDescription());
                                                                        }
                                                                    }
                                                                }

                                                                @Override
                                                                public void onCancel() {
                                                                    if (listener != null) {
                                                                        listener.onCancel();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFail(TapTapException exception) {
                                                                    String msg = exception.getMessage();
                                                                    if (listener != null) {
                                                                        listener.onFailed("支付失败，msg: " + msg);
                                                                    }
                                                                }
                                                            });
                                                } else {
                                                    if (listener != null) {
                                                        listener.onFailed(msg);
                                                    }
                                                }
                                            }
                                        };
                                // Unfinished purchases are handled before the new product query
                                // begins.
                                FNTapTapPayHelper.processUnfinishedPurchase();
                                // Starts the chain; the listener above decides whether payment
                                // goes on.
                                FNTapTapPayHelper.queryProductIdValid(productInfo.productId, onQueryProductIdValidListener);
                            }
                        });

                    }
                });
            }
        });

    }

    //////////////////////// 扩展方法区 ////////////////////////

    /** 获取用户id*/
    public String getUid(){
        // Empty until a login succeeds or logLoginFinish supplies a uid, and emptied again by
        // logout or a compliance logout.
        return mUid;
    }
    /** 获取游戏服id*/
    public String getServerId() {
        return mServerId;
    }
    /** 获取创建角色id*/
    public String getRoleId() {
        return mRoleId;
    }
    /** 获取创建角色名*/
    public String getRoleName() {
        return mRoleName;
    }
    /** 获取角色等级*/
    public String getRoleLevel() {
        return mRoleLevel;
    }

    private String mFNSDKOrderId = "";
    private String mRoleId = "";
    private String mRoleName = "";
    /**
     * Starts at "1" so a role level is present before any log method reports one.
     */
    private String mRoleLevel = "1";
    private String mServerId = "";
    private String mServerName = "";

    /**
     * 进入游戏界面日志统计接口
     * @param uid 用户id
     * */
    @Override
    public void logLoginFinish(String uid) {
        // A null or blank uid keeps the uid from login, so the log call below still gets the last
        // known value.
        if (uid != null && uid.trim().length() > 0) {
            mUid = uid;
        }
        SsjjFNLogManager.getInstance().logLoginFinish(mUid);
        // Requires mActivity, which init or login sets; the compliance work runs on the UI thread
        // with every exception caught and printed.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unfinished purchases are handled again once the player is in the game.
                    FNTapTapPayHelper.processUnfinishedPurchase();
                    // The callback is registered before startup so the first compliance result is
                    // not missed.
                    TapTapCompliance.registerComplianceCallback(tapTapComplianceCallback);
                    TapTapAccount account = TapTapLogin.getCurrentTapAccount();
                    // Compliance starts only when TapTap still holds a current account, using its
                    // union id; without one this step is skipped.
                    if (account != null) {
                        String unionId = account.getUnionId();
                        TapTapCompliance.startup(mActivity, unionId);
                    }
                } catch (Exception e) { // 异常捕获
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Every code except 500 ends the game session: mUid is cleared before onLogout is sent, and
     * only if it was non-empty. Codes 1100, 1030, 1050 and 1200 also log out of TapTap; 1030 and
     * 1050 also show a toast. Codes 9002, 1001, 1000 and any unlisted code notify the game but
     * keep the TapTap session.
     */
    private final TapTapComplianceCallback tapTapComplianceCallback = new TapTapComplianceCallback() {
        @Override
        public void onComplianceResult(int code, Map<String, ?> result) {
            switch (code) {
                // The only code that leaves the session in place; it just logs.
                case 500:
                    LogUtil.i("玩家未受到限制，正常进入游戏");
                    break;

                case 9002:
                    LogUtil.i("实名过程中点击了关闭实名窗，游戏可重新开始防沉迷认证");
                    if (null != mUserListener && !TextUtils.isEmpty(mUid)) {
                        mUid = "";
                        mUserListener.onLogout();//通知游戏
                    }
                    break;

                case 1001:
                    LogUtil.i("");
                    if (null != mUserListener && !TextUtils.isEmpty(mUid)) {
                        mUid = "";
                        mUserListener.onLogout();//通知游戏
                    }
                    break;

                case 1100:
                    LogUtil.i("当前用户因触发应用设置的年龄限制无法进入游戏");
                    TapTapLogin.logout();

                    if (null != mUserListener && !TextUtils.isEmpty(mUid)) {
                        mUid = "";
                        mUserListener.onLogout();//通知游戏
                    }
                    LogUtil.i("实名过程中点击了关闭实名窗，游戏可重新开始防沉迷认证");
                    break;
                case 1030:
                    LogUtil.i("用户当前时间无法进行游戏，此时用户只能退出游戏或切换账号");
                    // The toast uses mActivity, so it appears on the last activity passed to init,
                    // login or pay.
                    Toast.makeText(mActivity, "玩家当前时间无法进行游戏，进行退出登录……", Toast.LENGTH_SHORT).show();
                    TapTapLogin.logout();
                    if (null != mUserListener && !TextUtils.isEmpty(mUid)) {
                        mUid = "";
                        mUserListener.onLogout();//通知游戏
                    }
                    break;
                case 1050:
                    LogUtil.i("用户无可玩时长，此时用户只能退出游戏或切换账号");
                    Toast.makeText(mActivity, "玩家当前无可玩时长，进行退出登录……", Toast.LENGTH_SHORT).show();
                    TapTapLogin.logout();
                    if (null != mUserListener && !TextUtils.isEmpty(mUid)) {
                        mUid = "";
                        mUserListener.onLogout();//通知游戏
                    }
                    break;
                case 1000:
                    LogUtil.i("退出防沉迷认证及检查，当开发者调用 Exit 接口时或用户认证信息无效时触发，游戏应返回到登录页");
                    if (null != mUserListener && !TextUtils.isEmpty(mUid)) {
                        mUid = "";
                        mUserListener.onLogout();//通知游戏
                    }
                    break;
                case 1200:
                    LogUtil.i("数据请求失败，游戏需检查当前设置的应用信息是否正确及判断当前网络连接是否正常");
                    TapTapLogin.logout();

                    if (null != mUserListener && !TextUtils.isEmpty(mUid)) {
                        mUid = "";
                        mUserListener.onLogout();//通知游戏
                    }
                    break;
                default:
                    if (null != mUserListener && !TextUtils.isEmpty(mUid)) {
                        mUid = "";
                        mUserListener.onLogout();//通知游戏
                    }
                    break;
            }
        }
    };


    /**
     * 选择区服日志统计接口
     * */
    @Override
    public void logSelectServer(String roleLevel, String serverName, String serverId) {
        // The server name is passed to logging but not cached here; only level and server id are
        // kept for the getters.
        mRoleLevel = roleLevel;
        mServerId = serverId;
        SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, serverName, serverId);
    }

    /**
     * 创建角色日志统计接口
     * */
    @Override
    public void logCreateRole(final String roleId, final String roleName, final String serverId, final String serverName) {
        // All four values are cached, but only role name, uid and server id go to the log manager.
        mRoleId = roleId;
        mRoleName = roleName;
        mServerId = serverId;
        mServerName = serverName;
        SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
    }

    /**
     * 角色等级发生改变日志统计接口
     * */
    @Override
    public void logRoleLevel(String roleLevel, String serverId) {
        // Updates the cached level and server so getRoleLevel and getServerId return the latest
        // values.
        mRoleLevel = roleLevel;
        mServerId = serverId;
        SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);
    }

    /** 用户进入游戏
     * @param roleId 角色ID
     * @param roleName 角色名称
     * @param roleLevel 角色等级
     * @param serverId 游戏服ID
     * @param serverName 游戏服名字
     * */
    @Override
    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        // Only refreshes the cache read by the getters; no log event is sent from here.
        mRoleId = roleId;
        mRoleName = roleName;
        mRoleLevel = roleLevel;
        mServerId = serverId;
        mServerName = serverName;
    }

    @Override
    public void exit(SsjjFNExitListener listener) {
        // Reports completion at once with no dialog; the listener must not be null.
        listener.onCompleted();
    }

    @Override
    public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {

        // Requires mActivity from init or login; the dialog is built and shown on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = getAlertDialogBuilder(mActivity);
                builder.setMessage("确认退出吗？");
                builder.setTitle("退出游戏");
                // The positive button returns to the game and reports onCancel; the negative
                // button confirms and reports onExit.
                builder.setPositiveButton("返回游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onExit();
                        }
                    }
                });

                AlertDialog dialog = builder.create();
                // Cancelable, so back dismisses the dialog without calling either listener method.
                dialog.setCancelable(true);
                dialog.show();
            }
        });

    }

    /**
     * Searches AlertDialog's nested classes with reflection for the first one whose name ends in
     * "Builder" and builds it with the (Context, int) constructor and the device-default light
     * theme. If the search finds nothing or any reflection step throws, the exception is ignored
     * and a plain AlertDialog.Builder with the default theme is returned, so the result is never
     * null.
     */
    private AlertDialog.Builder getAlertDialogBuilder(Context context) {
        AlertDialog.Builder dialogBuilder = null;
        try {
            Class[] classes = AlertDialog.class.getDeclaredClasses();
            for (Class aClass : classes) {
                if (aClass.getName().endsWith("Builder")) {
                    @SuppressWarnings("unchecked")
                    Constructor<AlertDialog.Builder> constructor = aClass.getConstructor(Context.class, int.class);
                    dialogBuilder = constructor.newInstance(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    break;
                }
            }
        } catch (Exception e) {
            // ignored
        }

        if (null == dialogBuilder) {
            dialogBuilder = new AlertDialog.Builder(context);
        }
        return dialogBuilder;
    }


    /**--------------------Activity生命周期内的方法 *----------------------*/
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    /**
     * invoke(), 用于调用扩展函数
     * */
    @Override
    public boolean invoke(Activity activity, String apiMethod, SsjjFNParams fnParams, SsjjFNListener fnListener) {
        boolean ret = false;
        // Matched ignoring case and only marked as handled; no permission result is processed
        // here.
        if (apiMethod.equalsIgnoreCase("onRequestPermissionsResult")) {
            ret = true;

        }else if (apiMethod.equals("onConfigurationChanged")) {
            fnParams.getObj("configuration");
            ret = true;
        }else if (apiMethod.equalsIgnoreCase("test_queryProductIdValid")) {

            // Test hook that checks one product id and shows a toast telling whether the product
            // is valid, without starting a payment.
            String productId = fnParams.get("productId");

            final FNTapTapPayHelper.OnQueryProductIdValidListener onQueryProductIdValidListener =
                    new FNTapTapPayHelper.OnQueryProductIdValidListener() {
                        @Override
                        public void onQueryProductIdValid(boolean valid, String msg, ProductDetails productDetails) {
                            LogUtil.i("onQueryProductIdValid: " + valid + ", msg: " + msg);
                            // Keeps the returned product details whether or not the product turned
                            // out valid.
                            mProductDetails = productDetails;
                            if (valid) {
                                Toast.makeText(mActivity, "商品有效", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mActivity, "商品无效", Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
            FNTapTapPayHelper.queryProductIdValid(productId, onQueryProductIdValidListener);
            ret = true;
        }
        // True only for the three names above; any other method name returns false without doing
        // anything.
        return ret;
    }


}
