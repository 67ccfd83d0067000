/*
 * Loads a short-drama page from the DJX SDK as an ad result and bridges the SDK's callbacks to the
 * host's tube-ad listeners. TubeAd.load makes sure the SDK has started, initializing it through
 * PangleInitializer when needed. startTask then wraps a new DramaTubeAd in an AdController and
 * passes it to onAdLoaded. DramaTubeAd builds either a drama-home widget or a draw widget from
 * ZJTubeAdConfig, exposes the widget's fragment, and converts SDK drama objects and event maps
 * into ZJTubeAdItem values. Episode unlocking goes through a listener that consults the host's
 * interactionListener, loads a reward ad via AdLoader and maps SDK unlock errors to small negative
 * codes.
 */
package com.zj.zjsdkplug.internal.tube2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.model.DJXEpisodeStatus;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXUnlockModeType;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdConfig;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdItem;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdUnlockCallback;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad.TubeAdBase;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.adloader2.AdLoader;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.pangle.PangleInitializer;
import com.zj.zjsdkplug.internal.util.Callbacks;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Loader for a tube page. It holds the request handler and config only until release, so load and
 * startTask must run before release clears them.
 */
public class TubeAd extends BaseAdLoader {

    /**
     * Passed to ErrorMessages.buildErrorMessage as the tag, and again with an underscore appended
     * as a prefix, for every load-failure message built here.
     */
    public static final String ERROR_TAG = "-1730";

    /**
     * Read by load and startTask; release sets it to null.
     */
    public ZJTubeAdConfig config;

    public TubeAd(RequestHandler requestHandler, AdUnit originAd, ZJTubeAdConfig config) {
        // The third base argument is null; only the request handler and ad unit go to
        // BaseAdLoader.
        super(requestHandler, originAd, null);
        this.config = config;
    }

