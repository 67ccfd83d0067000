/*
 * Receives the ads ZJNativeExpressAd.loadAd loaded as a list, or an error code and message.
 */
package com.zj.zjsdk.api.v2.express;
import java.util.List;
import java.util.ArrayList;

public interface ZJNativeExpressAdLoadListener {

    void onError(int code, String message);
    void onAdLoaded(ArrayList<ZJNativeExpressAd> arrayList);
}
