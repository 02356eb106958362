/** Stand-in for the Hykb SDK BillBoardPanelListener interface. */
package com.m3839.sdk.billboard.listener;

public interface BillBoardPanelListener {
    void onPanelClose();

    void onFailed(int code, String message);
}
