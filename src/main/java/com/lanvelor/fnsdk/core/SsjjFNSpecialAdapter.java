/*
 * Base for adapters that expose extra APIs beyond the platform adapter. FNSDK initialises one with
 * the platform adapter and routes calls to it when the platform adapter declines them.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * 特殊接口适配器的基类：平台适配器之外的扩展 API。
 */
public abstract class SsjjFNSpecialAdapter {

    public abstract boolean isSurportApi(String funcName);

    public abstract void init(Activity activity, SsjjFNAdapter adapter);

    public abstract void invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener);

    protected boolean isIn(String str, String... list) {
        return SsjjFNAdapter.isIn(str, list);
    }
}
