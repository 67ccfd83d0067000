/*
 * Shows and manages system overlay windows for incoming calls, call data and new chat messages,
 * each added through the WindowManager with the layout from applyLayoutParams. One shared instance
 * tracks the current call dialog and call view so they can be clicked or hidden, and each is
 * cleared when it is dismissed; message overlays are not tracked. Whether an overlay may appear
 * depends on the server off-site configuration, a per-user preference stored under keys ending in
 * the login user id, Android M or newer with overlay permission, and, for the try methods, the app
 * being in the foreground. The try methods run these checks before calling the matching show
 * method.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.model.bean.FloatingCallData;
import com.obdario.chat.view.FloatingCallDialogView;
import com.obdario.chat.view.FloatingCallView;
import com.obdario.chat.view.FloatingMessageDialogView;
import com.obdario.chat.view.RecentmsgTopView;
import com.obdario.control.init.ApplicationBase;

//悬浮窗管理
public class FloatingViewManager {
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    public static volatile FloatingViewManager instance;
    //悬浮窗视图
    public FloatingCallDialogView callDialogView;
    /**
     * Call view from showCallData; its dismiss listener clears this field only while it still
     * points to that view.
     */
    public FloatingCallView callView;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static FloatingViewManager getInstance() {
        if (instance == null) {
            synchronized (FloatingViewManager.class) {
                if (instance == null) {
                    instance = new FloatingViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when no call dialog is tracked.
     */
    public void clickCallDialog() {
        if (callDialogView != null) {
            callDialogView.performClick();
        }
    }
    /**
     * 隐藏所有悬浮窗
     */
    public void hideFloatingViews() {
        // Any exception is swallowed, and if the first hide throws, the second is skipped. The
        // fields are not cleared here.
        try {
            if (callDialogView != null) {
                callDialogView.hide();
            }
            if (callView != null) {
                callView.hide();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 是否设置悬浮窗
     */
    public String getFloatingSetting(boolean isCall) {
        // Reads the per-user value, where "1" means enabled as written by setFloatingEnabled, and
        // falls back to the server-derived default when nothing is stored. Call and message
        // settings use separate keys, each ending in the login user id, so a different account
        // reads different values.
        if (isCall) {
            return PreferenceManager2.getInstance().getStringWithDefault("common_KEY_CALL_FLOATING_" + AppConfig.getInstance().getLoginUserId(), getDefaultFloatingSetting(true));
        } else {
            return PreferenceManager2.getInstance().getStringWithDefault("common_KEY_MSG_FLOATING_" + AppConfig.getInstance().getLoginUserId(), getDefaultFloatingSetting(false));
        }
    }

    /**
     * 默认悬浮窗设置
     */
    public String getDefaultFloatingSetting(boolean isCall) {
        // Maps the server switch to a default. A missing config, or a value of "1" or "3", yields
        // "1"; any other value, including "0" or null, yields "0". Example: an audio/video value
        // of "2" gives "0" for calls.
        if (isCall) {
            if (ApplicationBase.getAfterBean().getOff_site_conf() == null) {
                return "1";
            }
            if ("1".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable())) {
                return "1";
            }
            if ("3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable())) {
                return "1";
            }
            return "0";
        } else {
            if (ApplicationBase.getAfterBean().getOff_site_conf() == null) {
                return "1";
            }
            if ("1".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable())) {
                return "1";
            }
            if ("3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable())) {
                return "1";
            }
            return "0";
        }
    }

    /**
     * 音频悬浮窗
     * 
     * @param nickname
     * @return true 成功显示悬浮窗, false 不显示悬浮窗
     */
    public final boolean showCallFloating(String logName, String nickname, Intent intent) {
        // The view decides through showCall whether to appear; on false nothing is added to the
        // window and false is returned.
        final FloatingCallDialogView callDialogView = new FloatingCallDialogView(ApplicationBase.instance);
        if (!callDialogView.showCall(logName, nickname, intent)) {
            return false;
        }
        // 获取WindowManager
        final WindowManager windowManager = (WindowManager) ApplicationBase.instance.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        applyLayoutParams(params);
        callDialogView.setVisibility(View.VISIBLE);
        //设置监听浮动窗口的消息回复事件
        callDialogView.setFloatMessageViewListener(new FloatMessageViewListener() {
            @Override
            public void onDismiss() {
                try {
                    if (windowManager != null) {
                        windowManager.removeView(callDialogView);
                    }

                    // Clears the tracked field only when it still refers to this view, so
                    // dismissing an older dialog leaves a newer tracked one in place.
                    if (FloatingViewManager.this.callDialogView == callDialogView) {
                        FloatingViewManager.this.callDialogView = null;
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // 添加悬浮窗
        try {
            if (windowManager != null) {
                windowManager.addView(callDialogView, params);
            }

            // Reached only when addView does not throw, or when no WindowManager is available;
            // once showCall has accepted, true is returned either way.
            this.callDialogView = callDialogView;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 消息悬浮窗
     */
    public final boolean showMessageFloating(ChatMessage chatMessage) {
        final FloatingMessageDialogView dialogFloatingMessageView = new FloatingMessageDialogView(ApplicationBase.instance);

        // Follows the same steps as showCallFloating, but the view is not stored in a field, so
        // hideFloatingViews cannot reach it and its dismiss listener only removes it from the
        // window.
        if (!dialogFloatingMessageView.showMessage(chatMessage)) {
            return false;
        }

        // 获取WindowManager
        final WindowManager windowManager = (WindowManager) ApplicationBase.instance.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        applyLayoutParams(params);
        dialogFloatingMessageView.setVisibility(View.VISIBLE);
        // 设置监听浮动窗口的消息回复事件

        dialogFloatingMessageView.setFloatMessageViewListener(new FloatMessageViewListener() {
            @Override
            public void onDismiss() {
                try {
                    if (windowManager != null)
                        windowManager.removeView(dialogFloatingMessageView);
                } catch (Exception ignored) {
                }
            }
        });

        // 添加悬浮窗
        try {
            if (windowManager != null)
                windowManager.addView(dialogFloatingMessageView, params);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 旧版本新消息悬浮窗
     */
    public final void showRecentMessageTop(ChatMessage chatMessage) {
        // A blocked message shows nothing. This method returns no result, so
        // tryShowMessageFloating reports true for this style even when the message is blocked.
        if (AnalyticsHelper.getInstance().shouldBlock(chatMessage)) {//屏蔽逻辑
            return;
        }
        final RecentmsgTopView recentmsgTopView = new RecentmsgTopView(ApplicationBase.instance);
        recentmsgTopView.setFloatingMode(true);// 悬浮窗模式
        recentmsgTopView.setChatMessage(chatMessage);
        // 获取WindowManager
        final WindowManager windowManager = (WindowManager) ApplicationBase.instance.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        applyLayoutParams(params);
        recentmsgTopView.setVisibility(View.VISIBLE);
        // 设置监听浮动窗口的消息回复事件

        recentmsgTopView.setFloatMessageViewListener(new FloatMessageViewListener() {
            @Override
            public void onDismiss() {
                try {
                    if (windowManager != null)
                        windowManager.removeView(recentmsgTopView);
                } catch (Exception ignored) {
                }
            }
        });

        // 添加悬浮窗
        try {
            if (windowManager != null)
                windowManager.addView(recentmsgTopView, params);
        } catch (Exception e) {
        }
    }

    // 设置悬浮窗布局参数
    public final void applyLayoutParams(WindowManager.LayoutParams params) {
        // 类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // TYPE_APPLICATION_OVERLAY is the overlay type apps must use from Android O on; older
            // releases use TYPE_PHONE.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // 设置图片格式，效果为背景透明
        params.format = PixelFormat.RGBA_8888;
        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）

        // 调整悬浮窗显示的停靠位置为左侧置顶
        params.gravity = Gravity.LEFT | Gravity.TOP;

        // 设置悬浮窗口长宽数据
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL, set above, keep key focus and any touch
        // outside the overlay going to the windows beneath. The overlay sits at the top-left,
        // spans the full width and is as tall as its content.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 是否可以显示音频悬浮
     */
    public boolean canShowCallFloating() {
        //没有开启
        if (ApplicationBase.getAfterBean().getOff_site_conf() == null || "0".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable())) {
            return false;
        }
        // Settings.canDrawOverlays exists only from Android M, so older releases never get an
        // overlay.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        boolean hasPermission = Settings.canDrawOverlays(ApplicationBase.instance);
        if (!hasPermission) {
            return false;
        }
        // A server value of "3" forces the overlay on regardless of the user's own setting;
        // otherwise the stored user setting, or its default, must be "1". Example: server "1" with
        // the user's setting turned off gives false, while server "3" gives true.
        if ("3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable())) {
            return true;
        }
        if ("1".equals(getFloatingSetting(true))) {
            return true;
        }
        return false;
    }

    /**
     * 是否可以显示消息悬浮窗
     */
    public boolean canShowMessageFloating() {
        // 没有开启
        if (ApplicationBase.getAfterBean().getOff_site_conf() == null || "0".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable())) {
            return false;
        }
        // Uses the same order of checks as canShowCallFloating, with the message switch and the
        // message preference key.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        boolean hasPermission = Settings.canDrawOverlays(ApplicationBase.instance);
        if (!hasPermission) {
            return false;
        }
        if ("3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable())) {
            return true;
        }
        if ("1".equals(getFloatingSetting(false))) {
            return true;
        }
        return false;
    }

    /**
     * 音频悬浮窗
     * 
     * @param nickname
     *            - 昵称
     */
    public boolean tryShowCallFloating(String logName, String nickname, Intent intent) {
        // 没有开启
        if (!canShowCallFloating()) {
            return false;
        }

        // 程序是否在前台
        if (!ActivityTracker.getInstance().isForeground()) {
            return false;
        }
        // Besides canShowCallFloating, this requires the app to be in the foreground as
        // ActivityTracker reports it. The version and permission test is then run again before
        // showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = Settings.canDrawOverlays(ApplicationBase.instance);
            if (!hasPermission) {
                return false;
            } else {
                return showCallFloating(logName, nickname, intent);
            }
        } else {
            return false;
        }
    }

    /**
     * 显示匹配或者通话悬浮框。
     */
    public boolean showCallData(FloatingCallData callData) {
        // Unlike the try methods, this checks only the Android version and overlay permission, not
        // the server switch, user setting or foreground state.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(ApplicationBase.instance))) {
            return false;
        }
        final FloatingCallView callDataView = new FloatingCallView(ApplicationBase.instance);
        callDataView.setCallData(callData);

        // 获取WindowManager
        final WindowManager windowManager = (WindowManager) ApplicationBase.instance.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        applyLayoutParams(params);
        callDataView.setVisibility(View.VISIBLE);
        //设置监听浮动窗口的消息回复事件
        callDataView.setFloatMessageViewListener(new FloatMessageViewListener() {
            @Override
            public void onDismiss() {
                try {
                    if (windowManager != null) {
                        windowManager.removeView(callDataView);
                    }

                    // Same identity check as for the call dialog, so only a view that is still
                    // tracked is cleared.
                    if (FloatingViewManager.this.callView == callDataView) {
                        FloatingViewManager.this.callView = null;
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // 添加悬浮窗
        try {
            if (windowManager != null) {
                windowManager.addView(callDataView, params);
            }

            this.callView = callDataView;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 消息悬浮窗
     */
    public boolean tryShowMessageFloating(ChatMessage chatMessage) {
        // 没有开启
        if (!canShowMessageFloating()) {
            return false;
        }

        // 程序是否在前台
        if (!ActivityTracker.getInstance().isForeground()) {
            return false;
        }
        // Only messages whose peer id passes isValueOver10000 get an overlay. A message with
        // accost text whose user extension marks system_accost "1" is skipped next.
        if (!CommonUtils.isValueOver10000(CommonUtils.getChatPeerId(chatMessage))) {
            return false;
        }
        // 是否系统消息
        if (StringUtils2.isNotEmpty(chatMessage.getAccostText()) && chatMessage.getUserExt() != null && "1".equals(chatMessage.getUserExt().getSystem_accost())) {
            return false;
        }
        // 判断是androidM或更高版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = Settings.canDrawOverlays(ApplicationBase.instance);
            if (!hasPermission) {
                return false;
            } else {
                // Style "1" chooses the older top banner, which always reports true. Any other
                // style, or a missing config, uses the message bubble, whose showMessage decides
                // the result.
                if (ApplicationBase.getAfterBean().getOff_site_conf() != null && "1".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_style())) {// 旧版本新消息提醒
                    showRecentMessageTop(chatMessage);
                    return true;
                } else {// 正常消息气泡
                    return showMessageFloating(chatMessage);
                }
            }
        } else {
            return false;
        }
    }

    /**
     * 设置悬浮窗开启或者关闭
     */
    public void setFloatingEnabled(boolean isCall, boolean isEnabled) {
        // Writes "1" or "0" under the same per-user keys that getFloatingSetting reads.
        if (isCall) {
            PreferenceManager2.getInstance().putStringAsync("common_KEY_CALL_FLOATING_" + AppConfig.getInstance().getLoginUserId(), isEnabled ? "1" : "0");
        } else {
            PreferenceManager2.getInstance().putStringAsync("common_KEY_MSG_FLOATING_" + AppConfig.getInstance().getLoginUserId(), isEnabled ? "1" : "0");
        }
    }
}
