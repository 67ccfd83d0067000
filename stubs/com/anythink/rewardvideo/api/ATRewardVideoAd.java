// Stand-in for the AnyThink ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.anythink.rewardvideo.api;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

/** Loads a placeholder rewarded video; showing it plays start, reward, end and close at once. */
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
        ATAdInfo info = loaded;
        if (info == null || adListener == null) {
            return;
        }
        loaded = null;
        adListener.onRewardedVideoAdPlayStart(info);
        adListener.onReward(info);
        adListener.onRewardedVideoAdPlayEnd(info);
        adListener.onRewardedVideoAdClosed(info);
    }
}
