// Stand-in for the SVGA player library (com.opensource.svgaplayer, not served by any registry): playback callback of SVGAImageView.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
