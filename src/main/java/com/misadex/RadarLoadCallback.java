package com.misadex;

/**
 * The fate cards' photo loading as the radar (RadarView) waits on it: the card view reports each
 * large photo loaded, failed or shown; the radar reports when it has stopped.
 */
public interface RadarLoadCallback {
    void onPhotoLoaded(String url);

    void onPhotoFailed(String url);

    void onPhotoShown();

    /** The radar animation has stopped and the view is hidden. */
    default void onStopped() {
    }
}
