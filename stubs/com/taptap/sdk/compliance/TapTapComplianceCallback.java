/** Stand-in for the TapTap SDK's TapTapComplianceCallback: receives the compliance (anti-addiction) result. */
package com.taptap.sdk.compliance;

import java.util.Map;

public interface TapTapComplianceCallback {
    void onComplianceResult(int code, Map<String, ?> result);
}
