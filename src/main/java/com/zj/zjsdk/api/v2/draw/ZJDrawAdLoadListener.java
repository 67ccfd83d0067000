/*
 * Receives the draw ads ZJDrawAd.loadAd loaded, or an error code and message.
 */
package com.zj.zjsdk.api.v2.draw;
import java.util.List;
import java.util.ArrayList;

public interface ZJDrawAdLoadListener {

    void onError(int code, String message);
    void onAdLoaded(ArrayList<ZJDrawAd> arrayList);
}
