/*
 * Loads a short-drama tube page from the Ks SDK for one ad unit and wraps it in a holder that
 * relays the SDK's page, video and unlock callbacks to the ZJ tube listener interfaces. load()
 * first checks that the SDK load manager exists, then parses the unit name as a numeric position
 * ID and builds a KSTubeParam from the config through buildParam(). It reports either a loaded
 * AdController around a TubeAdHolder or a failure code. For each locked episode the holder
 * converts the SDK ContentItem into a ZJTubeAdItem and chooses one of three paths: unlock at once,
 * ask the integrator through a custom dialog, or show a reward ad through AdLoader.
 */
package com.zj.zjsdkplug.internal.tube;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsTubePage;
import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeData;
import com.kwad.sdk.api.tube.KSTubeParam;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdConfig;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdInteractionListener;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdItem;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdPageListener;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdUnlockCallback;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdVideoListener;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad.TubeAdBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.adloader2.AdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.util.Callbacks;

/**
 * 追剧广告加载
 */
public class TubeAdLoader extends BaseAdLoader {

    /**
     * Read by buildParam() and by the holder constructor during load(); release() sets it to null,
     * so load() must run before release().
     */
    public ZJTubeAdConfig config;

    public TubeAdLoader(
            @NonNull RequestHandler handler,
            @NonNull AdUnit adUnit,
            @NonNull ZJTubeAdConfig config
    ) {
        super(handler, adUnit, null);
        this.config = config;
    }

    /**
     * Serves both as the key passed to the load-failure error message and as the holder's codeId.
     */
    public static final String ERROR_KEY = "-1710";

