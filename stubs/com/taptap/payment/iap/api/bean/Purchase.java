/** Stand-in for the TapTap SDK's Purchase: a paid purchase with its order id and token. */
package com.taptap.payment.iap.api.bean;

public class Purchase {
    private final String orderId;
    private final String purchaseToken;
    private final String productId;
    private final String obfuscatedAccountId;

    public Purchase(String orderId, String purchaseToken, String productId, String obfuscatedAccountId) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getProductId() {
        return productId;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    @Override
    public String toString() {
        return "Purchase{orderId=" + orderId + ", productId=" + productId
                + ", obfuscatedAccountId=" + obfuscatedAccountId + "}";
    }
}
