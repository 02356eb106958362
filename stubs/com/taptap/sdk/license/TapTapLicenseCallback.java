/** Stand-in for the TapTap SDK's TapTapLicenseCallback: told when the licence check passes. */
package com.taptap.sdk.license;

public interface TapTapLicenseCallback {
    void onLicenseSuccess();
}
