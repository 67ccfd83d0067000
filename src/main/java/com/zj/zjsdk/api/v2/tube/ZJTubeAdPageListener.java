/*
 * Page lifecycle of a tube episode, each event carrying its item: enter, leave, pause and resume.
 */
package com.zj.zjsdk.api.v2.tube;

public interface ZJTubeAdPageListener {

    void onPageEnter(ZJTubeAdItem zJTubeAdItem);

    void onPageLeave(ZJTubeAdItem zJTubeAdItem);
    void onPagePause(ZJTubeAdItem zJTubeAdItem);
    void onPageResume(ZJTubeAdItem zJTubeAdItem);
}
