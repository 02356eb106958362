/**
 * Stand-in for the TapTap SDK's TapTapLogin: sign-in answered by the player's choice, which a test
 * or run sets with setPlayer, setPlayerCancels or setSignInFails. Fails before TapTapSdk.init.
 */
package com.taptap.sdk.login;

import android.app.Activity;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.UUID;

public final class TapTapLogin {
    // The player's side: who signs in, or that the player cancels, or that sign-in fails.
    private static String sOpenId;
    private static String sUnionId;
    private static String sName;
    private static boolean sCancels;
    private static String sFailMessage;

    private static TapTapAccount sCurrent;

    private TapTapLogin() {
    }

    /** The player who signs in at the next logins. */
    public static void setPlayer(String openId, String unionId, String name) {
        sOpenId = openId;
        sUnionId = unionId;
        sName = name;
        sCancels = false;
        sFailMessage = null;
    }

    /** The player closes the sign-in page: logins answer onCancel. */
    public static void setPlayerCancels() {
        sOpenId = null;
        sCancels = true;
        sFailMessage = null;
    }

    /** Sign-in fails with this message: logins answer onFail. */
    public static void setSignInFails(String message) {
        sOpenId = null;
        sCancels = false;
        sFailMessage = message == null ? "sign-in failed" : message;
    }

    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        if (!TapTapSdk.isInitialized()) {
            callback.onFail(new TapTapException("TapTap SDK is not initialised"));
            return;
        }
        if (sCancels) {
            callback.onCancel();
            return;
        }
        if (sFailMessage != null) {
            callback.onFail(new TapTapException(sFailMessage));
            return;
        }
        if (sOpenId == null) {
            callback.onFail(new TapTapException("no TapTap player to sign in"));
            return;
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""),
                UUID.randomUUID().toString().replace("-", ""));
        sCurrent = new TapTapAccount(sOpenId, sUnionId, sName, token);
        callback.onSuccess(sCurrent);
    }

    public static void logout() {
        sCurrent = null;
    }

    public static TapTapAccount getCurrentTapAccount() {
        return sCurrent;
    }

    public static void reset() {
        sOpenId = null;
        sUnionId = null;
        sName = null;
        sCancels = false;
        sFailMessage = null;
        sCurrent = null;
    }
}
