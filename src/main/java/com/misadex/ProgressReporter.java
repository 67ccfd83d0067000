/*
 * Single-method callback that receives progress as a float percent value.
 */
package com.misadex;

public interface ProgressReporter {

    void onProgress(float percent);
}
