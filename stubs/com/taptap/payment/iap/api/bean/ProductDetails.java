/** Stand-in for the TapTap SDK's ProductDetails: a catalogue product's id and description. */
package com.taptap.payment.iap.api.bean;

public class ProductDetails {
    private final String productId;
    private final String description;

    public ProductDetails() {
        this(null, null);
    }

    public ProductDetails(String productId, String description) {
        this.productId = productId;
        this.description = description;
    }

    public String getProductId() {
        return productId;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + productId + ", description=" + description + "}";
    }
}
