/** Stand-in for the TapTap SDK's TapTapAchievementOptions: the achievement settings. */
package com.taptap.sdk.achievement.options;

public class TapTapAchievementOptions {
    private final boolean enableToast;

    public TapTapAchievementOptions(boolean enableToast) {
        this.enableToast = enableToast;
    }
}
