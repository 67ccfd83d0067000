package com.misadex;

import com.obdario.match.entity.MatchCallConfigBean;

/**
 * The video match screen as MatchVideoPresenter sees it: the match config loaded, matching
 * started or not, a request running or done, and a request's error.
 */
public interface MatchVideoContract {
    void setPresenter(MatchVideoPresenter presenter);

    void onMatchConfigLoaded(MatchCallConfigBean callConfig, String callingFrom);

    /**
     * On failure the presenter calls onError before onStartFailed.
     */
    void onStartSuccess();

    void onStartFailed();

    /**
     * These two bracket only the config load, not starting or stopping.
     */
    void onRequestStart();

    void onRequestFinish();

    void onError(ApiError error);
}
