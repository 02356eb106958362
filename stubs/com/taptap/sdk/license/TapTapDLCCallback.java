/** Stand-in for the TapTap SDK's TapTapDLCCallback: receives DLC query and purchase results. */
package com.taptap.sdk.license;

import java.util.HashMap;

public interface TapTapDLCCallback {
    void onQueryResult(int errorCode, HashMap<String, Integer> skuDetails);

    void onPurchaseResult(String sku, int status);
}
