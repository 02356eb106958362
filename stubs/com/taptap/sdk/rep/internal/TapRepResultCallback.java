/** Stand-in for the TapTap SDK's TapRepResultCallback: the result of opening a url. */
package com.taptap.sdk.rep.internal;

public interface TapRepResultCallback {
    void onRepSuccess();

    void onRepFail(int code, String msg);
}
