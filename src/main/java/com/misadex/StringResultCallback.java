package com.misadex;

/**
 * A presenter driven by one string (the noble-purchase result screen hands it the noble level).
 */
public interface StringResultCallback extends BasePresenter {
    void onResult(String value);

    /** Drops the view; answers that arrive later are ignored. */
    void release();
}
