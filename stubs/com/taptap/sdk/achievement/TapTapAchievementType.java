/** Stand-in for the TapTap SDK's TapTapAchievementType: the kind of an achievement. */
package com.taptap.sdk.achievement;

public enum TapTapAchievementType {
    NORMAL,
    PLATINUM
}
