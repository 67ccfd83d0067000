/*
 * Decides how an incoming chat message appears on the current screen, either as a configured popup
 * dialog on three list pages or as a banner view added to the foreground activity's content frame,
 * and keeps that state in one process-wide instance. onNewMessage is the entry point: it tries the
 * popup rules first, and otherwise asks shouldSuppress and then calls showGlobalBar. showGlobalBar
 * records currentMessage, showStartTime and the activity's key; updateGlobalBar uses these to
 * re-create the banner in the next activity, or to remove it once the message is cleared. Callers
 * register tags while their own pages or dialogs are up; a popup shows only while pendingTags is
 * empty, and removing a tag can show a popup that was held back.
 */
package com.misadex;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.luck.picture.lib.PicturePreviewVideoActivity;
import com.luck.picture.lib.camera.CameraActivity;
import com.makx.liv.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.CameraVideoActivity;
import com.obdario.chat.activity.DeleteRecentChatActivity;
import com.obdario.chat.activity.GameListActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.RecentmsgTopView;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.activity.GuardDialog2Activity;
import com.obdario.common.activity.GuardDialog3Activity;
import com.obdario.common.activity.GuardDialogActivity;
import com.obdario.common.activity.InstallApkActivity;
import com.obdario.common.activity.MedalGiftDialogActivity;
import com.obdario.common.activity.PictureDialogActivity;
import com.obdario.common.activity.SystemRedPacketShowActyivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.activity.VersionUpgradeActivity;
import com.obdario.common.activity.XGTHMLGiftDialogActivity;
import com.obdario.common.entity.AbcBean;
import com.obdario.common.service.FloatingAudioChatService;
import com.obdario.common.view.CalendarSuccessActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.daily.activity.DailySignLocalActivity;
import com.obdario.dynamic.view.DynamicCommentsPopActivity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.game.activity.GameMatchLoadingActivity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.me.model.result.UserInfoResult;
import com.obdario.me.view.activity.AuthAliveDetectorActivity;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.me.view.activity.kt.KXQAuthAvatarActivity;
import com.obdario.more.view.KXQModifyPhoneActivity;
import com.obdario.more.view.MedalDialogActivity;
import com.obdario.nearby.view.NearByActivityNew;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.AppStartPager;
import com.obdario.view.activity.BindMobileActivityNew;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.PermissionsActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AnalyticsHelper {

    /**
     * Set through setSuppressAll and read only in shouldSuppress, so it blocks the banner but not
     * the popup branch of onNewMessage.
     */
    public boolean suppressAll = false;

    /**
     * Wall-clock ms at which showGlobalBar last showed the banner; updateGlobalBar passes now
     * minus this value to a re-created banner.
     */
    public long showStartTime;
    /**
     * Current popup, or a built popup waiting for pendingTags to empty; its dismiss listener sets
     * this back to null.
     */
    public GlobalMessageDialog popupDialog;
    /**
     * Message in the banner. While non-null, updateGlobalBar re-shows it in each activity it is
     * called with; once null, updateGlobalBar removes banners instead.
     */
    public ChatMessage currentMessage;
    /**
     * toString() of each activity instance that got a banner from this class, so updateGlobalBar
     * dismisses only banners it added.
     */
    public HashSet<String> activityKeys = new HashSet();

    /**
     * Popups shown so far, compared against the config's rec_count; nothing in this class resets
     * it.
     */
    public int shownCount = 0;
    /**
     * Wall-clock ms of the last popup shown; the initial 0 lets the first popup pass the interval
     * check.
     */
    public long lastDialogTime = 0;

    /**
     * True while a sender profile request is in flight, which makes onNewMessage skip the popup
     * branch for later messages until a callback clears it.
     */
    public boolean dialogPending = false;

    /**
     * Tags of pages or dialogs that hold popups back; duplicates are never added, so one removal
     * clears a tag.
     */
    public ArrayList<String> pendingTags = new ArrayList<>();

    public static volatile AnalyticsHelper instance;

    /**
     * Double-checked lazy creation; the volatile field keeps another thread from seeing a partly
     * built instance.
     */
    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            synchronized (AnalyticsHelper.class) {
                if (instance == null) {
                    instance = new AnalyticsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when the banner must not appear on the given activity, checking app-wide state
     * first and the activity itself last. For a null activity only the app-wide checks run, and it
     * returns false if they pass.
     */
    public final boolean shouldSuppress(Activity activity) {
        // 青少年模式等情况下一律屏蔽
        if (PreferenceHelper2.getInstance().getBoolean("login_KEY_IS_TEENAGES_MODEL", false) || ApplicationBase.isPushRegistered || ApplicationBase.isFirstRun) {
            return true;
        }

        // 已设置全部屏蔽
        if (suppressAll) {
            return true;
        }

        // A video ad load in progress blocks the banner on every activity.
        if (VideoAdManager.loadingInProgress) {
            return true;
        }

        // 未登录时屏蔽
        if (StringUtils2.isBlank(UserSession.getInstance().getLoginToken()))
            return true;

        // Per-activity checks in order: active calls, a fixed list of activity types, page state
        // on the playback and profile pages, then the server-sent filter by class name.
        if (activity != null) {
            // 语音通话中且悬浮窗未开启
            if (CommonUtils.checkVoiceCallActive(true) && !FloatingAudioChatService.running) {
                return true;
            } else
            // 视频通话中且未开启小窗，或者在VideoChatActivity页面
            if (CommonUtils.checkVideoCallActive(true) && (!ChatCallVideoManager.isSmallWindowEnabled() || VideoChatActivity.isShowing)) {
                return true;
            } else
            // 黑名单
            if (activity instanceof NewChatActivity
                    || activity instanceof RecentChatActivityNew
                    || activity instanceof ChatRoomChatActivity
                    || activity instanceof RTCStreamingActivity
                    || activity instanceof VideoChatActivity
                    || activity instanceof AudioChatActivity
                    || activity instanceof BoyVideoTalkSearchingActivity
                    || activity instanceof GameMatchLoadingActivity
                    || activity instanceof BoySearchingActivity
                    || activity instanceof SystemRedPacketShowActyivity
                    || activity instanceof VersionUpgradeActivity
                    || activity instanceof DailySignLocalActivity
                    || activity instanceof MedalDialogActivity
                    || activity instanceof GuardDialogActivity
                    || activity instanceof GuardDialog2Activity
                    || activity instanceof GuardDialog3Activity
                    || activity instanceof PictureDialogActivity
                    || activity instanceof AlertDialogActivity
                    || activity instanceof InstallApkActivity
                    || activity instanceof PermissionsActivity
                    || activity instanceof XGTHMLGiftDialogActivity
                    || activity instanceof MedalGiftDialogActivity
                    || activity instanceof UpLoadingActivity
                    || activity instanceof CameraActivity
                    || activity instanceof CapStreamingPKActivity
                    || activity instanceof GameListActivity
                    || activity instanceof CommonDialogActivity
                    || activity instanceof AppStartPager
                    || activity instanceof BindMobileActivityNew
                    || activity instanceof KXQModifyPhoneActivity
                    || activity instanceof DeleteRecentChatActivity
                    || activity instanceof PicturePreviewVideoActivity
                    || activity instanceof CameraVideoActivity
                    || activity instanceof CalendarSuccessActivity
                    || activity instanceof DynamicCommentsPopActivity
            ) {
                return true;
            }

            // On the playback page, a paused activity or either of its own blocking flags
            // suppresses the banner.
            if (activity instanceof PlaybackActivity) {
                PlaybackActivity temp = (PlaybackActivity)activity;
                if (temp.isPaused) {
                    return true;
                }

                if (temp.shouldBlockPopup() || temp.popupBlocked) {
                    return true;
                }
            }

            if (activity instanceof KXQAuthAvatarActivity || activity instanceof AuthAliveDetectorActivity
            ) {
                return true;
            }

            // The profile page decides for itself through shouldHideGlobalMessage.
            if (activity instanceof UserInfoDetailActivity) {
                UserInfoDetailActivity temp = (UserInfoDetailActivity)activity;
                if (temp.shouldHideGlobalMessage()) {
                    return true;
                }
            }

            // Matched exactly against simple class names, so a filter entry "MeActivity" blocks
            // MeActivity but not a subclass whose name differs.
            String key = activity.getClass().getSimpleName();
            // With no off-site config or an empty filter list, no name-based blocking applies.
            if (ApplicationBase.getAfterBean().getOff_site_conf() != null) {
                List<String> list = ApplicationBase.getAfterBean().getOff_site_conf().getGlobal_filter();
                if (ObjectUtils.isNotEmpty(list)) {
                    for (String filterName : list) {
                        if (TextUtils.equals(filterName, key))
                            return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Hides the foreground activity's banner if it is visible, with both animation options off,
     * then drops currentMessage so updateGlobalBar removes banners from other tracked activities
     * instead of carrying the message on.
     */
    public void clearGlobalMessage() {
        if (ActivityTracker.getInstance().getCurrentActivity() != null) {
            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity().get();
            if (currentActivity != null) {
                Window window = currentActivity.getWindow();
                if (window != null) {
                    // 直接在 Window 中查找global message
                    View decorView = window.getDecorView();
                    FrameLayout contentView = decorView.findViewById(android.R.id.content);
                    RecentmsgTopView view = contentView.findViewById(R.id.id_global_message);

                    if (view != null && view.getVisibility() == View.VISIBLE){
                        view.setAnimateOptions(false, false);
                        view.dismissIfVisible();
                    }
                }
            }
        }

        clearCurrentMessage();
    }

    /**
     * A message is never shown when it is null, has commType 20, or has a user extension with a
     * nonzero retract value.
     */
    public boolean isIgnorable(ChatMessage message) {
        if (message == null) {
            return true;
        }

        if (message.getCommType() == 20) {
            return true;
        }

        // 已撤回的消息
        if (message.getUserExt() != null && message.getUserExt().retract != 0) {
            return true;
        }

        return false;
    }

    /**
     * Skipping duplicates means a tag added twice is cleared by a single removePendingTag call.
     */
    public void addPendingTag(String tag) {
        if (!pendingTags.contains(tag))
            pendingTags.add(tag);
    }

    /**
     * Removing any tag except "miss_call_dialog" tries to show a held popup. showPendingDialog
     * still needs the list empty, so with two tags up the first removal shows nothing.
     */
    public void removePendingTag(String tag) {
        pendingTags.remove(tag);
        if (!TextUtils.equals("miss_call_dialog", tag))
            showPendingDialog();
    }

    // A dialog that holds global messages back while it shows: its show and dismiss are named
    // differently by its callers (page start/end, event start/end, draw/dismiss).
    public void onPageStart(String tag) {
        addPendingTag(tag);
    }

    public void onPageEnd(String tag) {
        removePendingTag(tag);
    }

    public void startEvent(String tag) {
        addPendingTag(tag);
    }

    public void endEvent(String tag) {
        removePendingTag(tag);
    }

    public void draw(String tag) {
        addPendingTag(tag);
    }

    public void dismiss(String tag) {
        removePendingTag(tag);
    }

    /** The message shown in the global bar is dropped (the recent list was read). */
    public void reset() {
        clearCurrentMessage();
    }

    public boolean shouldBlock(ChatMessage message) {
        return isIgnorable(message);
    }

    public void clearCurrentMessage() {
        currentMessage = null;
    }

    /**
     * Every activity change except to AppStartPager empties pendingTags, so a tag whose removal
     * never came stops holding popups back once the user navigates.
     */
    public void onActivityChanged(Activity activity) {
        if (!(activity instanceof AppStartPager))
            pendingTags.clear();
    }

    public void setSuppressAll(boolean flag) {
        suppressAll = flag;
    }

    /**
     * Entry for each new message. On the nearby, me and dynamic list pages it first applies the
     * popup config for the user's gender; if the rules pass it returns there without a banner,
     * even when the popup ends up held or not shown. Otherwise, and on all other pages, the banner
     * shows unless shouldSuppress blocks it. Any Exception is swallowed and the message is
     * dropped.
     */
    public void onNewMessage(ChatMessage message) {
        if (message == null) {
            return;
        }

        try {
            if (message.getCommType() == 20) {
                return;
            }

            if (ActivityTracker.getInstance().getCurrentActivity() != null) {
                Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity().get();
                if (currentActivity != null) {
                    if (currentActivity instanceof NearByActivityNew
                            || currentActivity instanceof MeActivity
                            || currentActivity instanceof DynamicListActivity) {
                        AbcBean.Config config = ApplicationBase.getAbcBean().getConfig();
                        if (config != null && config.getMsg_cfg() != null) {
                            AbcBean.Config.MsgCfgBean msg_cfg = config.getMsg_cfg();
                            AbcBean.Config.MsgCfgBean.MsgCfgDataBean bean;
                            // Gender "1" picks the boy config; any other value, null included,
                            // picks the girl config.
                            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                                bean = msg_cfg.getBoy();
                            } else {
                                bean = msg_cfg.getGirl();
                            }

                            if (bean != null) {
                                if ("1".equals(bean.getShow())) {
                                    // Needs more than time_interval seconds since the last popup,
                                    // fewer than rec_count popups so far, and no profile request
                                    // in flight. Example: time_interval "30" and a popup 20 s ago
                                    // give 20000 > 30000, which is false, so this message goes to
                                    // the banner path instead.
                                    if ((System.currentTimeMillis() - lastDialogTime) > StringUtils.parseIntSafe(bean.getTime_interval()) * 1000 && shownCount < StringUtils.parseIntSafe(bean.getRec_count()) && !dialogPending) {
                                        // 弹窗
                                        if ("1".equals(bean.getShow_mode())) {
                                            showDialog(bean, message);
                                        } else {
                                            // For show modes other than "1" the sender's profile
                                            // is fetched first, and the popup shows only if
                                            // pass_user is "1", after the profile is saved
                                            // locally; a blank sender id skips the fetch and shows
                                            // at once.
                                            String chatId = message.getFromUserid();
                                            if (StringUtils2.isNotEmpty(chatId)) {
                                                // Set before the async request so messages arriving
                                                // meanwhile fail the !dialogPending check; both
                                                // callbacks clear it.
                                                dialogPending = true;
                                                final AbcBean.Config.MsgCfgBean.MsgCfgDataBean selectedBean = bean;
                                                new UserInfoTask(chatId, "1", new ResultCallback7<UserInfo>() {

                                                    @Override
                                                    public void onSuccess(UserInfo userInfo) {
                                                        dialogPending = false;
                                                        if (userInfo != null) {
                                                            if ("1".equals(userInfo.getPass_user())) {
                                                                new UserInfoDao().saveUser(userInfo);
                                                                showDialog(selectedBean, message);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(ApiError error) {
                                                        dialogPending = false;
                                                    }
                                                }).execute(new String[0]);
                                            } else {
                                                showDialog(bean, message);
                                            }
                                        }
                                        // Returns even when the popup is only being fetched for or
                                        // held by tags, so this message never also gets a banner.
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    if (shouldSuppress(currentActivity)) {
                        return;
                    }

                    showGlobalBar(currentActivity, message);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Replaces any showing popup with a new one built on the foreground activity. When tags are
     * pending the new dialog is only stored, and showPendingDialog shows it later; shownCount and
     * lastDialogTime change only when a popup is actually shown.
     */
    public final void showDialog(AbcBean.Config.MsgCfgBean.MsgCfgDataBean bean, ChatMessage message) {
        if (bean == null || message == null) {
            return;
        }

        if (ActivityTracker.getInstance().getCurrentActivity() != null) {
            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity().get();
            if (currentActivity != null) {
                long currentMs = System.currentTimeMillis();

                if (popupDialog != null && popupDialog.isShowing()) {
                    popupDialog.dismiss();
                }

                popupDialog = new GlobalMessageDialog(currentActivity);
                popupDialog.setBean(bean);
                popupDialog.setMessage(message);
                // Nulling the field on dismiss means showPendingDialog never re-shows a popup that
                // was already closed.
                popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        popupDialog = null;
                    }
                });
                if (pendingTags != null) {
                    if (pendingTags.isEmpty()) {
                        popupDialog.show();

                        shownCount += 1;
                        lastDialogTime = currentMs;

                        return;
                    }
                }
            }
        }
    }

    /**
     * Shows the message as a banner in the activity's content frame, creating the view once per
     * activity under a fixed id with a 33 dp top margin. If that banner is already visible the new
     * message is dropped, not queued.
     */
    public final void showGlobalBar(Activity activity, ChatMessage message) {
        // 检查 Activity 状态
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        // 检查消息是否可忽略
        if (getInstance().isIgnorable(message)) {
            return;
        }

        Window window = activity.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            FrameLayout contentView = decorView.findViewById(android.R.id.content);

            RecentmsgTopView msgView = contentView.findViewById(R.id.id_global_message);
            if (msgView == null) {
                msgView = new RecentmsgTopView(activity);
                msgView.setId(R.id.id_global_message);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.topMargin = DensityUtils.dpToPx(ApplicationBase.instance, 33);
                contentView.addView(msgView, params);
            } else {
                if (msgView.getVisibility() == View.VISIBLE) {
                    return;
                }
            }
            // 设置消息动画
            msgView.setAnimateOptions(true, true);
            msgView.setGlobal(true);
            msgView.setChatMessage(message);

            // Kept so updateGlobalBar can re-create this banner in the next activity.
            currentMessage = message;

            showStartTime = System.currentTimeMillis();

            // Key by instance toString(), matched and removed by updateGlobalBar when it dismisses
            // this banner.
            activityKeys.add(activity.toString());
        }
    }

    /**
     * Shows a popup that showDialog stored while tags were pending, once the list is empty and the
     * popup is not already showing; returns whether it did. With no stored popup it returns false.
     */
    public final boolean showPendingDialog() {
        if (popupDialog != null) {
            if (!popupDialog.isShowing() && pendingTags.isEmpty()) {
                popupDialog.show();

                shownCount += 1;
                lastDialogTime = System.currentTimeMillis();

                return true;
            }
        }

        return false;
    }

    /**
     * Only calls setAnimateOptions(false, false) on this activity's banner; it does not remove the
     * view, and does nothing while no message is current.
     */
    public void hideGlobalBar(final Activity activity) {
        if (activity == null){
            return;
        }

        if (currentMessage == null) {
            return;
        }

        Window window = activity.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            FrameLayout contentView = decorView.findViewById(android.R.id.content);

            RecentmsgTopView msgView = contentView.findViewById(R.id.id_global_message);
            if (msgView != null) {
                msgView.setAnimateOptions(false, false);
            }
        }
    }

    /**
     * Syncs the given activity's banner with currentMessage. With no message it dismisses the
     * banner only where this class added one; with a message it re-shows it here, skipping
     * MainTabActivity, suppressed activities and ignorable messages.
     */
    public void updateGlobalBar(final Activity activity) {
        if (activity == null) {
            return;
        }

        if (currentMessage == null) {
            // remove returns true only for activities that showGlobalBar or this method recorded,
            // so banners elsewhere are left alone.
            if (activityKeys.remove(activity.toString())) {
                if (activity.getWindow() != null) {
                    // 直接在 Window 中查找 global message
                    View decorView = activity.getWindow().getDecorView();
                    FrameLayout contentView = decorView.findViewById(android.R.id.content);

                    RecentmsgTopView view = contentView.findViewById(R.id.id_global_message);
                    if (view != null) {
                        view.dismissIfVisible();
                    }
                }
            }
        } else {
            // MainTabActivity never gets the carried-over banner here, though showGlobalBar can
            // still show new messages on it.
            if (activity instanceof MainTabActivity) {
                return;
            }

            if (shouldSuppress(activity)) {
                return;
            }

            if (getInstance().isIgnorable(currentMessage)) {
                return;
            }

            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                FrameLayout contentView = decorView.findViewById(android.R.id.content);

                RecentmsgTopView msgView = contentView.findViewById(R.id.id_global_message);
                if (msgView == null) {
                    msgView = new RecentmsgTopView(activity);
                    msgView.setId(R.id.id_global_message);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    params.topMargin = DensityUtils.dpToPx(ApplicationBase.instance, 33);
                    contentView.addView(msgView, params);
                } else {
                    // An already visible banner keeps its content; only its animation options are
                    // set.
                    if (msgView.getVisibility() == View.VISIBLE) {
                        msgView.setAnimateOptions(false, true);
                        return;
                    }
                }
                // 更新消息内容
                msgView.setAnimateOptions(false, true);
                // Example: banner first shown at t = 1000 ms and this call at t = 3500 ms passes
                // 2500.
                msgView.setCurrentShowTime(System.currentTimeMillis() - showStartTime);
                msgView.setGlobal(true);
                msgView.setChatMessage(currentMessage);

                activityKeys.add(activity.toString());
            }
        }
    }
}
