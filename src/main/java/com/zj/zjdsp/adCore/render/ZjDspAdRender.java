/*
 * Base class for every ad format's renderer, holding the ad data, a weakly held Activity and a
 * handler chosen for the ad by ZjDspAdHandlerManager. The constructor registers the renderer as
 * the handler's callback, so handler state changes reach each subclass's adStateChanged.
 * Subclasses call executeClickAction from their click handling to report the click and run the
 * handler's action.
 */
package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zj.zjdsp.adCore.assist.ZjDspAdHandler;
import com.zj.zjdsp.adCore.assist.ZjDspAdHandlerManager;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.report.ZjDspReport;

import java.lang.ref.WeakReference;

public abstract class ZjDspAdRender implements View.OnClickListener, ZjDspAdHandler.HandlerCallbacks {
    public ZjDspAdItemData adItemData;
    protected ZjDspAdHandler adHandler;
    protected View adView;
    protected WeakReference<Activity> reference;

    ZjDspAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference) {
        this.adItemData = adItemData;
        this.reference = reference;
        // createHandel may give back null; executeClickAction then reports an error event instead
        // of running an action.
        this.adHandler = ZjDspAdHandlerManager.createHandel(adItemData);
        if (this.adHandler != null) {
            this.adHandler.adHandlerCallbacks = this;
        }
    }

    /**
     * Returns null when no reference was passed or the Activity has already been collected, so the
     * handler may receive a null Activity.
     */
    protected Activity getActivity() {
        if (this.reference != null) {
            return this.reference.get();
        }
        return null;
    }

    public abstract void render(Context context);

    public View getAdView() {
        return this.adView;
    }

    protected void executeClickAction() {
        // The click is reported before the handler check, so it is recorded even when no handler
        // exists.
        ZjDspReport.eventReport(this.adItemData, "EVENT_CLICK");
        if (this.adHandler != null) {
            this.adHandler.clickAction(getActivity());
        } else {
            ZjDspReport.eventReport(this.adItemData, "EVENT_ERROR", "adAction.type：未知广告类型");
        }
    }
}
