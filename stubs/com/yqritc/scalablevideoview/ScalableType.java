// Stand-in for ScalableVideoView (com.yqritc.scalablevideoview), not served: how a video is scaled into its view.
package com.yqritc.scalablevideoview;

public enum ScalableType {
    NONE, FIT_XY, FIT_START, FIT_CENTER, FIT_END, CENTER_CROP, CENTER_INSIDE
}
