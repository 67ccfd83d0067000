// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jy.ad.sdk.jyapi.JyFullScreenVideo;
import cn.jy.ad.sdk.jyapi.JyInterstitial;
import cn.jy.ad.sdk.jyapi.JyRewardVideo;
import cn.jy.ad.sdk.jyapi.JySplash;
import cn.jy.ad.sdk.jycfg.AdCode;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import java.util.Map;

/**
 * The placeholder network behind AdSdk.getAdManager: rewarded video, full-screen video and
 * interstitial requests load one plain placeholder ad (callbacks on the main thread); showing it
 * fires show, (complete, reward,) close in order. A splash shows a solid "Ad" view in its container (show and exposure;
 * a tap is a click; closed after 3 s). Every other request answers "no ad" (code 20001).
 */
final class PlaceholderAdNative implements JyAdNative {
    static final int NO_AD = 20001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public JyAdNative createAdNative(Context context) {
        return this;
    }

    @Override
    public String getSdkVersion() {
        return "1.0.0";
    }

    @Override
    public void loadRewardVideoAd(AdCode adCode, final RewardVideoAdLoadListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRewardVideoAdLoad(new Reward());
            }
        });
    }

    @Override
    public void loadInterstitialAd(AdCode adCode, final InterstitialAdLoadListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialAdLoad(new Interstitial());
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdCode adCode, final FullScreenVideoAdLoadListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onFullScreenVideoAdLoad(new FullScreen());
            }
        });
    }

    @Override
    public void loadFeedAd(AdCode adCode, final FeedAdLoadListener listener) {
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onError(NO_AD, "no ad"); } });
    }

    @Override
    public void loadNativeExpressAd(AdCode adCode, final NativeExpressAdLoadListener listener) {
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onError(NO_AD, "no ad"); } });
    }

    @Override
    public void loadSplashAd(AdCode adCode, final SplashAdLoadListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSplashAdLoad(new Splash());
            }
        });
    }

    @Override
    public void loadBannerAd(AdCode adCode, final BannerAdLoadListener listener) {
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onError(NO_AD, "no ad"); } });
    }

    static final class Splash implements JySplash {
        private AdInteractionListener listener;
        private boolean shown;
        private boolean closed;

        @Override public int getEcpm() { return 0; }
        @Override public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }
        @Override public boolean isValid() { return !shown && !closed; }
        @Override public void destroy() { closed = true; listener = null; }
        @Override public void reportBiddingSuccess(Map<String, Object> map) { }
        @Override public void reportBiddingFail(Map<String, Object> map) { }

        @Override
        public void showAd(final ViewGroup container) {
            if (!isValid() || container == null) return;
            shown = true;
            final TextView view = new TextView(container.getContext());
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !closed) listener.onAdClicked();
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
            if (listener != null) {
                listener.onAdShow();
                listener.onAdExposure();
            }
            MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (closed) return;
                    closed = true;
                    container.removeView(view);
                    if (listener != null) listener.onAdClose();
                }
            }, 3000);
        }
    }

    static final class Reward implements JyRewardVideo {
        private AdInteractionListener listener;
        private boolean shown;
        private boolean destroyed;

        @Override public int getEcpm() { return 0; }
        @Override public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }
        @Override public boolean isValid() { return !shown && !destroyed; }
        @Override public void destroy() { destroyed = true; listener = null; }
        @Override public void reportBiddingSuccess(Map<String, Object> map) { }
        @Override public void reportBiddingFail(Map<String, Object> map) { }

        @Override
        public void showAd(Activity activity) {
            if (!isValid() || listener == null) return;
            shown = true;
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onReward("");
            listener.onAdClose();
        }
    }

    static final class FullScreen implements JyFullScreenVideo {
        private AdInteractionListener listener;
        private boolean shown;
        private boolean destroyed;

        @Override public int getEcpm() { return 0; }
        @Override public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }
        @Override public boolean isValid() { return !shown && !destroyed; }
        @Override public void destroy() { destroyed = true; listener = null; }
        @Override public void reportBiddingSuccess(Map<String, Object> map) { }
        @Override public void reportBiddingFail(Map<String, Object> map) { }

        @Override
        public void showAd(Activity activity) {
            if (!isValid() || listener == null) return;
            shown = true;
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        }
    }

    static final class Interstitial implements JyInterstitial {
        private AdInteractionListener listener;
        private boolean shown;
        private boolean destroyed;

        @Override public int getEcpm() { return 0; }
        @Override public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }
        @Override public boolean isValid() { return !shown && !destroyed; }
        @Override public void destroy() { destroyed = true; listener = null; }
        @Override public void reportBiddingSuccess(Map<String, Object> map) { }
        @Override public void reportBiddingFail(Map<String, Object> map) { }

        @Override
        public void showAd(Activity activity) {
            if (!isValid() || listener == null) return;
            shown = true;
            listener.onAdShow();
            listener.onAdClose();
        }
    }
}
