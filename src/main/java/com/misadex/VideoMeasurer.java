/*
 * Computes the size a video view should take from the video's pixel size, its sample aspect ratio
 * sarNum/sarDen and the parent's measure specs, following scaleMode. Callers set the public video
 * fields, call measure with the width and height specs, then read the result through the two
 * getters. measure returns false only when the video size is not known.
 */
package com.misadex;

import android.view.View;

import com.obdario.live.view.yxplayview.VideoScaleMode;

import java.lang.ref.WeakReference;

public final class VideoMeasurer
{
    public int videoHeight;
    public int videoWidth;
    public int sarNum;
    public int sarDen;
    public int measuredHeight;
    public int measuredWidth;
    public VideoScaleMode scaleMode;
    
    public VideoMeasurer(final View view) {
        // The default mode is FULL; the view passed in is not kept.
        this.scaleMode = VideoScaleMode.FULL;
        new WeakReference<View>(view);
    }
    
    public boolean measure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // A missing or non-positive video size gives 0 x 0 and false.
        if (this.videoWidth <= 0 || this.videoHeight <= 0) {
            this.measuredWidth = 0;
            this.measuredHeight = 0;
            return false;
        }
        final int widthSpecSize = View.getDefaultSize(this.videoWidth, widthMeasureSpec);
        final int heightSpecSize = View.getDefaultSize(this.videoHeight, heightMeasureSpec);
        // When both default sizes are 0, the result is 0 x 0 but still counts as measured.
        if (widthSpecSize == 0 && heightSpecSize == 0) {
            this.measuredWidth = 0;
            this.measuredHeight = 0;
            return true;
        }
        final int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        final int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        final float vSpecRatio = width / (float)height;
        float vRatio = this.videoWidth / (float)this.videoHeight;
        // The sample aspect ratio corrects the pixel ratio. For a 720x576 video with sar 16/15,
        // the ratio becomes 1.25 × 16 / 15 ≈ 1.333.
        if (this.sarNum > 0 && this.sarDen > 0) {
            vRatio = vRatio * this.sarNum / this.sarDen;
        }
        final boolean vRatioMax = vRatio > vSpecRatio;
        // FILL keeps the raw spec sizes and ignores the video ratio.
        if (this.scaleMode == VideoScaleMode.FILL) {
            // keep the sizes given by the measure specs
        }
        else if (this.videoWidth > 0 && this.videoHeight > 0) {
            width = widthSpecSize;
            height = heightSpecSize;
            // Integer.MIN_VALUE is the value of MeasureSpec.AT_MOST, so this branch runs when both
            // dimensions are upper bounds.
            if (widthSpecMode == Integer.MIN_VALUE && heightSpecMode == Integer.MIN_VALUE) {
                if (this.scaleMode == VideoScaleMode.FIT) {
                    // FIT shrinks one side to fit inside. With a 1000x1000 bound and a ratio of
                    // 1.778, the height becomes 562 and the width stays 1000.
                    if (vRatioMax) {
                        height = (int)(width / vRatio);
                    }
                    else {
                        width = (int)(height * vRatio);
                    }
                }
                else if (this.scaleMode == VideoScaleMode.FULL) {
                    // FULL grows one side to cover the bound. With the same 1000x1000 bound and
                    // ratio 1.778, the width becomes 1777 and the height stays 1000.
                    if (vRatioMax) {
                        width = (int)(height * vRatio);
                    }
                    else {
                        height = (int)(width / vRatio);
                    }
                }
                else if (this.scaleMode == VideoScaleMode.NONE) {
                    // NONE keeps the ratio but never exceeds the video's own size. A 640x360 video
                    // in a 1000x1000 bound gives 640 x 360.
                    if (vRatioMax) {
                        width = Math.min(this.videoWidth, widthSpecSize);
                        height = (int)(width / vRatio);
                    }
                    else {
                        height = Math.min(this.videoHeight, heightSpecSize);
                        width = (int)(height * vRatio);
                    }
                }
            }
            else if (widthSpecMode == 1073741824 && heightSpecMode == 1073741824) {
                if (vRatioMax) {
                    height = (int)(width / vRatio);
                }
                else {
                    width = (int)(height * vRatio);
                }
            }
        }
        this.measuredWidth = width;
        this.measuredHeight = height;
        return true;
    }
    
    public int getMeasuredHeight() {
        return this.measuredHeight;
    }
    
    public int getMeasuredWidth() {
        return this.measuredWidth;
    }
}
