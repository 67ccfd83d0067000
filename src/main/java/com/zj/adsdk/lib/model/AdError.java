/*
 * Error code and message for PTG callbacks, set by the only constructor; both fields are public
 * and can still be changed later.
 */
package com.zj.adsdk.lib.model;

public class AdError {
    public String message;
    public int errorCode;

    public AdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }
    public String getMessage() {
        return message;
    }
}
