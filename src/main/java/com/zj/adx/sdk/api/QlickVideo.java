/*
 * Video size as int width and height, with the duration as a String, each read through a getter.
 */
package com.zj.adx.sdk.api;

public class QlickVideo {
    public int videoWidth;
    public int videoHeight;
    public String videoDuration;

    public String getVideoDuration() {
        return videoDuration;
    }
    public int getVideoHeight() {
        return videoHeight;
    }
    public int getVideoWidth() {
        return videoWidth;
    }
}
