/** Stand-in for the GTS SDK GtsInitListener interface. */
package com.gts.sdk.core.listener;

public interface GtsInitListener {
    void onSucceed();

    void onFailed(int code, String message);
}
