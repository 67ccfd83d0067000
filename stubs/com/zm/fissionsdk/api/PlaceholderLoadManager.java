// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.Collections;
import java.util.UUID;

/**
 * The placeholder network behind FissionSdk.getLoadManager: rewarded video and interstitial
 * requests load one plain placeholder ad and report its material cached (callbacks on the main
 * thread); showing it fires show, (complete, reward,) close in order. A splash shows a solid "Ad"
 * view in its container (show; a tap is a click; closed after 3 s). Native and draw requests
 * answer "no ad" (code 20001).
 */
final class PlaceholderLoadManager implements IFissionLoadManager {
    static final int NO_AD = 20001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void loadRewardVideo(FissionSlot slot, final AsyncRewardVideoLoadListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onLoad(Collections.<IFissionRewardVideo>singletonList(new Reward()));
                listener.onMaterialCached();
            }
        });
    }

    @Override
    public void loadInterstitial(FissionSlot slot, final AsyncInterstitialLoadListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onLoad(Collections.<IFissionInterstitial>singletonList(new Interstitial()));
                listener.onMaterialCached();
            }
        });
    }

    @Override
    public void loadNative(FissionSlot slot, final NativeLoadListener listener) {
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onError(NO_AD, "no ad"); } });
    }

    @Override
    public void loadDraw(FissionSlot slot, final DrawLoadListener listener) {
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onError(NO_AD, "no ad"); } });
    }

    @Override
    public void loadSplash(FissionSlot slot, final AsyncSplashLoadListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onLoad(Collections.<IFissionSplash>singletonList(new Splash()));
                listener.onMaterialCached();
            }
        });
    }

    static final class Splash implements IFissionSplash {
        private final String sid = UUID.randomUUID().toString();
        private SplashInteractionListener listener;
        private boolean shown;
        private boolean closed;

        @Override public String getSid() { return sid; }
        @Override public void onBidSuccess(String price) { }
        @Override public void onBidFail(String price, String reason) { }
        @Override public int getECpm() { return 0; }
        @Override public void destroy() { listener = null; }
        @Override public void pause() { }
        @Override public void resume() { }
        @Override public boolean isReady() { return !shown; }
        @Override public void setSplashInteractionListener(SplashInteractionListener listener) { this.listener = listener; }

        @Override
        public void showSplash(final ViewGroup container) {
            if (shown || container == null) return;
            shown = true;
            final TextView view = new TextView(container.getContext());
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !closed) listener.onClick(v);
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
            if (listener != null) listener.onShow();
            final SplashInteractionListener shownTo = listener;
            MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (closed) return;
                    closed = true;
                    container.removeView(view);
                    if (shownTo != null) shownTo.onClose();
                }
            }, 3000);
        }
    }

    static final class Reward implements IFissionRewardVideo {
        private final String sid = UUID.randomUUID().toString();
        private RewardVideoInteractionListener listener;
        private boolean shown;

        @Override public String getSid() { return sid; }
        @Override public void onBidSuccess(String price) { }
        @Override public void onBidFail(String price, String reason) { }
        @Override public int getECpm() { return 0; }
        @Override public void setRewardInteractionListener(RewardVideoInteractionListener listener) { this.listener = listener; }
        @Override public void destroy() { listener = null; }

        @Override
        public void showReward(Activity activity) {
            if (shown || listener == null) return;
            shown = true;
            listener.onShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, new Bundle());
            listener.onClose();
        }
    }

    static final class Interstitial implements IFissionInterstitial {
        private final String sid = UUID.randomUUID().toString();
        private InterstitialInteractionListener listener;
        private boolean shown;

        @Override public String getSid() { return sid; }
        @Override public void onBidSuccess(String price) { }
        @Override public void onBidFail(String price, String reason) { }
        @Override public int getECpm() { return 0; }
        @Override public void destroy() { listener = null; }
        @Override public void setInterstitialInteractionListener(InterstitialInteractionListener listener) { this.listener = listener; }

        @Override
        public void showInterstitial(Activity activity) {
            if (shown || listener == null) return;
            shown = true;
            listener.onShow();
            listener.onClose();
        }
    }
}
