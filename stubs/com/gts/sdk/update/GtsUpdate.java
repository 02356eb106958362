/** Stand-in for the GTS SDK GtsUpdate class. */
package com.gts.sdk.update;

import android.app.Activity;

import com.gts.sdk.core.GtsCore;
import com.gts.sdk.update.listener.GtsUpdateListener;

public class GtsUpdate {
    public static final int ACTION_NO_UPDATE = 120000;
    public static final int ACTION_FORCE_UPDATE = 120001;
    public static final int ACTION_NOT_CHECKED = 120002;

    private static boolean forceUpdate;

    /** Service side: the service demands a forced update. */
    public static void setForceUpdate(boolean force) {
        forceUpdate = force;
    }

    /** Answers ACTION_NOT_CHECKED before GtsCore init, else forced or no update. */
    public static void checkUpdate(Activity activity, GtsUpdateListener listener) {
        int action;
        if (!GtsCore.isInitialized()) {
            action = ACTION_NOT_CHECKED;
        } else {
            action = forceUpdate ? ACTION_FORCE_UPDATE : ACTION_NO_UPDATE;
        }
        listener.onResult(action);
    }

    public static void reset() {
        forceUpdate = false;
    }
}
