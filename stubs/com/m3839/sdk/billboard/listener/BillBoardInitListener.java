/** Stand-in for the Hykb SDK BillBoardInitListener interface. */
package com.m3839.sdk.billboard.listener;

public interface BillBoardInitListener {
    void onSucceed();

    void onFailed(int code, String message);
}
