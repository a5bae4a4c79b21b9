/*
 * Immutable failure value that ResponseCallback.onFailure receives; both fields are set once by
 * the constructor and only read afterwards.
 */
package com.kwai.monitor.error;

/** A failed request: the HTTP status, or -1 when there is none, and its message. */
public class HttpError {
    private final int code;
    private final String message;

    public HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
