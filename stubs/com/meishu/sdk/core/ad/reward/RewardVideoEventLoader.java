// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.reward;
import android.content.Context;
import com.meishu.sdk.core.ad.MsAdSlot;

public class RewardVideoEventLoader {
    public Context context;
    public MsAdSlot msAdSlot;
    public RewardAdLoadListener rewardVideoLoader;

    public RewardVideoEventLoader(Context context, MsAdSlot msAdSlot, RewardAdLoadListener rewardVideoLoader) {
        this.context = context;
        this.msAdSlot = msAdSlot;
        this.rewardVideoLoader = rewardVideoLoader;
    }

    public RewardVideoEventLoader() {
    }

    public void destroy() { rewardVideoLoader = null; }
    /** Loads a placeholder rewarded ad: reports it loaded and rendered on the main thread. */
    public void loadAd() {
        // The slot goes unread here; the real loader requests ads for it.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoLoader == null) return;
                RewardVideoAd ad = new RewardVideoAd();
                ad.adValid = true;
                rewardVideoLoader.onLoadSuccess(ad);
                rewardVideoLoader.onRenderSuccess(ad);
            }
        });
    }



}
