package com.misadex;

import com.rensavio.im.data.avc.VideoFrameData;

import java.nio.ByteBuffer;

/**
 * Converts raw frame bytes plus four int parameters and a long into a buffer or a video frame
 * object.
 */
public interface FrameConverter {
    ByteBuffer toByteBuffer(byte[] bArr, int i, int i2, int i3, int i4, long j);

    VideoFrameData toVideoFrame(boolean z, byte[] bArr, int i, int i2, int i3, int i4, long j);
}
