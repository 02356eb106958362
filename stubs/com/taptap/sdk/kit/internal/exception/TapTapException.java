/** Stand-in for the TapTap SDK's TapTapException: an SDK failure with a message. */
package com.taptap.sdk.kit.internal.exception;

public class TapTapException extends Exception {
    private static final long serialVersionUID = 1L;

    public TapTapException(String message) {
        super(message);
    }
}
