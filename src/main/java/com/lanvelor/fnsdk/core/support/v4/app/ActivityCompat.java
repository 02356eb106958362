/*
 * An empty class: it declares no fields or methods.
 */
package com.lanvelor.fnsdk.core.support.v4.app;

public class ActivityCompat {
}
