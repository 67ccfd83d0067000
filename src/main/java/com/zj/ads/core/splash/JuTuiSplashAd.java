package com.zj.ads.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zj.ads.core.JuTuiAdSdk;
import com.zj.ads.core.JuTuiAdSlot;
import com.zj.ads.core.modle.AdError;

/** One JuTuiSplashAd request of the JuTui network (see JuTuiAdSdk: no server, so it answers "no ad"). */
public class JuTuiSplashAd {
    public final Context context;
    public final JuTuiAdSlot slot;
    private JuTuiSplashListener listener;
    private boolean valid;

    public JuTuiSplashAd(Context context, JuTuiAdSlot slot, JuTuiSplashListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        JuTuiAdSdk.answerNoAd(slot, new JuTuiAdSdk.NoAdCallback() {
            @Override
            public void onNoAd(AdError error) {
                if (listener != null) {
                    listener.onNoAd(error);
                }
            }
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void show(ViewGroup container) {
        if (listener != null) {
            listener.onShowError(new AdError(JuTuiAdSdk.ERROR_NO_AD, "no ad loaded"));
        }
    }

    public void destroy() {
        valid = false;
        listener = null;
    }
}
