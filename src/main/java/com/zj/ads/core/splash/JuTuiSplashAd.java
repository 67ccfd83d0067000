/*
 * Loads and shows one splash ad for a slot, reporting to a JuTuiSplashListener on the main thread.
 * loadAd sets the ad valid on a later main-loop turn and gives the listener a bid object with an
 * eCPM of zero. show spends that validity, fills the given container with an "Ad" view and reports
 * present. Three seconds later it removes the view and reports dismissal. destroy clears the
 * validity and the listener, but a showing already under way keeps its own reference to the
 * listener.
 */
package com.zj.ads.core.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.ads.core.JuTuiAdSdk;
import com.zj.ads.core.JuTuiAdSlot;
import com.zj.ads.core.modle.AdError;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;

/**
 * Stand-in for the JuTui ad network's splash (an ad service, not rebuilt; it fetches nothing).
 * One splash request of the JuTui network. Its server is not reached in this build, so it loads a
 * plain placeholder splash: shown as a solid "Ad" view in the container (present), a tap is a
 * click, dismissed after 3 s.
 */
public class JuTuiSplashAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final Context context;
    public final JuTuiAdSlot slot;
    private JuTuiSplashListener listener;
    /**
     * One load allows one show: set by the posted load, cleared by show and destroy.
     */
    private boolean valid;

    public JuTuiSplashAd(Context context, JuTuiAdSlot slot, JuTuiSplashListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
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
                }
            }
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void show(final ViewGroup container) {
        // Fails with ERROR_NO_AD when nothing is loaded or the ad was already shown.
        if (!valid) {
            if (listener != null) {
                listener.onShowError(new AdError(JuTuiAdSdk.ERROR_NO_AD, "no ad loaded"));
            }
            return;
        }
        valid = false;
        // Captured so that clicks and the timed dismissal still reach this listener after destroy
        // clears the field.
        final JuTuiSplashListener shownTo = listener;
        // A one-element array, so the anonymous click and timer classes can share a flag they both
        // change.
        final boolean[] dismissed = {false};
        final TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps after the timer fired are ignored, so no click follows onAdDismissed.
                if (shownTo != null && !dismissed[0]) shownTo.onAdClicked();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (shownTo != null) shownTo.onAdPresent();
        // The view stays for 3000 ms; the flag is raised before removal, so a tap at that moment
        // does not count as a click.
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissed[0] = true;
                container.removeView(view);
                if (shownTo != null) shownTo.onAdDismissed();
            }
        }, 3000);
    }

    public void destroy() {
        valid = false;
        listener = null;
    }
}
