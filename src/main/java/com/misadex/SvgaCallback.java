package com.misadex;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Playback callback of an SVGAImageView (the player's SVGACallback); only onPause and onFinished
 * must be written, the others may be.
 */
public interface SvgaCallback extends SVGACallback {
    /**
     * onRepeat and onStep get empty bodies, so an implementer only writes onPause and onFinished.
     */
    @Override
    default void onRepeat() {
    }

    @Override
    default void onStep(int frame, double percentage) {
    }

    default void onStart() {
    }

    default void onFrame(int frame, double percentage) {
    }

    default void onProgress(int frame, double percentage) {
    }
}
