/*
 * Adds query parameters on the worker thread just before the request is sent.
 */
package com.lanvelor.fnsdk.core.http;

public interface FNHttpBeforeRequestListener {
    void beforeRequest(FNHttpRequest request);
}
