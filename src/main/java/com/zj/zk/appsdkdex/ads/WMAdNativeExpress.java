package com.zj.zk.appsdkdex.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.zk.common.Ilistener.XAdNativeExpressListener;
import com.zj.zk.common.bean.WMAdSlot;
import com.zj.zjsdkplug.internal.util.AppContext;

import java.util.UUID;

/**
 * Stand-in for the WM ad network's native express request (an ad service, not rebuilt; it fetches
 * nothing).
 * A WM WMAdNativeExpress request. Its ads come from the WM server, which no run of this build reaches, so
 * it loads a plain placeholder on the main thread: the ad arrives (onAdRequest) and renders a solid
 * "Ad" view (onRenderSuccess), which reports its exposure once on screen and a click when tapped.
 */
public class WMAdNativeExpress {
    public final WMAdSlot slot;
    private XAdNativeExpressListener listener;
    private String requestId;
    private int eCPM;

    public WMAdNativeExpress(WMAdSlot slot, XAdNativeExpressListener listener) {
        this.slot = slot;
        this.listener = listener;
        // The constructor already starts a load, so each further load() call posts one more
        // request.
        load();
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // onAdRequest is the ad's arrival for the express adapters (nativeexpress3).
                if (listener == null) return;
                // A fresh id on every load. It is null until the first posted run.
                requestId = UUID.randomUUID().toString();
                listener.onAdRequest();
                // Checked again because the listener may call destroy from onAdRequest.
                if (listener == null) return;
                // Built on the application context, since no Activity is passed in.
                TextView view = new TextView(AppContext.get());
                view.setText("Ad");
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.DKGRAY);
                view.setOnClickListener(v -> { if (listener != null) listener.onClick(); });
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Removed on the first attach, so exposure is reported once even if the
                        // view is attached again.
                        v.removeOnAttachStateChangeListener(this);
                        if (listener != null) listener.onExposure();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                // The size reported is 0 x 0, not the slot's width and height.
                listener.onRenderSuccess(view, 0, 0);
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    public int getECPM() {
        return eCPM;
    }

    /**
     * Always false, even after the ad has rendered.
     */
    public boolean isReady() {
        return false;
    }

    public void sendWinNotificationWithInfo(Object info) {
    }

    public void destroy() {
        listener = null;
    }
}
