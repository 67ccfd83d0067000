/*
 * Keeps the shared state of one one-to-one video call and drives it from broadcasts, chat messages
 * and timers. init registers a broadcast receiver and a chat listener and creates the CallManager.
 * initFromIntent fills the call bean from the launching intent and starts the outgoing or incoming
 * flow, and reset undoes all of it so init can run again. Call-state broadcasts reschedule one
 * shared PendingCallAction on the handler, which later either opens the VoIP page or ends or
 * rejects a call that was never answered. Once state 9 arrives, a one-second timer pushes elapsed
 * time to the call view and the event bus. Gifts travel as room chat messages whose channel has
 * the form roomchat_<roomId>_<senderId>.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.im.data.avc.beauty.BeautyConfigBean;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.chat.data.VideoCallBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.VoipConfig;
import com.obdario.chat.view.VideoCallView;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.model.bean.AVTimeData;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.service.VideoChatService;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.user.model.UserInfo;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered in ChatManager.listeners by init and removed by reset, so onReceiveMessage only fires
 * between those two calls.
 */
public class ChatCallVideoManager implements ChatManager.ChatListener {


    /**
     * A single lazily built instance that holds a Context, which reset clears. The field is
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile ChatCallVideoManager instance;
    /**
     * When non-empty, init passes it to the new CallManager as its session key; reset sets it back
     * to null.
     */
    public String sessionId;
    public VideoCallBean callBean;
    public LiveRoomEntity liveRoom;
    public LiveGift liveGift;
    public Context context;
    /**
     * Both references are LiveRoomView4 objects. giftListener receives incoming gifts and is
     * closed when the call connects; callView shows the elapsed time, the loading state and the
     * controls.
     */
    public LiveRoomView4 giftListener;
    public LiveRoomView4 callView;
    /**
     * Created by init, or lazily by getCallRecorder, and dropped by reset. Many paths check it for
     * null before use, because broadcasts and delayed actions can arrive after reset.
     */
    public CallManager callController;
    public boolean connected;
    public boolean inCall = false;
    public UserInfo userInfo;
    /**
     * Only changed through setCallDuration; reset does not clear it.
     */
    public long callDuration = 0L;
    /**
     * The running per-second ticker. startPingTimer treats a non-null timer and task pair as
     * already running, and cancelTimers clears both.
     */
    public Timer pingTimer = null;
    public TimerTask pingTask = null;
    public CallBroadcastReceiver callReceiver;
    /**
     * Created on the first startPingTimer call, so null means the connected-call setup has not run
     * yet. reset clears it, so the next call gets a new DateTimeUtil.
     */
    public DateTimeUtil callTimer;

    /**
     * Picks the activity by the same config flag as isSmallWindowEnabled: VideoChatActivity when
     * small windows are on, otherwise RTCStreamingActivity.
     */
    public static Class getCallActivityClass() {
        return isSmallWindowEnabled() ? VideoChatActivity.class : RTCStreamingActivity.class;

    }

    /**
     * With small windows on, visibility follows the static isAlive flag that init sets and reset
     * clears. Otherwise it depends on whether RTCStreamingActivity currently holds an instance.
     */
    public static boolean isCallUiVisible() {
        return isSmallWindowEnabled()
                ? RTCStreamingActivity.isAlive
                : RTCStreamingActivity.activeInstance != null;
    }

    /**
     * One Runnable reused for every scheduled alert. scheduleCallAlert sets its type and reposts
     * it, so at most one alert is queued at a time and the latest type wins.
     */
    public PendingCallAction pendingAction = new PendingCallAction();
    /**
     * True only while a type 2 or 3 alert is the one scheduled; queuing a type 4 timeout sets it
     * false.
     */
    public boolean callAlertPending = false;

    public VoipConfig voipConfig;
    public boolean voipPending = false;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * calls getInstance. That thread must have a Looper, and PendingCallAction runs on it.
     */
    public Handler handler = new Handler();
    public boolean ringing = false;

    /**
     * Only the exact string "1" enables it; a missing call config or any other value returns
     * false.
     */
    public static boolean isVideoBackgroundEnabled() {
        AfterBean.CallConfig config =
                ApplicationBase.getAfterBean().getCall_config();

        if (config == null) return false;

        return TextUtils.equals("1", config.getVideo_call_bg());
    }

    /**
     * Loads the config lazily on first use. The result can still be null if VoipConfigHelper
     * returns none, and the alert code then falls back to 3000 ms delays.
     */
    public VoipConfig getVoipConfig() {
        if (voipConfig == null)
            loadVoipConfig();
        return voipConfig;
    }

