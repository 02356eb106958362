/** Stand-in for the Hykb SDK HykbV2AuxInitListener interface. */
package com.m3839.sdk.auxs.listener;

public interface HykbV2AuxInitListener {
    void onSucceed();

    void onFailed(int code, String message);
}
