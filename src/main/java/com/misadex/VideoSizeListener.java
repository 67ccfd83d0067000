package com.misadex;

/**
 * Video size changes of a live engine, set through LiveStreamManager. The engines report no size
 * through it, so it declares no callback.
 */
public interface VideoSizeListener {
}
