/*
 * Loads a tube ad for a slot and passes it to a ZJTubeAdLoadListener. The caller's ZJTubeAdConfig
 * supplies the user id to the base loader and is handed as is to the adapter that createProvider
 * builds for level 1 or level 3; every other level gets null. Results and errors follow the same
 * listener path as the other loaders here, and release clears both the listener and the config.
 */
package com.zj.zjsdkplug.internal.adloader;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.tube.ZJTubeAd;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdConfig;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdLoadListener;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;

import java.util.List;

public class TubeAdLoader extends AdLoader {
    public ZJTubeAdLoadListener listener;
    public ZJTubeAdConfig config;

    public TubeAdLoader(String slotId, ZJTubeAdConfig config, ZJTubeAdLoadListener listener) {
        // Passes 17 as the base loader's second argument and no activity. A null config is
        // accepted and leaves the user id null.
        super(slotId, 17, config != null ? config.userId : null, null);
        this.listener = listener;
        this.config = config;
    }

    @Override
    public void onResults(@NonNull List<AdController> controllers) {
        if (listener == null) {
            return;
        }
        // Only the first controller is used, so the list must not be empty, and a callback that is
        // not a ZJTubeAd becomes error 992010.
        final AdController controller = controllers.get(0);
        if (controller == null || !(controller.callback instanceof ZJTubeAd)) {
            listener.onError(992010, "回调类型异常");
        } else {
            listener.onAdLoaded((ZJTubeAd) controller.callback);
        }
    }

    @Override
    public void release() {
        super.release();
        listener = null;
        config = null;

    }

    @Override
    public void onFailed(int errorCode, @NonNull String message) {
        if (listener == null) {
            return;
        }
        listener.onError(errorCode, message);
    }

    // Chooses the adapter by the unit's channel code
    @Override
    public BaseAdLoader createProvider(AdUnit unit, RequestHandler requestHandler) {
        AdLoader.initSdk(unit);
        // Unlike the other loaders, the adapters here receive the caller's ZJTubeAdConfig rather
        // than an AdReportParams.
        switch (unit.level) {
            case 1:
                return new com.zj.zjsdkplug.internal.tube.TubeAdLoader(requestHandler, unit, config);
            case 3:
                return new com.zj.zjsdkplug.internal.tube2.TubeAd(requestHandler, unit, config);
            default:
                return null;
        }
    }
}
