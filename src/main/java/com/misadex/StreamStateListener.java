package com.misadex;

/**
 * Publish or play state of a live stream, handed to the engine through LiveStreamManager. The
 * engines report no state through it, so it declares no callback.
 */
public interface StreamStateListener {
}
