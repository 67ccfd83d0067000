/*
 * Keeps per-user records of permission and display settings and reports them when they change,
 * along with a few shared in-memory flags. reportPermissions reads nine device states as "1" or
 * "0" strings and compares each with the value last stored under a key suffixed by the login user
 * id. It saves the changed values and, if any changed, starts PermissionsReportAsyncTask with all
 * nine values and a scene chosen from the current activity. clearPermissionSettings empties some
 * of those stored values so the next report sees them as changed. source and taskFlag are plain
 * state on the getInstance singleton.
 */
package com.misadex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.obdario.common.asynctask.CalendarReportAsyncTask;
import com.obdario.common.asynctask.PermissionsReportAsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.activity.kt.KXQFuliActivity;
import com.obdario.more.view.AudioSettingActivity;
import com.obdario.view.activity.SystemSettingsActivity;

public class AnalyticsManager {
    /**
     * Empty until setSource or trackTrigger writes it; it lives only in memory, so a new process
     * starts with "" again.
     */
    public String source = "";
    /**
     * In-memory flag; clearPermissionSettings sets it back to false.
     */
    public boolean taskFlag = false;
    /**
     * Scene reported when the current activity is KXQFuliActivity and the caller's scene is not
     * localTaskKey.
     */
    public static String taskSceneKey = "task_scene_al";
    /**
     * The only scene that passes through unchanged when the current activity is KXQFuliActivity.
     */
    public static String localTaskKey = "local_task_al";
    public static String calendarSceneKey = "calendar_scene";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile AnalyticsManager instance;

    /**
     * The lock is taken only while instance is still null, and the second check inside it stops
     * two threads that both saw null from creating two instances.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前用户进入任务列表的记录
     * @return
     */
    public String getEnterTaskList() {
        // Stored per login user id; a user with no record reads "0".
        return PreferenceHelper2.getInstance().getStringWithDefault( "KEY_ENTER_TASK_LIST" + UserSession.getInstance().getLoginUserId(),"0");
    }

    public String getSource() {
        return source;
    }

    public boolean isTaskFlag() {
        return taskFlag;
    }

