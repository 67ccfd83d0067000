/*
 * Holds fixed encoder settings and turns them into a MediaFormat for an encoder fed from an input
 * Surface. The constructor only copies its arguments, filling in H.264 ("video/avc") when no MIME
 * type is given. toFormat reads the fields afresh on each call, so one config can build several
 * identical formats.
 */
package com.misadex;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * A screen recording's video encoder settings: size, bit rate, frame rate, I-frame interval (in
 * seconds), encoder name, MIME type and an optional profile/level (null: the encoder's default).
 */
public class VideoEncodeConfig {
    public final int width;
    public final int height;
    public final int bitrate;
    public final int framerate;
    public final int iframeInterval;
    public final String codecName;
    public final String mimeType;
    public final MediaCodecInfo.CodecProfileLevel codecProfileLevel;

    public VideoEncodeConfig(int width, int height, int bitrate, int framerate, int iframeInterval,
                             String codecName, String mimeType,
                             MediaCodecInfo.CodecProfileLevel codecProfileLevel) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.framerate = framerate;
        this.iframeInterval = iframeInterval;
        this.codecName = codecName;
        // Null falls back to H.264, so toFormat always has a MIME type; codecName gets no such
        // default and may stay null.
        this.mimeType = mimeType == null ? "video/avc" : mimeType;
        this.codecProfileLevel = codecProfileLevel;
    }

    /** The encoder format: surface input, these size/rate settings, and the profile when given. */
    public MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        // COLOR_FormatSurface means frames arrive through the encoder's input Surface rather than
        // through byte buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframeInterval);
        // Profile and level are set only together and only when both are non-zero; a level of 0
        // drops the profile too, leaving the encoder's defaults.
        if (codecProfileLevel != null && codecProfileLevel.profile != 0 && codecProfileLevel.level != 0) {
            format.setInteger(MediaFormat.KEY_PROFILE, codecProfileLevel.profile);
            format.setInteger("level", codecProfileLevel.level);
        }
        return format;
    }

    @Override
    public String toString() {
        return "VideoEncodeConfig{" + width + "x" + height + ", bitrate=" + bitrate
                + ", framerate=" + framerate + ", iframeInterval=" + iframeInterval
                + ", codecName='" + codecName + "', mimeType='" + mimeType + "'}";
    }
}
