/*
 * Runs one audio call from start to teardown. onStartCommand reads the IntentBean and operate
 * string once, and initCall starts the outgoing call or match, plus ringing for "top". After that,
 * callStateReceiver turns each integer call state into CallMessageUtils updates, timers and
 * delayed VoipCheckTask runs. A one-second Timer hands ticks to CallHandler on the main thread,
 * which stores the time string and forwards it over RxEventBus to AudioChatActivity and, while it
 * runs, FloatingAudioChatService. onDestroy unregisters listeners and resets the static fields so
 * a later start can initialize again.
 */
package com.obdario.common.service;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.makx.liv.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.model.bean.ChatRemindData;
import com.obdario.common.model.bean.AVTimeData;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.interfaces.DorrerelInterface;
import com.misadex.ObdarioModuleServiceImpl;
import com.misadex.AppLog;
import com.misadex.EventBus;
import com.misadex.BuglyHelper;
import com.misadex.BroadcastActions;
import com.misadex.StringUtils;
import com.misadex.EventBusTarget;
import com.misadex.CallUtil;
import com.misadex.EventSender;
import com.misadex.AudioPlayer;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.UserSettings;
import com.misadex.ActivityTracker;
import com.misadex.CommonUtils;
import com.misadex.DateTimeUtil;
import com.misadex.RxEventBus;
import com.misadex.TextHelper;
import com.misadex.UserSession;
import com.misadex.CallMessageUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 语音通话服务
 */
@EventBusTarget
public class AudioChatService extends Service {

    /**
     * Set by startVoipCall and cleared by states 1 and 4; while true, state 10 neither posts 10006
     * nor closes the service.
     */
    private boolean voipCalling;
    private Timer pingTimer;
    /**
     * Created in a field initializer while the service is built on the main thread, so the
     * no-argument Handler posts to the main looper.
     */
    private CallHandler handler = new CallHandler();
    /**
     * One reusable Runnable: each scheduleCheck overwrites checkState and removes any pending run
     * before posting, so at most one check is queued.
     */
    private VoipCheckTask voipCheckTask = new VoipCheckTask();
    /**
     * Shared call state, assigned once in onStartCommand from the "intentBean" extra and read by
     * nearly every method here.
     */
    private AudioChatActivity.IntentBean callIntentBean;
    private CallMessageUtils messageUtils;
    private DateTimeUtil dateTimeUtil = new DateTimeUtil();
    private TimerTask pingTask = null;
    private Vibrator vibrator = null;
    /**
     * Static guard that makes only the first onStartCommand initialize; onDestroy sets it back to
     * false.
     */
    public static boolean serviceStarted = false;
    public static double callFee = 0;
    public static int lastCallState = 0;
    /**
     * Only the value "top" enables ringtone, vibration and the stop logic in closeService and
     * dismissTopCall; any other value makes those no-ops.
     */
    private String callOperate;
    private String userId = "";

    /**
     * True only when a LIVE_AUDIO_WARNING muted the mic, so LIVE_AUDIO_WARNING_FINISH unmutes only
     * what the warning muted, not a user's own mute.
     */
    private boolean muted = false;

