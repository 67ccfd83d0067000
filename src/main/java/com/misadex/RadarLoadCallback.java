package com.misadex;

/**
 * The fate cards' photo loading as the radar (RadarView) waits on it: the card view reports each
 * large photo loaded or failed; the radar reports when it has stopped, which is when the photo
 * shows (onPhotoShown).
 */
public interface RadarLoadCallback {
    void onPhotoLoaded(String url);

    void onPhotoFailed(String url);

    void onPhotoShown();

    /** The radar animation has stopped and the view is hidden: the card's photo shows. */
    default void onStopped() {
        // Implementers supply onPhotoShown; onStopped forwards to it unless it is overridden.
        onPhotoShown();
    }
}
