/*
 * Keeps a video call running as a foreground service while the call screen is not in front, shows
 * a draggable floating call window over other apps, and ends or hands off the call on request.
 * onStartCommand does one-time setup, guarded by the static serviceRunning flag: it starts the
 * ring, builds the window layout params, subscribes to this class's RxEventBus channel, registers
 * a broadcast receiver for call-state and warning actions, installs a gift listener and registers
 * on the app event bus. Call-state codes, timer ticks, float-window requests and popup events then
 * arrive through those channels, and most paths end in handleFinish. handleFinish(true) only
 * removes the window for a switch to the call screen; handleFinish(false) also releases the
 * session and stops the service. Call data lives in the ChatCallVideoManager singleton and is read
 * again on each access, and onDestroy undoes the registrations and resets that shared state.
 */
package com.obdario.common.service;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.chat.data.ShowDialogBean;
import com.obdario.chat.data.VideoCallBean;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.model.bean.ChatRemindData;
import com.obdario.chat.view.FloatingVideoChatView;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.model.bean.AVTimeData;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveGift;
import com.obdario.user.model.UserInfo;
import com.dorrerel.interfaces.DorrerelInterface;
import com.misadex.ActivityTracker;
import com.misadex.AppEventBus;
import com.misadex.AppLog;
import com.misadex.AppUtils;
import com.misadex.AudioPlayer;
import com.misadex.BroadcastActions;
import com.misadex.BuglyHelper;
import com.misadex.ChatCallVideoManager;
import com.misadex.CommonUtils;
import com.misadex.CustomObdarioDialog;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.EventSubscriber;
import com.misadex.LiveRoomView4;
import com.misadex.ObdarioModuleServiceImpl;
import com.misadex.PopupDialog;
import com.misadex.ConversationInfo;
import com.misadex.RecentMessageUtils;
import com.misadex.RxEventBus;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.TypeMarker2;
import com.misadex.UserSession;
import com.misadex.UserSettings;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

@TypeMarker2
public class VideoChatService extends Service {
    /**
     * Static, so it outlives one service instance; onDestroy resets it to "0", and nothing else in
     * this class reads it.
     */
    public static String lastCallFlag = "0";
    /**
     * Static guard for one-time setup in onStartCommand: set on the first start that carries an
     * intent, cleared in onDestroy, and also checked by onMessageEvent to decide whether a tip
     * goes through the float window path.
     */
    public static boolean serviceRunning;
    /**
     * Bound to the main looper explicitly, so work posted from the Rx consumer (time text, popup
     * checks, showing the window) runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Uses the looper of the thread that constructs the service; it runs the popup-dismiss and
     * gift-hide delays, so removeCallbacks has to go through this same handler.
     */
    public Handler handler = new Handler();
    /**
     * Pixel gap kept from the screen edge, both for the starting position and when a dragged
     * window snaps to the left or right edge.
     */
    public int edgeMargin = DeviceUtils2.dp2px(ApplicationBase.instance, 5);
    /**
     * Outline radius in pixels, applied only when the call config's use_remote_view is "1".
     */
    public int cornerRadius = DeviceUtils2.dp2px(ApplicationBase.instance, 6);

    /**
     * Replaced with a new instance each time showFloatView runs; other code null-checks it because
     * it stays null until the first float request.
     */
    public FloatingVideoChatView floatingView;
    public WindowManager windowManager;
    /**
     * Built once in initFloatView and then changed in place by dragging, snapping and
     * showFloatView, so all of them share the current window position.
     */
    public WindowManager.LayoutParams floatLayoutParams;

    /**
     * Read from the start intent; only the value "top" makes prepareRing ring and vibrate, and
     * stopRing and handleFinish check the same value before stopping them.
     */
    public String operateType;
    /**
     * Obtained only on the "top" path, so stopVibrate is a no-op for any other operate type.
     */
    public Vibrator vibrator = null;

    /**
     * Filled by prepareRing from the call bean and posted to the NewChatActivity channel when the
     * service is destroyed.
     */
    public String callingUserId = "";

    /**
     * Kept so onDestroy can unregister the same observable from the channel keyed by this class
     * name.
     */
    public Observable<EventMsg> messageObservable;

    /**
     * Reused while it is showing, and dismissed by the warning timer's onFinish.
     */
    public CustomObdarioDialog warnDialog;
    public PopupDialog popupDialog;
    /**
     * Call time after which the popup is closed by checkPopupTime; -1 (or any value of 0 or less)
     * turns that check off.
     */
    public int popupShowTime = -1;
    /**
     * Created lazily once and reused, so checkPopupTime can cancel the pending dismissal with the
     * same Runnable instance.
     */
    public Runnable dismissPopupTask;

    /**
     * True after showFloatView and false after handleFinish; it tells the next showFloatView to
     * remove the old view before adding a new one.
     */
    public boolean floatViewAdded = false;
    /** Whether a gift is on show on the float view. */
    public boolean giftShowing = false;
    /**
     * Kept so event 10006 can update the title and post again under the same notification id used
     * by startForeground.
     */
    public Notification.Builder notificationBuilder;
    public NotificationManager notificationManager;

    /**
     * Carries no methods; clients that bind get a token and nothing they can call.
     */
    public class LocalBinder extends Binder {
    }

