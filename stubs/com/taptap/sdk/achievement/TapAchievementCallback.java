/** Stand-in for the TapTap SDK's TapAchievementCallback: receives achievement updates. */
package com.taptap.sdk.achievement;

public interface TapAchievementCallback {
    void onAchievementSuccess(int code, TapTapAchievementResult result);

    void onAchievementFailure(String achievementId, int errorCode, String errorMessage);
}
