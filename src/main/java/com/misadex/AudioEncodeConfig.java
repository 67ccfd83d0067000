/*
 * Holds one set of audio encoder settings that cannot change after construction and turns them
 * into a MediaFormat for MediaCodec; toString prints every field for logs.
 */
package com.misadex;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * A screen recording's audio encoder settings: encoder name, MIME type, bit rate, sample rate,
 * channel count and AAC profile (1 = AAC Main, 2 = AAC LC as MediaCodecInfo numbers them).
 */
public class AudioEncodeConfig {
    public final String codecName;
    public final String mimeType;
    public final int bitRate;
    public final int sampleRate;
    public final int channelCount;
    public final int profile;

    public AudioEncodeConfig(String codecName, String mimeType, int bitRate, int sampleRate,
                             int channelCount, int profile) {
        this.codecName = codecName;
        // A null MIME type falls back to AAC ("audio/mp4a-latm"), so toFormat never hands a null
        // type to createAudioFormat.
        this.mimeType = mimeType == null ? "audio/mp4a-latm" : mimeType;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.profile = profile;
    }

    /**
     * Builds a new format on each call from sample rate and channel count, then adds profile and
     * bit rate; codecName is not part of it.
     */
    public MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
        // The profile goes in unchecked against the MIME type; for example, profile 2 with the
        // default type asks for AAC LC.
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, profile);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        return format;
    }

    @Override
    public String toString() {
        return "AudioEncodeConfig{codecName='" + codecName + "', mimeType='" + mimeType
                + "', bitRate=" + bitRate + ", sampleRate=" + sampleRate
                + ", channelCount=" + channelCount + ", profile=" + profile + '}';
    }
}
