/*
 * Static helpers for view animation, for package, version and device strings, and for the
 * back-press exit flow. exitApp walks the quit-popup list from ApplicationBase.getAfterBean(). For
 * the first entry whose per-type cooldown has passed and whose condition holds, it calls
 * showQuitPopup, which stores the current time and shows an exit dialog chosen by the entry's
 * type. The preference key "nearby_KEY_QUIT_POPUP_TIME_INTERVAL_" plus the type is the state the
 * two methods share, so both must build it the same way. When no popup is shown, the static
 * lastBackPressTime drives a press-twice-to-leave rule that sends the user to the home screen.
 */
package com.misadex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.activity.MainTabActivity;

import java.util.Collections;
import java.util.LinkedList;

public class AppUtils2 {
    /**
     * 启动动画效果
     *
     * @param res      Context实例
     * @param v        View对象
     * @param animResu 动画资源id
     */
    public static Animation startViewAnimation(Context res, View v, int animResu) {
        // Any exception, such as an unknown resource id or a null view, is logged and null is
        // returned, so callers must null-check the result. The view is made visible only after the
        // animation is attached, so a hidden view appears with the animation already applied.
        try {
            Animation animation = AnimationUtils.loadAnimation(res, animResu);
            v.setAnimation(animation);// 启动动画效果
            v.setVisibility(View.VISIBLE);
            return animation;

        } catch (Exception e) {
            AppLogs.logException(e);
        }
        return null;
    }

    //获取软件包名
    public static String getPackageName() {
        // Returns an empty string rather than null while the application instance is not yet set.
        Application instance = ApplicationBase.instance;
        if (instance != null) {
            return instance.getPackageName();
        }
        return "";
    }

    /**
     * Returns a fixed literal instead of reading the PackageManager as getVersionLabel does, so
     * the two values can differ.
     */
    public static String getAppVersion() {
        return "6.3.4";
    }
    /**
     * 获取手机的品牌&型号，形如：Xiaomi:MI 2SC
     */
    public static String getDeviceModel() {
        String MODEL = Build.MODEL;
        // Falls back to Build.BOARD when MODEL is null or empty, then strips hyphens; for example,
        // manufacturer "M" and model "AB-12" give "M:AB12".
        if (MODEL == null || "".equals(MODEL)) {
            MODEL = Build.BOARD;
        }

        return Build.MANUFACTURER + ":" + MODEL.replace("-", "");
    }

    /**
     * 获取当前App的版本号<br>
     */
    public static String getVersionName() {
        return getVersionName(false);
    }

    /**
     * Always passes false for the V prefix, so this overload never yields the "(V...)" form.
     */
    public static String getVersionName(boolean addOsType) {
        return getVersionLabel(addOsType, false);
    }

    /**
     * 获取版本信息标签 <br>
     * android(5.0.1) <br>
     * android(V5.0.1) <br>
     *
     * @param addOsType 是否加上 android(...) 前缀
     * @param localChineseVersion 版本号前是否加 V
     */
    public static String getVersionLabel(boolean addOsType, boolean localChineseVersion) {
        // Stays empty if the package lookup throws. With versionName "5.0.1", (true, false) gives
        // "android(5.0.1)", (true, true) gives "android(V5.0.1)", and any call with addOsType
        // false gives "5.0.1".
        String localVersionName = "";
        try {
            localVersionName = ApplicationBase.instance.getPackageManager()
                    .getPackageInfo(ApplicationBase.instance.getPackageName(), 0).versionName;
        } catch (Exception e) {

        }

        if (addOsType) {
            if (localChineseVersion) {
                return "android" + "(V" + localVersionName + ")";
            }
            return "android" + "(" + localVersionName + ")";
        }

        return localVersionName;
    }

    // 上次提示“再按一次退出”的时间
    public static long lastBackPressTime;

