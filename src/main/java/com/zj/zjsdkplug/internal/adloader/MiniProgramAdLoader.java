/*
 * Runs a mini program ad request for one position and tells a ZJMiniProgramAdLoadListener whether
 * it succeeded; no ad object is handed back. The base class is built with type 12 and no extra or
 * Activity. createAdapter keeps its RequestHandler.ReportListener in task, and createProvider
 * builds a MiniProgramAdProvider for every unit whatever its level, with no initSdk call and no
 * report settings.
 */
package com.zj.zjsdkplug.internal.adloader;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.mini.ZJMiniProgramAdLoadListener;
import com.zj.zjsdkplug.internal.loader.Adapter;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;

import java.util.List;

public class MiniProgramAdLoader extends AdLoader {

    public ZJMiniProgramAdLoadListener listener;

    public RequestHandler.ReportListener task;

    public MiniProgramAdLoader(String posId, ZJMiniProgramAdLoadListener listener) {
        super(posId, 12, null, null);
        this.listener = listener;
    }

    @Override
    public void onResults(@NonNull List<AdController> results) {
        if (listener == null) {
            return;
        }
        // The results list is not inspected, so any call counts as loaded, even with an empty
        // list.
        listener.onAdLoaded();
    }

    @Override
    public Adapter createAdapter() {
        task = new RequestHandler.ReportListener(posId);
        return task;
    }

    @Override
    public void release() {
        // Both references are dropped after the base release, so later callbacks see a null
        // listener and return.
        super.release();
        this.listener = null;
        this.task = null;
    }

    @Override
    public void onFailed(int code, @NonNull String message) {
        if (listener == null) {
            return;
        }
        listener.onError(code, message);
    }

    @Override
    public BaseAdLoader createProvider(AdUnit unit, RequestHandler handler) {
        return new com.zj.zjsdkplug.internal.miniprogram.MiniProgramAdProvider(handler, unit);
    }

}
