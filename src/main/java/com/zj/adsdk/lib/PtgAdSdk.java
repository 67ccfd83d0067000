package com.zj.adsdk.lib;
import com.zj.adsdk.lib.model.AdSlot;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.adsdk.lib.interf.NativeAdvertData;
import com.zj.adsdk.lib.interf.PtgSplashAd;
import com.zj.adsdk.lib.model.AdBidLossReason;

import com.zj.adsdk.lib.model.AdError;
import com.zj.adsdk.lib.model.AdSlot;
import com.zj.adsdk.lib.provider.PtgAdNative;

public class PtgAdSdk {
    private static final PtgAdSdk INSTANCE = new PtgAdSdk();
    public Context context;
    public PtgSDKConfig config;

    public interface Callback {
        void fail(int code, String msg);
        void success();
    }

    /** Keeps the app context and the config; the SDK is then ready and says so. */
    public static void init(Context context, PtgSDKConfig ptgSDKConfig, Callback callback) {
        INSTANCE.context = context != null ? context.getApplicationContext() : null;
        INSTANCE.config = ptgSDKConfig;
        if (callback != null) {
            callback.success();
        }
    }
    public static PtgAdSdk get() { return INSTANCE; }


    /** The ad server is not reached from this build: every request but a splash is answered with no fill. */
    public static final int ERROR_NO_FILL = 40001;

    private static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static AdError noFillError(AdSlot slot) {
        return new AdError(ERROR_NO_FILL, "no ad for slot " + (slot != null ? slot.ptgSlotId : null));
    }

    public void loadInteractionExpressAd(Context context, final AdSlot slot, final PtgAdNative.InteractionExpressAdListener listener) {
        answer(() -> listener.onError(noFillError(slot)));
    }

    /** A splash loads a plain placeholder (see Splash). */
    public void loadSplashAd(Context context, final AdSlot slot, final PtgAdNative.SplashAdListener listener) {
        answer(() -> listener.onSplashAdLoad(new Splash()));
    }

    public void loadBannerExpressAd(Context context, final AdSlot slot, final PtgAdNative.NativeExpressAdListener listener) {
        answer(() -> listener.onError(noFillError(slot)));
    }

    public void loadNativeExpressAd(Context context, final AdSlot slot, final PtgAdNative.NativeExpressAdListener listener) {
        answer(() -> listener.onError(noFillError(slot)));
    }

    public void loadRewardVideoAd(Context context, final AdSlot slot, final PtgAdNative.RewardVideoAdListener listener) {
        answer(() -> listener.onError(noFillError(slot)));
    }

    /** A placeholder splash: a solid "Ad" view in the container (shown), a tap is a click, time over after 3 s. */
    static final class Splash implements PtgSplashAd {
        private AdInteractionListener listener;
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
            if (!ready) return;
            ready = false;
            final AdInteractionListener shownTo = listener;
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
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
            if (shownTo != null) {
                shownTo.onRenderSuccess();
                shownTo.onAdShow();
            }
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
}