    @Override
    public void load() {
        try {
            // When the SDK already reports a successful start, the widget is built at once and
            // initialization is skipped.
            if(DJXSdk.isStartSuccess()){
                startTask();
                return;
            }
            // Initialization uses the application context, not an activity, together with the
            // profile name and new-user flag from the config.
            Context ctx = SdkManager.InstanceHolder.INSTANCE.getAppContext();
            PangleInitializer.initDjx(ctx, config.profileName, config.isNewUser, new Callbacks.BiCallback<Void, Boolean, DJXError>() {
                @Override
                public Void apply(Boolean success, DJXError error) {
                    if(success){
                        try {
                            startTask();
                        } catch (Exception e) {
                            // A failure while building the page inside the init callback is
                            // reported as load error 992002.
                            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_TAG,"loadTubePage error",e, ERROR_TAG+"_"));
                        }
                    }else{
                        // A failure without an error object is still reported, with code 992006
                        // and a fixed message in place of the SDK's code and message.
                        onLoadFailed(error!=null? error.code:992006, error!=null?error.msg:"渠道初始化未完成");
                    }
                    return null;
                }
            });
        } catch (Throwable e) {
            // Any throwable on the synchronous path is reported as load error 992002. This
            // includes one from startTask or from reading config after release has nulled it.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(ERROR_TAG,"loadTubePage error",e, ERROR_TAG+"_"));
        }
    }

    public final void startTask(){
        // The DramaTubeAd constructor creates the SDK widget immediately, so an SDK failure while
        // building it propagates out of startTask rather than appearing at display time.
        onAdLoaded(new AdController(this, new DramaTubeAd(config)));
    }

    @Override
    public void release() {
        // Clears only the loader's references. A DramaTubeAd already passed to onAdLoaded keeps
        // its widget until its own onDestroy.
        requestHandler =null;
        config = null;
    }

    /**
     * Wraps one DJX widget as a TubeAdBase. It builds the widget in the constructor and forwards
     * SDK video and page events to the inherited videoListener and pageListener. It drives episode
     * unlocking through interactionListener and destroys the widget in onDestroy.
     */
    public static class DramaTubeAd extends TubeAdBase {

        /**
         * Copied from the config at construction and passed to AdLoader when an unlock ad is
         * loaded.
         */
        public final String userId;
        /**
         * Set once in the constructor and nulled by onDestroy; onBackPressed and onDestroy both
         * check it for null.
         */
        public IDJXWidget widget;

        public DramaTubeAd(ZJTubeAdConfig config) {
            userId = config.userId;

            // The same detail config serves both widget kinds and already carries the unlock
            // listener and dramaListener.
            DJXDramaDetailConfig detailConfig = buildDetailConfig(config);
            // pageStyle 2 selects the drama-home widget; every other value selects the draw
            // widget.
            if(config.pageStyle == 2){
                // The config flags are negated here because the home params take show flags. The
                // single title-bar flag controls both the page title and the back button.
                widget = DJXSdk.factory().createDramaHome(DJXWidgetDramaHomeParams.obtain(detailConfig)
                        .topDramaId(config.topTubeId)
                        .showChangeBtn(!config.isHideChangeBtn)
                        .showPageTitle(!config.isHideTitleBar)
                        .showBackBtn(!config.isHideTitleBar));
            }else{
                // Only pageStyle 1 changes the channel type. For example, pageStyle 0 or 3 keeps
                // 3, while pageStyle 1 gives 1.
                int channelType = 3;
                if(config.pageStyle == 1) channelType = 1;

                // The like, favor and drama-info controls are hidden when either bottom flag is
                // set, the same rule buildDetailConfig applies. The drama listener passed here is
                // the same instance the detail config uses.
                widget = DJXSdk.factory().createDraw(DJXWidgetDrawParams.obtain()
                        .detailConfig(detailConfig)
                        .drawContentType(1)
                        .drawChannelType(channelType)
                        .hideChannelName(config.isHideTitleBar)

                        .hideLikeButton(config.isHideDetailBottomDesc || config.isHideDetailBottomTitle)
                        .hideFavorButton(config.isHideDetailBottomDesc || config.isHideDetailBottomTitle)
                        .hideDramaInfo(config.isHideDetailBottomDesc || config.isHideDetailBottomTitle)
                        .hideDramaEnter(config.isDisableShowTubePanelEntry)

                        .dramaFree(1)
                        .topDramaId(config.topTubeId)
                        .hideClose(config.isHideTitleBar, null)
                        .dramaListener(dramaListener)
                        .showGuide(false)
                        .listener(new IDJXDrawListener(){

                            // Returning null adds no custom view. The callbacks below with empty
                            // bodies ignore their events.
                            @Override
                            public View createCustomView(ViewGroup viewGroup, @Nullable Map<String, Object> map) {
                                return null;
                            }

                            @Override
                            public void onChannelTabChange(int index) {
                            }

                            @Override
                            public void onDJXClose() {

                            }

                            @Override
                            public void onDJXRefreshFinish() {

                            }

                            @Override
                            public void onDJXReportResult(boolean b, @Nullable Map<String, Object> map) {

                            }

                            @Override
                            public void onDJXRequestFail(int code, String msg, @Nullable Map<String, Object> dramaRequestParams) {

                            }

                            @Override
                            public void onDJXRequestStart(@Nullable Map<String, Object> dramaRequestParams) {

                            }

                            @Override
                            public void onDJXRequestSuccess(List<Map<String, Object>> list) {

                            }

                            @Override
                            public void onDJXSeekTo(int i, long l) {

                            }

                            @Override
                            public void onDJXVideoCompletion(Map<String, Object> map) {

                            }

                            // Each video callback forwards only when a host video listener is set,
                            // converting the SDK event map with toAdItemFromMap.
                            @Override
                            public void onDJXVideoContinue(Map<String, Object> map) {
                                if(videoListener!=null)
                                    videoListener.onVideoPlayResume(toAdItemFromMap(map));
                            }

                            @Override
                            public void onDJXVideoOver(Map<String, Object> map) {
                                if(videoListener!=null)
                                    videoListener.onVideoPlayCompleted(toAdItemFromMap(map));
                            }

                            @Override
                            public void onDJXVideoPause(Map<String, Object> map) {
                                if(videoListener!=null)
                                    videoListener.onVideoPlayPaused(toAdItemFromMap(map));
                            }

                            @Override
                            public void onDJXVideoPlay(Map<String, Object> map) {
                                if(videoListener!=null)
                                    videoListener.onVideoPlayStart(toAdItemFromMap(map));
                            }

                            // The page index argument is unused; the entered item is built
                            // entirely from the event map.
                            @Override
                            public void onDJXPageChange(int current, Map<String, Object> map) {
                                if(pageListener!=null)
                                    pageListener.onPageEnter(toAdItemFromMap(map));
                            }

                            @Override
                            public void onDurationChange(long l) {

                            }
                        }));

            }

            // The inherited fragment field is filled last, after the widget exists, so it belongs
            // to whichever widget kind was chosen.
            fragment = widget.getFragment();
        }

        /**
         * Initialized as a field, which Java runs before the constructor body. It is therefore
         * already non-null when the constructor and buildDetailConfig hand it to the SDK, even
         * though it is declared below them.
         */
        public final IDJXDramaListener dramaListener = new IDJXDramaListener() {
            @Override
            public View createCustomView(ViewGroup viewGroup, @Nullable Map<String, Object> map) {
                return null;
            }
            @Override
            public void onDJXClose() {
            }
            @Override
            public void onDJXPageChange(int i, Map<String, Object> map) {
                if(pageListener!=null) pageListener.onPageEnter(toAdItemFromMap(map));
            }
            @Override
            public void onDJXRequestFail(int i, String s, @Nullable Map<String, Object> map) {
            }
            @Override
            public void onDJXRequestStart(@Nullable Map<String, Object> map) {
            }
            @Override
            public void onDJXRequestSuccess(List<Map<String, Object>> list) {
            }
            @Override
            public void onDJXSeekTo(int i, long l) {
            }
            @Override
            public void onDJXVideoCompletion(Map<String, Object> map) {
                if(videoListener!=null) videoListener.onVideoPlayCompleted(toAdItemFromMap(map));
            }
            @Override
            public void onDJXVideoContinue(Map<String, Object> map) {
                if(videoListener!=null) videoListener.onVideoPlayResume(toAdItemFromMap(map));
            }
            @Override
            public void onDJXVideoOver(Map<String, Object> map) {
                // In this listener, video-over is forwarded as onVideoPlayError with both numeric
                // arguments 0, and completion goes to onVideoPlayCompleted. The draw listener
                // above forwards video-over as completion instead.
                if(videoListener!=null) videoListener.onVideoPlayError(toAdItemFromMap(map), 0,0);
            }
            @Override
            public void onDJXVideoPause(Map<String, Object> map) {
                if(videoListener!=null) videoListener.onVideoPlayPaused(toAdItemFromMap(map));
            }
            @Override
            public void onDJXVideoPlay(Map<String, Object> map) {
                if(videoListener!=null) videoListener.onVideoPlayStart(toAdItemFromMap(map));
            }
            @Override
            public void onDramaGalleryClick(@Nullable Map<String, Object> map) {
            }
            @Override
            public void onDramaGalleryShow(@Nullable Map<String, Object> map) {
            }
            @Override
            public void onDramaSwitch(@Nullable Map<String, Object> map) {
            }
            @Override
            public void onDurationChange(long l) {
            }
            @Override
            public void onRewardDialogShow(@Nullable Map<String, Object> map) {
            }
            @Override
            public void onUnlockDialogAction(String s, @Nullable Map<String, Object> map) {
            }

        };

        /**
         * Returns true only when a widget exists and reports that it cannot handle the back press;
         * with no widget it returns false.
         */
        @Override
        public boolean onBackPressed() {
            if(widget!=null){
                return !widget.canBackPress();
            }
            return false;
        }

        @Override
        public void onDestroy() {
            // The base class runs its own teardown before the widget is destroyed.
            super.onDestroy();
            if(widget!=null){
                try{
                    // Any throwable from the SDK's destroy is swallowed, so teardown always
                    // reaches the null assignment.
                    widget.destroy();
                }catch (Throwable ignore){}

                // Nulling the widget makes a second onDestroy call skip destruction.
                widget = null;
            }
        }

        /**
         * Builds the detail-page config in MODE_SPECIFIC with the config's free episode count and
         * an unlock listener, then applies the config's visibility flags and dramaListener.
         */
        public final DJXDramaDetailConfig buildDetailConfig(ZJTubeAdConfig config) {
            // Copied into locals so the unlock listener captures plain values instead of keeping
            // the config object.
            int unlockEpisodeCount = config.unlockEpisodeCount;
            boolean disableUnlockTipDialog = config.isDisableUnlockTipDialog;

            return DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_SPECIFIC, config.freeEpisodeCount, new IDJXDramaUnlockListener() {

                // Takes one of three paths. With no interaction listener, the unlock is confirmed
                // with shouldShowAd false. With the tip dialog enabled, it is confirmed with true.
                // Only when the tip dialog is disabled is the host asked through
                // showCustomUnlockDialog, and its answer is confirmed.
                @Override
                public void unlockFlowStart(@NonNull DJXDrama dramaInfo, @NonNull UnlockCallback callback, @Nullable Map<String, ?> ext) {
                    long id = dramaInfo.id;
                    if(interactionListener==null){
                        confirmUnlock(id, callback, false);
                        return;
                    }
                    if(!disableUnlockTipDialog){
                        confirmUnlock(id, callback, true);
                        return;
                    }
                    // findCurrentActivity can return null, and that null is passed to the host
                    // unchanged.
                    interactionListener.showCustomUnlockDialog(findCurrentActivity(), toAdItem(dramaInfo), new ZJTubeAdUnlockCallback() {
                        @Override
                        public void callback(boolean shouldShowAd) {
                            confirmUnlock(id, callback, shouldShowAd);
                        }
                    });
                }

                @Override
                public void unlockFlowEnd(@NonNull DJXDrama dramaInfo, @Nullable UnlockErrorStatus errCode, @Nullable Map<String, ?> ext) {
                    // A null status ends the flow with no log and no callback to the host.
                    if(errCode==null) return;
                    Logger.error("ZjSdk", Logger.formatTag(tag, "unlockFlowEnd, errCode = " + errCode.name()));
                    if (interactionListener == null) {
                        return;
                    }
                    int code;
                    String message;
                    // Load-type failures map to -4, reward-type failures to -2, and any other
                    // status to -5. For example, USER_SKIP_AD gives -2, ERROR_REQUEST_ERROR gives
                    // -4, and any status not listed gives -5.
                    if (errCode == UnlockErrorStatus.ERROR_AD_NOT_SHOWN
                            || errCode == UnlockErrorStatus.ERROR_REQUEST_ERROR
                            || errCode == UnlockErrorStatus.ERROR_GET_VIDEO_AD_ERROR) {
                        code = -4;
                        message = "广告加载失败";
                    } else if (errCode == UnlockErrorStatus.ERROR_AD_ERROR
                            || errCode == UnlockErrorStatus.ERROR_PAY
                            || errCode == UnlockErrorStatus.USER_SKIP_AD
                            || errCode == UnlockErrorStatus.DEV_RETURN_VERIFY_FAILED) {
                        code = -2;
                        message = "发奖失败";
                    } else {
                        code = -5;
                        message = "用户主动取消";
                    }
                    interactionListener.onUnlockError(code, message);
                }

                // Always confirms with METHOD_AD and the captured unlockEpisodeCount. The sixth
                // constructor argument is the inverse of shouldShowAd, so true is passed as false.
                private void confirmUnlock(long id, UnlockCallback callback, boolean shouldShowAd){
                    callback.onConfirm(
                            new DJXDramaUnlockInfo(id, unlockEpisodeCount, DJXDramaUnlockMethod.METHOD_AD, false,null,
                                    !shouldShowAd, DJXUnlockModeType.UNLOCKTYPE_DEFAULT));
                }

                // Loads the host's reward ad for the unlock and reports progress to the SDK
                // through adCallback. Each call of the load callback results in onRewardVerify,
                // onShow or onError.
                @Override
                public void showCustomAd(@NonNull DJXDrama dramaInfo, @NonNull CustomAdCallback adCallback) {
                    if(interactionListener==null){
                        adCallback.onError();
                        return;
                    }
                    // Requires both a resumed activity and a non-empty ad position id from the
                    // host; if either is missing, the SDK is told the ad failed.
                    Activity activity = findCurrentActivity();
                    final String adPosId = interactionListener.getUnlockAdPosId(toAdItem(dramaInfo));

                    if(activity!=null && !TextUtils.isEmpty(adPosId)){
                        AdLoader.load(activity, adPosId, userId, new Callbacks.BiCallback<Void, Integer, String>() {
                            @Override
                            public Void apply(Integer status, String message) {
                                // Status -1 and -2 both verify the reward, with success only for
                                // -1, and -1 also tells the host the unlock succeeded. A
                                // non-negative status is passed to onShow as text, so 0 becomes
                                // "0". Anything below -2, such as -3, is logged and reported as an
                                // error.
                                if(status==-1||status==-2){
                                    adCallback.onRewardVerify(new DJXRewardAdResult(status==-1,null));
                                    // interactionListener is read again when the callback runs
                                    // rather than captured beforehand.
                                    if(interactionListener!=null && status==-1)
                                        interactionListener.onUnlockSuccess();
                                }else if(status>-1){
                                    adCallback.onShow(String.valueOf(status));
                                }else{
                                    Logger.logWarn("ZjSdk", Logger.formatTag(tag,"load ad error: "+status));
                                    adCallback.onError();
                                }
                                return null;
                            }
                        });
                    }else{
                        adCallback.onError();
                    }
                }

            }).hideBack(config.isHideDetailTitleBar, null).hideTopInfo(config.isHideDetailTitleBar)
                    .hideBottomInfo(config.isHideDetailBottomDesc ||
                            config.isHideDetailBottomTitle)
                    .hideLikeButton(config.isHideDetailBottomDesc ||
                            config.isHideDetailBottomTitle)
                    .hideFavorButton(config.isHideDetailBottomDesc ||
                            config.isHideDetailBottomTitle)
                    .hideRewardDialog(config.isDisableUnlockTipDialog)
                    .hideMore(config.isHideMoreBtn)
                    .hideCellularToast(true) // 隐藏蜂窝网络提示
                    .listener(dramaListener);
        }

        /**
         * Copies drama fields into a new item. If castOrDefault throws, the fields already set are
         * kept and the rest stay at their defaults.
         */
        public final ZJTubeAdItem toAdItem(DJXDrama drama){
            ZJTubeAdItem item = new ZJTubeAdItem();
            try{
                item.id = castOrDefault(drama.groupId, Long.class)+"";
                item.tubeName = castOrDefault(drama.title, String.class);
                item.coverUrl = castOrDefault(drama.coverImage, String.class);
                item.isFinished = drama.status==0;//剧集更新状态，0-完结
                item.totalEpisodeCount = castOrDefault(drama.total, Integer.class);//总集数
                item.episodeNumber = castOrDefault(drama.index, Integer.class);//播放到第几集
                // The drama id is narrowed with intValue, so an id beyond the int range wraps.
                item.tubeId = castOrDefault(drama.id, Long.class).intValue();
                item.authorId = castOrDefault(drama.scriptName, String.class);//编剧id
                item.authorName = castOrDefault(drama.scriptAuthor, String.class);//编剧名字
                item.freeEpisodeCount = castOrDefault(drama.freeSet, Integer.class);//免费剧集数
                item.unlockEpisodeCount = castOrDefault(drama.lockSet, Integer.class);
                // A missing status list marks the item as locked.
                List<DJXEpisodeStatus> unlockStatusList = drama.episodeStatusList;
                if(unlockStatusList==null){
                    item.isLocked = true;
                }else {
                    // The current episode number is 1-based; a position outside the list is
                    // treated as locked.
                    int pos = drama.index - 1;
                    // Example: index 3 with a five-entry list reads entry 2. Index 0 gives
                    // position -1 and so counts as locked.
                    DJXEpisodeStatus episodeStatus = pos >= 0 && pos < unlockStatusList.size() ? unlockStatusList.get(pos) : null;
                    item.isLocked = episodeStatus == null || episodeStatus.isLocked();
                }
            }catch(IllegalArgumentException ignore){}
            return item;
        }

        /**
         * Converts an SDK event map keyed by strings such as group_id and drama_id. A null map
         * yields an empty item. A value of an unexpected type stops the copy at that key, keeping
         * earlier fields.
         */
        public final ZJTubeAdItem toAdItemFromMap(Map<String, Object> map){
            ZJTubeAdItem item = new ZJTubeAdItem();
            if(map!=null){
                try{
                    // A missing group_id becomes 0L and therefore the id string "0".
                    item.id = castOrDefault(map.get("group_id"), Long.class)+"";
                    item.videoDuration = castOrDefault(map.get("video_duration"), Integer.class);
                    item.tubeName = castOrDefault(map.get("title"), String.class);
                    item.coverUrl = castOrDefault(map.get("cover_image"), String.class);
                    // A missing status becomes 0, so the item reads as finished.
                    item.isFinished = castOrDefault(map.get("status"), Integer.class) == 0;
                    item.totalEpisodeCount = castOrDefault(map.get("total"), Integer.class);
                    item.episodeNumber = castOrDefault(map.get("index"), Integer.class);
                    // drama_id may arrive as any Number type and is narrowed to int.
                    item.tubeId = map.get("drama_id") instanceof Number ? ((Number) map.get("drama_id")).intValue() : castOrDefault(map.get("drama_id"), Integer.class);
                    // Missing author fields become empty strings instead of null.
                    item.authorId = castOrDefault(map.get("script_name"), String.class);
                    item.authorName = castOrDefault(map.get("script_author"), String.class);
                    // An episode counts as locked when the reported unlock index is before the
                    // current episode number; a missing unlock_index becomes 0, so every episode
                    // above 0 reads as locked.
                    item.isLocked = castOrDefault(map.get("unlock_index"), Integer.class)<item.episodeNumber;
                }catch(IllegalArgumentException ignore){}
            }
            return item;
        }

        // Casts the value to the target class; null yields a default for Integer, Long and String.
        public final <T>T castOrDefault(Object target, Class<T> targetClass) throws IllegalArgumentException {
            // A non-null value is cast directly, so a Long given with Integer.class throws
            // ClassCastException. That exception is caught and turned into the
            // IllegalArgumentException below.
            try{
                if(target!=null){
                    return targetClass.cast(target);
                }
                // Only Integer, Long and String have defaults: null gives 0, 0L or an empty string
                // respectively. Null with any other class throws.
                if(targetClass == Integer.class){
                    return targetClass.cast(0);
                }
                else if(targetClass == Long.class){
                    return targetClass.cast(0L);
                }
                else if(targetClass == String.class){
                    return targetClass.cast("");
                }
            }catch (ClassCastException ignore){}
            throw new IllegalArgumentException("Class of'"+targetClass+"' not support.");
        }

        /**
         * Finds a resumed activity by reading the framework's private ActivityThread activity
         * records through reflection. Any failure along the way yields null.
         */
        @SuppressLint({"DiscouragedPrivateApi", "PrivateApi"})
        public final Activity findCurrentActivity() {
            try {
                // 获取 ActivityThread 类
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                // 获取 ActivityThread 的实例
                Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
                // 获取 mActivities 集合
                Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
                // The field is not public, so access must be enabled before it can be read.
                activitiesField.setAccessible(true);
                // 获取所有 Activity
                Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);
                // The first record whose paused flag is false wins. When several are unpaused, the
                // map's iteration order decides which is returned.
                if (activities != null) {
                    // 遍历 Activity 集合
                    for (Object activityRecord : activities.values()) {
                        Class<?> activityRecordClass = activityRecord.getClass();
                        Field pausedField = activityRecordClass.getDeclaredField("paused");
                        pausedField.setAccessible(true);
                        boolean isPaused = pausedField.getBoolean(activityRecord);
                        // 找到未暂停的 Activity
                        if (!isPaused) {
                            Field activityField = activityRecordClass.getDeclaredField("activity");
                            activityField.setAccessible(true);
                            return (Activity) activityField.get(activityRecord);
                        }
                    }
                }
            } catch (Throwable e) {
            }
            // Reached when no record is unpaused or reflection failed. showCustomAd then reports
            // an ad error, while unlockFlowStart passes the null on to the host.
            return null;
        }

    }
}
