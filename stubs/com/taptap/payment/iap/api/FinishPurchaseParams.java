/** Stand-in for the TapTap SDK's FinishPurchaseParams: the order id and token of the purchase to finish. */
package com.taptap.payment.iap.api;

public class FinishPurchaseParams {
    private final String id;
    private final String purchaseToken;

    private FinishPurchaseParams(String id, String purchaseToken) {
        this.id = id;
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static class Builder {
        private String id;
        private String purchaseToken;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public FinishPurchaseParams build() {
            return new FinishPurchaseParams(id, purchaseToken);
        }
    }
}
