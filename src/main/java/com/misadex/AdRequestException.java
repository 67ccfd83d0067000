/*
 * Exception type that only passes its message to BaseException.
 */
package com.misadex;

public class AdRequestException extends BaseException {

    public AdRequestException(String msg) {
        super(msg);
    }

}
