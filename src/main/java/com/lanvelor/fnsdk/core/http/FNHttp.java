/*
 * Builds a one-shot HTTP request through chained setters and runs it on a new background thread
 * when exec is called. On that thread, the before-listener fills an FNHttpRequest, and request
 * URL-encodes those parameters into the query string and reads the body. The after-listener then
 * receives an FNHttpResponse whose data stays null on any failure. Set all fields before exec,
 * because the worker reads them when it runs.
 */
package com.lanvelor.fnsdk.core.http;

import android.content.Context;

import com.lanvelor.fnsdk.core.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 异步 HTTP 请求：在子线程中先由 beforeRequest 添加参数，参数拼进查询串，
 * 请求结束后把响应交给 afterRequest（失败时 data 为 null）。
 */
public class FNHttp {
    private String mUrl;
    private String mMethod = "GET";
    private FNHttpBeforeRequestListener mBefore;
    private FNHttpAfterRequestListener mAfter;

    public static FNHttp create() {
        return new FNHttp();
    }

    public FNHttp url(String url) {
        mUrl = url;
        return this;
    }

    public FNHttp method(String method) {
        mMethod = method;
        return this;
    }

    public FNHttp beforeRequestAsync(FNHttpBeforeRequestListener listener) {
        mBefore = listener;
        return this;
    }

    public FNHttp afterRequestAsync(FNHttpAfterRequestListener listener) {
        mAfter = listener;
        return this;
    }

    /**
     * The context argument is not read. Both listeners run on the worker thread, so UI work inside
     * them must be posted to the main thread.
     */
    public void exec(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FNHttpRequest request = new FNHttpRequest();
                if (mBefore != null) {
                    mBefore.beforeRequest(request);
                }
                FNHttpResponse response = new FNHttpResponse();
                try {
                    // Any exception, including a non-200 status or a timeout, is logged and leaves
                    // data null; the after-listener is still called.
                    response.data = request(request.params);
                } catch (Exception e) {
                    LogUtil.e("FNHttp " + mUrl + " failed: " + e);
                }
                if (mAfter != null) {
                    mAfter.afterRequest(response);
                }
            }
        }).start();
    }

    private String request(Map<String, String> params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys and values are form-encoded as UTF-8, and a null value is sent empty. For
            // example, {a=1, b=null} becomes a=1&b=.
            query.append(query.length() == 0 ? "" : "&")
                    .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        // Joins with & when the URL already has a query and with ? otherwise; with no parameters
        // the URL is used unchanged.
        String url = query.length() > 0 ? mUrl + (mUrl.contains("?") ? "&" : "?") + query : mUrl;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Ten-second connect and read timeouts bound how long the worker thread can block.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        // Upper-casing accepts "get". Parameters stay in the query whatever the method, since no
        // request body is ever written.
        conn.setRequestMethod(mMethod.toUpperCase());
        try {
            // Only 200 counts as success; any other code, including other 2xx codes, becomes a
            // failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // Decodes the body as UTF-8 regardless of any charset the server declares.
            return body.toString("UTF-8");
        } finally {
            // Runs even when the status check throws, so the connection is always released.
            conn.disconnect();
        }
    }
}
