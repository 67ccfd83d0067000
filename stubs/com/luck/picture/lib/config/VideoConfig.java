// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: the shortest and longest video the picker accepts, in seconds.
package com.luck.picture.lib.config;

import java.io.Serializable;

public class VideoConfig implements Serializable {

    private int durationMin;
    private int durationMax;

    public VideoConfig() {
    }

    public VideoConfig(int durationMin, int durationMax) {
        this.durationMin = durationMin;
        this.durationMax = durationMax;
    }

    public int getDurationMin() {
        return durationMin;
    }

    public int getDurationMax() {
        return durationMax;
    }

    /** The largest video file (bytes), the camera's recording limits (seconds) and the hints shown past the limits. */
    private long maxVideoSize;
    private int durationCameraMin;
    private int durationCameraMax;
    private String videoSizeHint;
    private String videoTimeHint;

    public void setDurationMin(int durationMin) {
        this.durationMin = durationMin;
    }

    public void setDurationMax(int durationMax) {
        this.durationMax = durationMax;
    }

    public long getMaxVideoSize() {
        return maxVideoSize;
    }

    public void setMaxVideoSize(long maxVideoSize) {
        this.maxVideoSize = maxVideoSize;
    }

    public int getDurationCameraMin() {
        return durationCameraMin;
    }

    public void setDurationCameraMin(int durationCameraMin) {
        this.durationCameraMin = durationCameraMin;
    }

    public int getDurationCameraMax() {
        return durationCameraMax;
    }

    public void setDurationCameraMax(int durationCameraMax) {
        this.durationCameraMax = durationCameraMax;
    }

    public String getVideoSizeHint() {
        return videoSizeHint;
    }

    public void setVideoSizeHint(String videoSizeHint) {
        this.videoSizeHint = videoSizeHint;
    }

    public String getVideoTimeHint() {
        return videoTimeHint;
    }

    public void setVideoTimeHint(String videoTimeHint) {
        this.videoTimeHint = videoTimeHint;
    }
}
