package com.zj.zk.appsdkdex.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zj.zk.common.Ilistener.XAdNativeExpressListener;
import com.zj.zk.common.bean.WMAdSlot;

/**
 * A WM WMAdNativeExpress request. Its ads come from the WM server, which no run of this build reaches, so
 * it answers onNoAd on the main thread, as the server does for a slot it has nothing for.
 */
public class WMAdNativeExpress {
    public final WMAdSlot slot;
    private XAdNativeExpressListener listener;
    private String requestId;
    private int eCPM;

    public WMAdNativeExpress(WMAdSlot slot, XAdNativeExpressListener listener) {
        this.slot = slot;
        this.listener = listener;
        load();
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // onAdRequest is the ad's arrival for the express adapters (nativeexpress3), so a
                // slot with nothing answers onNoAd alone.
                if (listener != null) {
                    listener.onNoAd("no ad for " + slot.slotId);
                }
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
        return false;
    }

    public void sendWinNotificationWithInfo(Object info) {
    }

    public void destroy() {
        listener = null;
    }
}
