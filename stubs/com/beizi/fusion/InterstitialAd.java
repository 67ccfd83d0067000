// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * A placeholder interstitial: load reports it loaded; shown, a solid "Ad" view covers the activity
 * (shown), a tap is a click and its close mark closes it.
 */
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

    /**
     * Gives 0 unless the field is set by hand; the SDK gives the loaded ad's price.
     */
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
        final InterstitialAdListener shownTo = listener;
        if (!loaded || shownTo == null || activity == null) return;
        loaded = false;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout overlay = new FrameLayout(activity);
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownTo.onAdClick();
            }
        });
        TextView close = new TextView(activity);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(overlay);
                shownTo.onAdClosed();
            }
        });
        overlay.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        overlay.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        content.addView(overlay, new ViewGroup.LayoutParams(-1, -1));
        shownTo.onAdShown();
    }

    public void setAdVersion(int adVersion) {
        this.adVersion = adVersion;
    }

    /**
     * Loading never fails or times out here, and timeout is ignored; the SDK fetches an ad and can
     * report onAdFailed.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    /**
     * Both do nothing here; the SDK reports the bidding outcome to the ad network.
     */
    public void sendWinNotificationWithInfo(Map<String, String> map) { }
    public void sendLossNotificationWithInfo(Map<String, String> map) { }
}
