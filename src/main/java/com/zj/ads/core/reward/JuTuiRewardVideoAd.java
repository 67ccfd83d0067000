/*
 * Loads and shows one rewarded video ad for a slot, reporting each step to a
 * JuTuiRewardVideoAdListener on the main thread. loadAd marks the ad valid on a later main-loop
 * turn, then hands the listener a bid object with an eCPM of zero and calls onVideoCached. show
 * spends that validity and covers the activity's content view with a full-size "Ad" view and a
 * close mark. It then reports present, followed by completion and reward on a later turn. destroy
 * drops both the listener and the validity.
 */
package com.zj.ads.core.reward;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.ads.core.JuTuiAdSdk;
import com.zj.ads.core.JuTuiAdSlot;
import com.zj.ads.core.modle.AdError;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;

/**
 * Stand-in for the JuTui ad network's rewarded video (an ad service, not rebuilt; it fetches
 * nothing).
 * One rewarded video request of the JuTui network. Its server is not reached in this build, so it
 * loads a plain placeholder: shown as a solid "Ad" view over the activity (present, then the
 * finished video and the reward), a tap is a click and its close mark dismisses it.
 */
public class JuTuiRewardVideoAd {
    /**
     * Shared by all instances; every deferred callback runs on the main looper, the same thread
     * that touches the views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final Context context;
    public final JuTuiAdSlot slot;
    private JuTuiRewardVideoAdListener listener;
    /**
     * Set by the posted load and cleared by show and destroy, so one load allows one show.
     */
    private boolean valid;

    public JuTuiRewardVideoAd(Context context, JuTuiAdSlot slot, JuTuiRewardVideoAdListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        // Posting defers the result, so loadAd always returns before onAdLoaded runs.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                valid = true;
                if (listener != null) {
                    listener.onAdLoaded(new IJuTuiBiddingAdData() {
                        @Override
                        public long getEcpm() {
                            return 0;
                        }

                        @Override
                        public void notifyWin(int price) {
                        }

                        @Override
                        public void notifyLoss(int price, LOSS_REASON reason, String winner) {
                        }
                    });
                    // Both callbacks are skipped when no listener is held at the moment the post
                    // runs, for example after destroy.
                    listener.onVideoCached();
                }
            }
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void show(Activity activity) {
        // Captured once, so every callback of this showing, including clicks and the close mark
        // after destroy, goes to the listener held when show was called.
        final JuTuiRewardVideoAdListener shownTo = listener;
        // A show without a completed load, or a second show, fails with ERROR_NO_AD and adds no
        // view.
        if (!valid) {
            if (shownTo != null) {
                shownTo.onShowError(new AdError(JuTuiAdSdk.ERROR_NO_AD, "no ad loaded"));
            }
            return;
        }
        // Cleared before the view is added, so a repeated show call reports the error instead of
        // stacking overlays.
        valid = false;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout overlay = new FrameLayout(activity);
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shownTo != null) shownTo.onAdClicked();
            }
        });
        TextView close = new TextView(activity);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the overlay from the same content view it was added to.
                content.removeView(overlay);
                if (shownTo != null) shownTo.onAdDismissed();
            }
        });
        overlay.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        overlay.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Without a listener the overlay still appears and the close mark still removes it, but no
        // callbacks run.
        if (shownTo == null) {
            return;
        }
        shownTo.onAdPresent();
        // Completion and reward arrive on a later main-loop turn, after onAdPresent has returned.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                shownTo.onVideoAdComplete();
                shownTo.onVideoRewarded();
            }
        });
    }

    public void destroy() {
        valid = false;
        listener = null;
    }
}
