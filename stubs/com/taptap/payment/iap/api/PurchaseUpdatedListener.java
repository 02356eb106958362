/** Stand-in for the TapTap SDK's PurchaseUpdatedListener: receives a billing flow's result. */
package com.taptap.payment.iap.api;

import com.taptap.payment.iap.api.bean.Purchase;
import com.taptap.payment.protocol.bean.TapPaymentResult;

public interface PurchaseUpdatedListener {
    void onPurchaseUpdated(TapPaymentResult result, Purchase purchase);
}
