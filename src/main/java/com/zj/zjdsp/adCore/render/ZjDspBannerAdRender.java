/*
 * Renders a banner ad. render inflates a layout holding one network image bound to
 * adItemData.image and routes its clicks back here. show then places that view in a container,
 * notifies the listener and reports a show event. render must run first, because show does nothing
 * while adView is null.
 */
package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.ZjDspBannerAdListener;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.report.ZjDspReport;
import com.zj.zjdsp.view.NetImageView;

import java.lang.ref.WeakReference;

public class ZjDspBannerAdRender extends ZjDspAdRender {
    ZjDspBannerAdListener adListener;
    NetImageView imageView;

    public ZjDspBannerAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference, ZjDspBannerAdListener adListener) {
        super(adItemData, reference);
        this.adListener = adListener;
    }

    public void adStateChanged(String state) {
    }

    public void render(Context context) {
        // Inflated with no parent, so the root view takes its layout params from the container
        // when show adds it.
        this.adView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_banner_view, (ViewGroup) null);
        this.imageView = (NetImageView) this.adView.findViewById(R.id.zj_image_ad);
        this.imageView.setImageURL(this.adItemData.image);
        this.imageView.setOnClickListener(this);
    }

    public void onClick(View v) {
        int viewId = v.getId();
        // Only the image has this listener, and the id check keeps any other view from counting as
        // an ad click.
        if (viewId == R.id.zj_image_ad) {
            executeClickAction();
            if (this.adListener != null) {
                this.adListener.onBannerAdClicked();
            }
        }
    }

    public void show(ViewGroup containerView) {
        if (this.adView != null) {
            // The container is cleared first, so the banner replaces whatever it held before.
            containerView.removeAllViews();
            containerView.addView(this.adView);
            if (this.adListener != null) {
                this.adListener.onBannerAdShow();
            }
            ZjDspReport.eventReport(this.adItemData, "EVENT_SHOW");
        }
    }
}
