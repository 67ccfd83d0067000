package com.zj.ads.core.nativead;

import android.content.Context;

import com.zj.ads.core.JuTuiAdSdk;
import com.zj.ads.core.JuTuiAdSlot;
import com.zj.ads.core.modle.AdError;

/** One native request of the JuTui network (see JuTuiAdSdk: no server, so it answers "no ad"). */
public class JuTuiNativeAd {
    public final Context context;
    public final JuTuiAdSlot slot;
    private JuTuiNativeAdLoadListener listener;

    public JuTuiNativeAd(Context context, JuTuiAdSlot slot, JuTuiNativeAdLoadListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        JuTuiAdSdk.answerNoAd(slot, new JuTuiAdSdk.NoAdCallback() {
            @Override
            public void onNoAd(AdError error) {
                if (listener != null) {
                    listener.onAdLoadFail(error);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
