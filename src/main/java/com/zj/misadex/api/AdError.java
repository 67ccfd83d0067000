/*
 * Immutable pair of a numeric code and a message handed to failure callbacks. For example,
 * BannerAd reports code 40004 when the SDK has no context.
 */
package com.zj.misadex.api;

public class AdError {
    public final int errorCode;
    public final String message;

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