    /**
     * Any value other than "-1", including null, counts as enabled, but a missing call config
     * disables it. For example, small_video_window "2" returns true here even though
     * shouldShowSmallWindow allows it only before the call connects.
     */
    public static boolean isSmallWindowEnabled() {
        AfterBean.CallConfig config =
                ApplicationBase.getAfterBean().getCall_config();

        if (config == null) return false;

        return !"-1".equals(config.getSmall_video_window());
    }

    /**
     * Applies shouldShowSmallWindow to the current call. getCallBean creates an empty bean if none
     * exists, so this never reads a null bean.
     */
    public static boolean isSmallWindowAllowed() {
        VideoCallBean bean = getInstance().getCallBean();
        return getInstance().shouldShowSmallWindow(getInstance().isInCall(), bean.isFromMatch(), bean.isCallOut());
    }

    /**
     * When VideoChatActivity is the tracked top activity, STARTED counts as well as RESUMED. In
     * every other case, including no tracked activity, the static isShowing flag decides.
     */
    public static boolean isVideoChatResumed() {
        if (ActivityTracker.getInstance().getTopActivityRef() != null && ActivityTracker.getInstance().getTopActivityRef().get() != null) {
            Activity rootActivity = ActivityTracker.getInstance().getTopActivityRef().get();
            if (rootActivity instanceof VideoChatActivity) {
                Lifecycle.State lfcState = ((VideoChatActivity) rootActivity).getLifecycle().getCurrentState();
                return lfcState == Lifecycle.State.RESUMED || lfcState == Lifecycle.State.STARTED;
            }
        }
        return VideoChatActivity.isShowing;
    }

    /**
     * Besides returning the stored beauty settings, each call sets the beauty mode to 3 as a side
     * effect.
     */
    public static BeautyConfigBean getBeautyConfig() {
        BeautyConfigBean bean = BeautyConfigStore.getConfig();
        BeautyUtils.setBeautyMode(3);
        return bean;
    }

    public void refreshCallState() {
        if (isVideoChatResumed()) {
        }
    }

