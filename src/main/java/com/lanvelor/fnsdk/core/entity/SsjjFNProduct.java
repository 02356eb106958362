/*
 * Payment product description whose public string fields start empty and can be filled from JSON
 * keys of the same names.
 */
package com.lanvelor.fnsdk.core.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付商品信息，JSON 的键与字段同名。
 */
public class SsjjFNProduct {
    public String productId = "";
    public String productName = "";
    public String productDesc = "";
    public String price = "";
    public String coinName = "";
    public String uid = "";
    public String serverId = "";
    public String roleId = "";
    public String roleName = "";
    public String callbackInfo = "";

    public void fromJson(String jsonStr) {
        try {
            fromJson(new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void fromJson(JSONObject json) {
        // Each optString keeps the current value when the key is absent, so fromJson merges into
        // existing data rather than resetting it. Non-string JSON values are stored as their
        // string form.
        productId = json.optString("productId", productId);
        productName = json.optString("productName", productName);
        productDesc = json.optString("productDesc", productDesc);
        price = json.optString("price", price);
        coinName = json.optString("coinName", coinName);
        uid = json.optString("uid", uid);
        serverId = json.optString("serverId", serverId);
        roleId = json.optString("roleId", roleId);
        roleName = json.optString("roleName", roleName);
        callbackInfo = json.optString("callbackInfo", callbackInfo);
    }
}
