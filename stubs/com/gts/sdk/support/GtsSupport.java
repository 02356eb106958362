/** Stand-in for the GTS SDK GtsSupport class. */
package com.gts.sdk.support;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer-support page. openSupport throws IllegalStateException until initSDK has been given
 * a non-empty game id, channel and secret; each successful open records the uid.
 */
public class GtsSupport {
    private static boolean initialized;
    private static String initError = "initSDK not called";
    private static final List<String> openedUids = new ArrayList<>();

    public static void initSDK(Activity activity, String gameId, int orientation, String channel,
                               String secret) {
        if (activity == null) {
            initError = "activity is null";
        } else if (TextUtils.isEmpty(gameId)) {
            initError = "gameId is empty";
        } else if (TextUtils.isEmpty(channel)) {
            initError = "channel is empty";
        } else if (TextUtils.isEmpty(secret)) {
            initError = "secret is empty";
        } else {
            initError = null;
        }
        initialized = initError == null;
    }

    public static void openSupport(String uid) {
        if (!initialized) {
            throw new IllegalStateException("GtsSupport not initialised: " + initError);
        }
        openedUids.add(uid);
    }

    /** The uids the support page was opened for, oldest first. */
    public static List<String> getOpenedUids() {
        return new ArrayList<>(openedUids);
    }

    public static void reset() {
        initialized = false;
        initError = "initSDK not called";
        openedUids.clear();
    }
}
