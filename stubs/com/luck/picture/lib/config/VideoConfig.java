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
}
