/** Stand-in for the TapTap SDK's TapTapAchievementResult: an achievement and its current steps. */
package com.taptap.sdk.achievement;

public class TapTapAchievementResult {
    private final String achievementId;
    private final String achievementName;
    private final TapTapAchievementType achievementType;
    private final int currentSteps;

    public TapTapAchievementResult(String achievementId, String achievementName,
                                   TapTapAchievementType achievementType, int currentSteps) {
        this.achievementId = achievementId;
        this.achievementName = achievementName;
        this.achievementType = achievementType;
        this.currentSteps = currentSteps;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getAchievementName() {
        return achievementName;
    }

    public TapTapAchievementType getAchievementType() {
        return achievementType;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }

    @Override
    public String toString() {
        return "TapTapAchievementResult{" + achievementId + ", " + achievementName + ", "
                + achievementType + ", " + currentSteps + "}";
    }
}
