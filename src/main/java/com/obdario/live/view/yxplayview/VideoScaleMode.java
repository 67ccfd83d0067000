package com.obdario.live.view.yxplayview;

/**
 * How a live video is measured in its view: NONE keeps at most the video's own size, FIT shows it
 * whole inside the view, FULL covers the view (one side overflowing), FILL takes the view's size.
 */
public enum VideoScaleMode {
    NONE,
    FIT,
    FILL,
    FULL
}
