package com.misadex;

import java.util.EventListener;

/**
 * Listener notified with a result.
 */
public interface ResultListener3 extends EventListener {

    /**
     * Called with the result.
     *
     * @param result The result being notified
     */
    void onResult(ApiResult result);
}
