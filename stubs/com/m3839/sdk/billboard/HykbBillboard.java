/** Stand-in for the Hykb SDK HykbBillboard class. */
package com.m3839.sdk.billboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.m3839.sdk.billboard.listener.BillBoardInitListener;
import com.m3839.sdk.billboard.listener.BillBoardPanelListener;
import com.m3839.sdk.billboard.listener.BillBoardUnreadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Billboard panel. Messages are posted by the service and stay unread until the panel is
 * opened, which shows them in an AlertDialog and marks them read.
 */
public class HykbBillboard {
    public static final int CODE_NOT_INITIALIZED = 50001;
    public static final int CODE_BAD_ARGUMENT = 50002;
    public static final int CODE_EMPTY_GAME_ID = 50003;

    private static boolean initialized;
    private static final List<String> messages = new ArrayList<>();
    private static int readCount;

    /** Service side: a billboard message the service publishes. */
    public static void postMessage(String message) {
        messages.add(message);
    }

    public static void init(Activity activity, String gameId, int orientation,
                            BillBoardInitListener listener) {
        initialized = false;
        if (activity == null) {
            listener.onFailed(CODE_BAD_ARGUMENT, "activity is null");
        } else if (TextUtils.isEmpty(gameId)) {
            listener.onFailed(CODE_EMPTY_GAME_ID, "gameId is empty");
        } else {
            initialized = true;
            listener.onSucceed();
        }
    }

    public static void loadBillBoardStatus(Activity activity, BillBoardUnreadListener listener) {
        if (!initialized) {
            listener.onFailed(CODE_NOT_INITIALIZED, "billboard is not initialised");
            return;
        }
        listener.onResult(readCount < messages.size());
    }

    public static void openBillBoardPanel(Activity activity, final BillBoardPanelListener listener) {
        if (!initialized) {
            listener.onFailed(CODE_NOT_INITIALIZED, "billboard is not initialised");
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
                listener.onPanelClose();
            }
        });
        dialog.show();
    }

    public static void reset() {
        initialized = false;
        messages.clear();
        readCount = 0;
    }
}
