/*
 * Requests a mini-program ad for the given position id and reports only failures to the bridge, as
 * event 7 with status 1 and the loader's code and message; a successful load sends nothing.
 */
package com.zj.zjsdkplug.internal.jsaction;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.mini.ZJMiniProgramAdLoadListener;
import com.zj.zjsdkplug.internal.adloader.MiniProgramAdLoader;
import com.zj.zjsdkplug.internal.jsbridge2.AdRequestParams;
import com.zj.zjsdkplug.internal.jsbridge2.JsBridge;

public class MiniProgramLoader {
    public static void loadMiniProgram(JsBridge bridge, AdRequestParams adRequestParams) {
        MiniProgramAdLoader adLoader = new MiniProgramAdLoader(adRequestParams.posId, new ZJMiniProgramAdLoadListener() {
            @Override
            public void onError(int i, @NonNull String s) {
                bridge.sendEvent(7, JsBridge.buildResponseWithMsg(1, i, s));
            }

            @Override
            public void onAdLoaded() {
            }
        });
        // Nothing happens until requestAd is called; the method returns without waiting for either
        // callback.
        adLoader.requestAd();
    }
}
