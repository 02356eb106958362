/** Stand-in for the GTS SDK GtsBillboard class. */
package com.gts.sdk.billboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.gts.sdk.billboard.listener.GtsBillboardListener;
import com.gts.sdk.billboard.listener.GtsBillboardMsgListener;
import com.gts.sdk.core.GtsCore;

import java.util.ArrayList;
import java.util.List;

/**
 * Billboard messages posted by the service. Each message is unread until the billboard is
 * opened; opening shows them all in an AlertDialog and marks them read.
 */
public class GtsBillboard {
    public static final int CODE_NOT_ENABLED = 30001;

    private static final List<String> messages = new ArrayList<>();
    private static int readCount;

    /** Service side: a billboard message the service publishes. */
    public static void postMessage(String message) {
        messages.add(message);
    }

    static boolean hasMessages() {
        return !messages.isEmpty();
    }

    public static void getBillboardMsg(GtsBillboardMsgListener listener) {
        if (!GtsCore.isInitialized()) {
            listener.onFailed(GtsCore.CODE_NOT_INITIALIZED, "GtsCore is not initialised");
            return;
        }
        listener.onSucceed(readCount < messages.size());
    }

    public static void openBillboard(Activity activity, final GtsBillboardListener listener) {
        if (!GtsCore.isInitialized()) {
            listener.onFailed(GtsCore.CODE_NOT_INITIALIZED, "GtsCore is not initialised");
            return;
        }
        if (!BillboardManager.getInstance().isBillboardEnable()) {
            listener.onFailed(CODE_NOT_ENABLED, "billboard is not enabled");
            return;
        }
        readCount = messages.size();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Billboard")
                .setMessage(TextUtils.join("\n\n", messages))
                .setPositiveButton("Close", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onClose();
            }
        });
        dialog.show();
    }

    public static void reset() {
        messages.clear();
        readCount = 0;
    }
}
