package com.misadex;

/** Base of the app's checked exceptions: carries a message. */
public class BaseException extends Exception {
    /**
     * The message is the only detail carried; no cause is chained.
     */
    public BaseException(String message) {
        super(message);
    }
}
