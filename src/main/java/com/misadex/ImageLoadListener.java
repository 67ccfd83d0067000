package com.misadex;

/**
 * Told when a pager image finished loading or failed (a cancelled load counts as failed).
 */
public interface ImageLoadListener {
    void onLoadComplete(String url);

    void onLoadFailed(String url);
}
