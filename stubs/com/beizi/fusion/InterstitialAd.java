// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/** A placeholder interstitial: load reports it loaded; show fires shown and closed. */
public class InterstitialAd {
    public int adVersion;
    public boolean loaded;
    public int eCPM;
    public String customExtraJsonData;
    public Activity activity;
    public String adUnitId;
    public InterstitialAdListener listener;
    public long timeout;
    public int mode;

    public InterstitialAd(Activity activity, String adUnitId, InterstitialAdListener listener, long timeout, int mode) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.timeout = timeout;
        this.mode = mode;
    }

    public InterstitialAd() {
    }

    public String getCustomExtraJsonData() {
        return customExtraJsonData;
    }

    public int getECPM() {
        return eCPM;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd(Activity activity) {
        if (!loaded || listener == null) return;
        loaded = false;
        listener.onAdShown();
        listener.onAdClosed();
    }

    public void setAdVersion(int adVersion) {
        this.adVersion = adVersion;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public void sendWinNotificationWithInfo(Map<String, String> map) { }
    public void sendLossNotificationWithInfo(Map<String, String> map) { }
}
