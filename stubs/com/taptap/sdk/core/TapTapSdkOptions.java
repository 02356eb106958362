/** Stand-in for the TapTap SDK's TapTapSdkOptions: the client id, token, region and display settings. */
package com.taptap.sdk.core;

public class TapTapSdkOptions {
    private final String clientId;
    private final String clientToken;
    private final int region;
    private boolean enableLog;
    private int screenOrientation;

    public TapTapSdkOptions(String clientId, String clientToken, int region) {
        this.clientId = clientId;
        this.clientToken = clientToken;
        this.region = region;
    }

    /**
     * Only stored in this stub and never read, whereas the SDK uses it to turn its logging on.
     */
    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public String getClientId() {
        return clientId;
    }
}
