package com.misadex;

import android.app.Activity;

/**
 * The rewarded-video ad setup shared by the screens: which ad source is used (3 = the ZJ ad SDK),
 * and the ad loaded ahead for the next show, which the screens hand over or release.
 */
public class AdConfig {
    /** Debug logging of the ad holders (read when a holder is made). */
    public static boolean isDebug = false;
    /**
     * Eagerly made singleton, so all screens share one preloaded-ad slot.
     */
    private static final AdConfig INSTANCE = new AdConfig();

    /**
     * Holds at most one preloaded ad; it is null when none is loaded or after a screen took it.
     */
    private RewardAdHolder currentRewardAd;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    /** The ad source the start config chose (pangolin_type, kept by UserLoginBiz.applyRemoteConfig); 0 when none. */
    public int getAdType() {
        try {
            // The value is stored as a string and trimmed before parsing; a missing key gives "0",
            // and a non-numeric value falls to the catch and also gives 0.
            return Integer.parseInt(PreferenceManager2.getInstance().getStringWithDefault("ad_KEY_AD_PANGOLIN_TYPE", "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public RewardAdHolder getCurrentRewardAd() {
        return currentRewardAd;
    }

    /** Hands the preloaded ad over to the screen that shows it. */
    public void clearCurrentRewardAd() {
        // This does not call onRelease: the screen that took the ad now owns it and must release
        // it.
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
     * for the ZJ ad source; it waits to be shown until a screen takes it (VideoAdManager.checkCachedAd).
     */
    public void reportRewardShow(String userId, String preAdId, Activity activity, int adType) {
        // For another ad source, no activity or a blank id, nothing is loaded and any ad already
        // preloaded stays in place.
        if (adType != 3 || activity == null || StringUtils2.isBlank(preAdId)) {
            return;
        }
        // The previous holder is released before it is replaced, so two preloaded ads are never
        // held at once.
        release();
        currentRewardAd = new RewardAdHolder(activity, true);
        currentRewardAd.load(userId, preAdId);
    }
}
