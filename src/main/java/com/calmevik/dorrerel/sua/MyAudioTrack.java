/*
 * Subclasses AudioTrack only to pass both constructor forms, with and without a session id,
 * straight to the base class. It overrides the protected getNativeFrameCount as public so outside
 * code can call it. It adds no state of its own.
 */
package com.calmevik.dorrerel.sua;

import android.media.AudioTrack;

public class MyAudioTrack extends AudioTrack {

    public MyAudioTrack(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes, int mode) throws IllegalArgumentException {
        super(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
    }

    @Override
    public int getNativeFrameCount() {
        return super.getNativeFrameCount();
    }

    public MyAudioTrack(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes, int mode, int sessionId) throws IllegalArgumentException {
        super(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode, sessionId);
    }
}
