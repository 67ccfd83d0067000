// Stand-in for the NetEase NERTC SDK (com.netease.lava, not served by any registry): a video render target; the stand-in renders nothing.
package com.netease.lava.api;

public interface IVideoRender {
    enum VideoBufferType { VIDEO_BUFFER_TYPE_RAW_DATA, VIDEO_BUFFER_TYPE_TEXTURE }
}
