/*
 * Holds the app context and config from a successful init in static fields and hands out one
 * shared loader. Every load posts a freshly built ad to a main-thread Handler rather than
 * answering directly. The splash draws a gray view into the given container and takes it out
 * through a 3000 ms delayed post. The interstitial, rewarded and banner ads share the placeholder
 * helper, which adds a close mark, and each ad either captures its listener at show time or reads
 * it when an event fires. Each destroy only clears the callbacks the ad stores.
 */
package com.zj.adx.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.adx.sdk.interf.QlickAdDislike;
import com.zj.adx.sdk.interf.QlickInteractionAd;
import com.zj.adx.sdk.interf.QlickNativeExpressAd;
import com.zj.adx.sdk.interf.QlickRenderAd;
import com.zj.adx.sdk.interf.QlickRewardVideoAd;
import com.zj.adx.sdk.interf.QlickSplashAd;

/**
 * Stand-in for the Qlick ADX's SDK entry (an ad service, not rebuilt; it fetches nothing).
 * The Qlick ADX: started once with its config, then hands out the loader. Its ads come from the
 * ADX server, which no run of this build reaches: a splash loads a plain placeholder (a solid "Ad"
 * view: shown, a tap is a click, its time is over after 3 s), an interstitial, a banner, a native
 * express ad and a rewarded video too (a solid "Ad" view with a close mark), a self-rendered ad
 * a QlickRenderAd titled "Ad"; each is answered on the main thread.
 */
public class QlickSdk {
    /**
     * Sent to onInitError for every input init rejects, so a null context, a null config and an
     * empty app id all get this code and the same message.
     */
    public static final int ERROR_NOT_INIT = 40001;

    /**
     * Holds the application context rather than the caller's context, so the static reference does
     * not keep an activity alive; only a successful init sets it.
     */
    private static Context appContext;
    /**
     * Stays null until an init passes its checks, and get() keys off it, so it also marks whether
     * the SDK counts as started.
     */
    private static QlickSDKConfig config;
    /**
     * Bound to the main looper when the class loads, so every post below runs on the UI thread
     * whatever thread called load or show.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Returns the single LOADER once config is set and null before that, so callers must
     * null-check; a later failing init returns early and leaves an earlier config in place.
     */
    public static QlickNative get() {
        return config != null ? LOADER : null;
    }

    public static void init(Context context, QlickSDKConfig sdkConfig, QlickNative.QLickSDKInitListener listener) {
        // Only the app id is checked; mediaId and mediaSecret may be null or empty and init still
        // succeeds. TextUtils.isEmpty is true for both null and "".
        if (context == null || sdkConfig == null || TextUtils.isEmpty(sdkConfig.appId)) {
            if (listener != null) {
                listener.onInitError(ERROR_NOT_INIT, "app id is empty");
            }
            return;
        }
        // Context and config are stored before onInitSuccess runs, so a listener that calls get()
        // from inside onInitSuccess already receives the loader.
        appContext = context.getApplicationContext();
        config = sdkConfig;
        if (listener != null) {
            listener.onInitSuccess();
        }
    }

    /** A self-rendered placeholder titled "Ad" with no picture or video (a page ad, no price). */
    private static QlickRenderAd renderPlaceholder() {
        // Builds a new object on each call; imageList, videoList, logo and appInfo stay null and
        // imageMode stays 0, so code reading this material must cope with null lists.
        QlickRenderAd ad = new QlickRenderAd();
        ad.title = "Ad";
        ad.content = "Ad";
        ad.source = "Ad";
        ad.buttonText = "View";
        // The price "0" and the empty creative id match what the other ad kinds here return from
        // getPrice and getCreative_id.
        ad.price = "0";
        ad.creative_id = "";
        ad.interactionType = 1;
        return ad;
    }

