/*
 * Outcome callback: onSuccess, or onFail with an error code and message.
 */
package com.misadex;

public interface ResultCallback8 {
    /**
     * 一切OK
     */
    void onSuccess();

    /**
     * 异常
     */
    void onFail(int code, String msg);
}
