/*
 * Entry point of the PTG ad network. A single shared instance keeps the application context and
 * the config given to init. Each load method answers its listener on the main thread with an ad
 * object made here. Splash, Interaction, Reward and Banner each draw an "Ad" view and report show,
 * click and the end of the ad, while SelfRender reports clicks on views the host registers.
 * Splash, Interaction and Reward allow one show each and read their listener when shown, so it
 * must be set before the show call.
 */
package com.zj.adsdk.lib;
import com.zj.adsdk.lib.model.AdSlot;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.app.Activity;
import java.util.List;
import com.zj.adsdk.lib.interf.PtgAppDownloadListener;
import com.zj.adsdk.lib.interf.PtgInteractionAd;
import com.zj.adsdk.lib.interf.PtgNativeExpressAd;
import com.zj.adsdk.lib.interf.PtgRewardVideoAd;
import com.zj.adsdk.lib.interf.PtgVideoAdListener;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;

import com.zj.adsdk.lib.interf.NativeAdvertData;
import com.zj.adsdk.lib.interf.PtgSplashAd;
import com.zj.adsdk.lib.model.AdBidLossReason;

import com.zj.adsdk.lib.model.AdSlot;
import com.zj.adsdk.lib.provider.PtgAdNative;

/**
 * Stand-in for the PTG ad network's SDK entry (an ad service, not rebuilt; it fetches nothing):
 * started once with its config, it loads a plain placeholder ad for each splash, interstitial,
 * banner, native and rewarded request and fires the listener's callbacks when it is loaded, shown,
 * clicked and closed.
 */
public class PtgAdSdk {
    /**
     * Eager singleton; init and get both return or fill this one object, so its fields are shared
     * by every caller.
     */
    private static final PtgAdSdk INSTANCE = new PtgAdSdk();
    public Context context;
    public PtgSDKConfig config;

    public interface Callback {
        void fail(int code, String msg);
        void success();
    }

    /** Keeps the app context and the config; the SDK is then ready and says so. */
    public static void init(Context context, PtgSDKConfig ptgSDKConfig, Callback callback) {
        // The application context is kept rather than the one passed in, so a short-lived activity
        // is not held; a null context stores null.
        INSTANCE.context = context != null ? context.getApplicationContext() : null;
        INSTANCE.config = ptgSDKConfig;
        // Success is reported at once; init never calls fail.
        if (callback != null) {
            callback.success();
        }
    }
    public static PtgAdSdk get() { return INSTANCE; }


