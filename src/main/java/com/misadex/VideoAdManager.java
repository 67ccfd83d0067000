/*
 * Drives one rewarded-video ad flow for an activity. The constructor resolves the task key and ad
 * type and may create the ad holder. loadVideoAd fetches ad data and hands it to showVideoAd,
 * which may reuse a preloaded ad before loading with the shared listener. The listener's callbacks
 * report shows, retry once on a given error code, and release the ad when it is closed. The static
 * loadingInProgress flag blocks overlapping loads across instances and is cleared on failure,
 * close and release.
 */
package com.misadex;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.model.bean.AdVideoBean;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class VideoAdManager {

    /**
     * Ad provider type from AdConfig. Type 3 selects the RewardAdHolder path and the zj_ ID
     * fields; other values use ad_id and pre_ad_id.
     */
    public int adType;
    public AdVideoBean videoAd;
    public String adTaskKey = "";
    /**
     * True when showVideoAd reused a cached ad; releaseAdIfReady acts only in that case.
     */
    public boolean preloaded = false;
    /**
     * Set from the ad data in showVideoAd. When it is non-empty, a show is reported; when it is
     * empty after a cached ad was used, checkCachedAd discards the cached ad.
     */
    public String preAdId = "";
    public WeakReference<Activity> activityRef;
    public Handler mainHandler;
    public AbstractPopup rewardAd;
    public String sceneKey = "";
    /**
     * Static, so shared by all instances. It is set when a load starts and cleared on error, close
     * or release; while it is true, loadVideoAd returns early.
     */
    public static boolean loadingInProgress;
    /**
     * Static; it is set once a cached ad has been reused and is read by checkCachedAd.
     */
    public static boolean hasCachedAd;
    /**
     * Limits retryOnError to one retry per instance; nothing resets it.
     */
    public boolean retried = false;
    /**
     * Shared listener passed to each load. Release paths set it to null, so a load after a release
     * passes null.
     */
    public RewardAdListener2 adListener = new RewardAdListener2() {

        @Override
        public void onRewardedAdShow() {
            // The showing flag is set before the report check, so it stays set even when the
            // report is skipped.
            AdCacheSync.adShowing = true;
            if (StringUtils2.isNotEmpty(preAdId)) {
                // Without a main tab activity there is nothing to report against, so the show goes
                // unreported.
                if (MainTabActivity.currentInstance == null) {
                    return;
                }
                String userId = DeviceUtils2.encryptServerText(AppConfig.getInstance().getLoginUserId());
                int configAdType = AdConfig.getInstance().getAdType();
                AdConfig.getInstance().reportRewardShow(userId, preAdId,
                        MainTabActivity.currentInstance, configAdType);
            }
        }

        @Override
        public void onResult(boolean rewardVerify) {
            if (!rewardVerify) {
                AdCacheSync.adShowing = true;
            }
        }

        @Override
        public void onError(int code, String result) {
            try {
                // The loading flag is cleared first so a retry or a later load can proceed.
                loadingInProgress = false;
                releaseAdIfReady();
                if ("3".equals(adType + "")) {
                    BuglyHelper.logWithTag("众简广告" + code, "result :" + result);
                } else {
                    BuglyHelper.logWithTag("穿山甲广告" + code, "result :" + result);
                }
                // The field is pointed at this listener for the retry's load, then the saved value
                // is restored if no retry starts. If releaseAdIfReady above had nulled the field,
                // the restore puts the null back.
                RewardAdListener2 current = adListener;
                adListener = this;
                if (retryOnError(code, adType)) return;
                adListener = current;
                // Without a retry, EVENT_CODE_0122 is posted and a toast is shown. The catch posts
                // the same event, so subscribers still learn of the failure.
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0122", null));
                ToastUtil2.show2("加载失败，请稍后再试");
            } catch (Exception e) {
                e.printStackTrace();
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0122", null));
            }
        }

        @Override
        public void onClosed() {
            // Closing clears both flags before any release work.
            AdCacheSync.adShowing = false;
            loadingInProgress = false;
            // 广告关闭
            if (videoAd != null && mainHandler != null) {
                Handler handler = mainHandler;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AdCacheSync.getCachedAd() != null) {
                            Router.getInstance().build("/app/CommonDialogActivity")
                                    .withInt("KEY_COMMONDIALOG_INDEXFROM", 4)
                                    .withSerializable("common_key_tt_ad_data", AdCacheSync.getCachedAd())
                                    .navigation();
                            release();
                        } else {
                            releaseAdIfReady();
                        }
                    }
                }, 500);
            } else {
                releaseAdIfReady();
            }
        }
    };

    public VideoAdManager(Activity activity, boolean preload, String currentScenes) {
        // The weak reference lets the activity be collected while this manager lives; showVideoAd
        // checks it for null before loading.
        this.activityRef = new WeakReference<>(activity);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.sceneKey = currentScenes;
        // A blank scene maps to the web task key; otherwise the scene is appended, so scene home
        // gives AD_TASK_SCENES_home.
        if (StringUtils2.isBlank(currentScenes)) {
            this.adTaskKey = AdCacheSync.getAdTaskKey("AD_TASK_WEB");
        } else {
            this.adTaskKey = AdCacheSync.getAdTaskKey("AD_TASK_SCENES_" + currentScenes);
        }
        adType = AdConfig.getInstance().getAdType();
        try {
            // 在构造函数中创建广告对象
            if ("0".equals(String.valueOf(adType))) {
                AdCacheSync.preloadAd(AppEnv.appContext, new AdCacheCallback() {
                    @Override
                    public void onSuccess() {
                        adType = AdConfig.getInstance().getAdType();
                        if (adType == 3) {
                            rewardAd = new RewardAdHolder(activityRef.get(), false);
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {

                    }
                });
                // The preload may finish later, so adType read here can change again in the
                // callback.
                adType = AdConfig.getInstance().getAdType();
            } else {
                if (adType == 3) {
                    rewardAd = new RewardAdHolder(activityRef.get(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once if ads are unavailable or another load is running. Otherwise it sets the
     * shared flag, recomputes the task key and runs AdVideoTask. On success it stores the data and
     * calls showVideoAd; on failure it clears the flag, posts EVENT_CODE_0122 and shows the error
     * message. The sceneKey parameter shadows the field, and the field keeps the constructor's
     * scene, which retryOnError uses.
     */
    public void loadVideoAd(final String sceneKey) {
        if (!AdCacheSync.isAdAvailable())
            return;
        boolean isLoading = loadingInProgress;
        if (isLoading) {
            AppLog.debugTag("TTAdManager", "=================isCheckLoadingAd");
            return;
        }
        loadingInProgress = true;
        String currentScenes = sceneKey;
        if (StringUtils2.isBlank(currentScenes)) {
            adTaskKey = AdCacheSync.getAdTaskKey("AD_TASK_WEB");
        } else {
            adTaskKey = AdCacheSync.getAdTaskKey("AD_TASK_SCENES_" + currentScenes);
        }
        new AdVideoTask(currentScenes, adType, new ResultCallback7<AdVideoBean>() {
            @Override
            public void onSuccess(AdVideoBean videoAd) {
                VideoAdManager.this.videoAd = videoAd;
                showVideoAd(videoAd, sceneKey);
            }

            @Override
            public void onFailure(ApiError error) {
                loadingInProgress = false;
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0122", null));
                ToastUtil2.showWithIcon(AppEnv.appContext, error.getErrorMessage(), com.makx.liv.R.drawable.ms_sdk_ms_success_2_icon);
            }
        }).execute();
    }

    // 检查缓存广告
    public final boolean checkCachedAd(String adTaskKey) {
        // A blank key returns false. Otherwise the global cached reward ad is reused only if its
        // message equals the task key and it reads as ready; it then becomes rewardAd and
        // hasCachedAd is set.
        if (StringUtils2.isBlank(adTaskKey)) {
            return false;
        }

        // 获取当前缓存的广告
        AbstractPopup cachedAd = AdConfig.getInstance().getCurrentRewardAd();

        if (cachedAd != null) {
            // After a cached ad has been used once, a cached ad with no pre-ad ID is cleared
            // instead of being reused.
            if (StringUtils2.isBlank(preAdId) && hasCachedAd) {
                AdConfig.getInstance().clearCurrentRewardAd();
                return false;
            }

            if (!adTaskKey.equals(cachedAd.getMessage())) {
                return false;
            }

            Boolean isReady = null;

            try {
                // Readiness (an ad loaded) is read from the field "dismissed" by reflection; if the
                // read fails, the ad is treated as not ready.
                Field field = AbstractPopup.class.getDeclaredField("dismissed");
                field.setAccessible(true);
                isReady = (Boolean) field.get(cachedAd);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isReady != null && isReady) {
                rewardAd = cachedAd;

                hasCachedAd = true;
                return true;
            }
        }

        return false;
    }

    // 错误重试机制
    public final boolean retryOnError(int code, int adType) {
        // A retry happens only for type 3 with ad data present and error code 999003, and only
        // once per instance. It builds a fresh holder, sets the loading flag and calls showVideoAd
        // with the field's scene. Returning true makes onError skip its failure handling.
        if (!"3".equals(adType + "")) return false;
        if (videoAd == null) return false;

        if (code == 999003) {
            if (retried) {
                BuglyHelper.logWithTag("众简广告重试", "重试失败");
                return false;
            }
            retried = true;

            // 创建新广告
            rewardAd = new RewardAdHolder(activityRef.get(), false);
            loadingInProgress = true;
            showVideoAd(videoAd, sceneKey);

            BuglyHelper.logWithTag("众简广告重试", "成功触发重试");
            return true;
        }

        return false;
    }

    /**
     * For adTaskKey it reads the videoAd argument, but for the saved and pre IDs it reads
     * this.videoAd; the loadVideoAd and retry paths pass the same object as both.
     */
    public final void showVideoAd(AdVideoBean videoAd, String scenes) {
        if (this.videoAd != null) {
            if ("3".equals(adType + "")) {
                // The ad ID is saved under AD_TASK_SCENES_ plus the scene and becomes the task
                // key.
                AdCacheSync.saveAdId("AD_TASK_SCENES_" + scenes, this.videoAd.zj_ad_id);
                adTaskKey = videoAd.zj_ad_id;
                preAdId = this.videoAd.zj_pre_ad_id;
            } else {
                AdCacheSync.saveAdId("AD_TASK_SCENES_" + scenes, this.videoAd.ad_id);
                adTaskKey = videoAd.ad_id;
                preAdId = this.videoAd.pre_ad_id;
            }
            AnalyticsManager.getInstance().trackTrigger(this.videoAd.trigger);
        }

        // With no live activity nothing loads, and the flag is cleared so later loads are not
        // blocked.
        if (activityRef == null || activityRef.get() == null) {
            loadingInProgress = false;
            return;
        }

        AdCacheSync.adShowing = false;

        String userId = DeviceUtils2.encryptServerText(AppConfig.getInstance().getLoginUserId());
        boolean preloaded = AdCacheSync.isPreloadEnabled();

        // With preloading on, a matching ready cached ad replaces rewardAd before the load and
        // marks this instance as preloaded.
        if (preloaded) {
            this.preloaded = checkCachedAd(adTaskKey);
        }

        // Without a holder, such as for a type other than 3 with no matching cached ad, the load
        // is skipped and only the flag is cleared.
        if (rewardAd != null) {
            rewardAd.loadWithCallback(userId, adTaskKey, adListener);
        } else {
            loadingInProgress = false;
        }
    }

    /**
     * Acts only on a reused preloaded ad, and only while preloading is enabled. If that ad is
     * still the global current ad, the global slot is cleared instead of calling onRelease;
     * otherwise the holder itself is released. Either way the flags are cleared, the listener is
     * nulled and true is returned; in every other case false is returned.
     */
    public boolean releaseAdIfReady() {
        if (!AdCacheSync.isPreloadEnabled())
            return false;

        if (rewardAd != null && preloaded) {
            if (rewardAd == AdConfig.getInstance().getCurrentRewardAd()) {
                AdConfig.getInstance().clearCurrentRewardAd();
                loadingInProgress = false;
                AdCacheSync.adShowing = false;
                adListener = null;
                return true;
            }
            rewardAd.onRelease();
            loadingInProgress = false;
            AdCacheSync.adShowing = false;
            adListener = null;
            return true;
        }
        return false;
    }

    /**
     * Defers to releaseAdIfReady first, and only when that did nothing does it release any holder
     * and clear the flags and listener.
     */
    public void release() {
        if (releaseAdIfReady())
            return;
        if (rewardAd != null) {
            rewardAd.onRelease();
        }
        loadingInProgress = false;
        AdCacheSync.adShowing = false;
        adListener = null;
    }
}
