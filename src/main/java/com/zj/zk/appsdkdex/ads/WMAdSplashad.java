package com.zj.zk.appsdkdex.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zj.zk.common.Ilistener.XAdSplashListener;
import com.zj.zk.common.bean.WMAdSlot;

/**
 * A WM splash request. Its ads come from the WM server, which no run of this build reaches, so
 * load answers onNoAd on the main thread, as the server does for a slot it has nothing for.
 */
public class WMAdSplashad {
    private XAdSplashListener listener;
    private String requestId;
    private int eCPM;

    public void load(final WMAdSlot slot, XAdSplashListener splashListener) {
        this.listener = splashListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdRequest();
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

    public void sendWinNotificationWithInfo(Object info) {
    }

    public void show(ViewGroup container) {
    }

    public void destroy() {
        listener = null;
    }
}
