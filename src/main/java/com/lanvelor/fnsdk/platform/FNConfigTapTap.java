package com.lanvelor.fnsdk.platform;

/**
 * Fields are public static and not final, so callers may reassign them at runtime.
 */
public class FNConfigTapTap {
    /**
     * 蜂鸟游戏id
     */
    public static String fn_gameId = "YOUR_FN_GAME_ID";

    /**
     * 蜂鸟平台id
     */
    public static String fn_platformId = "YOUR_FN_PLATFORM_ID";

    /**
     * 蜂鸟平台标识
     */
    public static String fn_platformTag = "taptap";

    /**
     * TapTap 开发者中心的 Client ID
     */
    public static String clientID = "YOUR_CLIENT_ID";

    /**
     * TapTap 开发者中心的 Client Token
     */
    public static String clientToken = "YOUR_CLIENT_TOKEN";

    /**
     * 防沉迷界面是否显示切换账号按钮，"true" 或 "false"
     */
    public static String isShowSwitchUserButton = "false";

    /**
     * 充值回调地址（游戏服务器验证并发货），为 null 时不通知
     */
    public static String payNotifyUrl = null;

    /**
     * 是否打开 TapTap SDK 日志
     */
    public static boolean isDebug = false;

    /**
     * 是否付费游戏，true 时启动检查正版授权
     */
    public static boolean isPaidGame = false;

    /**
     * 是否启动时检查强制更新
     */
    public static boolean isAutoCheckUpdate = false;

    /**
     * 是否使用原生闪屏（需要 FNSplashActivity）
     */
    public static boolean isUseNativeSplash = false;

    /**
     * 屏幕方向
     */
    public static int orientation = 0;
}
