/** Stand-in for the cloud-archive SDK SaveCloudArchivesListener interface. */
package com.xmaq.cloudarchive.listener;

public interface SaveCloudArchivesListener {
    void onSuccess(String saveId);

    void onFailed(int code, String message);
}
