/** Stand-in for the GTS SDK GtsUpdateListener interface. */
package com.gts.sdk.update.listener;

public interface GtsUpdateListener {
    void onResult(int action);
}
