/*
 * Reports how SDK start-up ended: success, or failure with a code and message.
 */
package com.zj.misadex.api;

public interface InitCallback {
    void onSuccess();
    void onFail(int code, String msg);
}
