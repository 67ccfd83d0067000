/*
 * Told when a movie ad shows, fails to render, completes, is clicked or closes, and asked for a
 * skip time.
 */
package com.zj.zjsdk.api.v2.movie;

public interface ZJMovieInteractionListener {

    int getSkipTime(int value);
    void onMovieAdShow();
    void onMovieAdRenderFailed(int code, String message);
    void onMovieAdCompleted();
    void onMovieAdClick();
    void onMovieAdClose();
}
