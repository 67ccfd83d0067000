/*
 * Told when a mini program ad has loaded, or given an int and string on error.
 */
package com.zj.zjsdk.api.v2.mini;

public interface ZJMiniProgramAdLoadListener {
    void onError(int i, String s);
    void onAdLoaded();
}
