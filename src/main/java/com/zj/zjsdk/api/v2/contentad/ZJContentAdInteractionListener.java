/*
 * Told when a content ad shows, or given the code and message when showing fails.
 */
package com.zj.zjsdk.api.v2.contentad;

public interface ZJContentAdInteractionListener {

    void onContentAdShow();
    void onContentAdShowError(int code, String message);
}
