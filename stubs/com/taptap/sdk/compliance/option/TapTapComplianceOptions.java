/** Stand-in for the TapTap SDK's TapTapComplianceOptions: the compliance (anti-addiction) settings. */
package com.taptap.sdk.compliance.option;

public class TapTapComplianceOptions {
    private final boolean showSwitchAccount;
    private final boolean useAgeRange;

    public TapTapComplianceOptions(boolean showSwitchAccount, boolean useAgeRange) {
        this.showSwitchAccount = showSwitchAccount;
        this.useAgeRange = useAgeRange;
    }
}
