/**
 * Stand-in for the TapTap SDK's TapTapUpdate: a forced update published with publishForceUpdate is
 * shown in a dialog by checkForceUpdate; updateGame shows an update / cancel dialog.
 */
package com.taptap.sdk.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.taptap.sdk.core.TapTapSdk;

public final class TapTapUpdate {
    // The store's side: the version of a published forced update, or null.
    private static String sForcedVersion;

    private TapTapUpdate() {
    }

    /** The store publishes a forced update to this version; null withdraws it. */
    public static void publishForceUpdate(String version) {
        sForcedVersion = version;
    }

    public static void checkForceUpdate() {
        Context context = TapTapSdk.getContext();
        if (context == null) {
            throw new IllegalStateException("TapTap SDK is not initialised");
        }
        if (sForcedVersion == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Update required")
                .setMessage("Version " + sForcedVersion + " must be installed to keep playing.")
                .setPositiveButton("Update", null)
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void updateGame(Activity activity, final TapTapUpdateCallback callback) {
        String message = sForcedVersion == null
                ? "No newer version is published."
                : "Version " + sForcedVersion + " is available.";
        new AlertDialog.Builder(activity)
                .setTitle("Update")
                .setMessage(message)
                .setPositiveButton("Update", null)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .create()
                .show();
    }

    public static void reset() {
        sForcedVersion = null;
    }
}
