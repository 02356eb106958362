/** Stand-in for the GTS SDK GtsCore class. */
package com.gts.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.gts.sdk.core.listener.GtsInitListener;

/**
 * Holds whether the GTS core is initialised. Other GTS stand-ins ask {@link #isInitialized()}
 * and fail with {@link #CODE_NOT_INITIALIZED} before a successful init.
 */
public class GtsCore {
    public static final int CODE_NOT_INITIALIZED = 10001;
    public static final int CODE_BAD_OPTIONS = 10002;
    public static final int CODE_EMPTY_GAME_ID = 10003;
    public static final int CODE_EMPTY_KEY = 10004;
    public static final int CODE_UNKNOWN_GAME = 10005;
    public static final int CODE_WRONG_KEY = 10006;

    private static boolean initialized;
    // The service side: the one game id / key pair it knows. Null means it accepts any pair.
    private static String serviceGameId;
    private static String serviceKey;

    /** Service side: the game id and key the GTS service expects. */
    public static void setServiceGame(String gameId, String key) {
        serviceGameId = gameId;
        serviceKey = key;
    }

    public static void init(Context context, GtsCoreOptions opts, GtsInitListener listener) {
        int code = 0;
        String message = null;
        if (opts == null || (context == null && opts.getContext() == null)) {
            code = CODE_BAD_OPTIONS;
            message = "options or context missing";
        } else if (TextUtils.isEmpty(opts.getGameId())) {
            code = CODE_EMPTY_GAME_ID;
            message = "gameId is empty";
        } else if (TextUtils.isEmpty(opts.getKey())) {
            code = CODE_EMPTY_KEY;
            message = "key is empty";
        } else if (serviceGameId != null && !serviceGameId.equals(opts.getGameId())) {
            code = CODE_UNKNOWN_GAME;
            message = "unknown gameId: " + opts.getGameId();
        } else if (serviceKey != null && !serviceKey.equals(opts.getKey())) {
            code = CODE_WRONG_KEY;
            message = "key does not match gameId " + opts.getGameId();
        }
        if (code != 0) {
            initialized = false;
            if (listener != null) {
                listener.onFailed(code, message);
            }
            return;
        }
        initialized = true;
        if (listener != null) {
            listener.onSucceed();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void reset() {
        initialized = false;
        serviceGameId = null;
        serviceKey = null;
    }
}
