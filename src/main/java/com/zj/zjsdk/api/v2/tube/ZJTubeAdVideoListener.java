/*
 * Playback events of a tube episode, each carrying its item: start, pause, resume, completion, and
 * an error with two int values.
 */
package com.zj.zjsdk.api.v2.tube;

public interface ZJTubeAdVideoListener {

    void onVideoPlayResume(ZJTubeAdItem zJTubeAdItem);
    void onVideoPlayCompleted(ZJTubeAdItem zJTubeAdItem);
    void onVideoPlayPaused(ZJTubeAdItem zJTubeAdItem);
    void onVideoPlayStart(ZJTubeAdItem zJTubeAdItem);
    void onVideoPlayError(ZJTubeAdItem zJTubeAdItem, int value, int value2);
}
