// Stand-in for the SVGA player library (com.opensource.svgaplayer, not served by any registry): playback callback of SVGAImageView.
package com.opensource.svgaplayer;

public interface SVGACallback {
    default void onPause() { }

    default void onFinished() { }

    default void onRepeat() { }

    default void onStep(int frame, double percentage) { }
}
