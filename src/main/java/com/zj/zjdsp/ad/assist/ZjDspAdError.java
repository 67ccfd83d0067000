/*
 * Error value holding a numeric code and a message, built through the two-argument constructor or
 * create, with getters and a toString for logs.
 */
package com.zj.zjdsp.ad.assist;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * <p>description：描述错误信息 </p>
 */
public class ZjDspAdError {
    public int code;
    public String msg;

    public ZjDspAdError() {
    }

    public ZjDspAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
        // TextUtils.isEmpty is true for null or zero length, so such a message becomes the literal
        // text "null"; only the no-argument constructor can leave msg null.
        if (TextUtils.isEmpty(msg)) {
            this.msg = "null";
        }
    }

    public static ZjDspAdError create(int code, String msg) {
        return new ZjDspAdError(code, msg);
    }

    /**
     * 获取错误码
     */
    public int getErrorCode() {
        return code;
    }

    /**
     * 获取错误信息
     */
    public String getErrorMsg() {
        return msg;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZjDspAdError{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
