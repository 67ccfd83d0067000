// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The placeholder ad network behind TTAdManager.createAdNative. Splash, rewarded and full-screen
 * requests load a plain placeholder ad (callbacks on the main thread, as the SDK does); the splash
 * view stays 3 s, a tap on it counts as a click; a rewarded or full-screen ad covers the activity
 * (shown; a rewarded one then completes and rewards), a tap on it is a click, its close mark closes. Native express, draw and banner requests load placeholder express ads: render
 * gives the view, on screen it is shown, a tap on it is a click. Feed requests load placeholder
 * self-render ads titled "Ad": registering their views shows them once on screen, a tap on a click or
 * creative view is a click.
 */
final class PlaceholderAdNative implements TTAdNative {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long SPLASH_MS = 3000;
    private final Context context;

    PlaceholderAdNative(Context context) {
        this.context = context;
    }

    /**
     * The slot and the timeout argument are ignored, and loading never fails: onSplashLoadFail and
     * onSplashRenderFail are never called, unlike the SDK, which requests an ad over the network
     * and reports a failure or a timeout through those callbacks.
     */
    @Override
    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                Splash ad = new Splash();
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }
        });
    }

    /**
     * The load always succeeds on the next main-loop turn and onError is never called, unlike the
     * SDK, which fetches the ad and reports failed requests through onError.
     */
    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                FullScreen ad = new FullScreen();
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
                listener.onFullScreenVideoCached();
            }
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                Reward ad = new Reward();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
                listener.onRewardVideoCached();
            }
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    /**
     * Always hands back max(1, adCount) ads and never calls onError, so adCount 0 or 1 gives one
     * ad and 3 gives three, unlike the SDK, which fetches the ads and can report an error instead.
     */
    private void loadExpress(final AdSlot adSlot, final NativeExpressAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                    ads.add(new Express(context));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    @Override
    public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                    ads.add(new Feed());
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    /** A placeholder self-render feed ad: the title "Ad" and a large-image mode with no image. */
    static final class Feed implements TTFeedAd {
        /**
         * The large-image mode is paired with an empty image list and a null icon, video and logo,
         * unlike a served SDK ad, which carries its own creative.
         */
        private static final int IMAGE_MODE_LARGE = 3;
        private static final int INTERACTION_BROWSER = 2;

        @Override
        public int getImageMode() {
            return IMAGE_MODE_LARGE;
        }

        @Override
        public List<TTImage> getImageList() {
            return Collections.emptyList();
        }

        @Override
        public CustomizeVideo getCustomVideo() {
            return null;
        }

        @Override
        public String getSource() {
            return "Ad";
        }

        @Override
        public String getTitle() {
            return "Ad";
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return Collections.emptyMap();
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_BROWSER;
        }

        @Override
        public void setActivityForDownloadApp(Activity activity) {
        }

        @Override
        public void setVideoAdListener(VideoAdListener listener) {
        }

        @Override
        public View getAdView() {
            return null;
        }

        @Override
        public android.graphics.Bitmap getAdLogo() {
            return null;
        }

        @Override
        public TTImage getIcon() {
            return null;
        }

        @Override
        public String getButtonText() {
            return "View";
        }

        @Override
        public String getDescription() {
            return "Ad";
        }

        @Override
        public void destroy() {
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               final TTNativeAd.AdInteractionListener listener) {
            if (listener == null) return;
            if (clickViews != null) {
                for (View view : clickViews) {
                    if (view != null) view.setOnClickListener(v -> listener.onAdClicked(v, Feed.this));
                }
            }
            if (creativeViews != null) {
                for (View view : creativeViews) {
                    if (view != null) view.setOnClickListener(v -> listener.onAdCreativeClick(v, Feed.this));
                }
            }
            if (container.isAttachedToWindow()) {
                listener.onAdShow(this);
                return;
            }
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onAdShow(Feed.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public int getVideoDuration() {
            return 0;
        }

        @Override
        public void uploadDislikeEvent(String message) {
        }

        @Override
        public int getAppScore() {
            return 0;
        }

        @Override
        public int getAdViewHeight() {
            return 0;
        }

        @Override
        public int getAdViewWidth() {
            return 0;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public ComplianceInfo getComplianceInfo() {
            return null;
        }

        @Override
        public int getAppSize() {
            return 0;
        }
    }

    /** A placeholder express ad: a solid view with the word "Ad". */
    static final class Express implements TTNativeExpressAd {
        private static final int INTERACTION_BROWSER = 2;
        private final Context context;
        private ExpressAdInteractionListener listener;

        Express(Context context) {
            this.context = context;
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return Collections.emptyMap();
        }

        @Override
        public void destroy() {
            listener = null;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setVideoAdListener(ExpressVideoAdListener listener) {
        }

        /**
         * The activity and callback are ignored, so no dislike dialog is ever shown, unlike the
         * SDK.
         */
        @Override
        public void setDislikeCallback(Activity activity, ExpressAdInteractionListener callback) {
        }

        @Override
        public void setCanInterruptVideoPlay(boolean enabled) {
        }

        /**
         * Rendering always succeeds and reports a size of 0 by 0, and onRenderFail is never
         * called, unlike the SDK, which renders the ad's template and can fail.
         */
        @Override
        public void render() {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) return;
                    TextView view = new TextView(context);
                    view.setText("Ad");
                    view.setGravity(Gravity.CENTER);
                    view.setTextColor(Color.WHITE);
                    view.setBackgroundColor(Color.DKGRAY);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) listener.onAdClicked(v, INTERACTION_BROWSER);
                        }
                    });
                    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            v.removeOnAttachStateChangeListener(this);
                            if (listener != null) listener.onAdShow(v, INTERACTION_BROWSER);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                        }
                    });
                    listener.onRenderSuccess(view, 0, 0);
                }
            });
        }
    }

    /**
     * The mediation manager has an empty destroy and manages nothing, unlike the SDK's manager
     * behind a mediated ad.
     */
    private static final MediationBaseManager NO_MEDIATION = new MediationBaseManager() {
        @Override
        public void destroy() {
        }
    };

    static final class Splash implements CSJSplashAd {
        private SplashAdListener listener;
        private boolean closed;

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return Collections.emptyMap();
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            this.listener = listener;
        }

        /**
         * There is no skip control, and the view closes only when the fixed 3 s countdown ends,
         * unlike the SDK's splash, which shows a skip button that can close it early.
         */
        @Override
        public void showSplashView(final ViewGroup container) {
            if (container == null) return;
            final TextView view = new TextView(container.getContext());
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !closed) listener.onSplashAdClick(Splash.this);
                }
            });
            container.addView(view, new FrameLayout.LayoutParams(-1, -1));
            if (listener != null) listener.onSplashAdShow(this);
            MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (closed) return;
                    closed = true;
                    container.removeView(view);
                    // 2: the countdown ran out.
                    if (listener != null) listener.onSplashAdClose(Splash.this, 2);
                }
            }, SPLASH_MS);
        }
    }

    /** A full-screen placeholder over the activity's content: a tap runs onClick, its close mark removes it and runs onClose. */
    static void overlay(Activity activity, final Runnable onClick, final Runnable onClose) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout frame = new FrameLayout(activity);
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        TextView close = new TextView(activity);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(frame);
                onClose.run();
            }
        });
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        content.addView(frame, new ViewGroup.LayoutParams(-1, -1));
    }

    static final class Reward implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;
        private boolean shown;

        @Override
        public int getRewardVideoAdType() {
            return 0;
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return Collections.emptyMap();
        }

        /**
         * Counts 30 minutes from each call rather than from load, so the ad never reads as
         * expired, unlike the SDK, where the value marks when the loaded ad expires.
         */
        @Override
        public long getExpirationTimestamp() {
            return System.currentTimeMillis() + 30 * 60 * 1000L;
        }

        @Override
        public MediationBaseManager getMediationManager() {
            return NO_MEDIATION;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        /** Lays the placeholder over the activity: shown, the video completes and rewards; a tap is a click, the close mark closes. */
        @Override
        public void showRewardVideoAd(Activity activity) {
            // The reward is granted on the next main-loop turn after showing, with no video
            // played, unlike the SDK, which rewards only after playback.
            final RewardAdInteractionListener shownTo = listener;
            if (shown || shownTo == null || activity == null) return;
            shown = true;
            overlay(activity, new Runnable() {
                @Override
                public void run() {
                    shownTo.onAdVideoBarClick();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    shownTo.onAdClose();
                }
            });
            shownTo.onAdShow();
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    shownTo.onVideoComplete();
                    shownTo.onRewardVerify(true, 1, "", 0, "");
                    shownTo.onRewardArrived(true, 0, new Bundle());
                }
            });
        }
    }

    static final class FullScreen implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;
        private boolean shown;

        @Override
        public int getFullVideoAdType() {
            return 0;
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return Collections.emptyMap();
        }

        @Override
        public long getExpirationTimestamp() {
            return System.currentTimeMillis() + 30 * 60 * 1000L;
        }

        @Override
        public MediationBaseManager getMediationManager() {
            return NO_MEDIATION;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        /** Lays the placeholder over the activity: shown; a tap is a click, the close mark ends the video and closes. */
        @Override
        public void showFullScreenVideoAd(Activity activity) {
            // onVideoComplete fires only when the close mark is tapped, since no video ever plays.
            final FullScreenVideoAdInteractionListener shownTo = listener;
            if (shown || shownTo == null || activity == null) return;
            shown = true;
            overlay(activity, new Runnable() {
                @Override
                public void run() {
                    shownTo.onAdVideoBarClick();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    shownTo.onVideoComplete();
                    shownTo.onAdClose();
                }
            });
            shownTo.onAdShow();
        }
    }
}
