/*
 * Ordered string-keyed table. put stores strings, putObj stores any object, and get returns any
 * value through its toString. toJson and fromJson convert to and from JSON, recursing into nested
 * tables so that a nested JSON object becomes a child table. Scalar JSON values come back as
 * strings, so their type is lost.
 */
package com.lanvelor.fnsdk.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 参数表：字符串值用 put/get，任意对象用 putObj/getObj；toJson 把嵌套的参数表写成 JSON 对象。
 */
public class SsjjFNParams {
    /**
     * LinkedHashMap keeps insertion order, so keys() and toJson list entries in the order they
     * were first put.
     */
    private final Map<String, Object> mMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        mMap.put(key, value);
    }

    public String get(String key) {
        Object value = mMap.get(key);
        // Non-string objects come back as their toString; for example, a stored SsjjFNParams
        // yields its JSON text.
        return value == null ? null : value.toString();
    }

    public String get(String key, String defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : value;
    }

    public void putObj(String key, Object value) {
        mMap.put(key, value);
    }

    public Object getObj(String key) {
        return mMap.get(key);
    }

    public Set<String> keys() {
        return mMap.keySet();
    }

    public String toJson() {
        return toJSONObject().toString();
    }

    private JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : mMap.entrySet()) {
                Object value = entry.getValue();
                // Nested tables become JSONObject so they appear as objects rather than quoted
                // strings; other values go to JSONObject.put unchanged.
                json.put(entry.getKey(), value instanceof SsjjFNParams ? ((SsjjFNParams) value).toJSONObject() : value);
            }
        } catch (JSONException e) {
            // On a JSON error, the object built so far is returned.
            e.printStackTrace();
        }
        return json;
    }

    public void fromJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Arrays, numbers and booleans are stored as their string form: 5 comes back as
                // "5" and true as "true".
                Object value = json.get(key);
                if (value instanceof JSONObject) {
                    SsjjFNParams child = new SsjjFNParams();
                    child.fromJson(value.toString());
                    putObj(key, child);
                } else {
                    put(key, value.toString());
                }
            }
        } catch (JSONException e) {
            // Malformed input adds nothing beyond the entries already read, and existing entries
            // are never cleared, so repeated calls merge.
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return toJson();
    }
}
