/*
 * Requests a mini-program ad for a slot and reports only failures to the listener, passing on the
 * error message. A successful load sends nothing. No Activity is involved, and the slot id and
 * listener are final and never cleared.
 */
package com.zj.zjsdkplug.internal.launcher;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.mini.ZJMiniProgramAdLoadListener;
import com.zj.zjsdkplug.internal.adloader.MiniProgramAdLoader;
import com.zj.zjsdkplug.internal.webview.EventListener2;

public class MiniProgramAdTask {

    public final String posId;
    public final EventListener2 callback;

    public MiniProgramAdTask(String posId, EventListener2 eventListener) {
        this.posId = posId;
        this.callback = eventListener;
    }

    public void load() {
        MiniProgramAdLoader loader = new MiniProgramAdLoader(posId, new ZJMiniProgramAdLoadListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onError(int errorCode, @NonNull String errorMessage) {
                callback.onEvent("", errorMessage);
            }
        });
        loader.requestAd();
    }
}
