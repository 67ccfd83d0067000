package com.zj.zjsdkplug.internal.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A frame that keeps an aspect ratio: in mode 1 its width is its height times the ratio, in mode 2
 * its height is its width times the ratio; mode 0 (or a ratio of 0) measures as a plain frame.
 */
public class RatioLayout extends FrameLayout {
    public int ratioMode;
    public float aspectRatio;

    public RatioLayout(Context context) {
        super(context);
    }

    public void setRatio(int mode, float ratio) {
        this.ratioMode = mode;
        this.aspectRatio = ratio;
        // Measures again so the new ratio takes effect.
        requestLayout();
    }

    public int getRatioMode() {
        return ratioMode;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Used only when the width is bounded; UNSPECIFIED has no size to derive from. A width of
        // 1080 with ratio 0.5625 gives an exact height of 607 (607.5 truncated).
        if (aspectRatio > 0f && ratioMode == 2 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * aspectRatio), MeasureSpec.EXACTLY);
        } else if (aspectRatio > 0f && ratioMode == 1 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