    /**
     * 上传手机各种设置状态数据
     */
    public void reportPermissions(Context context, final String scene){
        try {
            // Reporting stays on unless the stored type is something other than "1"; a missing key
            // defaults to "1", so a fresh install reports.
            if (!"1".equals(PreferenceHelper2.getInstance().getStringWithDefault("KEY_UPLOAD_PERMISSION_TYPE","1"))){
                return;
            }
            // Below KITKAT nothing is read or reported, including the calendar-sign check further
            // down.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Each state is encoded as "1" or "0"; the same strings are both the stored values
                // and the report arguments.
                String notificationStr = "";
                String locationStr = "";
                String floatingStr = "";
                String backgroundStr = "";
                String textsizeStr = "";
                String displaysizeStr = "";
                String cameraStr = "";
                String calendarStr = "";
                String recordAudioStr = "";

                //通知
                boolean notifications = NotificationUtils.areNotificationsEnabled2();
                if (notifications) {
                    notificationStr = "1";
                } else {
                    notificationStr = "0";
                }
                //定位
                boolean isLocation = PermissionUtils2.checkPermission(ApplicationBase.instance, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED?true:false;
                if (isLocation) {
                    locationStr = "1";
                } else {
                    locationStr = "0";
                }
                //悬浮
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Settings.canDrawOverlays is only consulted from API 23; older devices always
                    // get "0".
                    boolean isFloatingWindowOpAllowed = Settings.canDrawOverlays(context);
                    if (isFloatingWindowOpAllowed) {
                        floatingStr = "1";
                    } else {
                        floatingStr = "0";
                    }
                } else {
                    floatingStr = "0";
                }
                //后台启动
                int autoStartState = NetworkUtils.getBackgroundPermissionState();

                // Only a state of 0 maps to "1"; any other value from getBackgroundPermissionState
                // gives "0".
                if (autoStartState==0){
                    backgroundStr = "1";
                }else {
                    backgroundStr = "0";
                }

                // Only a value strictly above 1.01 gives "1": a font scale of 1.0 or 1.01 gives
                // "0", and 1.15 gives "1".
                boolean fontSize = DensityManager.getFontScale(ApplicationBase.instance) > 1.01 ? true : false;
                if (fontSize) {
                    textsizeStr = "1";
                } else {
                    textsizeStr = "0";
                }
                // The same threshold is applied to getDensity: 1.0 gives "0", and 2.75 gives "1".
                boolean displaySize = DensityManager.getDensity(ApplicationBase.instance) > 1.01 ? true : false;
                if (displaySize) {
                    displaysizeStr = "1";
                } else {
                    displaysizeStr = "0";
                }

                boolean isCamera = PermissionUtils2.checkPermission(ApplicationBase.instance, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ? true : false;
                if (isCamera) {
                    cameraStr = "1";
                } else {
                    cameraStr = "0";
                }

                boolean isMic = PermissionUtils2.checkPermission(ApplicationBase.instance, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED ? true : false;
                if (isMic) {
                    recordAudioStr = "1";
                } else {
                    recordAudioStr = "0";
                }

                // 系统日历权限
                final String sysCalendarPermissions = Manifest.permission.READ_CALENDAR + "-" + Manifest.permission.WRITE_CALENDAR;
                // Both calendar permissions go to hasPermissions as one hyphen-joined string, and
                // calendarStr is "1" only when that call returns true.
                boolean result = PermissionUtils.hasPermissions(ApplicationBase.instance, sysCalendarPermissions);
                if (result) {
                    calendarStr = "1";
                } else {
                    calendarStr = "0";
                }

                // Last reported values default to "", so a user's first run differs from every "1"
                // or "0" and always triggers a report.
                String prefixedKey = "common_key_notification_open_close" + UserSession.getInstance().getLoginUserId();
                String notificationStrDef = PreferenceHelper2.getInstance().getStringWithDefault(prefixedKey,"");

                String prefixedKey2 = "common_key_floating_open_close" + UserSession.getInstance().getLoginUserId();
                String floatingStrDef = PreferenceHelper2.getInstance().getStringWithDefault(prefixedKey2,"");

                String prefixedKey3 = "common_key_task_location_open_close" + UserSession.getInstance().getLoginUserId();
                String locationStrDef = PreferenceHelper2.getInstance().getStringWithDefault(prefixedKey3,"");

                String prefixedKey4 = "common_key_task_background_start_open_close" + UserSession.getInstance().getLoginUserId();
                String backgroundStrDef = PreferenceHelper2.getInstance().getStringWithDefault(prefixedKey4,"");

                String prefixedKey5 = "common_key_task_big_font_scale" + UserSession.getInstance().getLoginUserId();
                String textsizeStrDef = PreferenceHelper2.getInstance().getStringWithDefault(prefixedKey5,"");

                String prefixedKey6 = "common_key_task_big_system_scale" + UserSession.getInstance().getLoginUserId();
                String displaysizeStrDef = PreferenceHelper2.getInstance().getStringWithDefault(prefixedKey6,"");

                String prefixedKey7 = "common_key_task_camera_open_close" + UserSession.getInstance().getLoginUserId();
                String cameraStrDef = PreferenceHelper2.getInstance().getStringWithDefault(prefixedKey7,"");

                String prefixedKey8 = "common_key_task_record_audio_open_close" + UserSession.getInstance().getLoginUserId();
                String recordAudioStrDef = PreferenceHelper2.getInstance().getStringWithDefault(prefixedKey8,"");

                String prefixedKey9 = "common_key_task_calendar_open_close" + UserSession.getInstance().getLoginUserId();
                String calendarStrDef = PreferenceHelper2.getInstance().getStringWithDefault(prefixedKey9,"");

                // 有任一状态变化时保存并上报
                if (!StringUtils.nullToEmpty(notificationStr).equals(notificationStrDef)
                        || !StringUtils2.nullToEmpty(floatingStr).equals(floatingStrDef)
                        || !StringUtils2.nullToEmpty(locationStr).equals(locationStrDef)
                        || !StringUtils2.nullToEmpty(backgroundStr).equals(backgroundStrDef)
                        || !StringUtils2.nullToEmpty(textsizeStr).equals(textsizeStrDef)
                        || !StringUtils2.nullToEmpty(displaysizeStr).equals(displaysizeStrDef)
                        || !StringUtils2.nullToEmpty(cameraStr).equals(cameraStrDef)
                        || !StringUtils2.nullToEmpty(calendarStr).equals(calendarStrDef)
                        || !StringUtils2.nullToEmpty(recordAudioStr).equals(recordAudioStrDef)) {

                    // Each changed flag is written back on its own; unchanged flags are not
                    // rewritten.
                    if (!StringUtils.nullToEmpty(notificationStr).equals(notificationStrDef)){
                        PreferenceHelper2.getInstance().putStringAsync(prefixedKey, notificationStr);
                        //发送权限状态变化事件
                        EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_037", "1"));
                    }
                    // Notification and overlay changes also send an event, with "1" and "2"
                    // telling them apart; the other flags only update storage.
                    if (!StringUtils2.nullToEmpty(floatingStr).equals(floatingStrDef)){
                        PreferenceHelper2.getInstance().putStringAsync(prefixedKey2, floatingStr);
                        //发送权限状态变化事件
                        EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_037", "2"));
                    }
                    if (!StringUtils2.nullToEmpty(locationStr).equals(locationStrDef)){
                        PreferenceHelper2.getInstance().putStringAsync(prefixedKey3, locationStr);
                    }
                    if (!StringUtils2.nullToEmpty(backgroundStr).equals(backgroundStrDef)){
                        PreferenceHelper2.getInstance().putStringAsync(prefixedKey4, backgroundStr);
                    }
                    if (!StringUtils2.nullToEmpty(textsizeStr).equals(textsizeStrDef)){
                        PreferenceHelper2.getInstance().putStringAsync(prefixedKey5, textsizeStr);
                    }
                    if (!StringUtils2.nullToEmpty(displaysizeStr).equals(displaysizeStrDef)){
                        PreferenceHelper2.getInstance().putStringAsync(prefixedKey6, displaysizeStr);
                    }
                    if (!StringUtils2.nullToEmpty(cameraStr).equals(cameraStrDef)){
                        PreferenceHelper2.getInstance().putStringAsync(prefixedKey7, cameraStr);
                    }
                    if (!StringUtils2.nullToEmpty(recordAudioStr).equals(recordAudioStrDef)){
                        PreferenceHelper2.getInstance().putStringAsync(prefixedKey8, recordAudioStr);
                    }
                    if (!StringUtils2.nullToEmpty(calendarStr).equals(calendarStrDef)){
                        PreferenceHelper2.getInstance().putStringAsync(prefixedKey9, calendarStr);
                    }

                    // 上报任务进入的场景
                    String sceneKey = scene;
                    // The scene passed in is replaced only when the tracked activity is a settings
                    // screen or KXQFuliActivity; a null reference, or one whose get() returns
                    // null, keeps the scene as given.
                    if (ActivityTracker.getInstance().getCurrentActivity() != null && ActivityTracker
                            .getInstance().getCurrentActivity().get() != null) {
                        Activity activity = ActivityTracker.getInstance().getCurrentActivity().get();
                        if (activity instanceof AudioSettingActivity) {
                            sceneKey = "audiosetting";
                        } else if (activity instanceof SystemSettingsActivity) {
                            sceneKey = "systemsettings";
                        } else {
                            if (activity instanceof KXQFuliActivity) {
                                // For example, a scene of "local_task_al" stays as it is, while
                                // any other scene becomes "task_scene_al".
                                sceneKey = localTaskKey.equals(scene) ? scene : taskSceneKey;
                            }
                        }
                    }
                    // All nine current values are sent, not just the changed ones, together with
                    // the chosen scene.
                    new PermissionsReportAsyncTask( null,
                            locationStr, notificationStr, floatingStr, backgroundStr,textsizeStr,displaysizeStr,cameraStr,recordAudioStr,calendarStr,sceneKey).execute2(new String[0]);
                }

                // 日历总开关
                if ("1".equals(ApplicationBase.getAfterBean().getUse_calendar_status())) {
                    // This check runs whether or not any permission flag changed, and only when
                    // getUse_calendar_status() is "1". The stored sign flag is read before the
                    // async query, so the callback compares against the value held at call time.
                    final String calendarR_P = PreferenceHelper2.getInstance().getStringWithDefault("common_key_task_calendar_sign_open_close" + UserSession.getInstance().getLoginUserId(), "");
                    // The result arrives later in onResult; reportPermissions returns without
                    // waiting for it.
                    CalendarReminderUtils.hasCalendarEventAsync(context, new CalendarReminderUtils.QueryCallback() {
                        @Override
                        public void onResult(boolean hasEvent) {
                            String calendarRGet = hasEvent ? "1" : "0";
                            // Nothing is saved or sent when the event check matches the stored
                            // flag; a first run with "" always differs.
                            if (!StringUtils2.nullToEmpty(calendarRGet).equals(calendarR_P)) {
                                // 保存签订标志
                                final String finalCalendarRGet = calendarRGet;
                                // Saving and reporting are posted to the main looper instead of
                                // running on whichever thread delivers onResult.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        PreferenceHelper2.getInstance().putStringAsync("common_key_task_calendar_sign_open_close" + UserSession.getInstance().getLoginUserId(), finalCalendarRGet);

                                        // This local reuses the name calendarR_P, so inside run it
                                        // refers to the report task, not the stored string read
                                        // earlier.
                                        CalendarReportAsyncTask calendarR_P = new CalendarReportAsyncTask(null, finalCalendarRGet);
                                        calendarR_P.executeTask(new String[0]);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception stops the remaining steps and is only printed, so callers get no
            // failure signal; code in onResult and run executes after this method returns and is
            // outside this catch.
            e.printStackTrace();
        }
    }

    /**
     * 存储当前用户进入任务列表的记录
     */
    public void setEnterTaskList(String enteredFlag) {
        // Written under the same per-user key that getEnterTaskList reads.
        PreferenceHelper2.getInstance().putStringAsync( "KEY_ENTER_TASK_LIST" + UserSession.getInstance().getLoginUserId(),enteredFlag);
    }

    public void setTaskFlag(boolean taskFlag) {
        this.taskFlag = taskFlag;
    }

    /**
     * 重置权限设置
     */
    public void clearPermissionSettings(){
        // Writing "" makes the next reportPermissions treat notification, overlay, location,
        // background and calendar as changed, and the calendar-sign key is cleared too. The font
        // scale, density, camera and microphone keys keep their values.
        PreferenceHelper2.getInstance().putStringAsync("common_key_notification_open_close" + UserSession.getInstance().getLoginUserId(), "");
        PreferenceHelper2.getInstance().putStringAsync("common_key_floating_open_close" + UserSession.getInstance().getLoginUserId(), "");
        PreferenceHelper2.getInstance().putStringAsync("common_key_task_location_open_close" + UserSession.getInstance().getLoginUserId(), "");
        PreferenceHelper2.getInstance().putStringAsync("common_key_task_background_start_open_close" + UserSession.getInstance().getLoginUserId(), "");
        PreferenceHelper2.getInstance().putStringAsync("common_key_task_calendar_open_close" + UserSession.getInstance().getLoginUserId(), "");
        PreferenceHelper2.getInstance().putStringAsync("common_key_task_calendar_sign_open_close" + UserSession.getInstance().getLoginUserId(), "");

        // Also resets the in-memory task flag.
        setTaskFlag(false);
    }

    public void setSource(String value){
        this.source = value;
    }

    /** The trigger an ad video came with; requests send it back as "trigger". */
    public void trackTrigger(String trigger) {
        // Same effect as setSource; the value is read back through getSource.
        setSource(trigger);
    }

    public void openOverlaySettings(Context context) {
        try {
            // Below API 23 no screen is opened and the method does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String packageName = ApplicationBase.instance.getPackageName();
                // The "package:" URI points the overlay settings screen at this app's own package;
                // a failure in startActivity, such as no activity handling the intent, is caught
                // and printed.
                context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
