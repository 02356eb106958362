/** Stand-in for the TapTap SDK's TapPaymentResponseCode: the response codes of payment calls. */
package com.taptap.payment.protocol.bean;

public final class TapPaymentResponseCode {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int ITEM_UNAVAILABLE = 3;
    public static final int ITEM_ALREADY_OWNED = 4;
    public static final int ERROR = 5;

    private TapPaymentResponseCode() {
    }
}
