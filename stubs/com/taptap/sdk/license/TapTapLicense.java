/**
 * Stand-in for the TapTap SDK's TapTapLicense: the licence check always refuses (a dialog that
 * can't be cancelled says the game is not purchased, and its button ends the game); DLC purchases
 * succeed only for a sku the test paid with payDLC, and a query error is set with
 * setQueryErrorCode.
 */
package com.taptap.sdk.license;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TapTapLicense {
    private static final int QUERY_OK = 0;
    private static final int PURCHASE_SUCCESS = 1;
    private static final int PURCHASE_NOT_PAID = 0;

    private static TapTapLicenseCallback sLicenseCallback;
    private static TapTapDLCCallback sDLCCallback;
    private static final Set<String> sOwned = new HashSet<>();
    // The player's side: skus paid for their next purchase, and a query error code (0 = none).
    private static final Set<String> sPaid = new HashSet<>();
    private static int sQueryErrorCode = QUERY_OK;

    private TapTapLicense() {
    }

    /** The player pays for the next purchase of this sku. */
    public static void payDLC(String sku) {
        sPaid.add(sku);
    }

    /** DLC queries answer this error code (e.g. 1 = TapTap client missing); 0 answers normally. */
    public static void setQueryErrorCode(int code) {
        sQueryErrorCode = code;
    }

    public static void registerLicenseCallback(TapTapLicenseCallback callback) {
        sLicenseCallback = callback;
    }

    public static void checkLicense(Activity activity) {
        // Never calls onLicenseSuccess: the game is always unpurchased here, and the one way out
        // of the dialog ends the game.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("TapTap")
                .setMessage("This game has not been purchased.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void registerDLCCallback(TapTapDLCCallback callback) {
        sDLCCallback = callback;
    }

    public static void queryDLC(Activity activity, List<String> skus) {
        if (sDLCCallback == null) {
            return;
        }
        HashMap<String, Integer> details = new HashMap<>();
        if (sQueryErrorCode != QUERY_OK) {
            sDLCCallback.onQueryResult(sQueryErrorCode, details);
            return;
        }
        if (skus != null) {
            for (String sku : skus) {
                details.put(sku, sOwned.contains(sku) ? 1 : 0);
            }
        }
        sDLCCallback.onQueryResult(QUERY_OK, details);
    }

    public static void purchaseDLC(Activity activity, final String sku) {
        int status = PURCHASE_NOT_PAID;
        if (sPaid.remove(sku)) {
            sOwned.add(sku);
            status = PURCHASE_SUCCESS;
        }
        // The purchase page answers later, on the main thread, as the store's UI would.
        final TapTapDLCCallback callback = sDLCCallback;
        final int result = status;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onPurchaseResult(sku, result);
                }
            });
        }
    }

    public static void reset() {
        sLicenseCallback = null;
        sDLCCallback = null;
        sOwned.clear();
        sPaid.clear();
        sQueryErrorCode = QUERY_OK;
    }
}
