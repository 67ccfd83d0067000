package com.zj.misadex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.ChatSquareActivity;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.me.view.activity.UserSignatureAudioActivity;
import com.obdario.me.view.activity.kt.KXQAuthAvatarActivity;
import com.obdario.me.view.activity.kt.KXQVipActivity;
import com.obdario.more.view.FansListActivity;
import com.obdario.more.view.FocusListActivity;
import com.obdario.more.view.FreeEarnCoinActivity;
import com.obdario.more.view.MoreSettingActivity;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.more.view.RechargeCoinsActivity;
import com.obdario.more.view.RechargeCoinsActivityNew;
import com.obdario.more.view.RechargeCoinsListActivity;
import com.obdario.more.view.ShareUsActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.activity.GetMedalListActivity;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.SetFanngkActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.UserBaseInfoActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.net.URLDecoder;

public class ConfigSaver {

    public static void requestCameraAndAudio(Context context) {
        if (!(context instanceof FragmentActivity)){
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        // hasPermissions takes the permissions as one string joined with "-", so both camera and
        // microphone must already be granted to skip the explanation dialog.
        if (!PermissionUtil.hasPermissions(context, Manifest.permission.CAMERA + "-" + Manifest.permission.RECORD_AUDIO)) {
            String[] requests = new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA};
            // The explanation dialog is shown before the system prompt, and openLive runs only
            // from onFinish, after the dialog flow ends.
            PermissionRequester.showRxPermissionDialog(activity, new RxPermissions(activity), requests, 0, "会会需使用麦克风及相机权限，以正常使用语音、视频等功能。", new PermissionCallback() {
                @Override
                public void onFinish() {
                    openLive(context);
                }
            },null);
        } else {
            // This branch runs when both permissions already look granted, yet it still goes
            // through RxPermissions. onNext gets one combined result for camera and microphone, so
            // live opens only when both are granted.
            new RxPermissions((Activity)context).request(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean granted) {
                    if (granted) {
                        openLive(context);
                    } else {
                        // A non-zero result is taken to mean the camera is still missing, so the
                        // camera text is shown. Otherwise the microphone is taken as the missing
                        // one.
                        if (PermissionRequester.checkPermission(context, Manifest.permission.CAMERA) != 0) {
                            PermissionRequester.showPermissionDialog(context, 1,"会会需要获取照相机权限。\n\n请在设置-应用-会会-权限中开启相关权限",new String[]{Manifest.permission.RECORD_AUDIO});
                        }else{
                            PermissionRequester.showPermissionDialog(context, 1,"会会需要获取麦克风权限，才能录音。\n\n请在设置-应用-会会-权限中开启相关权限",new String[]{Manifest.permission.RECORD_AUDIO});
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
    }

    public static void cleanExpiredCalendar(final Context context) {
        // Thirty-one days is used only when no AfterBean is available. A configured count replaces
        // it as is, zero included.
        int days = 31;
        AfterBean afterBean = ApplicationBase.getAfterBean();
        if (afterBean != null) {
            days = afterBean.getClean_calendar_count();
        }
        // Runtime calendar permissions exist from API 23. Below that, deletion runs without a
        // check, and the analytics event is reported only after the delete callback fires.
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionUtil.hasPermissions(context, Manifest.permission.READ_CALENDAR + "-" + Manifest.permission.WRITE_CALENDAR)) {
                CalendarReminderUtils.deleteCalendarEventsWithinDays(context, new CalendarReminderUtils.CompletionCallback() {
                    @Override
                    public void onDone() {
                        AnalyticsManager.getInstance().report(context, AnalyticsManager.EVENT_CALENDAR_CLEAN);
                    }
                }, days);
            }
        } else {
            CalendarReminderUtils.deleteCalendarEventsWithinDays(context, new CalendarReminderUtils.CompletionCallback() {
                @Override
                public void onDone() {
                    AnalyticsManager.getInstance().report(context, AnalyticsManager.EVENT_CALENDAR_CLEAN);
                }
            }, days);
        }
    }

    public static void handleAccostEvent(Context context, AccostEventListener eventListener) {
        // A null listener is ignored. A CommonTagBean payload is routed as a tag, and anything
        // else only shows the listener's message.
        if (eventListener != null) {
            if (eventListener.getData() instanceof CommonTagBean) {
                handleCommonTag((CommonTagBean) eventListener.getData(), context);
            } else {
                ToastUtil.show2(eventListener.getMessage());
            }
        }
    }

    /**
     * Only one action runs, in priority order: popup, then tag URL, then errno 619 (the recharge
     * prompt), then plain content toast. A bean with none of these does nothing.
     */
    public static void handleCommonTag(CommonTagBean tagBean, Context context) {
        if (context == null) {
            return;
        }
        if(tagBean == null){
            return;
        }
        if (tagBean.getPopup() != null) {
            new CommonDialogUtils().showPopupDialog(context, 5, "", tagBean.getPopup());
        } else if (StringUtils2.isNotEmpty(tagBean.getTag())) {
            handleUrl(tagBean.getTag(), context);
        } else if (tagBean.getErrno() == 619) {
            // The recharge dialog needs a FragmentActivity. Other contexts fall back to launching
            // CommonDialogActivity.
            if (context instanceof FragmentActivity) {
                AccostRepository.showRechargeDialogWithText((FragmentActivity)context,"");
            } else {
                context.startActivity(new Intent(context, CommonDialogActivity.class));
            }
        } else if (StringUtils2.isNotEmpty(tagBean.getContent())) {
            ToastUtil.show2(tagBean.getContent());
        }
    }

    /**
     * Maps a scheme URL to the screen class by prefix. The first matching branch wins, so a longer
     * prefix must come before any shorter prefix it starts with.
     */
    public static Class resolveTargetClass(String url) {
        if (StringUtils.isNotEmpty(url)) {
            AppLogs.e("parse", "parse:" + url);
            if (url.startsWith("obdario://giftshop")) {
                return GiftShopActivity.class;
            } else if (url.startsWith("obdario://live_list")) {
                return MainTabActivity.class;
            } else if (url.startsWith("obdario://live")) {
                return MultiLiveModeUtils.getLiveActivityClass();
            } else if (url.startsWith("obdario://room_list")) {
                // When any chat room switch is on, the square screen replaces the room list.
                if (ChatRoomManager.getInstance().isAnySwitchOn(false)) {
                    return ChatSquareActivity.class;
                }
                return ChatRoomListActivity.class;
            } else if (url.startsWith("obdario://share")) {
                AppLogs.e("Ryan","obdario://share");
                return ShareUsActivity.class;
            } else if (url.startsWith("obdario://userinfo")) {
                return UserInfoDetailActivity.class;
            } else if (url.startsWith("obdario://family_detail")) {
                return FamilyInfoDetailActivity.class;
            } else if (url.startsWith("obdario://car_list")) {
                return CarStoreActivity.class;
            } else if (url.startsWith("obdario://xiaomishu_offline")) {
                return SetHelpActivity.class;
            } else if (url.startsWith("obdario://blog")) {
                return DynamicListActivity.class;
            } else if (url.startsWith("obdario://follow")) {
                return FocusListActivity.class;
            } else if (url.startsWith("obdario://funs")) {
                return FansListActivity.class;
            } else if (url.startsWith("obdario://settings")) {
                return MoreSettingActivity.class;
            } else if (url.startsWith("obdario://feedback")) {
                return SetFanngkActivity.class;
            } else if (url.startsWith("obdario://noalarm")) {
                return getNotDisturbActivityClass();
            } else if (url.startsWith("obdario://mycredit")) {
                // A payment style of "1" selects the new recharge page and "2" the list page. Any
                // other value, null included, selects the default page. The payment branch below
                // uses the same rule.
                if("1".equals(ApplicationBase.getAfterBean().getPayment_style())){
                    return RechargeCoinsActivityNew.class;
                }else if("2".equals(ApplicationBase.getAfterBean().getPayment_style())){
                    return RechargeCoinsListActivity.class;
                }else{
                    return RechargeCoinsActivity.class;
                }
            } else if (url.startsWith("obdario://setinfo")) {
                return UserBaseInfoActivity.class;
            } else if (url.startsWith("obdario://signsound")) {
                return UserSignatureAudioActivity.class;
            } else if (url.startsWith("obdario://tasklist")) {
                return FreeEarnCoinActivity.class;
            } else if (url.startsWith("obdario://shopping")) {
                return SetHelpActivity.class;
            } else if (url.startsWith("obdario://randomchat")) {
                return BoySearchingActivity.class;
            } else if (url.startsWith("obdario://check_upgrade")) {
                return getAboutActivityClass();
            } else if (url.startsWith("obdario://viplist")) {
                return KXQVipActivity.class;
            } else if (url.startsWith("obdario://buy_privilege")) {
                return PrivilegeActivity.class;
            } else if (url.startsWith("obdario://avatar_verify")) {
                return KXQAuthAvatarActivity.class;
            } else if (url.startsWith("obdario://modellist")) {
                return GetMedalListActivity.class;
            } else if (url.startsWith("obdario://payment")) {//支付页
                if("1".equals(ApplicationBase.getAfterBean().getPayment_style())){
                    return RechargeCoinsActivityNew.class;
                }else if("2".equals(ApplicationBase.getAfterBean().getPayment_style())){
                    return RechargeCoinsListActivity.class;
                }else{
                    return RechargeCoinsActivity.class;
                }
            } else if (url.startsWith("webview://")) {// 打开WebView
                return WebView.class;
            }
        }
        // Empty, null and unrecognised URLs all fall back to the main tab.
        return MainTabActivity.class;
    }

    public static String stripQuery(String url) {// 去掉url参数
        if (!StringUtils.isEmpty(url)) {
            if (url.contains("?"))
                url = url.substring(0, url.indexOf("?"));
        }else{
            url = "";
        }
        return url;
    }

    /**
     * Only the text between the first and second "?" is returned. For example, "a?b?c" gives "b",
     * and "a?" gives "" because split drops the trailing empty piece.
     */
    public static String getQueryString(String url) {// 获取url参数部分
        String query = "";
        if (url.contains("?")){
            String[] spitUrl = url.split("\\?");
            if (spitUrl.length >= 2) {
                query = spitUrl[1];
            }
        }
        return query;
    }

    public static String getQueryParam(String url,String key){
        String value = "";
        if (StringUtils.isNotEmpty(url)&&url.contains("?")){
            try {
                url = url.substring(url.indexOf("?")+1, url.length());
                String[] params = url.split("&");
                for (String str : params) {
                    if (str.startsWith(key+"=")){
                        // replace removes every occurrence of "key=" in the pair, not only the
                        // leading one.
                        value = str.replace(key+"=","");
                        try {
                            value = URLDecoder.decode(value,"UTF-8");
                        } catch (Exception e) {
                        }
                        break;
                    }
                }
            } catch (Exception e) {

            }
        }

        return value;
    }

    /**
     * A pair matches when it contains "key=" anywhere, so key "id" also matches "userid=7". Only
     * the "title" value is URL-decoded. Other keys are returned raw.
     */
    public static String getDecodedQueryParam(String url,String key){
        String value = "";
        if (StringUtils.isNotEmpty(url)&&url.contains("?")){
            try {
                url = url.substring(url.indexOf("?")+1, url.length());
                String[] params = url.split("&");
                if(params!=null) {
                    for (String str : params) {
                        if (str.contains(key + "=")) {
                            value = str.replace(key + "=", "");
                            break;
                        }
                    }
                }
                // Decoding runs even when nothing matched, which leaves the empty string
                // unchanged.
                if("title".equals(key)){
                    try {
                        value = URLDecoder.decode(value,"UTF-8");
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {

            }
        }

        return value;
    }

    public static void openUserInfo(Context context, String webview_userid) {
        // An empty user id opens nothing.
        if (StringUtils.isNotEmpty(webview_userid)) {
            Intent intent = new Intent(context, UserInfoDetailActivity.class);
            intent.putExtra("userid",webview_userid);
            // Opening from a chat screen tags the profile visit with this comefrom value.
            if (context instanceof ChatActivity) {
                intent.putExtra("comefrom", "xms_8000");
            }
            context.startActivity(intent);
        }
    }

    public static void openMainTab(Context context) {
        // Both events are sent whatever the context is. The main tab is only started from an
        // Activity context, since this launch sets no new-task flag.
        EventMessage eventMessage = new EventMessage("EVENT_CODE_0155");
        EventBus2.getInstance().sendEvent(eventMessage);
        EventMessage eventMessage2 = new EventMessage("EVENT_CODE_0156");
        EventBus2.getInstance().sendEvent(eventMessage2);
        if (context instanceof Activity)
            context.startActivity(new Intent(context, MainTabActivity.class));
    }

    public static void openBoySearching(final Context context) {
        // While a video search is marked active, the background task must return errno 0 before
        // the flag is cleared and the search screen opens. Any other errno only shows its content
        // as an error toast.
        if (BoyVideoTalkSearchingActivity.isSearching) {
            new AscTaskRunner(new AsyncTaskCallback() {
                @Override
                public void doAfterAscTask(BaseBean responseMessage) {
                    if (responseMessage.getErrno() == 0) {
                        BoyVideoTalkSearchingActivity.isSearching = false;
                        Intent intent = new Intent(context, BoySearchingActivity.class);
                        context.startActivity(intent);
                    } else {
                        ErrorToast.show(responseMessage.getContent());
                    }
                }
            }).start(new String[0]);
        } else {
            context.startActivity(new Intent(context, BoySearchingActivity.class));
        }
    }

}
