// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zm.fissionsdk.api.interfaces.IFission;
import com.zm.fissionsdk.api.interfaces.IFissionDraw;
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNative;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.Collections;
import java.util.UUID;

/**
 * The placeholder network behind FissionSdk.getLoadManager: rewarded video and interstitial
 * requests load one plain placeholder ad and report its material cached (callbacks on the main
 * thread). A shown rewarded video or interstitial covers the activity with a solid "Ad" view
 * (show, then for the video complete and the reward; a tap is a click, its close mark closes it). A splash shows a solid "Ad"
 * view in its container (show; a tap is a click; closed after 3 s). Native and draw requests load a
 * placeholder ad whose views (the host's for a self-render ad, else a solid "Ad" view) report the
 * show once on screen and a click when tapped.
 */
final class PlaceholderLoadManager implements IFissionLoadManager {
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
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onLoad(Collections.<IFissionNative>singletonList(new Native())); } });
    }

    @Override
    public void loadDraw(FissionSlot slot, final DrawLoadListener listener) {
        MAIN.post(new Runnable() { @Override public void run() { if (listener != null) listener.onLoad(Collections.<IFissionDraw>singletonList(new Draw())); } });
    }

    /** A solid view with the word "Ad": a tap is a click. */
    static TextView adView(Context context, final View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(click);
        return view;
    }

    /** A shown video's or interstitial's page: a solid "Ad" view over the activity (tap = click) with a close mark that takes it out and runs close. */
    static void overActivity(Activity activity, View.OnClickListener click, final Runnable close) {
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

    /** Titled "Ad", no picture or video: as an express ad a solid "Ad" view, as a self-render ad the host's views. */
    static final class Native implements IFissionNative {
        private static final int MATERIAL_IMAGE = 2;
        private static final int INTERACTION_PAGE = 1;
        private final String sid = UUID.randomUUID().toString();
        private NativeExpressInteractionListener expressListener;
        private View expressView;
        private boolean shown;

        @Override public String getSid() { return sid; }
        @Override public void onBidSuccess(String price) { }
        @Override public void onBidFail(String price, String reason) { }
        @Override public int getECpm() { return 0; }
        @Override public void setNativeExpressListener(NativeExpressInteractionListener listener) { expressListener = listener; }
        @Override public void destroy() { expressListener = null; }
        @Override public void setVideoListener(IFission.VideoListener listener) { }
        @Override public java.util.List<String> getImageList() { return Collections.emptyList(); }
        @Override public int getMaterialType() { return MATERIAL_IMAGE; }
        @Override public String getAppName() { return ""; }
        @Override public String getTitle() { return "Ad"; }
        @Override public String getAppVersion() { return ""; }
        @Override public String getPackageName() { return ""; }
        @Override public String getDeveloperName() { return ""; }
        @Override public String getPrivacyUrl() { return ""; }
        @Override public String getFunctionDescUrl() { return ""; }
        @Override public java.util.Map<String, String> getPermissionsMap() { return Collections.emptyMap(); }
        @Override public String getPermissionUrl() { return ""; }
        @Override public void setVideoMute(boolean mute) { }
        @Override public View getVideoView(Context context, FissionVideoOption option) { return null; }
        @Override public View renderShakeView(Context context, int width, int height, ShakeListener listener) { return null; }
        @Override public String getDesc() { return "Ad"; }
        @Override public String getBtnText() { return "View"; }
        @Override public String getAppIcon() { return ""; }
        @Override public int getMaterialWidth() { return 0; }
        @Override public int getMaterialHeight() { return 0; }
        @Override public int getInteractionType() { return INTERACTION_PAGE; }
        @Override public int getAdLogo() { return 0; }
        @Override public void setDownloadListener(IFission.AppDownloadListener listener) { }

        @Override
        public View getExpressView(Activity activity) {
            if (expressView == null) {
                expressView = adView(activity, v -> { if (expressListener != null) expressListener.onClick(v); });
                onScreen(expressView, () -> { if (expressListener != null) expressListener.onShow(); });
            }
            return expressView;
        }

        @Override
        public void setNativeInteractionListener(ViewGroup container, java.util.List<View> clickViews, java.util.List<View> creativeViews,
                                                 Object value, Object value2, final NativeInteractionListener listener) {
            if (listener == null) return;
            if (clickViews != null) {
                for (View view : clickViews) {
                    if (view != null) view.setOnClickListener(listener::onClick);
                }
            }
            if (creativeViews != null) {
                for (View view : creativeViews) {
                    if (view != null) view.setOnClickListener(listener::onCreativeClick);
                }
            }
            if (container != null) onScreen(container, () -> {
                if (!shown) listener.onShow();
                shown = true;
            });
        }
    }

    static final class Draw implements IFissionDraw {
        private final String sid = UUID.randomUUID().toString();
        private DrawInteractionListener listener;
        private View view;

        @Override public String getSid() { return sid; }
        @Override public void onBidSuccess(String price) { }
        @Override public void onBidFail(String price, String reason) { }
        @Override public int getECpm() { return 0; }
        @Override public void setVideoMute(boolean mute) { }
        @Override public void setDrawInteractionListener(DrawInteractionListener listener) { this.listener = listener; }
        @Override public void setVideoListener(DrawInteractionListener listener) { }
        @Override public void destroy() { listener = null; }

        @Override
        public View getDrawView(Activity activity) {
            if (view == null) {
                view = adView(activity, v -> { if (listener != null) listener.onClick(v); });
                onScreen(view, () -> { if (listener != null) listener.onShow(); });
            }
            return view;
        }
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
            final TextView view = adView(container.getContext(), v -> { if (listener != null && !closed) listener.onClick(v); });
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
            final RewardVideoInteractionListener shownTo = listener;
            if (shown || shownTo == null) return;
            shown = true;
            overActivity(activity, shownTo::onClick, shownTo::onClose);
            shownTo.onShow();
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    shownTo.onVideoComplete();
                    shownTo.onRewardVerify(true, 1, new Bundle());
                }
            });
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
            final InterstitialInteractionListener shownTo = listener;
            if (shown || shownTo == null) return;
            shown = true;
            overActivity(activity, shownTo::onClick, shownTo::onClose);
            shownTo.onShow();
        }
    }
}
