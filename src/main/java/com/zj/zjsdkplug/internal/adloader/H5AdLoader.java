/*
 * Loads an H5 ad for one placement on behalf of an optional user. The user's ID goes to the
 * superclass, createAdapter supplies a report listener tied to the placement, and createProvider
 * builds a loader only for level 0 units.
 */
package com.zj.zjsdkplug.internal.adloader;

import androidx.annotation.NonNull;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.api.v2.h5.ZJH5Ad;
import com.zj.zjsdk.api.v2.h5.ZJH5AdLoadListener;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.loader.Adapter;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;

import java.util.List;

public class H5AdLoader extends AdLoader {

    public RequestHandler.ReportListener resultHolder;

    public ZJH5AdLoadListener listener;

    public ZjUser user;

    public H5AdLoader(String posId, ZjUser user, ZJH5AdLoadListener listener) {
        // A null user is sent as an empty user ID instead of failing.
        super(posId, 11, user != null ? user.userID : "", null);
        this.listener = listener;
        this.user = user;
    }

    @Override
    public void onResults(@NonNull List<AdController> controllers) {
        if (listener == null) return;
        // Only the first controller counts; a null entry or another callback type is reported as
        // error 992010.
        AdController ad0 = controllers.get(0);
        if (ad0 != null && ad0.callback instanceof ZJH5Ad) {
            listener.onAdLoaded((ZJH5Ad) ad0.callback);
        } else {
            listener.onError(992010, "回调类型异常");
        }
    }

    @Override
    public Adapter createAdapter() {
        // The new report listener is both stored in resultHolder and returned, so the field holds
        // the most recently created adapter until release clears it.
        return resultHolder = new RequestHandler.ReportListener(posId);
    }

    @Override
    public void release() {
        super.release();
        listener = null;
        resultHolder = null;
        user = null;
    }

    @Override
    public void onFailed(int ecode, @NonNull String emsg) {
        if (listener == null) return;
        listener.onError(ecode, emsg);
    }

    @Override
    public BaseAdLoader createProvider(AdUnit unit, RequestHandler handler) {
        // Any other level yields null; the loader gets the placement ID and the user, which may be
        // null.
        if (unit.level == 0) {
            return new com.zj.zjsdkplug.internal.h5.H5AdLoader(handler, unit, posId, user);
        }
        return null;
    }
}
