/*
 * Makes the status icon visible again when the blind-dataing animation set up by SvgaLoadCallback
 * reports onFinished. Other playback events are ignored.
 */
package com.obdario.nearby.adapter;

import android.view.View;

import com.misadex.SvgaCallback;

public class SvgaFinishCallback implements SvgaCallback {
    public final SvgaLoadCallback loadCallback;

    public SvgaFinishCallback(SvgaLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onFinished() {
        loadCallback.iconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {}

    @Override
    public void onRepeat() {}

    @Override
    public void onStep(int i, double v) {}
}