    /**
     * Returns a new binder on each bind; binding does not trigger the setup in onStartCommand.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * On Android O and later, creates a notification channel and promotes the service to the
     * foreground; on older versions no notification is built and startForeground is not called.
     * With the video optimisation flag on, the channel is created through createServiceChannel,
     * and if that fails the default-importance channel "video_c_s_def" is created and used
     * instead. Otherwise the same low-importance channel is created directly.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String channelId = "video_common_service";
            if (useVideoOp()) {
                boolean createSuc = createServiceChannel(notificationManager);
                if (!createSuc) {
                    createDefaultChannel(notificationManager);
                    channelId = "video_c_s_def";
                }
            } else {
                NotificationChannel channel = new NotificationChannel("video_common_service", "消息服务", NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                channel.enableVibration(false);
                // This local shadows the field; getNotificationManagerOf returns the field that
                // was assigned just above, so it reads the same system manager.
                NotificationManager notificationManager = getNotificationManagerOf(this);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
            Intent intent = new Intent();
            intent.setAction(BroadcastActions.ACTION_OPEN_VIDEO_CALL);
            // A random request code gives each service start its own PendingIntent instead of
            // updating one from an earlier start.
            int requestCode = Math.abs(UUID.randomUUID().hashCode());
            // Tapping the notification sends the ACTION_OPEN_VIDEO_CALL broadcast, the same action
            // openCallActivity sends after opening the call screen.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(ApplicationBase.instance, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification.Builder builder = new Notification.Builder(this, channelId)
                    .setContentTitle(getDisplayNameOf(this))
                    .setContentText("视频通话中，轻击以继续")
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(getNotificationIcon());
            this.notificationBuilder = builder;
            // A failing startForeground is only printed; the service keeps running without
            // foreground status.
            try {
                // The id 100010 is the one event 10006 posts to, so that update replaces this
                // notification rather than adding a second one.
                startForeground(100010, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs setup only on the first start with a non-null intent. The base class's default return
     * lets the system restart the service with a null intent, and the intent check skips setup in
     * that case while serviceRunning is still true.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.debugTag("ChatCallVideoService","onStartCommand ： " + serviceRunning);
        if (!serviceRunning && intent != null) {
            serviceRunning = true;
            // Clears two static flags on the module service implementation at each call setup.
            ObdarioModuleServiceImpl.talkStatusNotified = false;
            ObdarioModuleServiceImpl.remindEnabled = false;
            // Must be read before prepareRing, which branches on it.
            this.operateType = intent.getStringExtra("KEY_CALL_OPERATE");
            prepareRing();
            // Only prepares the layout params; the window itself appears later, when event 10004
            // arrives and overlay permission is granted.
            initFloatView();
            subscribeEventMsg();
            registerCallStateReceiver();
            registerGiftListener();
            try {
                // isAnnotationPresent finds TypeMarker2 only if that annotation is kept at
                // runtime; a failed registration is reported through the crash-report helper and
                // not rethrown.
                if (this.getClass().isAnnotationPresent(TypeMarker2.class)) {
                    AppEventBus.getInstance().register(this);
                }
            } catch (Exception e) {
                BuglyHelper.report("音视频通话", "视频服务初始化时EventBus注册异常 : " + e.getLocalizedMessage());
            }

            // A call id equal to the current user's id stops the service right after setup (as the
            // voice call service does). Every call here reads getCallBean() again from the manager.
            if (getCallBean() != null && StringUtils2.isNotEmpty(getCallBean().getCallId()) && TextUtils.equals(getCallBean().getCallId(), UserSession.getInstance().getUserId())) {
                // Stops the ring before stopSelf, because onDestroy does not stop audio or
                // vibration itself.
                stopRing();
                stopSelf();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Tears down in order: receiver, Rx subscription, event bus, window. It then resets the shared
     * call manager and user settings, so the next call starts clean, and cancels the warning
     * timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped because the receiver is registered only when setup ran; without it the
            // platform throws IllegalArgumentException.
            unregisterReceiver(callStateReceiver);
        } catch (Exception e) {

        }
        if (messageObservable != null) {
            RxEventBus.getInstance().unregister(VideoChatService.class.getName(), messageObservable);
        }
        try {
            if (this.getClass().isAnnotationPresent(TypeMarker2.class)) {
                AppEventBus.getInstance().unregister(this);
            }
        } catch (Exception e) {
            BuglyHelper.report("音视频通话", "视频服务销毁时EventBus注销异常 : " + e.getLocalizedMessage());
        }

        try {
            // handleFinish may already have removed the view, and removing a view that is not
            // attached throws, hence the try.
            if (floatingView != null) {
                windowManager.removeView(floatingView);
            }
        } catch (Exception ignored) {
        }
        ChatCallVideoManager.getInstance().reset();
        UserSettings.getInstance().reset();
        giftShowing = false;
        // Tells NewChatActivity, through its own channel, with type 1 and the peer's id that the
        // call service is gone.
        RxEventBus.getInstance().post(NewChatActivity.class.getName(), new EventMsg<>(1, callingUserId));
        VideoChatService.serviceRunning = false;
        lastCallFlag = "0";
        // Cancels the timer so its onFinish cannot touch call state after the service is
        // destroyed.
        cancelWarnTimer();
        AppLogs.e("Ryan", "service_onDestroy");
    }

    /**
     * 通知栏小图标
     */
    public final int getNotificationIcon() {
        // Falls back to the platform's default app icon when the resource id does not resolve to a
        // drawable or mipmap.
        return (isDrawableResource(R.drawable.ms_notice_logo)) ? R.drawable.ms_notice_logo : android.R.drawable.sym_def_app_icon;
    }

    /**
     * 主动呼叫时播放铃声并震动
     */
    public final void prepareRing() {
        // Precondition: the manager must already hold a call bean, since the result of
        // getCallBean() is not null-checked here.
        this.callingUserId = ChatCallVideoManager.getInstance().getCallBean().getCallingUserid();
        if ("top".equals(operateType)) {
            vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
            // The ring loops until AudioPlayer.stop is called from stopRing, handleFinish or
            // call-state case 9.
            AudioPlayer.play(this, R.raw.ring, true);
            startVibrate();
        }
        // Audio is prepared for every call, whatever the operate type.
        RensaVioAVChatManager.getInstance().prepareAudio();
    }

