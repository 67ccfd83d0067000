package com.zj.zk.appsdkdex.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zk.common.Ilistener.XAdNativePotListener;
import com.zj.zk.common.bean.WMAdSlot;
import com.zj.zk.common.nativepot.AdBaseInfo;
import com.zj.zk.common.nativepot.NativeWMResponse;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the WM ad network's native (pot) request (an ad service, not rebuilt; it fetches
 * nothing).
 * A WM WMAdNativePot request. Its ads come from the WM server, which no run of this build reaches, so
 * it presents a plain placeholder ad on the main thread: titled "Ad", an image ad without image; the
 * views the host registers report a click when tapped, and its shown view the exposure (once).
 */
public class WMAdNativePot {
    public final WMAdSlot slot;
    private XAdNativePotListener listener;
    private String requestId;
    private int eCPM;
    private boolean ready;

    public WMAdNativePot(WMAdSlot slot, XAdNativePotListener listener) {
        this.slot = slot;
        this.listener = listener;
        // The constructor already starts a load, so each further load() call presents one more ad.
        load();
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdRequest();
                // Checked again because the listener may call destroy from onAdRequest.
                if (listener == null) return;
                requestId = UUID.randomUUID().toString();
                // Set before onNativePresent, so the listener already sees isReady() as true.
                // Nothing here clears it, including destroy.
                ready = true;
                listener.onNativePresent(new Placeholder());
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    public int getECPM() {
        return eCPM;
    }

    public boolean isReady() {
        return ready;
    }

    public void sendWinNotificationWithInfo(Object info) {
    }

    public void destroy() {
        listener = null;
    }

    /** The placeholder ad: its events go to this request's listener. */
    private final class Placeholder extends NativeWMResponse {
        /**
         * Each load creates a new Placeholder, so each one gets its own single exposure.
         */
        private boolean shown;

        Placeholder() {
            // No image, icon, logo, video or download info is set, so those getters return null.
            baseInfo = new AdBaseInfo();
            baseInfo.title = "Ad";
            baseInfo.desc = "Ad";
            baseInfo.materialType = AdBaseInfo.MaterialType.NORMAL;
            baseInfo.interactionType = AdBaseInfo.InteractionType.BROWSER;
        }

        @Override
        public void registerClickableViews(List<View> views) {
            if (views == null) return;
            for (View view : views) {
                // The listener is read at click time, so clicks after destroy are dropped. Each
                // view's earlier click listener is replaced.
                if (view != null) view.setOnClickListener(v -> { if (listener != null) listener.onClick(); });
            }
        }

        @Override
        public void notifyAdViewShow() {
            // shown is set even when the listener is gone, so a later call never reports exposure.
            if (!shown && listener != null) listener.onExposure();
            shown = true;
        }
    }
}
