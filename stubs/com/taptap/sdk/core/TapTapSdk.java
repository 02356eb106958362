/** Stand-in for the TapTap SDK's TapTapSdk: records that the SDK was initialised, with which client id and context. */
package com.taptap.sdk.core;

import android.content.Context;

import com.taptap.sdk.achievement.options.TapTapAchievementOptions;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;

public final class TapTapSdk {
    private static Context sContext;
    private static TapTapSdkOptions sOptions;

    private TapTapSdk() {
    }

    public static void init(Context context, TapTapSdkOptions options,
                            TapTapComplianceOptions complianceOptions,
                            TapTapAchievementOptions achievementOptions) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (options == null || options.getClientId() == null || options.getClientId().isEmpty()) {
            throw new IllegalArgumentException("clientId is empty");
        }
        sContext = context;
        sOptions = options;
    }

    public static boolean isInitialized() {
        return sOptions != null;
    }

    /** The context given to init (used by the other stand-ins for their dialogs), or null. */
    public static Context getContext() {
        return sContext;
    }

    public static void reset() {
        sContext = null;
        sOptions = null;
    }
}
