/*
 * Collects static helpers that many screens call directly. They read server config
 * (ApplicationBase's after-config and message-list config) and stored preferences, apply
 * fallbacks, and then show dialogs, start activities, post events or queue network tasks. Stored
 * intervals are kept in seconds and turned into milliseconds, with a default for missing or
 * invalid values, and per-user preference keys combine a fixed name with the logged-in user id.
 * Shared state is a few static fields plus the global user info, whose follower, following and
 * friend counters the increment and decrement helpers rewrite as strings. Recharge entry points
 * funnel into showRechargePopup, which tries a chain of sources in order, and the tab helpers pair
 * an initial styling pass with a selection listener that restyles tabs later.
 */
package com.misadex;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.CommonDialogButton;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.NeedGiftChatBean;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.model.bean.ChatAudioInfoBean;
import com.obdario.chat.model.bean.ChatAudioStyleBean;
import com.obdario.chat.model.bean.NeedGiftBean;
import com.obdario.chat.model.bean.StatisticsInfoBean;
import com.obdario.chat.model.bean.UploadInfoBean;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.activity.BeautySettingActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.asynctask.InitConfAsyncTaskNew;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.entity.AppConvertInfo;
import com.obdario.common.entity.ClearMessageListBean;
import com.obdario.common.entity.CreditBean;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.common.entity.MsgPopupConfig;
import com.obdario.common.entity.PopupButton;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.entity.SetPopupBean;
import com.obdario.common.entity.VideoInfoBean;
import com.obdario.common.entity.VideoMatchBean;
import com.obdario.common.fragment.RechargeFragmentDialog;
import com.obdario.common.fragment.RechargeTagFragmentDialog;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.util.MiitHelper;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.CustomTabItem;
import com.obdario.common.view.tablayout.TabLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.DynamciBean;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.find.entity.FloatTipsBean;
import com.obdario.find.entity.LiveRankingListType;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.entity.AccostMessage;
import com.obdario.live.entity.GiftListBean;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.UserExt;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.login.data.model.EducationConfigModel;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.me.model.bean.FriendNewBean;
import com.obdario.me.model.bean.FriendTabBean;
import com.obdario.me.model.bean.MeNavBean;
import com.obdario.model.entity.HBaseBean;
import com.obdario.model.entity.RecommendList;
import com.obdario.model.service.IICallService;
import com.obdario.more.asynctask.WatermarkAsyncTask;
import com.obdario.more.view.OpenTeenagersActivity;
import com.obdario.more.view.RechargeCoinsActivity;
import com.obdario.more.view.RechargeCoinsActivityNew;
import com.obdario.more.view.RechargeCoinsListActivity;
import com.obdario.nearby.entity.NearlistRightIconSetBean;
import com.obdario.nearby.entity.NewPeopleConfBean;
import com.obdario.nearby.entity.SearchPositionBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.NearByActivityNew;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.user.model.Privacy;
import com.obdario.user.model.RemarkWithIconEntity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.BindMobileActivityNew;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.NewRecommendAnchorActivity;
import com.obdario.view.activity.ReportPhotosDescAcivity;
import com.obdario.view.activity.SetCommonValueActivity;
import com.netease.mobsec.GetTokenCallback;
import com.netease.mobsec.WatchMan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cydavex.watermark.bean.VideoInfo;
import com.dorrerel.tools.AppTool;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static and no instance is ever created here; the mutable static fields
 * (chatSource, displayImageOptions, mCachedValue) are shared by all callers on any thread without
 * synchronization, so a write from one screen is seen by every other.
 */
public class CommonUtils {

    /** Where the next private chat was opened from (e.g. "miss_call_chat" from the missed-call dialog). */
    public static String chatSource = "";

    /**
     * Stores null as the empty string, so readers of chatSource can compare or concatenate it
     * without a null check; any other value, including blank text, is stored exactly as given.
     */
    public static void setChatSource(String source) {
        chatSource = source == null ? "" : source;
    }
    /**
     * Shared Universal Image Loader options used by the nobility image loaders below: RGB_565
     * takes two bytes per pixel instead of the four of ARGB_8888, results are cached both in
     * memory and on disk, and decoding uses EXACTLY scaling to the target view size.
     */
    public static DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * Reads the cached video-match config; with no config the answer is false, and otherwise only
     * the exact string "1" in go_on_match counts as on, so "true", " 1" or null all give false.
     */
    public static boolean isGoOnMatch() {
        VideoMatchBean b = AdSessionState.getInstance().getVideoMatchBean();
        if (b == null) return false;
        return TextUtils.equals("1", b.getGo_on_match());
    }

    /**
     * Never returns null: an absent or empty stored JSON, or one that parses to null, yields a
     * freshly built NewPeopleConfBean with its own defaults, so callers can read fields directly.
     */
    public static NewPeopleConfBean getNewPeopleConf() {
        String json = PreferenceHelper2.getInstance().getStringWithDefault("nearby_KEY_NEW_PEOPLE_CONF", "");
        NewPeopleConfBean bean = null;
        if (!StringUtils.isEmpty(json)) {
            bean = new GsonParser().fromJson(json, NewPeopleConfBean.class);
        }

        if (null == bean) {
            bean = new NewPeopleConfBean();
        }

        return bean;
    }

    /**
     * Formats both the given timestamp and now as yyyy-MM-dd in the device's default time zone,
     * then passes today's string through Stopwatch.isToday and compares its result with the
     * timestamp's day; a fresh formatter per call keeps SimpleDateFormat, which is not
     * thread-safe, out of shared use.
     */
    public static boolean isSameDay(long timeStamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date1 = formatter.format(timeStamp);
        String date2 = formatter.format(System.currentTimeMillis());
        return Stopwatch.isToday(date2).equals(date1);
    }

    /**
     * Acts only on a live Activity: any other context, or an activity that is finishing or
     * destroyed, is silently ignored, and nothing is shown unless the after-config carries a
     * complete_info_popup to fill the dialog.
     */
    public static void showCompleteInfoPopup(Context context) {
        if (context instanceof Activity && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
            if (ApplicationBase.getAfterBean() == null || ApplicationBase.getAfterBean().getComplete_info_popup() == null) {
                return;
            }
            TipsDialog tipsDialog = new TipsDialog((Activity) context);
            tipsDialog.setPopupInfo(ApplicationBase.getAfterBean().getComplete_info_popup());
            tipsDialog.show();
        }
    }

    /**
     * @desc 获取自动匹配
     */
    public static boolean isAutoMatch() {
        // The per-user key is the login id followed by "auto". With nothing saved, the video-match
        // config decides and its value is written back through saveAutoMatch so later calls read
        // the preference; with neither, the answer is true. Example: saved "0" gives false;
        // nothing saved and match_auto "1" saves "1" and gives true.
        String auto = PreferenceHelper2.getInstance().getStringWithDefault(AppConfig.getInstance().getLoginUserId() + "auto", "");

        if (StringUtils2.isBlank(auto)) {
            VideoMatchBean bean = AdSessionState.getInstance().getVideoMatchBean();
            if (bean != null) {
                saveAutoMatch(bean);
                return TextUtils.equals("1", bean.getMatch_auto());
            }
            return true;
        }
        return TextUtils.equals("1", auto);
    }

    /**
     * Voice-call check that ignores the floating-live case by passing false through to
     * checkVoiceCallActive.
     */
    public static boolean isVoiceCallActive() {
        return checkVoiceCallActive(false);
    }

