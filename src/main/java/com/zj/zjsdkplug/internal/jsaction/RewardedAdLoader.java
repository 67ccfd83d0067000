/*
 * Loads a rewarded ad for the page and, as soon as it loads, attaches an interaction listener and
 * shows it in the bridge's activity. The return value only reports whether the request was
 * started; load, show, click, close, reward and error results go to the bridge later as event 1,
 * each with its own status number. A missing user id stops the request before the ad SDK is
 * called.
 */
package com.zj.zjsdkplug.internal.jsaction;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdInteractionListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdLoadListener;
import com.zj.zjsdkplug.internal.jsbridge2.AdRequestParams;
import com.zj.zjsdkplug.internal.jsbridge2.JsBridge;
import com.zj.zjsdkplug.internal.util.Logger;

public class RewardedAdLoader {

    public static int loadRewardedAd(JsBridge bridge, AdRequestParams adRequestParams) {
        // TextUtils.isEmpty treats both null and an empty string as missing; in that case no event
        // is sent and the caller gets only the return code.
        if (TextUtils.isEmpty(adRequestParams.userId))
            return 5; // RewardedVideo status userIdNotFound

        ZJRewardedAd.loadAd(
                bridge.activity,
                adRequestParams.posId,
                adRequestParams.userId,
                adRequestParams.extra,
                adRequestParams.volumeOn,
                adRequestParams.flags,
                new ZJRewardedAdLoadListener() {
                    @Override
                    public void onAdLoaded(@NonNull ZJRewardedAd ad) {
                        // Only the load event carries the eCPM; the later events are built without
                        // it.
                        bridge.sendEvent(1, JsBridge.buildResponseWithEcpm(2, 0, null, ad.getECPM()));
                        try {
                            ad.setAdInteractionListener(new ZJRewardedAdInteractionListener() {
                                @Override
                                public void onRewardedAdShow() {
                                    bridge.sendEvent(1, JsBridge.buildResponseWithMsg(3, 0, null));
                                }

                                @Override
                                public void onRewardedAdClick() {
                                    bridge.sendEvent(1, JsBridge.buildResponseWithMsg(4, 0, null));
                                }

                                @Override
                                public void onRewardedAdClose() {
                                    bridge.sendEvent(1, JsBridge.buildResponseWithMsg(7, 0, null));
                                }

                                @Override
                                public void onRewardVerify(@NonNull String rewardVerifyBody) {
                                    // The reward verification body from the SDK is passed through
                                    // as the message field with status 6.
                                    bridge.sendEvent(1, JsBridge.buildResponseWithMsg(6, 0, rewardVerifyBody));
                                }

                                @Override
                                public void onRewardedAdShowError(int code, @NonNull String message) {
                                    bridge.sendEvent(1, JsBridge.buildResponseWithMsg(1, code, message));
                                }
                            });
                            ad.show(bridge.activity);
                        } catch (Throwable e) {
                            // Errors while attaching the listener or showing are only logged, so
                            // the page has already seen status 2 but gets no error event.
                            Logger.logThrowable(e);
                        }
                    }

                    @Override
                    public void onError(int code, @NonNull String message) {
                        bridge.sendEvent(1, JsBridge.buildResponseWithMsg(1, code, message));
                    }
                }
        );
        // 0 means the request was handed to the SDK, not that an ad loaded.
        return 0;
    }
}
