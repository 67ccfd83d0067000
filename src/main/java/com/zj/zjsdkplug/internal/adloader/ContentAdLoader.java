/*
 * Loads content ads for one placement. createProvider builds a loader for each ad unit according
 * to its level, and results or failures reach the caller's listener through onResults and
 * onFailed. After release clears the listener, later callbacks are dropped.
 */
package com.zj.zjsdkplug.internal.adloader;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.v2.contentad.ZJContentAd;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdLoadListener;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.contentad.ContentAdImpl;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;

import java.util.List;

public class ContentAdLoader extends AdLoader {
    /**
     * The requested number of items; only the loader built for level 1 receives it.
     */
    public final int count;
    public ZJContentAdLoadListener listener;

    public ContentAdLoader(String posId, int count, ZJContentAdLoadListener listener) {
        super(posId, 8, null, null);
        this.count = count;
        this.listener = listener;
    }

    @Override
    public void onResults(@NonNull List<AdController> controllers) {
        if (listener == null) return;
        // Only the first controller is used; a null entry or a callback of another type is
        // reported as error 992010.
        AdController ad0 = controllers.get(0);
        if (ad0 != null && ad0.callback instanceof ZJContentAd) {
            listener.onAdLoaded((ZJContentAd) ad0.callback);
        } else {
            listener.onError(992010, "回调类型异常");
        }
    }

    @Override
    public void release() {
        super.release();
        listener = null;
    }

    @Override
    public void onFailed(int ecode, @NonNull String emsg) {
        if (listener == null) return;
        listener.onError(ecode, emsg);
    }

    @Override
    public BaseAdLoader createProvider(AdUnit unit, RequestHandler handler) {
        // initSdk runs before the level check, so it runs even when no loader is returned.
        initSdk(unit);

        // level is the ad platform code of the unit
        switch (unit.level) {
            case 1:
                return new com.zj.zjsdkplug.internal.i1.ContentPageLoader(handler, unit, count);

            case 4:
                return new ContentAdImpl(handler, unit);
        }
        // Any level other than 1 and 4 yields null.
        return null;
    }


}
