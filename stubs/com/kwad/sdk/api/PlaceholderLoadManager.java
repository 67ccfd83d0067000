// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.kwad.sdk.api.tube.KSTubeParam;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The placeholder ad network behind KsAdSDK.getLoadManager: rewarded and full-screen video
 * requests load one plain placeholder ad (callbacks on the main thread); shown, a solid "Ad" view
 * covers the activity and, once the show call has returned, plays start/end (and the reward); a
 * tap is a click and its close mark dismisses the page. A splash request loads a placeholder
 * view: shown once it is handed out, a tap is a click, it ends after 3 s. Native, feed and draw
 * requests load a placeholder ad whose views (the host's, or a solid "Ad" view) report the show once
 * on screen and a click when tapped; banners and interstitials show a solid "Ad" view with a close
 * mark (a tap is a click, the mark closes it). Content and tube pages are not offered (null).
 */
final class PlaceholderLoadManager implements KsLoadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void post(Runnable r) {
        MAIN.post(r);
    }

    @Override public Object loadContentPage(KsScene scene) { return null; }
    @Override public Object loadHorizontalPlayFeedPage(KsScene scene) { return null; }
    @Override public Object loadHorizontalFeedPage(KsScene scene) { return null; }
    @Override public Object loadFeedPage(KsScene scene) { return null; }
    @Override public KsTubePage loadTubePage(KsScene scene, KSTubeParam param) { return null; }

    /**
     * The scene is never read by this or any other load method here, so one placeholder ad comes
     * back whatever the posId or adNum; the SDK instead asks its servers for ads for the scene's
     * placement.
     */
    @Override
    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                List<KsRewardVideoAd> ads = Collections.<KsRewardVideoAd>singletonList(new Reward());
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                List<KsFullScreenVideoAd> ads = Collections.<KsFullScreenVideoAd>singletonList(new FullScreen());
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    @Override
    public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
        post(new Runnable() { @Override public void run() { if (listener != null) listener.onNativeAdLoad(Collections.<KsNativeAd>singletonList(new Native())); } });
    }

    @Override
    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new Splash());
            }
        });
    }

    @Override
    public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
        post(new Runnable() { @Override public void run() { if (listener != null) listener.onDrawAdLoad(Collections.<KsDrawAd>singletonList(new Draw())); } });
    }

    @Override
    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        post(new Runnable() { @Override public void run() { if (listener != null) listener.onFeedAdLoad(Collections.<KsFeedAd>singletonList(new Feed())); } });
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

    /** A self-render ad titled "Ad" with no picture or video: registered views report show and click. */
    static final class Native implements KsNativeAd {
        private static final int MATERIAL_SINGLE_IMAGE = 2;
        private static final int INTERACTION_PAGE = 2;
        private boolean shown;

        @Override public int getMaterialType() { return MATERIAL_SINGLE_IMAGE; }
        @Override public String getVideoUrl() { return ""; }
        @Override public List<KsImage> getImageList() { return Collections.emptyList(); }
        @Override public String getAdSource() { return "Ad"; }
        @Override public int getInteractionType() { return INTERACTION_PAGE; }
        @Override public String getAppName() { return ""; }
        @Override public String getProductName() { return "Ad"; }
        @Override public Map<String, Object> getMediaExtraInfo() { return Collections.emptyMap(); }
        /**
         * The price is always 0 here and setBidEcpm below drops its bid, whereas the SDK reports
         * the ad's own eCPM.
         */
        @Override public int getECPM() { return 0; }
        @Override public Object reportAdExposureFailed(Integer type, AdExposureFailedReason reason) { return null; }
        @Override public String getActionDescription() { return "View"; }
        @Override public int getAppScore() { return 0; }
        @Override public String getAdDescription() { return "Ad"; }
        @Override public String getAppDownloadCountDes() { return ""; }
        @Override public String getAppIconUrl() { return ""; }
        @Override public String getAdSourceLogoUrl(int type) { return ""; }
        @Override public int getVideoDuration() { return 0; }
        @Override public int getVideoHeight() { return 0; }
        @Override public int getVideoWidth() { return 0; }
        /**
         * Both setters drop the listener they are given, so it never hears of downloads or video
         * play; the SDK keeps the listener and calls it.
         */
        @Override public void setDownloadListener(AdInteractionListener listener) { }
        @Override public void setVideoPlayListener(AdInteractionListener listener) { }
        @Override public View getVideoView(Context context, KsAdVideoPlayConfig config) { return null; }
        @Override public String getAppVersion() { return ""; }
        @Override public String getAppPackageName() { return ""; }
        @Override public String getCorporationName() { return ""; }
        @Override public String getAppPrivacyUrl() { return ""; }
        @Override public String getIntroductionInfoUrl() { return ""; }
        @Override public int getAppPackageSize() { return 0; }
        @Override public String getPermissionInfo() { return ""; }
        @Override public String getPermissionInfoUrl() { return ""; }
        @Override public void setBidEcpm(int price, int secondPrice) { }

        @Override
        public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews, AdInteractionListener listener) {
            registerViewForInteraction(activity, container, clickViews == null ? null : new java.util.ArrayList<>(clickViews.keySet()), listener);
        }

        @Override
        public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
            if (listener == null) return;
            if (clickViews != null) {
                for (View view : clickViews) {
                    if (view != null) view.setOnClickListener(v -> listener.onAdClicked(v, Native.this));
                }
            }
            if (container != null) onScreen(container, () -> {
                if (!shown) listener.onAdShow(Native.this);
                shown = true;
            });
        }
    }

    static final class Feed implements KsFeedAd {
        private AdInteractionListener listener;
        private View view;

        @Override public Map<String, Object> getMediaExtraInfo() { return Collections.emptyMap(); }
        @Override public void setVideoPlayConfig(KsAdVideoPlayConfig config) { }
        @Override public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }
        @Override public int getECPM() { return 0; }
        @Override public void reportAdExposureFailed(Integer type, AdExposureFailedReason reason) { }
        @Override public void setBidEcpm(int price, int secondPrice) { }

        @Override
        public View getFeedView(Activity activity) {
            if (view == null) {
                view = adView(activity, () -> { if (listener != null) listener.onAdClicked(); });
                onScreen(view, () -> { if (listener != null) listener.onAdShow(); });
            }
            return view;
        }
    }

    static final class Draw implements KsDrawAd {
        private AdInteractionListener listener;
        private View view;

        @Override public Map<String, Object> getMediaExtraInfo() { return Collections.emptyMap(); }
        @Override public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }
        @Override public void setVideoSoundEnable(boolean enabled) { }
        @Override public int getECPM() { return 0; }
        @Override public void reportAdExposureFailed(Integer type, AdExposureFailedReason reason) { }
        @Override public void setBidEcpm(int price, int secondPrice) { }

        @Override
        public View getDrawView(Activity activity) {
            if (view == null) {
                view = adView(activity, () -> { if (listener != null) listener.onAdClicked(); });
                onScreen(view, () -> { if (listener != null) listener.onAdShow(); });
            }
            return view;
        }
    }

    @Override
    public void loadBannerAd(KsScene scene, final BannerAdListener listener) {
        post(new Runnable() { @Override public void run() { if (listener != null) listener.onBannerAdLoad(new Banner()); } });
    }

    @Override
    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRequestResult(1);
                listener.onInterstitialAdLoad(Collections.<KsInterstitialAd>singletonList(new Interstitial()));
            }
        });
    }

    /** A banner: a solid "Ad" view with a close mark; on screen it is shown, a tap is a click, the mark closes it. */
    static final class Banner implements KsBannerAd {
        @Override public Map<String, Object> getMediaExtraInfo() { return Collections.emptyMap(); }
        @Override public int getECPM() { return 0; }
        @Override public void reportAdExposureFailed(Integer type, AdExposureFailedReason reason) { }
        @Override public int getMaterialType() { return 2; }
        @Override public void setBidEcpm(int price, int secondPrice) { }

        @Override
        public View getView(Activity activity, final BannerAdInteractionListener listener, KsAdVideoPlayConfig config) {
            final android.widget.FrameLayout banner = new android.widget.FrameLayout(activity);
            banner.addView(adView(activity, () -> { if (listener != null) listener.onAdClicked(); }));
            TextView close = new TextView(activity);
            close.setText("X");
            close.setTextColor(Color.WHITE);
            close.setOnClickListener(v -> {
                if (banner.getParent() instanceof ViewGroup) ((ViewGroup) banner.getParent()).removeView(banner);
                if (listener != null) listener.onAdClose();
            });
            banner.addView(close, new android.widget.FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
            onScreen(banner, () -> { if (listener != null) listener.onAdShow(); });
            return banner;
        }
    }

    /** An interstitial shown over the activity: a solid "Ad" view with a close mark; a tap is a click, the mark closes it. */
    static final class Interstitial implements KsInterstitialAd {
        private AdInteractionListener listener;
        private boolean shown;

        @Override public Map<String, Object> getMediaExtraInfo() { return Collections.emptyMap(); }
        @Override public int getECPM() { return 0; }
        @Override public void reportAdExposureFailed(Integer type, AdExposureFailedReason reason) { }
        @Override public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }
        @Override public void setBidEcpm(int price, int secondPrice) { }

        @Override
        public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
            if (shown || activity == null) return;
            shown = true;
            final ViewGroup content = activity.findViewById(android.R.id.content);
            final android.widget.FrameLayout overlay = new android.widget.FrameLayout(activity);
            overlay.addView(adView(activity, () -> { if (listener != null) listener.onAdClicked(); }));
            TextView close = new TextView(activity);
            close.setText("X");
            close.setTextColor(Color.WHITE);
            close.setOnClickListener(v -> {
                content.removeView(overlay);
                if (listener != null) {
                    listener.onPageDismiss();
                    listener.onAdClosed();
                }
            });
            overlay.addView(close, new android.widget.FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
            content.addView(overlay, new ViewGroup.LayoutParams(-1, -1));
            if (listener != null) listener.onAdShow();
        }
    }

    static final class Splash implements KsSplashScreenAd {
        private boolean shown;

        @Override public Map<String, Object> getMediaExtraInfo() { return Collections.emptyMap(); }
        @Override public int getECPM() { return 0; }
        @Override public void reportAdExposureFailed(Integer code, AdExposureFailedReason reason) { }
        @Override public boolean isAdEnable() { return !shown; }
        @Override public void setBidEcpm(int ecpm, int highestLossEcpm) { }

        @Override
        public View getView(Context context, final SplashScreenAdInteractionListener listener) {
            shown = true;
            final boolean[] ended = {false};
            final TextView view = adView(context, () -> { if (listener != null && !ended[0]) listener.onAdClicked(); });
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdShowStart();
                }
            });
            MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ended[0] = true;
                    if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                    if (listener != null) listener.onAdShowEnd();
                }
            }, 3000);
            return view;
        }
    }

    /** A rewarded or full-screen video's page: a solid "Ad" view over the activity (tap = click) with a close mark. */
    static void overActivity(Activity activity, final Runnable click, final Runnable close) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final android.widget.FrameLayout overlay = new android.widget.FrameLayout(activity);
        overlay.addView(adView(activity, click));
        TextView mark = new TextView(activity);
        mark.setText("X");
        mark.setTextColor(Color.WHITE);
        mark.setOnClickListener(v -> {
            content.removeView(overlay);
            close.run();
        });
        overlay.addView(mark, new android.widget.FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
        content.addView(overlay, new ViewGroup.LayoutParams(-1, -1));
    }

    static final class Reward implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;
        private boolean shown;

        @Override public Map<String, Object> getMediaExtraInfo() { return Collections.emptyMap(); }
        @Override public boolean isAdEnable() { return !shown; }
        @Override public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { this.listener = listener; }
        @Override public int getECPM() { return 0; }
        @Override public void reportAdExposureFailed(Integer code, AdExposureFailedReason reason) { }
        @Override public void setBidEcpm(int ecpm, int highestLossEcpm) { }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            final RewardAdInteractionListener playing = listener;
            if (shown || playing == null || activity == null) return;
            shown = true;
            overActivity(activity, playing::onAdClicked, playing::onPageDismiss);
            // The video plays after the call returns, as the SDK's own page does.
            post(new Runnable() {
                @Override
                public void run() {
                    // Start, end and reward verification fire back to back in one main-thread task
                    // with no playback at all, whereas the SDK spreads them over the video's run
                    // and grants the reward only after it has played long enough.
                    playing.onVideoPlayStart();
                    playing.onVideoPlayEnd();
                    playing.onRewardVerify();
                }
            });
        }
    }

    static final class FullScreen implements KsFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;
        private boolean shown;

        @Override public boolean isAdEnable() { return !shown; }
        @Override public Map<String, Object> getMediaExtraInfo() { return Collections.emptyMap(); }
        @Override public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) { this.listener = listener; }
        @Override public int getECPM() { return 0; }
        @Override public void reportAdExposureFailed(Integer code, AdExposureFailedReason reason) { }
        @Override public void setBidEcpm(int ecpm, int highestLossEcpm) { }

        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            final FullScreenVideoAdInteractionListener playing = listener;
            if (shown || playing == null || activity == null) return;
            shown = true;
            overActivity(activity, playing::onAdClicked, playing::onPageDismiss);
            post(new Runnable() {
                @Override
                public void run() {
                    playing.onVideoPlayStart();
                    playing.onVideoPlayEnd();
                }
            });
        }
    }
}
