/** Stand-in for the TapTap SDK's TapTapRep: opens http(s) urls with a host, refuses others. */
package com.taptap.sdk.rep;

import com.taptap.sdk.rep.internal.TapRepResultCallback;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class TapTapRep {
    private static final int INVALID_URL = 1;
    private static final List<String> sOpened = new ArrayList<>();

    private TapTapRep() {
    }

    public static void open(String url, TapRepResultCallback callback) {
        String scheme = null;
        String host = null;
        try {
            if (url != null) {
                URI uri = new URI(url);
                scheme = uri.getScheme();
                host = uri.getHost();
            }
        } catch (Exception e) {
            scheme = null;
        }
        boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        if (!web || host == null || host.isEmpty()) {
            if (callback != null) {
                callback.onRepFail(INVALID_URL, "invalid url: " + url);
            }
            return;
        }
        sOpened.add(url);
        if (callback != null) {
            callback.onRepSuccess();
        }
    }

    /** The urls opened so far, oldest first. */
    public static List<String> getOpenedUrls() {
        return new ArrayList<>(sOpened);
    }

    public static void reset() {
        sOpened.clear();
    }
}
