package com.zj.zjsdkplug.internal.network;

/** An HTTP answer outside 2xx: its status code and message. */
public class StatusException extends Exception {
    /**
     * The status is kept apart from the message so callers can branch on the number.
     */
    public final int code;

    public StatusException(int code, String message) {
        super(message);
        this.code = code;
    }
}
