// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlaren.dsp.ad.DspInterstitialAd;
import com.garlaren.dsp.ad.DspRewardVideoAd;
import com.garlaren.dsp.ad.DspBannerAd;
import com.garlaren.dsp.ad.DspDrawAd;
import com.garlaren.dsp.ad.DspNativeAd;
import com.garlaren.dsp.ad.DspNativeExpressAd;
import com.garlaren.dsp.ad.DspSplashAd;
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
import java.util.List;
import java.util.UUID;

/**
 * The placeholder DSP behind Dsp.getLoadManager: rewarded video and interstitial requests load one
 * plain placeholder ad (callbacks on the main thread); shown, a solid "Ad" view covers the activity
 * (show, then the reward), a tap is a click and its close mark closes it. Native, native express, draw and banner requests load placeholder ads whose view (a solid
 * view with the word "Ad", or the host's views for a native ad) reports the show once on screen and
 * a click when tapped. A splash shows such a view in its container (show; a tap is a click;
 * dismissed after 3 s).
 */
final class PlaceholderLoadManager implements DspLoadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void loadRewardVideoAd(DspRewardVideoAdRequest request, final RewardVideoAdListener listener) {
        // Fetches no ad. On the next main-thread turn, the listener gets a new placeholder, and no
        // load-failure callback is ever raised. A real ad request goes to the SDK's servers and
        // can fail. The six other load methods do the same.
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
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onSplashAdLoad(new Splash()); } });
    }

    @Override
    public void loadNativeAd(DspNativeAdRequest request, final NativeAdListener listener) {
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onNativeAdLoad(Collections.<DspNativeAd>singletonList(new Native())); } });
    }

    @Override
    public void loadNativeExpressAd(DspNativeExpressAdRequest request, final NativeExpressAdListener listener) {
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onNativeExpressAdLoad(Collections.<DspNativeExpressAd>singletonList(new Express())); } });
    }

    @Override
    public void loadDrawAd(DspDrawAdRequest request, final DrawAdListener listener) {
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onDrawAdLoad(Collections.<DspDrawAd>singletonList(new Draw())); } });
    }

    @Override
    public void loadBannerAd(DspBannerAdRequest request, final BannerAdListener listener) {
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onBannerAdLoad(Collections.<DspBannerAd>singletonList(new Banner())); } });
    }

    /** A solid view with the word "Ad": a tap is a click. */
    static View adView(Context context, final Runnable click) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> click.run());
        return view;
    }

    /** Lays the view over the activity with a close mark: the mark takes both out and runs close. */
    static void overActivity(Activity activity, View view, final Runnable close) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final android.widget.FrameLayout overlay = new android.widget.FrameLayout(activity);
        TextView mark = new TextView(activity);
        mark.setText("\u00d7");
        mark.setTextColor(Color.WHITE);
        mark.setPadding(24, 24, 24, 24);
        mark.setOnClickListener(v -> {
            content.removeView(overlay);
            close.run();
        });
        overlay.addView(view, new android.widget.FrameLayout.LayoutParams(-1, -1));
        overlay.addView(mark, new android.widget.FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        content.addView(overlay, new ViewGroup.LayoutParams(-1, -1));
    }

    /** Runs show once, the first time the view is on screen. */
    static void onScreen(View view, final Runnable show) {
        if (view.isAttachedToWindow()) {
            show.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                show.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    static final class Native implements DspNativeAd {
        private final String requestId = UUID.randomUUID().toString();
        private InteractionListener listener;
        private boolean shown;

        /**
         * This placeholder takes no part in bidding: its price is a fixed 0, and win and loss
         * notices are ignored. A real ad's eCPM comes from its bid.
         */
        @Override public int getEcpm() { return 0; }
        @Override public void onBiddingSuccess(int winPrice, int secondPrice) { }
        @Override public void onBiddingFailed(BidFailedReason reason) { }
        @Override public int getMaterialType() { return 0; }
        @Override public String getImage() { return ""; }
        @Override public String getSourceName() { return "Ad"; }
        @Override public String getTitle() { return "Ad"; }
        @Override public String getRequestId() { return requestId; }
        @Override public AppMiitInfo getAppMiitInfo() { return null; }
        @Override public String getCTAText() { return "View"; }
        @Override public boolean isAppAd() { return false; }
        @Override public String getSourceLogo() { return ""; }
        @Override public void setInteractionListener(InteractionListener listener) { this.listener = listener; }
        /**
         * The video binding does nothing here, so no video is shown and the VideoListener is never
         * called.
         */
        @Override public void bindVideoView(ViewGroup container, boolean enabled, VideoListener listener) { }
        @Override public void bindVideoView(ViewGroup container, boolean enabled, boolean enabled2, VideoListener listener) { }
        @Override public void onDestroy() { listener = null; }
        @Override public String getDesc() { return "Ad"; }
        @Override public String getIcon() { return ""; }

        @Override
        public void bindAdView(ViewGroup container, List<View> clickViews, Object value) {
            if (clickViews != null) {
                for (View view : clickViews) {
                    if (view != null) view.setOnClickListener(v -> { if (listener != null) listener.onNativeAdClick(); });
                }
            }
            if (container != null) onScreen(container, () -> {
                if (!shown && listener != null) listener.onNativeAdShow();
                shown = true;
            });
        }
    }

    static final class Express implements DspNativeExpressAd {
        private final String requestId = UUID.randomUUID().toString();
        private InteractionListener listener;
        private View view;

        @Override public String getRequestId() { return requestId; }
        @Override public int getEcpm() { return 0; }
        @Override public void onBiddingSuccess(int winPrice, int secondPrice) { }
        @Override public void onBiddingFailed(BidFailedReason reason) { }
        @Override public void setInteractionListener(InteractionListener listener) { this.listener = listener; }

        @Override
        public View getNativeExpressView(Activity activity) {
            if (view == null) {
                view = adView(activity, () -> { if (listener != null) listener.onNativeExpressAdClick(); });
                onScreen(view, () -> { if (listener != null) listener.onNativeExpressAdShow(); });
            }
            return view;
        }
    }

    static final class Banner implements DspBannerAd {
        private final String requestId = UUID.randomUUID().toString();
        private InteractionListener listener;
        private View view;

        @Override public String getRequestId() { return requestId; }
        @Override public int getEcpm() { return 0; }
        @Override public void onBiddingSuccess(int winPrice, int secondPrice) { }
        @Override public void onBiddingFailed(BidFailedReason reason) { }
        @Override public void setInteractionListener(InteractionListener listener) { this.listener = listener; }

        @Override
        public View getBannerView(Activity activity) {
            if (view == null) {
                view = adView(activity, () -> { if (listener != null) listener.onBannerAdClick(); });
                onScreen(view, () -> { if (listener != null) listener.onBannerAdShow(); });
            }
            return view;
        }
    }

    static final class Draw implements DspDrawAd {
        private final String requestId = UUID.randomUUID().toString();
        private InteractionListener listener;

        @Override public String getRequestId() { return requestId; }
        @Override public int getEcpm() { return 0; }
        @Override public void onBiddingSuccess(int winPrice, int secondPrice) { }
        @Override public void onBiddingFailed(BidFailedReason reason) { }
        @Override public void setInteractionListener(InteractionListener listener) { this.listener = listener; }
        /**
         * This just echoes the argument back; it does not read any player's volume state.
         */
        @Override public boolean isVolumeOn(boolean enabled) { return enabled; }

        @Override
        public void render(Activity activity) {
            if (listener == null) return;
            View view = adView(activity, () -> { if (listener != null) listener.onDrawAdClick(); });
            onScreen(view, () -> { if (listener != null) listener.onDrawAdShow(); });
            listener.onDrawAdRenderSuccess(view);
        }
    }

    static final class Reward implements DspRewardVideoAd {
        private final String requestId = UUID.randomUUID().toString();
        private InteractionListener listener;
        private boolean shown;

        @Override public String getRequestId() { return requestId; }
        @Override public int getEcpm() { return 0; }
        @Override public void onBiddingSuccess(int winPrice, int secondPrice) { }
        @Override public void onBiddingFailed(BidFailedReason reason) { }
        /**
         * Validity ends only after the first show. The placeholder never expires with time.
         */
        @Override public boolean isValid() { return !shown; }
        @Override public void setVolumeOn(boolean on) { }
        @Override public void setInteractionListener(InteractionListener listener) { this.listener = listener; }

        @Override
        public void showRewardVideo(Activity activity) {
            final InteractionListener shownTo = listener;
            if (shown || shownTo == null) return;
            shown = true;
            overActivity(activity, adView(activity, shownTo::onRewardVideoClick), shownTo::onRewardVideoClose);
            shownTo.onRewardVideoShow();
            // The reward is granted on the next main-thread turn after the show, with no video
            // played or watched. A real rewarded ad grants it only after the video is watched.
            MAIN.post(shownTo::onRewardVideoVerify);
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
            final InteractionListener shownTo = listener;
            if (shown || shownTo == null) return;
            shown = true;
            overActivity(activity, adView(activity, shownTo::onInterstitialAdClick), shownTo::onInterstitialAdClose);
            shownTo.onInterstitialAdShow();
        }
    }

    static final class Splash implements DspSplashAd {
        private final String requestId = UUID.randomUUID().toString();
        private InteractionListener listener;
        private boolean shown;

        @Override public String getRequestId() { return requestId; }
        @Override public int getEcpm() { return 0; }
        @Override public void onBiddingSuccess(int winPrice, int secondPrice) { }
        @Override public void onBiddingFailed(BidFailedReason reason) { }
        @Override public void setInteractionListener(InteractionListener listener) { this.listener = listener; }

        @Override
        public void show(Context context, final ViewGroup container) {
            if (shown) return;
            shown = true;
            final InteractionListener shownTo = listener;
            final boolean[] dismissed = {false};
            final View view = adView(context, new Runnable() {
                @Override
                public void run() {
                    if (shownTo != null && !dismissed[0]) shownTo.onSplashAdClick();
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
            if (shownTo != null) shownTo.onSplashAdShow();
            // The splash always closes after a fixed 3000 ms, with no skip control and no
            // countdown. A click after that time is ignored because of the dismissed flag.
            MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissed[0] = true;
                    container.removeView(view);
                    if (shownTo != null) shownTo.onSplashAdDismiss();
                }
            }, 3000);
        }
    }
}
