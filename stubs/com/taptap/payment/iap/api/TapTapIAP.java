/**
 * Stand-in for the TapTap SDK's TapTapIAP: products come from a catalogue filled with addProduct;
 * a billing flow is paid only after the test's own payNextPurchase call, and the purchase it issues
 * stays unfinished until finishPurchaseAsync.
 */
package com.taptap.payment.iap.api;

import android.app.Activity;

import com.taptap.payment.iap.api.bean.ProductDetails;
import com.taptap.payment.iap.api.bean.Purchase;
import com.taptap.payment.protocol.bean.TapPaymentResponseCode;
import com.taptap.payment.protocol.bean.TapPaymentResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TapTapIAP {
    private static final Object LOCK = new Object();

    // The store's side: the catalogue (product id -> description); the player's side: a payment
    // made for the next billing flow.
    private static final Map<String, String> sCatalogue = new LinkedHashMap<>();
    private static boolean sPayNext;

    private static final List<Purchase> sUnfinished = new ArrayList<>();
    private static final Map<String, String> sIssued = new HashMap<>();
    private static long sSequence;

    private TapTapIAP() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public TapTapIAP build() {
            return new TapTapIAP();
        }
    }

    /** The store sells this product. */
    public static void addProduct(String productId, String description) {
        synchronized (LOCK) {
            sCatalogue.put(productId, description);
        }
    }

    /** The player pays in the next billing flow of a catalogue product (used once). */
    public static void payNextPurchase() {
        synchronized (LOCK) {
            sPayNext = true;
        }
    }

    /** Whether this stand-in issued a purchase with this order id and purchase token. */
    public static boolean isIssued(String orderId, String purchaseToken) {
        synchronized (LOCK) {
            return orderId != null && purchaseToken != null && purchaseToken.equals(sIssued.get(orderId));
        }
    }

    public static void reset() {
        synchronized (LOCK) {
            sCatalogue.clear();
            sPayNext = false;
            sUnfinished.clear();
            sIssued.clear();
        }
    }

    /**
     * The activity is ignored and the listener runs synchronously, before this returns; the SDK
     * shows its payment page on the activity and reports the purchase later.
     */
    public TapPaymentResult launchBillingFlow(Activity activity, BillingFlowParams params, PurchaseUpdatedListener listener) {
        TapPaymentResult result;
        Purchase purchase = null;
        ProductDetails details = params.getProductDetailsParams().getProductDetails();
        synchronized (LOCK) {
            if (!sCatalogue.containsKey(details.getProductId())) {
                result = new TapPaymentResult(TapPaymentResponseCode.ITEM_UNAVAILABLE,
                        "product not in catalogue: " + details.getProductId());
            } else if (!sPayNext) {
                result = new TapPaymentResult(TapPaymentResponseCode.USER_CANCELED, "player did not pay");
            } else {
                sPayNext = false;
                String orderId = "TAP" + System.currentTimeMillis() + "-" + (++sSequence);
                String token = UUID.randomUUID().toString().replace("-", "");
                purchase = new Purchase(orderId, token);
                sUnfinished.add(purchase);
                sIssued.put(orderId, purchase.getPurchaseToken());
                result = new TapPaymentResult(TapPaymentResponseCode.OK, "paid");
            }
        }
        listener.onPurchaseUpdated(result, purchase);
        return result;
    }

    /**
     * Answers synchronously from the catalogue filled by addProduct, rather than asking the store;
     * with no product found the result is ITEM_UNAVAILABLE.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        List<String> unavailable = new ArrayList<>();
        TapPaymentResult result;
        synchronized (LOCK) {
            for (QueryProductDetailsParams.Product p : params.getProductList()) {
                String id = p.getProductId();
                if (id != null && sCatalogue.containsKey(id)) {
                    found.add(new ProductDetails(id, sCatalogue.get(id)));
                } else {
                    unavailable.add(id);
                }
            }
            result = found.isEmpty()
                    ? new TapPaymentResult(TapPaymentResponseCode.ITEM_UNAVAILABLE, "products not in catalogue: " + unavailable)
                    : new TapPaymentResult(TapPaymentResponseCode.OK, "found " + found.size());
        }
        listener.onProductDetailsResponse(result, found, unavailable);
    }

    public void queryUnfinishedPurchaseAsync(PurchasesResponseListener listener) {
        List<Purchase> copy;
        synchronized (LOCK) {
            copy = new ArrayList<>(sUnfinished);
        }
        listener.onQueryPurchasesResponse(new TapPaymentResult(TapPaymentResponseCode.OK, "unfinished: " + copy.size()), copy);
    }

    public void finishPurchaseAsync(FinishPurchaseParams params, FinishPurchaseResponseListener listener) {
        Purchase finished = null;
        synchronized (LOCK) {
            for (Purchase p : sUnfinished) {
                if (p.getOrderId().equals(params.getId())
                        && p.getPurchaseToken().equals(params.getPurchaseToken())) {
                    finished = p;
                    break;
                }
            }
            if (finished != null) {
                sUnfinished.remove(finished);
            }
        }
        TapPaymentResult result = finished != null
                ? new TapPaymentResult(TapPaymentResponseCode.OK, "finished")
                : new TapPaymentResult(TapPaymentResponseCode.ERROR, "no unfinished purchase with this id and token");
        listener.onFinishPurchaseResponse(result, finished);
    }
}
