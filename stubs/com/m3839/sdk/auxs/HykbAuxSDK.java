/** Stand-in for the Hykb SDK HykbAuxSDK class (force-update module). */
package com.m3839.sdk.auxs;

import android.app.Activity;
import android.text.TextUtils;

import com.m3839.sdk.auxs.listener.HykbV2AuxInitListener;

public class HykbAuxSDK {
    public static final int CODE_BAD_ARGUMENT = 40001;
    public static final int CODE_EMPTY_GAME_ID = 40002;

    private static boolean initialized;
    private static Integer failCode;
    private static String failMessage;

    /** Service side: the module's init fails with this code and message. */
    public static void setInitFailure(int code, String message) {
        failCode = code;
        failMessage = message;
    }

    public static void init(Activity activity, String gameId, int orientation,
                            HykbV2AuxInitListener listener) {
        initialized = false;
        if (activity == null) {
            listener.onFailed(CODE_BAD_ARGUMENT, "activity is null");
        } else if (TextUtils.isEmpty(gameId)) {
            listener.onFailed(CODE_EMPTY_GAME_ID, "gameId is empty");
        } else if (failCode != null) {
            listener.onFailed(failCode, failMessage);
        } else {
            initialized = true;
            listener.onSucceed();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void reset() {
        initialized = false;
        failCode = null;
        failMessage = null;
    }
}
