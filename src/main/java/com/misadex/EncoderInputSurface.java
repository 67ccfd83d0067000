/*
 * Configures a MediaCodec encoder from an EncoderConfig and exposes the Surface the encoder reads
 * its input from. The surface is created in onEncoderConfigured, so getInputSurface throws until
 * the base class has configured the encoder, and release frees the surface before the base
 * encoder.
 */
package com.misadex;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.util.Objects;

public class EncoderInputSurface extends  BaseEncoder{

    public Surface inputSurface;

    public EncoderConfig encoderConfig;

    public EncoderInputSurface(EncoderConfig encoderConfig) {
        super(encoderConfig.mimeType);
        this.encoderConfig = encoderConfig;
    }

    @Override
    public MediaFormat createFormat() {
        return encoderConfig.toMediaFormat();
    }

    @Override
    public void onEncoderConfigured(MediaCodec encoder) {
        inputSurface = encoder.createInputSurface();
    }

    @Override
    public void release() {
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }

        super.release();
    }

    public Surface getInputSurface() {
        return Objects.requireNonNull(inputSurface, "doesn't prepare()");
    }
}
