/** Stand-in for the cloud-archive SDK ReadCloudArchivesListener interface. */
package com.xmaq.cloudarchive.listener;

public interface ReadCloudArchivesListener {
    void onSuccess(String archivesJson);

    void onFailed(int code, String message);
}
