/*
 * Receives the finished response on FNHttp's worker thread; FNHttp ignores the returned value.
 */
package com.lanvelor.fnsdk.core.http;

public interface FNHttpAfterRequestListener {
    FNHttpResponse afterRequest(FNHttpResponse response);
}
