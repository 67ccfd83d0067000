package com.misadex;

import android.app.Activity;

/**
 * The rewarded-video ad setup shared by the screens: which ad source is used (3 = the ZJ ad SDK),
 * and the ad loaded ahead for the next show, which the screens hand over or release.
 */
public class AdConfig {
    /** Debug logging of the ad holders (read when a holder is made). */
    public static boolean isDebug = false;
    private static final AdConfig INSTANCE = new AdConfig();

    private int adType = 0;
    private RewardAdHolder currentRewardAd;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public int getAdType() {
        return adType;
    }

    public RewardAdHolder getCurrentRewardAd() {
        return currentRewardAd;
    }

    /** Hands the preloaded ad over to the screen that shows it. */
    public void clearCurrentRewardAd() {
        currentRewardAd = null;
    }

    /** Drops the preloaded ad. */
    public void release() {
        if (currentRewardAd != null) {
            currentRewardAd.onRelease();
            currentRewardAd = null;
        }
    }

    /**
     * An ad was shown: the next one (preAdId) is loaded ahead on the given activity for this user,
     * for the ZJ ad source.
     */
    public void reportRewardShow(String userId, String preAdId, Activity activity, int adType) {
        if (adType != 3 || activity == null || StringUtils2.isBlank(preAdId)) {
            return;
        }
        release();
        currentRewardAd = new RewardAdHolder(activity, false);
        currentRewardAd.load(userId, preAdId);
    }
}
