package com.lanvelor.fnsdk.lib.sdk;

import com.lanvelor.fnsdk.core.SsjjFNParams;

/**
 * 游戏侧的参数表，与 SsjjFNParams 同一套存取。
 */
public class FNParam extends SsjjFNParams {
}
