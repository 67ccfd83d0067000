// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.rewardvideo.api;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

/** Loads a placeholder rewarded video; showing it puts the ad up (play start, then reward and end), a tap is a click and dismissing it closes it. */
public class ATRewardVideoAd {
    public final Context context;
    public final String placementId;
    private ATRewardVideoListener adListener;
    private Map<String, Object> localExtra;
    private ATAdInfo loaded;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> map) {
        localExtra = map;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.adListener = listener;
    }

    /**
     * Always succeeds on the next main-loop turn with an empty ATAdInfo (ecpm 0, adxHandler null),
     * whereas the AnyThink SDK fetches an ad and can report onRewardedVideoAdFailed.
     */
    public void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = new ATAdInfo();
                if (adListener != null) {
                    adListener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isAdReady() {
        return loaded != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded != null, loaded);
    }

    public void show(Activity activity) {
        final ATAdInfo info = loaded;
        final ATRewardVideoListener shownTo = adListener;
        if (info == null || shownTo == null || activity == null) {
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
                shownTo.onRewardedVideoAdPlayClicked(info);
            }
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                shownTo.onRewardedVideoAdClosed(info);
            }
        });
        dialog.show();
        shownTo.onRewardedVideoAdPlayStart(info);
        // Reward and play end fire on the next main-loop turn, right after the dialog appears,
        // with no video played, whereas the AnyThink SDK rewards once the video finishes.
        main.post(new Runnable() {
            @Override
            public void run() {
                shownTo.onReward(info);
                shownTo.onRewardedVideoAdPlayEnd(info);
            }
        });
    }
}
