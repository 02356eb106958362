/** Stand-in for the TapTap SDK's Purchase: a paid purchase with its order id and token. */
package com.taptap.payment.iap.api.bean;

public class Purchase {
    private final String orderId;
    private final String purchaseToken;

    public Purchase(String orderId, String purchaseToken) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public String toString() {
        return "Purchase{orderId=" + orderId + "}";
    }
}
