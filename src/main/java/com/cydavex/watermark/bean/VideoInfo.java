package com.cydavex.watermark.bean;

import android.graphics.Bitmap;

/**
 * How an edited video is written out: the watermark drawn over its frames.
 */
public class VideoInfo {

    public final Bitmap watermarkBitmap;

    /**
     * The builder's bitmap is read once here, so later setWatermarkBitmap calls on the same
     * builder leave this VideoInfo unchanged.
     */
    public VideoInfo(Builder builder) {
        this.watermarkBitmap = builder.watermarkBitmap;
    }

    public Bitmap getWatermarkBitmap() {
        return watermarkBitmap;
    }

    /** Collects the settings of a VideoInfo. */
    public static class Builder {

        public Bitmap watermarkBitmap;

        public Builder setWatermarkBitmap(Bitmap watermarkBitmap) {
            this.watermarkBitmap = watermarkBitmap;
            return this;
        }

        public VideoInfo build() {
            return new VideoInfo(this);
        }
    }
}