    /**
     * No load reads the slot or ever calls onError. Each one posts its callback, so the listener
     * hears the result only after the load method has returned. The listener must not be null,
     * because it is first used inside the posted run on the main thread.
     */
    private static final QlickNative LOADER = new QlickNative() {
        @Override
        public void loadSplashAd(Activity activity, QlickAdSlot slot, final SplashAdListener listener) {
            MAIN.post(new Runnable() { public void run() { listener.onSplashAdLoad(new Splash()); } });
        }

        @Override
        public void loadRewardVideoAd(Activity activity, QlickAdSlot slot, final RewardVideoAdListener listener) {
            MAIN.post(new Runnable() { public void run() { listener.onRewardVideoAdLoad(new Reward()); } });
        }

        @Override
        public void loadAutoRenderAd(Activity activity, QlickAdSlot slot, final RenderAdListener listener) {
            MAIN.post(new Runnable() { public void run() { listener.onRenderAdLoad(renderPlaceholder()); } });
        }

        @Override
        public void loadInterstitialAd(Activity activity, QlickAdSlot slot, final InteractionExpressAdListener listener) {
            MAIN.post(new Runnable() { public void run() { listener.onInteractionAdLoad(new Interaction()); } });
        }

        @Override
        public void loadNativeExpressAd(final Activity activity, QlickAdSlot slot, final NativeExpressAdListener listener) {
            // Native express and banner loads both build a Banner that keeps the activity; its
            // render does nothing when that activity is null.
            MAIN.post(new Runnable() { public void run() { listener.onNativeExpressAdLoad(new Banner(activity)); } });
        }

        @Override
        public void loadBannerExpressAd(final Activity activity, QlickAdSlot slot, final NativeExpressAdListener listener) {
            MAIN.post(new Runnable() { public void run() { listener.onNativeExpressAdLoad(new Banner(activity)); } });
        }
    };

    /**
     * done flips to true once, when the 3000 ms timer fires; after that clicks are dropped and the
     * timer body does not run again.
     */
    static final class Splash implements QlickSplashAd {
        private AdInteractionListener listener;
        private boolean done;

        @Override public String getCreative_id() { return ""; }
        @Override public String getPrice() { return "0"; }
        @Override public void setSplashInteractionListener(AdInteractionListener listener) { this.listener = listener; }
        @Override public void destroy() { listener = null; }

