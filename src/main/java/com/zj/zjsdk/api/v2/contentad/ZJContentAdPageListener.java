/*
 * Follows a content ad's pages as they are entered, paused, resumed and left, each time with the
 * ZJContentAdItem concerned.
 */
package com.zj.zjsdk.api.v2.contentad;

public interface ZJContentAdPageListener {
    void onPageEnter( ZJContentAdItem zjContentAdItem);
    void onPagePause( ZJContentAdItem zjContentAdItem);
    void onPageLeave( ZJContentAdItem zjContentAdItem);
    void onPageResume( ZJContentAdItem zjContentAdItem);
}
