/*
 * Renders a splash ad. render inflates an image with skip and dismiss buttons. show adds the view
 * to a container, notifies the listener, starts a five-second countdown and reports a show event.
 * The countdown rewrites the skip label every second and, when it ends, calls tickOver to notify
 * the listener and report a finish event. Clicks cancel the timer, report an ad click or a skip,
 * and remove the view through closeSplashView, which then tells the listener the splash was
 * dismissed. show must run before any click, because the click handlers cancel the timer that show
 * creates.
 */
package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.ZjDspSplashAdListener;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.report.ZjDspReport;
import com.zj.zjdsp.view.NetImageView;

import java.lang.ref.WeakReference;

public class ZjDspSplashAdRender extends ZjDspAdRender {
    ZjDspSplashAdListener adListener;
    NetImageView imageView;
    TextView skipButton;
    CountDownTimer timer;
    /**
     * A second click target that counts as an ad click, unlike the skip button.
     */
    TextView zj_button_dismiss;

    public ZjDspSplashAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference, ZjDspSplashAdListener adListener) {
        super(adItemData, reference);
        this.adListener = adListener;
    }

    public void adStateChanged(String state) {
    }

    public void render(Context context) {
        this.adView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_splash_view, (ViewGroup) null);
        this.imageView = (NetImageView) this.adView.findViewById(R.id.zj_image_ad);
        this.imageView.setImageURL(this.adItemData.image);
        this.imageView.setOnClickListener(this);
        this.skipButton = (TextView) this.adView.findViewById(R.id.zj_button_skip);
        this.skipButton.setOnClickListener(this);
        this.zj_button_dismiss = (TextView) this.adView.findViewById(R.id.zj_button_dismiss);
        this.zj_button_dismiss.setOnClickListener(this);
    }

    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.zj_image_ad) {
            // When areaEnable is true, image taps do nothing, and only the dismiss button
            // registers an ad click.
            if (!this.adItemData.areaEnable) {
                this.timer.cancel();
                executeClickAction();
                if (this.adListener != null) {
                    this.adListener.onSplashAdClicked();
                }
                closeSplashView(true);
            }
        } else if (viewId == R.id.zj_button_dismiss) {
            this.timer.cancel();
            executeClickAction();
            if (this.adListener != null) {
                this.adListener.onSplashAdClicked();
            }
            closeSplashView(true);
        } else if (viewId == R.id.zj_button_skip) {
            this.timer.cancel();
            ZjDspReport.eventReport(this.adItemData, "EVENT_CLOSE", "Skip");
            if (this.adListener != null) {
                this.adListener.onSplashAdSkip();
            }
            closeSplashView(false);
        }
    }

    public void show(ViewGroup containerView) {
        // Unlike the banner, the container is not cleared first, so the splash is added on top of
        // its existing children.
        containerView.addView(getAdView());
        if (this.adListener != null) {
            this.adListener.onSplashAdShow();
        }
        countDown();
        ZjDspReport.eventReport(this.adItemData, "EVENT_SHOW");
    }

    public void countDown() {
        // A 5000 ms total with 1000 ms ticks; onTick shows whole seconds left, so with 3400 ms
        // remaining integer division gives 3.
        this.timer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                ZjDspSplashAdRender.this.skipButton.setText("跳过 " + (millisUntilFinished / 1000) + "s");
            }

            public void onFinish() {
                // When the countdown finishes, the label drops its seconds; tickOver only notifies
                // and reports, and it does not remove the view.
                ZjDspSplashAdRender.this.skipButton.setText("跳过");
                ZjDspSplashAdRender.this.tickOver();
            }
        }.start();
    }

    private void closeSplashView(boolean isAdClick) {
        // Removal waits 200 ms after an ad click and 0 ms after a skip; onSplashAdDismissed fires
        // after the removal attempt even if that attempt threw.
        this.adView.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (ZjDspSplashAdRender.this.adView != null) {
                        ViewParent parentView = ZjDspSplashAdRender.this.adView.getParent();
                        // The view is removed only when its parent is a ViewGroup; the listener is
                        // notified either way.
                        if (parentView instanceof ViewGroup) {
                            ((ViewGroup) parentView).removeView(ZjDspSplashAdRender.this.adView);
                        }
                    }
                } catch (Exception e) {
                }
                if (ZjDspSplashAdRender.this.adListener != null) {
                    ZjDspSplashAdRender.this.adListener.onSplashAdDismissed();
                }
            }
        }, isAdClick ? 200 : 0);
    }

    private void tickOver() {
        if (this.adListener != null) {
            this.adListener.onSplashAdTickOver();
        }
        ZjDspReport.eventReport(this.adItemData, "EVENT_FINISH", "TickOver");
    }
}
