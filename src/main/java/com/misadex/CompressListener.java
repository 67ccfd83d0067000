package com.misadex;

import com.obdario.live.Fragment.LiveScreenShareFragment;

/**
 * Hands the screen-record compression's start and end to the share screen (onTaskStart,
 * onTaskFinish with the outcome); progress is not shown.
 */
public class CompressListener implements VideoCompressor.TranscodeCallback {
    public final LiveScreenShareFragment fragment;

    public CompressListener(LiveScreenShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.onTaskStart();
    }

    @Override
    public void onFail() {
        fragment.onTaskFinish(false);
    }

    @Override
    public void onProgress(float percent) {
    }

    @Override
    public void onSuccess() {
        fragment.onTaskFinish(true);
    }
}
