package com.zj.zjsdkplug.internal.util;

/** A network SDK is present but in a version this plug-in does not support. */
public class IncompatibleVersionException extends Exception {

    /**
     * The message is the only detail it carries; there is no wrapped cause.
     */
    public IncompatibleVersionException(String message) {
        super(message);
    }
}
