/** Stand-in for the GTS SDK GtsGiftCodeRecordListener interface. */
package com.gts.sdk.code.listener;

import java.util.List;

public interface GtsGiftCodeRecordListener {
    void onSucceed(List<String> codeList);

    void onFailed(int code, String message);
}
