/*
 * Receives the loaded ZJH5Ad, or an error code and message.
 */
package com.zj.zjsdk.api.v2.h5;

public interface ZJH5AdLoadListener {
    void onAdLoaded( ZJH5Ad zjH5Ad);
    void onError(int i, String s);
}
