/*
 * Gives native code a default that reports no native decoder, returning 0 for any decoder passed
 * in.
 */
package com.misadex;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.VideoDecoder;

public final class VideoDecoderFactory2 {
  @CalledByNative
  public static long $default$createNativeVideoDecoder(VideoDecoder videoDecoder) {
    return 0;
  }
}
