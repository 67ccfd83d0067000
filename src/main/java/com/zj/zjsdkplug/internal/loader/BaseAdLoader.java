package com.zj.zjsdkplug.internal.loader;

import android.os.Looper;

import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.report.AdReportData;

import java.util.Collections;
import java.util.List;

/**
 * One network's load of one ad unit for a RequestHandler. The handler runs load() (on the main
 * thread when isReady() says so); the loader answers once, with onAdLoaded or onLoadFailed, and
 * the answer goes back to the handler as a result or an error for its unit.
 */
public abstract class BaseAdLoader {
    public RequestHandler requestHandler;
    public final AdUnit adUnit;
    public final AdReportParams adInfo;
    /** The request's ad type: 0 splash, 1 rewarded, 2 full screen, 3 interstitial, 4/5 express ... */
    public int adType;
    public final AdReportData.RequestInfo requestInfo;
    /**
     * Set by the first answer. Every later onAdLoaded or onLoadFailed is dropped, so the handler
     * hears at most once per loader.
     */
    private boolean answered;

    public BaseAdLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams adInfo) {
        this.requestHandler = requestHandler;
        this.adUnit = adUnit;
        this.adInfo = adInfo;
        // requestInfo is built once, here. Without a handler it stays null and adType falls back
        // to 0.
        this.requestInfo = requestHandler != null ? requestHandler.buildReportParams() : null;
        this.adType = requestInfo != null ? requestInfo.adType : 0;
    }

    /** Starts the network's load. */
    public abstract void load();

    /** Drops the network's objects once the load has been answered. */
    public void release() {
    }

    /** True when load() must run on the main thread rather than on the request executor. */
    public boolean isReady() {
        // The default answers for the calling thread: true only when that thread is the main
        // thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** A loader whose handler has gone away loads nothing. */
    public boolean canLoad() {
        return requestHandler != null && adUnit != null;
    }

    public final AdReportData.RequestInfo getRequestInfo() {
        return requestInfo;
    }

    /** The network gave an ad: the controller goes to the handler as this unit's result. */
    public void onAdLoaded(AdController controller) {
        onAdLoaded(Collections.singletonList(controller));
    }

    /** The network gave several ads at once (feed, draw): they all go to the handler. */
    public void onAdLoaded(List<AdController> controllers) {
        // The handler is read once into a local, so the null check and the call below see the same
        // handler.
        RequestHandler handler = requestHandler;
        if (answered || handler == null) {
            return;
        }
        // This is set before the handler is called, so an answer given again from inside the
        // handler is dropped.
        answered = true;
        handler.onRequestResult(adUnit, controllers);
        // Release runs only after the handler has the answer.
        release();
    }

    /** The network gave no ad: the error goes to the handler for this unit. */
    public void onLoadFailed(int code, String msg) {
        RequestHandler handler = requestHandler;
        if (answered || handler == null) {
            return;
        }
        answered = true;
        handler.onRequestError(adUnit, code, msg);
        release();
    }
}
