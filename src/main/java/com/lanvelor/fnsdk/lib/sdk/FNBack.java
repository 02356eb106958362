/*
 * Game-facing callback for invoke, carrying a status code, an error text and a result table.
 */
package com.lanvelor.fnsdk.lib.sdk;

public interface FNBack {
    void onBack(int status, String error, FNParam data);
}
