/*
 * Supplies fixed default answers for an IVideoRender: raw-data buffers, no external rendering, and
 * setters that do nothing.
 */
package com.misadex;

import com.netease.lava.api.IVideoRender;
import com.netease.yunxin.lite.video.VideoViewActionListener;

/**
 * IVideoRender 的默认实现：
 * <p>
 * 1，默认使用原始数据格式，即：IVideoRender.VideoBufferType.VIDEO_BUFFER_TYPE_RAW_DATA<br>
 * 2，默认不使用外部视窗IVideoRender.setExternalRender(isExternalRender)<br>
 * 3，默认不设置视窗监听IVideoRender.setLocalViewActionListener<br>
 * 4，默认不是远程画面IVideoRender.markAsRemoteView<br>
 */
public final class VideoRenderDefaults {

  /**
   * videoRender is ignored and the raw-data type is returned every time.
   */
  public static IVideoRender.VideoBufferType getVideoBufferType(IVideoRender videoRender) {
    return IVideoRender.VideoBufferType.VIDEO_BUFFER_TYPE_RAW_DATA;
  }

  public static void setVideoBufferType(
          IVideoRender videoRender, IVideoRender.VideoBufferType type) {}

  public static boolean isExternalRender(IVideoRender videoRender) {
    return false;
  }

  /**
   * These setters have empty bodies, so the getters above keep returning the same values whatever
   * is set.
   */
  public static void setExternalRender(IVideoRender videoRender, boolean isExternalRender) {}

  public static void setLocalViewActionListener(
          IVideoRender videoRender, VideoViewActionListener actionListener, int index) {}

  public static void markAsRemoteView(IVideoRender videoRender) {}
}
