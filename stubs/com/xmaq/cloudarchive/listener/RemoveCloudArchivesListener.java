/** Stand-in for the cloud-archive SDK RemoveCloudArchivesListener interface. */
package com.xmaq.cloudarchive.listener;

public interface RemoveCloudArchivesListener {
    void onSuccess();

    void onFailed(int code, String message);
}
