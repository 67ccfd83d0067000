package com.zj.zjsdk.ad;

/**
 * An error the SDK reports to a v1 ad listener: a code and a message.
 */
public class ZjAdError {
    public final int errorCode;
    public final String errorMsg;

    public ZjAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Both fields are final, so a reported error cannot change afterwards.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
