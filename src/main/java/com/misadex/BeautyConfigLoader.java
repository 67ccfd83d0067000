/*
 * Static helpers that route app actions to screens: calendar reminders and their success page,
 * switching between voice and video matching with a first-time announcement, live upload, user
 * detail and photo pages, toast links, and chat or call links. The matching flow runs
 * confirmAndHandleClick, then handleOnClick, then showFirstMatchTip or showFirstVideoMatchTip. The
 * two tip methods read and write preference flags, so each announcement keeps appearing until the
 * user confirms it. Call links go through handleCallScheme, which parses the query, asks the
 * server through VoipConfigTask, then checks runtime permissions before opening a call screen. The
 * class holds no fields; shared state lives in static flags of other classes and in preferences,
 * and several methods only forward to ConfigSaver or to another method here.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.entity.CalendarDataBean;
import com.obdario.common.view.CalendarSuccessActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.me.view.activity.kt.KXQAuthAvatarActivity;
import com.obdario.more.view.AudioSettingActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.AboutUsActivity;
import com.obdario.view.activity.SetAboutActivity;
import com.obdario.view.activity.SetNotDisturbActivity;
import com.obdario.view.activity.SetYourPhotoActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.util.Map;

public class BeautyConfigLoader {

    /**
     * Returns the query part starting at the first "?", with the "?" kept, so "page?x=1&y=2" gives
     * "?x=1&y=2". A blank url, or one without "?", gives "" rather than null.
     */
    public static String getUrlQuery(String url) {
        if (StringUtils2.isBlank(url)) {
            return "";
        }
        if (!url.contains("?")) {
            return "";
        }
        return url.substring(url.indexOf("?"));
    }

    /**
     * Writes the reminder through CalendarReminderUtils and opens the success page only from the
     * success callback. A null bean or null data does nothing. On API 23 and up the write happens
     * only if PermissionUtils reports the calendar permissions; otherwise nothing is written and
     * no permission request is made here. Below API 23 permissions are granted at install time, so
     * the write goes ahead directly. A failed write is ignored, and any thrown exception is
     * printed and swallowed.
     */
    public static void addCalendarEvent(Context context, CalendarDataBean calendarData) {
        if (calendarData != null && (calendarData.getData() != null)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.hasPermissions(context, "android.permission.READ_CALENDAR-android.permission.WRITE_CALENDAR")) {
                        CalendarReminderUtils.resetCalendarEvent(context, calendarData.getData(), new CalendarReminderUtils.ResultCallback() {
                            @Override
                            public void onSuccess() {
                                showCalendarSuccess(context, calendarData);
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                            }
                        });
                    }
                } else {
                    CalendarReminderUtils.resetCalendarEvent(context, calendarData.getData(), new CalendarReminderUtils.ResultCallback() {
                        @Override
                        public void onSuccess() {
                            showCalendarSuccess(context, calendarData);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The analytics report runs before the null checks, so it is sent even when no page opens. The
     * page opens only when the bean and its popup info are present, and the popup info is passed
     * under the "data" extra.
     */
    public static void showCalendarSuccessPage(Context context, CalendarDataBean bean) {
        AnalyticsManager.getInstance().reportPermissions(context, AnalyticsManager.calendarSceneKey);
        if (bean != null && bean.getPopu_info() != null) {
            Intent intent = new Intent(context, CalendarSuccessActivity.class);
            intent.putExtra("data", bean.getPopu_info());
            context.startActivity(intent);
        }
    }

    /**
     * Acts only for an Activity context; any other context does nothing at all. If the user asks
     * for voice matching (type 0) while the video match flag is set, or for video matching (type
     * 1) while the voice reconnect flag is set, a cancelable dialog asks first. Only the OK pick
     * continues to handleOnClick; cancel or dismiss drops the request. With neither flag active,
     * it goes straight to handleOnClick.
     */
    public static void confirmAndHandleClick(final Context context, final int type) {
        if (context instanceof Activity) {
            if ((BoyVideoTalkSearchingActivity.isMatchStarted && type == 0)
                    || (BoySearchingActivity.needsReconnect && type == 1)) {
                final CustomObdarioDialog dialog = new CustomObdarioDialog(context);
                dialog.setTitle("温馨提示");
                dialog.setMessageWithService(type == 0 ? "确定停止视频速配，并进入语音速配吗？" : (type == 1 ? "确定停止语音速配，并进入视频速配吗？" : ""));
                dialog.setCancelable(true);
                dialog.setButtonTexts("确定", "取消",null);
                dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick which, CustomObdarioDialog dialog, Object param1, Object param2) {
                        if (DialogEnum.DialogPick.ok.equals(which)) {
                            handleOnClick(context, type);
                        }
                    }
                });
                dialog.show();
            } else {
                handleOnClick(context, type);
            }
        }
    }

    public static void handleToastScheme(String ids, String mToast, String toast1, String toast2) {
        if (StringUtils2.isNotEmpty(mToast)) {
            if ("1".equals(toast2)) {
                ToastUtil2.showCenter(mToast);
            } else {
                ToastUtil2.show2(mToast);
            }
        }
        if (StringUtils2.isNotEmpty(toast1) && "1".equals(toast1)) {
            if (StringUtils2.isNotEmpty(ids)) {
                try {
                    ids = ids.replace("obdario://show_toast", "");
                    new ShowToastTask(null, ids).executeTask();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Picks SetAboutActivity when the config's about item is empty, and AboutUsActivity otherwise.
     */
    public static Class getAboutActivityClass() {
        if (ObjectUtils.isEmpty(ApplicationBase.getAfterBean().getAbout_item())) {
            return SetAboutActivity.class;
        }
        return AboutUsActivity.class;
    }

    /**
     * A not-disturb flag of exactly "1" sends the user to the audio settings screen. Any other
     * value, including null, uses the plain not-disturb screen.
     */
    public static Class getNotDisturbActivityClass() {
        if ("1".equals(ApplicationBase.getAfterBean().getTo_not_disturb_setting())) {
            return AudioSettingActivity.class;
        }
        return SetNotDisturbActivity.class;
    }

    public static void openPhotoActivity(final String type, final String comefrom, final Context context) {
        // The target screen opens only after the tag request succeeds. Type "1" opens the photo
        // screen and type "2" the avatar check. Any other type does nothing, even on success.
        // The verify info request (get_verifyinfo.php: type, comefrom) is CommonTagTask16.
        new CommonTagTask16(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean model) {
                if (TextUtils.equals(type, "1")) {
                    Intent intent = new Intent(context, SetYourPhotoActivity.class);
                    // The comefrom extra is added only when non-empty, so the target sees a
                    // missing extra rather than an empty one.
                    if (StringUtils2.isNotEmpty(comefrom)) {
                        intent.putExtra("comefrom", comefrom);
                    }
                    context.startActivity(intent);
                } else if (TextUtils.equals(type, "2")) {
                    Intent intent = new Intent(context, KXQAuthAvatarActivity.class);
                    if (StringUtils2.isNotEmpty(comefrom)) {
                        intent.putExtra("comefrom", comefrom);
                    }
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // A failure with a null error shows nothing.
                if (error != null) {
                    ToastUtil2.show2(error.getMessage());
                }
            }
        }, type, comefrom).executeTask(new String[0]);
    }

    public static void openUserInfoDetail(Context context, String userid, String avatar, String comefrom) {
        // A null context or a blank user id returns silently without opening anything. The avatar
        // and comefrom extras are optional, but userid is always set.
        if (context == null || StringUtils2.isBlank(userid))
            return;
        Intent intent = new Intent(context, UserInfoDetailActivity.class);
        if (StringUtils2.isNotEmpty(comefrom)) {
            intent.putExtra("comefrom", comefrom);
        }
        if (StringUtils2.isNotEmpty(avatar)) {
            intent.putExtra("KEY_USERINFODETAIL_AVATAR", avatar);
        }
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    /**
     * The announcement text comes from the "first_video_match" preference. It is shown while that
     * text is non-empty and "first_video_match_show" is not "1". The flag is written only in
     * onEnsure, so closing the dialog any other way opens nothing and the dialog returns next
     * time. Both branches end in ConfigSaver.openVideoTalkSearching, because openVideoMatchPage
     * forwards there.
     */
    public static void showFirstVideoMatchTip(Context context) {
        String firstVideoTip = PrefsUtils.getString("first_video_match", "");
        String firstVideoTipShow = PrefsUtils.getString("first_video_match_show", "");
        if (!TextUtils.isEmpty(firstVideoTip) && !"1".equals(firstVideoTipShow)) {
            AnnounceDialog2 announceDialog = new AnnounceDialog2(context);
            announceDialog.setOnAnnounceDialogListener(new AnnounceDialog2.OnAnnounceListener() {

                @Override
                public void onEnsure() {
                    openVideoMatchPage(context);
                    // The page is opened before the flag is saved; the flag keeps later calls from
                    // showing the dialog again.
                    PrefsUtils.putString("first_video_match_show", "1");
                }
            });
            announceDialog.showAnnounce(firstVideoTip);
        } else {
            ConfigSaver.openVideoTalkSearching(context);
        }
    }

    /**
     * Always returns true, since every return path of handleCallScheme, including the
     * caught-exception path, yields true.
     */
    public static boolean handleScheme(String contactPhone, Context context) {
        if (handleCallScheme(contactPhone, context)) return true;
        return false;
    }

    public static void showErrorTip(Context context, ApiError error) {
        ConfigSaver.handleAccostEvent(context, error);
    }

    public static void addCalendar(Context context, CalendarDataBean bean) {
        addCalendarEvent(context, bean);
    }

    /**
     * Called from the calendar write success callbacks above.
     */
    public static void showCalendarSuccess(Context context, CalendarDataBean bean) {
        showCalendarSuccessPage(context, bean);
    }

    public static void openMatchPage(Context context) {
        ConfigSaver.openBoySearching(context);
    }

    public static void openVideoMatchPage(Context context) {
        ConfigSaver.openVideoTalkSearching(context);
    }

    public static void openLive(Context context) {
        openLiveUpload(context);
    }

    /**
     * Type 0 leads to voice matching (BoySearching) and type 1 to video matching; any other type
     * is ignored.
     */
    public static void handleOnClick(final Context context, int type) {
        switch (type) {
            case 0:
                showFirstMatchTip(context);
                break;
            case 1:
                showFirstVideoMatchTip(context);
                break;
            default:
                break;
        }
    }

    /**
     * Same one-time announcement pattern as the video version, using the "first_match" and
     * "first_match_show" preferences and ending in ConfigSaver.openBoySearching.
     */
    public static void showFirstMatchTip(Context context) {
        String firstMatchTip = PrefsUtils.getString("first_match", "");
        String firstMatchShow = PrefsUtils.getString("first_match_show", "");
        if (!TextUtils.isEmpty(firstMatchTip) && !"1".equals(firstMatchShow)) {
            AnnounceDialog2 announceDialog2 = new AnnounceDialog2(context);
            announceDialog2.setOnAnnounceDialogListener(new AnnounceDialog2.OnAnnounceListener() {
                @Override
                public void onEnsure() {
                    openMatchPage(context);
                    PrefsUtils.putString("first_match_show", "1");
                }
            });
            announceDialog2.showAnnounce(firstMatchTip);
        } else {
            ConfigSaver.openBoySearching(context);
        }
    }

    public static void openLiveUpload(Context context) {
        // With no static beauty config yet, this call only fetches the config and passes the
        // response to loadConfig with compelJudgeTime false; nothing opens. Only a later call that
        // finds the config present reaches the other branches. A null result map is ignored.
        if (LiveListFragment.beautyConfig == null) {
            new UrlStringTask(new AsyncTaskCallback2() {
                @Override
                public void doAfterAscTask(int taskId, Map<String, Object> baseMap) {
                    if (baseMap != null) {
                        String response = (String) baseMap.get("resultStr");
                        loadConfig(response, false);
                    }
                }
            }, 0).executeTask(new String[0]);
        } else if (BeautyResourceManager.getInstance().hasLocalResources()) {
            // Local beauty resources are present, so the upload screen opens at index 1. Without
            // them, the beauty setting screen opens instead.
            Intent intent = new Intent(context, UpLoadingActivity.class);
            intent.putExtra("index", 1);
            context.startActivity(intent);
        } else {
            CommonUtils.openBeautySetting(context);
        }
    }

    // type "1" opens a chat (or a voice call when tochat is "0"), type "2" starts a video call
    public static boolean handleCallScheme(final String toUrl, final Context context) {
        try {
            // The three values are read from the link's query. For example, "?type=1&userid=9"
            // opens a chat, and adding "&tochat=0" to it switches to the voice call path.
            String type = ConfigSaver.getQueryParam(toUrl, "type");
            final String userid = ConfigSaver.getQueryParam(toUrl, "userid");
            String toCall = ConfigSaver.getQueryParam(toUrl, "tochat");
            // A link without a user id is still reported as handled, but nothing is done.
            if (StringUtils2.isBlank(userid)) {
                return true;
            }
            if ("1".equals(type) && !TextUtils.equals("0", toCall)) {
                UserInfo user = new UserInfo();
                user.setUserid(userid);
                CallRouter.startChatFromOut(user);
                return true;
            }
            // The server is asked with the current user's id, the callee and "video". An errno of
            // -1 shows a network failure toast, and 0 goes on to the permission check. Any other
            // errno shows the server's DialogButton popup over the tracked current activity, if
            // there is one.
            if ("2".equals(type)) {
                new VoipConfigTask(new AsyncTaskCallback2() {
                    @Override
                    public void doAfterAscTask(int taskId, Map<String, Object> baseMap) {
                        int errno = (Integer) baseMap.get("errno");
                        if (errno == -1) {
                            ErrorToast.show("呼叫失败，请检查网络");
                        } else if (errno == 0) {
                            // The permission request needs an Activity, so a non-Activity context
                            // ends here without a call or a message.
                            if (context instanceof Activity) {
                                RxPermissions rxPermissions = new RxPermissions((Activity) context);
                                rxPermissions.request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                                        .subscribe(new Observer<Boolean>() {

                                            @Override
                                            public void onSubscribe(Disposable d) {
                                            }

                                            @Override
                                            public void onNext(Boolean granted) {
                                                if (granted) {
                                                    // Without local beauty resources the call screen
                                                    // opens directly, as role 2 calling out. With them,
                                                    // the upload screen opens at index 2 and carries the
                                                    // same callee and call_out extras.
                                                    if (!BeautyResourceManager.getInstance().hasLocalResources()) {
                                                        Intent intent = new Intent(context, ChatCallVideoManager.getCallActivityClass());
                                                        intent.putExtra("role", 2);
                                                        intent.putExtra("called_userid", userid);
                                                        intent.putExtra("call_out", true);
                                                        context.startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent(context, UpLoadingActivity.class);
                                                        intent.putExtra("called_userid", userid);
                                                        intent.putExtra("call_out", true);
                                                        intent.putExtra("index", 2);
                                                        context.startActivity(intent);
                                                    }
                                                } else {
                                                    // A denied request picks its message by checking the
                                                    // camera: a non-zero result (not granted) gets the
                                                    // camera text, and otherwise the microphone text.
                                                    if (PermissionRequester.checkPermission(context, "android.permission.CAMERA") != 0) {
                                                        PermissionRequester.showPermissionDialog(context, 1, "会会需要获取照相机权限。\n\n请在设置-应用-会会-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
                                                    } else {
                                                        PermissionRequester.showPermissionDialog(context, 1, "会会需要获取麦克风权限，才能录音。\n\n请在设置-应用-会会-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }

                                            @Override
                                            public void onComplete() {
                                            }
                                        });
                            }
                        } else if (ActivityTracker.getInstance().getCurrentActivity().get() != null) {
                            Object object = baseMap.get("dialogButton");
                            if (object instanceof DialogButton) {
                                DialogButton dialogButton = (DialogButton) object;
                                new PopupDialog().showDialog((Context) ActivityTracker.getInstance().getCurrentActivity().get(), 5, "", dialogButton);
                            }
                        }
                    }
                }).execute(new String[]{ApplicationBase.getUserInfo().getUserid(), userid, "video"});
            } else {
                // The voice path checks the microphone before contacting the server. Without it,
                // the app routes to the permissions screen and returns, so no request is sent.
                if ("1".equals(type) && TextUtils.equals("0", toCall)) {//voice call
                    if (!PermissionUtils.hasPermissions(AppEnv.appContext, "android.permission.RECORD_AUDIO")) {
                        Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.RECORD_AUDIO").navigation();
                        return true;
                    }
                    new VoipConfigTask(new AsyncTaskCallback2() {
                        @Override
                        public void doAfterAscTask(int taskId, Map<String, Object> baseMap) {
                            // The errno handling matches the video path, but the request is tagged
                            // "call".
                            int errno = (Integer) baseMap.get("errno");
                            if (errno == -1) {
                                ErrorToast.show("呼叫失败，请检查网络");
                            } else if (errno == 0) {
                                // The permission is checked again after the asynchronous reply,
                                // since it may have been revoked meanwhile; if it is missing,
                                // nothing opens.
                                if (PermissionUtils.hasPermissions(AppEnv.appContext, "android.permission.RECORD_AUDIO")) {
                                    // A locally stored user fills the avatar, nickname and voip
                                    // switch. Otherwise only the user id is sent and the call
                                    // screen starts with that alone.
                                    UserInfo userInfo = new UserInfoDao().getUserInfo(userid);
                                    Intent intent = new Intent(context, AudioChatActivity.class);
                                    AudioChatActivity.IntentBean bean = new AudioChatActivity.IntentBean();
                                    if (userInfo != null) {
                                        bean.setUserid(userInfo.getUserid());
                                        bean.setAvatar(userInfo.getAvatar());
                                        bean.setNickname(userInfo.getNickname());
                                        bean.setVoip_switch(userInfo.getVoip_switch());
                                    } else {
                                        bean.setUserid(userid);
                                    }
                                    bean.setCallOut(true);
                                    intent.putExtra("intentBean", bean);
                                    context.startActivity(intent);
                                }

                            } else if (ActivityTracker.getInstance().getCurrentActivity().get() != null) {
                                Object object = baseMap.get("dialogButton");
                                if (object instanceof DialogButton) {
                                    DialogButton dialogButton = (DialogButton) object;
                                    new PopupDialog().showDialog((Context) ActivityTracker.getInstance().getCurrentActivity().get(), 5, "", dialogButton);
                                }
                            }
                        }
                    }).execute(new String[]{ApplicationBase.getUserInfo().getUserid(), userid, "call"});
                }
            }
        } catch (Exception e) {
            // Errors from parsing or starting a request are printed, and the method still returns
            // true.
            e.printStackTrace();
        }
        return true;
    }

    /** Opens an in-app link (obdario://..., webview://..., http...) through the app's link router. */
    public static Boolean handleUrl(String url, Context context) {
        return ConfigSaver.handleUrl(url, context);
    }

    // The start config and the link router under the names other callers use (ConfigSaver holds
    // both).
    public static void loadConfig(String response, boolean compelJudgeTime) {
        ConfigSaver.loadConfig(response, compelJudgeTime);
    }

    /**
     * Forwards to the same loader as loadConfig; the two differ only in name.
     */
    public static void parseConfig(String response, boolean compelJudgeTime) {
        ConfigSaver.loadConfig(response, compelJudgeTime);
    }

    public static void applyConfig(String response, boolean compelJudgeTime) {
        ConfigSaver.loadConfig(response, compelJudgeTime);
    }

    public static Boolean openUrl(String url, Context context) {
        return ConfigSaver.handleUrl(url, context);
    }

    /**
     * The tag is passed to the link router unchanged, exactly as openUrl and handleUrl pass a url.
     */
    public static Boolean openByTag(String tag, Context context) {
        return ConfigSaver.handleUrl(tag, context);
    }
}
