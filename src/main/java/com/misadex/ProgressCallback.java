/*
 * Callback that reports progress for a path through total, current and next counters.
 */
package com.misadex;

/**
 * 进度回调
 */
public interface ProgressCallback {

    void onUpdate(String path, int progress, int total, int current, int next);
}
