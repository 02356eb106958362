/** Stand-in for the TapTap SDK's TapTapReview: counts how often the review page was opened. */
package com.taptap.sdk.review;

public final class TapTapReview {
    private static int sOpenCount;

    private TapTapReview() {
    }

    public static void openReview() {
        sOpenCount++;
    }

    /** How many times the review page was opened. */
    public static int getOpenCount() {
        return sOpenCount;
    }

    public static void reset() {
        sOpenCount = 0;
    }
}
