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

import cn.jy.ad.sdk.jyapi.JyBanner;
import cn.jy.ad.sdk.jyapi.JyFeed;
import cn.jy.ad.sdk.jyapi.JyFullScreenVideo;
import cn.jy.ad.sdk.jyapi.JyInterstitial;
import cn.jy.ad.sdk.jyapi.JyNativeExpress;
import cn.jy.ad.sdk.jyapi.JyRewardVideo;
import cn.jy.ad.sdk.jyapi.JySplash;
import cn.jy.ad.sdk.jycfg.AdCode;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import java.util.Map;

/**
 * The placeholder network behind AdSdk.getAdManager: rewarded video, full-screen video and
 * interstitial requests load one plain placeholder ad (callbacks on the main thread). A shown
 * rewarded or full-screen video or an interstitial covers the activity with a solid "Ad" view
 * (show, then for a video complete and the reward; a tap is a click, its close mark closes it). A splash shows a solid "Ad" view in its container (show and exposure;
 * a tap is a click; closed after 3 s). Feed, native express and banner requests load a placeholder ad
 * whose views (the host's for a feed ad, else a solid "Ad" view) report the show once on screen and a
 * click when tapped.
 */
final class PlaceholderAdNative implements JyAdNative {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    PlaceholderAdNative() {
        this(null);
    }

    private PlaceholderAdNative(Context context) {
        this.context = context;
    }

