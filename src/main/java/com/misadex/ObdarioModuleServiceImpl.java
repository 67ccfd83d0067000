/*
 * Implements the common library's module service and is registered under a router path, so other
 * modules reach app-level features through it. Most request methods start an async task and adapt
 * its ResultCallback7 onSuccess/onFailure into the caller's ResultCallback5 onSuccess/onError;
 * some of them null-check the callback and some do not. The other methods read flags from
 * ApplicationBase.getAfterBean(), drive SIP registration and call state, play audio, or store and
 * upload logs. Shared state is the two static flags here plus ApplicationBase.isSplashShown.
 * preload clears that flag and startService sets it, so the two work as a background/foreground
 * pair.
 */
package com.misadex;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.data.db.table.entity.AppLogEntity;
import com.rensavio.android.sdk.utils.log.LogData;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.history.api.data.LoveHistoryCommentListResult;
import com.rensavio.obdario.history.api.data.LoveHistoryDetailResult;
import com.rensavio.obdario.history.api.data.LoveHistoryInitResult;
import com.rensavio.obdario.history.api.data.LoveHistoryResult;
import com.rensavio.obdario.history.api.data.StoryCommentDeleteResult;
import com.rensavio.obdario.module.match.bean.MatchRuleBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.chat.data.bean.TalkTimeResult;
import com.obdario.chat.entity.VoipConfig;
import com.obdario.common.MSAppCommon;
import com.obdario.common.asynctask.UploadFileAsyncTask;
import com.obdario.common.entity.AppLogResult;
import com.obdario.common.util.DateUtil;
import com.obdario.common.view.shanmeng.ShanmengView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.dynamic.bean.DynamicResult;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.family.data.bean.FamilyJoinResult;
import com.obdario.user.model.UserInfo;
import com.dorrerel.contants.Constants;
import com.dorrerel.tools.Base64;
import com.calmevik.sip.SipManager;
import com.calmevik.dorrerel.sua.Pjsua;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers look this service up by this exact path string, which ends in "Imple". setMode reuses
 * the same text as its log tag.
 */
@Route(path = "/app/ObdarioModuleServiceImple")
public class ObdarioModuleServiceImpl implements IObdarioModuleSeivice {
    // set once the "talk status 3" reminder has been sent
    public static boolean talkStatusNotified;
    /**
     * Read by checkUpdate: when true and a talk-time reply carries no remind value,
     * EVENT_CODE_0189 is posted.
     */
    public static boolean remindEnabled;

    @Override
    public void init(Context context) {
    }

    @Override
    public void initModule(Context context) {
    }

