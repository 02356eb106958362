/*
 * Holds the plugin's settings as public static fields: version, plugin id and tag, game ids,
 * channel names, keys for the server, support center and cloud archive, a force-update switch and
 * a screen orientation. None of them is final, so any code can reassign them at runtime.
 */
package com.lanvelor.fnsdk.tool.haoyoukb;

public class FNToolConfig {
    /**
     * 插件版本号
     */
    public static String VERSION = "1.4.4.3-20260616";

    /**
     * 插件id
     */
    public static String fn_pluginId = "324";

    /**
     * 插件tag
     */
    public static String fn_pluginTag = "haoyoukb";

    /**
     * 插件gameId
     */
    public static String gameId = "37496";

    /**
     * Game id kept separately from gameId; it is a string, not a number.
     */
    public static String gtsGameId = "600025";

    /**
     * 服务器通讯密钥
     */
    public static String gstKey = "YOUR_GST_KEY";

    /**
     * Channel name kept separately from kefuChannel, though both hold the same value.
     */
    public static String gtsChannel = "TapTap";

    /**
     * 客服中心渠道
     */
    public static String kefuChannel = "TapTap";

    /**
     * 客服中心安全码
     */
    public static String kefuSecret = "YOUR_KEFU_SECRET";

    /**
     * 云存档 AppId
     */
    public static String commonCloudArchiveAppId = "YOUR_CLOUD_ARCHIVE_APP_ID";

    /**
     * 云存档 AppKey
     */
    public static String commonCloudArchiveAppKey = "YOUR_CLOUD_ARCHIVE_APP_KEY";

    /**
     * 是否开启强制更新，true开启，false关闭
     */
    public static boolean isOpenForceUpdate = false;

    /**
     * 屏幕方向
     */
    public static int orientation = 0;
}
