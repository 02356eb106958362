package com.lanvelor.fnsdk.platform;

/**
 * FN 核心读取的配置；gameId、平台 id 与平台标识由平台适配器从 FNConfigTapTap 写入。
 */
public class FNConfig {
    public static String fn_gameId = "";

    public static String fn_platformId = "";

    public static String fn_platformTag = "";

    /**
     * FN 服务器地址（日志与下单），不带末尾的 /
     */
    public static String fn_serverUrl = "";
}
