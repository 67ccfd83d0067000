/*
 * Wraps one video View, returned as is by getVideoView; null until set.
 */
package com.zj.zk.common.nativepot;
import android.view.View;

public class WMVideoBean {
    public View videoView;

    public View getVideoView() {
        return videoView;
    }
}