    @Override
    public JyAdNative createAdNative(Context context) {
        return new PlaceholderAdNative(context);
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
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onFeedAdLoad(java.util.Collections.<JyFeed>singletonList(new Feed())); } });
    }

    @Override
    public void loadNativeExpressAd(AdCode adCode, final NativeExpressAdLoadListener listener) {
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onNativeExpressAdLoad(java.util.Collections.<JyNativeExpress>singletonList(new Express(context))); } });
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
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onBannerAdLoad(new Banner(context)); } });
    }

    /** A solid view with the word "Ad": a tap is a click. */
    static TextView adView(Context context, final Runnable click) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> click.run());
        return view;
    }

    /** A shown video's or interstitial's page: a solid "Ad" view over the activity (tap = click) with a close mark that takes it out and runs close. */
    static void overActivity(Activity activity, final Runnable click, final Runnable close) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final android.widget.FrameLayout overlay = new android.widget.FrameLayout(activity);
        overlay.addView(adView(activity, click));
        TextView mark = new TextView(activity);
        mark.setText("\u00d7");
        mark.setTextColor(Color.WHITE);
        mark.setPadding(24, 24, 24, 24);
        mark.setOnClickListener(v -> {
            content.removeView(overlay);
            close.run();
        });
        overlay.addView(mark, new android.widget.FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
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

    /** A self-render feed ad titled "Ad" with no picture or video. */
    static final class Feed implements JyFeed {
        private static final int CREATIVE_IMAGE = 1;
        private static final int INTERACTION_PAGE = 1;
        private JyFeed.AdInteractionListener listener;
        private boolean shown;

        @Override public int getCreativeType() { return CREATIVE_IMAGE; }
        @Override public String getImageUrl() { return ""; }
        @Override public String getVideoUrl() { return ""; }
        @Override public cn.jy.ad.sdk.jyinter.NativeADAppMiitInfo getAppMiitInfo() { return null; }
        @Override public String getTitle() { return "Ad"; }
        @Override public int getDuration() { return 0; }
        @Override public int getEcpm() { return 0; }
        @Override public void destroy() { listener = null; }
        @Override public void reportBiddingSuccess(Map<String, Object> map) { }
        @Override public void reportBiddingFail(Map<String, Object> map) { }
        @Override public boolean isValid() { return true; }
        @Override public int getInteractionType() { return INTERACTION_PAGE; }
        @Override public String getAdLogoUrl() { return ""; }
        @Override public android.graphics.Bitmap getAdLogo() { return null; }
        @Override public void setVideoListener(JyFeed.AdInteractionListener listener) { }
        @Override public View getVideoView() { return null; }
        @Override public String getDesc() { return "Ad"; }
        @Override public void setAdInteractionListener(JyFeed.AdInteractionListener listener) { this.listener = listener; }
        @Override public String getButtonText() { return "View"; }
        @Override public String getIconUrl() { return ""; }
        @Override public void setVideoOption(cn.jy.ad.sdk.jybn.VideoOption videoOption) { }
        @Override public int getHeight() { return 0; }
        @Override public java.util.List<String> getImageUrls() { return java.util.Collections.emptyList(); }
        @Override public int getWidth() { return 0; }
        @Override public int getVideoHeight() { return 0; }
        @Override public int getVideoWidth() { return 0; }
        @Override public void setDownloadDialogCallBack(JyFeed.AdInteractionListener listener) { }

        @Override
        public void registerViewForInteraction(ViewGroup container, java.util.List<View> clickViews) {
            registerViewForInteraction(container, clickViews, null);
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, java.util.List<View> clickViews, java.util.List<View> creativeViews,
                                               android.widget.FrameLayout.LayoutParams logoParams) {
            registerViewForInteraction(container, clickViews, creativeViews);
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, java.util.List<View> clickViews, java.util.List<View> creativeViews) {
            for (java.util.List<View> views : java.util.Arrays.asList(clickViews, creativeViews)) {
                if (views == null) continue;
                for (View view : views) {
                    if (view != null) view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
                }
            }
            if (container != null) onScreen(container, () -> {
                if (!shown && listener != null) listener.onAdShow();
                shown = true;
            });
        }
    }

    static final class Express implements JyNativeExpress {
        private final Context context;
        private JyNativeExpress.RenderListener listener;
        private View view;

        Express(Context context) {
            this.context = context;
        }

        @Override public int getEcpm() { return 0; }
        @Override public void destroy() { listener = null; }
        @Override public boolean isValid() { return true; }
        @Override public void setAdInteractionListener(JyNativeExpress.AdInteractionListener listener) { }
        @Override public void setRenderListener(JyNativeExpress.RenderListener listener) { this.listener = listener; }
        @Override public View getAdView() { return view; }
        @Override public void reportBiddingSuccess(Map<String, Object> map) { }
        @Override public void reportBiddingFail(Map<String, Object> map) { }

        @Override
        public void render() {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) return;
                    if (view == null) {
                        view = adView(context, () -> { if (listener != null) listener.onAdClicked(); });
                        onScreen(view, () -> { if (listener != null) listener.onAdShow(); });
                    }
                    listener.onRenderSuccess(view, 0, 0);
                }
            });
        }
    }

    static final class Banner implements JyBanner {
        private final View view;
        private JyBanner.AdInteractionListener listener;

        Banner(Context context) {
            view = adView(context, () -> { if (listener != null) listener.onAdClicked(); });
            onScreen(view, () -> { if (listener != null) listener.onAdShow(); });
        }

        @Override public void reportBiddingSuccess(Map<String, Object> map) { }
        @Override public void reportBiddingFail(Map<String, Object> map) { }
        @Override public int getEcpm() { return 0; }
        @Override public void destroy() { listener = null; }
        @Override public boolean isValid() { return true; }
        @Override public void setAdInteractionListener(JyBanner.AdInteractionListener listener) { this.listener = listener; }
        @Override public View getAdView() { return view; }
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
            final TextView view = adView(container.getContext(), () -> { if (listener != null && !closed) listener.onAdClicked(); });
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
            final AdInteractionListener shownTo = listener;
            if (!isValid() || shownTo == null) return;
            shown = true;
            overActivity(activity, shownTo::onAdClicked, shownTo::onAdClose);
            shownTo.onAdShow();
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    shownTo.onVideoComplete();
                    shownTo.onReward("");
                }
            });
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
            final AdInteractionListener shownTo = listener;
            if (!isValid() || shownTo == null) return;
            shown = true;
            overActivity(activity, shownTo::onAdClicked, shownTo::onAdClose);
            shownTo.onAdShow();
            MAIN.post(shownTo::onVideoComplete);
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
            final AdInteractionListener shownTo = listener;
            if (!isValid() || shownTo == null) return;
            shown = true;
            overActivity(activity, shownTo::onAdClicked, shownTo::onAdClose);
            shownTo.onAdShow();
        }
    }
}
