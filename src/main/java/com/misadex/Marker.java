package com.misadex;

/**
 * 标记接口: the video-size listener the playback screen hands to its live engine.
 */
public interface Marker extends VideoSizeListener {}
