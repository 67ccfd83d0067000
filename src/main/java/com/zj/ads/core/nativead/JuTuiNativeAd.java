package com.zj.ads.core.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zj.ads.core.JuTuiAdSlot;

import java.util.Collections;

/**
 * Stand-in for the JuTui ad network's native request (an ad service, not rebuilt; it fetches
 * nothing).
 * One native request of the JuTui network (see JuTuiAdSdk: no server, so it loads a plain placeholder ad).
 */
public class JuTuiNativeAd {
    public final Context context;
    public final JuTuiAdSlot slot;
    private JuTuiNativeAdLoadListener listener;

    public JuTuiNativeAd(Context context, JuTuiAdSlot slot, JuTuiNativeAdLoadListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    /** Loads a plain placeholder ad titled "Ad" (no picture or video) on the main thread. */
    public void loadAd() {
        // Posted to the main looper, so onAdLoadSuccess never runs inside loadAd, even when loadAd
        // is called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Read when the post runs: a destroy() before then drops the result silently.
                if (listener == null) return;
                JuTuiNativeAdData ad = new JuTuiNativeAdData();
                ad.title = "Ad";
                ad.description = "Ad";
                ad.source = "Ad";
                ad.valid = true;
                // Always exactly one ad, whatever maxAdNum the slot asks for.
                listener.onAdLoadSuccess(Collections.singletonList(ad));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
