/*
 * Exposes the platform tag from FNConfig as the SDK channel.
 */
package com.lanvelor.fnsdk.core;

import com.lanvelor.fnsdk.platform.FNConfig;

public class FNInfo {

    /**
     * 渠道即平台标识。
     */
    public static String getFNChannel() {
        return FNConfig.fn_platformTag;
    }
}
