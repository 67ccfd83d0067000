// Stand-in for the NetEase NERTC SDK (com.netease.lava, not served by any registry): local video settings (size, bitrate, frame rate, mirroring, colour format).
package com.netease.lava.nertc.sdk.video;

public class NERtcVideoConfig extends NERtcEncodeConfig {
    public enum NERtcVideoMirrorMode { VIDEO_MIRROR_MODE_AUTO, VIDEO_MIRROR_MODE_ENABLED, VIDEO_MIRROR_MODE_DISABLED }

    public NERtcVideoMirrorMode mirrorMode = NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_AUTO;
    public int colorFormat;
}
