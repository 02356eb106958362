/** Stand-in for the GTS SDK GtsActivationCodeListener interface. */
package com.gts.sdk.code.listener;

public interface GtsActivationCodeListener {
    void onSucceed();

    void onFailed(int code, String message);
}