    private BroadcastReceiver callStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (BroadcastActions.CALLING_STATE_ACTION.equals(action)) {
                // A broadcast without the extra yields 0 and takes the case 0 path.
                int callState = intent.getIntExtra("calling_state", 0);
                AppLog.debugTag("ChatCallAudioService", "收到语音通话状态 : " + callState);
                if (callIntentBean != null) {
                    callIntentBean.setCallState(callState);
                }
                // Any new state cancels a pending voip check first, so a stale check cannot fire
                // after the state has moved on.
                handler.removeCallbacks(voipCheckTask);
                switch (callState) {
                    case 0:
                        onCallAccepted();
                        break;
                    case 1:
                        voipCalling = false;
                        messageUtils.markConnected();
                        if (!callIntentBean.isCallingVoip()) {
                            // wait_time is multiplied to milliseconds, e.g. 15 becomes 15000, and
                            // goes to scheduleCheck as code 3, which may turn it into code 4.
                            scheduleCheck(3, callIntentBean.getVoip_conf().getWait_time() * 1000);
                        }
                        break;
                    case 3:
                        messageUtils.markRinging();
                        // State 3 switches to voip immediately only if the voip switch is 1 and no
                        // voip call is already running; otherwise it is handled like the other end
                        // states.
                        if (callIntentBean.getVoip_switch() == 1 && !callIntentBean.isCallingVoip()) {
                            startVoipCall();
                        } else {
                            onCallAccepted();
                        }
                        break;
                    case 4:
                        voipCalling = false;
                        messageUtils.markCancelled();
                        onCallAccepted();
                        break;
                    case 5:
                        messageUtils.markCancelled();
                        onCallAccepted();
                        break;
                    case 6:
                        messageUtils.updateVoip(false);
                        onCallAccepted();
                        closeService();
                        break;
                    case 7:
                        if (!callIntentBean.isCallingVoip()) {
                            scheduleCheck(2, callIntentBean.getVoip_conf().getAlert_time() * 1000);
                        }
                        break;
                    case 8:
                        messageUtils.markCallOut();
                        onCallAccepted();
                        break;
                    case 9:
                        if (callIntentBean != null) {
                            // Copies the message id into the bean and marks it calling before the
                            // timer starts, because state 10 later uses isCalling to choose
                            // between saving the duration and marking an outgoing or idle call.
                            callIntentBean.setMsgID(messageUtils.getMsgID());
                            callIntentBean.setCalling(true);
                        }
                        messageUtils.markCalling();
                        startPingTimer();
                        EventSender.getInstance().sendEvent(new EventMessage<>("im_EVENT_CODE_CHAT_012", userId));
                        break;
                    case 10:
                        stopTimers();
                        if (callIntentBean.isCalling()) {
                            // Falls back to "00:00" when no tick has produced a time string yet.
                            messageUtils.updateTime(!TextUtils.isEmpty(callIntentBean.getTimeStr()) ? callIntentBean.getTimeStr() : "00:00");
                        } else {
                            if (callIntentBean.isCallOut()) {
                                messageUtils.markCallOut();
                            } else {
                                messageUtils.markIdle();
                            }
                        }
                        if (!voipCalling) {
                            onCallAccepted();
                            closeService();
                        }
                        break;
                    case 11:
                        messageUtils.finishCall(false);
                        onCallAccepted();
                        closeService();
                        break;
                    case 607:
                        messageUtils.updateVoip(false);
                        onCallAccepted();
                        break;
                    case 619:
                        messageUtils.finishCall(false);
                        break;
                    case 622:
                        messageUtils.markEnded();
                        onCallAccepted();
                        break;
                }
                // Every call state is forwarded after local handling, including states this switch
                // ignores.
                RxEventBus.getInstance().post(AudioChatActivity.class.getName(), new EventMsg<>(callState, null));
                if (FloatingAudioChatService.running) {
                    RxEventBus.getInstance().post(FloatingAudioChatService.class.getName(), new EventMsg<>(callState, null));
                }
            } else if (BroadcastActions.LIVE_AUDIO_WARNING.equals(action)) {
                // Mutes only if the user had not already muted, and records that in muted.
                if ((callIntentBean != null) && !callIntentBean.isMute()) {
                    muted = true;
                    callIntentBean.setMute(true);
                    DorrerelInterface.setMicMute(true);
                }
            } else if (BroadcastActions.LIVE_AUDIO_WARNING_FINISH.equals(action)) {
                if ((callIntentBean != null) && muted) {
                    muted = false;
                    callIntentBean.setMute(false);
                    DorrerelInterface.setMicMute(false);
                }
            } else if (BroadcastActions.LIVE_AUDIO_STOP.equals(action)) {
                // Ignored while the tracked current activity is AudioChatActivity; in that case
                // only the UI is expected to react.
                if ((ActivityTracker.getInstance().getCurrentActivity() != null && ActivityTracker.getInstance().getCurrentActivity().get() instanceof AudioChatActivity)) {
                    return;
                }
                if (callIntentBean == null) {
                    return;
                }
                stopTimers();
                DorrerelInterface.endCall(1);
                // An outgoing call that never connected finishes its message and stops the voice;
                // a connected call saves its duration string through both CallMessageUtils and
                // CallUtil with state 16.
                if (callIntentBean.isCallOut() && !callIntentBean.isCalling()) {
                    getMessageUtils().finishCall(false);
                    DorrerelInterface.stopVoice(1);
                } else {
                    if (callIntentBean.isCalling()) {
                        String seconds = !TextUtils.isEmpty(callIntentBean.getTimeStr()) ? callIntentBean.getTimeStr() : "00:00";
                        getMessageUtils().updateTime(seconds);
                        CallUtil.updateStateAndMessage(callIntentBean.getUserid(), 16, seconds);
                    }
                }
            }
        }
    };

    /**
     * Needs callIntentBean and callOperate already set, and messageUtils created in onCreate.
     */
    private void initCall() {
        userId = callIntentBean.getUserid();
        messageUtils.init(callIntentBean);
        if (callIntentBean.isCallOut()) {
            // A direct voip call goes through startMatch with "V" and is flagged callingVoip at
            // once, so later voip checks skip it.
            if (callIntentBean.isDirectCallVoip()) {
                DorrerelInterface.startMatch(callIntentBean.getUserid(), "V");
                callIntentBean.setCallingVoip(true);
            } else {
                // Outgoing calls that came from a match do not call startCall here.
                if (!callIntentBean.isFromMatch()) {
                    DorrerelInterface.startCall(callIntentBean.getUserid());
                }
            }
            messageUtils.onCallOut();
        } else {
            messageUtils.onCallIn();
        }
        if ("top".equals(callOperate)) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            AudioPlayer.playRawResource(this, R.raw.ring, true);
            vibrateRing();
        }
        // Only incoming calls without a message id and not from a match schedule a code 2 check,
        // using the manager's delay rather than any config time.
        if (TextHelper.isBlank(callIntentBean.getMsgID()) && !callIntentBean.isCallOut() && !callIntentBean.isFromMatch()) {
            if (isVoipAvailable()) {
                scheduleCheck(2, (int) RensaVioAVChatManager.getInstance().getVoipCheckDelay());
            }
        }
        RensaVioAVChatManager.getInstance().onAudioCallStarted();
    }

    /**
     * Worked example: voip available, code 3, voip switch 1, gold "50", limit 100 → gold is below
     * the limit, so code becomes 4 and the delay becomes the manager's delay. The check then posts
     * because code 4 passes isCheckNeeded, and it ends with hangupCall. An empty gold string
     * counts as 0.
     */
    private void scheduleCheck(int code, int delay) {
        float gold = 0;
        if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getGold())) {
            gold = StringUtils.parseFloat(ApplicationBase.getUserInfo().getGold());
        }
        if (isVoipAvailable() && code == 3 && (callIntentBean.getVoip_switch() != 1 || gold < callIntentBean.getVoip_conf().getLimit_gold())) {
            code = 4;
            delay = (int) RensaVioAVChatManager.getInstance().getVoipCheckDelay();
        }
        if (isVoipAvailable() && code == 2) {
            delay = (int) RensaVioAVChatManager.getInstance().getVoipCheckDelay();
        }
        AppLog.debugTag("ChatCallAudioService", "postDelay : " + code + " : " + delay);
        // Posts for code 1, for codes 2 or 4 when voip is available, or for any code when a voip
        // call is possible and not yet running; everything else is dropped without scheduling.
        if (isCheckNeeded(code) || code == 1 || (!callIntentBean.isCallingVoip() && callIntentBean.getVoip_switch() == 1 && gold >= callIntentBean.getVoip_conf().getLimit_gold())) {
            voipCheckTask.setCheckState(code);
            handler.removeCallbacks(voipCheckTask);
            handler.postDelayed(voipCheckTask, delay);
        }
    }

    private boolean isVoipAvailable() {
        return RensaVioAVChatManager.getInstance().isSwitchOn(1);
    }

    private boolean isCheckNeeded(int code) {
        return isVoipAvailable() && (code == 2 || code == 4);
    }

    /**
     * On API 33 and higher, RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions.
     */
    private void registerCallReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.CALLING_STATE_ACTION);
        filter.addAction(BroadcastActions.LIVE_AUDIO_WARNING);
        filter.addAction(BroadcastActions.LIVE_AUDIO_STOP);
        filter.addAction(BroadcastActions.LIVE_AUDIO_WARNING_FINISH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(callStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(callStateReceiver, filter);
        }
    }

    /**
     * Replaces any earlier timer and DateTimeUtil, so getDateTimeUtil always returns the counter
     * of the current run. The first tick fires immediately, then one every 1000 ms on the Timer
     * thread. Each tick is handed to the main thread as message 1. Example: 0 h, 2 min, 5 s gives
     * callTime 0 + 120 + 5 = 125.
     */
    private void startPingTimer() {
        stopTimers();
        dateTimeUtil = new DateTimeUtil();
        pingTimer = new Timer("call_ping_audio" + System.currentTimeMillis());
        pingTask = new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.what = 1;
                AVTimeData data = new AVTimeData();
                data.timeStr = dateTimeUtil.tick(false);
                data.callTime = dateTimeUtil.hours * 60 * 60 + dateTimeUtil.minutes * 60 + dateTimeUtil.seconds;
                message.obj = data;
                handler.sendMessage(message);
            }
        };
        pingTimer.schedule(pingTask, 0, 1000);
    }

    /**
     * Stops ringing and the service only for "top"; with any other operate value the service keeps
     * running.
     */
    private void closeService() {
        if (!"top".equals(callOperate)) {
            return;
        }
        AudioPlayer.stopPlayback(this);
        cancelVibrate();
        stopSelf();
    }

    /**
     * Like closeService but leaves the service running.
     */
    private void dismissTopCall() {
        if (!"top".equals(callOperate)) {
            return;
        }
        AudioPlayer.stopPlayback(this);
        cancelVibrate();
    }

    private void cancelVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Flags the voip call on both the service and the bean, then sends 10004 to exactly one
     * receiver: the floating service when it runs, otherwise the activity.
     */
    private void startVoipCall() {
        AppLog.debugTag("ChatCallAudioService", "callVoip");
        this.voipCalling = true;
        callIntentBean.setCallingVoip(true);
        if (FloatingAudioChatService.running) {
            RxEventBus.getInstance().post(FloatingAudioChatService.class.getName(), new EventMsg<>(10004, null));
        } else {
            RxEventBus.getInstance().post(AudioChatActivity.class.getName(), new EventMsg<>(10004, null));
        }
    }

    /**
     * Sends 10005 with the same single-target routing as startVoipCall.
     */
    private void hangupCall() {
        AppLog.debugTag("ChatCallAudioService", "hangup");
        if (FloatingAudioChatService.running) {
            RxEventBus.getInstance().post(FloatingAudioChatService.class.getName(), new EventMsg<>(10005, null));
        } else {
            RxEventBus.getInstance().post(AudioChatActivity.class.getName(), new EventMsg<>(10005, null));
        }
    }

    /**
     * The fields are left non-null after cancelling; calling cancel again on a Timer or TimerTask
     * has no further effect, so this can run repeatedly.
     */
    private void stopTimers() {
        if (pingTimer != null) {
            pingTimer.cancel();
        }
        if (pingTask != null) {
            pingTask.cancel();
        }
    }

    private void vibrateRing() {
        if (vibrator != null) {
            // Off and on durations in milliseconds; repeat index 0 loops the whole pattern until
            // cancelVibrate.
            long[] pattern = {700, 250, 700, 250};
            vibrator.vibrate(pattern, 0);
        }
    }

    /**
     * Always posts 10006 to the activity; for outgoing calls it also schedules code 1, which posts
     * 10003 to the activity 2000 ms later.
     */
    private void onCallAccepted() {
        RxEventBus.getInstance().post(AudioChatActivity.class.getName(), new EventMsg<>(10006, null));
        if (callIntentBean.isCallOut()) {
            scheduleCheck(1, 2000);
        }
    }

    private void onTimeTick() {

    }

    public DateTimeUtil getDateTimeUtil() {
        return dateTimeUtil;
    }

    public CallMessageUtils getMessageUtils() {
        return messageUtils;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        AppLog.debugTag("ChatCallAudioService", "onBind");
        // Each bind returns a new ServiceBinder, giving bound clients direct access to this
        // instance.
        return new ServiceBinder();
    }


    class CallHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    AVTimeData timeData = (AVTimeData) msg.obj;
                    if (timeData != null) {
                        // The time string is stored even when empty, but it is forwarded and
                        // setTime is updated only for a non-empty string.
                        callIntentBean.setTimeStr(timeData.timeStr);
                        if (!TextUtils.isEmpty(callIntentBean.getTimeStr())) {
                            RxEventBus.getInstance().post(AudioChatActivity.class.getName(), new EventMsg<>(10001, timeData));
                            if (FloatingAudioChatService.running) {
                                RxEventBus.getInstance().post(FloatingAudioChatService.class.getName(), new EventMsg<>(10001, timeData));
                            }
                            if (getDateTimeUtil() != null) {
                                callIntentBean.setTime(getDateTimeUtil().seconds);
                            }
                        }
                        onTimeTick();
                    }
                    break;
            }
        }
    }

    public class ServiceBinder extends Binder {

        public AudioChatService getService() {
            return AudioChatService.this;
        }
    }

    class VoipCheckTask implements Runnable {

        private int checkState;

        void setCheckState(int checkState) {
            this.checkState = checkState;
        }

        @Override
        public void run() {
            // Codes 2 and 3 choose voip or hangup from the switch value when the task runs; code 4
            // always hangs up; other codes do nothing.
            switch (checkState) {
                case 1:
                    RxEventBus.getInstance().post(AudioChatActivity.class.getName(), new EventMsg<>(10003, null));
                    break;
                case 2:
                case 3:
                    AppLog.debugTag("ChatCallAudioService", "check_voip :" + callIntentBean.getVoip_switch());
                    if (callIntentBean.getVoip_switch() == 1) {
                        startVoipCall();
                    } else {
                        hangupCall();
                    }
                    break;
                case 4:
                    hangupCall();
                    break;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.debugTag("ChatCallAudioService", "onCreate");
        // Created here so that it exists before onStartCommand runs initCall.
        messageUtils = new CallMessageUtils();
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> data) {
        if ("EVENT_CODE_0182".equals(data.getKey())) {
            dismissTopCall();
        } else if ("EVENT_CODE_0183".equals(data.getKey())) {
            // The recharge prompt goes to the floating service only when a voice call is active,
            // it is running and the app is in the foreground; otherwise a dialog opens on the
            // current activity, and only while a voice call is active.
            if (data.getValue() instanceof String) {
                String msgId = (String) data.getValue();
                if (CommonUtils.isVoiceCallActive() && FloatingAudioChatService.running && ActivityTracker.getInstance().isForeground()) {
                    RxEventBus.getInstance().post(FloatingAudioChatService.class.getName(), new EventMsg<>(10007, msgId));
                } else {
                    if (ActivityTracker.getInstance().getCurrentActivity() == null || ActivityTracker.getInstance().getCurrentActivity().get() == null) {
                        return;
                    }
                    Activity activity = ActivityTracker.getInstance().getCurrentActivity().get();
                    if (CommonUtils.isVoiceCallActive()) {
                        CommonUtils.showRechargeDialog(activity, msgId);
                    }
                }
            }
        } else if ("EVENT_CODE_0188".equals(data.getKey())) {
            // Reminder tips are stored on the bean when one exists and always sent to the floating
            // service as 10002; EVENT_CODE_0189 clears them with null.
            if (data.getValue() instanceof ChatRemindData) {
                ChatRemindData remindData = (ChatRemindData) data.getValue();
                if (callIntentBean != null) {
                    callIntentBean.setRemindTipsBean(remindData);
                }
                RxEventBus.getInstance().post(FloatingAudioChatService.class.getName(), new EventMsg<>(10002, remindData));
            }
        } else if ("EVENT_CODE_0189".equals(data.getKey())) {
            if (callIntentBean != null) {
                callIntentBean.setRemindTipsBean(null);
            }
            RxEventBus.getInstance().post(FloatingAudioChatService.class.getName(), new EventMsg<>(10002, null));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.debugTag("ChatCallAudioService", "onStartCommand : " + serviceStarted);
        // A null intent or a repeated start skips all setup and only reaches the super call.
        if (!serviceStarted && intent != null) {
            serviceStarted = true;
            callIntentBean = (AudioChatActivity.IntentBean) intent.getSerializableExtra("intentBean");
            callOperate = intent.getStringExtra("KEY_CALL_OPERATE");
            initCall();
            registerCallReceiver();
            try {
                if (this.getClass().isAnnotationPresent(EventBusTarget.class)) {
                    EventBus.getDefault().register(this);
                }
            } catch (Exception e) {
                BuglyHelper.logWithTag("音视频通话", "语音服务初始化时EventBus注册异常 : " + e.getLocalizedMessage());
            }
            ObdarioModuleServiceImpl.talkStatusNotified = false;
            ObdarioModuleServiceImpl.remindEnabled = false;
            // A call whose callId equals the logged-in user's own id stops ringing and stops the
            // service right after setup.
            if (callIntentBean != null && TextHelper.isNotEmpty(callIntentBean.getCallId()) && TextUtils.equals(callIntentBean.getCallId(), UserSession.getInstance().getUserId())) {
                dismissTopCall();
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped because unregisterReceiver throws when the receiver was never registered, as
            // when setup was skipped.
            unregisterReceiver(callStateReceiver);
        } catch (Exception ignored) {
        }
        try {
            if (this.getClass().isAnnotationPresent(EventBusTarget.class)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            BuglyHelper.logWithTag("音视频通话", "语音服务销毁时EventBus注销异常 : " + e.getLocalizedMessage());
        }
        if (messageUtils != null) {
            messageUtils.release(callIntentBean);
        }
        // Notifies NewChatActivity with event 1 and the call partner's id before the remaining
        // cleanup.
        RxEventBus.getInstance().post(NewChatActivity.class.getName(), new EventMsg<>(1, userId));
        stopTimers();
        // Resetting the statics here lets the next onStartCommand initialize a new call.
        serviceStarted = false;
        callFee = 0;
        lastCallState = 0;
        handler.removeCallbacks(voipCheckTask);
        UserSettings.getInstance().clear();
        AppLog.debugTag("ChatCallAudioService", "onDestroy");
    }
}
