// Stand-in for the NetEase NERTC SDK (com.netease.lava, not served by any registry): the view a local or remote video is shown in; it shows no frames.
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.netease.lava.api.IVideoRender;

public class NERtcVideoView extends SurfaceView implements IVideoRender {
    private boolean mirror;
    private int scalingType;

    public NERtcVideoView(Context context) {
        super(context);
    }

    public NERtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setScalingType(int scalingType) {
        this.scalingType = scalingType;
    }

    public int getScalingType() {
        return scalingType;
    }
}
