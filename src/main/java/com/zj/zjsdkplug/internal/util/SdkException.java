package com.zj.zjsdkplug.internal.util;

/** A failure inside the SDK, with its message or the exception it wraps. */
public class SdkException extends Exception {

    public SdkException(String message) {
        super(message);
    }

    /**
     * The cause is kept, and the message becomes the cause's toString().
     */
    public SdkException(Exception exception) {
        super(exception);
    }
}