    /**
     * The ad server is not reached from this build: every request (splash, interstitial, banner,
     * native, rewarded video) loads a plain placeholder, answered on the main thread.
     */
    private static void answer(Runnable answer) {
        // Uses a new Handler on the main looper for each call; the post makes every load callback
        // arrive on the main thread after the load method has returned.
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** An interstitial loads a plain placeholder (see Interaction). */
    public void loadInteractionExpressAd(Context context, final AdSlot slot, final PtgAdNative.InteractionExpressAdListener listener) {
        // The listener must be non-null: it is called without a check once the post runs.
        answer(() -> listener.onInteractionAdLoad(new Interaction()));
    }

    /** A splash loads a plain placeholder (see Splash). */
    public void loadSplashAd(Context context, final AdSlot slot, final PtgAdNative.SplashAdListener listener) {
        answer(() -> listener.onSplashAdLoad(new Splash()));
    }

    /** A banner loads a plain placeholder (see Banner). */
    public void loadBannerExpressAd(final Context context, final AdSlot slot, final PtgAdNative.NativeExpressAdListener listener) {
        answer(() -> listener.onNativeExpressAdLoad(new Banner(context)));
    }

    /** A native request loads a plain placeholder: self-rendered (see SelfRender) or a template (see Banner). */
    public void loadNativeExpressAd(final Context context, final AdSlot slot, final PtgAdNative.NativeExpressAdListener listener) {
        // A null slot, or selfRender false, gives a Banner, and only selfRender true gives a
        // SelfRender; for example, a self-render slot gets an ad whose getExpressAdView is null,
        // so the host must use registerAdvertViews.
        answer(() -> listener.onNativeExpressAdLoad(slot != null && slot.selfRender ? new SelfRender() : new Banner(context)));
    }

    /**
     * A placeholder self-rendered ad titled "Ad" (no picture or video): the host's registered views
     * report a click when tapped, its container on screen the show (once).
     */
    static final class SelfRender implements PtgNativeExpressAd {
        /**
         * Filled in the constructor; getAdvertData returns this same object each time, so changes
         * the host makes to it persist.
         */
        private final NativeAdvertData data = new NativeAdvertData();
        private AdInteractionListener listener;
        /**
         * Stays true until destroy; showing does not clear it.
         */
        private boolean ready = true;
        /**
         * Latched by show, so the show is reported at most once per ad even if registerAdvertViews
         * runs again.
         */
        private boolean shown;

        SelfRender() {
            data.title = "Ad";
            data.desc = "Ad";
            data.buttonText = "View";
            data.action = 1;
        }

        @Override public NativeAdvertData getAdvertData() { return data; }
        @Override public void setExpressInteractionListener(AdInteractionListener listener) { this.listener = listener; }
        @Override public boolean isSelfRender() { return true; }
        @Override public void setDownloadListener(PtgAppDownloadListener listener) { }
        @Override public void setVideoAdListener(PtgVideoAdListener listener) { }
        @Override public View getMediaView() { return null; }
        @Override public void startVideo() { }
        @Override public void pauseVideo() { }
        @Override public void notifyBidWin(int winPrice, int secondPrice) { }
        @Override public void notifyBidLoss(AdBidLossReason reason) { }
        @Override public int getEcpm() { return 0; }
        @Override public void destroy() { listener = null; ready = false; }
        @Override public boolean isReady() { return ready; }
        @Override public void render() { }
        @Override public View getExpressAdView() { return null; }

        @Override
        public void registerAdvertViews(ZJNativeAdContainer container, List<View> views, Object value, Object value2) {
            if (views != null) {
                for (View view : views) {
                    // Each tap reads the listener at tap time, so a listener set after registering
                    // still hears clicks, and no click is sent after destroy.
                    if (view != null) view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
                }
            }
            // No container means no show report, though the click listeners are already attached.
            if (container == null) return;
            if (container.isAttachedToWindow()) {
                show();
                return;
            }
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Removed first, so only the first attach reports; a detach and re-attach add
                    // nothing.
                    v.removeOnAttachStateChangeListener(this);
                    show();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        private void show() {
            // shown is set even without a listener, so a show that happens before
            // setExpressInteractionListener is never reported later.
            if (!shown && listener != null) listener.onAdShow();
            shown = true;
        }
    }

    /** A rewarded video loads a plain placeholder (see Reward). */
    public void loadRewardVideoAd(Context context, final AdSlot slot, final PtgAdNative.RewardVideoAdListener listener) {
        answer(() -> listener.onRewardVideoAdLoad(new Reward()));
    }

    /**
     * A placeholder rewarded video: shown over the activity (shown, started, then complete and the
     * reward), a tap is a click, its close mark closes it.
     */
    static final class Reward implements PtgRewardVideoAd {
        private RewardAdInteractionListener listener;
        /**
         * Cleared by the first showRewardVideoAd that has a listener; destroy does not touch it.
         */
        private boolean ready = true;

        @Override public NativeAdvertData getAdvertData() { return new NativeAdvertData(); }
        @Override public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { this.listener = listener; }
        @Override public void notifyBidWin(int winPrice, int secondPrice) { }
        @Override public void notifyBidLoss(AdBidLossReason reason) { }
        @Override public int getEcpm() { return 0; }
        @Override public void destroy() { listener = null; }
        @Override public boolean isReady() { return ready; }

        @Override
        public void showRewardVideoAd(Activity activity) {
            final RewardAdInteractionListener shownTo = listener;
            // With no listener the call does nothing and ready stays true, so a call made after
            // the listener is set can still show.
            if (!ready || shownTo == null) return;
            ready = false;
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(
                    placeholder(activity, shownTo::onAdVideoBarClick, shownTo::onAdClose), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Show and video start are reported before this method returns; completion and reward
            // follow on a later main-loop turn.
            shownTo.onAdShow();
            shownTo.onVideoStart();
            answer(() -> {
                shownTo.onVideoComplete();
                // The reward is always reported as verified, with an empty Bundle of extras.
                shownTo.onRewardVerify(true, new android.os.Bundle());
            });
        }
    }

    /** A placeholder splash: a solid "Ad" view in the container (shown), a tap is a click, time over after 3 s. */
    static final class Splash implements PtgSplashAd {
        private AdInteractionListener listener;
        /**
         * Spent by the first showAd, even when no listener is set.
         */
        private boolean ready = true;

        @Override public NativeAdvertData getAdvertData() { return new NativeAdvertData(); }
        @Override public void setSplashInteractionListener(AdInteractionListener listener) { this.listener = listener; }
        @Override public void notifyBidWin(int winPrice, int secondPrice) { }
        @Override public void notifyBidLoss(AdBidLossReason reason) { }
        @Override public int getEcpm() { return 0; }
        @Override public void destroy() { listener = null; }
        @Override public boolean isReady() { return ready; }

        @Override
        public void showAd(final ViewGroup container) {
            // A second showAd on the same object adds nothing and reports nothing.
            if (!ready) return;
            ready = false;
            final AdInteractionListener shownTo = listener;
            // Shared by the click listener and the timer; it is a one-element array so the
            // anonymous classes can change it.
            final boolean[] over = {false};
            final TextView view = new TextView(container.getContext());
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shownTo != null && !over[0]) shownTo.onAdClicked();
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (shownTo != null) {
                // onRenderSuccess comes before onAdShow, both called synchronously once the view
                // is in the container.
                shownTo.onRenderSuccess();
                shownTo.onAdShow();
            }
            // After 3000 ms the view is removed and onAdTimeOver runs; over is set first, so a tap
            // at that moment is not a click.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    over[0] = true;
                    container.removeView(view);
                    if (shownTo != null) shownTo.onAdTimeOver();
                }
            }, 3000);
        }
    }

    /** A solid "Ad" view with a close mark: a tap runs onClick, the mark takes the view out and runs onClose. */
    static View placeholder(Context context, final Runnable onClick, final Runnable onClose) {
        // The frame is returned detached; the caller adds it to a parent.
        final FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setOnClickListener(v -> onClick.run());
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> {
            // The frame removes itself from whatever parent it has at close time, so callers need
            // not track the parent; a detached frame only runs onClose.
            if (frame.getParent() instanceof ViewGroup) ((ViewGroup) frame.getParent()).removeView(frame);
            onClose.run();
        });
        frame.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Added second, so it draws above the full-size ad and takes taps in the top end corner.
        frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** A placeholder interstitial: shown over the activity (shown), a tap is a click, its close mark dismisses it. */
    static final class Interaction implements PtgInteractionAd {
        private AdInteractionListener listener;
        /**
         * The view added by showInteractionAd, kept so closureInterstitialAd can take it out; null
         * before a show and after that close.
         */
        private View shown;
        private boolean ready = true;

        @Override public NativeAdvertData getAdvertData() { return new NativeAdvertData(); }
        @Override public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }
        @Override public void notifyBidWin(int winPrice, int secondPrice) { }
        @Override public void notifyBidLoss(AdBidLossReason reason) { }
        @Override public int getEcpm() { return 0; }
        @Override public void destroy() { listener = null; }
        @Override public boolean isReady() { return ready; }

        @Override
        public void showInteractionAd(Activity activity) {
            final AdInteractionListener shownTo = listener;
            // No listener means no show, and ready remains true.
            if (!ready || shownTo == null) return;
            ready = false;
            // Both handlers are bound to the listener captured here, so they keep working after
            // destroy clears the field.
            shown = placeholder(activity, shownTo::onAdClicked, shownTo::onAdDismiss);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            shownTo.onAdShow();
        }

        @Override
        public void closureInterstitialAd() {
            AdInteractionListener shownTo = listener;
            // Acts only while the view is still attached; once the close mark has removed it, this
            // call does nothing, so onAdDismiss is not sent twice.
            if (shown != null && shown.getParent() instanceof ViewGroup) {
                ((ViewGroup) shown.getParent()).removeView(shown);
                shown = null;
                // Unlike the close mark, this path reads the current listener, so after destroy it
                // removes the view without a callback.
                if (shownTo != null) shownTo.onAdDismiss();
            }
        }
    }

    /** A placeholder banner (template ad): on screen it is shown, a tap is a click, its close mark dismisses it. */
    static final class Banner implements PtgNativeExpressAd {
        /**
         * Needed by render to build the view; a null context makes render do nothing.
         */
        private final Context context;
        private AdInteractionListener listener;
        /**
         * Built once by render; getExpressAdView returns null until then.
         */
        private View view;
        /**
         * Cleared by the close mark or by destroy; rendering does not change it.
         */
        private boolean ready = true;

        Banner(Context context) {
            this.context = context;
        }

        @Override public NativeAdvertData getAdvertData() { return new NativeAdvertData(); }
        @Override public void setExpressInteractionListener(AdInteractionListener listener) { this.listener = listener; }
        @Override public boolean isSelfRender() { return false; }
        @Override public void setDownloadListener(PtgAppDownloadListener listener) { }
        @Override public void registerAdvertViews(ZJNativeAdContainer container, List<View> list, Object value, Object value2) { }
        @Override public void setVideoAdListener(PtgVideoAdListener listener) { }
        @Override public View getMediaView() { return null; }
        @Override public void startVideo() { }
        @Override public void pauseVideo() { }
        @Override public void notifyBidWin(int winPrice, int secondPrice) { }
        @Override public void notifyBidLoss(AdBidLossReason reason) { }
        @Override public int getEcpm() { return 0; }
        @Override public void destroy() { listener = null; ready = false; }
        @Override public boolean isReady() { return ready; }

        @Override
        public void render() {
            // A second render keeps the first view and does not repeat onRenderSuccess.
            if (view != null || context == null) return;
            view = placeholder(context, () -> {
                // Both handlers read the listener when they fire, so destroy silences them.
                if (listener != null) listener.onAdClicked();
            }, () -> {
                ready = false;
                if (listener != null) listener.onAdDismiss();
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    // Reported on the first attach only; a banner that is never attached never
                    // reports a show.
                    if (listener != null) listener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            // The view is handed over detached; attaching it is what triggers onAdShow above.
            if (listener != null) listener.onRenderSuccess(view);
        }

        @Override
        public View getExpressAdView() {
            return view;
        }
    }
}
