/** Stand-in for the GTS SDK GtsCode class. */
package com.gts.sdk.code;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.gts.sdk.code.listener.GtsActivationCodeListener;
import com.gts.sdk.code.listener.GtsGiftCodeListener;
import com.gts.sdk.code.listener.GtsGiftCodeRecordListener;
import com.gts.sdk.core.GtsCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Gift and activation codes. The service side is played by {@link #addGiftCode} and
 * {@link #addActivationCode}: each known code succeeds once, for any device.
 */
public class GtsCode {
    public static final int CODE_EMPTY_DEVICE_ID = 20001;
    public static final int CODE_EMPTY_CODE = 20002;
    public static final int CODE_UNKNOWN_CODE = 20003;
    public static final int CODE_ALREADY_USED = 20004;
    public static final int CODE_DEVICE_NOT_ACTIVATED = 20005;
    public static final int CODE_CANCELLED = 20006;

    // gift code -> gift name, as known to the service
    private static final Map<String, String> giftCodes = new HashMap<>();
    private static final Set<String> activationCodes = new HashSet<>();
    private static final Set<String> usedCodes = new HashSet<>();
    private static final Set<String> activatedDevices = new HashSet<>();
    // device id -> gift codes it redeemed, in order
    private static final Map<String, List<String>> giftRecords = new HashMap<>();

    /** Service side: a gift code the service knows, and the gift it grants. */
    public static void addGiftCode(String code, String giftName) {
        giftCodes.put(code, giftName);
    }

    /** Service side: an activation code the service knows. */
    public static void addActivationCode(String code) {
        activationCodes.add(code);
    }

    public static void useGiftCode(String deviceId, String code, GtsGiftCodeListener listener) {
        int error = checkCode(deviceId, code, giftCodes.containsKey(code));
        if (error != 0) {
            listener.onFailed(error, message(error, code));
            return;
        }
        usedCodes.add(code);
        List<String> records = giftRecords.get(deviceId);
        if (records == null) {
            records = new ArrayList<>();
            giftRecords.put(deviceId, records);
        }
        records.add(code);
        listener.onSucceed(giftCodes.get(code));
    }

    public static void useActivationCode(String deviceId, String code, GtsActivationCodeListener listener) {
        int error = checkCode(deviceId, code, activationCodes.contains(code));
        if (error != 0) {
            listener.onFailed(error, message(error, code));
            return;
        }
        usedCodes.add(code);
        activatedDevices.add(deviceId);
        listener.onSucceed();
    }

    /** 0 when the code may be used: a device id, a non-empty code the service knows, not used yet. */
    private static int checkCode(String deviceId, String code, boolean known) {
        int error = precheck(deviceId);
        if (error == 0 && TextUtils.isEmpty(code)) {
            error = CODE_EMPTY_CODE;
        }
        if (error == 0 && !known) {
            error = CODE_UNKNOWN_CODE;
        }
        if (error == 0 && usedCodes.contains(code)) {
            error = CODE_ALREADY_USED;
        }
        return error;
    }

    /** Succeeds when the device has been activated by an activation code. */
    public static void checkDevice(String deviceId, GtsActivationCodeListener listener) {
        int error = precheck(deviceId);
        if (error == 0 && !activatedDevices.contains(deviceId)) {
            error = CODE_DEVICE_NOT_ACTIVATED;
        }
        if (error != 0) {
            listener.onFailed(error, message(error, null));
            return;
        }
        listener.onSucceed();
    }

    public static void giftCodeRecordList(String deviceId, GtsGiftCodeRecordListener listener) {
        int error = precheck(deviceId);
        if (error != 0) {
            listener.onFailed(error, message(error, null));
            return;
        }
        List<String> records = giftRecords.get(deviceId);
        listener.onSucceed(records == null ? new ArrayList<String>() : new ArrayList<>(records));
    }

    public static void useGiftCodeWithDialog(Activity activity, final String deviceId,
                                             final GtsGiftCodeListener listener) {
        int error = precheck(deviceId);
        if (error != 0) {
            listener.onFailed(error, message(error, null));
            return;
        }
        showCodeDialog(activity, "Gift code", new CodeAction() {
            @Override
            public void onCode(String code) {
                useGiftCode(deviceId, code, listener);
            }

            @Override
            public void onCancel() {
                listener.onFailed(CODE_CANCELLED, message(CODE_CANCELLED, null));
            }
        });
    }

    public static void useActivationCodeWithDialog(Activity activity, final String deviceId,
                                                   final GtsActivationCodeListener listener) {
        int error = precheck(deviceId);
        if (error != 0) {
            listener.onFailed(error, message(error, null));
            return;
        }
        showCodeDialog(activity, "Activation code", new CodeAction() {
            @Override
            public void onCode(String code) {
                useActivationCode(deviceId, code, listener);
            }

            @Override
            public void onCancel() {
                listener.onFailed(CODE_CANCELLED, message(CODE_CANCELLED, null));
            }
        });
    }

    private interface CodeAction {
        void onCode(String code);

        void onCancel();
    }

    /**
     * An AlertDialog with one EditText. BUTTON_POSITIVE passes the typed text on unchanged;
     * BUTTON_NEGATIVE, back or touching outside reports a cancel.
     */
    private static void showCodeDialog(Activity activity, String title, final CodeAction action) {
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setView(input);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                action.onCode(input.getText().toString());
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                action.onCancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                action.onCancel();
            }
        });
        builder.create().show();
    }

    private static int precheck(String deviceId) {
        if (!GtsCore.isInitialized()) {
            return GtsCore.CODE_NOT_INITIALIZED;
        }
        if (TextUtils.isEmpty(deviceId)) {
            return CODE_EMPTY_DEVICE_ID;
        }
        return 0;
    }

    private static String message(int error, String code) {
        switch (error) {
            case GtsCore.CODE_NOT_INITIALIZED:
                return "GtsCore is not initialised";
            case CODE_EMPTY_DEVICE_ID:
                return "deviceId is empty";
            case CODE_EMPTY_CODE:
                return "code is empty";
            case CODE_UNKNOWN_CODE:
                return "unknown code: " + code;
            case CODE_ALREADY_USED:
                return "code already used: " + code;
            case CODE_DEVICE_NOT_ACTIVATED:
                return "device is not activated";
            case CODE_CANCELLED:
                return "cancelled by user";
            default:
                return "error " + error;
        }
    }

    public static void reset() {
        giftCodes.clear();
        activationCodes.clear();
        usedCodes.clear();
        activatedDevices.clear();
        giftRecords.clear();
    }
}
