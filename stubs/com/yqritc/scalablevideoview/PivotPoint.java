// Stand-in for ScalableVideoView (com.yqritc.scalablevideoview), not served: the point a scaled video keeps in place.
package com.yqritc.scalablevideoview;

public enum PivotPoint {
    LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM, CENTER_TOP, CENTER, CENTER_BOTTOM, RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM
}