    /**
     * Estimates the decoded size as width times height times four bytes and compares it with an 80
     * MB budget of 83,886,080 bytes. Example: 8000 x 4000 gives 128,000,000 bytes, so both sides
     * halve once to 4000 x 2000, which is 32,000,000 bytes and fits.
     */
    public static Bitmap scaleBitmapToLimit(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 每个像素4字节(ARGB_8888)
        final long MAX_SIZE = 80 * 1024 * 1024; // 80MB

        // Images already under the budget are returned as the same instance, with no copy made.
        if (width * height * 4 < MAX_SIZE) {
            return bitmap;
        }

        // Halving both sides together keeps the aspect ratio, and each pass cuts the estimate to a
        // quarter.
        while (width * height * 4 >= MAX_SIZE) {
            width /= 2;
            height /= 2;
        }

        // Any Exception while scaling falls back to the unscaled original, so the caller always
        // receives a bitmap for a non-null input.
        try {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Compares the logged-in user's id, with null read as empty text, against fuserid; a null
     * fuserid never matches, and when no user id is set an empty fuserid counts as self.
     */
    public static boolean isSelfUserId(String fuserid) {
        if (StringUtils.nullToEmpty(ApplicationBase.getUserInfo().getUserid()).equals(fuserid)) {
            return true;
        }
        return false;
    }

    /**
     * Opens the shared dialog activity with KEY_COMMONDIALOG_INDEXFROM set to 5; a null activity
     * does nothing, and what the index selects is decided by CommonDialogActivity.
     */
    public static void startCommonDialog(Activity thisActivity) {
        if (null != thisActivity) {
            Intent intent = new Intent(thisActivity, CommonDialogActivity.class);
            intent.putExtra("KEY_COMMONDIALOG_INDEXFROM", 5);
            thisActivity.startActivity(intent);
        }
    }

    /**
     * Picks "&" when the URL already has a query and "?" otherwise. Example: "a/b" with "x"
     * becomes "a/b?scene=x", and "a?b=1" becomes "a?b=1&scene=x". The source is appended as is,
     * without URL encoding, and url must be non-null.
     */
    public static String appendSceneParam(String url, String source) {
        if (url.contains("?")) {
            url = url + "&scene=" + source;
        } else {
            url = url + "?scene=" + source;
        }

        return url;
    }

    /**
     * Three steps: with the audio service not started there is no call; if the chat manager cannot
     * check calls, a started service alone counts as active; otherwise the manager's call-data
     * check decides, with checkFloatLive passed through.
     */
    public static boolean checkVoiceCallActive(boolean checkFloatLive) {
        if (!AudioChatService.serviceStarted) {
            return false;
        }
        if (!RensaVioAVChatManager.getInstance().isCallSupported()) {
            return true;
        }
        return RensaVioAVChatManager.getInstance().isCallDataValid(checkFloatLive);
    }

    /**
     * Reads the per-user JSON map of noticed users; blank storage or a null parse gives an empty
     * map. The map is freshly parsed on each call, so changes to it are not saved unless the
     * caller writes the key again.
     */
    public static HashMap<String, String> getNoticeUserIdMap() {
        HashMap<String, String> currentNoticeUserIdMap = null;
        String currentNoticeUserIdKey = PreferenceHelper2.getInstance()
                .getString4("common_key_notice_userid_list_" + AppConfig.getInstance().getLoginUserId());
        if (!StringUtils2.isBlank(currentNoticeUserIdKey)) {
            currentNoticeUserIdMap = new GsonParser().fromJsonType(currentNoticeUserIdKey, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        if (null == currentNoticeUserIdMap) {
            currentNoticeUserIdMap = new HashMap<String, String>();
        }
        return currentNoticeUserIdMap;
    }

    /**
     * Only key 8 is governed by config: every other key rings. For key 8 the ring is off only when
     * tips_is_ring is exactly "0". Example: key 3 gives true; key 8 with "0" gives false; key 8
     * with a null setting gives true. The after-config is read only for key 8.
     */
    public static boolean shouldRingTips(int key) {
        return key != 8 || !"0".equals(ApplicationBase.getAfterBean().getTips_is_ring());
    }

    /**
     * Wraps the caller's listener so the dialog closes before the callback runs: onSelect
     * dismisses only while it is showing, onConfirm dismisses unconditionally. A null activity
     * shows nothing; a null listener is allowed and only the dismissal happens.
     */
    public static void showDialogWithCallback(Activity thisActivity, BaseDialog.OnDialogActionListener actionListener) {
        if (null != thisActivity) {
            ConfirmActionDialog dialog = new ConfirmActionDialog(thisActivity);
            dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                @Override
                public void onSelect(int key) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (null != actionListener) {
                        actionListener.onSelect(key);
                    }
                }

                @Override
                public void onConfirm(int key, Object value) {
                    dialog.dismiss();
                    if (null != actionListener) {
                        actionListener.onConfirm(key, value);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Video-call check that ignores the floating-live case by passing false through to
     * checkVideoCallActive.
     */
    public static boolean isVideoCallActive() {
        return checkVideoCallActive(false);
    }

    /**
     * The stored value is in seconds. Zero, negative or missing gives the default of one day,
     * 86,400,000 ms; otherwise 3600 becomes 3,600,000 ms.
     */
    public static long getPermissionCacheTime() {
        long time = PrefsUtils.getLong("permission_cache_time", 0L);
        if (time <= 0) {
            time = 24 * 60 * 60 * 1000L;
        } else {
            time = time * 1000L;
        }
        return time;
    }

    /**
     * Parses with StringUtils.parseLong and is true only for values strictly above 10000, so
     * "10000" gives false and "10001" gives true.
     */
    public static boolean isValueOver10000(String remoteTimeLong) {
        return StringUtils.parseLong(remoteTimeLong) > 10000L;
    }

    /**
     * Throttled: the dialog shows only when more than getPermissionCacheTime() has passed since
     * the last time it was shown. The new timestamp is stored synchronously before the dialog
     * appears, so a second call in the same window shows nothing even if the first dialog is still
     * open.
     */
    public static void showLocationPermissionDialog(Activity activity) {
        long time = PreferenceHelper2.getInstance().getLongWithDefault("common_key_location_show_dialog_time", 0L);
        if ((System.currentTimeMillis() - time) > getPermissionCacheTime()) {
            PreferenceHelper2.getInstance().putLongSync("common_key_location_show_dialog_time", System.currentTimeMillis());
            CustomObdarioDialog dialog = new CustomObdarioDialog(activity);
            dialog.setTitle("权限申请");
            dialog.setMessageWithService("定位权限开启失败，会会是一款主打同城附近交友软件，为了提供最棒的体验，请在设置-应用-会会-权限中开启定位权限。");
            dialog.setCancelable(true);
            dialog.setButtonTexts("开启权限", "取消", null);
            dialog.setButtons(DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                @Override
                public void EventActivated(DialogPick pick, CustomObdarioDialog source, Object o, Object o1) {
                    // Only the confirm button acts, opening the app's system settings page; cancel
                    // and dismissal do nothing further.
                    if (DialogPick.ok.equals(pick)) {
                        DeviceUtils2.openAppSettings(activity);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Same three-step shape as checkVoiceCallActive, but gated on the RTC streaming screen being
     * alive instead of the audio service.
     */
    public static boolean checkVideoCallActive(boolean checkFloatLive) {
        if (!RTCStreamingActivity.isAlive) {
            return false;
        }
        if (!RensaVioAVChatManager.getInstance().isCallSupported()) {
            return true;
        }
        return RensaVioAVChatManager.getInstance().isCallDataValid(checkFloatLive);
    }

    /**
     * Seconds from a string preference. Only negative values fall back to 30,000 ms: the stored
     * default "0" gives 0 ms, so needUploadLocation then passes on any elapsed time. Example:
     * "120" gives 120,000 ms and "-1" gives 30,000 ms.
     */
    public static int getPositionInterval() {
        int time = StringUtils.parseInt(PrefsUtils.getString("get_position_time", "0"));
        if (time < 0) {
            time = 30 * 1000;
        } else {
            time = time * 1000;
        }
        return time;
    }

    /**
     * Needs the config flag video_auto_play at "1", and then either the user's
     * play-on-mobile-network switch (on by default) or a Wi-Fi connection.
     */
    public static boolean isVideoAutoPlayAllowed() {
        return ("1".equals(ApplicationBase.getAfterBean().getVideo_auto_play())) && (PrefsUtils.getBoolean("play_on_mobile_network", true)
                || NetworkUtils2.isWifi(ApplicationBase.instance));
    }

    /**
     * Each source string has its own flag in short_video_conf; any other source, or a missing
     * conf, gives false.
     */
    public static boolean shouldShowMoreButton(String comefrom) {
        AfterBean.ShortVideoConf shortVideoConf = ApplicationBase.getAfterBean().getShort_video_conf();
        if (shortVideoConf != null) {
            if ("nearlist_short_video".equals(comefrom) && "1".equals(shortVideoConf.getNearlist_show_more_button())) {
                return true;
            }
            if ("bloglist_short_video".equals(comefrom) && "1".equals(shortVideoConf.getBlog_show_more_button())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies only when call_no_push is "1". During a voice call the answer is whether the
     * foreground activity is the audio chat screen; the video branch is checked only when no voice
     * call is active and is true for the RTC streaming or video chat screens. With no tracked
     * activity the answer is false.
     */
    public static boolean isCallNoPushActive() {
        boolean isCallBusy = false;
        if ("1".equals(ApplicationBase.getAfterBean().getCall_no_push())) {
            if (isVoiceCallActive()) {
                if (ActivityTracker.getInstance().getCurrentActivity() != null) {
                    Activity activity = ActivityTracker.getInstance().getCurrentActivity().get();
                    if (null != activity) {
                        return activity instanceof AudioChatActivity;
                    }
                }
            } else if (isVideoCallActive() && ActivityTracker.getInstance().getCurrentActivity() != null) {
                Activity activity = ActivityTracker.getInstance().getCurrentActivity().get();
                if (null != activity && (activity instanceof RTCStreamingActivity
                        || activity instanceof VideoChatActivity)) {
                    isCallBusy = true;
                }
            }
        }

        return isCallBusy;
    }

    /**
     * Only paths starting with "file:/" are changed: the prefix is stripped once and, if the file
     * exists, its absolute path is returned. For a missing file, an imgType beginning with "http"
     * is returned as the URL itself, any other non-empty imgType is built into a URL with imageId,
     * and an empty imgType leaves the original text.
     */
    public static String resolveImagePath(String original, String imgType, String imageId) {
        if (original != null && original.startsWith("file:/")) {
            String fileName = original.replaceFirst("file:/", "");
            File file = new File(fileName);
            if (!file.exists()) {
                if (StringUtils2.isNotEmpty(imgType)) {
                    if (imgType.startsWith("http")) {
                        return imgType;
                    } else {
                        return ApiRequests.getUrl(imgType, imageId);
                    }
                }
            } else {
                original = file.getAbsolutePath();
            }
        }
        return original;
    }

    /**
     * Scans the member's userExt properties for any String entry containing "vip" as a
     * case-sensitive substring, so "svip_3" matches and "VIP" does not; entries that are not
     * Strings are skipped.
     */
    public static boolean isVipMember(ChatRoomMember member) {
        boolean vipMember = false;
        if (member != null && member.userExt != null) {
            if (ObjectUtils.isNotEmpty(member.userExt.propertys)) {
                for (Object object : member.userExt.propertys) {
                    if (object instanceof String && ((String) object).contains("vip")) {
                        vipMember = true;
                        break;
                    }

                }
            }
        }
        return vipMember;
    }

    /**
     * Parses the JSON in data as a DialogButton. The first button is shown as cancel and the
     * second as confirm; with a single button only cancel is filled, and missing labels and tags
     * become empty text. Nothing is shown for a null, finishing or destroyed activity or when
     * parsing gives null.
     */
    public static void showRechargeDialog(Activity activity, String data) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        DialogButton dialogButton = new GsonParser().fromJson(data, DialogButton.class);
        if (dialogButton == null) {
            return;
        }

        List<DialogButton> buttonList = dialogButton.getButton();
        DialogButton okButton = null;
        DialogButton cancelButton = null;
        if (ListUtils.isNotEmpty(buttonList)) {
            if (buttonList.size() > 1) {
                cancelButton = buttonList.get(0);
                okButton = buttonList.get(1);
            } else {
                cancelButton = buttonList.get(0);
            }
        }

        KXQCommon1Title1Desc2BtnDialog dialog = new KXQCommon1Title1Desc2BtnDialog(activity);
        KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean bean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
        bean.setTitle("充值");
        bean.setDesc(dialogButton.getContent());
        bean.setCancel(cancelButton == null ? "" : StringUtils2.nullToEmpty(cancelButton.getText()));
        bean.setOk(okButton == null ? "" : StringUtils2.nullToEmpty(okButton.getText()));
        bean.setCancelTag(cancelButton == null ? "" : StringUtils2.nullToEmpty(cancelButton.getTag()));
        bean.setOkTag(okButton == null ? "" : StringUtils2.nullToEmpty(okButton.getTag()));

        dialog.setBean(bean);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // Reached only after show(): every earlier return leaves this shared flag untouched, so
        // readers of talkStatusNotified see it set only when the dialog actually appeared.
        ObdarioModuleServiceImpl.talkStatusNotified = true;
    }

    /**
     * True only on the first call for this install: it shows a one-time hint toast and saves the
     * flag, and every later call returns false. The key has no user id, so the flag is shared by
     * all accounts on the device.
     */
    public static boolean checkFirstPlay(Context context) {
        boolean firstPlay = SharePreferenceHelp.getInstance(context).getBooleanValue("FirstPlay");
        if (!firstPlay) {
            ErrorToast.show("手机贴近耳朵，声音会自动内放");
            SharePreferenceHelp.getInstance(context).setBooleanValue("FirstPlay", Boolean.TRUE);
            return true;
        }
        return false;
    }

    /**
     * The camera-mode switch inverts the config choice: not switched, user_native_real_man "1"
     * picks the native camera route and anything else the plain one; switched, "1" picks the plain
     * route and anything else the native one.
     */
    public static String getCameraActivityPath() {
        if (CameraModeSwitch.getInstance().isSwitched()) {
            if ("1".equals(ApplicationBase.getAfterBean().getUser_native_real_man())) {
                return "/picture/CameraActivity";
            }
            return "/picture/CameraNativeActivity";
        }

        if ("1".equals(ApplicationBase.getAfterBean().getUser_native_real_man())) {
            return "/picture/CameraNativeActivity";
        }
        return "/picture/CameraActivity";
    }

    /**
     * Non-Activity contexts are allowed; Activity contexts must not be finishing or destroyed.
     * setup() reports whether the button data is worth showing, and the popup appears only when it
     * returns true.
     */
    public static void showDialogButtonPopup(Context context, DialogButton dialogButton, String tip) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
        }

        DialogButtonPopup dialog = new DialogButtonPopup(context);
        boolean showPopup = dialog.setup(dialogButton, tip);
        if (showPopup) {
            dialog.show();
        }
    }

    /**
     * Resets the in-memory session state, not storage: chat and profile fields are blanked and the
     * counters become "0" so the later increment and decrement helpers parse cleanly. The only
     * stored value it clears is the gift list type preference, and it also drops the
     * binding-number popup and experience-card flag from the after-config.
     */
    public static void clearUserInfo() {
        ChatManager.current = null;
        AdStrings.nickname = "";
        AdStrings.avatar = "";
        AdStrings.gender = "";

        ApplicationBase.userInfo.setNobility_info(null);

        ApplicationBase.getUserInfo().setAvatar_large("");

        ApplicationBase.getUserInfo().setNickname("");
        ApplicationBase.getUserInfo().setAvatar("");
        ApplicationBase.getUserInfo().setUsername("");
        ApplicationBase.getUserInfo().setFriend_num("0");
        ApplicationBase.getUserInfo().setFollowers("0");
        ApplicationBase.getUserInfo().setFollowing("0");
        ApplicationBase.getUserInfo().setUserid("");
        ApplicationBase.getUserInfo().setFamily(new FamilyInfo());

        PrefsUtils.putString("giftlist_type_array", "");
        ApplicationBase.getAfterBean().setBinding_number_popup(null);
        ApplicationBase.getAfterBean().setShow_experience_card("0");
    }

    /**
     * Returns the other party of a one-to-one message. Example: local id "100" with from "100" and
     * to "200" gives "200"; from "300" and to "100" gives "300". A missing stored id is read as
     * empty text, so a message with an empty sender returns its recipient.
     */
    public static String getChatPeerId(ChatMessage chatMessage) {
        String localUserid = TextUtils.isEmpty(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(
                "userid")) ? "" : SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(
                "userid");
        return localUserid.equals(chatMessage.getFromUserid()) ? chatMessage.getToUserid() : chatMessage.getFromUserid();
    }

    /**
     * Each payType branch has its own cancel code, "6001" or "-2"; that code selects the
     * configured cancel text and any other code the failure text. An unknown payType, a missing
     * after-config or blank config text falls back to a fixed message. payType must be non-null,
     * since a switch on a null String throws.
     */
    public static void showPayFailToast(String resultCode, String payType) {
        String toast = "";
        switch (payType) {
            case "alipay":
                if (ApplicationBase.getAfterBean() != null) {
                    if ("6001".equals(resultCode)) {
                        toast = ApplicationBase.getAfterBean().getRecharge_pay_cancel_toast();
                    } else {
                        toast = ApplicationBase.getAfterBean().getRecharge_pay_fail_toast();
                    }
                }
                break;
            case "wxpay":
                if (ApplicationBase.getAfterBean() != null) {
                    if ("-2".equals(resultCode)) {
                        toast = ApplicationBase.getAfterBean().getRecharge_pay_cancel_toast();
                    } else {
                        toast = ApplicationBase.getAfterBean().getRecharge_pay_fail_toast();
                    }
                }
                break;

            default:
                break;
        }
        toast = StringUtils2.isBlank(toast) ? "充值失败，请稍后再试" : toast;
        ToastUtil2.show2(toast);
    }

    /**
     * Runs only with both delete_sp_info and sp_optimize on, and stops early once
     * KEY_CLEAR_SP_RANK is set. It removes the cached list of every sub-ranking plus four fixed
     * keys; any Exception, such as a parse failure, is printed and the clean-up ends.
     */
    public static void clearOldSharedPrefs() {
        if (!ApplicationBase.getAfterBean().getDelete_sp_info()) return;
        try {
            if (ApplicationBase.getAfterBean().getSp_optimize()) {
                PreferenceHelper2 preference = PreferenceHelper2.getInstance();
                if (preference.getBoolean3("KEY_CLEAR_SP_RANK", false)) {
                    return;
                }
                boolean isSubRankingExit = false;
                String rankingJson = PrefsUtils.getString("ranklist_type", "");
                if (!StringUtils.isEmpty(rankingJson)) {
                    List<RankingListType> list = new GsonParser().fromJsonType(rankingJson,
                            new TypeToken<List<RankingListType>>() {
                            }.getType());
                    if (ObjectUtils.isNotEmpty(list)) {
                        for (RankingListType bean : list) {
                            if (ObjectUtils.isNotEmpty(bean.getSubrank())) {
                                for (RankingListType sub : bean.getSubrank()) {
                                    if (sub != null) {
                                        PrefsUtils.remove("ranklist_" + sub.getName());
                                        isSubRankingExit = true;
                                    }
                                }
                            }
                        }
                    }
                }
                PrefsUtils.remove("chatroomListReq" + ApplicationBase.getUserInfo().getUserid());
                PrefsUtils.remove("RecommendListInfo");
                PrefsUtils.remove("oneKeyAccostParameters");
                PrefsUtils.remove("qinmiduViewConfig");
                // The done flag records whether any sub-ranking was found, not whether removal
                // ran, so with no sub-rankings the whole clean-up repeats on the next call; the
                // write is asynchronous.
                PreferenceHelper2.getInstance().putBooleanAsync("KEY_CLEAR_SP_RANK", isSubRankingExit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seconds from preferences; zero, negative or missing falls back to ten minutes, 600,000 ms,
     * and 300 becomes 300,000 ms. checkRefreshTime compares against this value.
     */
    public static long getMessageAdRefreshInterval() {
        long updateAdModelRefreshTime = PrefsUtils.getLong("message_ad_refresh_time", 0L);
        if (updateAdModelRefreshTime <= 0) {
            updateAdModelRefreshTime = 10 * 60 * 1000L;
        } else {
            updateAdModelRefreshTime = updateAdModelRefreshTime * 1000L;
        }
        return updateAdModelRefreshTime;
    }

    /**
     * Returns silently for a null activity or bean or empty recharge data. The fragment dialog
     * cannot be dismissed by the user or by touching outside, and actionListener receives its
     * result.
     */
    public static void showRechargeFragment(FragmentActivity activity, RechargeBean rechargeBean, BaseDialog.OnDialogActionListener actionListener) {
        if (activity == null || rechargeBean == null || ObjectUtils.isEmpty(rechargeBean.getData())) return;
        RechargeFragmentDialog fragmentDialog = new RechargeFragmentDialog();
        fragmentDialog.setDismissible(false);
        fragmentDialog.setCanceledOnOutside(false);
        fragmentDialog.setRechargeBean(rechargeBean);
        fragmentDialog.setResultListener(actionListener);
        fragmentDialog.showDialog(activity.getSupportFragmentManager().beginTransaction(), RechargeFragmentDialog.class.getName());
    }

    /**
     * On success with a non-empty balance the value is saved through saveGoldCoin and a
     * MULTI_UPDATE_MONEY broadcast tells listeners to reread it; an empty balance or a failure
     * leaves the stored value as it was.
     */
    public static void updateGoldCoinFromServer() {
        new CreditRequestTask("goldcoin", new ResultCallback7<CreditBean>() {
            @Override
            public void onSuccess(CreditBean creditBean) {
                if (null != creditBean && null != creditBean.getData() && StringUtils2.isNotEmpty(creditBean.getData().getGoldcoin())) {
                    CommonUtils.saveGoldCoin(creditBean.getData().getGoldcoin());
                    ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MULTI_UPDATE_MONEY));
                }
            }

            @Override
            public void onFailure(ApiError ts) {
            }
        }).executeTask(new String[0]);
    }

    /**
     * Starts the recommend screen only when the response has errno 0 and at least one entity,
     * passing the scene and the whole list as extras. Error code 619 opens the common dialog
     * activity with no extras instead; other failures are ignored. The activity is not rechecked
     * for finishing when the response arrives.
     */
    public static void showRecommendAnchors(Activity thisActivity, String scene) {
        if (null != thisActivity) {
            new RecommendListTask2(new ResultCallback7<RecommendList>() {
                @Override
                public void onSuccess(RecommendList recommendList) {
                    if (recommendList != null && recommendList.getErrno() == 0 && ObjectUtils.isNotEmpty(recommendList.getRecommendEntities())) {
                        thisActivity.startActivity(new Intent(thisActivity, NewRecommendAnchorActivity.class)
                                .putExtra("KEY_RECOMMEND_SCENE_SHOW", scene)
                                .putExtra("recommend", recommendList));
                    }
                }

                @Override
                public void onFailure(ApiError ts) {
                    if (ts.getCode() == 619) {
                        Intent intent = new Intent(thisActivity, CommonDialogActivity.class);
                        thisActivity.startActivity(intent);
                    }
                }
            }, scene).executeTask(new String[0]);
        }
    }

    /**
     * A FragmentActivity gets the in-place recharge flow with no data. Any other context starts
     * the dialog activity with FLAG_ACTIVITY_NEW_TASK, which Android needs when an activity is
     * started from a non-Activity context such as the application.
     */
    public static void openCommonDialog(Context context) {
        if (null == context) {
            return;
        }
        if (context instanceof FragmentActivity) {
            showRechargeDialogWithText((FragmentActivity) context, "");
        } else {
            Intent intent = new Intent(context, CommonDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Takes the top-left square whose side is the shorter dimension. Example: 1080 x 1920 gives a
     * 1080 x 1080 bitmap cut from the top edge. A null source throws.
     */
    public static Bitmap cropSquare(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int size = Math.min(w, h);
        return Bitmap.createBitmap(source, 0, 0, size, size, null, false);
    }

    /**
     * Returns -1 when the record-tab feature is off, nothing has been saved, or no tab carries the
     * saved name; otherwise the index of the first tab whose name matches the value that
     * saveRecordTab stored.
     */
    public static int getRecordTabIndex(List<RankingListType> rankingListTypes) {
        if (isRecordTabEnabled()) {
            String key = PreferenceHelper2.getInstance()
                    .getStringWithDefault("KEY_NEARBY_RECORD_TAB" + AppConfig.getInstance().getLoginUserId(), "");
            if (StringUtils2.isBlank(key)) {
                return -1;
            }
            if (ObjectUtils.isNotEmpty(rankingListTypes)) {
                for (int index = 0; index < rankingListTypes.size(); index++) {
                    if (rankingListTypes.get(index) != null) {
                        if (TextUtils.equals(rankingListTypes.get(index).getName(), key)) {
                            return index;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Same as showRechargeDialogWithCallback without a listener.
     */
    public static void showRechargeDialogWithText(FragmentActivity activity, String data) {
        showRechargeDialogWithCallback(activity, data, null);
    }

    /**
     * Tabs with a matching entry in actions get a new CustomTabItem titled from one of four
     * supported types; other types get the item with no title. Tabs beyond the list keep their
     * current view and are styled only if it is a CustomTabItem. actions must be non-null.
     */
    public static void setupTabItems(Context context, CommonTitleView heroTitleView, List actions) {
        for (int index = 0; index < heroTitleView.getTab_layout().getTabCount(); index++) {
            TabLayout.Tab tab = heroTitleView.getTab_layout().getTabAt(index);
            if (actions.size() > index) {
                CustomTabItem customTabItem = new CustomTabItem(context);
                if (actions.get(index) instanceof RankingListType) {
                    customTabItem.getTv_title().setText(((RankingListType) actions.get(index)).getTitle());
                } else if (actions.get(index) instanceof LiveRankingListType) {
                    customTabItem.getTv_title().setText(((LiveRankingListType) actions.get(index)).getTitle());
                } else if (actions.get(index) instanceof FriendTabBean) {
                    customTabItem.getTv_title().setText(((FriendTabBean) actions.get(index)).getTitle());
                } else if (actions.get(index) instanceof String) {
                    customTabItem.getTv_title().setText((String) actions.get(index));
                }
                tab.setCustomView(customTabItem);
            }

            if (tab.getCustomView() instanceof CustomTabItem) {
                // Tab 0 starts in the selected colour and the others in the normal colour; later
                // changes come from the listener below.
                if (index == 0) {
                    setTabTextStyle((CustomTabItem) tab.getCustomView(), com.kwad.sdk.R.color.black, true);
                } else {
                    setTabTextStyle((CustomTabItem) tab.getCustomView(), com.makx.liv.R.color.skin_Default_title_pager_normal_color2, false);
                }
            }
        }

        // Each call adds another listener, so calling this twice on one TabLayout styles every
        // change twice.
        heroTitleView.getTab_layout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab p0) {
                if (p0.getCustomView() != null && p0.getCustomView() instanceof CustomTabItem) {
                    setTabTextStyle((CustomTabItem) p0.getCustomView(), com.makx.liv.R.color.skin_Default_title_pager_normal_color2, false);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab p0) {
                if (p0.getCustomView() != null && p0.getCustomView() instanceof CustomTabItem) {
                    setTabTextStyle((CustomTabItem) p0.getCustomView(), com.kwad.sdk.R.color.black, true);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab p0) {

            }
        });
    }

    /**
     * Builds a locally made gift entry, not one from the server, with a fixed name, price "-100",
     * gift type "2" and no image; each call returns a new instance, and getRedPacketGift and
     * getLastSelectedGift both return this entry.
     */
    public static Gift createRedPacketGift() {
        Gift redPacketGift = new Gift();
        redPacketGift.setName("发红包");
        redPacketGift.setPrice("-100");
        redPacketGift.setGift_type("2");
        redPacketGift.setImage("");
        return redPacketGift;
    }

    /**
     * Recharge with the first-charge dialog allowed to take priority; see showRechargePopup for
     * the order.
     */
    public static void showRechargeDialogWithCallback(FragmentActivity activity, String data, BaseDialog.OnDialogActionListener actionListener) {
        showRechargePopup(activity, data, true, actionListener);
    }

    /**
     * The plain style: setupTabLayoutStyled with isDgStyle false.
     */
    public static void setupTabLayout(Context context, TabLayout tabLayout, List actions) {
        setupTabLayoutStyled(context, tabLayout, actions, false);
    }

    /**
     * Seconds as an int preference; zero or negative falls back to 30,000 ms, and 45 becomes
     * 45,000 ms.
     */
    public static int getRefreshInterval() {
        int refreshTime = PrefsUtils.getInt("refresh_time", 0);
        if (refreshTime <= 0) {
            refreshTime = 30 * 1000;
        } else {
            refreshTime = refreshTime * 1000;
        }
        return refreshTime;
    }

    /**
     * 判断两个时间戳是否相隔 days 天以内（time单位为秒）
     */
    public static boolean isWithinDays(long time, int days) {
        // time is in seconds and now in milliseconds, so time is scaled by 1000 first. Example:
        // time three days ago with days 4 gives 259,200,000 ms elapsed against 345,600,000 ms, so
        // true. A future time gives a negative difference and is always within range.
        long nowTime = System.currentTimeMillis();
        long begTime = time * 1000L;
        long fourDaysTime = days * 86400000L;
        return (nowTime - begTime <= fourDaysTime);
    }

    /**
     * Tries sources in order and stops at the first that shows: the first-charge dialog (only with
     * priority and first charge on), a button popup parsed from data, the VIP recharge dialog,
     * then a recharge fragment filled from data, the after-config's first_charge_popup or the
     * popup_conf preference. Nothing shows when all of them are empty.
     */
    public static void showRechargePopup(FragmentActivity fragmentActivity, String data, boolean priority, BaseDialog.OnDialogActionListener actionListener) {
        if (fragmentActivity == null) {
            return;
        }
        if (AppUtils.isContextDestroyed(fragmentActivity)) {
            return;
        }

        // The priority attempt passes true as VipManager's first argument; the later attempt
        // passes false, so the same call site can reach VipManager twice.
        if (isFirstChargeEnabled() && priority) {
            boolean showRechargeDialog = VipManager.getInstance().showRechargeDialog(true, fragmentActivity, "", false, actionListener);
            if (showRechargeDialog) {
                return;
            }
        }

        RechargeBean rechargeBean = null;
        if (StringUtils2.isNotEmpty(data)) {
            // data is first read as a DialogButton; only when it has a button list does the popup
            // path take over, and otherwise the same JSON is read again as a RechargeBean.
            DialogButton dialogButton = new GsonParser().fromJson(data, DialogButton.class);
            if (null != dialogButton && null != dialogButton.getButton()) {
                PopupDialog dialog = new PopupDialog();
                dialog.setCallback(new CheckListener() {
                    @Override
                    public void onItemChanged(int key, Object data1, Object data2, Object data3) {
                        // Whatever the popup reports, the host screen is closed or its call or
                        // search ended, each type by its own method; hosts of any other type stay
                        // open.
                        if (fragmentActivity instanceof CommonDialogActivity) {
                            ((CommonDialogActivity) fragmentActivity).finish();
                        } else if (fragmentActivity instanceof RTCStreamingActivity) {
                            ((RTCStreamingActivity) fragmentActivity).endCallIfCallOut();
                        } else if (fragmentActivity instanceof VideoChatActivity) {
                            ((VideoChatActivity) fragmentActivity).endCallIfCaller();
                        } else if (fragmentActivity instanceof BoySearchingActivity) {
                            ((BoySearchingActivity) fragmentActivity).quitMatching();
                        } else if (fragmentActivity instanceof BoyVideoTalkSearchingActivity) {
                            ((BoyVideoTalkSearchingActivity) fragmentActivity).quitSearch();
                        } else if (fragmentActivity instanceof AudioChatActivity) {
                            ((AudioChatActivity) fragmentActivity).finish();
                        }
                    }

                    @Override
                    public void onItemChecked(int key, Object data) {
                    }
                });
                dialog.showPopup(fragmentActivity, 1, "", dialogButton);
                // The popup's Dialog is made non-cancelable after showPopup creates it, so back
                // cannot skip the choice; the null check covers a popup that did not create one.
                Dialog popupDialog = dialog.dialog;
                if (null != popupDialog) {
                    popupDialog.setCancelable(false);
                }
                return;
            }
            rechargeBean = new GsonParser().fromJson(data, RechargeBean.class);
        }

        // Reached also when data was empty or not a button popup, so the VIP dialog without
        // priority gets a chance before any local recharge data is used.
        if (VipManager.getInstance().showRechargeDialog(false, fragmentActivity, "", false, actionListener)) {
            return;
        }

        // Fallback order when data gave no recharge items: the after-config's first_charge_popup,
        // then the JSON stored under popup_conf.
        if (null == rechargeBean || ObjectUtils.isEmpty(rechargeBean.getData())) {
            rechargeBean = ApplicationBase.getAfterBean().getFirst_charge_popup();
            if (null == rechargeBean || ObjectUtils.isEmpty(rechargeBean.getData())) {
                String rechargeConf = PrefsUtils.getString("popup_conf", "");
                if (StringUtils2.isNotEmpty(rechargeConf)) {
                    rechargeBean = new GsonParser().fromJson(rechargeConf, RechargeBean.class);
                }
            }
        }

        if (null != rechargeBean && ObjectUtils.isNotEmpty(rechargeBean.getData())) {
            showRechargeFragment(fragmentActivity, rechargeBean, actionListener);
        }
    }

    /**
     * Indicator height is 4 dp, the tab strip is centred vertically, and each tab's minimum size
     * comes from a 68 x 40 dp template. The cast requires the TabLayout to sit in a
     * RelativeLayout, and actions must be non-null because its size is read for every tab.
     */
    public static void setupTabLayoutStyled(Context context, TabLayout tabLayout, List actions, boolean isDgStyle) {
        tabLayout.setTabMode(0);
        tabLayout.setSelectedTabIndicatorHeight(DeviceUtils2.dpToPxByDensityDpi(AppEnv.appContext, 4.0F));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        tabLayout.setLayoutParams(layoutParams);
        // 设置指示器的渐变色
        tabLayout.setGradientColor(new int[]{context.getResources().getColor(com.makx.liv.R.color.common_c_ff1556), context.getResources().getColor(com.makx.liv.R.color.common_c_ff8ead)});
        // 每个 Tab 的尺寸
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DeviceUtils2.dpToPxByDensityDpi(AppEnv.appContext, 68.0F),
                DeviceUtils2.dpToPxByDensityDpi(AppEnv.appContext, 40.0F));

        if (ListUtils.isNotEmpty(actions)) {
            actions.size();
        }
        AppLog.debugTag("CommonUtils", "初始化 WIDTH:" + params.width + "," + "HEIGHT:" + params.height);
        for (int index = 0; index < tabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (actions.size() > index) {
                // Only RankingListType items are stored as the view's tag; styleTabView reads that
                // tag to find the short-video tab and its configured colours.
                CustomTabItemView customTabItemView = new CustomTabItemView(context);
                if (actions.get(index) instanceof RankingListType) {
                    customTabItemView.getTv_title().setText(((RankingListType) actions.get(index)).getTitle());
                    customTabItemView.getTv_title_invisble().setText(((RankingListType) actions.get(index)).getTitle());
                    // 添加tag
                    customTabItemView.setTag(actions.get(index));
                } else if (actions.get(index) instanceof LiveRankingListType) {
                    customTabItemView.getTv_title().setText(((LiveRankingListType) actions.get(index)).getTitle());
                    customTabItemView.getTv_title_invisble().setText(((LiveRankingListType) actions.get(index)).getTitle());
                } else if (actions.get(index) instanceof FriendTabBean) {
                    customTabItemView.getTv_title().setText(((FriendTabBean) actions.get(index)).getTitle());
                    customTabItemView.getTv_title_invisble().setText(((FriendTabBean) actions.get(index)).getTitle());
                }
                tab.setCustomView(customTabItemView);
            }

            if (tab.getCustomView() instanceof CustomTabItemView) {
                CustomTabItemView customTabItemView = (CustomTabItemView) tab.getCustomView();
                if (index == 0) {
                    // In the dg style every tab, first or not, gets the same fixed look from
                    // styleSelectedTab.
                    if (isDgStyle) {
                        styleSelectedTab(context, customTabItemView);
                    } else {
                        styleTabView(customTabItemView, true, params, tabLayout, false);
                    }
                } else {
                    if (isDgStyle) {
                        styleSelectedTab(context, customTabItemView);
                    } else {
                        styleTabView(customTabItemView, false, params, tabLayout, false);
                    }
                }
            }
        }

        // The listener restyles through styleTabItem with isDgStyle false, so after the first
        // selection change the dg tabs switch to the standard selected and unselected looks.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                    styleTabItem((CustomTabItemView) tab.getCustomView(), false, params, tabLayout, false);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                    styleTabItem((CustomTabItemView) tab.getCustomView(), true, params, tabLayout, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * currentTime is an elapsedRealtime reading in milliseconds, so extraTime and remainingTime
     * must be milliseconds too; elapsedRealtime keeps counting through sleep and ignores clock
     * changes. Example: remaining 60,000, extra 5,000, started 10,000 ms ago gives 45,000; the
     * result never drops below 0.
     */
    public static long remainingCountdown(long currentTime, long extraTime, long remainingTime) {
        // 计算经过的时间
        long elapsedTime = SystemClock.elapsedRealtime() - currentTime;
        long remainingSeconds = remainingTime - (extraTime + elapsedTime);
        // 如果剩余时间小于 0，则确保它不为负数
        if (remainingSeconds < 0) {
            remainingSeconds = 0;
        }
        return remainingSeconds;
    }

    /**
     * The message and button labels depend on whether a floating video room is active; both paths
     * go through showConfirmDialogWithButtons, which can skip the dialog entirely or refuse the
     * call.
     */
    public static void confirmCallDialog(Context context, ValueCallback callback) {
        if (FloatLiveManager.getInstance().hasActiveRoom()) {
            showConfirmDialogWithButtons("发起通话呼叫，将自动退出当前小窗状态的视频房间", context, "立即呼叫", "暂不呼叫", callback);
        } else {

            showConfirmDialog("进行呼叫通话将会退出当前的视频房间", context, callback);
        }
    }

    /**
     * With non-empty data the VIP new-charge popup is tried first; if it did not show,
     * showRechargePopup runs with clearPage passed as its priority flag.
     */
    public static void showRechargeOrPopup(boolean isPopup, FragmentActivity fragmentActivity, String data, boolean clearPage) {
        if (StringUtils2.isNotEmpty(data)) {
            boolean showNewChargeDialog = VipManager.getInstance().showNewChargePopup(fragmentActivity, data, clearPage, isPopup);
            if (showNewChargeDialog) {
                return;
            }
        }

        showRechargePopup(fragmentActivity, data, clearPage, null);
    }

    /**
     * The dg style goes to setupTabLayoutFull with isDgStyle false and isSpecial true, so those
     * tabs get the full styling and the short-video special case rather than the fixed dg look.
     */
    public static void setupTabs(Context context, TabLayout tabLayout, List actions, boolean isDgStyle) {
        if (!isDgStyle) {
            setupTabLayout(context, tabLayout, actions);
        } else {
            setupTabLayoutFull(context, tabLayout, actions, false, isDgStyle);

        }
    }

    /**
     * Only with no active voice or video call and the ring option shown. The user's saved switch
     * wins over the config default, and anything other than "1" turns the ring off with "-1".
     */
    public static String adjustRingNotify(String ringNotify) {
        if (!isVoiceOrVideoBusy()) {
            AfterBean.MessageConf messageConf = ApplicationBase.getAfterBean().getMessage_conf();
            if (messageConf != null && messageConf.getRing_notification() != null && "1".equals(messageConf.getRing_notification().getIs_show())) {
                String ringNotification = PreferenceHelper2.getInstance().getStringWithDefault("KEY_RING_NOTIFY_DEFAULT_SWITCH_" + AppConfig.getInstance().getLoginUserId(), "");

                // Example: a saved "0" gives "-1"; nothing saved with default_switch "1" keeps the
                // given value; nothing saved with default_switch "0" gives "-1".
                if (!StringUtils.isEmpty(ringNotification)) {
                    if (!"1".equals(ringNotification)) {
                        ringNotify = "-1";
                    }
                } else {
                    if (!"1".equals(messageConf.getRing_notification().getDefault_switch())) {
                        ringNotify = "-1";
                    }
                }
            }
        }
        AppLog.debugTag("CommonUtils", "behind====" + ringNotify);
        return ringNotify;
    }

    /**
     * Same confirmation with the default button labels.
     */
    public static void showConfirmDialog(String message, Context context, ValueCallback callback) {
        showConfirmDialogWithButtons(message, context, "确定", "暂不", callback);
    }

    /**
     * Back cancels this dialog but a touch outside does not; the activity must be non-null and
     * able to commit a fragment transaction.
     */
    public static void showRechargeTagDialog(FragmentActivity fragmentActivity, RechargeBean rechargeBean) {
        RechargeTagFragmentDialog fragmentDialog = new RechargeTagFragmentDialog();
        fragmentDialog.setCancelable(true);
        fragmentDialog.setCanceledOnTouchOutside(false);
        fragmentDialog.setRechargeBean(rechargeBean);
        fragmentDialog.showInTransaction(fragmentActivity.getSupportFragmentManager().beginTransaction(),
                RechargeTagFragmentDialog.class.getName());
    }

    /**
     * Like setupTabLayoutStyled, but unselected tabs after the first start in a fixed grey, titles
     * of two characters or fewer get extra padding, and with isSpecial and at least three tabs a
     * selection restyles every tab. tabCount is read once here, so tabs added later do not switch
     * special mode on or off.
     */
    public static void setupTabLayoutFull(Context context, TabLayout tabLayout, List actions, boolean isDgStyle, boolean isSpecial) {
        tabLayout.setTabMode(0);
        tabLayout.setSelectedTabIndicatorHeight(DeviceUtils2.dpToPxByDensityDpi(AppEnv.appContext, 4.0F));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        tabLayout.setLayoutParams(layoutParams);
        // 设置指示器的渐变色
        tabLayout.setGradientColor(new int[]{
                context.getResources().getColor(com.makx.liv.R.color.common_c_ff1556),
                context.getResources().getColor(com.makx.liv.R.color.common_c_ff8ead)
        });

        // 每个 Tab 的尺寸
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DeviceUtils2.dpToPxByDensityDpi(AppEnv.appContext, 68.0F),
                DeviceUtils2.dpToPxByDensityDpi(AppEnv.appContext, 40.0F));

        if (ListUtils.isNotEmpty(actions)) {
            actions.size();
        }
        final int tabCount = tabLayout.getTabCount();
        AppLog.debugTag("CommonUtils", "初始化 WIDTH:" + params.width + "," + "HEIGHT:" + params.height);

        for (int index = 0; index < tabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (actions.size() > index) {
                CustomTabItemView customTabItemView = new CustomTabItemView(context);
                if (actions.get(index) instanceof RankingListType) {
                    customTabItemView.getTv_title().setText(((RankingListType) actions.get(index)).getTitle());
                    customTabItemView.getTv_title_invisble().setText(((RankingListType) actions.get(index)).getTitle());
                    // 添加tag
                    customTabItemView.setTag(actions.get(index));
                } else if (actions.get(index) instanceof LiveRankingListType) {
                    customTabItemView.getTv_title().setText(((LiveRankingListType) actions.get(index)).getTitle());
                    customTabItemView.getTv_title_invisble().setText(((LiveRankingListType) actions.get(index)).getTitle());
                } else if (actions.get(index) instanceof FriendTabBean) {
                    customTabItemView.getTv_title().setText(((FriendTabBean) actions.get(index)).getTitle());
                    customTabItemView.getTv_title_invisble().setText(((FriendTabBean) actions.get(index)).getTitle());
                }
                tab.setCustomView(customTabItemView);
            }

            if (tab.getCustomView() instanceof CustomTabItemView) {
                CustomTabItemView customTabItemView = (CustomTabItemView) tab.getCustomView();
                if (index == 0) {
                    if (isDgStyle) {
                        styleSelectedTab(context, customTabItemView);
                    } else {
                        styleTabItemFull(tab, customTabItemView, true, params, tabLayout, 0);
                    }
                } else {
                    if (isDgStyle) {
                        styleSelectedTab(context, customTabItemView);
                    } else {
                        styleTabItemFull(tab, customTabItemView, false, params, tabLayout, ApplicationBase.instance.getResources().getColor(com.makx.liv.R.color.common_c_969ba7));
                    }
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // In special mode the selection handler restyles every tab, so the unselect event
                // is skipped to avoid styling the same tab twice.
                if ((tabCount < 3 || !isSpecial) && tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                    styleTabItemWithColor(tab, (CustomTabItemView) tab.getCustomView(), false, params, tabLayout, 0);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                    // Special mode: when the newly selected tab is the short-video one, the other
                    // tabs use their own configured unselected colour (customColor 0); otherwise
                    // they are forced to the fixed grey. Example: four ranking tabs, selecting
                    // "short_video" keeps each other tab's unselect colour.
                    if (tabCount >= 3 && isSpecial) {
                        // 查找到短视频tab
                        boolean isMeetSpecial = false;
                        Object tag = tab.getCustomView().getTag();
                        if (tag instanceof RankingListType) {
                            RankingListType rankingListType = (RankingListType) tag;
                            if ("short_video".equals(rankingListType.getName())) {
                                // 如果为短视频tab，则样式不动
                                isMeetSpecial = true;
                            }
                        }

                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            TabLayout.Tab tabItemView = tabLayout.getTabAt(i);
                            if (tabItemView.getCustomView() instanceof CustomTabItemView) {
                                CustomTabItemView eachTabItemView = (CustomTabItemView) tabItemView.getCustomView();
                                if (isMeetSpecial) {
                                    if (eachTabItemView == tab.getCustomView()) {
                                        styleTabItemWithColor(tabItemView, (CustomTabItemView) tab.getCustomView(), true, params, tabLayout, 0);
                                    } else {
                                        styleTabItemWithColor(tabItemView, eachTabItemView, false, params, tabLayout, 0);
                                    }
                                } else {
                                    if (eachTabItemView == tab.getCustomView()) {
                                        styleTabItemWithColor(tabItemView, (CustomTabItemView) tab.getCustomView(), true, params, tabLayout, 0);
                                    } else {
                                        styleTabItemWithColor(tabItemView, eachTabItemView, false, params, tabLayout, ApplicationBase.instance.getResources().getColor(com.makx.liv.R.color.common_c_969ba7));
                                    }
                                }
                            }
                        }
                    } else {
                        styleTabItemWithColor(tab, (CustomTabItemView) tab.getCustomView(), true, params, tabLayout, 0);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Never returns null: a missing or blank cached JSON, or one that parses to null, gives a
     * default SettingEntity.
     */
    public static SettingEntity getSettingEntity() {
        String json = UserCacheStore.getInstance().getString("KEY_SETTING");
        SettingEntity settingEntity = null;
        if (!StringUtils2.isNullOrBlank(json)) {
            settingEntity = new GsonParser().fromJson(json, SettingEntity.class);
        }

        if (null == settingEntity) {
            settingEntity = new SettingEntity();
        }
        return settingEntity;
    }

    /**
     * Order of checks: a destroyed context does nothing; with isMessageLoaded set a refusal toast
     * appears and the callback never runs; with isAdShown set the dialog is skipped and a non-null
     * callback runs at once after the event; otherwise the dialog asks first.
     */
    public static void showConfirmDialogWithButtons(String message, Context context, String okButton, String cancelButton, ValueCallback callback) {
        if (AppUtils.isContextDestroyed(context)) {
            return;
        }
        if (ApplicationBase.isMessageLoaded) {
            ToastUtil2.show2("当前开播中，无法进行呼叫");
            return;
        }
        if (ApplicationBase.isAdShown) {
            if (null != callback) {
                EventSender.getInstance().sendEvent(new EventMessage<>("live_EVENT_CODE_001"));
                callback.accept(Boolean.TRUE);
            }
            return;
        }
        CustomObdarioDialog dialog = new CustomObdarioDialog(context);
        dialog.setMessageWithService(StringUtils2.nullToEmpty(message));
        dialog.setTitle("温馨提示");
        // Blank labels fall back to the default confirm and cancel texts.
        dialog.setButtonTexts(StringUtils2.isBlank(okButton) ? "确定" : okButton, StringUtils2.isBlank(cancelButton) ? "暂不" : cancelButton, null);
        dialog.setButtons(DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogPick pick, CustomObdarioDialog source, Object path, Object callbackObject) {
                // Only confirm reaches the callback, always with TRUE after the live event is
                // posted; cancel and dismissal give no callback at all, so callers must not wait
                // for a FALSE.
                if (DialogPick.ok.equals(pick)) {
                    if (null != callback) {
                        EventSender.getInstance().sendEvent(new EventMessage<>("live_EVENT_CODE_001"));
                        callback.accept(Boolean.TRUE);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the red-packet button only when the gift list response has show_hongbao "1" and hides
     * it for any other value; a null parse result or any Exception, such as malformed JSON, leaves
     * its visibility unchanged.
     */
    public static void toggleHongbaoButton(RadioButton hongBag, String response) {
        if (hongBag == null) {
            return;
        }
        try {
            GiftListBean teGiftListEntity = new GsonParser().fromJson(response, GiftListBean.class);
            if (teGiftListEntity != null) {
                if ("1".equals(teGiftListEntity.getShow_hongbao())) {
                    hongBag.setVisibility(View.VISIBLE);
                } else {
                    hongBag.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies one fixed look: title centred with no padding, 18 sp, normal weight, colour #333333.
     * The dg style uses it for every tab, so selected and unselected tabs look the same until the
     * listener restyles them.
     */
    public static void styleSelectedTab(Context context, CustomTabItemView customTabItemView) {
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) customTabItemView.getTv_title().getLayoutParams();
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        customTabItemView.getTv_title().setPadding(0, 0, 0, 0);
        customTabItemView.getTv_title().setLayoutParams(layoutParams1);
        customTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        customTabItemView.getTv_title().setIncludeFontPadding(false);
        customTabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        customTabItemView.getTv_title().setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Seconds stored as a string; zero, negative or unparseable falls back to 30,000 ms.
     */
    public static int getShortVideoRefreshInterval() {
        int shortVideoRefreshInterval = StringUtils.parseInt(PrefsUtils.getString("short_video_time", "0"));
        if (shortVideoRefreshInterval <= 0) {
            shortVideoRefreshInterval = 30 * 1000;
        } else {
            shortVideoRefreshInterval = shortVideoRefreshInterval * 1000;
        }
        return shortVideoRefreshInterval;
    }

    /**
     * 加载头像
     *
     * @param context  图片所在界面
     * @param imageView
     */
    public static void loadAvatarImage(Context context, ImageView imageView, String avatarImgType) {
        // An empty or "0" image type, or one that builds no URL, hides the view and clears its
        // bitmap so a reused view shows nothing stale; otherwise the view is shown and the image
        // loads with the shared options.
        if (!TextUtils.isEmpty(avatarImgType) && !"0".equals(avatarImgType)) {
            String url = new ResponseParser().buildNobilityIconUrl(avatarImgType);
            if (!StringUtils.isEmpty(url)) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(url, imageView, displayImageOptions);
            } else {
                imageView.setImageBitmap(null);
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * With no message-list config or no scene list every scene is allowed; once a list exists only
     * listed scenes pass, so an empty list blocks every scene.
     */
    public static boolean shouldSetRemark(String scene) {
        if (ApplicationBase.getMsgListCfg() != null) {
            List<String> conf = ApplicationBase.getMsgListCfg().getSet_remark_scene();
            if (null == conf) return true;
            return conf.contains(scene);
        }
        return true;
    }

    /**
     * Written by setCachedValue, including from the token callback in requestYidunToken, and read
     * through getCachedValue, which returns empty text while it is still null.
     */
    public static String mCachedValue;

    /**
     * Counters are stored as strings: empty reads as 0, the result is clamped at 0, and a
     * non-numeric value throws NumberFormatException. Example: "5" becomes "4" and "" becomes "0".
     * The friend tab is notified afterwards.
     */
    public static void decrementFollowers() {
        int count = Integer.parseInt(TextUtils.isEmpty(ApplicationBase.getUserInfo().getFollowers()) ? "0" : ApplicationBase.getUserInfo().getFollowers()) - 1;
        int value = count < 0 ? 0 : count;
        ApplicationBase.getUserInfo().setFollowers(String.valueOf(value));
        sendFriendTabEvent();
    }

    /**
     * Seconds from preferences; zero, negative or missing falls back to 60,000 ms.
     */
    public static long getVisitorInterval() {
        long time = PrefsUtils.getLong("visitor_interval_time", 0L);
        if (time <= 0) {
            time = 60 * 1000L;
        } else {
            time = time * 1000L;
        }
        return time;
    }

    /**
     * 加载背景图
     *
     * @param context  图片所在界面
     * @param textView
     */
    public static void loadBackgroundImage(Context context, final TextView textView, String avatarImgType) {
        // The title text is set at once, but the background arrives asynchronously from the
        // loader's completion callback and is skipped if loading fails. An empty URL clears
        // background, text and visibility; an empty or "0" type clears background and visibility
        // but leaves the text.
        if (!TextUtils.isEmpty(avatarImgType) && !"0".equals(avatarImgType)) {
            String url = new ResponseParser().buildNobilityBackIcon(avatarImgType);
            if (!StringUtils.isEmpty(url)) {
                textView.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().loadImage(url, displayImageOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        BitmapDrawable background = new BitmapDrawable(loadedImage);
                        textView.setBackground(background);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
                textView.setText(EnterFrameLayout3.getNobilityTitle(avatarImgType));

            } else {
                textView.setBackgroundResource(0);
                textView.setText("");
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setBackgroundResource(0);
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到举报界面
     */
    public static void startReportActivity(ReportParamsBean bean) {
        // bean.getActivity() must be non-null since it both builds and starts the intent. Scene
        // and image URL go through nullToEmpty; the other extras pass as given, and reportType is
        // always 0.
        Intent intent = new Intent(bean.getActivity(), ReportPhotosDescAcivity.class);
        intent.putExtra("KEY_REPORT_SCENE", StringUtils.nullToEmpty(bean.getReportScene()));
        intent.putExtra("userid", bean.getUserid());
        intent.putExtra("reportType", 0);
        intent.putExtra("KEY_REPORT_DYNAMIC_ID", bean.getBlogId());
        intent.putExtra("KEY_REPORT_COMMENT_ID", bean.getCommentId());
        intent.putExtra("KEY_REPORT_IMAGEURL", StringUtils.nullToEmpty(bean.getImageUrl()));
        intent.putExtra("KEY_REPORT_IMAGE_ID", bean.getImageId());
        intent.putExtra("KEY_REPORT_MID", bean.getMid());
        intent.putExtra("KEY_PHOTOS_ROOMID", bean.getRoomId());
        intent.putExtra("KEY_PHOTOS_FAMILYID", bean.getFamilyId());
        intent.putExtra("KEY_CAN_SELECT", bean.getCanSelect());
        intent.putExtra("KEY_NAME", bean.getName());
        intent.putExtra("KEY_MENUID", bean.getMenuId());
        bean.getActivity().startActivity(intent);
    }

    /**
     * Same string-counter rules as decrementFollowers, with the new count logged.
     */
    public static void decrementFollowing() {
        int count = Integer.parseInt(TextUtils.isEmpty(ApplicationBase.getUserInfo().getFollowing()) ? "0" : ApplicationBase.getUserInfo().getFollowing()) - 1;
        if (count < 0) {
            count = 0;
        }
        AppLogs.e("Dev", "delFollowing==" + count);
        ApplicationBase.getUserInfo().setFollowing(String.valueOf(count));
        sendFriendTabEvent();
    }

    /**
     * Never returns null: an unset value reads as empty text.
     */
    public static String getCachedValue() {
        return StringUtils.nullToEmpty(mCachedValue);
    }

    /**
     * 加载封面图
     *
     * @param context  图片所在界面
     * @param imageView
     */
    public static void loadCoverImage(Context context, ImageView imageView, String avatarImgType) {
        // Same rules as loadAvatarImage, with the list-style URL built by ResponseParser.
        if (!TextUtils.isEmpty(avatarImgType) && !"0".equals(avatarImgType)) {
            String url = new ResponseParser().buildNobilityListUrl(avatarImgType);
            if (!StringUtils.isEmpty(url)) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(url, imageView, displayImageOptions);
            } else {
                imageView.setImageBitmap(null);
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * The sender is the reported user. Content or image URL comes from fillReportParams, and room
     * and family ids are attached for every scene except private chat ("msg_chat").
     */
    public static void reportChatMessage(String reportScene, ChatMessage message, String familyId, Activity activity) {
        ReportParamsBean paramsBean = new ReportParamsBean(activity);
        paramsBean.setUserid(message.getFromUserid());
        fillReportParams(paramsBean, message);
        paramsBean.setReportScene(reportScene);
        if (!"msg_chat".equals(reportScene)) {
            paramsBean.setRoomId(message.getRoomID());
            paramsBean.setFamilyId(familyId);
        }

        startReportActivity(paramsBean);
    }

    /**
     * Same string-counter rules as decrementFollowers, applied to the friend count.
     */
    public static void decrementFriends() {
        int count = Integer.parseInt(TextUtils.isEmpty(ApplicationBase.getUserInfo().getFriend_num()) ? "0" : ApplicationBase.getUserInfo().getFriend_num()) - 1;
        int value = count < 0 ? 0 : count;
        ApplicationBase.getUserInfo().setFriend_num(String.valueOf(value));
        sendFriendTabEvent();
    }

    /**
     * Builds the same icon URL that loadAvatarImage displays, without touching a view; an empty or
     * "0" type, or no URL, gives empty text.
     */
    public static String getImageUrl(String avatarImgType) {
        if (!TextUtils.isEmpty(avatarImgType) && !"0".equals(avatarImgType)) {
            String url = new ResponseParser().buildNobilityIconUrl(avatarImgType);
            if (!StringUtils.isEmpty(url)) {
                return url;
            }
        }
        return "";
    }

    /**
     * Any non-empty type other than "0" turns the text red; otherwise normalColor is parsed, so it
     * must be a form Color.parseColor accepts, such as "#333333", or it throws.
     */
    public static void setTextColorByState(String normalColor, TextView textView, String imgType) {
        if (!TextUtils.isEmpty(imgType) && !"0".equals(imgType)) {
            textView.setTextColor(Color.RED);
        } else {
            textView.setTextColor(Color.parseColor(normalColor));
        }
    }

    /**
     * Same as reportChatMessage but with the reported user given explicitly instead of taken from
     * the message sender.
     */
    public static void reportWithUserId(String userId, String reportScene, ChatMessage message, String familyId, Activity activity) {
        ReportParamsBean paramsBean = new ReportParamsBean(activity);
        paramsBean.setUserid(userId);
        fillReportParams(paramsBean, message);
        paramsBean.setReportScene(reportScene);
        if (!"msg_chat".equals(reportScene)) {
            paramsBean.setRoomId(message.getRoomID());
            paramsBean.setFamilyId(familyId);
        }

        startReportActivity(paramsBean);
    }

    /**
     * Marks a conversation read only for a peer other than the logged-in user, and only when a DAO
     * is passed.
     */
    public static void markReadIfNotSelf(ChatMessageDao chatMessageDao, String userid) {
        if (null != chatMessageDao && !StringUtils.nullToEmpty(AppConfig.getInstance().getLoginUserId()).equals(userid)) {
            chatMessageDao.markRead(userid);
        }
    }

    /**
     * Passes the chat manager's current beauty model as KEY_TYPE; a null context does nothing.
     */
    public static void openBeautySetting(Context context) {
        if (null == context) {
            return;
        }
        Intent setting = new Intent(context, BeautySettingActivity.class);
        setting.putExtra("KEY_TYPE", RensaVioAVChatManager.getInstance().getBeautyModel());
        context.startActivity(setting);
    }

    /**
     * Same rules as loadAvatarImage, with the simple icon URL.
     */
    public static void loadIconImage(Context context, ImageView imageView, String imgType) {
        if (!TextUtils.isEmpty(imgType) && !"0".equals(imgType)) {
            String url = new ResponseParser().buildNobilitySimpleIconUrl(imgType);
            if (!StringUtils.isEmpty(url)) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(url, imageView, displayImageOptions);
            } else {
                imageView.setImageBitmap(null);
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.GONE);
        }
    }

    public static void showSetPopup(Activity thisActivity, SetPopupBean setPopupBean) {
        CustomObdarioDialog dialog = new CustomObdarioDialog(thisActivity);
        dialog.setTitle(setPopupBean.getTitle());
        dialog.setMessageWithService(setPopupBean.getDesc());
        dialog.setCancelable(true);
        List<PopupButton> popupButton = setPopupBean.getButton();
        PopupButton okButton = null;
        PopupButton cancelButton = null;
        if (ListUtils.isNotEmpty(popupButton)) {
            if (popupButton.size() > 1) {
                cancelButton = popupButton.get(0);
                okButton = popupButton.get(1);
            } else {
                cancelButton = popupButton.get(0);
            }
        }
        dialog.setButtonTexts(okButton == null ? null : okButton.getText(), cancelButton == null ? null : cancelButton.getText(), null);

        // okUrl holds the first button's tag and cancelUrl the second's, so the names are swapped
        // relative to the buttons each one serves.
        String okUrl = cancelButton == null ? null : cancelButton.getTag();
        String cancelUrl = okButton == null ? null : okButton.getTag();
        dialog.setButtons(DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogPick pick, CustomObdarioDialog source, Object path, Object callbackObject) {
                if (DialogPick.ok.equals(pick)) {
                    if (!StringUtils2.isBlank(cancelUrl)) {
                        if (null != thisActivity) {
                            ConfigSaver.handleUrl(cancelUrl, thisActivity);
                        }
                    }
                } else if (DialogPick.cancel.equals(pick)) {
                    if (!StringUtils2.isBlank(okUrl)) {
                        if (null != thisActivity) {
                            if ("webview://close".equals(okUrl)) {
                                dialog.dismiss();
                            } else {
                                ConfigSaver.handleUrl(okUrl, thisActivity);
                            }
                        }
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * The expiry preference is read as milliseconds, defaulting to 12 hours, 43,200,000 ms.
     * Example: a timestamp set five hours ago is still valid under the default.
     */
    public static boolean isBlogAccostValid(long lastTimestamp) {
        long expiredTime = PrefsUtils.getLong("blog_accost_expired", 12 * 60 * 60 * 1000L);
        return System.currentTimeMillis() - lastTimestamp < expiredTime;
    }

    /**
     * Only an Activity context shows the dialog; confirm opens the bind-phone screen with type 1
     * and back navigation allowed.
     */
    public static void showBindMobileDialog(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            CustomObdarioDialog dialog = new CustomObdarioDialog(activity);
            dialog.setTitle("您还未绑定手机号");
            dialog.setMessageWithService("绑定后才可以评论噢");
            dialog.setCancelable(true);
            dialog.setButtonTexts("去绑定", "取消", null);
            dialog.setButtons(DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                @Override
                public void EventActivated(DialogPick pick, CustomObdarioDialog source, Object path, Object callbackObject) {
                    if (DialogPick.ok.equals(pick)) {
                        Intent intent = new Intent(activity, BindMobileActivityNew.class);
                        intent.putExtra("KEY_BIND_MOBILE_TYPE", 1);
                        intent.putExtra("KEY_BIND_MOBILE_CAN_BACK", true);
                        activity.startActivity(intent);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Looks for an entry of type "blog" in the stored nav list, parsed with plain Gson; malformed
     * JSON throws JsonSyntaxException to the caller, and an empty preference gives false.
     */
    public static boolean hasBlogNav() {
        String configedNav = PrefsUtils.getString("nav", "");
        if (!TextUtils.isEmpty(configedNav)) {
            ArrayList<MeNavBean> listNavs = new Gson().fromJson(configedNav, new TypeToken<ArrayList<MeNavBean>>() {
            }.getType());
            if (ListUtils.isNotEmpty(listNavs)) {
                for (MeNavBean entity : listNavs) {
                    if ("blog".equals(entity.getType())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The context only resolves the string resource; the toast itself goes through ToastUtil2.
     */
    public static void toastResId(Context context, int resId) {
        ToastUtil2.showDefault(context.getString(resId));
    }

    /**
     * LocalDataStore.onLogout reads the user id before clearUserInfo blanks it, so the two must
     * stay in this order. Unlike logoutAndClear, no statistics flush and no logout broadcast
     * happen.
     */
    public static void logoutCleanup() {
        new InitConfAsyncTaskNew(null).executeTask(new String[0]);
        LocalDataStore.onLogout(ApplicationBase.getUserInfo().getUserid());
        UserSession.sendErrorContact("");
        clearUserInfo();
        NewChatActivity.cachedInstance = null;
        RecentMessageManager.getInstance().resetState();
        AppConfig.getInstance().setNewChatTopMessage(null);
        AvCallMessageHelper.getInstance().clearPending();
    }

    /**
     * Opens recharge with no source, so the list-style screen receives no comefrom extra.
     */
    public static void startRecharge(Activity activity) {
        startRechargeActivity(activity, "");
    }

    /**
     * Posts the friend-tab event with a null payload, but only when the after-config exists and
     * show_friend_tab_number is "1".
     */
    public static void sendFriendTabEvent() {
        if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getShow_friend_tab_number())) {
            EventSender.getInstance().sendEvent(new EventMessage<>("me_EVENT_CODE_016", null));
        }
    }

    /**
     * Shows text with the default toast; the context is not used.
     */
    public static void toast(Context context, String text) {
        ToastUtil2.showDefault(text);
    }

    /**
     * Parses the amount as a float and formats with "0.##", which drops trailing zeros and keeps
     * at most two decimals. Example: "12.50" gives "12.5", "3.00" gives "3", "7" gives "7". An
     * exception or a blank result returns the original text.
     */
    public static String formatDecimal(String money) {
        String result = null;
        try {
            float f = StringUtils.parseFloat(money);
            DecimalFormat decimalFormat = new DecimalFormat("0.##");
            result = decimalFormat.format(f);
        } catch (Exception e) {
            e.printStackTrace();
            return money;
        }
        if (StringUtils2.isBlank(result)) {
            return money;
        }
        return result;
    }

    /**
     * payment_style "1" opens the newer screen, "2" the list screen with comefrom added when from
     * is non-empty, and any other value the classic screen.
     */
    public static void startRechargeActivity(Activity activity, String from) {
        if (activity == null) {
            return;
        }
        if ("1".equals(ApplicationBase.getAfterBean().getPayment_style())) {
            activity.startActivity(new Intent(activity, RechargeCoinsActivityNew.class));
        } else if ("2".equals(ApplicationBase.getAfterBean().getPayment_style())) {
            Intent intent = new Intent(activity, RechargeCoinsListActivity.class);
            if (StringUtils2.isNotEmpty(from)) {
                intent.putExtra("comefrom", from);
            }
            activity.startActivity(intent);
        } else {
            activity.startActivity(new Intent(activity, RechargeCoinsActivity.class));
        }
    }

    /**
     * True when the stored chat room id is empty or exactly "1"; isCameraClosed returns the same
     * value.
     */
    public static boolean isVisibleToOthers() {
        String visibleValue = AppConfig.getInstance().getChatRoomId();
        return StringUtils.isEmpty(visibleValue) || "1".equals(visibleValue);
    }

    /**
     * The ready flag is set before the request so repeated calls do not start another one. Only
     * error code 103 clears it and allows a retry; success and every other failure leave it set. A
     * successful response with data is posted as an event.
     */
    public static void showFloatTips(String scene) {
        if (AdSessionState.getInstance().isReady()) {
            return;
        }
        AdSessionState.getInstance().setReady(true);
        new FloatTipsTask(new ResultCallback7<HBaseBean<FloatTipsBean>>() {

            @Override
            public void onSuccess(HBaseBean<FloatTipsBean> response) {
                if (response != null && response.getData() != null) {
                    EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0203", response.getData()));
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (error != null && error.getCode() == 103) {
                    AdSessionState.getInstance().setReady(false);
                }
            }

        }, scene).executeTask(new Void[0]);
    }

    /**
     * Three tiers: a random entry from the per-user cached list, used only if its dialog,
     * gift_info and msg_info are all present; otherwise a random one of five built-in entries
     * checked the same way; otherwise one fixed built-in entry. A JsonSyntaxException from any
     * parse returns the fixed entry.
     */
    public static AccostInfo getAccostGiftInfo() {
        try {
            String accostGift = ConfigCache.getInstance(
                    AppConfig.getInstance().getLoginUserId()).getParam("KEY_ACCOST_GIFT");
            AccostInfo accostData = null;
            if (!TextUtils.isEmpty(accostGift)) {
                accostData = parseRandomAccost(accostGift);
            }
            if (accostData != null && accostData.getDialog() != null && accostData.getGift_info() != null && accostData
                    .getMsg_info() != null) {
                return accostData;
            }
            AccostInfo defaultData = parseRandomAccost("["
                    + "{\"gift_info\":{\"id\":\"194\",\"type\":\"64\",\"image\":\"http:\\/\\/img1.cdn.example\\/static\\/product\\/201508\\/1439982914\u7206\u7c73\u82b1.png\",\"jifen\":\"0\",\"price\":\"1\",\"name\":\"\u7206\u7c73\u82b1\",\"multi\":\"0\",\"anim_type\":\"0\",\"new\":\"0\",\"desc\":\"(\u4eb2\u5bc6\u5ea6+{friendly}\u2103)\",\"user_list\":\"\",\"platform\":\"\",\"version_min\":\"\",\"version_max\":\"\",\"friendly\":\"0.1\",\"is_new\":\"0\",\"func\":\"0\",\"motion_accost\":\"1\"},\"dialog\":{\"title\":\"\u4e0d\u4ec5\u80fd\u770b\uff0c\u8fd8\u80fd\u5fc3\u52a8\",\"content\":\"\",\"gold\":\"0\"},\"msg_info\":{\"id\":\"15\",\"content\":\"\u4f60\u597d\"}},"
                    + "{\"gift_info\":{\"id\":\"200\",\"type\":\"64\",\"image\":\"http:\\/\\/img1.cdn.example\\/static\\/product\\/201508\\/1439983124\u82b1\u5343\u53e4\u7cd6\u5b9d.png\",\"jifen\":\"0\",\"price\":\"1\",\"name\":\"\u82b1\u5343\u9aa8\u7cd6\u5b9d\",\"multi\":\"0\",\"anim_type\":\"0\",\"new\":\"0\",\"desc\":\"(\u4eb2\u5bc6\u5ea6+{friendly}\u2103)\",\"user_list\":\"\",\"platform\":\"\",\"version_min\":\"\",\"version_max\":\"\",\"friendly\":\"0.1\",\"is_new\":\"0\",\"func\":\"0\",\"motion_accost\":\"1\"},\"dialog\":{\"title\":\"\u4e0d\u4ec5\u80fd\u770b\uff0c\u8fd8\u80fd\u5fc3\u52a8\",\"content\":\"\",\"gold\":\"0\"},\"msg_info\":{\"id\":\"15\",\"content\":\"\u4f60\u597d\"}},"
                    + "{\"gift_info\":{\"id\":\"1749\",\"type\":\"64\",\"image\":\"http:\\/\\/img1.cdn.example\\/static\\/product\\/201709\\/15054606484-4.png\",\"jifen\":\"0\",\"price\":\"1\",\"name\":\"\u597d\u7f8e\u54e6\",\"multi\":\"0\",\"anim_type\":\"0\",\"new\":\"0\",\"desc\":\"(\u4eb2\u5bc6\u5ea6+{friendly}\u2103)\",\"user_list\":\"\",\"platform\":\"\",\"version_min\":\"\",\"version_max\":\"\",\"friendly\":\"0.1\",\"is_new\":\"0\",\"func\":\"0\",\"motion_accost\":\"1\"},\"dialog\":{\"title\":\"\u4e0d\u4ec5\u80fd\u770b\uff0c\u8fd8\u80fd\u5fc3\u52a8\",\"content\":\"\",\"gold\":\"0\"},\"msg_info\":{\"id\":\"15\",\"content\":\"\u4f60\u597d\"}},"
                    + "{\"gift_info\":{\"id\":\"2291\",\"type\":\"64\",\"image\":\"http:\\/\\/img1.cdn.example\\/static\\/product\\/201805\\/1526525024gift_yzz.png\",\"jifen\":\"0\",\"price\":\"1\",\"name\":\"\u6930\u6c41\",\"multi\":\"0\",\"anim_type\":\"0\",\"new\":\"0\",\"desc\":\"(\u4eb2\u5bc6\u5ea6+{friendly}\u2103)\",\"user_list\":\"\",\"platform\":\"\",\"version_min\":\"\",\"version_max\":\"\",\"friendly\":\"0.1\",\"is_new\":\"0\",\"func\":\"0\",\"motion_accost\":\"1\"},\"dialog\":{\"title\":\"\u4e0d\u4ec5\u80fd\u770b\uff0c\u8fd8\u80fd\u5fc3\u52a8\",\"content\":\"\",\"gold\":\"0\"},\"msg_info\":{\"id\":\"15\",\"content\":\"\u4f60\u597d\"}},"
                    + "{\"gift_info\":{\"id\":\"2345\",\"type\":\"64\",\"image\":\"http:\\/\\/img1.cdn.example\\/static\\/product\\/201806\\/15284376753.27-1.png\",\"jifen\":\"0\",\"price\":\"1\",\"name\":\"\u771f\u7231\u73ab\u7470\",\"multi\":\"0\",\"anim_type\":\"0\",\"new\":\"0\",\"desc\":\"(\u4eb2\u5bc6\u5ea6+{friendly}\u2103)\",\"user_list\":\"\",\"platform\":\"\",\"version_min\":\"\",\"version_max\":\"\",\"friendly\":\"0.1\",\"is_new\":\"0\",\"func\":\"0\",\"motion_accost\":\"1\"},\"dialog\":{\"title\":\"\u4e0d\u4ec5\u80fd\u770b\uff0c\u8fd8\u80fd\u5fc3\u52a8\",\"content\":\"\",\"gold\":\"0\"},\"msg_info\":{\"id\":\"15\",\"content\":\"\u4f60\u597d\"}}"
                    + "]");
            if (defaultData != null && defaultData.getDialog() != null && defaultData.getGift_info() != null
                    && defaultData.getMsg_info() != null) {
                return defaultData;
            }
            return new Gson().fromJson("{\"gift_info\":{\"id\":\"194\",\"type\":\"64\",\"image\":\"http:\\/\\/img1.cdn.example\\/static\\/product\\/201508\\/1439982914\u7206\u7c73\u82b1.png\",\"jifen\":\"0\",\"price\":\"1\","
                    + "\"name\":\"\u7206\u7c73\u82b1\",\"multi\":\"0\",\"anim_type\":\"0\",\"new\":\"0\",\"desc\":\"(\u4eb2\u5bc6\u5ea6+{friendly}\u2103)\","
                    + "\"user_list\":\"\",\"platform\":\"\",\"version_min\":\"\",\"version_max\":\"\",\"friendly\":\"0.1\","
                    + "\"is_new\":\"0\",\"func\":\"0\",\"motion_accost\":\"1\"},\"dialog\":{\"title\":\"\u4e0d\u4ec5\u80fd\u770b\uff0c\u8fd8\u80fd\u5fc3\u52a8\","
                    + "\"content\":\"\",\"gold\":\"0\"},\"msg_info\":{\"id\":\"15\",\"content\":\"\u4f60\u597d\"}}", AccostInfo.class);
        } catch (JsonSyntaxException e) {
            return new Gson().fromJson("{\"gift_info\":{\"id\":\"194\",\"type\":\"64\",\"image\":\"http:\\/\\/img1.cdn.example\\/static\\/product\\/201508\\/1439982914\u7206\u7c73\u82b1.png\",\"jifen\":\"0\",\"price\":\"1\","
                    + "\"name\":\"\u7206\u7c73\u82b1\",\"multi\":\"0\",\"anim_type\":\"0\",\"new\":\"0\",\"desc\":\"(\u4eb2\u5bc6\u5ea6+{friendly}\u2103)\","
                    + "\"user_list\":\"\",\"platform\":\"\",\"version_min\":\"\",\"version_max\":\"\",\"friendly\":\"0.1\","
                    + "\"is_new\":\"0\",\"func\":\"0\",\"motion_accost\":\"1\"},\"dialog\":{\"title\":\"\u4e0d\u4ec5\u80fd\u770b\uff0c\u8fd8\u80fd\u5fc3\u52a8\","
                    + "\"content\":\"\",\"gold\":\"0\"},\"msg_info\":{\"id\":\"15\",\"content\":\"\u4f60\u597d\"}}", AccostInfo.class);
        }
    }

    /**
     * Builds a market: details URI for the package name, which is not encoded. With no app able to
     * handle it, startActivity throws ActivityNotFoundException, which is caught and printed so
     * the caller carries on.
     */
    public static void openMarket(Activity activity, String packageName) {
        if (activity == null || StringUtils.isEmpty(packageName)) {
            return;
        }
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the after-config, its short_video_conf and record_tab exactly "1"; anything missing
     * gives false.
     */
    public static boolean isRecordTabEnabled() {
        AfterBean afterBean = ApplicationBase.getAfterBean();
        if (afterBean == null) {
            return false;
        }
        AfterBean.ShortVideoConf shortVideoConf = afterBean.getShort_video_conf();
        if (shortVideoConf == null) {
            return false;
        }
        if (TextUtils.equals(shortVideoConf.getRecord_tab(), "1")) {
            return true;
        }
        return false;
    }

    /**
     * Posts the toast to the main looper, so it can be called from any thread; blank text shows
     * nothing and any Exception is printed.
     */
    public static void showToastAsync(final String toast) {
        if (StringUtils2.isBlank(toast)) {
            return;
        }
        try {
            if (StringUtils2.isNotEmpty(toast)) {
                try {
                    new Handler(Looper.getMainLooper()).post(() -> ToastUtil2.showCenter(toast));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * nextInt(size) returns 0 to size minus 1, so the chosen index is always in range and each
     * entry is equally likely; a null or empty list gives null. Malformed JSON throws
     * JsonSyntaxException, which getAccostGiftInfo catches.
     */
    public static AccostInfo parseRandomAccost(String accostData) {
        ArrayList<AccostInfo> accostList = new Gson().fromJson(accostData, new TypeToken<ArrayList<AccostInfo>>() {
        }.getType());
        if (ObjectUtils.isNotEmpty(accostList)) {
            Random random = new Random();
            int index = random.nextInt(accostList.size());
            if (index >= 0 && accostList.size() > index) {
                return accostList.get(index);
            }
        }
        return null;
    }

    /**
     * The following count rises whenever the id is non-empty, and the friend count also rises when
     * the status is "1". The status, with the current time, is stored and the follow event posted
     * only for a non-empty status.
     */
    public static void updateFollowState(String remoteUserId, String followStatus) {
        if (TextUtils.isEmpty(remoteUserId)) {
            return;
        }

        incrementFollowing();

        if ("1".equals(followStatus)) {
            incrementFriends();
        }
        if (!TextUtils.isEmpty(followStatus)) {
            new UserInfoDao().saveFollowStatus(remoteUserId, followStatus, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0076", remoteUserId));
        }
    }

    /**
     * Success is ignored; a failure with a non-empty message shows that message as a centred
     * toast.
     */
    public static void sendVerifyRequest(String userId, String content, String remark) {
        new VerifyRequestTask(new ResultCallback7<HBaseBean<BaseBean>>() {

            @Override
            public void onSuccess(HBaseBean<BaseBean> response) {
            }

            @Override
            public void onFailure(ApiError error) {
                if (error != null && StringUtils2.isNotEmpty(error.getMessage())) {
                    ToastUtil2.showCenter(error.getMessage());
                }
            }
        }, userId, content, remark).executeTask(new String[0]);
    }

    /**
     * Defaults to "1", so the prompt shows until the stored value becomes anything other than
     * exactly "1".
     */
    public static boolean shouldShowLocationApply() {
        String popupSetting = PreferenceHelper2.getInstance().getStringWithDefault("common_location_apply_popup", "1");
        return !StringUtils2.isBlank(popupSetting) && "1".equals(popupSetting);
    }

    /**
     * Forwards unchanged to styleTabView.
     */
    public static void styleTabItem(CustomTabItemView customTabItemView, boolean selected, RelativeLayout.LayoutParams layoutParams, TabLayout tabLayout, boolean isDgStyle) {
        styleTabView(customTabItemView, selected, layoutParams, tabLayout, isDgStyle);
    }

    /**
     * Seconds stored as a string; zero, negative or unparseable falls back to 30,000 ms.
     */
    public static int getBlogRefreshInterval() {
        int dynamicRefreshTime = StringUtils.parseInt(PrefsUtils.getString("blog_refresh_time", "0"));
        if (dynamicRefreshTime <= 0) {
            dynamicRefreshTime = 30 * 1000;
        } else {
            dynamicRefreshTime = dynamicRefreshTime * 1000;
        }
        return dynamicRefreshTime;
    }

    /**
     * Scales the logo with the nickname text by video width over 1400, so a 1400 px wide video
     * draws it at 1:1 and a 720 px one at about 0.514; with no readable width the scale is 0.7.
     * isLive "1" picks the live logo resource, any other value the empty one.
     */
    public static Bitmap createWatermarkBitmap(String filePath, String nickname, String isLive) {
        if (TextUtils.isEmpty(nickname)) {
            nickname = "";
        }

        int watermarkResId = "1".equals(isLive) ? com.makx.liv.R.drawable.ms_live_watermark : com.makx.liv.R.drawable.ms_live_watermark_empty;

        VideoInfoBean info = VideoUtils.getVideoInfo(filePath);
        Bitmap waterMark;
        if (info != null && info.getVideoWidth() > 0) {
            // 计算缩放比例：当前视频宽度 / 基准宽度(1400px)
            float scale = info.getVideoWidth() / 1400.0F;
            waterMark = BitmapUtils.addTextWatermark(BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), watermarkResId), !TextUtils.isEmpty(nickname) ? nickname : "", scale);
        } else {
            // 视频信息获取失败，使用默认缩放比例0.7
            waterMark = BitmapUtils.addTextWatermark(BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), watermarkResId), !TextUtils.isEmpty(nickname) ? nickname : "", 0.7f);
        }
        return waterMark;
    }

    /**
     * 释放播放器
     */
    public static void releasePlayer(IPlayer player) {
        // Stops playback, then clears every listener so none can fire after release, detaches the
        // surface by concrete player type, and releases last; any Exception is logged instead of
        // thrown, and a null player does nothing.
        if (player != null) {
            try {
                // 停止播放
                player.stop();
                // 释放回调
                player.setOnPreparedListener(null);
                player.setOnRenderingStartListener(null);
                player.setOnErrorListener(null);
                player.setOnLoadingStatusListener(null);
                player.setOnCompletionListener(null);
                if (player instanceof AliListPlayer) {
                    ((AliListPlayer) player).setSurface(null);
                } else if (player instanceof AliPlayer) {
                    ((AliPlayer) player).setSurface(null);
                }
                player.release();
            } catch (Exception e) {
                AppLog.logWithLevel(1, "资源释放", "PlayerUtils", "释放播放器异常: " + e.getMessage());
            }
        }
    }

    /**
     * True when more than getPositionInterval() has passed since the last upload and login info
     * exists; with no saved time the stored 0 makes the first check pass.
     */
    public static boolean needUploadLocation() {
        long lastUploadTime = PrefsUtils.getLong("lastUpLoadTime", 0L);

        return System.currentTimeMillis() - lastUploadTime > getPositionInterval() && ApplicationBase.getUserLoginInfo() != null;
    }

    /**
     * Forwards unchanged to styleTabItemFull.
     */
    public static void styleTabItemWithColor(TabLayout.Tab tab, CustomTabItemView customTabItemView, boolean selected,
                                             RelativeLayout.LayoutParams layoutParams, TabLayout tabLayout,
                                             int customColor) {
        styleTabItemFull(tab, customTabItemView, selected, layoutParams, tabLayout, customColor);
    }

    /**
     * Null when the message-list config has not been loaded.
     */
    public static ChatAudioInfoBean getChatAudioInfo() {
        MsgListCfg msgListCfg = ApplicationBase.getMsgListCfg();
        if (msgListCfg == null) return null;
        return msgListCfg.getChat_audio_info();
    }

    /**
     * Undoes a follow: the following count drops first. If the stored user has isfollowed "1", the
     * stored status becomes "3", the friend count drops and any friend row is deleted; otherwise
     * the status becomes "0". The follow event is posted either way.
     */
    public static void toggleFollow(String remoteUserId) {
        if (TextUtils.isEmpty(remoteUserId)) {
            return;
        }

        decrementFollowing();

        UserInfo userInfo = new UserInfoDao().getUserInfo(remoteUserId);
        if (userInfo != null && "1".equals(userInfo.getIsfollowed())) {
            new UserInfoDao().updateFollowStatus(remoteUserId, "3", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            decrementFriends();

            if (UserDbHelper.getInstance(ApplicationBase.getUserInfo()
                    .getUserid()).existsFriend(remoteUserId)) {
                UserDbHelper.getInstance(ApplicationBase.getUserInfo()
                        .getUserid()).deleteFriend(remoteUserId);
            }
        } else {
            new UserInfoDao().updateFollowStatus(remoteUserId, "0", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }

        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0076", remoteUserId));
    }

    /**
     * The interval is seconds from a string preference, defaulting to 60,000 ms when empty or
     * non-positive. The timestamp is written right after the task is queued, whatever the
     * request's outcome, so the next report waits a full interval.
     */
    public static void reportActiveTime() {
        String statusTime = PrefsUtils.getString("report_active_time_interval", "");
        long statusInterval;
        if (!StringUtils2.isNotEmpty(statusTime) || StringUtils.parseLong(statusTime) <= 0) {
            statusInterval = 60 * 1000L;
        } else {
            statusInterval = StringUtils.parseLong(statusTime) * 1000L;
        }

        long lastReportActiveTime = PrefsUtils.getLong("last_report_active_time", 0L);
        if (System.currentTimeMillis() - lastReportActiveTime > statusInterval) {
            new UploadInfoTask(null, "obdario://report_event?type=active").executeTask(new String[0]);
            PrefsUtils.putLong("last_report_active_time", System.currentTimeMillis());
        }
    }

    /**
     * The stored interval is seconds and defaults to "30", giving 30,000 ms; true once more time
     * than that has passed since the saved upload timestamp.
     */
    public static boolean needLoginUpload() {
        long lastUploadTimeStamp = PreferenceHelper2.getInstance()
                .getLong2("im_KEY_UPLOADTIME_TIMESTAMP");
        long interval = StringUtils.parseLong(PreferenceHelper2.getInstance()
                .getStringWithDefault("im_KEY_LAST_LOGIN_TIME", "30")) * 1000L;
        return System.currentTimeMillis() - lastUploadTimeStamp > interval;
    }

    /**
     * Returns its argument so a caller can store and use the value in one expression.
     */
    public static String setCachedValue(String t) {
        mCachedValue = t;
        return t;
    }

    /**
     * Returns the first configured audio style whose key equals value; an empty value, no config
     * or no match gives null.
     */
    public static ChatAudioStyleBean getChatAudioStyle(String value) {
        ChatAudioInfoBean infoBean = getChatAudioInfo();
        if (infoBean != null && !TextUtils.isEmpty(value) && infoBean.getChat_audio_list() != null && !infoBean.getChat_audio_list().isEmpty()) {

            for (ChatAudioStyleBean bean : infoBean.getChat_audio_list()) {
                if (TextUtils.equals(bean.getKey(), value)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Only ever shows the view: when the role's flag is off or the role is not one of the five
     * codes, its visibility is left untouched, so callers must hide it beforehand. The flag comes
     * from hasRoleIcon.
     */
    public static void showFamilyRoleIcon(SendBean sendBean, ImageView ivRole, String role) {
        if (ivRole == null || sendBean == null) {
            return;
        }
        boolean showIcon = hasRoleIcon(sendBean, role);

        if ("15".equals(role)) { // 族长
            if (showIcon) {
                ivRole.setVisibility(View.VISIBLE);
                ivRole.setBackgroundResource(com.makx.liv.R.drawable.ms_family_patriarch);
            }
        } else if ("10".equals(role)) { // 副族长
            if (showIcon) {
                ivRole.setVisibility(View.VISIBLE);
                ivRole.setBackgroundResource(com.makx.liv.R.drawable.ms_family_deputy);
            }
        } else if ("5".equals(role)) { // 长老
            if (showIcon) {
                ivRole.setVisibility(View.VISIBLE);
                ivRole.setBackgroundResource(com.makx.liv.R.drawable.ms_family_elders);
            }
        } else if ("0".equals(role)) {// 家族成员
            if (showIcon) {
                ivRole.setVisibility(View.VISIBLE);
                ivRole.setBackgroundResource(com.makx.liv.R.drawable.ms_family_member);
            }
        } else if ("-1".equals(role)) {// 游客
            if (showIcon) {
                ivRole.setVisibility(View.VISIBLE);
                ivRole.setBackgroundResource(com.makx.liv.R.drawable.chatroom_label_tourist);
            }
        }
    }


    /**
     * Any non-zero retract flag marks the message with state 23 and replaces its create time with
     * the time stored for that message id; the passed message is changed in place.
     */
    public static void updateRetractState(ChatMessage message) {
        if (getRetractFlag(message) != 0) {
            message.setState(23);
            message.setCreateTime(ChatMessageDao
                    .getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))
                    .getMessageTime(message.getMsgID()));
        }
    }


    /**
     * Fire-and-forget request with no callback; the result is not read here.
     */
    public static void requestRoomInfo(String roomId) {
        new BaseBeanTask(null, roomId).executeTask(new String[0]);
    }

    /**
     * Wraps the configured text in square brackets, so "X" gives "[X]"; empty config gives a fixed
     * bracketed default.
     */
    public static String getLikeMessageText() {
        return StringUtils2.isNotEmpty(ApplicationBase.getAfterBean().getMessage_list_receive_like()) ? "[" + ApplicationBase.getAfterBean().getMessage_list_receive_like() + "]" : "[对方向你搭讪]";
    }

    /**
     * Only a flag_top of exactly 1 counts; null gives false.
     */
    public static boolean isTopMessage(RecentMessage recentMessage) {
        if (recentMessage == null) {
            return false;
        }
        return recentMessage.getFlag_top() == 1;
    }

    /**
     * Hands the link to ConfigSaver.handleUrl; an empty link or null context does nothing.
     */
    public static void openLink(Context context, String link) {
        if (StringUtils.isEmpty(link) || context == null) {
            return;
        }
        ConfigSaver.handleUrl(link, context);
    }

    /**
     * Reads every saved search filter with its default; the result is false only when all of them
     * still equal their defaults. Example: an age range saved as "20|30" gives true. Gender, area
     * and avatar status defaults come from other settings, and the avatar status key has no user
     * id.
     */
    public static boolean isSearchFilterChanged() {
        String ageSelected = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(
                "key_search_age_selected_" + AppConfig.getInstance().getLoginUserId(), "18|80");
        String heightSelected = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(
                "key_search_height_selected_" + AppConfig.getInstance().getLoginUserId(), "150|200");
        String job = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(
                "nearby_KEY_JOB" + AppConfig.getInstance().getLoginUserId(), "不限");
        String constellationSelected = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(
                "nearby_KEY_CONSTELLATION" + AppConfig.getInstance().getLoginUserId(), "不限");
        String income = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(
                "key_search_income_selected_" + AppConfig.getInstance().getLoginUserId(), "不限");
        String education = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(
                "key_search_education_selected_" + AppConfig.getInstance().getLoginUserId(), "不限");
        String defaultGender = StringUtils.nullToEmpty(getSearchGender());
        String gender = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(
                "sex" + AppConfig.getInstance().getLoginUserId(), defaultGender);
        int default_avatarstatus = getDefaultAvatarStatus();
        int avatarstatus = SharePreferenceHelp.getInstance(ApplicationBase.instance).getIntValue(
                "avatarstatus", default_avatarstatus);
        String defaultArea = StringUtils.nullToEmpty(getSearchPosition());
        String area = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(
                "key_search_area_" + AppConfig.getInstance().getLoginUserId(), defaultArea);

        String hometown = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(
                "key_search_hometown_" + AppConfig.getInstance().getLoginUserId(), "");
        String schoolSelected = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(
                "key_search_university_selected_" + AppConfig.getInstance().getLoginUserId(), "不限");
        AppLog.debugTag("CommonUtils", "age==" + ageSelected + " cacheheight=="
                + heightSelected + " job==" + job + " constellation=="
                + constellationSelected + " income==" + income
                + " education==" + education + " gender==" + gender + " avatarstatus==" + avatarstatus + " area==" + area
        );

        AppLog.debugTag("CommonUtils", "default___age==" + ageSelected + " cacheheight=="
                + heightSelected + " job==" + job + " constellation=="
                + constellationSelected + " income==" + income
                + " education==" + education + " gender==" + gender + " avatarstatus==" + avatarstatus + " area==" + area
        );

        // The comparisons mirror the default values passed to each read above, so changing a
        // default in one place without the other would report every search as changed.
        if ("18|80".equals(ageSelected) && "150|200".equals(heightSelected) && "不限".equals(job)
                && "不限".equals(constellationSelected) && "不限".equals(income) && "不限".equals(education)
                && defaultGender.equals(gender) && default_avatarstatus == avatarstatus && defaultArea.equals(area)
                && "".equals(hometown) && "不限".equals(schoolSelected)) {
            return false;
        }
        return true;
    }

    /**
     * Stores the balance as text without validation; getGoldCoin and the float helpers read it
     * back.
     */
    public static void saveGoldCoin(String goldCoin) {
        PrefsUtils.putString("goldcoin", goldCoin);
        AppLog.errorTag("CommonUtils", "update gold coin : " + goldCoin);
    }

    /**
     * Empty reads as 0 and a non-numeric value throws NumberFormatException; there is no upper
     * clamp.
     */
    public static void incrementFollowers() {
        int count = Integer
                .parseInt(TextUtils.isEmpty(ApplicationBase.getUserInfo().getFollowers()) ? "0" : ApplicationBase.getUserInfo().getFollowers()) + 1;
        ApplicationBase.getUserInfo().setFollowers(String.valueOf(count));
        sendFriendTabEvent();
    }

    /**
     * Uses the configured option text when present and non-empty, else a fixed default label.
     */
    public static String getClearListText() {
        if (ApplicationBase.getMsgListCfg() != null && ApplicationBase.getMsgListCfg().getDelete_message_list_conf() != null
                && StringUtils2.isNotEmpty(ApplicationBase.getMsgListCfg().getDelete_message_list_conf().getOption_text())) {
            return ApplicationBase.getMsgListCfg().getDelete_message_list_conf().getOption_text();
        }
        return "清空消息列表";
    }

    /**
     * Hides the icon first, so missing or invalid config leaves it hidden. It becomes visible only
     * with a non-blank icon_url; the "card" page shows icon_card_url instead, which may be empty.
     * A tap opens icon_tag when it is non-blank.
     */
    public static void showRightIcon(final ImageView imgRightIcon, final Activity activity, String showPage) {
        if (null == imgRightIcon || activity == null) {
            return;
        }
        imgRightIcon.setVisibility(View.GONE);
        final String iconDsp = PreferenceHelper2.getInstance()
                .getStringWithDefault("common_key_living_room_right_icon_set", "");
        if (!StringUtils2.isNullOrBlank(iconDsp)) {
            final NearlistRightIconSetBean bean = new GsonParser().fromJson(iconDsp, NearlistRightIconSetBean.class);
            if (null != bean) {
                if (!StringUtils2.isNullOrBlank(bean.getIcon_url())) {
                    imgRightIcon.setVisibility(View.VISIBLE);
                    if ("card".equals(showPage)) {
                        ImageLoaderManager.getInstance()
                                .displayWithPlaceholder(activity, StringUtils2.nullToEmpty(bean.getIcon_card_url()),
                                        imgRightIcon, 0);
                    } else {
                        ImageLoaderManager.getInstance()
                                .displayWithPlaceholder(activity, StringUtils2.nullToEmpty(bean.getIcon_url()),
                                        imgRightIcon, 0);
                    }
                    imgRightIcon.setOnClickListener(v -> {
                        if (!StringUtils2.isNullOrBlank(bean.getIcon_tag())) {
                            ConfigSaver.handleUrl(bean.getIcon_tag(), activity);
                        }
                    });

                }
            }
        }
    }

    /**
     * Serializes the whole map and replaces the stored set; getMaskUserIds reads it back as a map
     * of Booleans.
     */
    public static void saveMaskUserIds(HashMap<String, Boolean> userMaskIds) {
        String json = new GsonParser().toJson(userMaskIds);

        UserCacheStore.getInstance().putString("KEY_MASK_USERIDS", StringUtils.nullToEmpty(json));
    }

    /**
     * The colour comes from a resource id; the scale is reset to 1 in both states, so the selected
     * flag changes nothing else here.
     */
    public static void setTabTextStyle(CustomTabItem customTabItem, int textColor, boolean isSelected) {
        customTabItem.getTv_title().setTextColor(ApplicationBase.instance.getResources().getColor(textColor));
        if (isSelected) {
            customTabItem.getTv_title().setScaleX(1.0f);
            customTabItem.getTv_title().setScaleY(1.0f);
        } else {
            customTabItem.getTv_title().setScaleX(1.0f);
            customTabItem.getTv_title().setScaleY(1.0f);
        }
    }

    /**
     * Empty reads as 0 and a non-numeric value throws NumberFormatException; the new value is
     * logged and the friend tab notified.
     */
    public static void incrementFollowing() {
        int count = Integer.parseInt(TextUtils.isEmpty(ApplicationBase.getUserInfo().getFollowing()) ? "0" : ApplicationBase.getUserInfo().getFollowing()) + 1;
        AppLogs.e("Dev", "addFollowing==" + count);
        ApplicationBase.getUserInfo().setFollowing(String.valueOf(count));
        sendFriendTabEvent();
    }

    /**
     * Chooses the girl hour for female users and the boy hour otherwise, or -1 without
     * clean_msg_conf. The message-list config itself must already be loaded.
     */
    public static int getBoyClearHour() {
        ClearMessageListBean settings = ApplicationBase.getMsgListCfg().getClean_msg_conf();
        if (settings != null) {
            return !isGirl() ? settings.getBoy_hour() : settings.getGirl_hour();
        }
        return -1;
    }

    /**
     * Runs at most once per calendar day: if the stored timestamp is today nothing happens.
     * Otherwise each saved user id is passed to addBlack with "0", then the timestamp is set to
     * now and the list emptied. With no timestamp stored (0) the first call runs.
     */
    public static void clearNoticeUsers() {
        boolean needClear = !DateTimeUtil.isToday(PreferenceHelper2.getInstance()
                .getLongWithDefault("common_key_notice_timestamp_" + AppConfig.getInstance().getLoginUserId(), 0L));
        if (!needClear) {
            return;
        }
        for (Map.Entry<String, String> everyNoticeUserIdMap : getNoticeUserIdMap().entrySet()) {
            final String remoteUserId = everyNoticeUserIdMap.getKey();
            if (StringUtils2.isBlank(remoteUserId)) {
                continue;
            }
            // addBlack stores the friend row's handle_notice value (UserDatabase.saveHandleNotice).
            UserDao.getInstance(AppConfig.getInstance().getLoginUserId()).addBlack(remoteUserId, "0");
        }
        PreferenceHelper2.getInstance().putLongSync("common_key_notice_timestamp_" + AppConfig.getInstance().getLoginUserId(), System.currentTimeMillis());
        PreferenceHelper2.getInstance().putStringSync("common_key_notice_userid_list_" + AppConfig.getInstance().getLoginUserId(), "");
    }

    /**
     * Writes a quality-100 JPEG named fileName plus ".jpg" into the saves folder, creating only
     * its last directory level if missing, then hands the path to ImageUtils.saveToAlbum. The
     * toast and the returned path come regardless of whether the write succeeded.
     */
    public static String saveJpgToAlbum(Context context, Bitmap bitmap, String fileName) {
        File appDir = new File(StorageManager.savesDir);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String file_name = fileName + ".jpg";
        File file = new File(appDir, file_name);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(file.getAbsolutePath())) {
            ImageUtils.saveToAlbum(ApplicationBase.instance, file.getAbsolutePath());
        }
        ToastUtil2.showDefault("已保存至相册");
        return file.getAbsolutePath();
    }

    /**
     * Selected titles are bold at 20 sp, or 19 sp with large fonts; unselected ones are normal at
     * 18 sp. Bottom gravity keeps both sizes on one bottom edge. A tag whose name is "short_video"
     * gets its own minimum width and sets the layout's temp width; other tabs use the 68 x 40 dp
     * template.
     */
    public static void styleTabView(CustomTabItemView customTabItemView, boolean isSelected, RelativeLayout.LayoutParams layoutParams, TabLayout tabLayout, boolean isDgStyle) {
        if (isSelected) {
            Object tag = customTabItemView.getTag();
            if (FontScaleManager.getInstance().isFontLarge()) {
                customTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            } else {
                customTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
            customTabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            customTabItemView.getTv_title().setIncludeFontPadding(false);
            AppLog.debugTag("CommonUtils", "选中 WIDTH:" + layoutParams.width + "," + "HEIGHT:" + layoutParams.height);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) customTabItemView.getTv_title().getLayoutParams();
            customTabItemView.getTv_title().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            if (tag instanceof RankingListType) {
                RankingListType rankingListType = (RankingListType) tag;
                if ("short_video".equals(rankingListType.getName())) {
                    // 如果为短视频tab，则单独计算
                    customTabItemView.setMinimumWidth(TabDimens.MIN_WIDTH_SHORT_VIDEO);
                    tabLayout.setTempWidth(TabDimens.SHORT_TAB_SELECTED_TO_UNSELECTED);
                } else {
                    customTabItemView.setMinimumWidth(layoutParams.width);
                }

                if (StringUtils2.isBlank(rankingListType.getSelectColor())) {
                    customTabItemView.getTv_title().setTextColor(ApplicationBase
                            .instance.getResources().getColor(com.makx.liv.R.color.common_c_1a1a1a));
                } else {
                    // A parse result of 0 falls back to the default dark colour, so a configured
                    // fully transparent black cannot be used.
                    int selectColor = StringUtils.parseColor(rankingListType.getSelectColor());
                    if (selectColor != 0) {
                        customTabItemView.getTv_title().setTextColor(selectColor);
                    } else {
                        customTabItemView.getTv_title().setTextColor(ApplicationBase
                                .instance.getResources().getColor(com.makx.liv.R.color.common_c_1a1a1a));
                    }
                }
            } else {
                customTabItemView.getTv_title().setTextColor(ApplicationBase
                        .instance.getResources().getColor(com.makx.liv.R.color.common_c_1a1a1a));
                customTabItemView.setMinimumWidth(layoutParams.width);
            }
            customTabItemView.setMinimumHeight(layoutParams.height);
            customTabItemView.getTv_title().setLayoutParams(layoutParams1);
        } else {
            customTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            customTabItemView.getTv_title().setIncludeFontPadding(false);
            customTabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            AppLog.debugTag("CommonUtils", "未选中 WIDTH:" + layoutParams.width + "," + "HEIGHT:" + layoutParams.height);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) customTabItemView.getTv_title().getLayoutParams();
            customTabItemView.getTv_title().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            Object tag = customTabItemView.getTag();
            if (tag instanceof RankingListType) {
                RankingListType rankingListType = (RankingListType) tag;
                if ("short_video".equals(rankingListType.getName())) {
                    // 如果为短视频tab，则单独计算
                    customTabItemView.setMinimumWidth(TabDimens.MIN_WIDTH_SHORT_VIDEO);
                    tabLayout.setTempWidth(TabDimens.SHORT_TAB_UNSELECTED_TO_SELECTED);
                } else {
                    customTabItemView.setMinimumWidth(layoutParams.width);
                }
                if (StringUtils2.isBlank(rankingListType.getUnselectColor())) {
                    customTabItemView.getTv_title().setTextColor(ApplicationBase
                            .instance.getResources().getColor(com.makx.liv.R.color.common_c_969ba7));
                } else {
                    // The same zero rule applies to the unselected colour, with the default grey
                    // as fallback.
                    int unselectedColor = StringUtils.parseColor(rankingListType.getUnselectColor());
                    if (unselectedColor != 0) {
                        customTabItemView.getTv_title().setTextColor(unselectedColor);
                    } else {
                        customTabItemView.getTv_title().setTextColor(ApplicationBase
                                .instance.getResources().getColor(com.makx.liv.R.color.common_c_969ba7));
                    }
                }
            } else {
                customTabItemView.getTv_title().setTextColor(ApplicationBase
                        .instance.getResources().getColor(com.makx.liv.R.color.common_c_969ba7));
                customTabItemView.setMinimumWidth(layoutParams.width);
            }
            customTabItemView.setMinimumHeight(layoutParams.height);
            customTabItemView.getTv_title().setLayoutParams(layoutParams1);
        }
    }

    /**
     * Empty reads as 0 and a non-numeric value throws NumberFormatException; there is no upper
     * clamp.
     */
    public static void incrementFriends() {
        int count = Integer.parseInt(TextUtils.isEmpty(ApplicationBase.getUserInfo().getFriend_num()) ? "0" : ApplicationBase.getUserInfo().getFriend_num()) + 1;
        ApplicationBase.getUserInfo().setFriend_num(String.valueOf(count));
        sendFriendTabEvent();
    }

    /**
     * Returns clean_msg_conf's clear_max_intimacy, or -1 without that conf; getClearIntimacy reads
     * the same field but falls back to 0.
     */
    public static double getGoldCoinDouble() {
        ClearMessageListBean settings = ApplicationBase.getMsgListCfg().getClean_msg_conf();
        if (settings != null) {
            return settings.getClear_max_intimacy();
        }
        return -1;
    }

    /**
     * Same steps as showRightIcon but with the nearby-list config key, and a tap on a
     * NearByActivityNew host also calls setFloatImage after opening the tag.
     */
    public static void showNearlistRightIcon(ImageView imgRightIcon, Activity a, String showPage) {
        if (null == imgRightIcon || a == null) {
            return;
        }
        imgRightIcon.setVisibility(View.GONE);
        String iconDsp = PreferenceHelper2.getInstance()
                .getStringWithDefault("common_key_nearlist_right_icon_set", "");
        if (!StringUtils2.isNullOrBlank(iconDsp)) {
            NearlistRightIconSetBean bean = new GsonParser().fromJson(iconDsp, NearlistRightIconSetBean.class);
            if (null != bean) {
                if (!StringUtils2.isNullOrBlank(bean.getIcon_url())) {
                    imgRightIcon.setVisibility(View.VISIBLE);
                    if ("card".equals(showPage)) {
                        ImageLoaderManager.getInstance()
                                .displayWithPlaceholder(a, StringUtils2.nullToEmpty(bean.getIcon_card_url()),
                                        imgRightIcon, 0);
                    } else {
                        ImageLoaderManager.getInstance()
                                .displayWithPlaceholder(a, StringUtils2.nullToEmpty(bean.getIcon_url()), imgRightIcon,
                                        0);
                    }
                    imgRightIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!StringUtils2.isNullOrBlank(bean.getIcon_tag())) {
                                ConfigSaver.handleUrl(bean.getIcon_tag(), a);
                                if (a instanceof NearByActivityNew) {
                                    ((NearByActivityNew) a).setFloatImage(8, null);
                                }
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * Same flow as saveJpgToAlbum but compressed as PNG; the toast appears only when desc is
     * non-empty, and the file name gets the same suffix.
     */
    public static String savePngToAlbum(Context context, Bitmap bitmap, String fileName, String desc) {
        File appDir = new File(StorageManager.savesDir);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String file_name = fileName + ".jpg";
        File file = new File(appDir, file_name);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(file.getAbsolutePath())) {
            ImageUtils.saveToAlbum(ApplicationBase.instance, file.getAbsolutePath());
        }

        if (StringUtils2.isNotEmpty(desc)) {
            ToastUtil2.showDefault(desc);
        }
        return file.getAbsolutePath();
    }

    /**
     * Differs from styleTabView in three ways: a selected "video_room" tab also gets the narrow
     * width, titles of two characters or fewer add horizontal padding to the tab view, and when
     * the tag has an unselect colour, a non-zero customColor overrides it.
     */
    public static void styleTabItemFull(TabLayout.Tab tab, CustomTabItemView customTabItemView, boolean isSelected, RelativeLayout.LayoutParams layoutParams, TabLayout tabLayout, int customColor) {
        if (isSelected) {
            Object tag = customTabItemView.getTag();
            if (FontScaleManager.getInstance().isFontLarge()) {
                customTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            } else {
                customTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
            customTabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            customTabItemView.getTv_title().setIncludeFontPadding(false);
            AppLog.debugTag("CommonUtils", "选中 WIDTH:" + layoutParams.width + "," + "HEIGHT:" + layoutParams.height);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) customTabItemView.getTv_title().getLayoutParams();
            customTabItemView.getTv_title().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            if (tag instanceof RankingListType) {
                RankingListType rankingListType = (RankingListType) tag;
                if ("short_video".equals(rankingListType.getName()) || "video_room".equals(rankingListType.getName())) {
                    // 如果为短视频tab，则单独计算
                    customTabItemView.setMinimumWidth(TabDimens.MIN_WIDTH_SHORT_VIDEO);
                    tabLayout.setTempWidth(TabDimens.SHORT_TAB_SELECTED_TO_UNSELECTED);
                } else {
                    // 标题不超过2个字符时单独调整
                    if (StringUtils2.nullToEmpty(rankingListType.getTitle()).length() <= 2) {
                        // tab can be null when called without a Tab, and then no padding is
                        // changed.
                        if (tab != null) {
                            tab.view.setPadding(TabDimens.SHORT_TITLE_OFFSET, tab.view.getPaddingTop(), TabDimens.SHORT_TITLE_OFFSET, tab.view.getPaddingBottom());
                        }
                    }

                    customTabItemView.setMinimumWidth(layoutParams.width);
                }

                if (StringUtils2.isBlank(rankingListType.getSelectColor())) {
                    customTabItemView.getTv_title().setTextColor(ApplicationBase
                            .instance.getResources().getColor(com.makx.liv.R.color.common_c_1a1a1a));
                } else {
                    int selectColor = StringUtils.parseColor(rankingListType.getSelectColor());
                    if (selectColor != 0) {
                        customTabItemView.getTv_title().setTextColor(selectColor);
                    } else {
                        customTabItemView.getTv_title().setTextColor(ApplicationBase
                                .instance.getResources().getColor(com.makx.liv.R.color.common_c_1a1a1a));
                    }
                }
            } else {
                customTabItemView.getTv_title().setTextColor(ApplicationBase
                        .instance.getResources().getColor(com.makx.liv.R.color.common_c_1a1a1a));
                customTabItemView.setMinimumWidth(layoutParams.width);
            }
            customTabItemView.setMinimumHeight(layoutParams.height);
            customTabItemView.getTv_title().setLayoutParams(layoutParams1);
        } else {
            customTabItemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            customTabItemView.getTv_title().setIncludeFontPadding(false);
            customTabItemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            AppLog.debugTag("CommonUtils", "未选中 WIDTH:" + layoutParams.width + "," + "HEIGHT:" + layoutParams.height);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) customTabItemView.getTv_title().getLayoutParams();
            customTabItemView.getTv_title().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            Object tag = customTabItemView.getTag();
            if (tag instanceof RankingListType) {
                RankingListType rankingListType = (RankingListType) tag;
                if ("short_video".equals(rankingListType.getName())) {
                    // 如果为短视频tab，则单独计算
                    customTabItemView.setMinimumWidth(TabDimens.MIN_WIDTH_SHORT_VIDEO);
                    tabLayout.setTempWidth(TabDimens.SHORT_TAB_UNSELECTED_TO_SELECTED);
                } else {
                    // 标题不超过2个字符时单独调整
                    if (StringUtils2.nullToEmpty(rankingListType.getTitle()).length() <= 2) {
                        if (tab != null) {
                            tab.view.setPadding(TabDimens.SHORT_TITLE_OFFSET, tab.view.getPaddingTop(), TabDimens.SHORT_TITLE_OFFSET, tab.view.getPaddingBottom());
                        }
                    }
                    customTabItemView.setMinimumWidth(layoutParams.width);
                }
                if (StringUtils2.isBlank(rankingListType.getUnselectColor())) {
                    customTabItemView.getTv_title().setTextColor(ApplicationBase
                            .instance.getResources().getColor(com.makx.liv.R.color.common_c_969ba7));
                } else {
                    // customColor applies only when the tag has its own unselect colour; with a
                    // blank one the default grey wins.
                    if (customColor != 0) {
                        customTabItemView.getTv_title().setTextColor(customColor);
                    } else {
                        int unselectedColor = StringUtils.parseColor(rankingListType.getUnselectColor());
                        if (unselectedColor != 0) {
                            customTabItemView.getTv_title().setTextColor(unselectedColor);
                        } else {
                            customTabItemView.getTv_title().setTextColor(ApplicationBase
                                    .instance.getResources().getColor(com.makx.liv.R.color.common_c_969ba7));
                        }
                    }
                }
            } else {
                customTabItemView.getTv_title().setTextColor(ApplicationBase
                        .instance.getResources().getColor(com.makx.liv.R.color.common_c_969ba7));
                customTabItemView.setMinimumWidth(layoutParams.width);
            }
            customTabItemView.setMinimumHeight(layoutParams.height);
            customTabItemView.getTv_title().setLayoutParams(layoutParams1);
        }
    }

    /**
     * The watermark carries the invite code, and its logo follows the watermark flag. The output
     * path, a millisecond timestamp under the camera folder, is handed to the callback before
     * cutting begins, so the finish listener can find the file. The full length is cut, with the
     * duration scaled by 1000.
     */
    public static void cutVideoWithWatermark(String filePath, WatermarkAsyncTask.WatermarkBean watermark, CallbackStub callback) throws IOException {
        AppLogs.e("Dev", "filepath==" + filePath);
        VideoEditor mVideoEditor = new VideoEditor();
        mVideoEditor.setInputPath(filePath);
        VideoInfo.Builder builder = new VideoInfo.Builder();
        builder.setWatermarkBitmap(createWatermarkBitmap(filePath, watermark.getInvite_code(), watermark.getWatermark()));
        mVideoEditor.setWatermark(builder);
        String savePath = StorageManager.cameraDir + "/" + System.currentTimeMillis() + ".mp4";
        mVideoEditor.setOutputPath(savePath);
        callback.setValue(savePath);
        mVideoEditor.setOnVideoCutFinishListener(callback);
        boolean isUseClipVideoEnv = "1".equals(ApplicationBase.getAfterBean().getUse_clip_video());
        mVideoEditor.cut(0L, VideoUtils.getVideoDuration(filePath) * 1000L, isUseClipVideoEnv);
    }

    /**
     * Same gender choice as getBoyClearHour, using the ago-clean hours; -1 without clean_msg_conf.
     */
    public static int getAgoClearHour() {
        ClearMessageListBean settings = ApplicationBase.getMsgListCfg().getClean_msg_conf();
        if (settings != null) {
            return !isGirl() ? settings.getBoy_ago_clean_hour() : settings.getGirl_ago_clean_hour();
        }
        return -1;
    }

    /** Conversations at or above this intimacy are kept by the expiry clean-up (clean_msg_conf). */
    public static double getClearIntimacy() {
        ClearMessageListBean settings = ApplicationBase.getMsgListCfg().getClean_msg_conf();
        // Falls back to 0 here, while getGoldCoinDouble returns -1 for the same missing conf.
        return settings != null ? settings.getClear_max_intimacy() : 0;
    }

    /** Two-string form of the profile report (RecentMsgFragment's float close): requestUploadV2Default. */
    public static void requestUpload(String first, String second) {
        // No callback is passed on, so the report's result is dropped.
        requestUploadV2Default(first, second);
    }

    /**
     * Reads the same config key as showNearlistRightIcon; both views are hidden first and shown
     * together with the same rank_bg_url when it is non-blank.
     */
    public static void showRankBackground(ImageView imgBg1, ImageView imgBg2, Activity a) {
        if (null == imgBg1 || imgBg2 == null || a == null) {
            return;
        }
        imgBg1.setVisibility(View.GONE);
        imgBg2.setVisibility(View.GONE);
        String iconDsp = PreferenceHelper2.getInstance()
                .getStringWithDefault("common_key_nearlist_right_icon_set", "");
        if (!StringUtils2.isNullOrBlank(iconDsp)) {
            NearlistRightIconSetBean bean = new GsonParser().fromJson(iconDsp, NearlistRightIconSetBean.class);
            if (null != bean) {
                if (!StringUtils2.isNullOrBlank(bean.getRank_bg_url())) {
                    imgBg1.setVisibility(View.VISIBLE);
                    imgBg2.setVisibility(View.VISIBLE);
                    ImageLoaderManager.getInstance()
                            .displayWithPlaceholder(a, StringUtils2.nullToEmpty(bean.getRank_bg_url()), imgBg1, 0);
                    ImageLoaderManager.getInstance()
                            .displayWithPlaceholder(a, StringUtils2.nullToEmpty(bean.getRank_bg_url()), imgBg2, 0);
                }
            }
        }
    }

    /**
     * Skips a null bean, a blank value and a value equal to the one already saved, so repeated
     * calls do not queue redundant asynchronous writes.
     */
    public static void saveAutoMatch(VideoMatchBean bean) {
        if (bean == null) return;

        String auto = bean.getMatch_auto();
        if (StringUtils2.isBlank(auto)) {
            return;
        }

        final String saved = PreferenceHelper2.getInstance().getString4(AppConfig.getInstance().getLoginUserId() + "auto");
        if (TextUtils.equals(saved, auto)) {
            return;
        }
        PreferenceHelper2.getInstance().putStringAsync(AppConfig.getInstance().getLoginUserId() + "auto", auto);

    }

    /**
     * Success hands the bean to callback, which must be non-null; failures never reach it. Only
     * error 1001 with a non-empty body opens the dialog activity, started from the application
     * context and so with FLAG_ACTIVITY_NEW_TASK.
     */
    public static void loadAccostInfo(String gainid, String from, ValueCallback callback) {
        new AccostTask(new ResultCallback7<AccostInfoBean>() {
            @Override
            public void onSuccess(AccostInfoBean accostData) {
                callback.accept(accostData);
            }

            @Override
            public void onFailure(ApiError ts) {
                if (ts.getData() instanceof AccostInfoBean) {
                    AccostInfoBean accostData = (AccostInfoBean) ts.getData();
                    if (ts.getCode() == 1001) {

                        if (null != accostData && null != accostData.getBody() && StringUtils2.isNotEmpty(accostData.getBody())) {

                            Intent intent = new Intent(ApplicationBase.instance, CommonDialogActivity.class);
                            intent.putExtra("KEY_COMMONDIALOG_INDEXFROM", 1);
                            intent.putExtra("KEY_COMMONDIALOG_RESBODY", accostData.getBody());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ApplicationBase.instance.startActivity(intent);
                        }
                    }
                }
            }
        }, gainid, "", "", from, null).executeTask(new String[0]);

    }

    public static void setStatusBarLight(Window window, boolean useLightStatusBar) {
        // A missing window or decor view leaves the bar unchanged.
        if (window == null || window.getDecorView() == null) {
            return;
        }

        // 使用 WindowCompat 和 WindowInsetsControllerCompat 进行兼容处理
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        if (controller != null) {
            // 设置浅色状态栏（true - 浅色状态栏，字体黑色；false - 深色状态栏，字体白色）
            controller.setAppearanceLightStatusBars(useLightStatusBar);
        }
    }

    /**
     * Local time in the device's default zone, with a new formatter per call.
     */
    public static String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date());
    }

    /**
     * Decides whether the feed should start or stop its single video as the list scrolls. It
     * collects the rows in the visible window, sorts them by position, and looks at the first one
     * whose top is on screen, or at the row after one that has scrolled partly above the top.
     * notifyDataSetChanged starts playback and resetPlayback stops it.
     */
    public static void checkVideoAutoPlay(ListView mListView, BlogMyListAdapter adapter, List<BlogEntity> blogList) {
        if (!isVideoAutoPlayAllowed()) return;

        // With no tracked row views there is nothing to play, so any playback is stopped.
        if (adapter.getViewPositions().size() <= 0) {
            adapter.resetPlayback();
            return;
        }
        // 存储动态信息
        List<DynamciBean> list = new ArrayList<>();
        for (Map.Entry<View, Integer> entry : adapter.getViewPositions().entrySet()) {
            Integer position = entry.getValue();
            // 只处理当前屏幕内的view
            if (position >= adapter.getMode() && position <= adapter.getMode() + adapter.getSelectedIndex() - 1 && blogList != null && blogList.size() > position) {
                BlogEntity bean = blogList.get(position);
                if (bean != null && entry.getKey() != null) {
                    int[] l = new int[2];
                    entry.getKey().getLocationOnScreen(l);
                    // The row's screen top, minus a 50 dp bar and the status bar height, gives its
                    // offset from the list's top edge; a negative value means the row has scrolled
                    // partly out above.
                    int y = l[1] - DeviceUtils2.dpToPx(ApplicationBase.instance, 50.0F) - DeviceUtils2.getStatusBarHeight();
                    AppLog.debugTag("CommonUtils", "Y===" + y + " mListView.getHeight()" +
                            "==" + mListView.getHeight() + " position===" + position);

                    DynamciBean mDynamciBean = new DynamciBean();
                    mDynamciBean.setY(y);

                    mDynamciBean.setVideoUrl(bean.getVideo_url());
                    mDynamciBean.setPosition(position);
                    // A child inside this FrameLayout is read below as the sign that a player is
                    // attached to the row.
                    mDynamciBean.setView((FrameLayout) entry.getKey());
                    list.add(mDynamciBean);
                }
            }
        }
        // 重新按ListView顺序排序
        Collections.sort(list, new Comparator<DynamciBean>() {
            @Override
            public int compare(DynamciBean o1, DynamciBean o2) {
                return o1.getPosition().compareTo(o2.getPosition());
            }
        });
        // Walks rows top to bottom; a row partly above the top hands the decision to the row after
        // it, and the first fully started row decides and ends the loop.
        int m = 0;
        while (m < list.size()) { // 判断列表中的动态是否在可视界面内
            DynamciBean dynamciBean = list.get(m);
            AppLogs.e("CommonUtils", "dynamciBean.getY==" + dynamciBean.getY());
            if (dynamciBean.getY() < 0) {
                m++;
                if (list.size() > m) {
                    DynamciBean nextBean = list.get(m);
                    AppLogs.e("CommonUtils", "dynamciBean.getY==222 " + nextBean.getY() + "  mListView.getHeight==" + mListView.getHeight());
                    if (nextBean.getY() <= 0) {
                        if (nextBean.getY() < 0) {
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    // A row counts as shown while its top is above the list height minus a third
                    // of its own height. Example: list 1600 px, row 600 px gives 1400, so a row at
                    // 300 starts playing if it has no player yet.
                    int bottomHeight = mListView.getHeight() - nextBean.getView().getHeight() / 3;
                    if (nextBean.getY() < bottomHeight && nextBean.getView().getChildCount() <= 0) {
                        adapter.notifyDataSetChanged(); // 播放当前View
                        return;
                    }
                    if (nextBean.getY() >= bottomHeight && nextBean.getView().getChildCount() > 0) {
                        adapter.resetPlayback();
                        if (Math.abs(dynamciBean.getY()) < dynamciBean.getView().getHeight() * 2 / 3
                                && dynamciBean.getView().getChildCount() <= 0 && !TextUtils.isEmpty(dynamciBean.getVideoUrl())) {
                            adapter.resetPlayback();
                        }
                        return;
                    }
                } else {
                    // With no row below, the partly hidden row keeps playing while less than its
                    // full height is hidden and stops once more than its full height is hidden.
                    if (Math.abs(dynamciBean.getY()) < dynamciBean.getView().getHeight() && dynamciBean.getView().getChildCount() <= 0) {// 如果即将滑出屏幕的动态可见区域的高度小于整个高度则也播放，不小于时关闭播放
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    if (Math.abs(dynamciBean.getY()) > dynamciBean.getView().getHeight() && dynamciBean.getView().getChildCount() > 0) {
                        adapter.resetPlayback();
                        return;
                    }
                }
                AppLogs.e("CommonUtils", "dynamciBean===" + dynamciBean.getPosition() + "  y===" + dynamciBean.getY() + " height====" + mListView.getHeight());
                continue;
            }
            // Same threshold for the first row whose top is on screen: above it with no player
            // starts playback, below it with a player stops it; either way this row ends the walk.
            int bottomHeight = mListView.getHeight() - dynamciBean.getView().getHeight() / 3;
            if (dynamciBean.getY() < bottomHeight && dynamciBean.getView().getChildCount() <= 0) {
                adapter.notifyDataSetChanged(); // 播放当前View
            } else if (dynamciBean.getY() >= bottomHeight && dynamciBean.getView().getChildCount() > 0) {
                adapter.resetPlayback();
            }
            break;
        }
    }

    /**
     * Builds the guide message for a blog's author: type "1" is the praise variant and anything
     * else the comment variant. The blog type is "2" for a video blog and "1" otherwise, and the
     * first picture's thumbnail is attached. The after-config's blog_guide_message_conf must be
     * non-null, as showBlogGuideMessage checks before calling.
     */
    public static void sendBlogGuideMessage(BlogEntity entity, String type) {
        if (entity == null) {
            return;
        }

        if (!StringUtils2.isBlank(entity.getUserid())) {
            // Ensures a user row exists for the author before the recent-message entry that refers
            // to them is written.
            new UserInfoDao().ensureUser(entity.getUserid());
        }

        UserExt bean = new UserExt();
        bean.setType("1");
        UserExt.Blog blog = new UserExt.Blog();
        blog.setBlogId(StringUtils2.nullToEmpty(entity.getId()));
        if (ObjectUtils.isNotEmpty(entity.getPictures())) {
            BlogImageEntity image = entity.getPictures().get(0);
            if (image != null) {
                blog.setImg(StringUtils2.nullToEmpty(image.getThumb()));
            }
        }
        blog.setBlogType(StringUtils.isNotEmpty(entity.getVideo_url()) ? "2" : "1");
        if ("1".equals(type)) {
            blog.setActionType("1");
        } else {
            blog.setActionType("2");
        }

        AfterBean.BlogGuideMessageConf.BlogGuideMessageContentBean blogGuideMessageContentBean = null;
        if (ApplicationBase.getAfterBean().getBlog_guide_message_conf().getBlog_guide_message_content() != null) {
            blogGuideMessageContentBean = ApplicationBase.getAfterBean().getBlog_guide_message_conf().getBlog_guide_message_content();
            if ("1".equals(type)) {
                blog.setContent(blogGuideMessageContentBean.getPraise());
            } else {
                blog.setContent(blogGuideMessageContentBean.getComments());
            }
        }
        bean.setBlog(blog);

        String msgContent = "";
        if ("1".equals(type)) {
            // Configured body text is used when the content bean exists, even if that text is
            // empty; only a missing bean falls back to the builder's default content.
            if (blogGuideMessageContentBean != null) {
                msgContent = StringUtils2.nullToEmpty(blogGuideMessageContentBean.getPraise_body());
            } else {
                msgContent = GuideMessageBuilder.DEFAULT_CONTENT;
            }
        } else {
            if (blogGuideMessageContentBean != null) {
                msgContent = StringUtils2.nullToEmpty(blogGuideMessageContentBean.getComments_body());
            } else {
                msgContent = GuideMessageBuilder.DEFAULT_CONTENT;
            }
        }

        RecentMessageUtils.updateRecentMessage(GuideMessageBuilder.build(StringUtils2.nullToEmpty(entity.getNickname()), msgContent,
                StringUtils2.nullToEmpty(entity.getUserid()), bean));
    }

    /**
     * Starts a raw thread only to queue the accost task, which has no callback, so the result is
     * not observed.
     */
    public static void asyncAccostRequest(String gainId, String blogId,
                                          String source, String moduleId,
                                          final AccostMessage msgBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new AccostTask(null, gainId, blogId, source, msgBean, moduleId).executeTask(new String[0]);
            }
        }).start();
    }

    /**
     * Splits into consecutive groups of count. Example: [a, b, c, d, e] with 2 gives [[a, b], [c,
     * d], [e]]. An empty input gives one empty group, since the last group is always added.
     */
    public static List<List<String>> partitionList(List<String> users, int count) {
        List<String> curTags;
        List<List<String>> partitionList = new ArrayList<>();
        curTags = new ArrayList<>();
        for (String u : users) {
            if (curTags.size() == count) {
                partitionList.add(curTags);
                curTags = new ArrayList<>();
            }
            curTags.add(u);
        }
        partitionList.add(curTags);
        return partitionList;
    }

    /**
     * Joins province and city with "|"; a null field appears as the text "null" through string
     * concatenation, and with nothing saved or a null parse the result is empty.
     */
    public static String getSearchPosition() {
        String area = "";
        String json = PreferenceHelper2.getInstance().getStringWithDefault("common_key_search_position", "");
        if (!StringUtils.isEmpty(json)) {
            SearchPositionBean positionBean = new GsonParser().fromJson(json, SearchPositionBean.class);
            if (positionBean != null) {
                area = positionBean.getProvince() + "|" + positionBean.getCity();
            }
        }
        return area;
    }

    /**
     * Scales the logo by source width over 1400, as createWatermarkBitmap does, then overlays it
     * with offsets of 30 times the scale and of the width minus the logo width minus 20 times the
     * scale. Example: a 1400 px image gives scale 1, offsets 30 and 1380 minus the logo width.
     */
    public static Bitmap addWatermark(String watermark, Bitmap sourceBitmap, String isLive) {
        float scaleWidth = sourceBitmap.getWidth() / 1400f;
        Bitmap waterMark = BitmapUtils.addTextWatermark(BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), "1".equals(isLive) ? com.makx.liv.R.drawable.ms_live_watermark : com.makx.liv.R.drawable.ms_live_watermark_empty), TextUtils.isEmpty(watermark) ? "" : watermark, scaleWidth);
        waterMark = BitmapUtils.overlayBitmap(sourceBitmap, waterMark, (int) (30 * scaleWidth), (int) (sourceBitmap.getWidth() - waterMark.getWidth() - scaleWidth * 20));
        return waterMark;
    }

    public static void requestNeedGift(String sendGift, String fromuserid, String touserid, String chatId, String senderCallback, String needGiftId, String blogId) {
        new NeedGiftTask(new ResultCallback7<NeedGiftBean>() {

            @Override
            public void onSuccess(NeedGiftBean response) {
                // A response with tips stops here after the toast, updating the pending need-gift
                // state when senderCallback is set; without tips, sendGift "1" sends the returned
                // gift and any other value sends the need-gift message.
                if (response != null && response.getData() != null) {
                    NeedGiftChatBean needGift = response.getData();
                    if (StringUtils2.isNotEmpty(needGift.getTips())) {
                        ToastUtil2.showCenter(needGift.getTips());

                        if (StringUtils2.isNotEmpty(senderCallback)) {
                            ChatModuleManager.getInstance().updateNeedGift(response.getData(), senderCallback);
                        }
                        return;
                    }

                    // 如果需要赠送礼物，赠送礼物并发起心动
                    if ("1".equals(sendGift)) {
                        if (response.getGift_info() != null) {
                            ChatModuleManager.getInstance().sendGift(response.getGift_info(), chatId, blogId, fromuserid, null);
                        }
                    } else { // 直接发起心动 ，不需要赠送礼物
                        ChatModuleManager.getInstance().sendNeedGiftMessage(fromuserid, needGift);
                    }
                }
            }

            @Override
            public void onFailure(ApiError ts) {
                if (ts != null) {
                    ToastUtil2.showCenter(ts.getMessage());
                }
            }

        }, sendGift, fromuserid, touserid, chatId, needGiftId, blogId).executeTask(new String[0]);
    }

    public static void requestUploadInfo(ResultCallback7<UploadInfoBean> callback, final String openPushPrompt, final String avatarPath, final String avatarHash) {
        // The event's values go as its content, comma-separated.
        String content = StringUtils2.isNotEmpty(avatarHash) ? StringUtils2.nullToEmpty(avatarPath) + "," + avatarHash : avatarPath;
        new ReportEventTask(callback, openPushPrompt, content).executeTask(new String[0]);
    }

    /**
     * The first flag, when 1, shows the popup whatever the mobile_popup setting is; otherwise it
     * shows only with mobile_popup "1" and the shown flag still 0. showBindMobile also requires
     * the scene to match the popup's position, and neither flag is written here.
     */
    public static void checkBindMobilePopup(Activity thisActivity, String scene) {
        AfterBean.BindingNumberPopup popup = ApplicationBase.getAfterBean().getBinding_number_popup();
        if (popup != null) {
            int showed = PreferenceHelper2.getInstance()
                    .getInt2("common_key_sip_bind_mobile_show_" + AppConfig.getInstance().getLoginUserId());
            if (showed == 1) {
                showBindMobile(thisActivity, scene, popup);
                return;
            }

            showed = PreferenceHelper2.getInstance()
                    .getInt2("common_key_bind_mobile_showed_" + AppConfig.getInstance().getLoginUserId());
            if ("1".equals(popup.getMobile_popup()) && showed == 0) {

                showBindMobile(thisActivity, scene, popup);
            }
        }
    }

    /**
     * The key has no user id, so all accounts on the device share this default.
     */
    public static int getDefaultAvatarStatus() {
        return SharePreferenceHelp.getInstance(ApplicationBase.instance).getIntValue("nearby_KEY_AVATAR_VERIFY_DEFAULT", 0);
    }

    /**
     * optString turns each entry into text, so numeric ids still match; a null or empty array
     * gives false, and the login id must be non-null.
     */
    public static boolean containsCurrentUser(JSONArray userIds) {
        if (userIds == null) {
            return false;
        }
        if (userIds.length() == 0) {
            return false;
        }
        String currentUserId = AppConfig.getInstance().getLoginUserId();
        for (int index = 0; index < userIds.length(); index++) {
            String userId = userIds.optString(index);
            if (currentUserId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Guards against a missing id on either side and against messaging oneself. The message is
     * sent with comm type 7 and type "LongText", stored in the local DAO, passed to the session,
     * then written to the recent list with countNew false, so it adds no unread count.
     */
    public static void sendLongTextMessage(String toUserId, String content, UserExt userExt) {
        String myUid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        if (TextUtils.isEmpty(toUserId) || TextUtils.isEmpty(myUid)) {
            return;
        }

        if (toUserId.equals(myUid)) {
            return;
        }

        ChatMessage message = new ChatMessage();
        message.setCommType(7);
        message.setBody(content);
        message.setCreateTime(new Date().getTime());
        // The id is the sender id followed by the current millisecond time.
        message.setMsgID(myUid + System.currentTimeMillis());
        message.setFromUserid(myUid);
        message.setToUserid(toUserId);
        message.setMsgSendType("send");
        message.setState(0);
        message.setShowName(ApplicationBase.getUserInfo().getNickname());
        message.setLocalFileName("");
        message.setUserExt(userExt);

        ChatFlags.sendMessageByType("LongText", ChatFlags.buildClientMessageWithChatters(message, "LongText", "1"), toUserId);
        ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(myUid);
        if (null != chatMessageDao) {
            chatMessageDao.insert(message);

            UserSession.sendChatMessage(message);
        }

        ConversationInfo conversationInfo = ConversationInfo.getInstance(myUid);
        if (conversationInfo != null) {
            RecentMessage recentMessage = buildRecentMessage(message, false);
            buildRecentMessage(message, false);
            conversationInfo.saveRecentMessage(recentMessage);
            RecentMessageUtils.updateRecentMessage(recentMessage);
        }
    }

    /**
     * Same report with no callback.
     */
    public static void requestUploadDefault(String openPushPrompt, String avatarPath, String avatarHash) {
        requestUploadInfo(null, openPushPrompt, avatarPath, avatarHash);
    }

    /**
     * Needs the after-config, its short_video_conf and is_dialog_follow exactly "1".
     */
    public static boolean isDialogFollowEnabled() {
        AfterBean afterBean = ApplicationBase.getAfterBean();
        if (afterBean == null) {
            return false;
        }
        AfterBean.ShortVideoConf shortVideoConf = afterBean.getShort_video_conf();
        if (shortVideoConf == null) {
            return false;
        }
        return TextUtils.equals("1", shortVideoConf.getIs_dialog_follow());
    }

    /**
     * Uses the registration config's default_value when present and non-empty, else a fixed
     * default.
     */
    public static String getEducationDefault() {
        String config = PreferenceHelper2.getInstance()
                .getStringWithDefault("login_KEY_REGISTER_EDUCATION_CONFIG", "");
        if (StringUtils2.isNotEmpty(config)) {
            EducationConfigModel model = new GsonParser().fromJson(config, EducationConfigModel.class);
            if (model != null) {
                if (StringUtils2.isNotEmpty(model.getDefault_value())) {
                    return model.getDefault_value();
                }
            }
        }
        return "大专";
    }

    /**
     * Plays only for status "0" with the user's gold sound setting at "1"; the sound id is passed
     * straight to ConfigManager2.
     */
    public static void playGetGoldSound(String status) {
        if ("0".equals(status) && "1".equals(AdSessionState.getInstance().getSettingEntity().getGetGoldSound())) {
            ConfigManager2.getInstance().play(35);
        }
    }

    /**
     * Prefers the locally stored user over the passed one; with neither nothing happens. When
     * remarks are allowed without a follow, or the user's isfollowed is "1" or "2", the remark
     * editor opens at once. Otherwise a confirm dialog follows first, and a successful follow
     * request then opens the editor.
     */
    public static void showFollowConfirm(String remoteUserId, Context context, UserInfo user) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
        }

        UserInfo curUser = new UserInfoDao().getUserInfo(remoteUserId);
        if (curUser != null) {
            user = curUser;
        }
        if (user == null) {
            return;
        }
        // 关注没开启的情况下，点击直接跳转给备注给对方
        boolean followClose = ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getSet_remark_without_focus());
        if (!followClose && !"1".equals(user.getIsfollowed()) && !"2".equals(user.getIsfollowed())) {
            // 显示确认dialog
            CustomObdarioDialog dialog = new CustomObdarioDialog(context);
            dialog.setTitle("关注确认");
            dialog.setMessageWithService("关注后设置备注名更有意义哦~");
            dialog.setCancelable(true);
            dialog.setButtonTexts("确认关注", "取消", null);
            final UserInfo finalUser = user;
            dialog.setButtons(DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                @Override
                public void EventActivated(DialogPick pick, CustomObdarioDialog source, Object path, Object callbackObject) {
                    if (DialogPick.ok.equals(pick)) {
                        // 执行关注
                        new AddFollowTask(new AsyncTaskCallback() {
                            @Override
                            public void doAfterAscTask(BaseBean baseBean) {
                                // The follow request is asynchronous, so the activity is rechecked
                                // before starting the editor; the server's message is toasted
                                // whenever present, success or not.
                                if (baseBean != null && baseBean.getErrno() == 0) {
                                    if (context == null) {
                                        return;
                                    }

                                    if (context instanceof Activity) {
                                        if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                                            return;
                                        }
                                    }
                                    // 跳转给备注对方
                                    Intent intent = new Intent(context, SetCommonValueActivity.class);
                                    intent.putExtra("index", 2);
                                    intent.putExtra("userid", finalUser.getUserid());
                                    intent.putExtra("edit_text", finalUser.getRemark());
                                    intent.putExtra("nickname", finalUser.getNickname());
                                    context.startActivity(intent);
                                }
                                if (baseBean != null && !TextUtils.isEmpty(baseBean.getContent())) {
                                    CommonUtils.showToastAsync(baseBean.getContent());
                                }
                            }
                        }, remoteUserId).executeTask(new String[]{StringUtils.nullToEmpty(remoteUserId)});
                    }
                }
            });
            dialog.show();
        } else {
            // 跳转给备注对方
            Intent intent = new Intent(context, SetCommonValueActivity.class);
            intent.putExtra("index", 2);
            intent.putExtra("userid", user.getUserid());
            intent.putExtra("edit_text", user.getRemark());
            intent.putExtra("nickname", user.getNickname());
            context.startActivity(intent);
        }
    }

    /**
     * A null hash makes the event content the avatar path alone.
     */
    public static void requestUploadV2(ResultCallback7<UploadInfoBean> callback, final String openPushPrompt, final String avatarPath) {
        // UploadInfoTask reports one event type; this report carries the avatar path as its value.
        requestUploadInfo(callback, openPushPrompt, avatarPath, null);
    }

    /**
     * Needs the after-config, its short_video_conf and is_page_follow exactly "1".
     */
    public static boolean isPageFollowEnabled() {
        AfterBean afterBean = ApplicationBase.getAfterBean();
        if (afterBean == null) {
            return false;
        }
        AfterBean.ShortVideoConf shortVideoConf = afterBean.getShort_video_conf();
        if (shortVideoConf == null) {
            return false;
        }
        return TextUtils.equals("1", shortVideoConf.getIs_page_follow());
    }

    /**
     * Male users read search_gender_male with default "2", female users search_gender_female with
     * default "1", and any other gender gets "2". getUserLoginInfo must be non-null.
     */
    public static String getSearchGender() {
        String gender = UserInfo.MAN.equals(ApplicationBase.getUserLoginInfo().getGender()) ? PrefsUtils.getString("search_gender_male", "2") : (UserInfo.WOMAN.equals(ApplicationBase.getUserLoginInfo().getGender()) ? PrefsUtils.getString("search_gender_female", "1") : "2");
        return gender;
    }

    /**
     * The ids from the callback are discarded and any Exception is swallowed, so this only
     * triggers the helper.
     */
    public static void requestDeviceIds() {
        try {
            new MiitHelper(new MiitHelper.IdsCallback() {
                @Override
                public void onIdsReady(@NonNull String ids) {
                }
            }).getDeviceIds(AppEnv.appContext);
        } catch (Exception e) {
        }
    }

    /**
     * Adds a sdk_market_callback parameter holding a JSON array of up to two entries, one for each
     * of two static flags; each entry carries a source label with the Android id and either the
     * package name or lastSendTime. With neither flag set nothing is added, and any Exception is
     * printed.
     */
    public static void reportAdConvert(HttpNet.HttpParams2 params) {
        try {
            List<AppConvertInfo> listConvert = new ArrayList<>();
            if (ApplicationBase.instance == null) {
                return;
            }
            if (null == params) {
                return;
            }

            if (ApplicationBase.isCrashReportEnabled) {
                AppConvertInfo bytedanceConvertInfo = new AppConvertInfo();
                bytedanceConvertInfo.setFrom("toutiao");
                AppConvertInfo.BytedanceCallBack callBack = new AppConvertInfo.BytedanceCallBack(AppTool.getAndroidId(), ApplicationBase.instance.getPackageName());
                bytedanceConvertInfo.setCallback(callBack);
                listConvert.add(bytedanceConvertInfo);
            }

            if (ApplicationBase.isGiftChecked) {
                AppConvertInfo bytedanceConvertInfo = new AppConvertInfo();
                bytedanceConvertInfo.setFrom("gdt");
                AppConvertInfo.TencentCallBack callBack = new AppConvertInfo.TencentCallBack(AppTool.getAndroidId(), "" + ApplicationBase.lastSendTime);
                bytedanceConvertInfo.setCallback(callBack);
                listConvert.add(bytedanceConvertInfo);
            }

            if (ObjectUtils.isNotEmpty(listConvert)) {
                String json = new GsonParser().toJson(listConvert);
                params.add("sdk_market_callback", json);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same report with no callback.
     */
    public static void requestUploadV2Default(String openPushPrompt, String avatarPath) {
        requestUploadV2(null, openPushPrompt, avatarPath);
    }

    /**
     * Values above the threshold go through setTextColorByState, which turns them red unless the
     * value is "0"; others use normalColor. Example: threshold 10, "12" is red, "5" and "abc" get
     * normalColor, the last through the NumberFormatException branch.
     */
    public static void setTextColorWithThreshold(String normalColor, TextView textView, String value, int threshold) {
        try {
            if (!TextUtils.isEmpty(value) && Integer.parseInt(value) > threshold) {
                setTextColorByState(normalColor, textView, value);
            } else {
                textView.setTextColor(Color.parseColor(normalColor));
            }
        } catch (NumberFormatException e) {
            textView.setTextColor(Color.parseColor(normalColor));
        }
    }

    /**
     * Returns the first index whose is_default is 1, else 0; a null or empty list also gives 0.
     */
    public static int getDefaultTabIndex(List<RankingListType> rankingListTypes) {
        if (ObjectUtils.isEmpty(rankingListTypes)) {
            return 0;
        }
        for (int index = 0; index < rankingListTypes.size(); index++) {
            if (1 == rankingListTypes.get(index).getIs_default()) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Stores the new-friend row in the current user's database.
     */
    public static void saveFriendNew(String userId, String src) {
        FriendNewBean bean = new FriendNewBean();
        bean.setUserid(userId);
        bean.setSrc(src);
        UserDbHelper.getInstance(ApplicationBase.getUserInfo().getUserid()).saveFriend(bean);
    }

    /**
     * Copies a chat message into a recent-list entry. updateRetractState runs before body and
     * state are read, so a retracted message is copied with state 23 and its stored time. The room
     * type is filled only for the room currently open.
     */
    public static RecentMessage buildRecentMessage(ChatMessage message, boolean countNew) {
        RecentMessage recentMessage = new RecentMessage();
        recentMessage.setMsgID(message.getMsgID());
        recentMessage.setRoomID(message.getRoomID());
        if (StringUtils2.isNotEmpty(message.getRoomID()) && message.getRoomID().equals(ChatRoomManager.getInstance().getCurrentRoomId())) {
            ChatRoomEntity roomEntity = ChatRoomManager.getInstance().getCurrentRoom();
            if (roomEntity != null) {
                recentMessage.setChatRoomType(ChatRoomManager.getInstance().normalizeRoomType(roomEntity.getType()));
            }
        }
        recentMessage.setIsatme(message.getIsatme());
        updateRetractState(message);
        recentMessage.setMessage(message.getBody());
        recentMessage.setUserid(getChatPeerId(message));
        recentMessage.setState(message.getState());
        recentMessage.setShowName(message.getShowName());
        recentMessage.setFileLength(message.getFileLength());
        recentMessage.setFromUserid(TextUtils.isEmpty(message.getFromUserid()) ? "" : message.getFromUserid());
        recentMessage.setAccostText(TextUtils.isEmpty(message.getAccostText()) ? "" : message.getAccostText());
        recentMessage.setLocalFileName(TextUtils.isEmpty(message.getLocalFileName()) ? "" : message.getLocalFileName());
        recentMessage.setMsgSendType(!TextUtils.isEmpty(message.getMsgSendType()) ? message.getMsgSendType() : "");
        recentMessage.setGiftCancled(TextUtils.isEmpty(message.getGiftCancled()) ? "0" : message.getGiftCancled());
        recentMessage.setShow(message.getShow());
        // With countNew set and a state other than 6, room messages count as one new message and
        // private ones take the sender's unread count from the DAO; otherwise the count is 0.
        if (countNew && message.getState() != 6) {
            // 聊天室消息固定计1条，否则取未读数
            recentMessage.setNewNum(StringUtils.isNotEmpty(message.getRoomID()) ? 1
                    : ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))
                    .getUnreadCount(message.getFromUserid()));
        } else {
            recentMessage.setNewNum(0);
        }
        recentMessage.setCreateTime(message.getCreateTime());
        recentMessage.setCommType(message.getCommType());
        // Distance is computed from the message's coordinates and the app's current latitude and
        // longitude.
        recentMessage.setDistance(ChatFlags.calculateDistance(message.getLat(), message.getLon(), ApplicationBase.latitude, ApplicationBase.longitude));
        recentMessage.setUserExt(message.getUserExt());
        if (message.getUserExt() != null) {
            if ("1".equals(message.getUserExt().getSystem_accost())) {
                recentMessage.setSystem_accost_tag("1");
            }
            recentMessage.setSaccost_girl_replay(message.getUserExt().getSaccost_girl_replay());
            recentMessage.setSaccost_boy_replay(message.getUserExt().getSaccost_boy_replay());
        }
        return recentMessage;
    }

    /**
     * Fire-and-forget report with no callback.
     */
    public static void sendReport(String first, String second) {
        new ReportEventTask(null, first, second).executeTask(new String[0]);
    }

    /**
     * True once more than one day, 86,400,000 ms, has passed since the stored time; with none
     * stored (0) it is true at once.
     */
    public static boolean checkHuaweiLocationPermission() {
        long time = PreferenceHelper2.getInstance().getLongWithDefault("common_key_huawei_location_permisson_time", 0L);
        return System.currentTimeMillis() - time > 86400000L;
    }

    /**
     * Parses the stored count with StringUtils.parseInt.
     */
    public static int getGiftBannerShowTimes() {
        return StringUtils.parseInt(PreferenceHelper2.getInstance().getString4("chat_KEY_GIFT_BANNER_SHOW_TIMES"));
    }

    /**
     * Busy check that shows the default toast wording.
     */
    public static boolean checkCallBusyDefault() {
        return checkCallBusy("1");
    }

    /**
     * Saves only while the record tab is enabled, so getRecordTabIndex never reads a value written
     * while the feature was off.
     */
    public static void saveRecordTab(String tabName) {
        if (isRecordTabEnabled()) {
            PreferenceHelper2.getInstance().putStringAsync("KEY_NEARBY_RECORD_TAB" + AppConfig.getInstance().getLoginUserId(), tabName);
        }
    }

    /**
     * Queues the statistics request; callback may be null.
     */
    public static void requestStatistics(ResultCallback7<StatisticsInfoBean> callback, String first, String second) {
        new StatisticsRequestTask(callback, first, second).executeTask(new String[0]);
    }

    /**
     * Same one-day rule as checkHuaweiLocationPermission, with its own stored time.
     */
    public static boolean checkHuaweiNewLocationPermission() {
        long time = PreferenceHelper2.getInstance().getLongWithDefault("common_key_huawei_new_location_permisson_time", 0L);
        return System.currentTimeMillis() - time > 86400000L;
    }

    /**
     * Joins id, sender and receiver with no separator, nulls read as empty text. Example: "12",
     * "3", "45" give "12345". A null gift gives empty text.
     */
    public static String getLiveGiftKey(LiveGift gift) {
        if (gift == null) {
            return "";
        }
        return StringUtils2.nullToEmpty(gift.getId()) + StringUtils2.nullToEmpty(gift.getGiftSenderId()) + StringUtils2.nullToEmpty(gift.getGiftReceiverId());
    }

    /**
     * Voice is checked first; video is checked only when CallStateChecker enables it. toastType
     * "0" stays silent, "2" shows the "cannot start again" wording, and any other value the "try
     * later" wording.
     */
    public static boolean checkCallBusy(String toastType) {
        boolean busy = isVoiceCallActive();
        if (busy) {
            if (!"0".equals(toastType)) {
                if ("1".equals(toastType)) {
                    ToastUtil2.show2("正在语音通话，请稍后再试");
                } else if ("2".equals(toastType)) {
                    ToastUtil2.show2("正在语音通话，无法再次发起");
                } else {
                    ToastUtil2.show2("正在语音通话，请稍后再试");
                }
            }
        } else {
            if (!CallStateChecker.isVideoCheckEnabled()) {
                return busy;
            }
            busy = isVideoCallActive();
            if (busy && !"0".equals(toastType)) {
                if ("1".equals(toastType)) {
                    ToastUtil2.show2("正在视频通话，请稍后再试");
                } else if ("2".equals(toastType)) {
                    ToastUtil2.show2("正在视频通话，无法再次发起");
                } else {
                    ToastUtil2.show2("正在视频通话，请稍后再试");
                }
            }
        }
        return busy;
    }

    /**
     * Leaves info unchanged when the column's text is null or blank; otherwise the JSON becomes a
     * list of remark-with-icon entries.
     */
    public static void parseRemarkWithIcon(Cursor cursor, UserBaseInfo info) {
        String json = cursor.getString(cursor.getColumnIndex("remark_with_icon"));
        if (!StringUtils2.isNullOrBlank(json)) {
            info.setRemark_with_icon((ArrayList) new GsonParser()
                    .fromJsonType(json, new TypeToken<ArrayList<RemarkWithIconEntity>>() {
                    }.getType()));
        }
    }

    /**
     * Statistics event with an empty second value.
     */
    public static void requestStatisticsDefault(String first) {
        requestStatisticsSimple(first, "");
    }

    /**
     * Off while the switch is "0", which is the default. Otherwise true once the interval has
     * passed since the last request; the interval is seconds and 0 means one day. Example: "3600"
     * gives 3,600,000 ms, "" gives 86,400,000 ms.
     */
    public static boolean checkPhoneStatePermission() {
        if (TextUtils.equals(PreferenceHelper2.getInstance().getStringWithDefault("common_KEY_PHONE_STATE_PERMISSION_LOGIN", "0"), "0")) {
            return false;
        }
        long lastTime = PreferenceHelper2.getInstance().getLongWithDefault("login_KEY_PHOE_STATE_PERMISSON_TIME", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        long interval = StringUtils.parseLong(PreferenceHelper2.getInstance().getStringWithDefault("common_KEY_PHONE_STATE_PERMISSION", ""));
        return currentTimeMillis - lastTime > (interval == 0L ? 86400L : interval) * 1000L;
    }

    /**
     * Returns the stored text as is, "0" when unset, and logs it at error level.
     */
    public static String getGoldCoin() {
        String goldCoin = PrefsUtils.getString("goldcoin", "0");
        AppLog.errorTag("CommonUtils", "get gold coin : " + goldCoin);
        return goldCoin;
    }

    /**
     * Only a call_config that exists with open_intercept other than "1" turns interception off; a
     * missing config or "1" goes on to checkCallBusy, which toasts when busy.
     */
    public static boolean isInterceptEnabled() {
        if (ApplicationBase.getAfterBean().getCall_config() != null
                && !"1".equals(ApplicationBase.getAfterBean().getCall_config().getOpen_intercept())) {
            return false;
        }
        return checkCallBusy("1");
    }

    /**
     * Text messages report their body; image-type ext 1 or 2 reports the ext image URL; comm type
     * 1 builds a URL with "0"; comm types 2, 9 and 10 build one with "1". Any other message leaves
     * content and image unset.
     */
    public static void fillReportParams(ReportParamsBean bean, ChatMessage message) {
        if (ChatMessageHelper.isTextMessage(message)) {
            bean.setContent(message.getBody());
        } else if (message.getUserExt() != null
                && (message.getUserExt().getImage_type() == 2 || message.getUserExt().getImage_type() == 1)) {
            bean.setImageUrl(message.getUserExt().getImage_url());
        } else if (message.getCommType() == 1) {
            bean.setImageUrl(ApiRequests.getUrl(message.getBody(), "0"));
        } else if (message.getCommType() == 2) {
            bean.setImageUrl(ApiRequests.getUrl(message.getBody(), "1"));
        } else if (message.getCommType() == 9) {
            bean.setImageUrl(ApiRequests.getUrl(message.getBody(), "1"));
        } else if (message.getCommType() == 10) {
            bean.setImageUrl(ApiRequests.getUrl(message.getBody(), "1"));
        }
    }

    public static void requestStatisticsSimple(String first, String second) {
        requestStatistics(null, first, second);
    }

    /**
     * Shows only when position equals the saved underage_tips position and more than the expiry,
     * given in seconds, has passed since the last showing. The default "0" lets any elapsed time
     * pass. The timestamp is saved before the dialog shows, and the return value is true only when
     * it was shown.
     */
    public static boolean showUnderageTips(Activity a, String position) {
        if (a == null || StringUtils.isEmpty(position)) {
            return false;
        }
        String lastPos = PrefsUtils.getString("underage_tips", "");
        if (StringUtils.nullToEmpty(position).equals(lastPos)) {
            long interval = StringUtils.toLong(PreferenceHelper2.getInstance()
                    .getStringWithDefault("common_key_underage_tips_expire", "0")) * 1000L;

            long requestTimestamp = PreferenceHelper2.getInstance().getLong2("common_key_youth_model_show_timestamp");
            if (System.currentTimeMillis() - requestTimestamp > interval) {
                PreferenceHelper2.getInstance().putLongSync("common_key_youth_model_show_timestamp",
                        System.currentTimeMillis());
                YouthModelDialog dialog = new YouthModelDialog(a);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Drops the click listener (and with it this screen) once the dialog closes.
                        dialog.setOnItemClickListener(null);
                    }
                });
                dialog.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
                    @Override
                    public void OnItemClick(View view, Object data) {
                        int viewId = view.getId();
                        if (viewId == com.makx.liv.R.id.tv_know) {
                            dialog.dismiss();
                        } else if (viewId == com.makx.liv.R.id.tv_youth_model) {
                            // The teen-mode button re-checks call interception and the floating
                            // room before opening, since either may have changed while the dialog
                            // was open; the screen is started from
                            // MainTabActivity.currentInstance, which must exist.
                            dialog.dismiss();
                            if (isInterceptEnabled()) {
                                return;
                            }
                            if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                                return;
                            }
                            Intent intent = new Intent(a, OpenTeenagersActivity.class);
                            intent.putExtra("open_teenages_type", 0);
                            MainTabActivity.currentInstance.startActivity(intent);
                        }
                    }
                });

                dialog.show();
                return true;
            }
        }
        return false;
    }

    /**
     * The stored balance parsed as a float.
     */
    public static float getGoldCoinFloat() {
        return StringUtils.parseFloat(getGoldCoin());
    }

    /**
     * Same gate as isInterceptEnabled, but with the caller's toast type passed to checkCallBusy.
     */
    public static boolean checkInterceptCall(String permissionType) {
        boolean isIntercept = false;
        if (ApplicationBase.getAfterBean().getCall_config() == null || "1".equals(ApplicationBase.getAfterBean().getCall_config().getOpen_intercept())) {
            isIntercept = true;
        }
        return isIntercept && checkCallBusy(permissionType);
    }

    /**
     * From API 33 the ripple is removed by passing null; older versions get a transparent colour.
     * A missing colour resource is caught and printed.
     */
    public static void setRippleColor(com.google.android.material.tabs.TabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                tabLayout.setTabRippleColor(null);
            } else {
                tabLayout.setTabRippleColor(ColorStateList.valueOf(tabLayout.getContext().getResources().getColor(com.makx.liv.R.color.common_transparent)));
            }
        } catch (Resources.NotFoundException e) {
            // 处理异常，例如颜色资源不存在
            e.printStackTrace();
        }
    }

    /**
     * Queues the event given in openPushPrompt; callback may be null.
     */
    public static void requestEnableNotice(ResultCallback7<UploadInfoBean> callback, final String openPushPrompt) {
        new UploadInfoTask(callback, openPushPrompt).executeTask(new String[0]);
    }

    /**
     * Opens the bind screen only when the scene, null read as empty, equals the popup's position.
     */
    public static void showBindMobile(Activity thisActivity, String scene, AfterBean.BindingNumberPopup popup) {
        if (StringUtils.nullToEmpty(scene).equals(popup.getPosition())) {
            Intent intent = new Intent(thisActivity, BindMobileActivityNew.class);
            intent.putExtra("KEY_BIND_MOBILE_TYPE", 1);
            thisActivity.startActivity(intent);
        }
    }

    /**
     * True only when the delete config exists and delete_local is "1".
     */
    public static boolean isDeleteLocal() {
        return ApplicationBase.getMsgListCfg() != null && ApplicationBase.getMsgListCfg().getDelete_message_list_conf() != null
                && "1".equals(ApplicationBase.getMsgListCfg().getDelete_message_list_conf().getDelete_local());
    }

    /**
     * Stores the visible window that checkVideoAutoPlay reads back through getMode and
     * getSelectedIndex.
     */
    public static void setListMargins(BlogMyListAdapter adapter, int start, int selectedIndex) {
        if (adapter != null) {
            adapter.setMode(start);
            adapter.setSelectedIndex(selectedIndex);
        }
    }

    /**
     * Same request with no callback.
     */
    public static void requestEnableNoticeDefault(String openPushPrompt) {
        requestEnableNotice(null, openPushPrompt);
    }

    /**
     * With larger fonts the height wraps content so text is not clipped; otherwise it is fixed at
     * 50 dp.
     */
    public static void setItemHeight(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (FontScaleManager.getInstance().isFontLarger()) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = DeviceUtils2.dpToPx(ApplicationBase.instance, 50.0F);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * One run of 1880 ms: 1000 ms hidden, then 170 ms in, 170 ms out, a 200 ms gap, and 170 ms in
     * and out again, ending invisible. It does not repeat. The set is stored as the view's tag,
     * replacing any tag it had.
     */
    public static void startBgTwinkle(View view) {
        AnimatorSet set = new AnimatorSet();
        view.setTag(set);
        ObjectAnimator pause = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 0.0F});
        pause.setDuration(1000L);
        ObjectAnimator firstFadeIn = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F});
        firstFadeIn.setDuration(170L);
        ObjectAnimator firstFadeOut = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F});
        firstFadeOut.setDuration(170L);
        ObjectAnimator gap = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 0.0F});
        gap.setDuration(200L);
        ObjectAnimator secondFadeIn = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F});
        secondFadeIn.setDuration(170L);
        ObjectAnimator secondFadeOut = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F});
        secondFadeOut.setDuration(170L);
        // 停顿后连续闪烁两次
        set.play(pause);
        set.play(firstFadeIn).after(pause);
        set.play(firstFadeOut).after(firstFadeIn);
        set.play(gap).after(firstFadeOut);
        set.play(secondFadeIn).after(gap);
        set.play(secondFadeOut).after(secondFadeIn);
        set.start();
    }

    /**
     * Shows the guide flow only when the response has is_send_message "1"; a null result does
     * nothing.
     */
    public static void sendBlogIfNeeded(Activity activity, JSONObject result, BlogEntity entity, String praise) {
        if (result != null) {
            if (result.has("is_send_message") && "1".equals(result.optString("is_send_message"))) {
                showBlogGuideMessage(activity, entity, praise);
            }
        }
    }

    /**
     * Raw stored text, or formatDecimal of it when formatCoin is set, so "12.50" becomes "12.5".
     */
    public static String getGoldCoinText(boolean formatCoin) {
        String goldCoin = PrefsUtils.getString("goldcoin", "0");
        if (!formatCoin) {
            return goldCoin;
        }
        return formatDecimal(goldCoin);
    }

    /**
     * The first privacy entry with fuserid's id decides, true only for status "1"; no entry or a
     * null user gives false. fuserid must be non-null.
     */
    public static boolean isInvisibleTo(UserInfo user, String fuserid) {
        if (user != null) {
            if (user.getInvisible_list() != null && user.getInvisible_list().size() > 0) {
                for (int i = 0; i < user.getInvisible_list().size(); i++) {
                    Privacy privacy = user.getInvisible_list().get(i);
                    if (fuserid.equals(privacy.getId())) {
                        return "1".equals(privacy.getStatus());
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs only with privacy consent 2 granted. The token from the callback overwrites the cached
     * value, and any Exception from the call is swallowed.
     */
    public static void requestYidunToken() {
        if (PrivacyAgreement.isGranted(2)) {
            try {
                WatchMan.getToken(new GetTokenCallback() {
                    @Override
                    public void onResult(int wmCode, String wmErrorMsg, String token) {
                        AppLog.debugTag("CommonUtils", "yidunToken==" + token);

                        setCachedValue(token);
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reports the notice_init event with no callback.
     */
    public static void requestNoticeInit() {
        new UploadInfoTask(null, "obdario://report_event?type=notice_init").executeTask(new String[0]);
    }

    /**
     * Maps each of the five role codes to its show_role flag, each on only at "1"; a blank role,
     * an unknown code or missing config gives false.
     */
    public static boolean hasRoleIcon(SendBean sendBean, String role) {
        if (StringUtils.isBlank(role)) {
            return false;
        }

        if (sendBean != null && sendBean.init != null && sendBean.init.show_role != null) {
            switch (role) {
                case "15":
                    return "1".equals(sendBean.init.show_role.getPatriarch());
                case "10":
                    return "1".equals(sendBean.init.show_role.getVice_patriarch());
                case "5":
                    return "1".equals(sendBean.init.show_role.getElder());
                case "0":
                    return "1".equals(sendBean.init.show_role.getMember());
                case "-1":
                    return "1".equals(sendBean.init.show_role.getVisitor());
            }
        }
        return false;
    }

    /**
     * Null when the config or its bubble is missing.
     */
    public static ChatAudioStyleBean getIntimacyBubble() {
        MsgListCfg msgListCfg = ApplicationBase.getMsgListCfg();
        if (msgListCfg == null || msgListCfg.getIntimacy_chat_bubble() == null) {
            return null;
        }
        return msgListCfg.getIntimacy_chat_bubble();
    }

    /**
     * VipManager's type wins when it is "1" or "0"; any other value defers to the after-config's
     * first_charge flag.
     */
    public static boolean isFirstChargeEnabled() {
        String firstChargeType = VipManager.getInstance().getFirstChargeType();
        if ("1".equals(firstChargeType)) {
            return true;
        } else if ("0".equals(firstChargeType)) {
            return false;
        } else {
            return "1".equals(ApplicationBase.getAfterBean().getFirst_charge());
        }
    }

    /**
     * Flushes statistics before any state is cleared, then resets config and local data. The
     * logout broadcast carries type 1, and the session is cleared after it is sent.
     */
    public static void logoutAndClear() {

        StatisticsManager.getInstance().flush();
        new InitConfAsyncTaskNew(null).executeTask(new String[0]);
        LocalDataStore.onLogout(ApplicationBase.getUserInfo().getUserid());

        Intent intent = new Intent(BroadcastActions.ACTION_LOGOUT);
        intent.putExtra("erronContact", "");
        intent.putExtra("logoutType", 1);
        ApplicationBase.instance.sendBroadcast(intent);
        clearUserInfo();
        NewChatActivity.cachedInstance = null;
        RecentMessageManager.getInstance().resetState();
        AppConfig.getInstance().setNewChatTopMessage(null);
        AvCallMessageHelper.getInstance().clearPending();
    }

    /**
     * True only for use_h_m exactly "1".
     */
    public static boolean useHMode() {
        boolean enabled = false;
        if ("1".equals(ApplicationBase.getAfterBean().getUse_h_m())) {
            enabled = true;
        }
        return enabled;
    }

    /**
     * Male users read the boy flags and every other value the girl flags; role "1" and "2" pick
     * one of two icon kinds, each shown only when its flag is 1.
     */
    public static boolean hasIcon(SendBean sendBean, String sex, String role) {
        boolean result = false;
        if (sendBean != null && sendBean.init != null && sendBean.init.show_icon != null) {
            if (UserInfo.MAN.equals(sex)) {
                if ("1".equals(role)) {
                    result = sendBean.init.show_icon.getBoy_tuhao() == 1;
                } else if ("2".equals(role)) {
                    result = sendBean.init.show_icon.getBoy_charm() == 1;
                }
            } else {
                if ("1".equals(role)) {
                    result = sendBean.init.show_icon.getGirl_tuhao() == 1;
                } else if ("2".equals(role)) {
                    result = sendBean.init.show_icon.getGirl_charm() == 1;
                }
            }
        }
        return result;
    }

    /**
     * Never returns null: the cached JSON under the per-user key is parsed and a null result gives
     * an empty map.
     */
    public static HashMap<String, LiveRedPacket> getRedPacketMap(String userId) {
        String key = UserCacheStore.getInstance().getString("KEY_REDPACKET_" + StringUtils2.nullToEmpty(userId));
        HashMap<String, LiveRedPacket> map = new GsonParser().fromJsonType(key, new TypeToken<HashMap<String, LiveRedPacket>>() {
        }.getType());

        if (null == map) {
            map = new HashMap<>();
        }

        return map;
    }

    /**
     * True only for gender "2".
     */
    public static boolean isGirl() {
        return ("2".equals(ApplicationBase.getUserInfo().getGender()));
    }

    /**
     * Gives up when a conversation with the author exists, the feature is off or the popup config
     * is missing. Type "1" shows a one-time popup whose confirm saves both flags and sends;
     * afterwards the saved send flag decides. Type "2" asks each time until its no-tips flag is
     * set, which is not written here, saving the user's answer.
     */
    public static void showBlogGuideMessage(Activity activity, BlogEntity entity, String praise) {
        if (activity == null || entity == null) {
            return;
        }
        if (ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId())
                .findConversation(StringUtils2.nullToEmpty(entity.getUserid())) != null) {
            return;
        }
        if (ApplicationBase.getAfterBean().getBlog_guide_message_conf() == null || !"1".equals(ApplicationBase.getAfterBean().getBlog_guide_message_conf()
                .getBlog_guide_message_enable())) {
            return;
        }
        if (ApplicationBase.getAfterBean().getBlog_guide_message_conf() == null || ApplicationBase.getAfterBean()
                .getBlog_guide_message_conf().getBlog_guide_message_popup_conf() == null) {
            return;
        }
        if ("1".equals(ApplicationBase.getAfterBean().getBlog_guide_message_conf().getBlog_guide_message_popup_conf()
                .getType())) {
            if (!"1".equals(PreferenceHelper2.getInstance()
                    .getString4("common_key_show_blog_message_type1_" + AppConfig.getInstance().getLoginUserId()))) {
                BlogGuidePopupDialog dialog = new BlogGuidePopupDialog(activity);
                dialog.setConfig(ApplicationBase.getAfterBean().getBlog_guide_message_conf()
                        .getBlog_guide_message_popup_conf());
                dialog.setOnClickListener(new BlogGuidePopupDialog.OnViewClickListener<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean>() {
                    @Override
                    public void onClick(View convertView, AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean data) {
                        if (convertView.getId() == com.makx.liv.R.id.tv_ok) {
                            StatisticsUtil.onEvent(StatisticsUtil.dtNewsPop1Know);
                            PreferenceHelper2.getInstance()
                                    .putStringSync("common_key_show_blog_message_type1_" + AppConfig.getInstance().getLoginUserId(), "1");
                            PreferenceHelper2.getInstance()
                                    .putStringSync("common_key_blog_send_msg_" + AppConfig.getInstance().getLoginUserId(), "1");
                            sendBlogGuideMessage(entity, praise);
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            } else {
                if ("1".equals(PreferenceHelper2.getInstance()
                        .getStringWithDefault("common_key_blog_send_msg_" + AppConfig.getInstance().getLoginUserId(), "0"))) {
                    // 发送消息
                    sendBlogGuideMessage(entity, praise);
                }
            }
        } else if ("2".equals(ApplicationBase.getAfterBean().getBlog_guide_message_conf().getBlog_guide_message_popup_conf()
                .getType())) {
            if (!"1".equals(PreferenceHelper2.getInstance()
                    .getString4("common_key_show_blog_message_notips_type2_" + AppConfig.getInstance().getLoginUserId()))) {
                BlogGuideConfirmDialog dialog = new BlogGuideConfirmDialog(activity);
                dialog.setConfig(ApplicationBase.getAfterBean().getBlog_guide_message_conf()
                        .getBlog_guide_message_popup_conf());
                dialog.setOnClickListener(new BlogGuideConfirmDialog.OnViewClickListener<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean>() {
                    @Override
                    public void onClick(View view, AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean data) {
                        int viewId = view.getId();
                        if (viewId == com.makx.liv.R.id.tv_cancel) {
                            StatisticsUtil.onEvent(StatisticsUtil.dtNewsPop2Refuse);
                            PreferenceHelper2.getInstance()
                                    .putStringSync("common_key_blog_send_msg_" + AppConfig.getInstance().getLoginUserId(), "0");
                            dialog.dismiss();
                        } else if (viewId == com.makx.liv.R.id.tv_ok) {
                            StatisticsUtil.onEvent(StatisticsUtil.dtNewsPop2Agree);
                            //发送消息
                            PreferenceHelper2.getInstance()
                                    .putStringSync("common_key_blog_send_msg_" + AppConfig.getInstance().getLoginUserId(), "1");
                            dialog.dismiss();
                            sendBlogGuideMessage(entity, praise);
                        }
                    }
                });

                dialog.show();
            } else {
                if ("1".equals(PreferenceHelper2.getInstance()
                        .getStringWithDefault("common_key_blog_send_msg_" + AppConfig.getInstance().getLoginUserId(), "0"))) {
                    // 发送消息
                    sendBlogGuideMessage(entity, praise);
                }
            }
        }
    }

    /**
     * Requires use_gift_send_optimization "1" and the app in the foreground.
     */
    public static boolean useGiftOptimization() {
        return "1".equals(ApplicationBase.getAfterBean().getUse_gift_send_optimization()) && ActivityTracker.getInstance().isForeground();
    }

    /**
     * True only when audio info exists and chat_audio_use is "1".
     */
    public static boolean isChatAudioEnabled() {
        ChatAudioInfoBean infoBean = getChatAudioInfo();
        if (infoBean == null) return false;
        return "1".equals(infoBean.getChat_audio_use());
    }

    /**
     * Seconds as an int; zero or negative returns 30,000 ms without logging, while a configured
     * value is logged and scaled by 1000.
     */
    public static int getLiveRefreshInterval() {
        int liveRefreshTime = PrefsUtils.getInt("live_refresh_time", 0);
        if (liveRefreshTime <= 0) {
            return 30 * 1000;
        }
        AppLog.logDetail("CommonUtils", "直播刷新", "live_refresh_time:" + liveRefreshTime);
        return liveRefreshTime * 1000;
    }

    /**
     * True if any of the three static flags is set or a floating room is active.
     */
    public static boolean isLiveOrBusy() {
        return ApplicationBase.isAdShown || ApplicationBase.isMessageLoaded || ApplicationBase.isCallPageReady || FloatLiveManager.getInstance().hasActiveRoom();
    }

    /**
     * Skipped only when the foreground screen is the dialog activity already in chat recharge
     * mode; otherwise the event goes out first, then the route opens the dialog activity with
     * index 10.
     */
    public static void openCommonDialogWithCode() {
        if (ActivityTracker.getInstance() != null && ActivityTracker.getInstance().getCurrentActivity() != null &&
                ActivityTracker.getInstance().getCurrentActivity().get() != null) {
            Activity activity = ActivityTracker.getInstance().getCurrentActivity().get();
            if (activity instanceof CommonDialogActivity && ((CommonDialogActivity) activity).isChatRechargeMode()) {
                return;
            }
        }

        EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_047", Boolean.TRUE));
        Router.getInstance().build("/app/CommonDialogActivity").withInt("KEY_COMMONDIALOG_INDEXFROM", 10).navigation();
    }

    /**
     * True only when the config value exists and is "1".
     */
    public static boolean useCompressVideo() {
        if (ApplicationBase.getAbcBean() != null && ApplicationBase.getAbcBean().getConfig() != null && StringUtils2.isNotEmpty(ApplicationBase.getAbcBean().getConfig().getUse_compress_video_type())) {
            return "1".equals(ApplicationBase.getAbcBean().getConfig().getUse_compress_video_type());
        }
        return false;
    }

    /**
     * Every one of width, height, duration and MIME type must be non-blank; a blank path or any
     * Exception while reading gives false.
     */
    public static boolean hasVideoMetadata(String filePath) {
        if (StringUtils2.isBlank(filePath)) {
            return false;
        }

        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Uri fileUri = UriUtil.getUriFromFilePath(AppEnv.appContext, filePath, 2);
            retriever.setDataSource(AppEnv.appContext, fileUri);

            // 检查关键元数据是否存在
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);

            // 如果关键信息缺失，认为没有metadata
            return !StringUtils2.isBlank(width) && !StringUtils2.isBlank(height) &&
                    !StringUtils2.isBlank(duration) && !StringUtils2.isBlank(mimeType);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Never returns null: empty storage or a null parse gives an empty map.
     */
    public static HashMap<String, Boolean> getMaskUserIds() {
        HashMap<String, Boolean> ids = null;
        String json = UserCacheStore.getInstance().getString("KEY_MASK_USERIDS");

        if (!StringUtils.isEmpty(json)) {
            ids = new GsonParser().fromJsonType(json, new TypeToken<HashMap<String, Boolean>>() {
            }.getType());
        }

        if (null == ids) {
            ids = new HashMap<>();
        }

        return ids;
    }

    /**
     * Empty or blank input, as StringUtils2.isBlank sees it, returns false; otherwise true only
     * when every character is whitespace or the ideographic space U+3000.
     */
    public static boolean isBlankString(String text) {
        if (StringUtils2.isBlank(text)) {
            return false;
        }

        return text.matches("[\\s\u3000]+");
    }

    /**
     * Returns null without showing for a missing or finishing activity or a null dbutton. Back
     * cancels only when onback is "1". With one button it is the confirm; with two, the first is
     * cancel and the second confirm. A button's child dialog takes precedence over its tag. Any
     * other number of buttons adds none.
     */
    public static BaseDialog showCommonDialog(Activity thisActivity, CommonDialogButton dbutton) {
        if (null == thisActivity) {
            return null;
        }

        if (thisActivity.isFinishing() || thisActivity.isDestroyed()) {
            return null;
        }

        if (null == dbutton) {
            return null;
        }

        CustomObdarioDialog dialog = new CustomObdarioDialog(thisActivity);
        // The close icon appears only when dbutton has a close entry; tapping it opens the close
        // tag, shows the close entry as a nested dialog when it has buttons, and dismisses.
        if (dialog.getCloseIcon() != null && dbutton.getClose() != null) {
            dialog.getCloseIcon().setVisibility(View.VISIBLE);
            dialog.getCloseIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils2.isNotEmpty(dbutton.getClose_tag())) {
                        ConfigSaver.handleUrl(dbutton.getClose_tag(), thisActivity);
                    }
                    if (ObjectUtils.isNotEmpty(dbutton.getClose().getButton())) {
                        showCommonDialogAsync(dbutton.getClose());
                    }
                    dialog.dismiss();
                }
            });
        }
        dialog.setTitle(StringUtils2.nullToEmpty(dbutton.getTitle()));
        dialog.setMessageWithService(StringUtils2.nullToEmpty(dbutton.getText()));
        dialog.setCancelable(TextUtils.equals(dbutton.getOnback(), "1"));
        if (dbutton.getButton() != null && dbutton.getButton().size() > 0) {
            List<CommonDialogButton.CommonDialogDataButton> buttonList = dbutton.getButton();
            if (dbutton.getButton().size() == 1) {
                CommonDialogButton.CommonDialogDataButton button = buttonList.get(0);

                dialog.setButtonTexts(StringUtils2.nullToEmpty(button.getText()), null, null);
                dialog.setButtons(DialogType.ok, new CustomObdarioDialog.DialogEventListener() {
                    @Override
                    public void EventActivated(DialogPick pick, CustomObdarioDialog source, Object path, Object callbackObject) {
                        if (DialogPick.ok.equals(pick)) {
                            if (button.getChild() != null) {
                                showCommonDialogAsync(button.getChild());
                            } else if (StringUtils2.isNotEmpty(button.getTag())) {
                                ConfigSaver.handleUrl(button.getTag(), thisActivity);
                            }
                        }
                        dialog.dismiss();
                    }
                });
            } else if (dbutton.getButton().size() == 2) {
                CommonDialogButton.CommonDialogDataButton dialogDefaultButton = buttonList.get(0);
                CommonDialogButton.CommonDialogDataButton dialogDataButton1 = buttonList.get(1);
                String tag_cancel_scene = StringUtils2.nullToEmpty(dialogDefaultButton.getText());

                dialog.setButtonTexts(StringUtils2.nullToEmpty(dialogDataButton1.getText()), tag_cancel_scene, null);
                dialog.setButtons(DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                    @Override
                    public void EventActivated(DialogPick pick, CustomObdarioDialog source, Object path, Object callbackObject) {
                        if (DialogPick.ok.equals(pick)) {
                            if (dialogDataButton1.getChild() != null) {
                                showCommonDialogAsync(dialogDataButton1.getChild());
                            } else if (StringUtils2.isNotEmpty(dialogDataButton1.getTag())) {
                                ConfigSaver.handleUrl(dialogDataButton1.getTag(), thisActivity);
                            }
                        } else if (DialogPick.cancel.equals(pick)) {
                            if (dialogDefaultButton.getChild() != null) {
                                showCommonDialogAsync(dialogDefaultButton.getChild());
                            } else if (StringUtils2.isNotEmpty(dialogDefaultButton.getTag())) {
                                ConfigSaver.handleUrl(dialogDefaultButton.getTag(), thisActivity);
                            }
                        }

                        dialog.dismiss();
                    }
                });
            }
        }
        dialog.show();
        return dialog;
    }

    public static boolean isUserIdEmpty(UserInfoDetailActivity userInfoDetailActivity) {
        MsUserInfoBean userInfo = userInfoDetailActivity.userInfo;
        return userInfo == null || StringUtils.isEmpty(userInfo.getUserid());
    }

    public static boolean isShortVideoEnabled() {
        AfterBean afterBean = ApplicationBase.getAfterBean();
        if (afterBean == null) {
            return false;
        }
        AfterBean.ShortVideoConf shortVideoConf = afterBean.getShort_video_conf();
        if (shortVideoConf == null) {
            return false;
        }
        return shortVideoConf.getIs_enable();
    }

    public static String truncate(String nickname, int maxLength) {
        if (maxLength <= 0) {
            return nickname;
        }

        return StringUtils2.isNotEmpty(nickname) && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    /**
     * Has a side effect: when the ad refresh interval has passed it stores now as the last sync
     * time and returns true, so the next call returns false until another interval passes.
     */
    public static boolean checkRefreshTime() {
        long sessionLastSyncTime = AppConfig.getInstance().getLastSyncTime();
        if (System.currentTimeMillis() - sessionLastSyncTime > getMessageAdRefreshInterval()) {
            AppConfig.getInstance().setLastSyncTime(System.currentTimeMillis());
            return true;
        }

        return false;
    }

    /**
     * Shows on the currently tracked activity rather than a caller-supplied one; off the main
     * thread the work is posted with runOnUiThread, and nothing happens without a live activity.
     */
    public static void showCommonDialogAsync(final CommonDialogButton button) {
        if (button == null) {
            return;
        }

        if (ActivityTracker.getInstance().getCurrentActivity() == null) {
            return;
        }

        final Activity activity = ActivityTracker.getInstance().getCurrentActivity().get();
        if (activity == null) {
            return;
        }

        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (ListUtils.isMainThread()) {
            showCommonDialog(activity, button);
        } else {
            activity.runOnUiThread(() -> showCommonDialog(activity, button));
        }
    }

    /**
     * A missing service or any other Exception is printed instead of thrown.
     */
    public static void vibrate(long milliseconds) {
        try {
            ((Vibrator) ApplicationBase.instance.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the match config exists and enter_auto_match is "1".
     */
    public static boolean isEnterAutoMatch() {
        VideoMatchBean b = AdSessionState.getInstance().getVideoMatchBean();
        if (b == null) return false;
        return TextUtils.equals("1", b.getEnter_auto_match());
    }

    /**
     * Never returns null: blank storage or a null parse gives a default config.
     */
    public static MsgPopupConfig getMsgPopupConfig() {
        MsgPopupConfig msgPopupConfig = null;
        String json = PreferenceHelper2.getInstance().getStringWithDefault("common_key_msg_popup_config", "");
        if (!StringUtils2.isNullOrBlank(json)) {
            msgPopupConfig = new GsonParser().fromJson(json, MsgPopupConfig.class);
        }

        if (null == msgPopupConfig) {
            msgPopupConfig = new MsgPopupConfig();
        }
        return msgPopupConfig;
    }

    /**
     * 0 when the message or its ext is missing; updateRetractState treats any other value as
     * retracted.
     */
    public static int getRetractFlag(ChatMessage message) {
        if (message != null && message.getUserExt() != null) {
            return message.getUserExt().retract;
        }
        return 0;
    }

    /**
     * Only a live Activity shows the popup; missing popup config leaves slogan, image and close
     * flag as empty text. Confirm opens the avatar picker and then dismisses; onSelect does
     * nothing.
     */
    public static void showUploadAvatarPopup(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) return;

            String slogan = "", is_close = "";
            String img_url = "";
            if (ApplicationBase.getAfterBean().getUpload_avatar_popup() != null) {
                img_url = ApplicationBase.getAfterBean().getUpload_avatar_popup().getImg_url();
                slogan = ApplicationBase.getAfterBean().getUpload_avatar_popup().getSlogan();
                is_close = ApplicationBase.getAfterBean().getUpload_avatar_popup().getIs_close();
            }

            UploadAvatarPopupDialog dialog = new UploadAvatarPopupDialog(activity);
            dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                @Override
                public void onSelect(int key) {
                }

                @Override
                public void onConfirm(int key, Object value) {
                    PictureSelectUtil.openAvatarPicker(activity, true, true, true, "0");
                    dialog.dismiss();
                }
            });

            dialog.setSlogan(slogan);
            dialog.setImageUrl(img_url);
            dialog.setCloseable(is_close);
            dialog.show();
        }
    }

    public static boolean compressVideo(String file, String savePath, VideoCompressor.TranscodeCallback callback) {
        String plan;
        if (ApplicationBase.getAbcBean() != null && ApplicationBase.getAbcBean().getConfig() != null) {
            plan = ApplicationBase.getAbcBean().getConfig().getVideo_compress_type();
        } else {
            plan = "1";
        }

        int targetBitrate;
        int targetFrameRate;
        int compressMode;
        // Plans 2 and 3 choose modes 2 and 1. Plan 4 asks for a frame rate of 11 (the compressor
        // keeps the source's), and plan 5 sets a 2,000,000 bps bitrate; both use mode 3. -1 leaves
        // the value unset. With no config the plan is "1".
        if ("2".equals(plan)) {
            targetBitrate = -1;
            targetFrameRate = -1;
            compressMode = 2;
        } else if ("3".equals(plan)) {
            targetBitrate = -1;
            targetFrameRate = -1;
            compressMode = 1;
        } else {
            if ("4".equals(plan)) {
                targetBitrate = -1;
                targetFrameRate = 11;
            } else {
                targetBitrate = "5".equals(plan) ? 2000000 : -1;
                targetFrameRate = -1;
            }
            compressMode = 3;
        }

        VideoCompressor.Builder builder = new VideoCompressor.Builder();

        builder.setSourcePath(file);
        builder.setOutputPath(savePath);
        // The compressor keeps the source's size and frame rate; the plan's mode is its quality
        // and a plan bitrate replaces the default one. The copy runs on the calling thread.
        if (targetBitrate > 0) {
            builder.setBitrate(targetBitrate);
        }
        builder.setQuality(compressMode);
        builder.setListener(callback);

        VideoCompressor compressor = builder.build();
        return compressor.execute();
    }

    // ---- further names of the members above, as their callers use them ---------------------------

    public static float getGold() { return getGoldCoinFloat(); }

    /**
     * Same value as getGold and getGoldCoinFloat.
     */
    public static float getBalance() { return getGoldCoinFloat(); }

    public static String getGoldString() { return getGoldCoin(); }

    public static String getGoldText(boolean formatCoin) { return getGoldCoinText(formatCoin); }

    public static String formatGold(String gold) { return formatDecimal(gold); }

    public static void saveGold(String gold) { saveGoldCoin(gold); }

    public static String getGiftKey(LiveGift gift) { return getLiveGiftKey(gift); }

    public static Gift getRedPacketGift() { return createRedPacketGift(); }

    /**
     * Returns a new red-packet entry, not a stored selection.
     */
    public static Gift getLastSelectedGift() { return createRedPacketGift(); }

    public static HashMap<String, LiveRedPacket> getRedPacketCache(String userId) { return getRedPacketMap(userId); }

    public static HashMap<String, LiveRedPacket> parseRedPacketMap(String userId) { return getRedPacketMap(userId); }

    public static void updateRedPacketTab(RadioButton button, String response) { toggleHongbaoButton(button, response); }

    public static boolean isSpecialMember(ChatRoomMember member) { return isVipMember(member); }

    /**
     * Uses the same "vip" property check as isVipMember.
     */
    public static boolean hasSpecialEnterEffect(ChatRoomMember member) { return isVipMember(member); }

    public static boolean isChatTop(RecentMessage message) { return isTopMessage(message); }

    public static boolean isFirstCharge() { return isFirstChargeEnabled(); }

    /** A voice or video call is going on. */
    public static boolean isVoiceOrVideoBusy() { return isVoiceCallActive() || isVideoCallActive(); }

    public static boolean isBusy() { return isLiveOrBusy(); }

    public static boolean isLiveShowing() { return isLiveOrBusy(); }

    /** Compressed videos are checked (their metadata must read) before upload. */
    public static boolean isVideoCheckEnabled() { return true; }

    public static boolean checkVideo(String filePath) { return hasVideoMetadata(filePath); }

    public static void vibrate2(long milliseconds) { vibrate(milliseconds); }

    public static void handleTag(Context context, String tag) { openLink(context, tag); }

    public static void addFriendNew(String userId, String src) { saveFriendNew(userId, src); }

    public static String appendPaySource(String url, String source) { return appendSceneParam(url, source); }

    public static void appendExtraParams(HttpClient.HttpParams2 params) { reportAdConvert(params); }

    public static void addCommonParams(HttpClient.HttpParams2 params) { reportAdConvert(params); }

    public static void parseRemarkIcon(Cursor cursor, UserBaseInfo info) { parseRemarkWithIcon(cursor, info); }

    public static void setTextColorIfGreater(String normalColor, TextView textView, String value, int threshold) {
        setTextColorWithThreshold(normalColor, textView, value, threshold);
    }

    public static void requestStatisticsV2(String first, String second) { requestStatisticsSimple(first, second); }

    public static void trackEvent(String first) { requestStatisticsDefault(first); }

    public static void reportPayFailure(String resultCode, String payType) { showPayFailToast(resultCode, payType); }

    public static void submitReport(ReportParamsBean bean) { startReportActivity(bean); }

    public static void reportMessage(String userId, String scene, ChatMessage message, String familyId, Activity activity) {
        reportWithUserId(userId, scene, message, familyId, activity);
    }

    public static void showCallDialog(Activity activity, String data) { showRechargeDialog(activity, data); }

    public static AccostInfo getAccostInfo() { return getAccostGiftInfo(); }

    public static String getChatUserId(ChatMessage message) { return getChatPeerId(message); }

    public static RecentMessage toRecentMessage(ChatMessage message, boolean countNew) { return buildRecentMessage(message, countNew); }

    public static void initDeviceIds() { requestDeviceIds(); }

    public static boolean isAccostValid(long lastTimestamp) { return isBlogAccostValid(lastTimestamp); }

    /**
     * Uses the blog accost expiry preference.
     */
    public static boolean isCallTimeValid(long lastTimestamp) { return isBlogAccostValid(lastTimestamp); }

    public static boolean isAudioMoodEnabled() { return isChatAudioEnabled(); }

    public static boolean isAutoStartMatch() { return isEnterAutoMatch(); }

    public static boolean isAutoRestartMatch() { return isGoOnMatch(); }

    public static boolean isCurrentUser(String userId) { return isSelfUserId(userId); }

    public static boolean isSelf(String userId) { return isSelfUserId(userId); }

    /**
     * Forwards to ClickUtils.isFastClick.
     */
    public static boolean isFastClick() { return ClickUtils.isFastClick(); }

    public static boolean isFollowEnabled() { return isPageFollowEnabled(); }

    public static boolean isFollowSyncEnabled() { return isDialogFollowEnabled(); }

    /**
     * Same as isVoiceOrVideoBusy.
     */
    public static boolean isInCall() { return isVoiceOrVideoBusy(); }

    public static boolean isInLiveRoom() { return isLiveOrBusy(); }

    public static boolean needPhoneStatePermission() { return checkPhoneStatePermission(); }

    public static void onFloatTipsClosed(String first, String second) { sendReport(first, second); }

    public static void reportTipsClosed(String first, String second) { sendReport(first, second); }

    public static void openRecharge(Activity activity, String from) { startRechargeActivity(activity, from); }

    public static void openReport(ReportParamsBean bean) { startReportActivity(bean); }

    public static void startReport(ReportParamsBean bean) { startReportActivity(bean); }

    public static void reportEvent(String event) { requestStatisticsDefault(event); }

    public static void statEvent(String event) { requestStatisticsDefault(event); }

    public static String resolveImageUri(String original, String imgType, String imageId) { return resolveImagePath(original, imgType, imageId); }

    /** The gold coins as a whole number. */
    public static int getGoldCount() { return (int) getGoldCoinFloat(); }

    /** The activity behind context is finishing or gone (any other context counts as gone). */
    public static boolean isActivityFinished(Context context) {
        // Non-Activity contexts return true, so callers treat them as unable to show UI.
        if (!(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * A chat opens in NewChatActivity, except with the assistant accounts, which keep the plain
     * ChatActivity (as the recent list and the profile page open them).
     */
    public static boolean useNewChatPage(String userId) {
        return !com.obdario.common.constants.UserConstants.CheckNumberIsMishu(userId);
    }

    /** The local camera is off during a call: the flag the call views read as isVisibleToOthers. */
    public static boolean isCameraClosed() {
        return isVisibleToOthers();
    }

    /**
     * Opens the remark editor for a user: the value-editing screen in its remark mode (index 2), as
     * the chat settings and the profile page open it; remark prefills the field.
     */
    public static void showRemarkDialog(String userId, Context context, String remark) {
        // Unlike showFollowConfirm, no nickname extra is sent. No FLAG_ACTIVITY_NEW_TASK is added,
        // so context should be an Activity.
        Intent intent = new Intent(context, com.obdario.view.activity.SetCommonValueActivity.class);
        intent.putExtra("index", 2);
        intent.putExtra("userid", userId);
        intent.putExtra("edit_text", remark);
        context.startActivity(intent);
    }
}
