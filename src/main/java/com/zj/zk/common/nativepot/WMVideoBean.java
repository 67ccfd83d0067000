package com.zj.zk.common.nativepot;
import android.view.View;

public class WMVideoBean {

    public View getVideoView() { return null; }
}
