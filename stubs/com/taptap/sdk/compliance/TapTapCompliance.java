/**
 * Stand-in for the TapTap SDK's TapTapCompliance: startup answers 500 (not restricted) unless a
 * restriction code is set with setRestriction; payments are checked against a limit set with
 * setPaymentLimit and the amounts submitted so far.
 */
package com.taptap.sdk.compliance;

import android.app.Activity;

import com.taptap.sdk.compliance.bean.CheckPaymentResult;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.HashMap;
import java.util.Map;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

public final class TapTapCompliance {
    private static final int NOT_RESTRICTED = 500;

    private static TapTapComplianceCallback sCallback;
    // The player's side: a restriction code (0 = none) and a payment limit in cents (-1 = none).
    private static int sRestrictionCode;
    private static long sPaymentLimit = -1;
    private static long sSubmitted;

    private TapTapCompliance() {
    }

    /** The restriction the player is under, e.g. 1030, 1050, 9002, 1000; 0 removes it. */
    public static void setRestriction(int code) {
        sRestrictionCode = code;
    }

    /** The payment limit in cents for the player; a negative value removes it. */
    public static void setPaymentLimit(long limitInCents) {
        sPaymentLimit = limitInCents;
    }

    public static void registerComplianceCallback(TapTapComplianceCallback callback) {
        sCallback = callback;
    }

    public static void startup(Activity activity, String userIdentifier) {
        if (sCallback == null) {
            return;
        }
        int code = sRestrictionCode != 0 ? sRestrictionCode : NOT_RESTRICTED;
        sCallback.onComplianceResult(code, new HashMap<String, Object>());
    }

    public static void checkPaymentLimit(Activity activity, int amountInCents, TapTapCallback<CheckPaymentResult> callback) {
        if (amountInCents < 0) {
            callback.onFail(new TapTapException("invalid amount: " + amountInCents));
            return;
        }
        if (sPaymentLimit >= 0 && sSubmitted + amountInCents > sPaymentLimit) {
            long left = Math.max(0, sPaymentLimit - sSubmitted);
            callback.onSuccess(new CheckPaymentResult(false,
                    "payment limit reached: " + amountInCents + " requested, " + left + " of " + sPaymentLimit + " left"));
            return;
        }
        callback.onSuccess(new CheckPaymentResult(true, "payment allowed"));
    }

    public static void submitPayment(int amountInCents, TapTapCallback<JsonElement> callback) {
        if (amountInCents <= 0) {
            callback.onFail(new TapTapException("invalid amount: " + amountInCents));
            return;
        }
        sSubmitted += amountInCents;
        Map<String, JsonElement> body = new HashMap<>();
        body.put("amount", JsonElementKt.JsonPrimitive(amountInCents));
        body.put("total", JsonElementKt.JsonPrimitive(sSubmitted));
        callback.onSuccess(new JsonObject(body));
    }

    /** The amount in cents submitted so far. */
    public static long getSubmittedTotal() {
        return sSubmitted;
    }

    public static void reset() {
        sCallback = null;
        sRestrictionCode = 0;
        sPaymentLimit = -1;
        sSubmitted = 0;
    }
}
