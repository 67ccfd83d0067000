package com.obdario.common.entity;

import java.io.Serializable;

/**
 * 视频信息
 */

public class VideoInfoBean implements Serializable {

    /**
     * 视频宽度
     */
    public int videoWidth;
    /**
     * 视频高度
     */
    public int videoHeight;
    /**
     * 视频旋转角度
     */
    public int videoRotation;

    /**
     * The width and height stored here take no account of videoRotation; callers must apply the
     * rotation themselves.
     */
    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoRotation() {
        return videoRotation;
    }

    /**
     * Stored as given, with no check on its range.
     */
    public void setVideoRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }
}
