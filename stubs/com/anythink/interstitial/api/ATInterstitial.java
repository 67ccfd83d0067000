// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.interstitial.api;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

/** Loads a placeholder interstitial; showing it reports show and, when dismissed, close. */
public class ATInterstitial {
    public final Context context;
    public final String placementId;
    private ATInterstitialListener adListener;
    private ATAdInfo loaded;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded != null, loaded);
    }

    public boolean isAdReady() {
        return loaded != null;
    }

    public void show(Activity activity) {
        final ATAdInfo info = loaded;
        // Nothing is shown without a listener, unlike the AnyThink SDK, where setting a listener
        // is optional.
        if (info == null || adListener == null || activity == null) {
            return;
        }
        loaded = null;
        final android.app.Dialog dialog = new android.app.Dialog(activity);
        android.widget.TextView view = new android.widget.TextView(activity);
        view.setText("Ad");
        view.setGravity(android.view.Gravity.CENTER);
        view.setBackgroundColor(0xFF607D8B);
        view.setTextColor(0xFFFFFFFF);
        view.setMinHeight((int) (240 * activity.getResources().getDisplayMetrics().density));
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                adListener.onInterstitialAdClicked(info);
            }
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                adListener.onInterstitialAdClose(info);
            }
        });
        dialog.show();
        adListener.onInterstitialAdShow(info);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.adListener = listener;
    }

    /**
     * Always succeeds on the next main-loop turn, with an ATAdInfo whose ecpm is 0 and adxHandler
     * null, whereas the AnyThink SDK requests an ad over the network and can report
     * onInterstitialAdLoadFail.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = new ATAdInfo();
                if (adListener != null) {
                    adListener.onInterstitialAdLoaded();
                }
            }
        });
    }
}
