package com.misadex;

import android.content.Context;

import java.io.Serializable;

/**
 * State of the rewarded-video ads across screens: whether one is on screen, the ad slot id saved
 * per task key, whether the ad SDK was switched on by the start config (init_pangolin), and the
 * ad data waiting to be shown in the common dialog.
 */
public class AdCacheSync {
    /** An ad is on screen. */
    public static volatile boolean adShowing = false;
    /** A preload was asked for and has not been released. */
    public static volatile boolean requested = false;
    /**
     * Set from the start config. volatile so other threads see the switch without locking.
     */
    public static volatile boolean pangolinInit = false;
    /**
     * Holds one item at a time. setPendingData replaces it, and getCachedAd does not clear it.
     */
    public static Serializable pendingData;

    public static void setPangolinInit(boolean enabled) {
        pangolinInit = enabled;
    }

    /** Ads are kept ready ahead of their use only when the start config switched the SDK on. */
    public static boolean isPreloadEnabled() {
        return pangolinInit;
    }

    /** A new ad may be loaded while none is on screen. */
    public static boolean isAdAvailable() {
        return !adShowing;
    }

    /** An ad is in use, so the shared ad config must not be released. */
    public static boolean isActive() {
        return adShowing;
    }

    /** The ad slot id last saved for this task key, or the key itself when none was saved. */
    public static String getAdTaskKey(String taskKey) {
        String id = PrefsUtils.getString(taskKey, "");
        // A blank saved id falls back to the key, so for a key with nothing saved, "k" gives "k".
        return StringUtils2.isBlank(id) ? taskKey : id;
    }

    public static void saveAdId(String taskKey, String adId) {
        // Blank ids are not written, so they cannot overwrite an id already saved.
        if (!StringUtils2.isBlank(adId)) {
            PrefsUtils.putString(taskKey, adId);
        }
    }

    /** Readies the ad SDK for the next ad; the callback hears when it is ready. */
    public static void preloadAd(Context context, AdCacheCallback callback) {
        // Only marks the request and reports success at once. It does not check isPreloadEnabled,
        // and the callback runs on the caller's thread.
        requested = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static Serializable getCachedAd() {
        return pendingData;
    }

    public static void setPendingData(Serializable data) {
        pendingData = data;
    }
}