    @Override
    public void load() {
        // 获取追剧模块的加载器
        // SDK 初始化成功后才能获取到
        KsLoadManager adManager = KsAdSDK.getLoadManager();
        // The SDK returns no load manager until it has finished initialising, so the load fails
        // with 992006 and no page request is made.
        if (adManager == null) {
            onLoadFailed(992006, "渠道初始化未完成");
            return;
        }
        long posId;
        // The unit name must be a decimal long, so "123456" gives 123456, while "abc" or a null
        // name throws NumberFormatException and the load ends with 992007.
        try {
            posId = Long.parseLong(adUnit.name);
        } catch (NumberFormatException e) {
            onLoadFailed(992007, "渠道配置错误");
            return;
        }
        // The catch covers both the SDK call and the holder constructor, so a null page
        // (getFragment on null) or a null config is also reported as 992002.
        try {
            KsScene adScene = new KsScene.Builder(posId).build();
            // 加载追剧样式
            KsTubePage ksTubePage = adManager.loadTubePage(adScene, buildParam());
            onAdLoaded(new AdController(this, new TubeAdHolder(ksTubePage, config)));
        } catch (Throwable t) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_KEY, "loadTubePage error", t, "-1710_"));
        }
    }

    @Override
    public void release() {
        // Dropping config means a later buildParam() returns the SDK's default param, and a later
        // load() fails inside the holder constructor.
        requestHandler = null;
        config = null;
    }

    /**
     * 构建追剧样式参数
     */
    public final KSTubeParam buildParam() {
        // When config is null the freshly obtained param is returned with no fields set.
        KSTubeParam param = KSTubeParam.obtain();
        if (config != null) {
            // The SDK's unlock tip dialog is turned off whenever either custom unlock or disabled
            // tip is set, because the holder then shows its own confirmation through
            // showCustomUnlockDialog instead; the title bar is shown only when isHideTitleBar is
            // false, and the fixed literals are passed to the SDK unchanged.
            param.setFreeEpisodeCount(config.freeEpisodeCount)
                    .setUnlockEpisodeCount(config.unlockEpisodeCount)
                    .setShowTitleBar(!config.isHideTitleBar)
                    .setUserId(config.userId)
                    .setDisableUnLockTipDialog(config.isCustomUnlock || config.isDisableUnlockTipDialog)
                    .setUnLockTipDialogCloseNextStep(2)
                    .setDisableAutoOpenPlayPage(false)
                    .setDisableShowTubePanelEntry(config.isDisableShowTubePanelEntry)
                    .setDetailPageMode(0)
                    .setHideDetailTitleBar(config.isHideDetailTitleBar)
                    .setHideDetailBottomTitle(config.isHideDetailBottomTitle)
                    .setHideDetailBottomDesc(config.isHideDetailBottomDesc)
                    .setHideDetailPlaySeekbar(config.isHideDetailPlaySeekbar);
        }

        return param;
    }

    /**
     * Owns the SDK tube page after a successful load and adapts it to the TubeAdBase API;
     * destroying it releases the page.
     */
    public static class TubeAdHolder extends TubeAdBase {

        /**
         * These three values are copied from the config at construction, so later changes to the
         * config or its release do not affect unlock behaviour.
         */
        public final String userId;
        public final boolean disableUnlockTip;
        public final boolean customUnlock;

        public KsTubePage page;

        /**
         * Both page and config must be non-null here; the fragment is read at once, so the page
         * must be fully loaded.
         */
        public TubeAdHolder(KsTubePage page, ZJTubeAdConfig config) {
            this.page = page;
            this.disableUnlockTip = config.isDisableUnlockTipDialog;
            this.customUnlock = config.isCustomUnlock;
            this.userId = config.userId;

            codeId = ERROR_KEY;
            fragment = page.getFragment();
        }

        @Override
        public void onDestroy() {
            // Errors from the SDK destroy are ignored; clearing page afterwards makes isAdValid()
            // false and makes the listener setters and onBackPressed() do nothing.
            super.onDestroy();
            if (page != null) {
                try {
                    page.destroy();
                } catch (Throwable ignored) {
                }
                page = null;
            }
        }

        @Override
        public void setInteractionListener(@NonNull ZJTubeAdInteractionListener listener) {
            // The listener is stored before registration because the SDK callbacks read this field
            // at call time rather than capturing the argument.
            this.interactionListener = listener;
            if (page != null) {
                page.setPageInteractListener(new KsTubePage.InteractListener() {
                    @Override
                    public void onTubeChannelClick(KSTubeChannelData channelData) {
                    }

                    @Override
                    public void showAdIfNeeded(Activity activity, KsContentPage.ContentItem contentItem, KsTubePage.RewardCallback rewardCallback) {
                        // With no listener the episode is unlocked at once; with custom unlock or
                        // disabled tip the integrator confirms first; otherwise a reward ad is
                        // requested directly.
                        if (interactionListener == null) {
                            rewardCallback.onRewardArrived(); // 解锁
                        } else if (customUnlock || disableUnlockTip) { // 请求第三方解锁
                            // 接入方 先展示确认解锁对话框
                            interactionListener.showCustomUnlockDialog(activity, toAdItem(contentItem), new ZJTubeAdUnlockCallback() {
                                @Override
                                public void callback(boolean isUnlock) {
                                    // After confirmation, custom unlock grants the reward at once,
                                    // while a disabled tip alone still has to go through the
                                    // reward ad in requestUnlock().
                                    if (isUnlock) { // 第三方解锁处理
                                        if (customUnlock) { // 接入方 处理解锁
                                            onUnlockRewarded(rewardCallback);
                                        } else {
                                            requestUnlock(activity, contentItem, rewardCallback);
                                        }
                                    } else { // 取消
                                        // Cancelling fails the SDK reward and reports error -5 to
                                        // the listener.
                                        rewardCallback.onRewardFail(2);
                                        interactionListener.onUnlockError(-5, "用户主动取消");
                                    }
                                }
                            });
                        } else { // 请求联盟激励广告解锁
                            requestUnlock(activity, contentItem, rewardCallback);
                        }
                    }

                    @Override
                    public boolean isNeedBlock(KsContentPage.ContentItem contentItem) {
                        // The SDK asks this for each item; only locked episodes are blocked.
                        // Unlike toAdItem, this assumes tubeData is non-null.
                        return contentItem.tubeData.isLocked();
                    }
                });
            }
        }

        @Override
        public void setPageListener(@NonNull ZJTubeAdPageListener listener) {
            this.pageListener = listener;
            if (page != null) {
                page.setPageListener(new KsContentPage.PageListener() {
                    @Override
                    public void onPageEnter(KsContentPage.ContentItem contentItem) {
                        // Each forwarder rechecks the field, so a null pageListener makes the
                        // events no-ops rather than errors.
                        if (pageListener != null)
                            pageListener.onPageEnter(toAdItem(contentItem));
                    }

                    @Override
                    public void onPageLeave(KsContentPage.ContentItem contentItem) {
                        if (pageListener != null)
                            pageListener.onPageLeave(toAdItem(contentItem));
                    }

                    @Override
                    public void onPagePause(KsContentPage.ContentItem contentItem) {
                        if (pageListener != null)
                            pageListener.onPagePause(toAdItem(contentItem));
                    }

                    @Override
                    public void onPageResume(KsContentPage.ContentItem contentItem) {
                        if (pageListener != null)
                            pageListener.onPageResume(toAdItem(contentItem));
                    }
                });
            }
        }

        @Override
        public void setVideoListener(@NonNull ZJTubeAdVideoListener listener) {
            this.videoListener = listener;
            if (page != null) {
                page.setVideoListener(new KsContentPage.VideoListener() {
                    @Override
                    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                        // The video callbacks follow the same pattern as the page callbacks,
                        // converting each item through toAdItem() before forwarding.
                        if (videoListener != null)
                            videoListener.onVideoPlayStart(toAdItem(contentItem));
                    }

                    @Override
                    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                        if (videoListener != null)
                            videoListener.onVideoPlayPaused(toAdItem(contentItem));
                    }

                    @Override
                    public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                        if (videoListener != null)
                            videoListener.onVideoPlayResume(toAdItem(contentItem));
                    }

                    @Override
                    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                        if (videoListener != null)
                            videoListener.onVideoPlayCompleted(toAdItem(contentItem));
                    }

                    @Override
                    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int errorCode, int extraCode) {
                        if (videoListener != null)
                            videoListener.onVideoPlayError(toAdItem(contentItem), errorCode, extraCode);
                    }
                });
            }
        }

        /**
         * The destroyed flag comes from TubeAdBase; both checks are needed because destroying the
         * base does not clear the page field.
         */
        @Override
        public boolean isAdValid() {
            // The page stays usable until the holder is destroyed.
            return page != null && !destroyed;
        }

        /**
         * Returns false after destruction, which leaves back-press handling to the host.
         */
        public boolean onBackPressed() {
            if (page != null) {
                return page.onBackPressed();
            }
            return false;
        }

        /**
         * The id, position and duration are always copied; the drama fields are set only when
         * tubeData is present and otherwise keep the ZJTubeAdItem defaults.
         */
        public final ZJTubeAdItem toAdItem(KsContentPage.ContentItem item) {
            ZJTubeAdItem adItem = new ZJTubeAdItem();
            adItem.id = item.id;
            adItem.position = item.position;
            adItem.videoDuration = item.videoDuration;
            KSTubeData tubeData = item.tubeData;
            if (null != tubeData) {
                adItem.authorId = tubeData.getAuthorId();
                adItem.authorName = tubeData.getAuthorName();
                adItem.tubeId = tubeData.getTubeId();
                adItem.tubeName = tubeData.getTubeName();
                adItem.episodeNumber = tubeData.getEpisodeNumber();
                adItem.totalEpisodeCount = tubeData.getTotalEpisodeCount();
                adItem.playCount = tubeData.getPlayCount();
                adItem.coverUrl = tubeData.getCoverUrl();
                adItem.isFinished = tubeData.isFinished();
                adItem.isLocked = tubeData.isLocked();
                adItem.freeEpisodeCount = tubeData.getFreeEpisodeCount();
                adItem.unlockEpisodeCount = tubeData.getUnlockEpisodeCount();
            }
            return adItem;
        }

        /**
         * The SDK reward is granted before onUnlockSuccess is sent, so the episode is already
         * unlocked when the listener hears of it.
         */
        public final void onUnlockRewarded(KsTubePage.RewardCallback rewardCallback) {
            rewardCallback.onRewardArrived();
            // 第三方解锁成功
            if (interactionListener != null)
                interactionListener.onUnlockSuccess();
        }

        public final void requestUnlock(Activity activity, KsContentPage.ContentItem contentItem, KsTubePage.RewardCallback callback) {
            // Without a listener no ad position can be resolved, so the unlock fails silently with
            // no error callback.
            if (interactionListener == null) {
                callback.onRewardFail(2);
                return;
            }
            String unlockAdPosId = interactionListener.getUnlockAdPosId(toAdItem(contentItem));
            // A null or empty position ID fails the unlock and reports error -3.
            if (TextUtils.isEmpty(unlockAdPosId)) {
                callback.onRewardFail(2);
                interactionListener.onUnlockError(-3, "广告位ID不存在，或广告位类型不匹配");
                return;
            }
            // 直接展示解锁广告
            AdLoader.load(activity, unlockAdPosId, userId, new Callbacks.BiCallback() {
                // Only -1 grants the unlock and codes below -1 fail it with an error; codes of 0
                // and above trigger no callback.
                public Void onResult(Integer code, String msg) {
                    if (code.intValue() == -1) { // 解锁对应集成功
                        onUnlockRewarded(callback);
                    } else if (code.intValue() < -1) {
                        callback.onRewardFail(2);
                        if (interactionListener != null) // 出错
                            interactionListener.onUnlockError(code, msg);
                    }
                    return null;
                }

                // The generic entry casts its arguments, so the loader must pass an Integer code
                // and a String message.
                @Override
                public Object apply(Object code, Object msg) {
                    onResult((Integer) code, (String) msg);
                    return null;
                }
            });
        }
    }
}
