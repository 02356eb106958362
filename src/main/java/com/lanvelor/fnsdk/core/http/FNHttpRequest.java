/*
 * Ordered parameter map that FNHttp encodes into the query. addParam returns this for chaining and
 * replaces the value of a repeated key.
 */
package com.lanvelor.fnsdk.core.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class FNHttpRequest {
    final Map<String, String> params = new LinkedHashMap<>();

    public FNHttpRequest addParam(String key, String value) {
        params.put(key, value);
        return this;
    }
}
