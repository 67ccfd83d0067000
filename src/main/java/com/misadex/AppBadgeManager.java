/*
 * Keeps the app's launcher badge number in preferences under "badge" and pushes it to the home
 * screen. increaseBadge, reduceBadge and refreshBadge write or read that stored value and hand it
 * to applyBadge. applyBadge adds the blog-tab unread count and picks a launcher-specific channel,
 * either a content provider call or a broadcast, by ROM name. Message notifications go through
 * updateMessageBadge instead, which tracks per-sender-type counts in badgeCounts and attaches the
 * number to the Notification itself by reflection. increaseBadge, reduceBadge, updateMessageBadge
 * and setBadgeWithNotification return early, changing nothing, when
 * IICallService.activeInstanceCount is 1.
 */
package com.misadex;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.MainMenuInfo2;
import com.obdario.model.service.IICallService;
import com.obdario.view.activity.AppStartPager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppBadgeManager {
    /**
     * Last badge number per sender type, keyed by the type worked out in updateMessageBadge (-1
     * when unknown); static state that is emptied only through clearBadgeCounts.
     */
    public static HashMap<Integer, Integer> badgeCounts = new HashMap<>();

    /**
     * 增加角标
     */
    public static void increaseBadge() {
        // When IICallService.activeInstanceCount is 1, neither the stored count nor the launcher
        // is touched.
        if (IICallService.activeInstanceCount == 1) {
            return;
        }

        // Read, increment, write on the stored count: stored 3 becomes 4, and 4 goes to
        // applyBadge, which may add blog unread items before display.
        int badge = PrefsUtils.getInt("badge", 0);
        badge++;
        PrefsUtils.putInt("badge", badge);
        applyBadge(badge);
    }

    /**
     * 刷新角标
     */
    public static void refreshBadge() {
        // Re-sends the stored count unchanged; unlike the setters it does not check
        // activeInstanceCount.
        applyBadge(PrefsUtils.getInt("badge", 0));
    }

    /**
     * 设置app角标
     */
    public static void reduceBadge(int num) {
        AppLogs.e("Morgan", "oppo_badge==setBadge_reduceBadge");
        if (IICallService.activeInstanceCount == 1) {
            return;
        }
        // num replaces the stored count outright; nothing is subtracted from the previous value.
        int badge = num;
        PrefsUtils.putInt("badge", badge);
        applyBadge(badge);
    }

    /**
     * 设置消息角标
     */
    public static void updateMessageBadge(HashMap<String, Integer> fromUserTypeMap, Notification notification, ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        if (IICallService.activeInstanceCount == 1) {
            return;
        }
        int fromUserType = -1;
        // The sender type defaults to -1 when the map is null or has no entry for the sender id,
        // so all such senders share one counter.
        if (fromUserTypeMap != null && fromUserTypeMap.get(chatMessage.getFromUserid()) != null) {
            fromUserType = fromUserTypeMap.get(chatMessage.getFromUserid());
        }

        int badge = 1;
        // While notifications are still showing, the per-type counter grows by one, e.g. {2:3}
        // gives badge 4, and a type with no entry starts at 1. With none showing, counters are
        // reset on ROMs that allow it and the badge restarts from the recent-message unread total.
        if (NotificationHelper.hasActiveNotifications()) {
            Integer count = badgeCounts.get(fromUserType);
            if (count != null) {
                count += 1;
                badge = count;
            }
        } else {
            clearBadgeCounts();
            badge = RecentMessageDisplay.getInstance().getUnreadCount();
        }
        // The value is stored both per type and as the global count, but it is sent only on the
        // notification, not through applyBadge.
        badgeCounts.put(fromUserType, badge);
        PrefsUtils.putInt("badge", badge);
        setNotificationBadge(badge, notification);
    }

    /**
     * 设置app角标
     */
    public static void setBadgeWithNotification(int num, Notification notification) {
        if (IICallService.activeInstanceCount == 1) {
            return;
        }
        // Stores num and attaches it to the given notification, bypassing the launcher channels
        // chosen in applyBadge.
        int badge = num;
        PrefsUtils.putInt("badge", badge);
        setNotificationBadge(badge, notification);
    }

    /**
     * 荣耀角标
     */
    public static void setHonorBadge(int badge) {
        try {
            // Probes the first launcher provider; a blank getType result means it is absent, so
            // the second URI is tried. If that is blank too, no call is made, although the update
            // log below still runs.
            Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.launcher.settings/badge/");
            String type = ApplicationBase.appContext.getContentResolver().getType(CONTENT_URI);
            if (StringUtils2.isBlank(type)) {
                CONTENT_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");
                type = ApplicationBase.appContext.getContentResolver().getType(CONTENT_URI);

                if (StringUtils2.isBlank(type)) {
                    CONTENT_URI = null;
                }
            }
            Bundle extra = new Bundle();
            extra.putString("package", ApplicationBase.appContext.getPackageName());
            extra.putString("class", AppStartPager.class.getName());
            extra.putInt("badgenumber", badge);
            if (CONTENT_URI != null) {
                ApplicationBase.appContext.getContentResolver().call(CONTENT_URI, "change_badge", null, extra);
            }
            AppLogs.e("BadgeUtils", "更新荣耀角标:" + badge);
        } catch (Exception e) {
            AppLogs.e("BadgeUtils", "更新荣耀角标异常");
        }
    }

    /**
     * 华为角标
     */
    public static void setHuaweiBadge(int badge) {
        try {
            Bundle extra = new Bundle();
            extra.putString("package", ApplicationBase.appContext.getPackageName());
            extra.putString("class", AppStartPager.class.getName());
            extra.putInt("badgenumber", badge);
            // Calls the provider directly without probing; a missing provider surfaces as an
            // exception, which is only logged.
            ApplicationBase.appContext.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
            AppLogs.e("BadgeUtils", "更新华为角标:" + badge);
        } catch (Exception e) {
            AppLogs.e("BadgeUtils", "更新华为角标异常");
        }
    }

    /**
     * Oppo角标
     */
    public static void setOppoBadge(int num) {
        AppLogs.e("BadgeUtils", "oppo_badge=" + num);
        // oppo角标
        try {
            Bundle extra = new Bundle();
            extra.putInt("app_badge_count", num);
            ApplicationBase.appContext.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extra);
        } catch (Exception e) {
            AppLogs.e("BadgeUtils", "error==" + e.getLocalizedMessage());
        }
    }

    /**
     * Vivo角标
     */
    public static void setVivoBadge(int num) {
        AppLogs.e("BadgeUtils", "vivo_badge=" + num);
        // vivo角标
        try {
            final String ACTION_BADGE_CHANGE = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM";
            Intent intent = new Intent();
            intent.setAction(ACTION_BADGE_CHANGE);
            intent.putExtra("packageName", ApplicationBase.appContext.getPackageName());
            intent.putExtra("className", AppStartPager.class.getName());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(1 << 24);
            }
            intent.putExtra("notificationNum", num);
            ApplicationBase.appContext.sendBroadcast(intent);
        } catch (Exception e) {
            AppLogs.e("BadgeUtils", "error==" + e.getLocalizedMessage());
        }
    }

    /**
     * 小米角标
     */
    public static void setNotificationBadge(int badge, Notification notification) {
        try {
            // Reaches an extraNotification field and its setMessageCount(int) by reflection. On a
            // Notification without that field, or a null notification, the exception is swallowed
            // and nothing happens.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, badge);
        } catch (Exception e) {

        }
    }

    /**
     * 应用角标
     */
    public static void applyBadge(int badge) {
        // 如果当前底部有单独管理的日常未读的，将日常未读数量合入到聊天数量中
        try {
            // button_tabs holds the bottom-tab list as JSON. If a tab named blog exists, its
            // unread count is added to this local value only, so the stored count stays without
            // it: stored 5 plus 2 new items displays 7.
            String buttonTabJson = PrefsUtils.getString("button_tabs", "");
            if (!TextUtils.isEmpty(buttonTabJson)) {
                List<MainMenuInfo2> menuList = new Gson().fromJson(buttonTabJson, new TypeToken<ArrayList<MainMenuInfo2>>() {
                }.getType());
                for (MainMenuInfo2 itemInfo : menuList) {
                    if (TextUtils.equals(itemInfo.getName(), "blog")) {
                        badge += ApplicationBase.concernedDPInfo.getNewCount();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure is logged and the badge is still applied with the value it has at
            // that point.
            BuglyHelper.logWithTag("ABC", "底部设置日常未读数异常");
        }

        AppLogs.e("BadgeUtils", "setBadge" + badge);
        //判断厂商
        if ("EMUI".equals(RomHelper.getRomName())) {
            setHuaweiBadge(badge);
        } else if ("OPPO".equals(RomHelper.getRomName())) {
            setOppoBadge(badge);
        } else if ("VIVO".equals(RomHelper.getRomName())) {
            setVivoBadge(badge);
        } else if (RomUtils.isHonorWithoutMagicUi()) {
            setHonorBadge(badge);
        }
    }

    public static void clearBadgeCounts() {
        // On other ROMs the counters survive, so updateMessageBadge keeps adding to them.
        if (RomHelper.isCountResetRom()) {
            badgeCounts.clear();
        }
    }

}
