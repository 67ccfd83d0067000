package com.zj.zjsdkplug.internal.contentad;

/** The states of a video played in the content page. */
public interface VideoCallback {
    /**
     * Every state passes the VideoInfo of the video concerned.
     */
    void onVideoStart(VideoInfo info);

    void onVideoPause(VideoInfo info);

    void onVideoResume(VideoInfo info);

    void onVideoComplete(VideoInfo info);
}
