/** Stand-in for the cloud-archive SDK CloudArchiveManager singleton. */
package com.xmaq.cloudarchive.manage;

import android.content.Context;
import android.text.TextUtils;

import com.xmaq.cloudarchive.bean.CloudArchiveData;
import com.xmaq.cloudarchive.listener.ReadCloudArchivesListener;
import com.xmaq.cloudarchive.listener.RemoveCloudArchivesListener;
import com.xmaq.cloudarchive.listener.SaveCloudArchivesListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Archives kept in memory. Every call fails with a code until initAppIdAndKey succeeded.
 * Saving generates a save id; the archive's file_url is the archiveFile path it was saved with.
 */
public enum CloudArchiveManager {
    INSTANCE;

    public static final int CODE_NOT_INITIALIZED = 60001;
    public static final int CODE_EMPTY_APP_CONFIG = 60002;
    public static final int CODE_WRONG_APP_CONFIG = 60003;
    public static final int CODE_EMPTY_UID = 60004;
    public static final int CODE_NO_DATA = 60005;
    public static final int CODE_EMPTY_SAVE_ID = 60006;
    public static final int CODE_UNKNOWN_SAVE_ID = 60007;
    public static final int CODE_BAD_JSON = 60008;

    private static int initCode = CODE_NOT_INITIALIZED;
    private static String initMessage = "initAppIdAndKey not called";
    // The service side: the one app id / key pair it knows. Null means it accepts any pair.
    private static String serviceAppId;
    private static String serviceAppKey;
    private static final List<CloudArchiveData> archives = new ArrayList<>();
    private static int nextSaveId = 1;

    /** Service side: the app id and key the archive service expects. */
    public static void setServiceApp(String appId, String appKey) {
        serviceAppId = appId;
        serviceAppKey = appKey;
    }

    public void initAppIdAndKey(Context context, String appId, String appKey) {
        if (context == null) {
            initCode = CODE_EMPTY_APP_CONFIG;
            initMessage = "context is null";
        } else if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            initCode = CODE_EMPTY_APP_CONFIG;
            initMessage = "appId or appKey is empty";
        } else if ((serviceAppId != null && !serviceAppId.equals(appId))
                || (serviceAppKey != null && !serviceAppKey.equals(appKey))) {
            initCode = CODE_WRONG_APP_CONFIG;
            initMessage = "appId/appKey not accepted by the service";
        } else {
            initCode = 0;
            initMessage = null;
        }
    }

    public void saveArchive(CloudArchiveData data, SaveCloudArchivesListener listener) {
        int error = precheck(data);
        if (error != 0) {
            listener.onFailed(error, messageFor(error));
            return;
        }
        CloudArchiveData stored = new CloudArchiveData();
        stored.setUid(data.getUid());
        stored.setRoleId(emptyIfNull(data.getRoleId()));
        stored.setCustomData(emptyIfNull(data.getCustomData()));
        stored.setCustomName(emptyIfNull(data.getCustomName()));
        stored.setArchiveFile(emptyIfNull(data.getArchiveFile()));
        String saveId = String.valueOf(nextSaveId++);
        stored.setSaveId(saveId);
        archives.add(stored);
        listener.onSuccess(saveId);
    }

    /** Answers a JSON array of the caller's archives, narrowed by saveId and roleId when set. */
    public void readArchive(CloudArchiveData data, ReadCloudArchivesListener listener) {
        int error = precheck(data);
        if (error != 0) {
            listener.onFailed(error, messageFor(error));
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (CloudArchiveData archive : archives) {
                if (!matches(archive, data)) {
                    continue;
                }
                JSONObject object = new JSONObject();
                object.put("save_id", archive.getSaveId());
                object.put("file_url", archive.getArchiveFile());
                object.put("name", archive.getCustomName());
                object.put("custom_data", archive.getCustomData());
                object.put("uid", archive.getUid());
                object.put("role_id", archive.getRoleId());
                array.put(object);
            }
        } catch (JSONException e) {
            listener.onFailed(CODE_BAD_JSON, e.getMessage());
            return;
        }
        listener.onSuccess(array.toString());
    }

    /** Removes the caller's archive with the given saveId (and roleId when set). */
    public void removeArchive(CloudArchiveData data, RemoveCloudArchivesListener listener) {
        int error = precheck(data);
        if (error != 0) {
            listener.onFailed(error, messageFor(error));
            return;
        }
        if (TextUtils.isEmpty(data.getSaveId())) {
            listener.onFailed(CODE_EMPTY_SAVE_ID, "saveId is empty");
            return;
        }
        Iterator<CloudArchiveData> it = archives.iterator();
        while (it.hasNext()) {
            if (matches(it.next(), data)) {
                it.remove();
                listener.onSuccess();
                return;
            }
        }
        listener.onFailed(CODE_UNKNOWN_SAVE_ID, "unknown saveId: " + data.getSaveId());
    }

    private static int precheck(CloudArchiveData data) {
        if (initCode != 0) {
            return initCode;
        }
        if (data == null) {
            return CODE_NO_DATA;
        }
        if (TextUtils.isEmpty(data.getUid())) {
            return CODE_EMPTY_UID;
        }
        return 0;
    }

    private static String messageFor(int code) {
        if (code == initCode) {
            return initMessage;
        }
        return code == CODE_NO_DATA ? "data is null" : "uid is empty";
    }

    private static boolean matches(CloudArchiveData archive, CloudArchiveData query) {
        if (!archive.getUid().equals(query.getUid())) {
            return false;
        }
        if (!TextUtils.isEmpty(query.getSaveId()) && !query.getSaveId().equals(archive.getSaveId())) {
            return false;
        }
        return TextUtils.isEmpty(query.getRoleId()) || query.getRoleId().equals(archive.getRoleId());
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    public static void reset() {
        initCode = CODE_NOT_INITIALIZED;
        initMessage = "initAppIdAndKey not called";
        serviceAppId = null;
        serviceAppKey = null;
        archives.clear();
        nextSaveId = 1;
    }
}
