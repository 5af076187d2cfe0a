/*
 * Carries a failed HTTP call with a type tag, so callers can tell a refusal message, a bad status,
 * unparseable JSON and an I/O failure apart. Instances come only from the four static factories,
 * since the constructor is private; type and code are fixed at creation.
 */
package com.quamelia.zbb;

/**
 * A failed call: a refusal text, an HTTP status, an unreadable answer or a network failure.
 */
public class AppException extends Exception {
    public static final int TYPE_MSG = 1;
    public static final int TYPE_HTTP = 2;
    public static final int TYPE_JSON = 3;
    public static final int TYPE_NETWORK = 4;

    private final int type;
    private final int code;

    private AppException(int type, int code, String msg, Throwable cause) {
        super(msg, cause);
        this.type = type;
        this.code = code;
    }

    public static AppException msg(String msg) {
        return new AppException(TYPE_MSG, 0, msg, null);
    }

    /** An HTTP status other than 200; 403 means the login has expired. */
    public static AppException http(int code) {
        return new AppException(TYPE_HTTP, code, "HTTP " + code, null);
    }

    public static AppException json(Exception e) {
        // The parse error's own message becomes the text, and the error itself is kept as the
        // cause.
        return new AppException(TYPE_JSON, 0, e.getMessage(), e);
    }

    public static AppException network(Exception e) {
        return new AppException(TYPE_NETWORK, 0, e.getMessage(), e);
    }

    public String getMsg() {
        return getMessage();
    }

    /** The HTTP status for http(), else 0. */
    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }
}
