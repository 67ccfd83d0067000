/*
 * Static default implementations of VideoEncoder methods, each taking the encoder and returning a
 * constant and marked as called from native code. Hardware encoding reports true, hardware texture
 * encoding and the Dimensity CPU check report false, and createNativeVideoEncoder returns 0L.
 */
package com.misadex;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.VideoEncoder;

public final class VideoEncoderDefaults {
    /**
     * 是否硬件编码
     */
    @CalledByNative
    public static boolean $default$isHardwareEncoder(VideoEncoder videoEncoder) {
        return true;
    }

    @CalledByNative
    public static boolean $default$isSupportHardwareTextureEncoder(VideoEncoder videoEncoder) {
        return false;
    }

    @CalledByNative
    public static long $default$createNativeVideoEncoder(VideoEncoder videoEncoder) {
        return 0L;
    }

    @CalledByNative
    public static boolean $default$isDimensityCpu(VideoEncoder videoEncoder) {
        return false;
    }
}
