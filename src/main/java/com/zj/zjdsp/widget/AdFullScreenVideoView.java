package com.zj.zjdsp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The VideoView of the DSP's media view; it fills the space its parent gives it rather than
 * keeping the video's aspect ratio.
 */
public class AdFullScreenVideoView extends VideoView {
    public AdFullScreenVideoView(Context context) {
        super(context);
    }

    public AdFullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec's size for EXACTLY and AT_MOST and gives 0 when
        // UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
