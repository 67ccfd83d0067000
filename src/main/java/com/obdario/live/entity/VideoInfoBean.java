/*
 * Describes a video attachment: its length, size, cover and source URL kept as strings, an is_burn
 * string, and a float progress value, each with plain accessors.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class VideoInfoBean implements Serializable {

    /**
     * Stored as text, so this duration and the height and width below must be parsed before any
     * arithmetic.
     */
    public String video_time;

    public String video_height;

    public String video_width;

    public String video_cover_url;

    public String video_url;

    public String is_burn;

    /**
     * The only numeric field here; as a float it starts at 0.0 on a new object.
     */
    public float progress;

    public String getIs_burn() {
        return is_burn;
    }

    public void setIs_burn(String is_burn) {
        this.is_burn = is_burn;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getVideo_height() {
        return video_height;
    }

    public void setVideo_height(String video_height) {
        this.video_height = video_height;
    }

    public String getVideo_width() {
        return video_width;
    }

    public void setVideo_width(String video_width) {
        this.video_width = video_width;
    }

    public String getVideo_cover_url() {
        return video_cover_url;
    }

    public void setVideo_cover_url(String video_cover_url) {
        this.video_cover_url = video_cover_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
