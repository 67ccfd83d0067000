/*
 * Callback of AdCacheSync.preloadAd, which calls onSuccess and never onFail.
 */
package com.misadex;

public interface AdCacheCallback {
    void onFail(int i, String s);

    void onSuccess();
}
