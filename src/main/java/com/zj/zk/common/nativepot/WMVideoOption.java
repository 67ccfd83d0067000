/*
 * Two video flags, silence and autoPlay, each false until its setter runs.
 */
package com.zj.zk.common.nativepot;

public class WMVideoOption {
    public boolean silence;
    public boolean autoPlay;

    public void setAutoPlay(boolean p0) {
        this.autoPlay = p0;
    }
    public void setSilence(boolean p0) {
        this.silence = p0;
    }
}