    /**
     * The unsynchronized first check avoids locking once the instance exists. The second check
     * inside the lock stops two threads from both constructing one.
     */
    public static ChatCallVideoManager getInstance() {
        if (instance == null) {
            synchronized (ChatCallVideoManager.class) {
                if (instance == null) {
                    instance = new ChatCallVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Lazily creates the bean, so callers never get null. reset drops it, and the next call starts
     * with a fresh one.
     */
    public VideoCallBean getCallBean() {
        if (callBean == null) {
            callBean = new VideoCallBean();
        }
        return callBean;
    }

    /**
     * Copies the launching intent's extras into the call bean and starts the call flow. init must
     * have run first; otherwise callController is null and startOutgoing or startIncoming is
     * skipped, though the bean is still filled.
     */
    public void initFromIntent(Intent intent) {

        boolean fromMatch = intent.getBooleanExtra("fromMatch", false);
        int role = intent.getIntExtra("role", -1);
        this.userInfo = (UserInfo) intent.getSerializableExtra("userinfo");
        boolean isCallOut = intent.getBooleanExtra("call_out", false);
        String calledUserId = intent.getStringExtra("called_userid");
        String callId = intent.getStringExtra("KEY_CALL_ID");

        getCallBean().setFromMatch(fromMatch);
        getCallBean().setmRole(role);
        getCallBean().setCallOut(isCallOut);
        getCallBean().setCallingUserid(calledUserId);
        getCallBean().setCallId(callId);

        // An incoming call rings as soon as this runs. An outgoing one only starts ringing on a
        // later calling-state broadcast (states 1, 7 or 9).
        if (!isCallOut) {
            this.setRinging(true);
        }

        // Reloaded here so the alert delay below uses the current config.
        loadVoipConfig();
        CallManager controller = this.callController;
        if (controller != null) {
            controller.setCalledUserId(calledUserId);
            if (isCallOut) {
                this.callController.startOutgoing();
            } else {
                this.callController.startIncoming();
            }
        }

        // The chat room id goes back to "0", the same value reset writes.
        AppConfig.getInstance().setChatRoomId("0");

        // Incoming calls that did not come from matching get an answer timeout when the video
        // model reports connected. The type 4 action rejects the call after video_alert_time
        // seconds (a value of 15 gives 15000 ms), or after 3000 ms without a config.
        if (!isCallOut && !fromMatch) {
            if (isRtcConnected()) {
                scheduleCallAlert(4, voipConfig == null ? 3000 : voipConfig.getVideo_alert_time() * 1000);
            }
        }
    }


    /**
     * Runs once per call: a non-null context means init already ran, and only reset clears it. It
     * builds the CallManager, subscribes to chat messages and registers the receiver for the four
     * call actions.
     */
    public void init(Context context) {
        if (this.context != null) return;
        this.callController = new CallManager();
        if (StringUtils2.isNotEmpty(getSessionId())) {
            this.callController.setSessionKey(getSessionId());
        }
        if (userInfo != null) {
            callController.setUserInfo(userInfo);
        }
        // Marks the call UI alive before any broadcast arrives. isCallUiVisible and the delayed
        // message sent in state 9 read this flag.
        RTCStreamingActivity.isAlive = true;

        ChatManager.listeners.add(this);
        this.context = context;
        IntentFilter callFilter = new IntentFilter();
        callFilter.addAction(CallActionConstants.CALLING_STATE_ACTION);
        callFilter.addAction(CallActionConstants.VIDEO_CALL_PAGE);
        callFilter.addAction(CallActionConstants.VIDEO_VOIP_CALL_PAGE);
        callFilter.addAction(CallActionConstants.GIFT_LIVE_SEND);
        this.callReceiver = new CallBroadcastReceiver();
        // From API 33 a runtime receiver must state whether other apps may send to it;
        // RECEIVER_NOT_EXPORTED keeps it private to the app. Older versions have no such flag, so
        // the two-argument call is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this.callReceiver, callFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this.callReceiver, callFilter);
        }
    }

    /**
     * Called when the call connects. The first call tells the controller to start a video call
     * when small windows are enabled and the call did not come from matching, otherwise a voice
     * call, and creates the clock. Repeated calls only make sure the ticker runs.
     */
    public void startPingTimer() {
        if (callTimer == null) {
            if (callController != null) {
                if (isSmallWindowEnabled() && !getCallBean().isFromMatch()) {
                    callController.startVideoCall();
                } else {
                    callController.startVoiceCall();
                }
            }
            callTimer = new DateTimeUtil();
        }

        // Returns when a ticker already exists, so repeated connect broadcasts do not start a
        // second one.
        if (this.pingTimer != null && this.pingTask != null) return;

        // Clears any half-set pair, such as a timer whose task was dropped, before building new
        // ones.
        cancelTimers();

        // The current time is appended so each call's timer thread gets a distinct name.
        pingTimer = new Timer("call_ping_video" + System.currentTimeMillis());
        pingTask = new TimerTask() {
            // Runs on the Timer's own thread once a second, and does nothing while callView is
            // null. Each tick advances the clock and converts it to seconds (1 h 2 min 5 s gives
            // 3600 + 120 + 5 = 3725). It then posts event 10001 to VideoChatService subscribers
            // and shows the time text on the call view.
            @Override
            public void run() {
                try {
                    if (callView != null) {
                        String time = callTimer.tick(false);
                        AVTimeData avTimeData = new AVTimeData();
                        avTimeData.timeStr = time;
                        avTimeData.callTime = callTimer.hours * 60 * 60 + callTimer.minutes * 60 + callTimer.seconds;
                        RxEventBus.getInstance().post(VideoChatService.class.getName(), new EventMsg<AVTimeData>(10001, avTimeData));
                        callView.showMessage(time);
                    }
                } catch (Exception e) {
                    // Any exception during a tick cancels and clears both timer and task, so
                    // ticking stops until startPingTimer builds a new pair.
                    try {
                        if (pingTimer != null) {
                            pingTimer.cancel();
                            pingTimer = null;
                        }
                        if (pingTask != null) {
                            pingTask.cancel();
                            pingTask = null;
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        };
        // Both were just assigned, so the task starts with no delay and repeats every 1000 ms.
        if (this.pingTimer != null && this.pingTask != null) {
            this.pingTimer.schedule(this.pingTask, 0, 1000);
        }
    }

    /**
     * Overwrites any cached config, unlike getVoipConfig, which loads only when none is cached.
     */
    public void loadVoipConfig() {
        voipConfig = VoipConfigHelper.getVoipConfig();
    }


    /**
     * Treats video model 1 as connected; any other value counts as not connected.
     */
    public boolean isRtcConnected() {
        return RensaVioAVChatManager.getInstance().getVideoModel() == 1;
    }


    public boolean isConnected() {
        return connected;
    }

    public boolean isRinging() {
        return ringing;
    }

    public boolean isInCall() {
        return inCall;
    }

    /**
     * Queues the shared alert runnable. Types 2 and 3 keep their own type and delay only when the
     * peer has voip_switch 1 and the user's gold is at least limit_gold. Otherwise, and for any
     * other type, a type 4 timeout is queued after video_alert_time seconds (3000 ms without a
     * config), and the postDelay argument is not used.
     */
    public void scheduleCallAlert(int type, int postDelay) {
        // A missing gold value counts as 0. Example: gold "50" with limit_gold 100 fails the
        // check, so a type 3 request becomes a type 4 timeout.
        float userGold = !TextUtils.isEmpty(ApplicationBase.getUserInfo().getGold()) ? StringUtils.toFloat(ApplicationBase.getUserInfo().getGold()) : 0f;
        int limitGold = 0;
        if (getVoipConfig() != null)
            limitGold = getVoipConfig().getLimit_gold();
        AppLog.debugTag("ChatCallVideoManager", "postDelay : " + type + " : " + postDelay);
        if ((type == 2 || type == 3) && getUserInfo() != null && getUserInfo().getVoip_switch() == 1 && userGold >= limitGold) {
            callAlertPending = true;
            pendingAction.setActionType(type);
            // Removing before posting keeps a single queued copy, so an earlier schedule is
            // replaced rather than added to.
            handler.removeCallbacks(pendingAction);
            handler.postDelayed(pendingAction, postDelay);
        } else {
            callAlertPending = false;
            pendingAction.setActionType(4);
            handler.removeCallbacks(pendingAction);
            handler.postDelayed(pendingAction, voipConfig == null ? 3000 : voipConfig.getVideo_alert_time() * 1000);
        }
    }

    public boolean isCallAlertPending() {
        return callAlertPending;
    }

    public boolean isVoipPending() {
        return voipPending;
    }

    /**
     * Tears down everything init and the call set up, so the next init can run. Unregistering
     * throws when the receiver is not registered; that exception is ignored so the reset
     * continues.
     */
    public void reset() {
        if (context != null) {
            try {
                if (callReceiver != null) {
                    context.unregisterReceiver(callReceiver);
                }
            } catch (Exception e) {
            }
        }
        // Leaves the call's IM room only while the IM connection is up.
        if (this.liveRoom != null && RensaVioIMManager.getInstance().isConnected()) {
            RensaVioIMManager.getInstance().exitRoom(liveRoom.roomid);
        }

        this.callReceiver = null;
        this.context = null;
        this.callView = null;
        this.callBean = null;
        this.liveRoom = null;
        this.callController = null;
        this.connected = false;
        this.userInfo = null;
        this.callTimer = null;
        this.sessionId = null;
        this.inCall = false;
        this.ringing = false;
        this.callAlertPending = false;
        this.liveGift = null;

        // Removes the pending alert and every other callback or message queued on this handler.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.pendingAction);
            this.handler.removeCallbacksAndMessages(null);
        }
        // Static flags shared with other screens go back to their idle values here. voipConfig,
        // voipPending and callDuration are kept.
        AudioChatService.callFee = 0;
        AudioChatService.lastCallState = 0;
        AppConfig.getInstance().setChatRoomId("0");
        VideoCallView.maskShow = "0";
        RTCStreamingActivity.isAlive = false;
        cancelTimers();
        ChatManager.listeners.remove(this);
        // Posted last, after all state is cleared, so subscribers handling event 10005 see the
        // reset state.
        RxEventBus.getInstance().post(VideoChatService.class.getName(), new EventMsg<Object>(10005, null));
    }

    /**
     * Cancels both the Timer and its task and nulls them, so startPingTimer will build a fresh
     * pair. A null field is skipped, so this also works when no ticker exists.
     */
    public final void cancelTimers() {
        if (this.pingTimer != null) {
            this.pingTimer.cancel();
            this.pingTimer = null;
        }
        if (this.pingTask != null) {
            this.pingTask.cancel();
            this.pingTask = null;
        }
    }

    /**
     * Drops a queued alert without touching its type or callAlertPending.
     */
    public void cancelPendingAction() {
        handler.removeCallbacks(pendingAction);
    }

    /**
     * The delayed action behind every call alert, run on the handler's thread; its type is set
     * just before each posting.
     */
    public class PendingCallAction implements Runnable {

        public int actionType;

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        @Override
        public void run() {
            AppLog.debugTag("ChatCallVideoManager", "MyRunnable run : " + actionType);
            // Types 2 and 3 broadcast the VoIP page action, which this class's receiver handles by
            // showing a not-answered dialog or opening VideoChatActivity with voip set; without a
            // context the broadcast is skipped. Type 4 ends an outgoing call, or answers an
            // incoming one with 408 and 1 through DorrerelInterface and then rejects it.
            switch (actionType) {
                case 2:
                case 3:
                    if (context != null) {
                        context.sendBroadcast(new Intent(CallActionConstants.VIDEO_VOIP_CALL_PAGE));
                    }
                    break;
                case 4:
                    // After reset the bean and controller are null, so a timeout that fires late
                    // does nothing.
                    if (callBean == null) return;
                    if (callController == null) return;
                    if (callBean.isCallOut()) {
                        DorrerelInterface.endCall(2);

                        callController.endCall(true);
                    } else {
                        DorrerelInterface.answerCall(408, 1);
                        callController.rejectCall(true);
                    }

                    break;
            }
        }
    }

    /**
     * Sends a call message of type 13 with empty text. State 9 calls it once the room id is known.
     */
    public void sendCallSignal() {
        if (getCallController() != null) {
            getCallController().sendCallMessage("", 13, "", 0L);
        }
    }

    /**
     * Handles the four actions registered in init. Each branch checks its own preconditions and
     * returns early, so an unrelated or incomplete intent does nothing.
     */
    public class CallBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String intentAction = intent.getAction();
            if (intentAction == null) return;
            // Opens VideoChatActivity in small-icon mode unless it is already started or resumed.
            // NEW_TASK is needed because the start uses the application context, not an activity.
            if (intentAction.equals(CallActionConstants.VIDEO_CALL_PAGE)) {
                if (isVideoChatResumed())
                    return;
                Intent mintent = new Intent(ApplicationBase.appContext, VideoChatActivity.class);
                mintent.putExtra("small_icon", true);
                mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationBase.appContext.startActivity(mintent);
            } else if (intentAction.equals(CallActionConstants.VIDEO_VOIP_CALL_PAGE)) {
                // A resumed VideoChatActivity on top shows the dialog in place. Otherwise the
                // activity is opened with both small_icon and voip set.
                if (ActivityTracker.getInstance().getTopActivityRef() != null && ActivityTracker.getInstance().getTopActivityRef().get() != null) {
                    Activity rootActivity = ActivityTracker.getInstance().getTopActivityRef().get();
                    if (rootActivity instanceof VideoChatActivity && ((VideoChatActivity) rootActivity).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                        ((VideoChatActivity) ActivityTracker.getInstance().getTopActivityRef().get()).showNotAnsweredDialog();
                        return;
                    }
                }
                Intent mintent = new Intent(ApplicationBase.appContext, VideoChatActivity.class);
                mintent.putExtra("small_icon", true);
                mintent.putExtra("voip", true);
                mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationBase.appContext.startActivity(mintent);
            } else if (CallActionConstants.GIFT_LIVE_SEND.equals(intent.getAction())) {
                // Gifts are handled here only while VideoChatActivity is not showing, the scene is
                // chat_video and a peer is known.
                if (!VideoChatActivity.isShowing) {
                    if (!"chat_video".equals(intent.getStringExtra("giftScene")))
                        return;
                    if (getUserInfo() == null) return;
                    Gift gift = (Gift) intent.getSerializableExtra("gift");
                    if (gift == null) {
                        ErrorToast.show("礼物赠送失败(10)");
                        return;
                    }
                    String giftNum = intent.getStringExtra("multiClickNum");
                    // Checks and deducts the balance kept in preferences before sending. Example:
                    // price "20" and multiClickNum "3" cost 60; with 100 stored, 40 is written
                    // back. With 50 or 0 stored, an error toast is shown and nothing is sent.
                    String goldCoinTxt = PrefsUtils.getString("goldcoin", "0");
                    int goldCoint = StringUtils.toInt(goldCoinTxt);
                    if (goldCoint <= 0 || goldCoint < (StringUtils.toInt(gift.getPrice()) * StringUtils.toInt(giftNum))) {
                        ErrorToast.show("余额不足");
                        return;
                    } else {
                        goldCoint -= (StringUtils.toInt(gift.getPrice()) * StringUtils.toInt(giftNum));
                        PrefsUtils.putString("goldcoin", goldCoint + "");
                    }
                    // A local object built for the animation; the liveGift field is not changed.
                    // Its count stays "1" while giftNum carries the multi-click number.
                    LiveGift liveGift = new LiveGift();
                    liveGift.setId(gift.getId());
                    liveGift.setImage(gift.getImage());
                    liveGift.setGiftSenderAvatar(ApplicationBase.getUserLoginInfo().getAvatar());
                    liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
                    liveGift.setGiftCount("1");
                    liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
                    liveGift.setName(gift.getName());
                    liveGift.setMulti(gift.getMulti());
                    liveGift.setAnim_type(gift.getAnim_type());
                    liveGift.setGiftNum(giftNum);
                    liveGift.setGiftReceiverId(getUserInfo().getUserid());
                    liveGift.setGiftReceiver(getUserInfo().getNickname());
                    // The peer's nickname goes into the gift's desc, and sendGiftMessage copies it
                    // to the chat message as the receiver.
                    gift.setDesc(getUserInfo().getNickname());
                    sendGiftMessage(gift, giftNum);
                    sendGiftBroadcast(liveGift);
                }
            } else if (intentAction.equals(CallActionConstants.CALLING_STATE_ACTION)) {

                // Every state change first cancels a queued alert, so only the alert scheduled for
                // the latest state remains.
                int status = intent.getIntExtra("calling_state", 0);
                handler.removeCallbacks(pendingAction);

                AppLog.debugTag("ChatCallVideoManager", "CALLING_STATE_ACTION : " + status);
                switch (status) {
                    case 0:
                        refreshCallState();
                        break;
                    // State 1 shows the loading view while waiting for the peer and queues a type
                    // 3 alert after video_wait_time seconds.
                    case 1:
                        setRinging(true);
                        if (callView != null)
                            callView.showLoading();
                        scheduleCallAlert(3, voipConfig != null ? voipConfig.getVideo_wait_time() * 1000 : 3000);
                        break;
                    case 3:
                        refreshCallState();
                        break;
                    case 4:
                        refreshCallState();
                        break;
                    case 5:
                        refreshCallState();
                        break;
                    case 6:
                        refreshCallState();
                        break;
                    // State 7 hides the loading view and queues a type 2 alert after
                    // video_alert_time seconds. Both states fall back to 3000 ms without a config,
                    // and scheduleCallAlert may turn either into a type 4 timeout.
                    case 7:
                        setRinging(true);
                        if (callView != null)
                            callView.hideLoading();
                        scheduleCallAlert(2, voipConfig != null ? voipConfig.getVideo_alert_time() * 1000 : 3000);
                        break;
                    case 8:
                        refreshCallState();
                        break;
                    // State 9 is the connected path. It marks the call active and sets up the room
                    // when a small window applies and the video model is connected. It then closes
                    // the gift view, starts the ticker and turns the speaker on.
                    case 9:
                        setRinging(true);
                        if (getCallBean() != null)
                            getCallBean().setCalling(true);
                        handler.removeCallbacks(pendingAction);
                        setInCall(true);
                        if (isSmallWindowAllowed()) {
                            if (isRtcConnected()) {
                                RensaVioAVChatManager.getInstance().setSpeakerOn(true);
                                if (RensaVioAVChatManager.getInstance().getCallDataSnapshot() != null) {
                                    if (liveRoom == null) {
                                        liveRoom = new LiveRoomEntity();
                                    }
                                    // The room id from the call snapshot is decrypted before use.
                                    // When it comes back empty, no session key, signal or room
                                    // text is sent.
                                    String roomId = RensaVioAVChatManager.getInstance().getCallDataSnapshot().getMsgRoomId();
                                    liveRoom.roomid = DeviceUtils2.decryptServerText(roomId);
                                    ChatCallVideoManager.getInstance().setRoomEntity(liveRoom);
                                    if (StringUtils2.isNotEmpty(liveRoom.roomid)) {
                                        if (getCallController() != null) {
                                            getCallController().setSessionKey(liveRoom.roomid);
                                        }
                                        sendCallSignal();
                                        RensaVioIMManager.getInstance().sendText(liveRoom.roomid);
                                    }
                                }
                            }
                            if (callView != null) {
                                callView.close();
                            }
                        }

                        // Closed whether or not a small window applies.
                        if (giftListener != null) {
                            giftListener.close();
                        }
                        startPingTimer();
                        RensaVioAVChatManager.getInstance().setSpeakerOn(true);
                        if (CommonUtils.isVisibleToOthers()) {
                            // Sent 500 ms later through a new Handler, which reset does not clear.
                            // The RTCStreamingActivity.isAlive check keeps it from sending after
                            // reset.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (RTCStreamingActivity.isAlive && CommonUtils.isVisibleToOthers() && getCallController() != null) {
                                        getCallController().sendCallMessage("", 0, "", 0L);
                                    }
                                }
                            }, 500);
                        }
                        // Posts the peer's user id under im_EVENT_CODE_CHAT_012; skipped when no
                        // peer is known.
                        if (userInfo != null) {
                            EventBus2.getInstance().sendEvent(new EventMessage<Object>("im_EVENT_CODE_CHAT_012", userInfo.getUserid()));
                        }

                        break;
                    case 10:
                        refreshCallState();

                        break;
                    case 11:
                        refreshCallState();
                        break;
                    case 607:
                        refreshCallState();
                        break;
                    // State 619 opens the common dialog only when VideoChatActivity is not in
                    // front.
                    case 619:
                        if (!isVideoChatResumed()) {
                            CommonUtils.openCommonDialog(context);
                        }
                        handler.removeCallbacks(pendingAction);
                        refreshCallState();
                        break;
                    case 622:
                        refreshCallState();

                        break;
                    // Unlisted states only get the alert cancellation done above the switch.
                    default:

                        break;
                }
            }
        }
    }

