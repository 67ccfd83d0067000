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
import android.widget.TextView;

import com.zj.adx.sdk.interf.QlickSplashAd;

/**
 * The Qlick ADX: started once with its config, then hands out the loader. Its ads come from the
 * ADX server, which no run of this build reaches: a splash loads a plain placeholder (a solid "Ad"
 * view: shown, a tap is a click, its time is over after 3 s); every other request is answered "no
 * fill" on the main thread, the way the server answers a slot it has no ad for.
 */
public class QlickSdk {
    public static final int ERROR_NOT_INIT = 40001;
    public static final int ERROR_NO_FILL = 40004;

    private static Context appContext;
    private static QlickSDKConfig config;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static QlickNative get() {
        return config != null ? LOADER : null;
    }

    public static void init(Context context, QlickSDKConfig sdkConfig, QlickNative.QLickSDKInitListener listener) {
        if (context == null || sdkConfig == null || TextUtils.isEmpty(sdkConfig.appId)) {
            if (listener != null) {
                listener.onInitError(ERROR_NOT_INIT, "app id is empty");
            }
            return;
        }
        appContext = context.getApplicationContext();
        config = sdkConfig;
        if (listener != null) {
            listener.onInitSuccess();
        }
    }

    private static void noFill(final Runnable answer) {
        MAIN.post(answer);
    }

    private static final QlickNative LOADER = new QlickNative() {
        @Override
        public void loadSplashAd(Activity activity, QlickAdSlot slot, final SplashAdListener listener) {
            MAIN.post(new Runnable() { public void run() { listener.onSplashAdLoad(new Splash()); } });
        }

        @Override
        public void loadRewardVideoAd(Activity activity, QlickAdSlot slot, final RewardVideoAdListener listener) {
            noFill(new Runnable() { public void run() { listener.onError(ERROR_NO_FILL, "no ad"); } });
        }

        @Override
        public void loadAutoRenderAd(Activity activity, QlickAdSlot slot, final RenderAdListener listener) {
            noFill(new Runnable() { public void run() { listener.onError(ERROR_NO_FILL, "no ad"); } });
        }

        @Override
        public void loadInterstitialAd(Activity activity, QlickAdSlot slot, final InteractionExpressAdListener listener) {
            noFill(new Runnable() { public void run() { listener.onError(ERROR_NO_FILL, "no ad"); } });
        }

        @Override
        public void loadNativeExpressAd(Activity activity, QlickAdSlot slot, final NativeExpressAdListener listener) {
            noFill(new Runnable() { public void run() { listener.onError(ERROR_NO_FILL, "no ad"); } });
        }

        @Override
        public void loadBannerExpressAd(Activity activity, QlickAdSlot slot, final NativeExpressAdListener listener) {
            noFill(new Runnable() { public void run() { listener.onError(ERROR_NO_FILL, "no ad"); } });
        }
    };

    static final class Splash implements QlickSplashAd {
        private AdInteractionListener listener;
        private boolean done;

        @Override public String getCreative_id() { return ""; }
        @Override public String getPrice() { return "0"; }
        @Override public void setSplashInteractionListener(AdInteractionListener listener) { this.listener = listener; }
        @Override public void destroy() { listener = null; }

        @Override
        public void show(final ViewGroup container) {
            final AdInteractionListener shownTo = listener;
            final TextView view = new TextView(container.getContext());
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shownTo != null && !done) shownTo.onAdClicked(v, 0);
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
            if (shownTo != null) shownTo.onAdShow(view, 0);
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
}
