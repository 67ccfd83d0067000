// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.garlaren.dsp.ad.DspInterstitialAd;
import com.garlaren.dsp.ad.DspRewardVideoAd;
import com.garlaren.dsp.ad.DspDrawAd;
import com.garlaren.dsp.api.BidFailedReason;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.request.DspBannerAdRequest;
import com.garlaren.dsp.request.DspDrawAdRequest;
import com.garlaren.dsp.request.DspInterstitialAdRequest;
import com.garlaren.dsp.request.DspNativeAdRequest;
import com.garlaren.dsp.request.DspNativeExpressAdRequest;
import com.garlaren.dsp.request.DspRewardVideoAdRequest;
import com.garlaren.dsp.request.DspSplashAdRequest;

import java.util.Collections;
import java.util.UUID;

/**
 * The placeholder DSP behind Dsp.getLoadManager: rewarded video and interstitial requests load one
 * plain placeholder ad (callbacks on the main thread); showing it fires show, (reward,) close in
 * order. Every other request answers "no ad" (code 20001; draw requests, which have no error
 * callback, get an empty list).
 */
final class PlaceholderLoadManager implements DspLoadManager {
    static final int NO_AD = 20001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void loadRewardVideoAd(DspRewardVideoAdRequest request, final RewardVideoAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRewardVideoAdLoad(new Reward());
            }
        });
    }

    @Override
    public void loadInterstitialAd(DspInterstitialAdRequest request, final InterstitialAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialAdLoad(new Interstitial());
            }
        });
    }

    @Override
    public void loadSplashAd(DspSplashAdRequest request, final SplashAdListener listener) {
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onLoadError(NO_AD, "no ad"); } });
    }

    @Override
    public void loadNativeAd(DspNativeAdRequest request, final NativeAdListener listener) {
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onLoadError(NO_AD, "no ad"); } });
    }

    @Override
    public void loadNativeExpressAd(DspNativeExpressAdRequest request, final NativeExpressAdListener listener) {
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onLoadError(NO_AD, "no ad"); } });
    }

    @Override
    public void loadDrawAd(DspDrawAdRequest request, final DrawAdListener listener) {
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onDrawAdLoad(Collections.<DspDrawAd>emptyList()); } });
    }

    @Override
    public void loadBannerAd(DspBannerAdRequest request, final BannerAdListener listener) {
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onLoadError(NO_AD, "no ad"); } });
    }

    static final class Reward implements DspRewardVideoAd {
        private final String requestId = UUID.randomUUID().toString();
        private InteractionListener listener;
        private boolean shown;

        @Override public String getRequestId() { return requestId; }
        @Override public int getEcpm() { return 0; }
        @Override public void onBiddingSuccess(int winPrice, int secondPrice) { }
        @Override public void onBiddingFailed(BidFailedReason reason) { }
        @Override public boolean isValid() { return !shown; }
        @Override public void setVolumeOn(boolean on) { }
        @Override public void setInteractionListener(InteractionListener listener) { this.listener = listener; }

        @Override
        public void showRewardVideo(Activity activity) {
            if (shown || listener == null) return;
            shown = true;
            listener.onRewardVideoShow();
            listener.onRewardVideoVerify();
            listener.onRewardVideoClose();
        }
    }

    static final class Interstitial implements DspInterstitialAd {
        private final String requestId = UUID.randomUUID().toString();
        private InteractionListener listener;
        private boolean shown;

        @Override public String getRequestId() { return requestId; }
        @Override public int getEcpm() { return 0; }
        @Override public void onBiddingSuccess(int winPrice, int secondPrice) { }
        @Override public void onBiddingFailed(BidFailedReason reason) { }
        @Override public void setVolumeOn(boolean on) { }
        @Override public void setInteractionListener(InteractionListener listener) { this.listener = listener; }

        @Override
        public void showInterstitialAd(Activity activity) {
            if (shown || listener == null) return;
            shown = true;
            listener.onInterstitialAdShow();
            listener.onInterstitialAdClose();
        }
    }
}
