/*
 * Checks whether the app may post notifications, shows a notification dialog at most once per
 * configured interval, and forwards push setup to DeviceUtils2.refreshAds. From API 24 the check
 * uses NotificationManagerCompat. On API 19 to 23 it uses reflection on AppOpsManager, and below
 * that it always reports enabled.
 */
package com.misadex;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.obdario.control.init.ApplicationBase;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @description: 通知权限工具类
 */

public class NotificationUtils { public static boolean areNotificationsEnabled2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManagerCompat manager = NotificationManagerCompat.from(ApplicationBase.instance);
            return manager.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) ApplicationBase.instance.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = ApplicationBase.instance.getApplicationInfo();
            String pkg = ApplicationBase.instance.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            try {
                // Reads the OP_POST_NOTIFICATION constant by reflection and calls checkOpNoThrow
                // with it, this app's uid and its package name; only MODE_ALLOWED counts as
                // enabled.
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the object passed to get is not used.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                // Any reflection failure is treated as enabled, so the app does not prompt when
                // the state cannot be read.
                return true;
            }
        } else {
            return true;
        }
    }

    public static void showPushPopupIfDue(Context context) {
        // Returns without a dialog when the server config has no popup entry or an empty time.
        if (ApplicationBase.getAfterBean().getOpen_push_window() == null ||
                TextUtils.isEmpty(ApplicationBase.getAfterBean().getOpen_push_window().getTime())) {
            return;
        }
        // The configured interval is in seconds and must be numeric, because Long.parseLong throws
        // on any other text.
        long time = Long.parseLong(ApplicationBase.getAfterBean().getOpen_push_window().getTime());
        long popup_time = PrefsUtils.getLong("time_notification_popup", 0L);
        long currentTime = System.currentTimeMillis();
        //当前时间与上次弹出的时间间隔大于配置的时间间隔
        if ((currentTime - popup_time) / 1000 > time) {
            // The time is saved before the dialog is shown, so the next popup waits a full
            // interval.
            PrefsUtils.putLong("time_notification_popup", currentTime);
            com.obdario.common.dialog.NotificationDialog dialog = new com.obdario.common.dialog.NotificationDialog(context);
            dialog.show();
        }
    }

    public static void initPushHelper(Context context) {
        DeviceUtils2.refreshAds(context);
    }
}
