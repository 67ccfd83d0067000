/*
 * An immutable code and message, such as JuTuiAdSdk.ERROR_NO_AD with "no ad loaded" from a show
 * without a load.
 */
package com.zj.ads.core.modle;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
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
