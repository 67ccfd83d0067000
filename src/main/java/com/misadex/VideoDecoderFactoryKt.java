/*
 * Static default bodies for VideoDecoderFactory methods, marked callable from native code. The
 * info-based createDecoder delegates to the factory's name-based overload. The name-based default
 * throws UnsupportedOperationException, so a factory overriding neither version fails there.
 * getSupportedCodecs defaults to an empty array.
 */
package com.misadex;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.VideoCodecInfo;
import com.netease.lava.webrtc.VideoDecoder;
import com.netease.lava.webrtc.VideoDecoderFactory;

import javax.annotation.Nullable;

public final class VideoDecoderFactoryKt {
    @CalledByNative
    @Nullable
    public static VideoDecoder $default$createDecoder(
      VideoDecoderFactory factory, VideoCodecInfo info) {
        // Passes only the codec name from info on to the factory.
        return factory.createDecoder(info.getName());
    }

    @CalledByNative
    public static VideoCodecInfo[] $default$getSupportedCodecs(VideoDecoderFactory factory) {
        // No codecs are advertised unless the factory overrides this.
        return new VideoCodecInfo[0];
    }

    @Deprecated
    @Nullable
    public static VideoDecoder $default$createDecoder(VideoDecoderFactory factory, String name) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }
}
