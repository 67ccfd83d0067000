// Stand-in for the NetEase NERTC SDK (com.netease.lava, not served by any registry): one captured video frame handed to a NERtcVideoCallback.
package com.netease.lava.nertc.sdk.video;

public class NERtcVideoFrame {
    public enum Format { I420, NV21, TEXTURE_OES, TEXTURE_RGB }

    public int width;
    public int height;
    public int textureId;
    public Format format;
}
