/** Stand-in for the TapTap SDK's BillingFlowParams: the product and account id of a billing flow. */
package com.taptap.payment.iap.api;

import com.taptap.payment.iap.api.bean.ProductDetails;

public class BillingFlowParams {
    private final ProductDetailsParams productDetailsParams;

    private BillingFlowParams(Builder b) {
        this.productDetailsParams = b.productDetailsParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public ProductDetailsParams getProductDetailsParams() {
        return productDetailsParams;
    }

    public static class Builder {
        private ProductDetailsParams productDetailsParams;

        public Builder setProductDetailsParams(ProductDetailsParams productDetailsParams) {
            this.productDetailsParams = productDetailsParams;
            return this;
        }

        /**
         * The account id passed here is ignored in this stub, so built params carry no account id,
         * unlike the TapTap SDK's builder, which keeps it for the billing flow.
         */
        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(this);
        }
    }

    public static class ProductDetailsParams {
        private final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public ProductDetails getProductDetails() {
            return productDetails;
        }

        public static class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