    /**
     * Used as the notification title. A non-empty remark wins over the nickname, and if both are
     * empty or there is no user info a fixed name is returned; for example, remark "" and nickname
     * "Ann" gives "Ann".
     */
    public final String getDisplayName() {
        UserInfo userInfo = ChatCallVideoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            if (StringUtils2.isNotEmpty(userInfo.getRemark())) {
                return userInfo.getRemark();
            } else if (StringUtils2.isNotEmpty(userInfo.getNickname())) {
                return userInfo.getNickname();
            }
        }
        return "会会";
    }

    /**
     * 速配通话结束后记录通话
     */
    public final void handleMatchCallRecord() {
        // Runs from handleFinish(false). It returns early without a peer id or a call recorder,
        // and records a match call at most once, as tracked by the recorder's isMatchRecorded.
        UserInfo userInfoBean = ChatCallVideoManager.getInstance().getUserInfo();
        if (userInfoBean == null || StringUtils2.isEmpty(userInfoBean.getUserid()) || ChatCallVideoManager.getInstance().getCallRecorder() == null) {
            return;
        }
        if (getCallBean().isFromMatch() && !ChatCallVideoManager.getInstance().getCallRecorder().isMatchRecorded()) {
            // The call's seconds so far are passed as the value to record; 0 before the timer runs.
            int loveLevel = ChatCallVideoManager.getInstance().getCallTimer() != null ? (int) ChatCallVideoManager.getInstance().getCallTimer().totalSeconds : 0;
            ChatCallVideoManager.getInstance().getCallRecorder().recordMatchCall(loveLevel);
            // If no recent conversation with the peer exists for the current user, EVENT_CODE_0059
            // is sent with the peer's id.
            RecentMessage recentMessage = ConversationInfo.getInstance(UserSession.getInstance().getUserId()).findByUserId(userInfoBean.getUserid());
            if (recentMessage == null) {
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0059", userInfoBean.getUserid()));
            }
        }
    }

    /**
     * Not cached: each call reads the manager again, so a bean the manager has replaced is seen at
     * once and a missing one shows up as null.
     */
    public final VideoCallBean getCallBean() {
        return ChatCallVideoManager.getInstance().getCallBean();
    }

    /**
     * 初始化浮动视频按钮
     */
    public final void showFloatView() {
        // A second request while a window is up removes the old view first, so only one floating
        // view stays attached.
        if (floatViewAdded) {
            try {
                if (floatingView != null) {
                    this.windowManager.removeView(floatingView);
                }
            } catch (Exception ignored) {
            }
        }
        // Uses the application context, since the window must outlive any activity.
        floatingView = new FloatingVideoChatView(getApplicationContext());
        updateFloatViewState();
        // Puts the window back at its start position each time: right edge, 100dp down. For
        // example, at 3x density on a 1080px-wide screen, x = 1080 - 288 - 15 = 777 and y = 300.
        floatLayoutParams.x = ApplicationBase.screenWidth - (int) getResources().getDimension(R.dimen.common_view_size_96_dp) - edgeMargin;
        floatLayoutParams.y = DeviceUtils2.dp2px(ApplicationBase.instance, 100);
        try {
            // An addView failure, such as a missing overlay permission, is swallowed; the listener
            // and floatViewAdded are still set afterwards.
            this.windowManager.addView(floatingView, this.floatLayoutParams);
        } catch (Exception ignored) {
        }
        floatingView.setOnTouchListener(new FloatTouchListener());
        // Must follow the view's creation, because it looks up rel_video_chat inside the new view.
        applyFloatViewCorner();
        floatViewAdded = true;
    }

    /**
     * Of the listener's callbacks only showGift and showEmpty act; the others are empty.
     */
    public final void registerGiftListener() {
        ChatCallVideoManager.getInstance().setGiftListener(new LiveRoomView4() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void setControlsVisible(boolean visible, boolean isVoice) {

            }

            @Override
            public void showGift(LiveGift giftDisplay) {
                // Cancels any pending gift hide so each new gift gets a full 4-second display.
                getHandlerOf(VideoChatService.this).removeCallbacks(getGiftHideTaskOf(VideoChatService.this));

                ChatCallVideoManager.getInstance().setLiveGift(giftDisplay);
                if (giftDisplay != null) {
                    // Chooses the count shown with the gift. With a version of 0 or more against
                    // "3.7.2", a giftNum from 10 to 187 shows 1, 188 and up shows giftNum, and
                    // below 10 shows sendCount. In the other branch, giftNum 3 with sendCount 10
                    // shows 10 - 3 + 1 = 8.
                    int giftNum = StringUtils.parseInt(giftDisplay.getGiftNum());
                    int sendCount = StringUtils.parseInt(giftDisplay.getGiftCount());

                    // An empty version keeps -1 and so takes the second branch.
                    int diff = -1;
                    if (!StringUtils.isEmpty(giftDisplay.getVersion())) {
                        diff = DeviceUtils2.compareVersion(giftDisplay.getVersion(), "3.7.2");
                    }
                    if (diff >= 0) {
                        if (giftNum >= 10) {
                            if (giftNum < 188) {
                                giftNum = 1;
                            }
                            showGiftEffectOf(VideoChatService.this, giftDisplay, giftNum);
                        } else {
                            showGiftEffectOf(VideoChatService.this, giftDisplay, sendCount);
                        }
                    } else {
                        if (giftNum > 1) {
                            showGiftEffectOf(VideoChatService.this, giftDisplay, sendCount - giftNum + 1);
                        } else {
                            showGiftEffectOf(VideoChatService.this, giftDisplay, sendCount);
                        }
                    }
                }

            }

            @Override
            public void showEmpty() {
                // Only refreshes the existing view; no window is created here.
                if (getFloatingView(VideoChatService.this) != null) {
                    getFloatingView(VideoChatService.this).refreshViews();
                }
            }

            @Override
            public void showMessage(String message) {
            }

            @Override
            public void close() {
            }
        });
    }

    /**
     * Slides the window's x from one value to another over 100 ms. Each frame checks that the view
     * and window manager still exist, since the window may be removed mid-animation, and layout
     * errors are swallowed.
     */
    public void animSlide(final View view, int from, int to) {
        try {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    try {
                        if (getFloatingView(VideoChatService.this) == null || getWindowManagerOf(VideoChatService.this) == null) {
                            return;
                        }
                        getLayoutParamsOf(VideoChatService.this).x = value;
                        getWindowManagerOf(VideoChatService.this).updateViewLayout(view, getLayoutParamsOf(VideoChatService.this));
                    } catch (Exception ignored) {
                    }
                }
            });
            valueAnimator.setDuration(100);
            valueAnimator.start();
        } catch (Exception ignored) {
        }
    }

    /**
     * Drags the window by raw screen coordinates. A press released within 150 ms counts as a tap
     * and opens the call screen; a longer one snaps the window to the nearer side.
     */
    public class FloatTouchListener implements View.OnTouchListener {
        /**
         * Last raw pointer position, updated on every move so each move adds only the change since
         * the previous event.
         */
        public int lastX, lastY;
        public long downTime;
        public long upTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Deltas are taken before lastX and lastY are overwritten; reversing that
                    // order would make every delta zero.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    lastX = x;
                    lastY = y;
                    // 更新偏移量
                    floatLayoutParams.x += dx;
                    floatLayoutParams.y += dy;
                    // 更新布局
                    try {
                        // Errors are swallowed so that a move arriving after the window was
                        // removed cannot crash.
                        windowManager.updateViewLayout(v, floatLayoutParams);
                    } catch (Exception ignored) {
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    upTime = System.currentTimeMillis();
                    // Only time decides; for example, down at t and up at t+120 ms opens the call
                    // screen even if the finger moved.
                    if (upTime - downTime <= 150) {
                        openCallActivityOf(VideoChatService.this, "");
                        return false;
                    }
                    if (getWindowManagerOf(VideoChatService.this) == null || getFloatingView(VideoChatService.this) == null) {
                        return false;
                    }
                    // Gravity is LEFT|TOP, so x is the window's left edge, and that left edge is
                    // what gets compared with half the screen width.
                    int moveX = getLayoutParamsOf(VideoChatService.this).x;
                    // For example, on a 1080px screen with a 288px view and 15px margin, x = 600
                    // snaps to 1080 - 288 - 15 = 777, while x = 400 snaps to 15.
                    if (ApplicationBase.screenWidth / 2 < moveX) {
                        animSlide(getFloatingView(VideoChatService.this), getLayoutParamsOf(VideoChatService.this).x, ApplicationBase.screenWidth - getFloatingView(VideoChatService.this).getWidth() - getEdgeMarginOf(VideoChatService.this));
                    } else {
                        animSlide(getFloatingView(VideoChatService.this), getLayoutParamsOf(VideoChatService.this).x, getEdgeMarginOf(VideoChatService.this));
                    }
                    break;
            }

            // Returns false so the event is not consumed here.
            return false;
        }
    }

    public final boolean isDrawableResource(int resId) {
        // 0 is never a valid resource id, so it is rejected without a lookup.
        if (resId == 0) {
            return false;
        }

        try {
            // A NotFoundException for an unknown id is caught below and also gives false.
            String resourceTypeName = this.getResources().getResourceTypeName(resId);
            return "drawable".equals(resourceTypeName) || "mipmap".equals(resourceTypeName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same lookup as getCallBean, and likewise not null-checked.
     */
    public VideoCallBean getCallVideoBean() {
        VideoCallBean callVideoBean = ChatCallVideoManager.getInstance().getCallBean();
        return callVideoBean;
    }

    public final void startVibrate() {
        if (vibrator != null) {
            // Values alternate off and on: wait 700 ms, vibrate 250, wait 700, vibrate 250; repeat
            // index 0 loops the pattern until stopVibrate cancels it.
            long[] pattern = new long[]{700, 250, 700, 250};
            vibrator.vibrate(pattern, 0);
        }
    }

    public final void registerCallStateReceiver() {
        // 监听回调状态
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_CALL_STATE);
        intentFilter.addAction(BroadcastActions.ACTION_CALL_WARNING);
        // On API 33 and later the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(callStateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(callStateReceiver, intentFilter);
        }
    }

    public final void subscribeEventMsg() {
        // The channel key is this class's name; onMessageEvent posts to the same key to reach case
        // 10007.
        messageObservable = RxEventBus.getInstance().observe(VideoChatService.class.getName());
        messageObservable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(@NonNull EventMsg eventMsg) {
                // Types: 10004 shows the window, 10006 refreshes the notification, 10003 and 10005
                // finish (handing off or ending), 10001 is a timer tick and 10007 opens the call
                // screen with tip text; other types are ignored.
                int type = eventMsg.getType();
                AppLog.debugTag("ChatCallVideoService", "type:" + type);
                switch (type) {
                    // Posted to the main handler, because adding a window must happen on the UI
                    // thread.
                    case 10004:  //显示浮窗的请求
                        if (getMainHandler(VideoChatService.this) != null) {
                            getMainHandler(VideoChatService.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    checkOverlayAndShow(VideoChatService.this);
                                }
                            });
                        }
                        break;
                    case 10006:
                        // The title is computed again because user info may have arrived after
                        // onCreate built the notification.
                        if (getNotificationManagerOf(VideoChatService.this) != null && getNotificationBuilderOf(VideoChatService.this) != null) {
                            try {
                                getNotificationBuilderOf(VideoChatService.this).setContentTitle(getDisplayNameOf(VideoChatService.this));
                                getNotificationBuilderOf(VideoChatService.this).setSmallIcon(R.drawable.ms_notice_logo);
                                getNotificationBuilderOf(VideoChatService.this).setContentText("视频通话中，轻击以继续");
                                getNotificationManagerOf(VideoChatService.this).notify(100010, getNotificationBuilderOf(VideoChatService.this).build());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Hand-off finish: the window goes away, but the session is not released and
                    // the service keeps running.
                    case 10003:
                        handleFinish(true);
                        break;
                    // Full finish: releases the session, records the match call and stops the
                    // service.
                    case 10005:
                        handleFinish(false);
                        break;
                    case 10001:
                        try {
                            // Ignored unless the payload is AVTimeData.
                            if (eventMsg.getMsg() instanceof AVTimeData && getMainHandler(VideoChatService.this) != null) {
                                AVTimeData timeData = (AVTimeData) eventMsg.getMsg();
                                // The formatted time is stored on the call bean; the case-10
                                // call-state branch later reads it as the recorded duration.
                                getCallBeanOf(VideoChatService.this).setTimeStr(timeData.timeStr);
                                if (getFloatingView(VideoChatService.this) != null && getFloatingView(VideoChatService.this).getTv_time() != null) {
                                    getMainHandler(VideoChatService.this).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            getFloatingView(VideoChatService.this).getTv_time().setText(timeData.timeStr);
                                        }
                                    });
                                }
                                // setTime takes whole seconds from the manager's call timer, while
                                // setRealTime below takes the tick's own callTime.
                                if (ChatCallVideoManager.getInstance().getCallTimer() != null) {
                                    getCallBeanOf(VideoChatService.this).setTime((int) ChatCallVideoManager.getInstance().getCallTimer().totalSeconds);
                                }
                                if (getCallBeanOf(VideoChatService.this) != null) {
                                    getCallBeanOf(VideoChatService.this).setRealTime((int) timeData.callTime);
                                }
                                // The popup check runs on the main thread because it may dismiss a
                                // dialog.
                                getMainHandler(VideoChatService.this).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (timeData != null) updatePopupOnTime(VideoChatService.this, timeData.callTime);
                                        onTimeTickDone(VideoChatService.this);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Posted by onMessageEvent for EVENT_CODE_0183 when a call is active and the
                    // app is in front.
                    case 10007:
                        if (eventMsg.getMsg() instanceof String) {
                            openCallActivityOf(VideoChatService.this, (String) eventMsg.getMsg());
                        }
                        break;
                }
            }
        });
    }

    public final void applyFloatViewCorner() {
        // The radius is cornerRadius only when the call config's use_remote_view is "1"; a missing
        // config or any other value gives radius 0.
        AfterBean afterBean = ApplicationBase.getAfterBean();
        if (afterBean == null) {
            setRoundCorner(0, floatingView.findViewById(R.id.rel_video_chat));
            return;
        }
        if (afterBean.getCall_config() == null) {
            setRoundCorner(0, floatingView.findViewById(R.id.rel_video_chat));
            return;
        }

        String useRemoteView = afterBean.getCall_config().getUse_remote_view();
        if ("1".equals(useRemoteView)) {
            setRoundCorner(cornerRadius, floatingView.findViewById(R.id.rel_video_chat));
        } else {
            setRoundCorner(0, floatingView.findViewById(R.id.rel_video_chat));
        }
    }

    public final void setRoundCorner(final float radius, View view) {
        // Null when the inflated layout has no rel_video_chat view.
        if (view == null) {
            return;
        }
        // Outlines need API 21; below that no clipping is applied.
        if (Build.VERSION.SDK_INT >= 21) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is built from the view's size each time it is requested, so it
                    // follows resizes.
                    Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                    outline.setRoundRect(rect, radius);
                }
            });

            // 设置剪裁
            view.setClipToOutline(true);
        }
    }

    /**
     * is_show "0" closes a showing popup and "1" opens one. Any other value, or "1" without
     * popup_info, does nothing.
     */
    public final void showPopupDialog(Context context, ShowDialogBean bean) {
        // An invalid context (for example, an activity that is finishing) is rejected before any
        // dialog work.
        if (AppUtils.isContextInvalid(context)) {
            return;
        }
        if (bean == null) {
            return;
        }
        if (TextUtils.equals("0", bean.getIs_show())) {
            if (popupDialog == null || popupDialog.dialog == null) {
                return;
            }
            if (popupDialog.dialog.isShowing()) {
                popupDialog.dialog.dismiss();
            }
            return;
        }
        if (bean.getPopup_info() == null) {
            return;
        }
        if (TextUtils.equals("1", bean.getIs_show())) {
            // show_time is stored before the check for a popup already on screen, so a repeat
            // request still updates the close time. A value that does not parse gives -1.
            popupShowTime = StringUtils.parseInt(bean.getShow_time(), -1);
            if (popupDialog != null) {
                Dialog dialog = popupDialog.dialog;
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
            }
            popupDialog = new PopupDialog();
            popupDialog.show(context, 0, "", bean.getPopup_info());
            // countdown_time is in seconds: 5 schedules dismissal after 5000 ms, and 0 or less
            // schedules none.
            int countdownTime = StringUtils.parseInt(bean.getCountdown_time());
            if (countdownTime > 0) {
                if (dismissPopupTask == null) {
                    dismissPopupTask = new Runnable() {
                        @Override
                        public void run() {
                            dismissPopupOf(VideoChatService.this);
                        }
                    };
                }
                // The same Runnable instance is posted each time, which lets checkPopupTime cancel
                // it.
                handler.postDelayed(dismissPopupTask, countdownTime * 1000);
            }
        }
    }

    public final void checkPopupTime(long callTime) {
        // Fires once: for example, with show_time 30 the tick at callTime 30 dismisses the popup,
        // resets the time to -1 and cancels the countdown task.
        if (popupShowTime > 0 && callTime >= popupShowTime) {
            popupShowTime = -1;
            dismissPopupDialog();
            if (dismissPopupTask != null) {
                handler.removeCallbacks(dismissPopupTask);
            }
        }
    }

    public final void dismissPopupDialog() {
        if (popupDialog == null) {
            return;
        }
        // The dialog is dismissed without checking isShowing first.
        Dialog dialog = popupDialog.dialog;
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * 通话计时每次更新后调用，目前无额外处理
     */
    public final void onCallTimeTick() {
    }

    public final void showWarnDialog(Context context, String title, String content) {
        if (AppUtils.isContextInvalid(context)) {
            return;
        }

        // A dialog that is already showing is reused, with its title and text updated; otherwise a
        // new one is built that cannot be cancelled and has a single OK button.
        if (warnDialog == null || !warnDialog.isShowing()) {
            warnDialog = new CustomObdarioDialog(context);
            warnDialog.setCanceledOnTouchOutside(false);
            warnDialog.setCancelable(false);
            warnDialog.setButtonType(DialogEnum.DialogType.ok);
        }
        // An empty title falls back to a fixed default title.
        warnDialog.setTitle(TextUtils.isEmpty(title) ? "温馨提示" : title);
        warnDialog.setMessageWithService(content);
        warnDialog.setButtonTexts("我知道了", "", "");
        if (!warnDialog.isShowing()) {
            warnDialog.show();
        }
    }

    public final void showFloatViewIfAllowed() {
        // On Android M and later, without the overlay permission nothing is shown and no request
        // is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23
            if (Settings.canDrawOverlays(this)) {
                showFloatView();
            }
        } else {
            showFloatView();
        }
    }

    public final void showGiftEffect(LiveGift giftDisplay, int number) {
        // With no floating view the flag is cleared and nothing is shown.
        if (floatingView != null) {
            // The gift is shown on the float view only while the call screen is not in front. The
            // giftShowing flag tracks whether it is visible.
            if (!ChatCallVideoManager.isCallUiVisible()) {
                floatingView.getVideoSmallGiftView().setVisibility(View.VISIBLE);
                giftShowing = true;
                // The count is shown as text; the gift hide task then runs after 4000 ms on the
                // same handler that showGift clears first.
                floatingView.getVideoSmallGiftView().showGift(giftDisplay, String.valueOf(number));
                // 4秒后隐藏礼物
                handler.postDelayed(giftHideTask, 4000);
            } else {
                giftShowing = false;
                floatingView.getVideoSmallGiftView().setVisibility(View.GONE);
            }
        } else {
            giftShowing = false;
        }
    }

    public final void openCallActivity(String declareText) {
        // Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is needed; small_icon
        // tells the screen it was opened from the floating window.
        Intent intent = new Intent(ApplicationBase.instance, ChatCallVideoManager.getCallActivityClass());
        intent.putExtra("small_icon", true);
        if (StringUtils2.isNotEmpty(declareText)) {
            intent.putExtra("KEY_CALL_DIALOG_INFO", declareText);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationBase.instance.startActivity(intent);
        //打开界面后移除浮窗,留通知栏悬浮
        handleFinish(true);
        // Scheduled through the float view's post queue 200 ms later, so the broadcast follows the
        // activity start.
        if (floatingView != null) {
            floatingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(new Intent(BroadcastActions.ACTION_OPEN_VIDEO_CALL));
                }
            }, 200);
        }
    }

    /**
     * 根据当前通话状态更新浮窗
     */
    public final void updateFloatViewState() {
        // Called from the receiver before any window may exist, hence the guard.
        if (floatingView == null) {
            return;
        }
        // The float view reads the AVC state (code 9: the remote mask) and the camera state itself.
        floatingView.refreshViews();
    }

    /**
     * Handles call-state codes only when the small-window flow is enabled, and warning broadcasts
     * always. Codes that end the call finish with handleFinish(false), which releases the session
     * and stops the service.
     */
    public BroadcastReceiver callStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            //电话状态广播
            if (BroadcastActions.ACTION_CALL_STATE.equals(action)) {
                // Without the small-window call flow the call screen handles the states itself, so
                // none of the cases below run.
                if (!ChatCallVideoManager.isSmallWindowEnabled()) {
                    return;
                }
                // Without the extra the state defaults to 0, which finishes the call.
                int callState = intent.getIntExtra("calling_state", 0);
                AppLogs.e("ChatCallVideoService", "收到视频通话状态：" + callState);
                switch (callState) {
                    case 0:
                        handleFinish(false);
                        break;
                    // Marks the call active and records the connection.
                    case 1:
                        ChatCallVideoManager.getInstance().setInCall(true);
                        if (ChatCallVideoManager.getInstance().getCallRecorder() != null) {
                            ChatCallVideoManager.getInstance().getCallRecorder().recordConnected();
                        }
                        break;
                    // Marks the call active without recording.
                    case 7:
                        ChatCallVideoManager.getInstance().setInCall(true);
                        break;
                    // Records no answer, and finishes only when the call screen is not in front,
                    // leaving that screen to close itself.
                    case 8:
                        if (ChatCallVideoManager.getInstance().getCallRecorder() != null) {
                            ChatCallVideoManager.getInstance().getCallRecorder().recordNoAnswer();
                        }
                        if (!ChatCallVideoManager.isCallUiVisible()) {
                            handleFinish(false);
                        }
                        break;
                    case 10:
                        // Records by call phase: an active call records its duration ("00:00" if
                        // no time string yet), an outgoing call records no answer, and anything
                        // else records a missed call.
                        if (getCallVideoBean().isCalling()) {
                            if (ChatCallVideoManager.getInstance().getCallRecorder() != null && StringUtils2.isNotEmpty(ChatCallVideoManager.getInstance().getCallRecorder().getRecordId())) {
                                ChatCallVideoManager.getInstance().getCallRecorder().recordDuration(TextUtils.isEmpty(getCallVideoBean().getTimeStr()) ? "00:00" : getCallVideoBean().getTimeStr());
                            }
                        } else if (getCallVideoBean().isCallOut()) {
                            if (ChatCallVideoManager.getInstance().getCallRecorder() != null) {
                                ChatCallVideoManager.getInstance().getCallRecorder().recordNoAnswer();
                            }
                        } else {
                            if (ChatCallVideoManager.getInstance().getCallRecorder() != null) {
                                ChatCallVideoManager.getInstance().getCallRecorder().recordMissed();
                            }
                        }
                        if (!ChatCallVideoManager.isCallUiVisible()) {
                            handleFinish(false);
                        }
                        break;
                    // Records offline, but keeps the call going when voip_switch is 1.
                    case 3:
                        if (ChatCallVideoManager.getInstance().getCallRecorder() != null) {
                            ChatCallVideoManager.getInstance().getCallRecorder().recordOffline();
                        }
                        if (getCallBean() != null && getCallBean().getVoip_switch() != 1) {
                            handleFinish(false);
                        }
                        break;
                    // Codes 4 and 5 both record a failure and finish.
                    case 4:
                        if (ChatCallVideoManager.getInstance().getCallRecorder() != null) {
                            ChatCallVideoManager.getInstance().getCallRecorder().recordFailed();
                        }
                        handleFinish(false);
                        break;
                    case 5:
                        if (ChatCallVideoManager.getInstance().getCallRecorder() != null) {
                            ChatCallVideoManager.getInstance().getCallRecorder().recordFailed();
                        }
                        handleFinish(false);
                        break;
                    // Codes 6 and 607 both record a cancel with false and finish.
                    case 6:
                        if (ChatCallVideoManager.getInstance().getCallRecorder() != null) {
                            ChatCallVideoManager.getInstance().getCallRecorder().recordCanceled(false);
                        }
                        handleFinish(false);
                        break;
                    case 607:
                        if (ChatCallVideoManager.getInstance().getCallRecorder() != null) {
                            ChatCallVideoManager.getInstance().getCallRecorder().recordCanceled(false);
                        }
                        handleFinish(false);
                        break;
                    // Records busy and finishes.
                    case 622:
                        if (ChatCallVideoManager.getInstance().getCallRecorder() != null) {
                            ChatCallVideoManager.getInstance().getCallRecorder().recordBusy();
                        }
                        handleFinish(false);
                        break;
                    // Codes 619 and 11 both record a hang-up with false and finish.
                    case 619:
                        if (ChatCallVideoManager.getInstance().getCallRecorder() != null) {
                            ChatCallVideoManager.getInstance().getCallRecorder().recordHangUp(false);
                        }
                        handleFinish(false);
                        break;
                    case 11:
                        if (ChatCallVideoManager.getInstance().getCallRecorder() != null) {
                            ChatCallVideoManager.getInstance().getCallRecorder().recordHangUp(false);
                        }
                        handleFinish(false);
                        break;
                    // Marks the call active and calling, stops the ring audio and the stopVoice(2)
                    // playback, sends chat_EVENT_CODE_001, stores the recorder's recent message
                    // and refreshes the window.
                    case 9:
                        ChatCallVideoManager.getInstance().setInCall(true);
                        if (getCallVideoBean() != null) {
                            getCallVideoBean().setCalling(true);
                        }
                        AudioPlayer.stop(getApplicationContext());
                        DorrerelInterface.stopVoice(2);
                        EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_001", ""));

                        if (ChatCallVideoManager.getInstance().getCallRecorder() != null) {
                            if (ChatCallVideoManager.getInstance().getCallRecorder() != null) {
                                RecentMessage recentMessage1 = ChatCallVideoManager.getInstance().getCallRecorder().getRecentMessage();
                                if (recentMessage1 != null) {
                                    RecentMessageUtils.updateRecentMessage(recentMessage1);
                                }
                            }
                        }
                        updateFloatViewStateOf(VideoChatService.this);
                        break;
                    default:
                        break;


                }
            } else if (BroadcastActions.ACTION_CALL_WARNING.equals(action)) {
                // getCurrentActivity() may return null here. The activity may then be null, and
                // null is never an instance of VideoChatActivity.
                Activity activity = ActivityTracker.getInstance().getCurrentActivity() == null ? null : ActivityTracker.getInstance().getCurrentActivity().get();
                String desc = intent.getStringExtra("desc");
                String uid = intent.getStringExtra("warn_userid");
                String second = intent.getStringExtra("second");
                String marquee = intent.getStringExtra("show_marquee");
                String title = intent.getStringExtra("title");
                String showWarning = intent.getStringExtra("key_live_warning_window");
                // Warnings without a description are ignored entirely.
                if (!StringUtils2.isEmpty(desc)) {
                    // An empty, unparsable or negative second keeps 10; for example, "15" starts a
                    // 15-second countdown, while "0" starts none and stores 10 as the warning
                    // seconds.
                    int s = 10;//10为默认值
                    if (!TextUtils.isEmpty(second) && StringUtils.parseInt(second) >= 0) {
                        s = StringUtils.parseInt(second);
                    }
                    if (s > 0) {
                        startWarnCountDownOf(VideoChatService.this, s);
                        ChatCallVideoManager.getInstance().getCallBean().setWarnSecond(s);
                    } else {
                        ChatCallVideoManager.getInstance().getCallBean().setWarnSecond(10);
                    }
                    // The dialog appears only when the flag is "1" and some activity is being
                    // tracked.
                    if ("1".equals(showWarning) && activity != null) {
                        showWarnDialogOf(VideoChatService.this, activity, title, desc);
                    }
                    ChatCallVideoManager.getInstance().getCallBean().setWarningMsg(desc);
                    ChatCallVideoManager.getInstance().getCallBean().setWarningId(uid);
                    // If the warning is about this user, local video is paused and the warn state
                    // set to "1" unless the video call screen is in front. If it is about the
                    // partner, the partner's avatar is shown large on the window. Either way the
                    // call view is updated, with the marquee flag taken from the broadcast.
                    if (ChatCallVideoManager.getInstance().getCallBean().isWarningMe()) {
                        if (!(activity instanceof VideoChatActivity)) {
                            UserSession.getInstance().setWarnState("1");
                            RensaVioAVChatManager.getInstance().pauseLocalVideo();
                            ChatCallVideoManager.getInstance().refreshCallState();
                        }
                    } else if (ChatCallVideoManager.getInstance().getCallBean().isWarningPartner()) {
                        if (getFloatingView(VideoChatService.this) != null && !(activity instanceof VideoChatActivity)) {
                            UserInfo userInfo = ChatCallVideoManager.getInstance().getUserInfo();
                            getFloatingView(VideoChatService.this).showBigAvatar(true, userInfo == null ? null : userInfo.getAvatar());
                        }
                    }
                    ChatCallVideoManager.getInstance().updateCallView(true, "1".equals(marquee));
                }
            }
        }
    };

    public void handleFinish(boolean isActivity) {
        // true means a hand-off to the call screen: stop the ring, stop the session and remove the
        // window. false also stores the recent message, sends ACTION_CALL_END when the call never
        // connected, releases the session, records the match call and stops the service.
        AppLog.debugTag("ChatCallVideoService", "handleFinish : " + isActivity);
        if (!isActivity) {
            if (ChatCallVideoManager.getInstance().getCallRecorder() != null) {
                RecentMessage recentMessage = ChatCallVideoManager.getInstance().getCallRecorder().getRecentMessage();
                if (recentMessage != null) {
                    RecentMessageUtils.updateRecentMessage(recentMessage);
                    if (getCallBean() != null && !getCallBean().isCalling()) {
                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_CALL_END));
                    }
                }
            }
        }
        if ("top".equals(operateType)) {
            AudioPlayer.stop(this);
            stopVibrate();
        }
        if (floatingView != null) {
            floatingView.setNotEnoughTipsVisible(false);
        }
        // Precondition: the AV chat manager must still return a call session, since it is not
        // null-checked here.
        RensaVioAVChatManager.getInstance().getCallSession().stop();
        // The window may never have been added or may already be gone, so removal errors are
        // ignored.
        try {
            if (floatingView != null) {
                windowManager.removeView(floatingView);
            }
        } catch (Exception ignored) {
        }

        // Cleared so the next showFloatView does not try to remove a view that is no longer
        // attached.
        floatViewAdded = false;
        if (!isActivity) {
            RensaVioAVChatManager.getInstance().getCallSession().release();
            handleMatchCallRecord();
            stopSelf();
        }
    }

    /**
     * One shared instance, so showGift's removeCallbacks cancels the same task that showGiftEffect
     * posts.
     */
    public GiftHideTask giftHideTask = new GiftHideTask();

    public class GiftHideTask implements Runnable {
        @Override
        public void run() {
            // Clears the flag even when the view is gone, keeping giftShowing in line with what is
            // on screen.
            giftShowing = false;
            if (getFloatingView(VideoChatService.this) != null) {
                getFloatingView(VideoChatService.this).getVideoSmallGiftView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化layoutParams
     */
    public void initFloatView() {
        // Must run before showFloatView, which writes into floatLayoutParams without a null check.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        floatLayoutParams = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for overlay windows; older versions
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            floatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            floatLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        floatLayoutParams.format = PixelFormat.RGBA_8888;
        // x and y count from the top-left corner, which the drag and snap arithmetic relies on.
        floatLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // Touches outside the window go to whatever is behind it, and the window never takes key
        // focus.
        floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        floatLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        floatLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Same start position as in showFloatView, but with the dimension rounded by
        // getDimensionPixelOffset.
        floatLayoutParams.x = ApplicationBase.screenWidth - getResources().getDimensionPixelOffset(R.dimen.common_view_size_96_dp) - edgeMargin;
        floatLayoutParams.y = DeviceUtils2.dp2px(ApplicationBase.instance, 100);
    }

    public final void stopRing() {
        // A no-op unless this service started the ring, for operate type "top".
        if (!"top".equals(operateType)) {
            return;
        }
        AudioPlayer.stop(this);
        stopVibrate();
    }

    public final void stopVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Only one countdown at a time: startWarnCountDown cancels the previous timer first, and
     * onFinish and onDestroy clear it.
     */
    public CountDownTimer warnTimer;

    public final void startWarnCountDown(int warnSecond) {
        cancelWarnTimer();
        // Seconds become milliseconds with one tick per second; for example, 10 gives a 10000 ms
        // timer, and the ticks only log.
        warnTimer = new CountDownTimer(warnSecond * 1000, 1000) {
            @Override
            public void onTick(long l) {
                AppLog.warnTag("ChatCallVideoService", "warnCountDownTimer onTick: " + l);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the warning is cleared. With the video call screen in
                // front, only the message is cleared and the view updated; otherwise the warn
                // state goes back to "0", local video resumes and the large avatar is hidden.
                Activity activity = ActivityTracker.getInstance().getCurrentActivity() == null ? null : ActivityTracker.getInstance().getCurrentActivity().get();
                if (activity instanceof VideoChatActivity) {
                    ChatCallVideoManager.getInstance().getCallBean().setWarningMsg("");
                    ChatCallVideoManager.getInstance().updateCallView(false, false);
                } else {
                    UserSession.getInstance().setWarnState("0");
                    RensaVioAVChatManager.getInstance().resumeLocalVideo();
                    ChatCallVideoManager.getInstance().refreshCallState();
                    if (getFloatingView(VideoChatService.this) != null) {
                        getFloatingView(VideoChatService.this).showBigAvatar(false, null);
                    }
                }
                // Warning seconds go back to the default 10 and the warning target is cleared for
                // the next warning.
                ChatCallVideoManager.getInstance().getCallBean().setWarnSecond(10);
                ChatCallVideoManager.getInstance().getCallBean().setWarningId(null);
                if (getCustomDialogOf(VideoChatService.this) != null && getCustomDialogOf(VideoChatService.this).isShowing()) {
                    getCustomDialogOf(VideoChatService.this).dismiss();
                }
                // Cancels and nulls the timer so nothing else refers to a finished timer.
                cancelWarnTimerOf(VideoChatService.this);
            }
        };
        warnTimer.start();
    }

    /**
     * Safe to call repeatedly; it does nothing once the timer is null.
     */
    public final void cancelWarnTimer() {
        if (warnTimer != null) {
            warnTimer.cancel();
            warnTimer = null;
        }
    }

    /**
     * Only "1" in open_video_optimization turns it on; a missing config or call config gives
     * false.
     */
    public boolean useVideoOp() {
        AfterBean afterBean = ApplicationBase.getAfterBean();
        if (afterBean == null) {
            return false;
        }
        AfterBean.CallConfig callConfig = afterBean.getCall_config();
        if (callConfig == null) {
            return false;
        } else {
            return "1".equals(callConfig.getOpen_video_optimization());
        }
    }

    /**
     * Returns false only when channel creation throws, which sends onCreate to the default
     * channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final boolean createServiceChannel(NotificationManager manager) {
        try {
            NotificationChannel channel = new NotificationChannel("video_common_service", "消息服务", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            channel.enableVibration(false);
            manager.createNotificationChannel(channel);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fallback channel with default importance, silent and without vibration; exceptions here are
     * not caught.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void createDefaultChannel(NotificationManager manager) {
        NotificationChannel channel = new NotificationChannel("video_c_s_def", "消息服务", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setSound(null, null);
        channel.enableVibration(false);
        manager.createNotificationChannel(channel);
    }

    /**
     * Runs on the main thread. 0182 stops the ring, 0183 shows a call tip, 0188 and 0189 set or
     * clear the balance reminder, and the chat popup code opens a popup dialog on the current
     * activity.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        if ("EVENT_CODE_0182".equals(message.getCode())) {
            stopRing();
        } else if ("EVENT_CODE_0183".equals(message.getCode())) {
            if (message.getData() instanceof String) {
                String tipMsg = ((String) message.getData());
                // When a call is active, the service running and the app in front, the tip goes
                // through case 10007 and opens the call screen; otherwise it is shown as a dialog
                // on the current activity while a call is still active.
                if (CommonUtils.isVideoCallActive() && serviceRunning && ActivityTracker.getInstance().isForeground()) {
                    RxEventBus.getInstance().post(VideoChatService.class.getName(), new EventMsg<>(10007, tipMsg));
                } else {
                    if (ActivityTracker.getInstance().getCurrentActivity() == null || ActivityTracker.getInstance().getCurrentActivity().get() == null) {
                        return;
                    }
                    Activity activity = ActivityTracker.getInstance().getCurrentActivity().get();
                    if (CommonUtils.isVideoCallActive())
                        CommonUtils.showCallDialog(activity, tipMsg);
                }
            }
        } else if ("EVENT_CODE_0188".equals(message.getCode())) {
            if (message.getData() instanceof ChatRemindData) {
                ChatRemindData data = (ChatRemindData) message.getData();
                getCallBean().setRemindTipsBean(data);
                // The low-balance tip on the window is shown only when the tag starts with the
                // payment scheme prefix; a null tag leaves the tip as it is.
                if (floatingView != null && data.getTag() != null) {
                    floatingView.setNotEnoughTipsVisible(data.getTag().startsWith("obdario://payment"));
                }
            }
        } else if ("EVENT_CODE_0189".equals(message.getCode())) {
            // Clears the stored reminder and hides the tip; getCallBean() must not be null here.
            getCallBean().setRemindTipsBean(null);
            if (floatingView != null)
                floatingView.setNotEnoughTipsVisible(false);
        } else if ("im_EVENT_CODE_CHAT_011".equals(message.getCode())) { //需要弹框
            Object obj = message.getData();
            // Any other payload type is ignored; the popup is shown only if an activity is still
            // tracked.
            if (obj instanceof ShowDialogBean) {
                ShowDialogBean msg = (ShowDialogBean) obj;
                WeakReference<Activity> weakReference = ActivityTracker.getInstance().getCurrentActivity();
                if (weakReference != null) {
                    Activity activity = weakReference.get();
                    if (activity != null) {
                        showPopupDialog(activity, msg);
                    }
                }
            }
        }
    }

    /**
     * Static forwarders like this one reach into an instance for the inner classes and callbacks
     * above; each one reads a field or calls the matching method with no added logic.
     */
    public static Handler getMainHandler(VideoChatService instance) {
        return instance.mainHandler;
    }

    public static FloatingVideoChatView getFloatingView(VideoChatService instance) {
        return instance.floatingView;
    }

    public static VideoCallBean getCallBeanOf(VideoChatService instance) {
        return instance.getCallBean();
    }

    /**
     * Forwards a tick's call time to checkPopupTime.
     */
    public static void updatePopupOnTime(VideoChatService instance, long callTime) {
        instance.checkPopupTime(callTime);
    }

    public static void onTimeTickDone(VideoChatService instance) {
        instance.onCallTimeTick();
    }

    public static void checkOverlayAndShow(VideoChatService instance) {
        instance.showFloatViewIfAllowed();
    }

    public static NotificationManager getNotificationManagerOf(VideoChatService instance) {
        return instance.notificationManager;
    }

    public static Notification.Builder getNotificationBuilderOf(VideoChatService instance) {
        return instance.notificationBuilder;
    }

    public static String getDisplayNameOf(VideoChatService instance) {
        return instance.getDisplayName();
    }

    public static void updateFloatViewStateOf(VideoChatService instance) {
        instance.updateFloatViewState();
    }

    /**
     * Entry point used by the warning broadcast to restart the countdown.
     */
    public static void startWarnCountDownOf(VideoChatService instance, int warnSecond) {
        instance.startWarnCountDown(warnSecond);
    }

    public static WindowManager.LayoutParams getLayoutParamsOf(VideoChatService instance) {
        return instance.floatLayoutParams;
    }

    public static WindowManager getWindowManagerOf(VideoChatService instance) {
        return instance.windowManager;
    }

    /**
     * Used by both a tap on the window and case 10007, so both take the same hand-off path through
     * handleFinish(true).
     */
    public static void openCallActivityOf(VideoChatService instance, String declareText) {
        instance.openCallActivity(declareText);
    }

    public static int getEdgeMarginOf(VideoChatService instance) {
        return instance.edgeMargin;
    }

    public static Handler getHandlerOf(VideoChatService instance) {
        return instance.handler;
    }

    /**
     * Returns the shared task instance so showGift can cancel it before posting again.
     */
    public static GiftHideTask getGiftHideTaskOf(VideoChatService instance) {
        return instance.giftHideTask;
    }

    public static void showGiftEffectOf(VideoChatService instance, LiveGift giftDisplay, int number) {
        instance.showGiftEffect(giftDisplay, number);
    }

    public static CustomObdarioDialog getCustomDialogOf(VideoChatService instance) {
        return instance.warnDialog;
    }

    public static void showWarnDialogOf(VideoChatService instance, Context context, String title, String content) {
        instance.showWarnDialog(context, title, content);
    }

    public static void cancelWarnTimerOf(VideoChatService instance) {
        instance.cancelWarnTimer();
    }

    public static void dismissPopupOf(VideoChatService instance) {
        instance.dismissPopupDialog();
    }
}