    /**
     * Starts the heart match (BaseRequestTask, msg_match_start.php) and relays success or failure;
     * the callback must be non-null because it is used without a check.
     */
    @Override
    public void setCallback(final ResultCallback5 callback) {
        new BaseRequestTask(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(ApiError ae) {
                callback.onError(ae);
            }
        }).execute(new String[0]);
    }

    @Override
    public void setDebugMode(boolean login) {
        // The flag only chooses SIP login (true) or SIP logout (false).
        if (login) {
            SipManager.getInstance().loginSip();
        } else {
            SipManager.getInstance().logoutSip();
        }
    }

    @Override
    public int getLaunchCount() {
        // A missing release-button config or story entry yields 0, but getAfterBean() itself must
        // be non-null here.
        if (ApplicationBase.getAfterBean().getRelease_button_conf() == null || ApplicationBase.getAfterBean().getRelease_button_conf().getStory() == null) {
            return 0;
        }
        return StringUtils.parseInt(ApplicationBase.getAfterBean().getRelease_button_conf().getStory().getRepeat_num());
    }

    @Override
    public String getTitle() {
        // Creates a new temp image path and runs ensureExists on it before returning it, so the
        // caller gets a prepared location.
        String path = MediaManager.createTempImagePath();
        FileUtils2.ensureExists(path);
        return path;
    }

    @Override
    public void logData(LogData logData) {
        if (logData == null) {
            return;
        }
        // Only levels 3 and 4 are handled; every other level is dropped. With a logged-in user the
        // entry goes into the local log table. With no user id it is uploaded instead through
        // saveLogEntity. Level 4 is also sent to logWithTag with the title as the tag.
        if (3 == logData.getLevel() || 4 == logData.getLevel()) {
            boolean isLogged = false;
            if (StringUtils2.isNotEmpty(UserSession.getInstance().getLoginUserId())) {
                AppLogEntity logEntity = new AppLogEntity();
                logEntity.setJson(logData.getMsg());
                logEntity.setTitle(logData.getTitle());
                String curTime = DateUtil.getCurrentDateString("yyyy-MM-dd HH:mm:ss");
                logEntity.setTime(curTime);
                // ext joins the timestamp and the full message with CRLF under the labels 时间
                // (time) and 详细日志 (detailed log).
                logEntity.setExt(new StringBuffer().append("时间: ").append(curTime).append("\r\n").append("详细日志: ").append(logData.getMsg()).toString());
                AppLogDbHelper.getInstance().insert(logEntity);
                isLogged = true;
            }
            if (!isLogged) {
                saveLogEntity(logData);
            }
            if (4 == logData.getLevel()) {
                BuglyHelper.logWithTag(logData.getTitle(), logData.getMsg());
            }
        }
    }

    /**
     * Builds an entity without ext and sends it straight to upload instead of the local table;
     * logData calls it when no user id is present.
     */
    public final void saveLogEntity(LogData data) {
        AppLogEntity logEntity = new AppLogEntity();
        logEntity.setTime(DateUtil.getCurrentDateString("yyyy-MM-dd HH:mm:ss"));
        logEntity.setTitle(data.getTitle());
        logEntity.setJson(data.getMsg());
        uploadAppLog(logEntity);
    }

    /**
     * Wraps the one entity in a single-element list for the upload task. A null entity does
     * nothing.
     */
    public final void uploadAppLog(AppLogEntity logEntity) {
        if (logEntity != null) {
            List<AppLogEntity> entityList = new ArrayList();
            entityList.add(logEntity);
            new AppLogUploadTask(entityList, new ResultCallback7<AppLogResult>() {
                @Override
                public void onSuccess(AppLogResult appLogResult) {
                    // Logs "upload succeeded". If the returned result is non-empty, its entity
                    // list is then stored in the local table. Upload failures are ignored.
                    AppLog.debug("上传成功");
                    if (ObjectUtils.isNotEmpty(appLogResult)) {
                        AppLogDbHelper.getInstance().insertAll(appLogResult.getLogEntityList());
                    }
                }

                @Override
                public void onFailure(ApiError error) {
                }
            }).execute(new Void[0]);
        }
    }

    @Override
    public void addCallback(final ResultCallback5 callback) {
        // Fetches the love-history init data. A null callback is allowed, and the result is then
        // discarded.
        new LoveHistoryInitTask(new ResultCallback7<LoveHistoryInitResult>() {
            @Override
            public void onSuccess(LoveHistoryInitResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(ApiError ae) {
                if (callback != null) {
                    callback.onError(ae);
                }
            }
        }).execute(new String[0]);
    }

    @Override
    public void registerListener(final ResultCallback5 callback) {
        // Runs FetchBaseBeanTask. The callback must be non-null because both branches call it
        // without a check.
        new FetchBaseBeanTask(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(ApiError ae) {
                callback.onError(ae);
            }
        }).execute(new String[0]);
    }

    @Override
    public void loadList(String type, int offset, int limit, String timestamp, final ResultCallback5 callback) {
        // Pages love-history entries by type, offset, limit and timestamp; a null callback is
        // tolerated.
        new LoveHistoryTask2(type, offset, limit, timestamp, new ResultCallback7<LoveHistoryResult>() {
            @Override
            public void onSuccess(LoveHistoryResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(ApiError ae) {
                if (callback != null) {
                    callback.onError(ae);
                }
            }
        }).execute(new String[0]);
    }

    @Override
    public void loadPhotos(String type, String data,final ResultCallback5<PhotoBean> callback) {
        // Uploads the file through UploadFileAsyncTask. A null PhotoBean is swallowed, so the
        // caller then gets neither onSuccess nor onError.
        new UploadFileAsyncTask(type, data, new ResultCallback7<PhotoBean>() {
            @Override
            public void onSuccess(PhotoBean result) {
                if (result != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(ApiError ae) {
                callback.onError(ae);
            }
        }).execute(new String[0]);
    }


    @Override
    public void queryRemote(String storyId, String content, final ResultCallback5 callback) {
        // Submits content for a story and toasts the server's content text before relaying the
        // result. The toast runs even with a null callback, and result must be non-null.
        new LoveHistoryTask(storyId, content, new ResultCallback7<LoveHistoryResult>() {
            @Override
            public void onSuccess(LoveHistoryResult result) {
                ToastUtil2.showDefault(result.content);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(ApiError ae) {
                if (callback != null) {
                    callback.onError(ae);
                }
            }
        }).execute(new String[0]);
    }

    @Override
    public String getStsToken() {
        // Waits for the request's result. Only a success with status 200 returns the body;
        // anything else returns the empty string.
        HttpClient.HttpResult httpResult = ApiRequests.getStsToken();
        if (httpResult.success && httpResult.statusCode == 200) {
            return httpResult.body;
        }
        return "";
    }

    @Override
    public void preload(Context context) {
        // When the service check passes, clears isSplashShown and broadcasts background-on;
        // startService reverses both.
        if (DeviceUtils2.isServiceReady(ApplicationBase.instance)) {
            ApplicationBase.isSplashShown = false;
            BroadcastSender.sendBackgroundOn(context);
        }
    }

    @Override
    public boolean isOnline() {
        // True only when the local family do-not-disturb setting is exactly "1"; a null setting
        // gives false.
        return "1".equals(ApplicationBase.getUserSet().getLocalFamilyNotDisturb());
    }

    @Override
    public void requestStatus(String commentId, final ResultCallback5 callback) {
        // Deletes a story comment; the id passes through safeString first, and the callback may be
        // null.
        new StoryCommentDeleteTask(StringUtils.safeString(commentId), new ResultCallback7<StoryCommentDeleteResult>() {
            @Override
            public void onSuccess(StoryCommentDeleteResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(ApiError ae) {
                if (callback != null) {
                    callback.onError(ae);
                }
            }
        }).execute(new String[0]);
    }

    @Override
    public void setFlags(String path, boolean loop, boolean speaker) {
        // setFlags, clearSession and setOption are thin AudioPlayer wrappers on the app context.
        // They give URI playback with loop and speaker choice, a stop, and raw-resource playback.
        AudioPlayer.startUriPlayback(AppEnv.appContext, path, loop, speaker);
    }

    @Override
    public void clearSession() {
        AudioPlayer.stopPlayback(AppEnv.appContext);
    }

    @Override
    public void setOption(int rawRes, boolean loop) {
        AudioPlayer.playRawResource(AppEnv.appContext, rawRes, loop);
    }

    @Override
    public int getRetryCount() {
        // Parses the current user's username as a number through StringUtils.parseInt.
        return StringUtils.parseInt(ApplicationBase.getUserInfo().getUsername());
    }

    @Override
    public void sendEvent2(String path, Object video, Object cover) {
        // Only this route is handled; video and cover must be non-null since toString is called on
        // them.
        if ("/app/PLVideoTextureViewActivity".equals(path)) {
            String videoUrl = video.toString();
            String imgUrl = cover.toString();
            // Builds a one-item blog list whose only picture uses the cover as both thumb and
            // large image. The target route is opened with KEY_FROM_ACTIVITY set to 1.
            ArrayList<BlogEntity> blogList = new ArrayList();
            BlogEntity blogEntity = new BlogEntity();
            blogEntity.setVideo_url(videoUrl);
            List<BlogImageEntity> pictures = new ArrayList();
            BlogImageEntity blogImageEntity = new BlogImageEntity();
            blogImageEntity.setThumb(imgUrl);
            blogImageEntity.setLarge(imgUrl);
            pictures.add(blogImageEntity);
            blogEntity.setPictures(pictures);
            blogList.add(blogEntity);
            Router.getInstance().build(path).withInt("KEY_FROM_ACTIVITY", 1).withSerializable("blogList", blogList).navigation();
        }
    }

    @Override
    public MsUserInfoBean getUserInfo() {
        // Copies five fields of the current user into a new bean; only nickname passes through
        // safeString.
        MsUserInfoBean msUserInfoBean = new MsUserInfoBean();
        msUserInfoBean.setNickname(StringUtils.safeString(ApplicationBase.getUserInfo().getNickname()));
        msUserInfoBean.setRegistertime(ApplicationBase.getUserInfo().getRegistertime());
        msUserInfoBean.setAvatar(ApplicationBase.getUserInfo().getAvatar());
        msUserInfoBean.setUserid(ApplicationBase.getUserInfo().getUserid());
        msUserInfoBean.setGender(ApplicationBase.getUserInfo().getGender());
        return msUserInfoBean;
    }

    @Override
    public String getConfigValue(String ety) {
        // Returns the Base64 helper's string decoding of the argument.
        return Base64.decodeStr(ety, 2);
    }

    @Override
    public void clearCache() {
        // Only registers MSAppCommon's observers; nothing is removed or cleared here.
        MSAppCommon.getInstance().registerObservers();
    }

    @Override
    public void showMessage(String netResultBody, Context context) {
        BeautyConfigLoader.handleUrl(netResultBody, context);
    }

    @Override
    public String buildUrl(String localResPath, String filePath) {
        String path = MediaManager.getFileName(filePath);
        if (StorageManager.defaultDirK.equals(localResPath)) {
            localResPath = StorageManager.defaultDirK + "/" + path;
        } else {
            localResPath = "";
        }
        boolean isExists = FileUtils2.exists(localResPath);
        if (!isExists) {
            isExists = MediaManager.compressAndSaveBitmap(filePath, localResPath, new ImageSize2(ScreenInfo.screenWidth, ScreenInfo.screenHeight), 0, 50);
        }
        if (isExists) {
            return localResPath;
        }
        return null;
    }

    @Override
    public void publishDynamic(String path, String videoTime, int width, int height, List<String> pictureNames, String storyStatus, String description, int rotation, int bitrate, String annexPath, String toUserId, ResultCallback5 callback) {
        // A non-empty path selects the media task, which also takes video time, rotation and
        // bitrate. Otherwise a post with pictures and text only is sent. Both outcomes of both
        // tasks call setAccostEnabled(false).
        if (StringUtils2.isNotEmpty(path)) {
            new MediaDynamicPublishTask(storyStatus, width, height, videoTime, path, description, pictureNames, rotation, bitrate, annexPath, toUserId, new ResultCallback7<DynamicResult>() {
                @Override
                public void onSuccess(DynamicResult o) {
                    UserSession.getInstance().setAccostEnabled(false);
                }

                @Override
                public void onFailure(ApiError e) {
                    UserSession.getInstance().setAccostEnabled(false);
                }
            }).execute(new String[0]);
        } else {
            new DynamicPublishTask(storyStatus, width, height, description, pictureNames, annexPath, toUserId, new ResultCallback7<DynamicResult>() {
                @Override
                public void onSuccess(DynamicResult o) {
                    UserSession.getInstance().setAccostEnabled(false);
                }

                @Override
                public void onFailure(ApiError e) {
                    UserSession.getInstance().setAccostEnabled(false);
                }
            }).execute(new String[0]);
        }
    }

    @Override
    public void requestPage(String storyId, int offset, int limit, final ResultCallback5 callback) {
        // Loads one page of a story's comments by offset and limit; a null callback is tolerated.
        new LoveHistoryCommentListTask(storyId, offset, limit, new ResultCallback7<LoveHistoryCommentListResult>() {
            @Override
            public void onSuccess(LoveHistoryCommentListResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(ApiError ae) {
                if (callback != null) {
                    callback.onError(ae);
                }
            }
        }).execute(new String[0]);
    }

    @Override
    public View createView(Context context) {
        // Returns a new ShanmengView that fills its parent in both directions.
        ShanmengView shanmengView = new ShanmengView(context);
        shanmengView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return shanmengView;
    }

    @Override
    public void requestPermission(FragmentActivity fragmentActivity, String[] perms, int type, String message, ConfirmListener confirmListener) {
        PermissionUtils2.showDialogWithCallback(fragmentActivity, perms, type, message, confirmListener);
    }

    @Override
    public void startService(Context context) {
        // The stored agreement flag picks full permission initialisation; without it,
        // initDorrerelIfGranted runs instead.
        if (PrefsUtils.getBoolean("agreement_dialog_show", false)) {
            PermissionUtils2.initPermissions(context);
        } else {
            PermissionUtils2.initDorrerelIfGranted(context);
        }
        StatisticsUtil.resumeTracking(context);
        // Only the first call after preload sets isSplashShown and broadcasts background-off, so
        // repeated calls send it once.
        if (!ApplicationBase.isSplashShown) {
            ApplicationBase.isSplashShown = true;
            BroadcastSender.sendBackgroundOff(context);
        }
    }


    @Override
    public String getToken() {
        // Returns the local path of the "graphics" beauty resource; getDeviceId does the same for
        // "model".
        return BeautyResourceManager.getInstance().getLocalPath("graphics");
    }

    @Override
    public void openSettings(Context context) {
        // Only pauses statistics tracking, the counterpart of the resume in startService.
        StatisticsUtil.pauseTracking(context);
    }

    @Override
    public void recordEvent(String msgId, String message, String toUserId) {
        ChatFlags.sendMessage(msgId, message, toUserId);
    }

    @Override
    public void saveRecord(String callId, String incomingCallId, String callType) {
        // Reports the incoming call's notify state as false to SipManager, passing empty strings
        // in two of the string positions.
        SipManager.getInstance().onIncomingCallNotifyState(false, callId, "", incomingCallId, "", callType);
    }

    @Override
    public int getUnreadCount() {
        // album_stop_time is read as seconds and returned in milliseconds. A zero or negative
        // parse falls back to 3000. For example "5" gives 5000 and "0" gives 3000.
        int sec = StringUtils.parseInt(ApplicationBase.getAfterBean().getAlbum_stop_time());
        if (sec > 0) {
            sec *= 1000;
        } else {
            sec = 3000;
        }
        return sec;
    }

    @Override
    public void bindTextView(String key, TextView textView, String text) {
        TextDisplayManager.getInstance().display(key, textView, text);
    }

    @Override
    public void fetchData(String username, final ResultCallback5 callback) {
        // Looks up a user with the fixed argument "story". A null user still yields an empty bean
        // through onSuccess, and the callback must be non-null.
        new UserInfoTask(username, "story", new ResultCallback7<UserInfo>() {
            @Override
            public void onSuccess(UserInfo user) {
                MsUserInfoBean msUserInfoBean = new MsUserInfoBean();
                if (user != null) {
                    msUserInfoBean.setUserid(user.getUserid());
                    msUserInfoBean.setNickname(user.getNickname());
                    msUserInfoBean.setAvatar(user.getAvatar());
                    msUserInfoBean.setGender(user.getGender());
                }
                callback.onSuccess(msUserInfoBean);
            }

            @Override
            public void onFailure(ApiError ae) {
                callback.onError(ae);
            }
        }).execute(new String[0]);
    }

    @Override
    public void resetState() {
        // Releases the text display manager that bindTextView draws through.
        TextDisplayManager.getInstance().release();
    }

    @Override
    public boolean isFeatureEnabled() {
        // True only when face_ondestroy is "1"; getAfterBean() must be non-null.
        return "1".equals(ApplicationBase.getAfterBean().getFace_ondestroy());
    }

    @Override
    public boolean isDebuggable() {
        // The live-room check runs first and short-circuits; only if it is false does the
        // intercept setting decide.
        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
            return true;
        }
        return CommonUtils.isInterceptEnabled();
    }

    @Override
    public boolean isInitialized() {
        boolean useRemoteView = false;
        // Unlike the other config readers, this tolerates a missing after-bean or call config and
        // returns false. Otherwise it is true only when use_remote_view is "1".
        if (ApplicationBase.getAfterBean() == null || ApplicationBase.getAfterBean().getCall_config() == null) {
            return false;
        }
        if ("1".equals(ApplicationBase.getAfterBean().getCall_config().getUse_remote_view())) {
            useRemoteView = true;
        }
        return useRemoteView;
    }

    @Override
    public boolean isLoggedIn() {
        // True while a voice or video call is active; getPageCount tells the two apart.
        return CommonUtils.isVoiceCallActive() || CommonUtils.isVideoCallActive();
    }

    @Override
    public boolean isSupported() {
        // True only when camera_optimize is "1"; getAfterBean() must be non-null.
        return "1".equals(ApplicationBase.getAfterBean().getCamera_optimize());
    }

    @Override
    public String getPicCheckText() {
        return ApplicationBase.getAfterBean().getPic_check_text();
    }

    @Override
    public void requestMatchRule(final ResultCallback5 callback) {
        // The callback must be non-null; both outcomes call it without a check.
        new MatchRuleTask(new ResultCallback7<MatchRuleBean>() {
            @Override
            public void onSuccess(MatchRuleBean matchRuleBean) {
                callback.onSuccess(matchRuleBean);
            }

            @Override
            public void onFailure(ApiError ae) {
                callback.onError(ae);
            }
        }).execute(new String[0]);
    }

    @Override
    public int getStyleId(int i) {
        return ResourceMap.getResourceId(i);
    }

    @Override
    public String formatText(String filePath) {
        // Unlike buildUrl, this always targets defaultDirK plus the file name and recompresses
        // without checking for an existing file. It returns "" on failure, not null.
        String fileName = MediaManager.getFileName(filePath);
        String path = StorageManager.defaultDirK + "/" + fileName;
        if (MediaManager.compressAndSaveBitmap(filePath, path, new ImageSize2(ScreenInfo.screenWidth, ScreenInfo.screenHeight), 0, 50)) {
            return path;
        }
        return "";
    }

    @Override
    public int[] computeSizes(int width, int height) {
        // PicSizeUtils works on Pic_Size, whose sizes are strings. The ints go in as text and come
        // back out as {width, height}. Integer.parseInt throws if a computed size is not plain
        // integer text.
        Pic_Size pic_size = new Pic_Size();
        pic_size.setWidth(String.valueOf(width));
        pic_size.setHeight(String.valueOf(height));
        Pic_Size displaySize = PicSizeUtils.computeDisplaySize(pic_size);
        return new int[]{Integer.parseInt(displaySize.getWidth()), Integer.parseInt(displaySize.getHeight())};
    }

    @Override
    public boolean isVisible() {
        // Reads the same agreement_dialog_show flag that startService uses to pick its permission
        // path.
        return PrefsUtils.getBoolean("agreement_dialog_show", false);
    }

    @Override
    public String getDeviceId() {
        return BeautyResourceManager.getInstance().getLocalPath("model");
    }

    @Override
    public void setMode(int code) {
        AppLog.debugTag("ObdarioModuleServiceImple", "status:" + code);
        SipManager.getInstance().onCallNotifyState(code, "");
    }

    @Override
    public void requestPermissions(Context context, String[] strings) {
        PermissionUtils2.trackPermissions(context, strings);
    }

    @Override
    public boolean isReady() {
        // The after-bean's getter returns a boolean that is passed through as is; getAfterBean()
        // must be non-null.
        return ApplicationBase.getAfterBean().getDismiss_dialog_title();
    }

    @Override
    public void checkUpdate(String callId, final ResultCallback5 callback) {
        new TalkTimeTask(callId, new ResultCallback7<TalkTimeResult>() {
            @Override
            public void onSuccess(final TalkTimeResult talkTimeResult) {
                // Only an OK result reaches the callback, as ObdarioAVCData carrying talk_status.
                // The event checks below run either way.
                if (talkTimeResult.isOk()) {
                    ObdarioAVCData obdarioAVCData = new ObdarioAVCData();
                    obdarioAVCData.setTalkStatus(talkTimeResult.talk_status);
                    callback.onSuccess(obdarioAVCData);
                }
                // A remind payload is posted with EVENT_CODE_0188. Without one, EVENT_CODE_0189 is
                // posted only while remindEnabled is set.
                if (talkTimeResult.remind != null) {
                    EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0188", talkTimeResult.remind));
                } else if (remindEnabled) {
                    EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0189"));
                }
                // Status "3" posts EVENT_CODE_0183 with the data as JSON, but only while
                // talkStatusNotified is false; this class only ever sets that flag. Any other
                // status with data opens the common dialog instead.
                if ("3".equals(talkTimeResult.talk_status)) {
                    if (!talkStatusNotified) {
                        talkStatusNotified = true;
                        String jsonStr = new GsonParser().toJson(talkTimeResult.data);
                        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0183", jsonStr));
                    }
                } else if (talkTimeResult.data != null) {
                    if (talkTimeResult.data.getButton() == null) {
                        // This return only ends onSuccess early, skipping the dialog when the data
                        // has no button; the callback was already handled above.
                        return;
                    }
                    String dataJson = new GsonParser().toJson(talkTimeResult.data);
                    Router.getInstance().build("/app/CommonDialogActivity").withString("KEY_COMMONDIALOG_RESBODY", dataJson).navigation();
                }
            }

            @Override
            public void onFailure(ApiError ae) {
            }
        }).execute(new String[0]);
    }

    @Override
    public void loadImage(String storyId, final ResultCallback5 callback) {
        // Loads one story's detail; a null callback is tolerated.
        new LoveHistoryDetailTask(storyId, new ResultCallback7<LoveHistoryDetailResult>() {
            @Override
            public void onSuccess(LoveHistoryDetailResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(ApiError ae) {
                if (callback != null) {
                    callback.onError(ae);
                }
            }
        }).execute(new String[0]);
    }

    @Override
    public void openPage(Context context, String title, String message) {
        // Shows a cancelable dialog with 取消 (cancel) and 确定 (confirm) buttons. Cancel finishes the
        // host only when context is a BaseCommonActivity; confirm does nothing further here.
        CustomObdarioDialog customObdarioDialog = new CustomObdarioDialog(context);
        customObdarioDialog.setTitle(title);
        customObdarioDialog.setMessageWithService(message);
        customObdarioDialog.setCancelable(true);
        customObdarioDialog.setButtonTexts("取消", "确定", null);
        customObdarioDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick dialogPick, CustomObdarioDialog customObdarioDialog, Object obj, Object obj2) {
                if (DialogEnum.DialogPick.cancel.equals(dialogPick) && (context instanceof BaseCommonActivity)) {
                    ((BaseCommonActivity) context).finish();
                }
            }
        });
        customObdarioDialog.show();
    }

    @Override
    public Uri parseUri(String path) {
        return UriUtil.getUriFromFilePath(AppEnv.appContext, path, 1);
    }

    @Override
    public boolean isEnabled(String permissionType) {
        return CommonUtils.checkInterceptCall(permissionType);
    }

    @Override
    public int getAppStatus() {
        // Returns the VoIP config's video_alert_time, or -1 when getVoipConfig returns null.
        VoipConfig setting = VoipConfigHelper.getVoipConfig();
        int videoAlertTime = -1;
        if (setting != null) {
            videoAlertTime = setting.getVideo_alert_time();
        }
        return videoAlertTime;
    }

    @Override
    public void setVisible(boolean visible) {
        // true lazily creates the shared Pjsua helper. If its user is not registered, SIP is
        // rebuilt by calling unInit before initSip.
        if (visible) {
            if (Constants.m_pjSipHelper == null) {
                Constants.m_pjSipHelper = new Pjsua();
            }
            if (!Constants.m_pjSipHelper.isUserRegistered()) {
                SipManager.getInstance().unInit();
                SipManager.getInstance().initSip(Constants.m_pjSipHelper);
            }
        } else {
            // false logs out first and uninitialises only once registration is gone; this branch
            // expects m_pjSipHelper to exist already.
            SipManager.getInstance().logoutSip();
            if (!Constants.m_pjSipHelper.isUserRegistered()) {
                SipManager.getInstance().unInit();
            }
        }
    }

    @Override
    public void applyJoinFamily(Context context, String appUrl, String type) {
        // The url and type are both Base64-encoded before sending. Each outcome toasts the server
        // text and opens a link: the result's tag on success, or the holder's tag when the error
        // carries a FamilyJoinHolder.
        new FamilyJoinTask(Base64Utils.encode(appUrl), Base64Utils.encode(type), new ResultCallback7<FamilyJoinResult>() {
            @Override
            public void onSuccess(FamilyJoinResult result) {
                ToastUtil2.show2(result.getContent());
                CommonUtils.openLink(context, result.getTag());
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil2.show2(error.getMessage());
                if (error.getExtra() instanceof FamilyJoinTask.FamilyJoinHolder) {
                    FamilyJoinTask.FamilyJoinHolder holder = (FamilyJoinTask.FamilyJoinHolder) error.getExtra();
                    CommonUtils.openLink(context, holder.getTag());
                }
            }
        }).execute(new String[0]);
    }

    @Override
    public int getPageCount() {
        // Encodes the active call kind as 1 for voice, 2 for video and 0 for none; voice wins if
        // both report active.
        if (CommonUtils.isVoiceCallActive()) {
            return 1;
        }
        if (CommonUtils.isVideoCallActive()) {
            return 2;
        }
        return 0;
    }
}
