/**
 * Stand-in for the TapTap SDK's TapTapAchievement: achievements defined with defineAchievement;
 * unlock sets the steps to the total, increment adds steps up to the total.
 */
package com.taptap.sdk.achievement;

import android.app.AlertDialog;
import android.content.Context;

import com.taptap.sdk.core.TapTapSdk;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TapTapAchievement {
    private static final int SUCCESS = 0;
    private static final int ERROR_UNKNOWN_ID = 1;
    private static final int ERROR_BAD_STEPS = 2;

    private static final class Entry {
        final String id;
        final String name;
        final TapTapAchievementType type;
        final int totalSteps;
        int steps;

        Entry(String id, String name, TapTapAchievementType type, int totalSteps) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.totalSteps = totalSteps;
        }
    }

    // The game's side on TapTap: the achievements defined for the game.
    private static final Map<String, Entry> sEntries = new LinkedHashMap<>();
    private static TapAchievementCallback sCallback;
    private static boolean sToastEnabled = true;

    private TapTapAchievement() {
    }

    /** Defines an achievement of the game, with no steps made yet. */
    public static void defineAchievement(String id, String name, TapTapAchievementType type, int totalSteps) {
        sEntries.put(id, new Entry(id, name, type, Math.max(1, totalSteps)));
    }

    public static void registerCallback(TapAchievementCallback callback) {
        sCallback = callback;
    }

    public static void unlock(String id) {
        Entry entry = sEntries.get(id);
        if (entry == null) {
            fail(id, ERROR_UNKNOWN_ID, "unknown achievement: " + id);
            return;
        }
        entry.steps = entry.totalSteps;
        succeed(entry);
    }

    public static void increment(String id, int steps) {
        Entry entry = sEntries.get(id);
        if (entry == null) {
            fail(id, ERROR_UNKNOWN_ID, "unknown achievement: " + id);
            return;
        }
        if (steps <= 0) {
            fail(id, ERROR_BAD_STEPS, "steps must be positive: " + steps);
            return;
        }
        entry.steps = (int) Math.min((long) entry.totalSteps, (long) entry.steps + steps);
        succeed(entry);
    }

    /**
     * The flag is only stored here: this stub never shows a toast on unlock or increment, whereas
     * the SDK shows one while it is enabled.
     */
    public static void setToastEnable(boolean enable) {
        sToastEnabled = enable;
    }

    public static boolean isToastEnabled() {
        return sToastEnabled;
    }

    /**
     * Shows a plain AlertDialog listing each achievement's steps in place of the SDK's
     * achievements page, and throws unless init has given a context.
     */
    public static void showAchievements() {
        Context context = TapTapSdk.getContext();
        if (context == null) {
            throw new IllegalStateException("TapTap SDK is not initialised");
        }
        StringBuilder sb = new StringBuilder();
        for (Entry e : sEntries.values()) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(e.name).append(" (").append(e.type).append("): ")
                    .append(e.steps).append('/').append(e.totalSteps);
        }
        new AlertDialog.Builder(context)
                .setTitle("Achievements")
                .setMessage(sb.length() == 0 ? "No achievements." : sb.toString())
                .setPositiveButton("OK", null)
                .create()
                .show();
    }

    public static void reset() {
        sEntries.clear();
        sCallback = null;
        sToastEnabled = true;
    }

    private static void succeed(Entry entry) {
        if (sCallback != null) {
            sCallback.onAchievementSuccess(SUCCESS,
                    new TapTapAchievementResult(entry.id, entry.name, entry.type, entry.steps));
        }
    }

    private static void fail(String id, int code, String message) {
        if (sCallback != null) {
            sCallback.onAchievementFailure(id, code, message);
        }
    }
}
