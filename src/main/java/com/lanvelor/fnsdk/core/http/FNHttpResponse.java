/*
 * Carries the body of a finished FNHttp request.
 */
package com.lanvelor.fnsdk.core.http;

public class FNHttpResponse {
    /** 响应正文；请求失败时为 null */
    public String data;
}
