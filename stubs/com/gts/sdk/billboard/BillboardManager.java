/** Stand-in for the GTS SDK BillboardManager class. */
package com.gts.sdk.billboard;

import com.gts.sdk.core.GtsCore;

public class BillboardManager {
    private static final BillboardManager INSTANCE = new BillboardManager();
    private static boolean enabled;

    private BillboardManager() {
    }

    public static BillboardManager getInstance() {
        return INSTANCE;
    }

    /** Service side: the billboard is switched on for this game even without messages. */
    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /** False before GtsCore init; otherwise true when switched on or a message exists. */
    public boolean isBillboardEnable() {
        return GtsCore.isInitialized() && (enabled || GtsBillboard.hasMessages());
    }

    public static void reset() {
        enabled = false;
    }
}
