/*
 * Shows the static icon again once the blind-data SVGA animation reports onFinished. It reads the
 * icon through the BlindDataLoadCallback that created it, and ignores pause, repeat and step
 * events.
 */
package com.obdario.nearby.adapter;

import android.view.View;

import com.misadex.SvgaCallback;

public class BlindDataFinishCallback implements SvgaCallback {
    public final BlindDataLoadCallback loadCallback;

    public BlindDataFinishCallback(BlindDataLoadCallback loadCallback) {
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
