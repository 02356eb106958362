/** Stand-in for the GTS SDK GtsBillboardMsgListener interface. */
package com.gts.sdk.billboard.listener;

public interface GtsBillboardMsgListener {
    void onSucceed(boolean unRead);

    void onFailed(int code, String message);
}
