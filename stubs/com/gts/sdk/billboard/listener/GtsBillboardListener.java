/** Stand-in for the GTS SDK GtsBillboardListener interface. */
package com.gts.sdk.billboard.listener;

public interface GtsBillboardListener {
    void onClose();

    void onFailed(int code, String message);
}