        @Override
        public void show(final ViewGroup container) {
            // Captures the listener set before show, so a later setSplashInteractionListener or
            // destroy does not change who hears this showing's click, show and time-over.
            final AdInteractionListener shownTo = listener;
            final TextView view = new TextView(container.getContext());
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks count only before time over, and the second argument is always 0.
                    if (shownTo != null && !done) shownTo.onAdClicked(v, 0);
                }
            });
            // Fills the container at full size, so show must be called on the main thread like any
            // other view change.
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // onAdShow fires synchronously right after addView, before the view has been laid out
            // or drawn.
            if (shownTo != null) shownTo.onAdShow(view, 0);
            // After 3000 ms on the main thread the view is removed first and onAdTimeOver fires
            // second; until then the runnable keeps the container and the view alive.
            MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (done) return;
                    done = true;
                    container.removeView(view);
                    if (shownTo != null) shownTo.onAdTimeOver();
                }
            }, 3000);
        }
    }

    /** A solid "Ad" view with a close mark: a tap runs onClick, the mark takes the view out and runs onClose. */
    static View placeholder(Context context, final View.OnClickListener onClick, final Runnable onClose) {
        // The close mark is added after the ad view, so it is drawn on top in the top-end corner
        // and takes taps in its own area. Its padding of 24 is in pixels and enlarges its touch
        // area.
        final FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setOnClickListener(onClick);
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the frame from whatever ViewGroup holds it and then runs onClose, which
                // must not be null; with no ViewGroup parent, onClose still runs.
                if (frame.getParent() instanceof ViewGroup) ((ViewGroup) frame.getParent()).removeView(frame);
                onClose.run();
            }
        });
        frame.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** A placeholder interstitial: shown over the activity, a tap is a click, its close mark dismisses it. */
    static final class Interaction implements QlickInteractionAd {
        private AdInteractionListener listener;
        /**
         * Set by the first show that has a listener, so later shows do nothing. A show with no
         * listener returns without setting it, so the ad can still be shown once a listener is
         * set.
         */
        private boolean shown;

        @Override public String getCreative_id() { return ""; }
        @Override public String getPrice() { return "0"; }
        @Override public void destroy() { listener = null; }
        @Override public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }

        @Override
        public void showInteractionAd(Activity activity) {
            // Captured copy: destroy after show does not stop this view's click and dismiss
            // callbacks.
            final AdInteractionListener shownTo = listener;
            if (shown || shownTo == null) return;
            shown = true;
            View view = placeholder(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shownTo.onAdClicked();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    shownTo.onAdDismiss();
                }
            });
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Fires right after the view is added at full size to the activity's content frame
            // (android.R.id.content), so it is reported as shown before it is drawn.
            shownTo.onAdShow();
        }
    }

    /** A placeholder rewarded video: shown over the activity, then complete and the reward; a tap is a click, its close mark closes it. */
    static final class Reward implements QlickRewardVideoAd {
        private RewardAdInteractionListener listener;
        /**
         * Same one-show rule as the interstitial: a show without a listener does not use up the
         * single show.
         */
        private boolean shown;

        @Override public String getCreative_id() { return ""; }
        @Override public String getPrice() { return "0"; }
        @Override public void destroy() { listener = null; }
        @Override public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { this.listener = listener; }

        @Override
        public void showRewardVideoAd(Activity activity) {
            final RewardAdInteractionListener shownTo = listener;
            if (shown || shownTo == null) return;
            shown = true;
            View view = placeholder(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shownTo.onAdClick();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    shownTo.onAdClose();
                }
            });
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            shownTo.onAdShow();
            // Posted, so when show runs on the main thread onVideoComplete and then
            // onRewardVerify(true, 1, "") arrive after it returns, whether or not the user taps
            // the close mark.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    shownTo.onVideoComplete();
                    shownTo.onRewardVerify(true, 1, "");
                }
            });
        }
    }

    /** A placeholder banner: rendered, shown once on screen, a tap is a click, its close mark is the dislike (closed). */
    static final class Banner implements QlickNativeExpressAd {
        /**
         * May be null, and render then returns without building a view or calling any callback.
         */
        private final Activity activity;
        private ExpressAdInteractionListener listener;
        private QlickAdDislike.DislikeInteractionCallback dislike;
        /**
         * Built on the first render and reused afterwards, so repeat renders hand the same view to
         * onRenderSuccess again.
         */
        private View view;

        Banner(Activity activity) {
            this.activity = activity;
        }

        @Override public String getCreative_id() { return ""; }
        @Override public String getPrice() { return "0"; }
        /**
         * Clears both callbacks. The click and close handlers read these fields when they fire, so
         * nothing is reported after destroy.
         */
        @Override public void destroy() { listener = null; dislike = null; }
        @Override public void setExpressInteractionListener(ExpressAdInteractionListener listener) { this.listener = listener; }
        /**
         * The activity passed here is ignored; only the one from the constructor is used.
         */
        @Override public void setDislikeCallback(Activity activity, QlickAdDislike.DislikeInteractionCallback callback) { this.dislike = callback; }

        @Override
        public void render() {
            if (activity == null) return;
            if (view == null) {
                view = placeholder(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field at tap time, unlike the interstitial's captured copy, so
                        // a listener set after render still hears clicks.
                        if (listener != null) listener.onAdClicked(v);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // By now the frame has already been removed from its parent; dislike then
                        // hears onSelected(0, "close").
                        if (dislike != null) dislike.onSelected(0, "close");
                    }
                });
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Fires on every attach to a window, so taking the view out and adding it
                        // back reports a show again.
                        if (listener != null) listener.onAdShow(v);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
            // Runs on every render that has an activity, even when the view already exists; a
            // listener set after render misses this call.
            if (listener != null) listener.onRenderSuccess(view);
        }
    }
}
