/*
 * Passed to version checks; it declares no callbacks.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNUpdateListener {
}
