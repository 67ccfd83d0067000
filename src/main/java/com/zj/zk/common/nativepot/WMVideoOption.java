package com.zj.zk.common.nativepot;

public class WMVideoOption {

    public void setAutoPlay(boolean p0) { }
    public void setSilence(boolean p0) { }
}
