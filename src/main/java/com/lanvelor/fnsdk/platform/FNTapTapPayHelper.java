/*
 * Wraps TapTap in-app purchase and compliance calls: checking that a product is valid, launching a
 * purchase, asking a game server to deliver it, and finishing purchases left unfinished.
 * initTapTapIAP must run before the pay, notify and finish paths, since they use the static
 * activity and IAP client it stores. A typical purchase first calls queryProductIdValid to get a
 * ProductDetails, then passes it to startNormalPay, whose success path calls
 * notifyServerPaySuccess and reports the amount to compliance. processUnfinishedPurchase queries
 * leftover purchases, notifies the server for each, then finishes each one with the IAP client.
 * pendingNotifies is shared static state, keyed by order id, that drops a second notify for an
 * order whose request is still running.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.http.FNHttp;
import com.lanvelor.fnsdk.core.http.FNHttpAfterRequestListener;
import com.lanvelor.fnsdk.core.http.FNHttpBeforeRequestListener;
import com.lanvelor.fnsdk.core.http.FNHttpRequest;
import com.lanvelor.fnsdk.core.http.FNHttpResponse;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.taptap.payment.iap.api.BillingFlowParams;
import com.taptap.payment.iap.api.FinishPurchaseParams;
import com.taptap.payment.iap.api.FinishPurchaseResponseListener;
import com.taptap.payment.iap.api.ProductDetailsResponseListener;
import com.taptap.payment.iap.api.PurchaseUpdatedListener;
import com.taptap.payment.iap.api.PurchasesResponseListener;
import com.taptap.payment.iap.api.QueryProductDetailsParams;
import com.taptap.payment.iap.api.TapTapIAP;
import com.taptap.payment.iap.api.bean.ProductDetails;
import com.taptap.payment.iap.api.bean.Purchase;
import com.taptap.payment.protocol.bean.TapPaymentResponseCode;
import com.taptap.payment.protocol.bean.TapPaymentResult;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.bean.CheckPaymentResult;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonElement;

public class FNTapTapPayHelper {
    /**
     * Set only by initTapTapIAP; queryUnfinishedPurchase and queryProductIdValid check it for
     * null, while startNormalPay and consumePurchase use it directly.
     */
    private static TapTapIAP mTapTapIAP;
    private static Activity mActivity;
    private static final String PURCHASE_TOKEN = "purchase_token";
    private static final String ORDER_ID = "order_id";
    private static final String CALLBACK_INFO = "callBackInfo";
    /**
     * Maps order id to purchase token while a server notify for that order is in flight; the entry
     * is removed when the HTTP response arrives.
     */
    private static Map<String, String> pendingNotifies = new HashMap<>();

    public static void initTapTapIAP(Activity activity, TapTapIAP tapTapIAP) {
        mActivity = activity;
        mTapTapIAP = tapTapIAP;
    }

    /**
     * The compliance check receives the amount multiplied by 100, so an amount of 6 is sent as
     * 600; the result comes back only through the callback.
     */
    public static void checkPaymentLimit(Activity activity, int amount, TapTapCallback<CheckPaymentResult> callback) {
        TapTapCompliance.checkPaymentLimit(activity, amount * 100, callback);
    }

    /**
     * Reports a completed payment to compliance using the same times-100 scaling as
     * checkPaymentLimit; every outcome is only logged, so a failure here never reaches the pay
     * listener.
     */
    private static void submitPayment(int amount) {
        TapTapCompliance.submitPayment(amount * 100, new TapTapCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement jsonElement) {
                LogUtil.i("submitPayment onSuccess: " + jsonElement);
            }

            @Override
            public void onFail(TapTapException e) {
                LogUtil.i("submitPayment onFail: " + e.getMessage());
            }

            @Override
            public void onCancel() {
                LogUtil.i("submitPayment onCancel");
            }
        });
    }

    /**
     * Needs a ProductDetails from an earlier queryProductIdValid; the whole flow runs on the UI
     * thread of the activity given to initTapTapIAP. The listener gets onSucceed only after the
     * server confirms delivery, not when TapTap reports OK.
     */
    public static void startNormalPay(final SsjjFNProduct productInfo, final String orderId, final String callbackInfo, final ProductDetails productDetails, final SsjjFNPayListener listener) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("startNormalPay: " + productInfo + ", orderId: " + orderId + ", callbackInfo" + callbackInfo
                        + ", productDetails: " + productDetails);
                // A null ProductDetails fails fast with a message asking the caller to query
                // first, and no billing flow is launched.
                if (productDetails == null) {
                    LogUtil.i("startNormalPay productDetails is null");
                    if (listener != null) {
                        listener.onFailed("商品详情为空,请先调用查询");
                    }
                    return;
                }
                BillingFlowParams.ProductDetailsParams productDetailsParam = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build();
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParams(productDetailsParam).setObfuscatedAccountId(callbackInfo).build();
                Object billingResult = mTapTapIAP.launchBillingFlow(mActivity, billingFlowParams, new PurchaseUpdatedListener() {
                    @Override
                    public void onPurchaseUpdated(TapPaymentResult tapPaymentResult, Purchase purchase) {
                        LogUtil.i("onPurchaseUpdated: " + tapPaymentResult.getResponseCode() + ", purchase: " + purchase);
                        // OK with a null purchase falls through to the generic failure branch,
                        // because there is nothing to notify the server about.
                        if (tapPaymentResult.getResponseCode() == TapPaymentResponseCode.OK && purchase != null) {
                            LogUtil.i("支付成功，通知服务端发货");
                            // The listener is told success or failure only from the server's
                            // answer; if the notify is skipped (no notify URL, or the same order
                            // already in flight), the listener is never called.
                            notifyServerPaySuccess(purchase, new OnNotifyServerPaySuccessCallBack() {
                                @Override
                                public void onCallback(boolean isSucc, String orderId) {
                                    if (isSucc) {
                                        if (listener != null) {
                                            listener.onSucceed();
                                        }
                                    } else {
                                        if (listener != null) {
                                            listener.onFailed("支付成功，通知服务端发货失败");
                                        }
                                    }
                                }
                            });
                            // Runs right after the notify request is started, without waiting for
                            // its result. The price must parse as a whole number: "6" reports 6,
                            // while "6.00" throws, is caught, and skips the compliance report.
                            try {
                                int price = Integer.parseInt(productInfo.price);
                                submitPayment(price);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (tapPaymentResult.getResponseCode() == TapPaymentResponseCode.USER_CANCELED) {
                            LogUtil.i("支付取消");
                            if (listener != null) {
                                listener.onCancel();
                            }
                        } else {
                            LogUtil.i("支付失败");
                            if (listener != null) {
                                listener.onFailed("支付失败, code: " + tapPaymentResult.getResponseCode());
                            }
                        }
                    }
                });
                LogUtil.i("startNormalPay result: " + billingResult);
            }
        });
    }

    /**
     * Notifies the server, then in the callback finishes the purchase with TapTap whether isSucc
     * is true or false; the finish result is only logged.
     */
    private static void consumePurchase(final Purchase purchase) {
        notifyServerPaySuccess(purchase, new OnNotifyServerPaySuccessCallBack() {
            @Override
            public void onCallback(boolean isSucc, String orderId) {
                LogUtil.i("notifyServerPaySuccess isSucc: " + isSucc + ", orderId: " + orderId);
                FinishPurchaseParams params = FinishPurchaseParams.newBuilder().setId(purchase.getOrderId()).setPurchaseToken(purchase.getPurchaseToken()).build();
                mTapTapIAP.finishPurchaseAsync(params, new FinishPurchaseResponseListener() {
                    @Override
                    public void onFinishPurchaseResponse(TapPaymentResult tapPaymentResult, Purchase finishedPurchase) {
                        LogUtil.i("finishPurchaseAsync onFinishPurchaseResponse: " + tapPaymentResult.getResponseCode() + ", purchase: " + finishedPurchase);
                    }
                });
            }
        });
    }

    /**
     * Queries purchases that TapTap still holds as unfinished and runs consumePurchase on each; an
     * empty or null list does nothing.
     */
    public static void processUnfinishedPurchase() {
        queryUnfinishedPurchase(new OnQueryUnfinishedPurchaseListener() {
            @Override
            public void onQueryUnfinishedPurchase(List<Purchase> purchases) {
                LogUtil.i("onQueryUnfinishedPurchase: " + purchases);
                if (purchases != null && purchases.size() > 0) {
                    for (Purchase purchase : purchases) {
                        consumePurchase(purchase);
                    }
                }
            }
        });
    }

    /**
     * Sends a GET to the configured notify URL with order_id and purchase_token, and reports true
     * to the listener only when the response body is exactly "1" (case is ignored).
     */
    public static void notifyServerPaySuccess(final Purchase purchase, final OnNotifyServerPaySuccessCallBack listener) {
        // With no notify URL the method returns without calling the listener and without recording
        // the order.
        if (FNConfigTapTap.payNotifyUrl == null) {
            LogUtil.i("充值回调没有配置，请配置充值回调");
            return;
        }
        final String orderId = purchase.getOrderId();
        // A second call for an order whose request has not returned is dropped, and its listener
        // is never called; only the first caller hears the result.
        if (isNotifying(orderId)) {
            LogUtil.i("正在处理相同订单，不重复校验，等待返回结果");
            return;
        }
        final String token = purchase.getPurchaseToken();
        // Recorded before the request starts so a repeated call made during the request sees the
        // order as in flight.
        pendingNotifies.put(orderId, token);
        FNHttp.create().url(FNConfigTapTap.payNotifyUrl).method("GET")
                .beforeRequestAsync(new FNHttpBeforeRequestListener() {
                    @Override
                    public void beforeRequest(FNHttpRequest request) {
                        request.addParam(ORDER_ID, orderId).addParam(PURCHASE_TOKEN, token);
                    }
                })
                .afterRequestAsync(new FNHttpAfterRequestListener() {
                    @Override
                    public FNHttpResponse afterRequest(FNHttpResponse response) {
                        // Cleared before the listener runs, so a later notify for the same order
                        // is allowed again once this one has answered.
                        pendingNotifies.remove(orderId);
                        if ("1".equalsIgnoreCase(response.data)) {
                            listener.onCallback(true, orderId);
                        } else {
                            listener.onCallback(false, orderId);
                        }
                        return response;
                    }
                })
                .exec(mActivity);
    }

    private static boolean isNotifying(String orderId) {
        return pendingNotifies != null && pendingNotifies.size() > 0 && pendingNotifies.containsKey(orderId);
    }

    /**
     * Always answers the listener with a list, never null: an empty list when the IAP client is
     * missing or TapTap returns null.
     */
    public static void queryUnfinishedPurchase(final OnQueryUnfinishedPurchaseListener listener) {
        if (mTapTapIAP == null) {
            LogUtil.i("queryUnfinishedPurchase mTapTapIAP is null");
            if (listener != null) {
                listener.onQueryUnfinishedPurchase(new ArrayList<Purchase>());
            }
            return;
        }
        mTapTapIAP.queryUnfinishedPurchaseAsync(new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(TapPaymentResult tapPaymentResult, List<Purchase> purchases) {
                LogUtil.i("queryUnfinishedPurchase success, purchases.size: " + (purchases == null ? 0 : purchases.size()));
                purchases = purchases == null ? new ArrayList<Purchase>() : purchases;
                listener.onQueryUnfinishedPurchase(purchases);
            }
        });
    }

    /**
     * Looks up a single consumable ("inapp") product. On any failure the listener gets isValid
     * false with a message describing the TapTap response code, plus an empty ProductDetails,
     * except when the IAP client is missing, where it gets null.
     */
    public static void queryProductIdValid(String productId, final OnQueryProductIdValidListener listener) {
        if (mTapTapIAP == null) {
            LogUtil.i("queryProductIdValid mTapTapIAP is null");
            if (listener != null) {
                listener.onQueryProductIdValid(false, "mTapTapIAP is null", null);
            }
            return;
        }
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp").build());
        QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products)
                .build();
        mTapTapIAP.queryProductDetailsAsync(productDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(TapPaymentResult tapPaymentResult, List<ProductDetails> productDetails, List<String> cancelFailedItems) {
                LogUtil.i("queryProductIdValid success");
                ProductDetails productDetail = new ProductDetails();
                boolean isValid = false;
                String desc = "";
                // Only the first entry of the returned list is used when TapTap returns OK.
                if (tapPaymentResult.getResponseCode() == TapPaymentResponseCode.OK && productDetails != null && !productDetails.isEmpty()) {
                    LogUtil.i("queryProductIdValid product is valid");
                    isValid = true;
                    productDetail = productDetails.get(0);
                    LogUtil.i("queryProductIdValid productDetails: " + productDetail.toString());
                    desc = "商品有效，商品描述：" + productDetail.getDescription();
                } else if (tapPaymentResult.getResponseCode() == TapPaymentResponseCode.NETWORK_ERROR) {
                    LogUtil.i("queryProductIdValid network error");
                    desc = "网络错误，请重试";
                } else if (tapPaymentResult.getResponseCode() == TapPaymentResponseCode.ITEM_ALREADY_OWNED) {
                    LogUtil.i("queryProductIdValid item already owned");
                    desc = "当前商品属于非消耗商品且该用户已经拥有，无法重复购买";
                } else if (tapPaymentResult.getResponseCode() == TapPaymentResponseCode.ITEM_UNAVAILABLE) {
                    LogUtil.i("queryProductIdValid item unavailable");
                    desc = "商品已经过期或者已经被下架";
                } else {
                    LogUtil.i("queryProductIdValid other error, code: " + tapPaymentResult.getResponseCode());
                    desc = "其他错误, code: " + tapPaymentResult.getResponseCode();
                }
                if (listener != null) {
                    listener.onQueryProductIdValid(isValid, desc, productDetail);
                }
            }
        });
    }

    public interface OnNotifyServerPaySuccessCallBack {
        void onCallback(boolean isSucc, String orderId);

    }

    public interface OnQueryUnfinishedPurchaseListener {
        void onQueryUnfinishedPurchase(List<Purchase> purchases);
    }

    public interface OnQueryProductIdValidListener {
        void onQueryProductIdValid(boolean isValid, String desc, ProductDetails productDetail);
    }
}
