/*
 * Tracks playback of the SVGA effect started by SvgaLoadCallback. On frame 1 it resets the
 * progress bar, hides the loading view and starts the intimacy animation for the same resource. On
 * finish it reports TRUE to the load callback's ObjectCallback.
 */
package com.obdario.chat.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obdario.control.init.ApplicationBase;
import com.misadex.SvgaCallback;

/**
 * 特效播放监听
 */
public class SvgaPlayCallback implements SvgaCallback {
    public final SvgaLoadCallback loadCallback;

    public SvgaPlayCallback(SvgaLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onStart() {}

    @Override
    public void onPause() {}

    @Override
    public void onFinished() {
        if (loadCallback.callback != null) {
            loadCallback.callback.accept(Boolean.TRUE);
        }
    }

    @Override
    public void onStep(int frame, double percentage) {
        // Only frame 1 triggers this setup; every other frame is ignored.
        if (frame == 1) {
            NewChatActivity.getProgressBar(loadCallback.activity).setProgress(0);
            NewChatActivity.getLoadingView(loadCallback.activity).setVisibility(View.INVISIBLE);

            // The isIntimacyImgRunOnMain switch decides whether playIntimacyAnimation is posted to
            // the main looper or called directly on the current thread.
            if (ApplicationBase.getAfterBean().isIntimacyImgRunOnMain()) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // The resource name is read into a local variable before posting, and the lambda
                // captures that value.
                String name = loadCallback.resourceName;
                mainHandler.post(() -> NewChatActivity.playIntimacyAnimation(loadCallback.activity, name));
            } else {
                NewChatActivity.playIntimacyAnimation(loadCallback.activity, loadCallback.resourceName);
            }
        }
    }
}
