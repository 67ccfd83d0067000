/*
 * Builds one banner for an AdRequest and reports to a BannerAdListener. loadAd waits for the main
 * thread and reads the SDK context. With no context it reports a load error; otherwise it builds
 * the view, marks it ready and reports success. The host then fetches the view with getBannerView
 * and attaches it. The view reports show on its first attach and a click on its body. Its close
 * mark detaches it, clears ready and reports the close.
 */
package com.zj.misadex.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.misadex.ZJADSdk;

import java.util.Map;

/**
 * Stand-in for the ZJAD ad network's banner (an ad service, not rebuilt; it fetches nothing).
 * A banner request of this network for one code id. Its server is not reached in this build, so
 * loadAd loads a plain placeholder banner (load success on the main thread): a solid "Ad" view
 * that reports its show when attached, a tap as a click and its close mark as the close.
 */
public class BannerAd {
    /**
     * Code passed to onBannerAdLoadError when the SDK returns no context.
     */
    public static final int ERROR_NO_AD = 40004;

    public final AdRequest adRequest;
    /**
     * destroyAd sets this to null. loadAd checks it only when its posted task runs, so destroying
     * before then suppresses that load's callbacks.
     */
    private BannerAdListener listener;
    /**
     * Null until a load succeeds. Each successful load replaces it with a newly built view.
     */
    private View bannerView;
    /**
     * True from load success until the close mark is tapped; nothing else sets it back to false.
     */
    private boolean ready;
    private int bidPrice;

    public BannerAd(AdRequest adRequest, BannerAdListener listener) {
        this.adRequest = adRequest;
        this.listener = listener;
    }

    /**
     * Posting to the main looper makes both outcomes asynchronous, even for a caller already on
     * the main thread, and creates the views on the UI thread.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context context = ZJADSdk.getInstance().getContext();
                // With a null listener neither branch runs, so no view is built and ready stays
                // false.
                if (listener != null && context == null) {
                    listener.onBannerAdLoadError(new AdError(ERROR_NO_AD, "not initialised"));
                } else if (listener != null) {
                    bannerView = placeholder(context, listener);
                    ready = true;
                    listener.onBannerAdLoadSuccess();
                }
            }
        });
    }

    /**
     * The listener is passed in rather than read from the field, so this view keeps reporting to
     * it after destroyAd clears the field.
     */
    private View placeholder(Context context, final BannerAdListener shownTo) {
        final FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.GRAY);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownTo.onBannerAdClick();
            }
        });
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setPadding(16, 0, 16, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the banner from whatever ViewGroup holds it. A banner with no such
                // parent is left alone but still reports the close.
                if (frame.getParent() instanceof ViewGroup) ((ViewGroup) frame.getParent()).removeView(frame);
                ready = false;
                shownTo.onBannerAdClosed();
            }
        });
        // The height is 60 dp in pixels; at density 2.0 that gives (int)(60 × 2.0) = 120 px, and
        // the width fills the frame.
        frame.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (60 * context.getResources().getDisplayMetrics().density)));
        frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Unregistering on the first attach reports the show once; a later detach and
                // re-attach reports nothing.
                v.removeOnAttachStateChangeListener(this);
                shownTo.onBannerAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return frame;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public boolean isReady() {
        return ready;
    }

    public View getBannerView() {
        return bannerView;
    }

    public void sendWinNotify(Map<String, Object> map) { }

    public void sendLossNotify(Map<String, Object> map) { }

    /**
     * Clears only the field. Views built earlier hold their own reference to the listener.
     */
    public void destroyAd() {
        listener = null;
    }
}
