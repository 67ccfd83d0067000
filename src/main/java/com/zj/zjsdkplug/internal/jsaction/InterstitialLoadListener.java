/*
 * Relays interstitial ad callbacks to the JavaScript bridge as events. Once the ad loads, the
 * listener reports its eCPM, attaches an interaction listener and shows the ad at once in the
 * bridge's activity, so loading and showing are one step. Every event goes out under the eventType
 * fixed at construction, with a status number that differs per callback.
 */
package com.zj.zjsdkplug.internal.jsaction;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdInteractionListener;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdLoadListener;
import com.zj.zjsdkplug.internal.jsbridge2.JsBridge;
import com.zj.zjsdkplug.internal.util.Logger;

public class InterstitialLoadListener implements ZJInterstitialAdLoadListener {

    private final JsBridge bridge;
    /**
     * Chosen by InterstitialAdLoader: 2 when the request came from a video splash call, 3
     * otherwise.
     */
    private final int eventType;

    public InterstitialLoadListener(JsBridge bridge, int eventType) {
        this.bridge = bridge;
        this.eventType = eventType;
    }

    @Override
    public void onAdLoaded(@NonNull ZJInterstitialAd ad) {
        // The load event is sent before showing is attempted, so the page hears of the load even
        // if showing fails below.
        bridge.sendEvent(eventType, JsBridge.buildResponseWithEcpm(2, 0, null, ad.getECPM()));
        try {
            ad.setAdInteractionListener(new ZJInterstitialAdInteractionListener() {
                @Override
                public void onInterstitialAdShow() {
                    bridge.sendEvent(eventType, JsBridge.buildResponseWithEcpm(3, 0, null, ad.getECPM()));
                }

                @Override
                public void onInterstitialAdClick() {
                    bridge.sendEvent(eventType, JsBridge.buildResponseWithEcpm(4, 0, null, ad.getECPM()));
                }

                @Override
                public void onInterstitialAdClose() {
                    bridge.sendEvent(eventType, JsBridge.buildResponseWithEcpm(7, 0, null, ad.getECPM()));
                }

                @Override
                public void onInterstitialAdShowError(int code, @NonNull String message) {
                    bridge.sendEvent(eventType, JsBridge.buildResponseWithMsg(1, code, message));
                }
            });
            ad.show(bridge.activity);
        } catch (Throwable e) {
            // A failure while attaching the listener or showing is only logged; no error event
            // reaches the bridge in that case.
            Logger.logThrowable(e);
        }
    }

    @Override
    public void onError(int code, @NonNull String message) {
        bridge.sendEvent(eventType, JsBridge.buildResponseWithMsg(1, code, message));
    }
}
