/*
 * Starts an interstitial ad request from the bridge's activity and passes every outcome to an
 * InterstitialLoadListener, which reports it to the bridge under a single event type.
 */
package com.zj.zjsdkplug.internal.jsaction;

import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdkplug.internal.jsbridge2.AdRequestParams;
import com.zj.zjsdkplug.internal.jsbridge2.JsBridge;

public class InterstitialAdLoader {

    public static void loadInterstitial(JsBridge bridge, AdRequestParams adRequestParams, boolean isJSVideoSplash) {
        int eventType = 3; // 2 - JSVideoSplash, 3 - JSInterstitial
        if (isJSVideoSplash)
            eventType = 2;
        // Returns as soon as the request is handed off; load, show and error results reach the
        // page only through the listener.
        ZJInterstitialAd.loadAd(
                bridge.activity,
                adRequestParams.posId,
                adRequestParams.userId,
                adRequestParams.volumeOn,
                adRequestParams.flags,
                new InterstitialLoadListener(bridge, eventType)
        );

    }
}
