/*
 * Shows a draggable overlay window during an audio call and keeps it in step with call events.
 * onCreate binds AudioChatService and prepares the window layout. On the first start with an
 * intent, onStartCommand reads the serialized call bean, adds the overlay view if overlay
 * permission allows, and subscribes to the event bus channel keyed by this class name. Event types
 * then update the bean and the view, reopen AudioChatActivity, or end the call through
 * handleFinish. handleFinish unbinds, removes the overlay and stops this service, and also stops
 * the audio service unless the call screen is taking over.
 */
package com.obdario.common.service;

import android.animation.ValueAnimator;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.model.bean.ChatRemindData;
import com.obdario.chat.view.FloatingAudioChatView;
import com.obdario.common.model.bean.AVTimeData;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.interfaces.DorrerelInterface;
import com.misadex.AppLog;
import com.misadex.ErrorToast;
import com.misadex.RecentMessageUtils;
import com.misadex.DeviceUtils2;
import com.misadex.RxEventBus;
import com.misadex.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class FloatingAudioChatService extends Service {

    /**
     * Static, so its value is shared by every instance in the process. It is set true only after
     * setup in onStartCommand and set false in onDestroy, which stops a repeated start from adding
     * a second overlay or subscription.
     */
    public static boolean running;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public FloatingAudioChatView floatingView;
    public AudioChatActivity.IntentBean intentBean;

    /**
     * Gap kept from the screen edge when the view snaps after a drag; zero leaves it flush against
     * the edge.
     */
    public int sideOffset = 0;
    /**
     * Result of bindService; handleFinish only tries to unbind when this is true.
     */
    public boolean bound;

    /**
     * Stays null until onServiceConnected runs, because binding is asynchronous; the event
     * handlers check it before use.
     */
    public AudioChatService audioChatService;

    /**
     * Only the connect callback stores the service; a disconnect leaves the last reference in
     * place.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioChatService.ServiceBinder binder = (AudioChatService.ServiceBinder) service;
            audioChatService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Moves the overlay with the finger, then on release either reopens the call screen or snaps
     * the view to a side.
     */
    public class DragTouchListener implements View.OnTouchListener {
        public int downX;
        public int downY;
        public long downTime;
        public long upTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The press time lets ACTION_UP tell a tap from a drag.
                    downTime = System.currentTimeMillis();
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    // downX and downY are reset to the current point on each move, so these are
                    // per-event deltas that add up in layoutParams. Example: down at x=100, then
                    // moves to 130 and 135 shift the window by 30 and then by 5.
                    int offsetX = x - downX;
                    int offsetY = y - downY;
                    downX = x;
                    downY = y;
                    layoutParams.x = layoutParams.x + offsetX;
                    layoutParams.y = layoutParams.y + offsetY;
                    try {
                        windowManager.updateViewLayout(v, layoutParams);
                    } catch (Exception e) {
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    upTime = System.currentTimeMillis();
                    // a short press opens the call screen, a longer one snaps the view to the nearest edge
                    if (upTime - downTime <= 150) {
                        launchCallActivity("");
                    } else if (windowManager != null && floatingView != null) {
                        x = layoutParams.x;
                        int screenWidth = ApplicationBase.screenWidth;
                        // Example: with screenWidth 1080, a release at x=600 is past 540, so the
                        // target is 1080 minus the view width minus sideOffset, giving 880 for a
                        // 200 px view; a release at x=300 snaps to sideOffset.
                        if (screenWidth / 2 < x) {
                            x = screenWidth - floatingView.getWidth() - sideOffset;
                            animSlide(floatingView, layoutParams.x, x);
                        } else {
                            x = sideOffset;
                            animSlide(floatingView, layoutParams.x, x);
                        }
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    }

    /**
     * Animates layoutParams.x from beginX to endX over 100 ms, pushing each frame to the window
     * manager.
     */
    public void animSlide(final View view, int beginX, int endX) {
        try {
            final ValueAnimator va = ValueAnimator.ofInt(beginX, endX);
            //添加监听器，更新位置
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    try {
                        if (floatingView != null && windowManager != null) {
                            // Writes into the shared layoutParams, so the next drag starts from
                            // the snapped position.
                            layoutParams.x = value;
                            windowManager.updateViewLayout(view, layoutParams);
                        }
                    } catch (Exception e) {
                    }
                }
            });

            //设置播放时间
            va.setDuration(100);
            va.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Observable<EventMsg> eventObservable;
    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.errorTag("ChatCallAudioFloatingService","onCreate");
        // BIND_AUTO_CREATE creates AudioChatService if it is not already running.
        bound = bindService(new Intent(this, AudioChatService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // NOT_TOUCH_MODAL lets touches outside the overlay reach the windows behind it, and
        // NOT_FOCUSABLE keeps key input with the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 设置悬浮窗口长宽数据
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; // 设置为悬浮窗口大小
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The start point is 80 dp in from the right edge and 80 dp down, measured from the
        // top-left by the gravity above; showFloatingView later replaces x.
        layoutParams.x = ApplicationBase.screenWidth - DeviceUtils2.dpToPx(ApplicationBase.instance,80);
        layoutParams.y = DeviceUtils2.dpToPx(ApplicationBase.instance,80);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (eventObservable != null) {
            // Uses the same key that subscribeEvents observed, so this listener is removed from
            // the bus.
            RxEventBus.getInstance().unregister(FloatingAudioChatService.class.getName(), eventObservable);
        }
        if (floatingView != null) {
            floatingView.reset();
        }
        running = false;
        AppLog.errorTag("ChatCallAudioFloatingService","onDestroy");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means this service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.errorTag("ChatCallAudioFloatingService","onStartCommand : "+running);
        // Repeated starts are ignored while running. A null intent leaves running false, so a
        // later start can still do the setup.
        if (!running) {
            if (intent != null) {
                intentBean = (AudioChatActivity.IntentBean) intent.getSerializableExtra("intentBean");
                showFloatingWindow();
                subscribeEvents();
                running = true;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 订阅事件
     */
    public final void subscribeEvents() {
        eventObservable = RxEventBus.getInstance().observe(FloatingAudioChatService.class.getName());
        eventObservable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(@NonNull EventMsg msg) {
                int type = msg.getType();
                AppLog.debugTag("ChatCallAudioFloatingService","type:"+type);
                // Every event type is stored as the bean's call state before it is dispatched.
                if (intentBean != null) {
                    intentBean.setCallState(type);
                }
                switch (type) {
                    case 10001://通话中，更新通话时间
                        if (msg.getMsg() instanceof AVTimeData) {
                            AVTimeData timeData = (AVTimeData) msg.getMsg();
                            intentBean.setTimeStr(timeData.timeStr);
                            if (floatingView != null && floatingView.getTv_time() != null) {
                                floatingView.getTv_time().setText(timeData.timeStr);
                            }
                            if (audioChatService != null && audioChatService.getDateTimeUtil() != null) {
                                intentBean.setTime((int) audioChatService.getDateTimeUtil().totalSeconds);
                            }
                        }
                        break;
                    // These types end the call with false, which also stops AudioChatService.
                    case 0:
                    case 607:
                        handleFinish(false);
                        break;
                    case 622:
                        handleFinish(false);
                        break;
                    case 619:
                        // The toast is shown before the overlay is removed.
                        ErrorToast.show("\u4f59\u989d\u4e0d\u8db3");
                        handleFinish(false);
                        break;
                    case 3:
                        // Type 3 ends the call only when the bean's voip switch is not 1.
                        if (intentBean.getVoip_switch() != 1) {
                            handleFinish(false);
                        }
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    case 10:
                    case 11:
                        handleFinish(false);
                        break;
                    case 9: //VOIP正在通话
                        // Stores the message id and marks the bean as calling, so a later 10005
                        // sends a duration message instead of a cancel.
                        if(audioChatService!=null && audioChatService.getMessageUtils()!=null && intentBean!=null){
                            intentBean.setMsgID(audioChatService.getMessageUtils().getMsgID());
                            intentBean.setCalling(true);
                        }
                        if(floatingView != null) {
                            floatingView.showCallingState(true);
                        }
                        break;
                    case 10002:
                        if(floatingView != null){
                            Object tipsMsg = msg.getMsg();

                            // This only checks the payload type. Tips visibility depends on the
                            // tag prefix: a tag starting with the payment scheme shows them, while
                            // a null payload gives a null tag, hides them and clears the bean's
                            // remind data.
                            boolean isEnoughMsg = tipsMsg instanceof ChatRemindData;

                            String tag = null;
                            if (isEnoughMsg)
                                tag = ((ChatRemindData) tipsMsg).getTag();
                            // 判断不够提示跳转类型 支持跳转进支付
                            boolean isEnough = tag != null && tag.startsWith("obdario://payment");

                            floatingView.setNotEnoughTipsVisible(isEnough);

                            if (intentBean != null) {
                                intentBean.setRemindTipsBean(isEnoughMsg ? (ChatRemindData) tipsMsg : null);
                            }
                        }
                        break;
                    case 10004:
                        // 10004 and 10007 open the call screen through helpers that finish with
                        // true, so the audio service keeps running.
                        startVoipActivity();
                        break;
                    case 10007:
                        if (msg.getMsg() instanceof String) {
                            launchCallActivity((String) msg.getMsg());
                        }
                        break;
                    case 10005:
                        // There are three outcomes. An outgoing call not yet connected is ended
                        // and marked cancelled. A connected call is ended, its duration is sent
                        // ("00:00" when the time string is blank) and the recent list is updated
                        // with state 16. Any other call is answered with 408 and 1 and a reject
                        // message is sent.
                        if(intentBean.isCallOut() || intentBean.isCalling()){
                            DorrerelInterface.endCall(1);
                            if (intentBean.isCallOut() && !intentBean.isCalling()) {
                                if (audioChatService != null) audioChatService.getMessageUtils().markCancelled();
                            } else if (intentBean.isCalling()) {
                                String timeStr = StringUtils2.isBlank(intentBean.getTimeStr()) ? "00:00" : intentBean.getTimeStr();
                                if (audioChatService != null) audioChatService.getMessageUtils().sendDurationMessage(timeStr);
                                RecentMessageUtils.updateStateAndMessage(intentBean.getUserid(),16,timeStr);
                            }
                        }else{
                            DorrerelInterface.answerCall(408, 1);
                            if (audioChatService != null) audioChatService.getMessageUtils().sendRejectMessage(true);
                        }

                        handleFinish(false);
                        break;
                }
            }
        });
    }

    /**
     * Opens the activity only before the call is connected; otherwise nothing happens and the
     * overlay stays.
     */
    public final void startVoipActivity() {
        if (intentBean == null) {
            return;
        }
        if (!intentBean.isCalling()) {
            Intent intent = new Intent(FloatingAudioChatService.this, AudioChatActivity.class);
            intent.putExtra("KEY_CALL_OPERATE","voip");
            intent.putExtra("intentBean", intentBean);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            handleFinish(true);
        }
    }

    public final void launchCallActivity(String dialogInfo) {
        Intent intent = new Intent(FloatingAudioChatService.this, AudioChatActivity.class);
        // The floating flag is set only before the call is connected; the bean is passed along
        // either way.
        if (intentBean != null && !intentBean.isCalling()) {
            intentBean.setFloating(true);
        }
        intent.putExtra("intentBean", intentBean);
        // The dialog extra is added only for a non-empty string; the tap path passes "" and so
        // adds none.
        if (StringUtils2.isNotEmpty(dialogInfo)) {
            intent.putExtra("KEY_CALL_DIALOG_INFO",dialogInfo);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        handleFinish(true);
    }

    /**
     * 显示悬浮窗
     */
    public final void showFloatingWindow() {
        // Settings.canDrawOverlays exists from Android M on. Without the permission no view is
        // added, yet onStartCommand still subscribes and sets running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                showFloatingView();
            }
        } else {
            showFloatingView();
        }
    }

    /**
     * 显示悬浮按钮
     */
    public final void showFloatingView() {
        if (intentBean == null) return;

        floatingView = new FloatingAudioChatView(getApplicationContext());

        floatingView.setIntentBean(intentBean);
        // A connected call sits 80 dp in from the right edge, any other call 86 dp.
        if (intentBean.isCalling()) { //正在通话
            layoutParams.x = ApplicationBase.screenWidth - DeviceUtils2.dpToPx(ApplicationBase.instance, 80);
        } else {
            layoutParams.x = ApplicationBase.screenWidth - DeviceUtils2.dpToPx(ApplicationBase.instance, 86);
        }

        try {
            // A failed addView is ignored, and the drag listener is still attached to the view.
            windowManager.addView(floatingView, layoutParams);
        } catch (Exception e) {
        }
        floatingView.setOnTouchListener(new DragTouchListener());

    }

    /**
     * Pass true when the call activity is taking over, so AudioChatService keeps running; false
     * stops it as well. stopSelf then leads to onDestroy, which unregisters the events and resets
     * the view.
     */
    public void handleFinish(boolean itInstructCall) {
        AppLog.debugTag("ChatCallAudioFloatingService","handleFinish");
        if (bound) {
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
            }
        }
        if (audioChatService != null) {
            if (!itInstructCall) {
                audioChatService.stopSelf();
            }
        }
        try {
            if (floatingView != null) {
                windowManager.removeView(floatingView);
            }
        } catch (Exception e) {
        }
        stopSelf();
    }

}
