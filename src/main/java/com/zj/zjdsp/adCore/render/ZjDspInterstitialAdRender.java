/*
 * Renders an interstitial ad. render inflates an image with a close button. showAdIn wraps that
 * view in a ShowImageDialog, shows it, reports a show event and notifies the listener. A click on
 * the image or the close button reports the matching event, notifies the listener and then cancels
 * the dialog, so either action dismisses the ad.
 */
package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.ZjDspInterstitialAdListener;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.report.ZjDspReport;
import com.zj.zjdsp.view.NetImageView;
import com.zj.zjdsp.view.ShowImageDialog;

import java.lang.ref.WeakReference;

public class ZjDspInterstitialAdRender extends ZjDspAdRender {
    ZjDspInterstitialAdListener adListener;
    ImageButton closeButton;
    NetImageView imageView;
    /**
     * Created by showAdIn; until then it is null, and closeAdView does nothing.
     */
    ShowImageDialog showImageDialog;

    public ZjDspInterstitialAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference, ZjDspInterstitialAdListener adListener) {
        super(adItemData, reference);
        this.adListener = adListener;
    }

    public void render(Context context) {
        this.adView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_interstitial_view, (ViewGroup) null);
        this.imageView = (NetImageView) this.adView.findViewById(R.id.zj_image_ad);
        this.imageView.setImageURL(this.adItemData.image);
        this.imageView.setOnClickListener(this);
        this.closeButton = (ImageButton) this.adView.findViewById(R.id.zj_button_close);
        this.closeButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        int adId = v.getId();
        if (adId == R.id.zj_image_ad) {
            executeClickAction();
            if (this.adListener != null) {
                this.adListener.onInterstitialAdClicked();
            }
        } else if (adId == R.id.zj_button_close) {
            ZjDspReport.eventReport(this.adItemData, "EVENT_CLOSE");
            if (this.adListener != null) {
                this.adListener.onInterstitialAdClosed();
            }
        }
        // Runs for both ids, so tapping the image also dismisses the interstitial once the click
        // action has started.
        closeAdView();
    }

    public void adStateChanged(String state) {
    }

    /**
     * showAsPopup and close have empty bodies; showAdIn is the method that puts the ad on screen.
     */
    public void showAsPopup(Activity activity) {
    }

    public void close() {
    }

    public void showAdIn(Activity activity) {
        // Each call builds a new dialog around the same adView, and the field keeps only the
        // latest one, which is the dialog closeAdView cancels.
        this.showImageDialog = new ShowImageDialog(activity, this.adView);
        this.showImageDialog.show();
        ZjDspReport.eventReport(this.adItemData, "EVENT_SHOW");
        if (this.adListener != null) {
            this.adListener.onInterstitialAdShow();
        }
    }

    private void closeAdView() {
        if (this.showImageDialog != null) {
            this.showImageDialog.cancel();
        }
    }
}