    /**
     * 退出拦截：满足条件时弹出挽留弹窗，否则两次返回后回到桌面
     */
    public static void exitApp(Activity activity) {

        // A null activity does nothing at all; neither the toast nor the timestamp update happens.
        if (activity == null) {
            return;
        }

        // Entries are tried in list order and the first that qualifies shows its popup and
        // returns, so list order sets priority.
        if (ListUtil2.isNotEmpty(ApplicationBase.getAfterBean().getQuit_popup())) {

            for (int i = 0; i < ApplicationBase.getAfterBean().getQuit_popup().size(); i++) {
                AfterBean.QuitPopup quit_popup = ApplicationBase.getAfterBean().getQuit_popup().get(i);
                boolean timeFlag = false;
                if (quit_popup != null) {
                    // The cooldown passes when the time since this type was last shown exceeds
                    // time_interval seconds; for example, "3600" means more than 3,600,000 ms must
                    // have elapsed.
                    timeFlag = (System.currentTimeMillis() - PreferenceManager2.getInstance().getLong2("nearby_KEY_QUIT_POPUP_TIME_INTERVAL_" + quit_popup.getType())) > StringUtils.parseInt(quit_popup.getTime_interval()) * 1000L;

                    if ("unread_messages".equals(quit_popup.getType())){
                        if (timeFlag) {
                            boolean new_message_flag = false;
                            // 连接状态为 4 或 5 时同时统计会话列表的未读数
                            if (ConnectionManager.getInstance().getState() == 4
                                    || ConnectionManager.getInstance().getState() == 5) {
                                if ((MainTabActivity.currentInstance != null && MainTabActivity.currentInstance.messageUnreadCount > 0)
                                        || RecentMessageDisplay.getInstance().getUnreadCountInternal(false) > 0) {
                                    new_message_flag = true;
                                }
                            } else {
                                // In any other connection state only the tab badge count is
                                // consulted, and a missing MainTabActivity instance leaves the
                                // flag false.
                                if (MainTabActivity.currentInstance != null && MainTabActivity.currentInstance.messageUnreadCount > 0) {
                                    new_message_flag = true;
                                }
                            }
                            if (new_message_flag) {

                                // Conversations are sorted by RecentMessage's natural order. The
                                // first one with new messages and a numeric user id above 10000 is
                                // shown; lower ids are skipped. If none qualifies, the loop moves
                                // on to the next config entry.
                                LinkedList<RecentMessage> recentMessages = ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId()).queryRecentMessages(false, true);
                                if (ListUtil2.isNotEmpty(recentMessages)) {
                                    Collections.sort(recentMessages);
                                    for (int j = 0; j < recentMessages.size(); j++) {
                                        RecentMessage recentMessage = recentMessages.get(j);
                                        if (recentMessage != null && recentMessage.getNewNum() > 0) {
                                            if (StringUtils.parseLong(recentMessage.getUserid()) > 10000){

                                                showQuitPopup(activity, quit_popup, recentMessage);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }

                    else if ("match_video".equals(quit_popup.getType())){
                        // The match_video, match_voice and other types need only the cooldown, and
                        // show the popup without a message.
                        if (timeFlag) {

                            showQuitPopup(activity, quit_popup, null);
                            return;
                        }
                    } else if ("match_voice".equals(quit_popup.getType())){
                        if (timeFlag) {

                            showQuitPopup(activity, quit_popup, null);
                            return;
                        }
                    } else if ("other".equals(quit_popup.getType())){
                        if (timeFlag) {

                            showQuitPopup(activity, quit_popup, null);
                            return;
                        }
                    }
                }
            }
        }

        // For example, presses at 10,000 ms and 11,500 ms send the user home on the second press,
        // while presses at 10,000 ms and 12,500 ms show the toast again. Going home does not reset
        // the timestamp, so a third press inside the window also goes home.
        if (System.currentTimeMillis() - lastBackPressTime> 2000L) {
            ErrorToast.show("再按一次退出");
            lastBackPressTime= System.currentTimeMillis();
        } else {

            try {
                // 回到桌面
                Intent home = new Intent(Intent.ACTION_MAIN);
                // Launching the home intent moves the app to the background without finishing its
                // activities. FLAG_ACTIVITY_NEW_TASK lets the launcher start as its own task, and
                // any failure is silently ignored.
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                activity.startActivity(home);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The timestamp is stored before the dialog is built, so the cooldown restarts even if the
     * user only dismisses it. "other" gets ExitGuideDialog with the detain events,
     * "unread_messages" gets ExitGuideDialog2 with the message, and every other type gets
     * ExitGuideDialog with match deep links. recentMessage may be null for all types except
     * unread_messages.
     */
    public static void showQuitPopup(Activity activity, AfterBean.QuitPopup quit_popup, RecentMessage recentMessage) {
        PreferenceManager2.getInstance().putLongSync("nearby_KEY_QUIT_POPUP_TIME_INTERVAL_" + quit_popup.getType(), System.currentTimeMillis());
        if ("other".equals(quit_popup.getType())){
            if (quit_popup != null && activity != null){
                // The detain popup is the exit guide dialog (cancel: leave to the home screen, ok: stay).
                ExitGuideDialog review_dialog = new ExitGuideDialog(activity);
                review_dialog.setQuitPopup(quit_popup);
                review_dialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<AfterBean.QuitPopup>() {

                    @Override
                    public void OnItemClick(View v, AfterBean.QuitPopup data) {
                        // There is no default case here, so clicks on any other view leave this
                        // dialog open.
                        switch (v.getId()){
                            case R.id.tv_cancel:
                                review_dialog.dismiss();
                                StatisticsUtil.onEvent(StatisticsUtil.exitDetainLeave);

                                // The dialog is dismissed before going home, so it is not left
                                // showing over the activity.
                                try {
                                    // 回到桌面
                                    Intent home = new Intent(Intent.ACTION_MAIN);
                                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    home.addCategory(Intent.CATEGORY_HOME);
                                    activity.startActivity(home);
                                } catch (Exception e) {
                                }
                                break;

                            case R.id.tv_ok:
                                review_dialog.dismiss();
                                StatisticsUtil.onEvent(StatisticsUtil.exitDetainGo);

                                break;
                        }
                    }
                });

                review_dialog.show();
            }
        } else if ("unread_messages".equals(quit_popup.getType())){
            ExitGuideDialog2 exitGuideDialog2 = new ExitGuideDialog2(activity);
            // When the chat is opened, the target comes from getUserid on the QuitPopup handed
            // back to the listener, not from recentMessage directly.
            exitGuideDialog2.setRecentMessage(recentMessage);
            exitGuideDialog2.setQuitPopup(quit_popup);
            exitGuideDialog2.setOnItemClickListener(new ItemBinder.OnItemClickListener<AfterBean.QuitPopup>() {

                @Override
                public void OnItemClick(View v, AfterBean.QuitPopup quit_popup) {
                    switch (v.getId()){
                        case R.id.tv_ok:
                        case R.id.iv_avatar:
                            StatisticsUtil.onEvent(StatisticsUtil.exitNewsGo);
                            // The OK button and the avatar both lead here. An empty user id skips
                            // opening the chat, but the dialog is still dismissed.
                            if (quit_popup != null) {
                                switch (StringUtils.nullToEmpty(quit_popup.getType())){
                                    case "unread_messages":
                                        if (StringUtils.isEmpty(quit_popup.getUserid())){
                                            break;
                                        }

                                        // The clicked view's context starts the chat screen, with
                                        // the user id passed as the "userid" extra.
                                        Intent intent = new Intent(v.getContext(), NewChatActivity.class);
                                        intent.putExtra("userid", quit_popup.getUserid());

                                        v.getContext().startActivity(intent);
                                        break;
                                }
                            }
                            exitGuideDialog2.dismiss();

                            break;
                        case R.id.tv_cancel:
                            StatisticsUtil.onEvent(StatisticsUtil.exitNewsLeave);

                            try {
                                // 回到桌面
                                Intent home = new Intent(Intent.ACTION_MAIN);
                                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                home.addCategory(Intent.CATEGORY_HOME);
                                activity.startActivity(home);
                            } catch (Exception e) {
                            }
                            exitGuideDialog2.dismiss();

                            break;
                        // Any other view just dismisses the dialog and logs no event.
                        default:
                            exitGuideDialog2.dismiss();
                            break;
                    }
                }
            });
            exitGuideDialog2.show();
        } else {
            ExitGuideDialog exitGuideDialog = new ExitGuideDialog(activity);
            exitGuideDialog.setQuitPopup(quit_popup);
            exitGuideDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<AfterBean.QuitPopup>() {

                @Override
                public void OnItemClick(View v, AfterBean.QuitPopup quit_popup) {
                    switch (v.getId()){
                        case R.id.tv_ok:
                            // OK logs a go event and opens a deep link through
                            // ConfigSaver.handleUrl for the two match types; any other type only
                            // dismisses.
                            if (quit_popup != null) {
                                switch (StringUtils.nullToEmpty(quit_popup.getType())){
                                    case "match_video":
                                        StatisticsUtil.onEvent(StatisticsUtil.exitVideoGo);
                                        ConfigSaver.handleUrl("obdario://randomVideoChat", activity);
                                        break;

                                    case "match_voice":
                                        StatisticsUtil.onEvent(StatisticsUtil.exitVoiceGo);
                                        ConfigSaver.handleUrl("obdario://randomchat", activity);
                                        break;

                                }
                            }
                            exitGuideDialog.dismiss();

                            break;
                        case R.id.tv_cancel:
                            // Cancel logs the matching leave event for the type, then sends the
                            // user to the home screen.
                            if (quit_popup != null) {
                                switch (StringUtils.nullToEmpty(quit_popup.getType())){
                                    case "match_video":
                                        StatisticsUtil.onEvent(StatisticsUtil.exitVideoLeave);
                                        break;

                                    case "match_voice":
                                        StatisticsUtil.onEvent(StatisticsUtil.exitVoiceLeave);
                                        break;

                                }
                            }
                            try {
                                // 回到桌面
                                Intent home = new Intent(Intent.ACTION_MAIN);
                                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                home.addCategory(Intent.CATEGORY_HOME);
                                activity.startActivity(home);
                            } catch (Exception e) {
                            }
                            exitGuideDialog.dismiss();

                            break;
                        default:
                            exitGuideDialog.dismiss();
                            break;
                    }
                }
            });
            exitGuideDialog.show();
        }
    }
}
