/** Stand-in for the Hykb SDK BillBoardUnreadListener interface. */
package com.m3839.sdk.billboard.listener;

public interface BillBoardUnreadListener {
    void onResult(boolean unRead);

    void onFailed(int code, String message);
}
