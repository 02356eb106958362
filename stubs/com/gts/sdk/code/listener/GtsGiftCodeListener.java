/** Stand-in for the GTS SDK GtsGiftCodeListener interface. */
package com.gts.sdk.code.listener;

public interface GtsGiftCodeListener {
    void onSucceed(String giftName);

    void onFailed(int code, String message);
}