    /**
     * Broadcasts LIVE_GIFT_ANIMATION with the gift stored under live_gift_for_animation.
     */
    public void sendGiftBroadcast(LiveGift liveGift) {
        Intent intent = new Intent(CallActionConstants.LIVE_GIFT_ANIMATION);
        intent.putExtra("live_gift_for_animation", liveGift);
        ApplicationBase.appContext.sendBroadcast(intent);
    }


    /**
     * Sends a gift to the call's room as a type 6 chat message, the type onReceiveMessage parses
     * as a gift. Nothing is sent without a peer, for an empty peer id, or for the id 8000.
     * Exceptions are swallowed, so apart from the empty-room toast a failed send gives no sign.
     */
    public void sendGiftMessage(Gift gift, String giftNum) {
        if (getUserInfo() == null) return;
        if (getRoomEntity() == null) return;
        try {
            String fromId = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");
            if (StringUtils.isNotEmpty(getUserInfo().getUserid()) && !getUserInfo().getUserid().equals("8000")) {
                ChatMessage chatMessage = new ChatMessage();
                String json = GsonHolder.gson.toJson(gift);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("gift", new JSONObject(json));
                // Forward holds a one-element array with the peer id, and the receiving side reads
                // its first element as the receiver.
                jsonObject.put("Forward", new JSONArray("[" + getUserInfo().getUserid() + "]"));
                jsonObject.put("giftNum", giftNum);
                jsonObject.put("Type", "");
                chatMessage.setBody(jsonObject.toString());
                chatMessage.setCreateTime(new Date().getTime());

                chatMessage.setMsgID(fromId + System.currentTimeMillis());
                chatMessage.setState(2);
                chatMessage.setCommType(6);
                chatMessage.setFromUserid(fromId);
                chatMessage.setToUserid(getRoomEntity().roomid);
                chatMessage.setMsgSendType("send");
                chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
                chatMessage.setLocalFileName("played");
                // The gift count travels in the file-length field; onReceiveMessage reads it back
                // as the gift count.
                chatMessage.setFileLength(StringUtils.toInt(giftNum));
                if (getRoomEntity() != null && !StringUtils.isEmpty(getRoomEntity().roomid)) {
                    // The channel name roomchat_<roomId>_<senderId> is what onReceiveMessage
                    // splits on "_" to find the room and the sender.
                    ChatFlags.sendMessageByType("gift", ChatFlags.buildGiftMessageJson(chatMessage, "", "", null, null, null, null), "roomchat_" + getRoomEntity().roomid + "_" + ApplicationBase.getUserLoginInfo().getUserid());
                    chatMessage.setGiftReceiver(gift.getDesc());
                    UserSession.sendChatMessage(chatMessage);
                } else {
                    ErrorToast.show("送礼失败");
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles only messages whose sender id contains roomchat and whose second "_" part equals the
     * current room id; roomchat_123_456 in room 123 gives room 123 and sender 456. Type 0 messages
     * with maskshow 0 or 1 update the shared mask flag and refresh both views. Type 6 messages
     * become gift animations.
     */
    @Override
    public void onReceiveMessage(ChatMessage chatMessage) {
        String fromId = chatMessage.getFromUserid();
        if (!StringUtils.isEmpty(fromId) && fromId.contains("roomchat")) {
            String[] split = fromId.split("_");
            // getRoomEntity creates an empty room when none is set, so this is not null. Its id
            // can be empty, and then no message matches.
            String roomId = getRoomEntity().roomid;
            if (StringUtils.isNotEmpty(roomId) && roomId.equals(split[1])) {//同个房间
                if (chatMessage.getCommType() == 0) {
                    if (chatMessage.getUserExt() != null
                            && ("0".equals(chatMessage.getUserExt().maskshow) || "1".equals(chatMessage.getUserExt().maskshow))) {
                        VideoCallView.maskShow = chatMessage.getUserExt().maskshow;
                        notifyCallViews();
                        return;
                    }
                } else if (chatMessage.getCommType() == 6) {// 礼物
                    try {
                        JSONObject jsonObject = new JSONObject(chatMessage.getBody());
                        String giftStr = jsonObject.getJSONObject("gift").toString();
                        Gift gift = GiftParser.parseGift(giftStr);

                        String forward1 = jsonObject.getJSONArray("Forward").toString();
                        JSONArray objs = new JSONArray(forward1);
                        String forward = "";
                        if (objs.length() > 0) {
                            forward = objs.getString(0);
                        }
                        String avatar = "";
                        if (jsonObject.has("avatar")) {
                            avatar = jsonObject.getString("avatar");
                        }
                        LiveGift liveGift = new LiveGift();
                        liveGift.setId(gift.getId());
                        liveGift.setPrice(gift.getPrice());
                        liveGift.setGiftSenderAvatar(avatar);
                        liveGift.setImage(gift.getImage());
                        liveGift.setGiftSender(!StringUtils.isEmpty(chatMessage.getShowName()) ? chatMessage.getShowName() : "");
                        liveGift.setGiftCount(String.valueOf(chatMessage.getFileLength()));
                        // A channel name without a third part is dropped before the gift reaches
                        // giftListener.
                        if (split.length <= 2)
                            return;

                        liveGift.setGiftSenderId(split[2]);
                        liveGift.setName(gift.getName());
                        liveGift.setMulti(gift.getMulti());
                        liveGift.setAnim_type(gift.getAnim_type());
                        liveGift.setGiftReceiverId(forward);
                        // The receiver's avatar and name come from the local user's profile, not
                        // from the message.
                        liveGift.setGiftReceiverAvatar(ApplicationBase.getUserInfo().getAvatar());
                        liveGift.setGiftReceiver(StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname()));
                        // A missing giftNum counts as 1, and version is copied only when present.
                        liveGift.setGiftNum(jsonObject.has("giftNum") ? jsonObject.getString("giftNum") : "1");
                        if (jsonObject.has("version")) {
                            liveGift.setVersion(jsonObject.getString("version"));
                        }
                        if (giftListener != null)
                            giftListener.showGift(liveGift);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Reads the field once into a local, so a setCallView(null) between the check and the call
     * cannot cause a null dereference.
     */
    public void updateCallView(boolean visible, boolean smallWindow) {
        LiveRoomView4 callView = this.callView;
        if (callView != null) {
            callView.setControlsVisible(visible, smallWindow);
        }
    }

    @Override
    public void onReadMessage(String msgId) {
    }

    public LiveGift getLiveGift() {
        return liveGift;
    }

    /**
     * Never returns null: a missing room is created empty and kept, so a later setRoomEntity or
     * state 9 can fill its id.
     */
    public LiveRoomEntity getRoomEntity() {
        if (liveRoom == null) {
            liveRoom = new LiveRoomEntity();
        }
        return liveRoom;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public long getCallDuration() {
        return callDuration;
    }

    public CallManager getCallController() {
        return callController;
    }

    public DateTimeUtil getCallTimer() {
        return callTimer;
    }


    /**
     * Posts event 10004 with no payload to VideoChatService subscribers.
     */
    public void sendCallEvent() {
        RxEventBus.getInstance().post(VideoChatService.class.getName(), new EventMsg<Object>(10004, null));

    }

    public String getSessionId() {
        return sessionId;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setCallDuration(long ms) {
        this.callDuration = ms;
    }


    public void setRinging(boolean ringing) {
        this.ringing = ringing;
    }

    public void setLiveGift(LiveGift liveGift) {
        this.liveGift = liveGift;
    }

    public void setGiftListener(LiveRoomView4 listener) {
        this.giftListener = listener;
    }

    public void setCallView(LiveRoomView4 view) {
        this.callView = view;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public void setVoipPending(boolean voipPending) {
        this.voipPending = voipPending;
    }

    public void setRoomEntity(LiveRoomEntity liveRoomEntity) {
        this.liveRoom = liveRoomEntity;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }



    /**
     * Asks both views to show their empty state after the shared mask flag changes.
     */
    public void notifyCallViews() {
        if (giftListener != null) {
            giftListener.showEmpty();
        }
        LiveRoomView4 callView = this.callView;
        if (callView != null) {
            callView.showEmpty();
        }
    }

    /**
     * For matched calls nothing shows before connection; small_video_match "1" shows only incoming
     * calls, "2" only outgoing ones, "3" both, and any other value none. For other calls
     * small_video_window "1" always shows, "2" only before the call connects, "3" only while
     * connected. Example: a connected matched outgoing call with match value "2" returns true.
     */
    public boolean shouldShowSmallWindow(boolean inCall, boolean fromMatch, boolean isCallOut) {

        AfterBean.CallConfig config =
                ApplicationBase.getAfterBean().getCall_config();

        if (config == null) return false;

        if (fromMatch) {

            if (!inCall)
                return false;

            if ("1".equals(config.getSmall_video_match()))
                return !isCallOut;

            if ("2".equals(config.getSmall_video_match()))
                return isCallOut;

            return "3".equals(config.getSmall_video_match());

        }

        if ("1".equals(config.getSmall_video_window()))
            return true;

        if ("2".equals(config.getSmall_video_window()) && !inCall)
            return true;

        return "3".equals(config.getSmall_video_window()) && inCall;
    }

    /** The current call's state (who called whom, warnings); the screens read its warning flags. */
    public VideoCallBean getCallAlert() {
        return callBean;
    }

    /** Writes the call's outcome into the chat as call records. */
    public CallManager getCallRecorder() {
        // Creates a bare controller when init has not run or reset cleared it. Unlike init, this
        // path sets no session key or user info.
        if (callController == null) {
            callController = new CallManager();
        }
        return callController;
    }
}
