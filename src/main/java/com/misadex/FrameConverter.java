/*
 * Declares conversion of a raw camera frame buffer, with its format, size, rotation and timestamp,
 * into either a ByteBuffer or a VideoFrameData.
 */
package com.misadex;

import com.rensavio.im.data.avc.VideoFrameData;

import java.nio.ByteBuffer;

public interface FrameConverter {
    ByteBuffer toByteBuffer(byte[] data, int format, int width, int height, int rotation, long timestamp);

    VideoFrameData toVideoFrame(boolean isLocal, byte[] data, int format, int width, int height, int rotation, long timestamp);
}
