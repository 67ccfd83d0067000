package com.zj.zjsdkplug.internal.contentad;

/** What the content page tells its ad: ready, failed, or done. */
public interface PageCallback {
    void onPageReady();

    /**
     * A failure is reported by its message alone, without an error code.
     */
    void onError(String msg);

    void onComplete();
}
