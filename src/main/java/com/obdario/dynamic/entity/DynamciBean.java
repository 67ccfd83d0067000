/*
 * Serializable holder pairing a video URL with a FrameLayout, an int y offset and a boxed
 * position, each with a plain getter and setter.
 */
package com.obdario.dynamic.entity;

import android.widget.FrameLayout;

import java.io.Serializable;

public class DynamciBean implements Serializable {

    public String videoUrl;
    /**
     * Android views are not Serializable, so this field must be null whenever an instance goes
     * through Java serialization.
     */
    public FrameLayout view;
    public int y;
    /**
     * Boxed Integer that starts null, so unboxing it before setPosition is called throws
     * NullPointerException.
     */
    public Integer position;

    public Integer getPosition() {
        return position;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public FrameLayout getView() {
        return view;
    }

    public int getY() {
        return y;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setView(FrameLayout view) {
        this.view = view;
    }

    public void setY(int y) {
        this.y = y;
    }
}
