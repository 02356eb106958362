/** Stand-in for the TapTap SDK's TapPaymentResult: the response code and message of a payment call. */
package com.taptap.payment.protocol.bean;

public class TapPaymentResult {
    private final int responseCode;
    private final String message;

    public TapPaymentResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "TapPaymentResult{code=" + responseCode + ", message=" + message + "}";
    }
}
