/*
 * Follows a content ad item's video as it starts, pauses, resumes, completes or fails. The error
 * call carries two ints besides the item.
 */
package com.zj.zjsdk.api.v2.contentad;

public interface ZJContentAdVideoListener {

    void onVideoPlayCompleted(ZJContentAdItem zJContentAdItem);
    void onVideoPlayError(ZJContentAdItem zJContentAdItem, int value, int value2);
    void onVideoPlayPaused(ZJContentAdItem zJContentAdItem);
    void onVideoPlayResume(ZJContentAdItem zJContentAdItem);
    void onVideoPlayStart(ZJContentAdItem zJContentAdItem);
}
