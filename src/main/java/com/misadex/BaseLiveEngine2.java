package com.misadex;

import android.content.Context;

/**
 * Base of the NetEase live engines (player and streamer): the live engine base plus the video
 * and volume listeners the live screens hand them.
 */
public abstract class BaseLiveEngine2 extends BaseLiveEngine {
    public YXVideoListener videoListener;
    public YXVideoListener volumeListener;

    public BaseLiveEngine2(Context context) {
        super(context);
    }

    public YXVideoListener getVideoListener() {
        return videoListener;
    }

    public void setVideoListener(YXVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public YXVideoListener getVolumeListener() {
        return volumeListener;
    }

    public void setVolumeListener(YXVideoListener volumeListener) {
        this.volumeListener = volumeListener;
    }
}
