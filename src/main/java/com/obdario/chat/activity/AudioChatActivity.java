/*
 * Runs the full-screen voice call screen for outgoing and incoming calls. It reads an IntentBean
 * from the launching intent, shows the peer, starts and binds AudioChatService, and swaps
 * call-state panels into a container as the call moves from waiting to connected. Call progress
 * arrives as numbered EventMsg values on RxEventBus and goes through handleCallEvent, which sets
 * the status text, ring and speaker, and then ends or converts the call. The IntentBean is the
 * shared state: events, buttons and broadcasts change it, and it is handed to the service, or to
 * FloatingAudioChatService when the call collapses to a floating window. finish() releases the
 * binding, timers, vibration, sensor and event subscription, and stops a connected service unless
 * the call moved to the floating window.
 */
package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makx.liv.R;
import com.obdario.chat.entity.CallProductDataBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.KXQRechargeTypeBean;
import com.obdario.chat.entity.VoipConfig;
import com.obdario.chat.model.bean.ChatRemindData;
import com.obdario.chat.view.CircleGiftMultiView;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.chat.view.kt.CallComponent;
import com.obdario.chat.view.kt.audio.KXQAudioCallBusyView;
import com.obdario.chat.view.kt.audio.KXQAudioCallInfoView;
import com.obdario.chat.view.kt.audio.KXQAudioCallMoreView;
import com.obdario.chat.view.kt.audio.KXQAudioCallinWaitingView;
import com.obdario.chat.view.kt.audio.KXQAudioCalloutWaitingView;
import com.obdario.chat.view.kt.audio.KXQAudioRechargeTypeView;
import com.obdario.chat.view.kt.audio.KXQAudioRechargeView;
import com.obdario.chat.view.kt.audio.KXQBaseAudioCallView;
import com.obdario.chat.view.kt.video.VideoWaitingAnimView;
import com.obdario.common.dialog.KXQCommon1Title2BtnDialog;
import com.obdario.common.model.bean.AVTimeData;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.service.FloatingAudioChatService;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.interfaces.DorrerelInterface;
import com.misadex.TimerHelper;
import com.misadex.ToastUtil2;
import com.misadex.AppLog;
import com.misadex.ActionCallback;
import com.misadex.PermissionCallback;
import com.misadex.LiveFragmentHelper;
import com.misadex.IntimacyPresenter;
import com.misadex.ImageUtils;
import com.misadex.BuglyHelper;
import com.misadex.BroadcastActions;
import com.misadex.UserInfoLoader;
import com.misadex.CallNotifier;
import com.misadex.ErrorToast;
import com.misadex.AppConfig;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PermissionUtil;
import com.misadex.CheckListener;
import com.misadex.RecentMessageUtils;
import com.misadex.UserInfoDao;
import com.misadex.EventSender;
import com.misadex.DeviceUtils2;
import com.misadex.AudioPlayer;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.BaseDialog;
import com.misadex.AddFollowListener;
import com.misadex.PayRechargeManager;
import com.misadex.GiftParser;
import com.misadex.PermissionUtils2;
import com.misadex.CustomObdarioDialog;
import com.misadex.CommonUtils;
import com.misadex.StatusBarUtil;
import com.misadex.CallWindowChecker;
import com.misadex.ApiError;
import com.misadex.ChatPresenter;
import com.misadex.StatisticsUtil;
import com.misadex.GsonParser;
import com.misadex.ChatManager;
import com.misadex.RxEventBus;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ProximitySensorManager;
import com.misadex.StringUtils2;
import com.misadex.TypeMarker2;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音通话界面
 */
@TypeMarker2
@Route(path = "/app/AudioChatActivity")
public class AudioChatActivity extends BaseFragmentActivity
        implements View.OnClickListener, AsyncTaskCallback2, CompoundButton.OnCheckedChangeListener, KXQBaseAudioCallView.OnAudioCallClickListener, ChatManager.MessageListener, AndroidFragmentApplication.Callbacks, AddFollowListener {

    /**
     * Collapse button. showCallView shows it only while isFloatingAllowed() holds, and a tap
     * reports the minimise event before trying to move the call to the floating window.
     */
    public ImageView loadingCollapseView;
    /**
     * callStatusView carries the animated "calling" and "ringing" text and the per-state messages.
     * timeView shows the running duration once a connected call reports time, or straight away
     * when a duration is already in the bean.
     */
    public TextView callStatusView, timeView;
    public CircleGiftMultiView giftMultiView;
    public KXQAudioCallInfoView callInfoView;
    public FrameLayout centerContainer, callContainer;

    public VideoChatGiftAnimView giftAnimView;

    /**
     * Built in onCreate for this activity. requestAudioPermission uses it to ask for the
     * microphone before answering.
     */
    public RxPermissions permissions;


    /**
     * Call state shared by this screen, AudioChatService and FloatingAudioChatService. It arrives
     * as the Serializable extra "intentBean" or as JSON under "intentBeanJson" and is changed in
     * place throughout the call. Whatever service it is passed to receives the values current at
     * that moment, such as mute, loudspeaker, timeStr and callState.
     */
    public static class IntentBean implements Serializable {
        /**
         * 当前通话用户ID
         */
        public String userid;
        /**
         * 本地存储的对方头像
         */
        public String avatar;
        /**
         * 本地存储的对方昵称
         */
        public String nickname;
        /**
         * 是否主叫
         */
        public boolean callOut;

        /**
         * 通话ID
         */
        public String callId;
        /**
         * 是否处于通话中状态(已接通)
         */
        public boolean isCalling;
        /**
         * 是否由悬浮窗返回
         */
        public boolean isFloating;
        /**
         * 是否开启静音
         */
        public boolean mute;
        /**
         * 是否开启扬声器
         */
        public boolean loudSpeaker;
        /**
         * 是否来自匹配
         */
        public boolean fromMatch;
        /**
         * 通话时长
         */
        public int time;
        /**
         * 通话时长 显示格式
         */
        public String timeStr;
        /**
         * 通话状态
         */
        public int callState;

        /**
         * A non-empty msgID makes initData treat the call as already connected and skip the
         * waiting panels. Case 9 of handleCallEvent copies it from the service's message utils
         * when the call connects.
         */
        public String msgID;

        public ChatRemindData remindTipsBean;
        /**
         * directCallVoip is read only in initData, where it marks an outgoing call as a converted
         * call from the start. Once callingVoip is true, case 3 no longer converts again, and
         * cases 1 and 7 show the VoIP tips animation instead of the plain dialling or ringing
         * text.
         */
        public boolean directCallVoip, callingVoip;

        /**
         * getVoipConfig may replace this with the JSON stored under "voip_conf", and onCreate then
         * overwrites its tips with the "VOIP_TIPS" preference. Those tips are the text that
         * showVoipTipsAnimation animates.
         */
        public VoipConfig voip_conf;
        //是否开启转语音，1-开启
        public int voip_switch;

        public boolean isFromMatch() {
            return fromMatch;
        }

        public void setFromMatch(boolean fromMatch) {
            this.fromMatch = fromMatch;
        }

        public boolean isCalling() {
            return isCalling;
        }

        public void setCalling(boolean calling) {
            isCalling = calling;
        }

        public boolean isLoudSpeaker() {
            return loudSpeaker;
        }

        public void setLoudSpeaker(boolean loudSpeaker) {
            this.loudSpeaker = loudSpeaker;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public boolean isMute() {
            return mute;
        }

        public void setMute(boolean mute) {
            this.mute = mute;
        }

        public boolean isCallOut() {
            return callOut;
        }

        public void setCallOut(boolean callOut) {
            this.callOut = callOut;
        }

        public boolean isFloating() {
            return isFloating;
        }

        public void setFloating(boolean floating) {
            isFloating = floating;
        }

        public String getCallId() {
            return callId;
        }

        public void setCallId(String callId) {
            this.callId = callId;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        /**
         * handleCallEvent stores each event type here. handleIntentExtras reads it back so that a
         * screen reopened from the floating window can replay state 1 or 7.
         */
        public int getCallState() {
            return callState;
        }

        public void setCallState(int callState) {
            this.callState = callState;
        }

        public String getMsgID() {
            return msgID;
        }

        public void setMsgID(String msgID) {
            this.msgID = msgID;
        }

        public ChatRemindData getRemindTipsBean() {
            return remindTipsBean;
        }

        public void setRemindTipsBean(ChatRemindData remindTipsBean) {
            this.remindTipsBean = remindTipsBean;
        }

        public boolean isDirectCallVoip() {
            return directCallVoip;
        }

        public void setDirectCallVoip(boolean directCallVoip) {
            this.directCallVoip = directCallVoip;
        }

        public VoipConfig getVoip_conf() {
            return voip_conf;
        }

        public void setVoip_conf(VoipConfig voip_conf) {
            this.voip_conf = voip_conf;
        }

        public int getVoip_switch() {
            return voip_switch;
        }

        public void setVoip_switch(int voip_switch) {
            this.voip_switch = voip_switch;
        }

        public boolean isCallingVoip() {
            return callingVoip;
        }

        public void setCallingVoip(boolean callingVoip) {
            this.callingVoip = callingVoip;
        }
    }

    /**
     * Stays null when the intent carries neither extra, and onCreate then returns before setting
     * anything up. This is why onResume, onStop and onKeyDown check it for null first.
     */
    public IntentBean callBean = null;
    /**
     * Set only in onServiceConnected, so it is null until the binding made in initData completes.
     * finishCall and moveToFloating do nothing while it is null.
     */
    public AudioChatService chatService;
    public Gson gson = new Gson();
    public Vibrator vibrator = null;
    public ImageView iv_audio_bg;
    /**
     * Local store lookup, so loadUserInfo can draw the peer before the network reply comes back.
     */
    public UserInfoDao userLoader = new UserInfoDao();
    /**
     * Set by bindUserInfo. Incoming gift broadcasts take the receiver's avatar and name from it,
     * and showChatFragment does nothing until it is set.
     */
    public UserInfo peerUserInfo;
    /**
     * Observed and unregistered under this class's name as the key. The same key must be used in
     * subscribeEvents and releaseCallResources, or the subscription stays registered.
     */
    public Observable<EventMsg> eventObservable;
    public IntimacyPresenter presenter = null;
    /**
     * True only while the ring tone started in initData for a non-match incoming call may be
     * playing. onKeyDown clears it after the first volume press so later presses reach the system.
     */
    public boolean ringing = false;//是否正在响铃
    /**
     * Reset in onCreate. It is the base for the 1500 ms hang-up guard in hangUp and the 1000 ms
     * floating guard in onStop.
     */
    public long createTime = System.currentTimeMillis();
    /**
     * Filled by joinRoomChat on connect. Used by onDestroy to send the room signal and by
     * showChatFragment, both of which skip an empty value.
     */
    public String roomId = "";
    /** 1 while the recharge dialog was opened from the gift panel (the call goes on when it closes), 0 when a call state opened it. */
    public int callStage;

    /**
     * Sets up the screen in a fixed order. It registers listeners and the proximity sensor,
     * resolves the IntentBean and VoIP config, then builds views, data, event subscription,
     * broadcast receiver and intent actions.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = new RxPermissions(this);
        initStatus = false;
        setContentView(R.layout.activity_audio_chat);
        // Registers this activity so onChatMessage receives room chat messages. onDestroy removes
        // it again, so the static list does not keep a finished activity.
        ChatManager.listeners.add(this);
        new ChatPresenter(this);


        // Resets the creation time to this moment for the hang-up and floating guards, rather than
        // the time the field initialiser ran.
        createTime = System.currentTimeMillis();
        StatusBarUtil.setStatusBarTransparent(this);

        DeviceUtils2.wakeAndUnlock("obdario:tag_" + AudioChatActivity.class.getName());
        DeviceUtils2.showOverLockScreen(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Listening continues until releaseCallResources stops it when the activity finishes.
        ProximitySensorManager.getInstance().startListening();

        RensaVioAVChatManager.getInstance().clearPendingTimer();
        // The Serializable extra wins. The JSON extra is parsed only when that extra is absent and
        // the JSON string is not empty.
        callBean = (IntentBean) getIntent().getSerializableExtra("intentBean");
        if (callBean == null) {
            String intentBeanJson = getIntent().getStringExtra("intentBeanJson");
            if (StringUtils2.isNotEmpty(intentBeanJson)) {
                callBean = new GsonParser().fromJson(intentBeanJson, IntentBean.class);
            }
        }


        // The || short-circuits, so getVoipConfig, which dereferences callBean, runs only after
        // callBean and its user id have passed the checks. If any check fails, the activity stays
        // open with no views bound or services started.
        if (callBean == null || TextUtils.isEmpty(callBean.getUserid()) || getVoipConfig() == null) {
            return;
        }
        // Safe to dereference because getVoipConfig just returned a non-null config. When no tips
        // were stored, the tips become "" and showVoipTipsAnimation then does nothing.
        callBean.getVoip_conf().setVoip_tips(PrefsUtils.getString("VOIP_TIPS", ""));
        // initView must come first because initData reaches bindUserInfo and showCallView, which
        // use the views. handleIntentExtras runs last because it may replay an event through
        // handleCallEvent, which needs views, bean and service start already done.
        initView();
        initData();
        subscribeEvents();
        registerCallReceiver();
        reportCallOpen();
        handleIntentExtras();

        // Only the exact string "1" in the after-bean's call_no_push triggers the no-push
        // handling.
        if ("1".equals(ApplicationBase.getAfterBean().getCall_no_push())) {
            ChatManager.getInstance().handleNoPush();
        }

        // Stores the later of now and the saved time, so the stored value never moves backwards.
        // For example, with a saved 1000 and a clock now reading 900, 1000 is kept.
        long savedTimeCall = PreferenceHelper2.getInstance().getLong2("chat_KEY_CALL_PAGE_TIME");
        PreferenceHelper2.getInstance().putLongAsync("chat_KEY_CALL_PAGE_TIME", Math.max(System.currentTimeMillis(), savedTimeCall));
    }

    /**
     * Clears the in-call flag, announces chat_EVENT_CODE_001, releases the gift animations,
     * unregisters the receiver and chat listener, and signals the room when one was joined while
     * IM is connected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        callInProgress = false;
        EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_001", ""));
        if (giftAnimView != null)
            giftAnimView.releaseResources();
        // Unregisters only if registerCallReceiver ran. onCreate can return before registering,
        // and unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(callReceiver);
        }
        ChatManager.listeners.remove(this);


        // roomId is set only by joinRoomChat, so the signal goes out only for a call that reached
        // the connected state or was reopened connected.
        if (StringUtils2.isNotEmpty(roomId) && RensaVioIMManager.getInstance().isConnected()) {
            RensaVioIMManager.getInstance().sendSignal(roomId);
        }

        long savedTimeCall = PreferenceHelper2.getInstance().getLong2("chat_KEY_CALL_PAGE_TIME");
        PreferenceHelper2.getInstance().putLongAsync("chat_KEY_CALL_PAGE_TIME", Math.max(System.currentTimeMillis(), savedTimeCall));
    }


    /**
     * The answer button goes through the microphone permission check before answering. The hang-up
     * button goes through hangUp and its early-tap guard.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_answer:
                requestAudioPermission();
                break;
            case R.id.iv_hangup:
                hangUp();
                break;

            default:
                break;

        }
    }

    /**
     * Answers with DorrerelInterface.answerCall(200, 1). When RECORD_AUDIO is missing, the answer
     * is deferred to the permission dialog's onFinish callback, so nothing is answered until that
     * dialog finishes.
     */
    public final void requestAudioPermission() {
        if (!PermissionUtil.hasPermissions(this, "android.permission.RECORD_AUDIO")) {
            PermissionUtils2.showRxPermissionDialog(this, permissions,
                    new String[]{"android.permission.RECORD_AUDIO"},
                    0, "会会需使用麦克风权限，以正常使用语音、视频等功能。",
                    new PermissionCallback() {
                        @Override
                        public void onFinish() {
                            DorrerelInterface.answerCall(200, 1);
                        }
                    }, null);
        } else {
            DorrerelInterface.answerCall(200, 1);
        }

    }

    //弹框是否正在展示
    //接通标识
    public boolean callInProgress = false;
    /**
     * Holds bindService's result. releaseCallResources unbinds only when it is true and then
     * clears it, so calling finish a second time does not unbind twice.
     */
    public boolean serviceBound;
    /**
     * Set only in onResume once the peer's call data is gone. It stops onResume from repeating
     * that shutdown and stops the delayed VoIP start in handleIntentExtras.
     */
    public boolean hungUp;


    /**
     * Returns "" when there is no call data or its message room id is blank. Otherwise it returns
     * the id parsed by DeviceUtils2.parseRoomId, turned into "" if that is null. Callers can
     * therefore test only for emptiness.
     */
    public final String getCurrentRoomId() {

        if (RensaVioAVChatManager.getInstance().getCallData() == null) {
            return "";
        }


        String roomId = RensaVioAVChatManager.getInstance().getCallData().getMsgRoomId();
        if (StringUtils2.isBlank(roomId)) {
            return "";
        }
        return StringUtils2.nullToEmpty(DeviceUtils2.parseRoomId(roomId));
    }


    /**
     * 本地先使用数据库数据显示界面
     */
    public final void loadUserInfo() {
        // The local record is used only when both avatar and nickname are non-empty, so a partial
        // record never overwrites the intent's values. The network lookup is sent in every case,
        // and its result rebinds the views through doAfterAscTask.
        UserInfo userInfo = userLoader.queryUser(callBean.getUserid());
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar()) && !TextUtils.isEmpty(userInfo.getNickname())) {
            bindUserInfo(userInfo);
        }
        sendLocationRequest();
    }

    /**
     * Tag 1 matches the UserInfoLoader created in sendLocationRequest. A null userInfo, such as
     * after a failed lookup, leaves whatever loadUserInfo already showed.
     */
    @Override
    public void doAfterAscTask(int requestTag, Map<String, Object> callbackMap) {
        switch (requestTag) {
            case 1: {
                UserInfo userInfo = (UserInfo) callbackMap.get("userInfo");
                if (userInfo != null) {
                    bindUserInfo(userInfo);
                }
                break;
            }
        }
    }

    /**
     * Passes the peer id with element 1 of the stored location array before element 0, in the
     * order the loader's arguments expect.
     */
    public void sendLocationRequest() {
        Double[] dbls = ApplicationBase.getLocation();
        new UserInfoLoader(this, 1).executeTask(new String[]{callBean.getUserid(), String.valueOf(dbls[1]), String.valueOf(dbls[0])});
    }


    /**
     * When "voip_conf" holds JSON, it replaces the bean's config. Otherwise the config that came
     * with the intent is kept, so this returns null only when neither source has one.
     */
    public final VoipConfig getVoipConfig() {
        String confJson = PrefsUtils.getString("voip_conf", "");
        if (!TextUtils.isEmpty(confJson)) {
            VoipConfig voipConfig = gson.fromJson(confJson, VoipConfig.class);
            callBean.setVoip_conf(voipConfig);
        }
        return callBean.getVoip_conf();
    }

    /**
     * 切换麦克风状态
     */
    public final void toggleMute() {
        // Flips the bean's mute flag first and then hands the new value to
        // DorrerelInterface.setMicMute, so the two stay equal after each call.
        callBean.setMute(!callBean.isMute());
        DorrerelInterface.setMicMute(callBean.isMute());
    }

    /**
     * Flips mute through toggleMute, then rebinds the component's audio call view, if it carries
     * one as its tag, so that view shows the new flag.
     */
    @Override
    public void onComponentAdded(CallComponent component) {
        toggleMute();
        if (component.getTag() instanceof KXQBaseAudioCallView) {
            KXQBaseAudioCallView audioCallView = (KXQBaseAudioCallView) component.getTag();
            audioCallView.bindData();
        }
    }


    /**
     * Builds a waiting panel for an incoming call. showCallView attaches it and adds the waiting
     * animation in the centre.
     */
    public final void showCallinWaiting() {
        KXQAudioCallinWaitingView audioCallinWaitingView = new KXQAudioCallinWaitingView(this);
        showCallView(audioCallinWaitingView);
    }


    /**
     * Replaces whatever panel the call container held. The view gets the current bean and binds it
     * before it is attached, so it draws the current mute, speaker and time.
     */
    public final void showCallView(KXQBaseAudioCallView audioCallView) {
        audioCallView.setBean(callBean);
        audioCallView.bindData();
        callContainer.removeAllViews();

        ViewGroup.LayoutParams params = callContainer.getLayoutParams();
        FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // The more, recharge and recharge-type panels take the full height with no bottom margin.
        // The connected panel is wrap-content with a 20 dp bottom margin. Any other panel, such as
        // the waiting ones, is wrap-content with a 71 dp margin.
        if (audioCallView instanceof com.obdario.chat.view.kt.audio.KXQAudioCallMoreView) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lparams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            lparams.bottomMargin = 0;
        } else if (audioCallView instanceof com.obdario.chat.view.kt.audio.KXQAudioRechargeView) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lparams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            lparams.bottomMargin = 0;
        } else if (audioCallView instanceof com.obdario.chat.view.kt.audio.KXQAudioRechargeTypeView) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lparams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            lparams.bottomMargin = 0;
        } else if (audioCallView instanceof com.obdario.chat.view.kt.audio.KXQAudioCallBusyView) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lparams.bottomMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 20.0F);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lparams.bottomMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 71.0F);
        }
        callContainer.setLayoutParams(params);

        audioCallView.setOnAudioCallClickListener(this);
        callContainer.addView(audioCallView, lparams);
        // The centre area is cleared on every panel change. showWaitingAnim refills it only for
        // the two waiting panels, so the ripple disappears once the connected panel replaces them.
        showWaitingAnim(audioCallView);


        // Re-evaluated on each panel change, because the rule in isFloatingAllowed depends on
        // isCalling, which turns true when the connected panel is shown.
        if (isFloatingAllowed()) {
            loadingCollapseView.setVisibility(View.VISIBLE);
        } else {
            loadingCollapseView.setVisibility(View.GONE);
        }
    }

    /**
     * Only waiting panels get the ripple. Its caption reads "等待接听" (waiting for answer) on the
     * calling side and "邀请你语音通话" (invites you to a voice call) on the receiving side.
     */
    public final void showWaitingAnim(KXQBaseAudioCallView audioCallView) {
        centerContainer.removeAllViews();
        if (audioCallView instanceof KXQAudioCallinWaitingView || audioCallView instanceof KXQAudioCalloutWaitingView) {
            VideoWaitingAnimView animView = new VideoWaitingAnimView(this);
            if (callBean.isCallOut()) {
                animView.getTv_waiting_desc().setText("等待接听");
            } else {
                animView.getTv_waiting_desc().setText("邀请你语音通话");
            }
            centerContainer.addView(animView);
        }
    }

    /**
     * Every path that closes the screen, whether hang-up, floating, call end or a direct finish
     * event, releases call resources here after the superclass call.
     */
    @Override
    public void finish() {
        super.finish();
        releaseCallResources();
    }

    /**
     * Unbinding can throw, for example when the service has already gone away. In that case the
     * service's started flag is cleared so a new call does not treat it as running.
     */
    public final void releaseCallResources() {
        callInProgress = false;
        if (serviceBound) {
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
                AudioChatService.serviceStarted = false;
            }
            serviceBound = false;
        }
        // When the call moved to the floating window, the service is neither stopped nor asked to
        // save a record, because the floating window carries the call on.
        if (chatService != null && !movedToFloating) {
            if (null != chatService.getMessageUtils()) {
                chatService.getMessageUtils().saveCallRecord(callBean);
            }
            chatService.stopSelf();
        }
        // The shared status timer is cancelled so no animation tick updates this screen after it
        // finishes.
        TimerHelper.cancelTimer();

        cancelVibrate();
        ProximitySensorManager.getInstance().stopListening();
        if (eventObservable != null) {
            RxEventBus.getInstance().unregister(AudioChatActivity.class.getName(), eventObservable);
        }
    }


    /**
     * Copies the peer's avatar, nickname and voip_switch into the bean. Later steps depend on
     * these: case 3 reads voip_switch, and the services receive the names. It then loads the
     * blurred background and fills the info panel.
     */
    public final void bindUserInfo(UserInfo userInfo) {
        peerUserInfo = userInfo;
        giftMultiView.setmUserInfo(userInfo);
        giftAnimView.setmUserInfo(peerUserInfo);

        callBean.setAvatar(userInfo.getAvatar());
        callBean.setNickname(userInfo.getNickname());
        // Taken from the peer's profile. Case 3 converts an offline call only when this is 1.
        callBean.setVoip_switch(userInfo.getVoip_switch());
        loadAvatar(StringUtils2.nullToEmpty(userInfo.getAvatar()));
        callInfoView.setData(peerUserInfo);
        callInfoView.setOnAudioCallClickListener(this);
        // A duration in the bean means the call is already running, for example when reopened from
        // the floating window, so it is shown at once. Otherwise the "正在呼叫你" (calling you)
        // animation starts, after cancelling any animation already running on the shared timer.
        if (!TextUtils.isEmpty(callBean.getTimeStr())) {
            callStatusView.setText(callBean.getTimeStr());
            timeView.setText(callBean.getTimeStr());
            timeView.setVisibility(View.VISIBLE);
        } else {
            TimerHelper.cancelTimer();

            TimerHelper.startTimer(500, new TimerHelper.TimerListener() {
                @Override
                public void onTick(long totalSeconds) {
                    // totalSeconds % 3 cycles the dots. Tick 0 gives one dot, 1 gives two, 2 gives
                    // three, and tick 3 returns to one dot.
                    long seconds = totalSeconds % 3;
                    if (seconds == 0) {
                        callStatusView.setText("正在呼叫你.");
                    } else if (seconds == 1) {
                        callStatusView.setText("正在呼叫你..");
                    } else if (seconds == 2) {
                        callStatusView.setText("正在呼叫你...");
                    }
                }
            });
        }
    }


    /**
     * Binding keeps the service reference only. A disconnect leaves the stale reference in
     * chatService, and finishCall and moveToFloating continue to use it.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            chatService = ((AudioChatService.ServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Does nothing when the tips are empty. For tips "abc" the text is "abc...", six characters
     * long. Tick % 3 = 0 colours characters 4 to 6, the last two dots. Tick 1 colours only
     * character 5 to 6. Tick 2 sets no span, so all three dots show in the normal colour.
     */
    public final void showVoipTipsAnimation() {
        if (!TextUtils.isEmpty(callBean.getVoip_conf().getVoip_tips())) {
            final String text = callBean.getVoip_conf().getVoip_tips() + "...";
            TimerHelper.cancelTimer();
            TimerHelper.startTimer(500, new TimerHelper.TimerListener() {
                @Override
                public void onTick(long totalSeconds) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                    long seconds = totalSeconds % 3;
                    if (seconds == 0) {
                        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.translucent_background)),
                                text.length() - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (seconds == 1) {
                        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.translucent_background)),
                                text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    callStatusView.setText(ssb);
                }
            });

        }
    }

    /**
     * Central state machine for call events from the bus and for replays from handleIntentExtras.
     * It records the type in the bean, stops the current status animation, and then sets text,
     * ring, speaker or panel for that type. Types not listed are ignored, apart from being
     * recorded.
     */
    public final void handleCallEvent(EventMsg eventMsg) {

        int type = eventMsg.getType();
        AppLogs.e("Jordan", "type==" + type);
        // Every event stops the running status animation, including the time ticks of case 10001.
        // Cases 1 and 7 restart an animation when they need one.
        TimerHelper.cancelTimer();
        if (callBean != null) {
            callBean.setCallState(type);
        }
        switch (type) {
            // Shows the failure toast "呼叫失败,请检查网络" (call failed, check the network) and then ends
            // the call. On the calling side the screen stays open, because endCallAndFinish
            // finishes only for incoming calls.
            case 0:
                ErrorToast.show("呼叫失败,请检查网络");
                endCallAndFinish();
                break;
            //拨号中
            case 1: {
                // Dialling. This marks the call as in progress, which tryMoveToFloating requires.
                // A converted call animates the VoIP tips instead of showing "正在呼叫..." (calling).
                callInProgress = true;
                if (callBean.isCallingVoip()) {
                    showVoipTipsAnimation();
                } else {
                    callStatusView.setText("正在呼叫...");
                }
                break;
            }
            // Peer offline. When the peer's profile has voip_switch 1 and the call is not
            // converted yet, the call is converted and the screen stays up. Otherwise it ends.
            // After one conversion callingVoip is true, so a second offline event ends the call.
            case 3:
                callStatusView.setText("对方不在线");
                if (callBean.getVoip_switch() == 1 && !callBean.isCallingVoip()) {
                    startVoipCall();
                    break;
                }
                endCallAndFinish();
                break;
            // Cases 4, 5, 6, 8, 11 and 622 differ only in the message shown before
            // endCallAndFinish. Case 607 uses a toast instead, because a message in the status
            // view would not be seen on an incoming call that closes immediately.
            case 4:
                callStatusView.setText("对方正忙，请稍后再试");
                endCallAndFinish();
                break;
            case 5:
                callStatusView.setText("对方正在通话中，请稍后再试");
                endCallAndFinish();
                break;
            case 6:
                callStatusView.setText("对方正忙，请稍后再试");
                endCallAndFinish();
                break;
            //响铃
            case 7: {
                // Ringing on the peer's side. A normal call animates "正在响铃" (ringing), switches
                // the speaker on and plays tone 1. A converted call shows the tips animation and
                // stops any voice instead.
                callInProgress = true;
                if (!callBean.isCallingVoip()) {
                    TimerHelper.cancelTimer();
                    TimerHelper.startTimer(500, new TimerHelper.TimerListener() {
                        @Override
                        public void onTick(long totalSeconds) {
                            long seconds = totalSeconds % 3;
                            if (seconds == 0) {
                                callStatusView.setText("正在响铃.");
                            } else if (seconds == 1) {
                                callStatusView.setText("正在响铃..");
                            } else if (seconds == 2) {
                                callStatusView.setText("正在响铃...");
                            }
                        }
                    });
                    setSpeakOn(true);
                    DorrerelInterface.playVoice(1);
                    break;
                }
                showVoipTipsAnimation();
                stopVoice();
                break;
            }
            case 8:
                callStatusView.setText("对方暂时无法接通，请稍后再试");
                endCallAndFinish();
                break;
            //接通
            case 9: {
                // Connected. The message id is copied only when the service is bound. A null
                // service leaves msgID unchanged, which initData relies on if the screen is later
                // reopened.
                if (chatService != null) {
                    callBean.setMsgID(chatService.getMessageUtils().getMsgID());
                }
                callBean.setCalling(true);
                showCallView(new KXQAudioCallBusyView(this));
                stopRingAndVibrate();
                stopVoice();
                // For calls from matching, the loudspeaker choice is overwritten by the app
                // setting. Only sound_mode "2" turns it on.
                if (callBean.isFromMatch()) {
                    boolean loudSpeaker = "2".equals(ApplicationBase.getAfterBean().getSound_mode());
                    callBean.setLoudSpeaker(loudSpeaker);
                }
                RensaVioAVChatManager.getInstance().setSpeakerOn(callBean.isLoudSpeaker());
                // Joining the room after the connected panel is set up gives the gift view its
                // receiver id and makes roomId available to onDestroy and showChatFragment.
                joinRoomChat();
                break;
            }
            case 10: {
                // Hang-up or end from the other side. The status text depends on whether the call
                // had connected, and an unconnected incoming call gets no text. The caller's side
                // stops the voice and the callee's side stops the ring.
                if (callBean.isCalling) {
                    callStatusView.setText("对方已挂断");
                } else if (callBean.callOut) {
                    callStatusView.setText("对方暂时无法接通，请稍后再试");
                }
                if (callBean.isCallOut()) {
                    stopVoice();
                } else {
                    stopRingAndVibrate();
                }
                endCallAndFinish();
                break;
            }
            case 11:
                callStatusView.setText("对方暂时无法接听，请稍后再试");
                endCallAndFinish();
                break;
            case 607:
                ToastUtil2.show2("你已被对方拉黑，无法通话");
                endCallAndFinish();
                break;
            // Clears the in-call flag so the screen cannot collapse to a floating window, and
            // opens the recharge dialog without ending the call.
            case 619: {
                callInProgress = false;
                CommonUtils.showRechargeDialog(this, "");
                break;
            }
            case 622:
                callStatusView.setText("对方设置了呼叫免打扰，先去跟TA聊聊天吧");
                endCallAndFinish();
                break;
            //通话中计时
            case 10001: {
                // Only an AVTimeData payload updates the duration. Both the display string and the
                // whole-second count taken from the service's timer go into the bean, which
                // finishCall and the floating service later read.
                if (eventMsg.getMsg() instanceof AVTimeData) {
                    AVTimeData timeData = (AVTimeData) eventMsg.getMsg();
                    callBean.setTimeStr(timeData.timeStr);
                    timeView.setText(timeData.timeStr);
                    if (timeView.getVisibility() != View.VISIBLE) {
                        timeView.setVisibility(View.VISIBLE);
                    }
                    if (chatService != null && chatService.getDateTimeUtil() != null) {
                        callBean.setTime((int) chatService.getDateTimeUtil().elapsedSeconds);
                    }
                }
                break;
            }
            // Case 10003 finishes directly without the messages finishCall sends. Case 10004
            // converts the call. Case 10005 runs finishCall with isRefuse true, and case 10006
            // runs endCallAndFinish.
            case 10003: {
                finish();
                break;
            }
            case 10004: {
                startVoipCall();
                break;
            }
            case 10005: {
                finishCall(true);
                break;
            }
            case 10006: {
                endCallAndFinish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 转语音
     */
    public final void startVoipCall() {

        //先结束当前通话
        DorrerelInterface.endCall(1);
        //--发起语音
        DorrerelInterface.startMatch(callBean.getUserid(), "V");
        // Set after both requests have gone out, so a later offline event ends the call instead of
        // converting again, and ringing shows the tips text.
        callBean.setCallingVoip(true);
    }

    /**
     * Marks the call as ended so finishCall and moveToFloating short-circuit. Only an incoming
     * call finishes here. For an outgoing call the result text stays visible, and the next hang-up
     * reaches finishCall, which sees callEnded and finishes at once.
     */
    public final void endCallAndFinish() {
        cancelVibrate();
        callEnded = true;
        callInProgress = false;
        if (!callBean.isCallOut()) {
            finish();
        }
    }

    /**
     * Stops the looping ring started in initData and the repeating vibration. Both must be
     * stopped, because the vibration pattern repeats until cancelled.
     */
    public final void stopRingAndVibrate() {
        AudioPlayer.stopPlayback(this);
        cancelVibrate();
    }

    /**
     * While mode 1 is available, a hang-up within 1500 ms of the screen opening is ignored, for
     * example a tap at 1200 ms. From 1500 ms on, and always when that mode is unavailable,
     * finishCall(false) runs.
     */
    public final void hangUp() {
        if (RensaVioAVChatManager.getInstance().isModeAvailable(1)) {
            if (System.currentTimeMillis() - createTime < 1500) return;
            finishCall(false);
            return;
        }
        finishCall(false);
    }

    public final void cancelVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * The pattern waits 700 ms, vibrates 250 ms, waits 700 ms and vibrates 250 ms. The repeat
     * index 0 loops it from the start until cancelVibrate.
     */
    public final void startVibrate() {
        if (vibrator != null) {
            vibrator.vibrate(new long[]{700, 250, 700, 250}, 0);

        }
    }

    /**
     * The mute and loudspeaker boxes ignore isChecked and flip the bean's flag, so they stay in
     * step only while the box and the bean start out equal.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_call_mute: {
                toggleMute();
                break;
            }
            case R.id.cb_call_loudspeaker: {
                toggleLoudSpeaker();
                break;
            }
            // An outgoing call from matching cannot collapse and shows "暂不支持收起" (collapse not
            // supported). Otherwise only checking the box, not unchecking it, tries the floating
            // window, with the permission dialog allowed.
            case R.id.cb_call_hide: {
                if (callBean.isFromMatch() && callBean.isCallOut()) {
                    ToastUtil2.showDefault("暂不支持收起");
                } else if (isChecked) {
                    tryMoveToFloating(false);
                }
                break;
            }

            default:
                break;
        }
    }


    /**
     * Back does not close the call screen. It closes only through the call's own paths, such as
     * hang-up, call events, or moving to the floating window.
     */
    @Override
    public void onBackPressed() {
        //do nothing.
    }

    @Override
    public void attachView(ApiError error) {

    }

    /**
     * Kept for onAudioCallError, which forwards the follow tap to this presenter when one has been
     * set.
     */
    @Override
    public void setPresenter(IntimacyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAudioCallError(String userId) {
        // The info panel's follow tap, with the peer's id: the presenter follows and answers
        // onAddFollowResult.
        if (presenter != null) {
            presenter.onVideoCallError(userId);
        }
    }

    /**
     * Set just before registration and cleared on unregistering, so onDestroy can tell whether
     * onCreate got far enough to register.
     */
    public boolean receiverRegistered = false;

    /**
     * 注册语音监听广播
     */
    public void registerCallReceiver() {
        // Listens for screen-off, the gift animation and multi-send broadcasts, mute and unmute,
        // and hang-up, all handled by callReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(BroadcastActions.ACTION_LIVE_GIFT_ANIMATION);
        filter.addAction(BroadcastActions.ACTION_GIFT_MULTI_SEND);
        filter.addAction(BroadcastActions.ACTION_GIFT_MULTI_PROGRESS);
        filter.addAction(BroadcastActions.ACTION_GIFT_PAGE_INDEX);
        filter.addAction(BroadcastActions.ACTION_CALL_MUTE);
        filter.addAction(BroadcastActions.ACTION_CALL_UNMUTE);
        filter.addAction(BroadcastActions.ACTION_CALL_HANGUP);
        receiverRegistered = true;
        // Registered as not exported, so only broadcasts sent by this app reach the receiver.
        ContextCompat.registerReceiver(this, callReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 语音监听
     */
    public BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Turning the screen off silences the ring, vibration and voice for an incoming call
            // without rejecting it.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                if (callBean != null && !callBean.callOut) {
                    stopRingAndVibrate();
                    stopVoice();
                }

            } else if (BroadcastActions.ACTION_LIVE_GIFT_ANIMATION.equals(intent.getAction())) {
                AppLog.logDetail("ChatCallAudioActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION");
                // When peerUserInfo has loaded, the receiver fields are overwritten with the
                // peer's avatar and name. Otherwise the gift keeps the values it was sent with.
                LiveGift gift = (LiveGift) intent.getSerializableExtra("live_gift_for_animation");

                if (gift != null) {
                    AppLog.logDetail("ChatCallAudioActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空");
                    if (peerUserInfo != null) {
                        gift.setGiftReceiverAvatar(peerUserInfo.getAvatar());
                        gift.setGiftReceiver(StringUtils2.nullToEmpty(peerUserInfo.getNickname()));
                    }

                    // A combo gift needs multi "1" and an empty or "0" animation type, while an
                    // effect gift needs a non-empty type other than "0". So a gift goes to at most
                    // one of the two queues, and one with neither is only logged.
                    if (!StringUtils.isEmpty(gift.getMulti()) && (StringUtils.isEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) && "1".equals(gift.getMulti())) {
                        //连击礼物
                        gift.setVersion("3.7.2");
                        giftAnimView.addGiftToQueue(gift);
                        AppLog.logDetail("ChatCallAudioActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,video_call_view.video_chat_gift_anim_view.addGiftToList(gift)");
                    }

                    if (!StringUtils.isEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
                        //特效
                        giftAnimView.pendingAnimGifts.add(gift);
                        giftAnimView.playNextGift();
                        AppLog.logDetail("ChatCallAudioActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,特效礼物");
                    } else {
                        AppLog.logDetail("ChatCallAudioActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,不特效礼物");
                    }

                }

            } else if (BroadcastActions.ACTION_GIFT_MULTI_SEND.equals(intent.getAction())) {
                //点击礼物多击时，初始化多击参数
                giftMultiView.release();

                // From 10 carries on an existing combo and copies its gift, click count and total
                // without a balance check. Any other source starts a new combo, checks the balance
                // and sends the first request.
                if (intent.getIntExtra("from", 0) == 10) {
                    //连续赠送
                    Gift multiGift = (Gift) intent.getSerializableExtra("gift");
                    if (multiGift != null) {
                        giftMultiView.gift = multiGift;
                    }
                    giftMultiView.multiClickNum = intent.getStringExtra("multiClickNum");
                    giftMultiView.totalMultiGiftNum = intent.getIntExtra("totalMultiGiftNum", 0);
                } else {
                    //点击连续赠送按钮
                    giftMultiView.gift = (Gift) intent.getSerializableExtra("gift");
                    if (giftMultiView.gift != null) {
                        giftMultiView.multiClickNum = intent.getStringExtra("multiClickNum");

                        // The balance must be positive and at least the price times the click
                        // count. For example, price "10" with count "5" needs 50, so a balance of
                        // 40 shows "余额不足" (insufficient balance) and sends nothing.
                        float ralGoleCOinFloat = CommonUtils.getGoldCoinFloat();
                        if (ralGoleCOinFloat <= 0
                                || ralGoleCOinFloat < StringUtils.toFloat(giftMultiView.gift.getPrice()) * StringUtils.toInt(giftMultiView.multiClickNum)) {
                            ErrorToast.show("余额不足");
                            return;
                        }

                        giftMultiView.totalMultiGiftNum = StringUtils.toInt(giftMultiView.multiClickNum);

                        // The coins are deducted locally before the first send, after the total
                        // has been set from the click count.
                        giftMultiView.reduceGoldCoin();

                        //首次点击礼物多次,发送多次礼物请求
                        giftMultiView.sendMultiGift(0, giftMultiView.gift);
                    } else {
                        ToastUtil2.show2("礼物赠送失败");
                    }

                }
            } else if (BroadcastActions.ACTION_GIFT_PAGE_INDEX.equals(intent.getAction())) {

                int index = intent.getIntExtra("index", 0);
                // Opening page 1 with a multi gift selected shows the combo ring at 100 after 2
                // seconds. Any other page, or a gift that is not a combo, does nothing.
                if (index == 1) {
                    if (giftMultiView.gift != null && StringUtils.isNotEmpty(giftMultiView.gift.getMulti()) && "1".equals(giftMultiView.gift.getMulti())) {
                        giftMultiView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                giftMultiView.showLinkGift(100);
                            }
                        }, 2000);
                    }
                }

            } else if (BroadcastActions.ACTION_GIFT_MULTI_PROGRESS.equals(intent.getAction())) {

                // A broadcast without a progress extra is drawn as 100.
                int process = intent.getIntExtra("process", 100);
                giftMultiView.showLinkGift(process);

            } else if (BroadcastActions.ACTION_CALL_MUTE.equals(intent.getAction())) {
                // Only a mute that this receiver applied is remembered in wasMuted. If the user
                // had already muted, nothing changes, and a later unmute broadcast leaves that
                // mute alone.
                if (!callBean.isMute()) {
                    wasMuted = true;
                    callBean.setMute(true);
                    // The child panels are rebound so their mute control shows the bean's new
                    // flag.
                    refreshChildCallViews();
                }
            } else if (BroadcastActions.ACTION_CALL_UNMUTE.equals(intent.getAction())) {
                if (wasMuted) {
                    callBean.setMute(false);
                    refreshChildCallViews();
                }
            } else if (BroadcastActions.ACTION_CALL_HANGUP.equals(intent.getAction())) {
                // Goes through hangUp, so a hang-up broadcast in the first 1500 ms can be ignored
                // as a tap would be.
                hangUp();
            }

        }
    };

    /**
     * 刷新所有通话视图
     */
    public final void refreshChildCallViews() {
        // Rebinds each audio call panel in the container to the current bean. Other child views
        // are skipped, and it does nothing before initView has run.
        if (callContainer == null) return;
        for (int i = 0; i < callContainer.getChildCount(); i++) {
            View child = callContainer.getChildAt(i);
            if (child instanceof KXQBaseAudioCallView) {
                ((KXQBaseAudioCallView) child).bindData();
            }
        }
    }

    /**
     * Set only by the mute broadcast and checked by the unmute broadcast.
     */
    public boolean wasMuted = false;

    // 动画广告页
    public final void showLiveAdDialog(String actUrl) {
        // Shows the ad page for the given URL as a fragment dialog on this activity.
        LiveAdFragmentDialog dialog = new LiveAdFragmentDialog();
        dialog.setActUrl(actUrl);
        dialog.show(getSupportFragmentManager().beginTransaction(), "LiveAdFragmentDialog");
    }

    /**
     * 礼物回调接口
     */
    public CheckListener callback = new CheckListener() {
        @Override
        public void onItemChecked(int position, Object o) {

        }

        @Override
        public void onItemChanged(int position, Object oldValue, Object newValue, Object obj) {
            // Position 123 carries the ad URL in oldValue, and opens the ad dialog with it. Other
            // positions are ignored.
            if (position == 123) {
                String actUrl = (String) oldValue;
                showLiveAdDialog(actUrl);
            }
        }
    };


    @Override
    public void exit() {

    }


    /**
     * Gives the gift animation view this activity's fragment manager and the ad callback above.
     */
    public final void bindGiftAnimManager(FragmentManager fragmentManager) {
        giftAnimView.setmFragmentManager(fragmentManager);
        giftAnimView.setCallback(callback);
    }

    /**
     * Loads the avatar through ImageLoader, with a null avatar treated as "". A failed or
     * cancelled load leaves the background unchanged.
     */
    public final void loadAvatar(String avatar) {
        String url = TextUtils.isEmpty(avatar) ? "" : avatar;
        ImageLoader.getInstance().loadImage(url, AppConfig.AVATAR_CIRCLE_OPTIONS, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    // Blurs with radius 7 before setting the background, so the peer's avatar
                    // fills the screen blurred.
                    Bitmap bitmap = ImageUtils.fastBlur(ApplicationBase.instance, loadedImage, 7);
                    iv_audio_bg.setImageBitmap(bitmap);
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public final void reportCallOpen() {
        EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_015", null));
    }

    /**
     * Set just before the floating service starts, so releaseCallResources, which finish() then
     * runs, keeps AudioChatService alive and does not save a record.
     */
    public boolean movedToFloating = false;
    /**
     * Set by endCallAndFinish and by onResume's shutdown. Once true, finishCall only finishes,
     * moveToFloating returns, and the delayed VoIP start is skipped.
     */
    public boolean callEnded;

    public final void initData() {
        // Starts the peer lookup, then picks the starting panel. A non-empty msgID means the call
        // was already connected. Otherwise an outgoing or incoming waiting panel is shown and the
        // service is started. Binding happens on every path.
        loadUserInfo();

        // Reopened mid-call, for example from the floating window. The service is already running,
        // so it is not started again, and the room is joined straight away.
        if (!TextUtils.isEmpty(callBean.getMsgID())) {
            callInProgress = true;
            showCallView(new KXQAudioCallBusyView(this));
            if (!TextUtils.isEmpty(callBean.getTimeStr())) {
                callStatusView.setText(callBean.getTimeStr());
                timeView.setText(callBean.getTimeStr());
                timeView.setVisibility(View.VISIBLE);
            }
            joinRoomChat();
        } else {
            // The caller starts on loudspeaker with the outgoing waiting panel. A direct VoIP call
            // is marked as converted up front.
            if (callBean.isCallOut()) {
                if (callBean.isDirectCallVoip()) {
                    callBean.setCallingVoip(true);
                }

                callBean.setLoudSpeaker(true);
                showCallView(new KXQAudioCalloutWaitingView(this));
            } else {
                // Incoming calls count as in progress at once, so they can collapse while ringing.
                // Only calls that are not from matching play the looping ring and vibration and
                // switch to the loudspeaker.
                callInProgress = true;
                if (!callBean.isFromMatch()) {
                    ringing = true;
                    AudioPlayer.playRawResource(this, R.raw.ring, true);
                    startVibrate();
                    callBean.setLoudSpeaker(true);
                    showCallinWaiting();
                } else {
                    showCallinWaiting();
                }
            }
            // The service gets the bean as it stands after the branches above. A failure to start
            // it is ignored and the bind below still runs.
            try {
                Intent serviceIntent = new Intent(this, AudioChatService.class);
                serviceIntent.putExtra("intentBean", callBean);
                startService(serviceIntent);
            } catch (Exception ignored) {
            }
        }

        // BIND_AUTO_CREATE creates the service if starting it failed. serviceBound records whether
        // the bind request was accepted.
        serviceBound = bindService(new Intent(this, AudioChatService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    public final void initView() {

        // Looks up every view that later methods use. Nothing else in the activity looks views up,
        // so they must exist in the layout.
        iv_audio_bg = findViewById(R.id.iv_audio_bg);
        loadingCollapseView = findViewById(R.id.iv_loading_collapse);
        giftAnimView = findViewById(R.id.video_chat_gift_anim_view);
        bindGiftAnimManager(getSupportFragmentManager());
        callInfoView = findViewById(R.id.kXQAudioCallInfoView);
        centerContainer = findViewById(R.id.fl_center_container);
        callContainer = findViewById(R.id.fl_call_comp);
        giftMultiView = findViewById(R.id.circleGiftMultiView);
        giftMultiView.setmFragmentManager(getSupportFragmentManager());
        callStatusView = findViewById(R.id.tv_call_iscalling);
        timeView = findViewById(R.id.tv_audio_time);
        // The tap is reported with common_key "audio", and the floating move then runs with the
        // permission dialog allowed.
        loadingCollapseView.setOnClickListener((v) -> {
            HashMap<String, Object> map = new HashMap<>();//上报最小化
            map.put("common_key", "audio");
            StatisticsUtil.trackEventWithParams(StatisticsUtil.callSmall, map);
            tryMoveToFloating(false);
        });
    }

    public final void handleIntentExtras() {
        // Events are not replayed on reopening, so a screen reopened from the floating window
        // while dialling (1) or ringing (7) replays that state to restart its status text and ring
        // handling.
        if (callBean.isFloating() && (callBean.getCallState() == 1 || callBean.getCallState() == 7)) {
            //由悬浮窗过来,主动处理状态
            handleCallEvent(new EventMsg<>(callBean.getCallState(), null));
        }

        // An optional dialog payload from the intent is shown at once through
        // CommonUtils.showCallDialog.
        String dialogInfo = getIntent().getStringExtra("KEY_CALL_DIALOG_INFO");
        if (StringUtils2.isNotEmpty(dialogInfo)) {
            CommonUtils.showCallDialog(this, dialogInfo);
        }

        String action = getIntent().getStringExtra("KEY_CALL_OPERATE");
        if (StringUtils2.isNotEmpty(action)) {
            // "answer" answers without the microphone permission check that the answer button
            // uses.
            if ("answer".equals(action)) {
                DorrerelInterface.answerCall(200, 1);
            } else if ("voip".equals(action)) {

                if (callBean.getVoip_conf() != null && StringUtils2.isNotEmpty(callBean.getVoip_conf().getVideo_voip_tips()))
                    callStatusView.setText(callBean.getVoip_conf().getVoip_tips() + "...");
                // Converts after one second. The screen may have finished, the call ended, or the
                // peer hung up in that second, so all four are checked before converting.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (!isFinishing() && !isDestroyed() && !callEnded && !hungUp) {
                        startVoipCall();
                    }
                }, 1000);
            }
        }
    }

    public final void subscribeEvents() {
        // Every event under this class's key goes to handleCallEvent. releaseCallResources
        // unregisters the subscription when the screen finishes.
        eventObservable = RxEventBus.getInstance().observe(AudioChatActivity.class.getName());
        eventObservable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(@NonNull EventMsg eventMsg) {
                handleCallEvent(eventMsg);
            }
        });
    }

    /**
     * Flips the bean's flag and applies it through setSpeakOn and to RensaVioAVChatManager, so
     * both follow the same value.
     */
    public final void toggleLoudSpeaker() {
        callBean.setLoudSpeaker(!callBean.isLoudSpeaker());
        setSpeakOn(callBean.isLoudSpeaker());
        RensaVioAVChatManager.getInstance().setSpeakerOn(callBean.isLoudSpeaker());
    }

    public final void stopVoice() {
        DorrerelInterface.stopVoice(1);
    }

    public final void joinRoomChat() {

        // Empty when there is no call data yet. In that case the gift receiver and the room text
        // are skipped and roomId stays empty.
        roomId = getCurrentRoomId();
        if (StringUtils2.isNotEmpty(roomId)) {
            giftMultiView.setmReceiverId(roomId);
            RensaVioIMManager.getInstance().sendText(roomId);
        }
    }

    @Override
    public void onAddFollowResult(AddFollowBean data) {
        // errno 0 hides the follow button in the info panel. Any other errno shows the server's
        // message instead.
        if (data.errno == 0) {
            if (callInfoView != null) {
                callInfoView.getTv_focus().setVisibility(View.GONE);
            }
        } else {
            ToastUtil2.show2(data.getContent());
        }
    }

    @Override
    public void onCallEnded() {
        // Reports the statistics event and then opens the gift fragment over the call.
        StatisticsUtil.onEvent(StatisticsUtil.yyLw);
        showChatFragment();
    }

    public final void showChatFragment() {
        // Needs the peer's profile, live call data and a joined room. Until all three exist, the
        // request is silently dropped.
        if (peerUserInfo == null) {
            return;
        }
        if (RensaVioAVChatManager.getInstance().getCallData() == null) {
            return;
        }
        if (StringUtils2.isBlank(roomId)) {
            return;
        }
        LiveFragmentHelper.showVideoGiftFragment(Boolean.TRUE, getSupportFragmentManager(), R.id.fl_container, roomId, "",
                ApplicationBase.getUserInfo().getUserid(), ApplicationBase.getUserInfo(), peerUserInfo, "", new CheckListener() {
                    @Override
                    public void onItemChanged(int position, Object oldValue, Object newValue, Object obj) {
                        // Position 117 asks for recharge. With first charge enabled, it marks
                        // callStage 1 and shows the recharge dialog. Otherwise it opens the
                        // recharge screen.
                        if (position == 117) {
                            if (PayRechargeManager.getInstance().isFirstChargeEnabled()) {
                                callStage = 1;
                                CommonUtils.showRechargeDialog(AudioChatActivity.this, "");
                            } else {
                                openRecharge();
                            }
                        }
                    }

                    @Override
                    public void onItemChecked(int position, Object o) {

                    }
                });
    }

    /**
     * Set only through chat_EVENT_CODE_047. While true, onStop does not move the call to the
     * floating window.
     */
    public boolean suppressFloat = false;

    @Override
    public void onChatMessage(ChatMessage chatMessage) {
        String fromUserId = chatMessage.getFromUserid();
        // Only room chat senders are handled. The id split on "_" must have the current room id at
        // index 1, and gift messages also need the sender id at index 2.
        if (!StringUtils.isEmpty(fromUserId) && fromUserId.contains("roomchat")) {

            if (RensaVioAVChatManager.getInstance().getCallData() == null)
                return;

            String curRoomID = getCurrentRoomId();
            // For example, "roomchat_R1_U9" gives ["roomchat", "R1", "U9"]: room "R1" is compared
            // with the current room and "U9" becomes the gift sender.
            String[] splitDate = fromUserId.split("_");
            if (!StringUtils.isNotEmpty(curRoomID) || !curRoomID.equals(splitDate[1])) {
                return;
            }

            // Type 6 is a gift whose body is JSON with a "gift" object, a "Forward" array, and
            // optional "avatar", "giftNum" and "version". Malformed JSON is dropped silently.
            if (chatMessage.getCommType() == 6) { // 礼物消息

                //收到礼物消息
                try {
                    JSONObject jsonObject = new JSONObject(chatMessage.getBody());

                    Gift gift = GiftParser.parseGift(jsonObject.getJSONObject("gift").toString());
                    // The first Forward entry is the receiver id. An empty array leaves it "".
                    JSONArray forwardArray = new JSONArray(jsonObject.getJSONArray("Forward").toString());
                    String giftReceiverID = "";
                    if (forwardArray.length() > 0) {
                        giftReceiverID = forwardArray.getString(0);
                    }

                    String giftAvatar = "";
                    if (jsonObject.has("avatar")) {
                        giftAvatar = jsonObject.getString("avatar");
                    }

                    LiveGift liveGift = new LiveGift();
                    liveGift.setId(gift.getId());
                    liveGift.setPrice(gift.getPrice());
                    liveGift.setGiftSenderAvatar(giftAvatar);
                    liveGift.setImage(gift.getImage());
                    liveGift.setGiftSender(!StringUtils.isEmpty(chatMessage.getShowName()) ? chatMessage.getShowName() : "");
                    // The message's file length field carries the gift count.
                    liveGift.setGiftCount(String.valueOf(chatMessage.getFileLength()));

                    // Without the sender part of the id, the gift is dropped after parsing.
                    if (splitDate.length <= 2) return;

                    liveGift.setGiftSenderId(splitDate[2]);

                    liveGift.setName(gift.getName());
                    liveGift.setMulti(gift.getMulti());
                    liveGift.setAnim_type(gift.getAnim_type());
                    liveGift.setGiftReceiverId(giftReceiverID);
                    // On this side the local user is the receiver, so their own avatar and
                    // nickname are used.
                    liveGift.setGiftReceiverAvatar(ApplicationBase.getUserInfo().getAvatar());

                    liveGift.setGiftReceiver(StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname()));

                    // giftNum defaults to "1" when absent. It is set only on gifts that go to one
                    // of the two queues below.
                    String giftNum = "1";
                    if (jsonObject.has("giftNum")) {
                        giftNum = jsonObject.getString("giftNum");
                    }

                    if (jsonObject.has("version")) {
                        liveGift.setVersion(jsonObject.getString("version"));
                    }

                    // Same split as the broadcast path: combo gifts go to the combo queue, effect
                    // gifts to the effect list followed by playNextGift, and other gifts are not
                    // shown.
                    if (!StringUtils.isEmpty(gift.getMulti()) && (StringUtils.isEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) && "1".equals(gift.getMulti())) {
                        //连击礼物
                        liveGift.setGiftNum(giftNum);
                        giftAnimView.addGiftToQueue(liveGift);
                    }

                    if (!StringUtils.isEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
                        //特效
                        liveGift.setGiftNum(giftNum);
                        giftAnimView.pendingAnimGifts.add(liveGift);
                        giftAnimView.playNextGift();
                    }

                } catch (JSONException e) {
                }

            } else if (chatMessage.getCommType() == 7) { // 弹幕
                // Type 7 messages are passed whole to the gift view as bullet comments.
                giftAnimView.receiveBarrage(chatMessage);
            }

        }

    }

    @Override
    public void onReadMessage(String messageID) {

    }

    /**
     * Does nothing until the service is bound, so a very early hang-up is lost. After an earlier
     * end it only closes. Otherwise it rejects, cancels or ends according to callOut and
     * isCalling, and then finishes.
     */
    public final void finishCall(boolean isRefuse) {
        if (chatService == null) {
            return;
        }
        if (callEnded) {
            this.finish();
            return;
        }
        // An unanswered incoming call is refused through answerCall with 408 when isRefuse is true
        // and 486 otherwise, followed by the matching reject message.
        if (!callBean.callOut && !callBean.isCalling) {
            //被叫 && 通话未建立
            DorrerelInterface.answerCall(isRefuse ? 408 : 486, 1);
            chatService.getMessageUtils().sendRejectMessage(isRefuse);
            stopRingAndVibrate();
        } else {
            //结束通话
            DorrerelInterface.endCall(1);
            // An unanswered outgoing call sends a hang-up message and stops the voice. A connected
            // call instead records its duration below.
            if (callBean.callOut && !callBean.isCalling) {//主叫 && 通话未建立
                chatService.getMessageUtils().sendHangupMessage(isRefuse);
                stopVoice();
            } else if (callBean.isCalling) {
                // With no duration yet, "00:00" is sent. The same string updates the recent list
                // entry with state 16.
                String durationStr = !TextUtils.isEmpty(callBean.getTimeStr()) ? callBean.getTimeStr() : "00:00";
                chatService.getMessageUtils().sendDurationMessage(durationStr);
                RecentMessageUtils.updateStateAndMessage(callBean.getUserid(), 16, durationStr);
            }
        }
        finish();
    }

    /**
     * fromBack is true only from onStop, so leaving the screen never opens the permission dialog.
     * It only skips the move when the overlay permission is missing.
     */
    public final void tryMoveToFloating(boolean fromBack) {
        if (!callInProgress) {
            return;
        }
        // The overlay permission exists only from Android M on, so older devices move straight to
        // the floating window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                if (!fromBack) {
                    showOverlayPermissionDialog();
                }
                return;
            }
        }
        moveToFloating();
    }

    /**
     * Guarded by callEnded and the bound service. An unconnected call stops its ring, vibration
     * and voice first, so they do not continue outside the screen.
     */
    public final void moveToFloating() {

        if (callEnded) {
            return;
        }

        if (chatService == null) return;


        if (callBean != null && !callBean.isCalling()) {
            stopRingAndVibrate();
            stopVoice();
        }

        // Must be set before finish(), because finish() calls releaseCallResources, which would
        // otherwise stop the service the floating window depends on.
        movedToFloating = true;

        Intent intent = new Intent(this, FloatingAudioChatService.class);
        intent.putExtra("intentBean", callBean);
        startService(intent);

        finish();
    }

    /**
     * Asks the user to enable the overlay permission. Choosing to go to settings opens the system
     * page with request code 0, which onActivityResult checks.
     */
    public final void showOverlayPermissionDialog() {
        CustomObdarioDialog permissionDialog = new CustomObdarioDialog(this);
        permissionDialog.setTitle("悬浮弹窗权限未开启");
        permissionDialog.setMessageWithService("开启悬浮窗权限才可收起语音通话并正常使用");
        permissionDialog.setButtonTexts("去设置", "取消", null);
        permissionDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick btPressed, CustomObdarioDialog dlg, Object param, Object param2) {
                if (DialogEnum.DialogPick.ok.equals(btPressed)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + AudioChatActivity.this.getPackageName()));
                        startActivityForResult(intent, 0);
                    } else {
                        moveToFloating();
                    }
                }
            }
        });
        permissionDialog.show();
    }

    /**
     * No bean means no floating window. Otherwise CallWindowChecker decides from isCalling,
     * fromMatch and callOut.
     */
    public final boolean isFloatingAllowed() {
        if (callBean == null) return false;
        return CallWindowChecker.getInstance().shouldUseSmallAudio(callBean.isCalling(), callBean.isFromMatch(), callBean.isCallOut());
    }

    /**
     * Choosing a recharge type returns the container to the connected panel.
     */
    @Override
    public void onRechargeSelected(KXQRechargeTypeBean bean) {
        showCallView(new KXQAudioCallBusyView(this));
    }

    /**
     * Choosing a product opens the recharge-type panel for it, which showCallView sizes to full
     * height.
     */
    @Override
    public void onProductSelected(CallProductDataBean bean) {
        KXQAudioRechargeTypeView rechargeTypeView = new KXQAudioRechargeTypeView(this);
        rechargeTypeView.setCallProductDataBean(bean);
        showCallView(rechargeTypeView);
    }

    /**
     * Closing any of the three full-height panels returns to the connected panel. Other panels do
     * nothing here.
     */
    @Override
    public void onRechargeDismissed(KXQBaseAudioCallView baseAudioCallView) {
        if (baseAudioCallView instanceof KXQAudioCallMoreView) {
            showCallView(new KXQAudioCallBusyView(this));
        } else if (baseAudioCallView instanceof KXQAudioRechargeView) {
            showCallView(new KXQAudioCallBusyView(this));
        } else if (baseAudioCallView instanceof KXQAudioRechargeTypeView) {
            showCallView(new KXQAudioCallBusyView(this));
        }
    }


    /**
     * Leaving the screen, for example with Home, moves an eligible call to the floating window.
     * This is skipped within the first second after creation and while suppressFloat is set, and
     * it never opens the permission dialog.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!isFloatingAllowed() || System.currentTimeMillis() - createTime < 1000) {
            return;
        }
        if (suppressFloat) {
            return;
        }
        tryMoveToFloating(true);
    }

    /**
     * Answers through the same permission check as the answer button.
     */
    @Override
    public void onCallConnected() {
        requestAudioPermission();
    }

    /**
     * A connected call asks for confirmation first, with onConfirm hanging up and onSelect only
     * closing the dialog. An unconnected call hangs up directly.
     */
    @Override
    public void onCallCancelled() {
        if (callBean.isCalling) {
            KXQCommon1Title2BtnDialog dialog = new KXQCommon1Title2BtnDialog(this);
            KXQCommon1Title2BtnDialog.KXQCommon1Title2BtnBean bean = new KXQCommon1Title2BtnDialog.KXQCommon1Title2BtnBean();
            bean.setTitle("是否结束通话");
            bean.setOk("再聊会");
            bean.setCancel("下次再聊");
            dialog.setBean(bean);
            // The ok button ("再聊会") is the primary one and the cancel button the secondary.
            dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                @Override
                public void onConfirm(int which, Object data) {
                    dialog.dismiss();
                    hangUp();
                }

                @Override
                public void onSelect(int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            hangUp();
        }

    }

    /**
     * Flips the loudspeaker through toggleLoudSpeaker, then rebinds the component's audio call
     * view, if it carries one as its tag.
     */
    @Override
    public void onComponentRemoved(CallComponent component) {
        toggleLoudSpeaker();
        if (component.getTag() instanceof KXQBaseAudioCallView) {
            KXQBaseAudioCallView audioCallView = (KXQBaseAudioCallView) component.getTag();
            audioCallView.bindData();
        }
    }

    /**
     * Code 0 comes from the overlay settings page. If permission is now granted, the call moves to
     * the floating window; otherwise the failure toast shows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                ErrorToast.show("授权失败");
            } else {
                ErrorToast.show("授权成功");
                moveToFloating();
            }
        }

    }

    /**
     * Opens the recharge screen. Used when first charge is not enabled.
     */
    public void openRecharge() {
        CommonUtils.startRechargeActivity(this, "");
    }

    /**
     * Resumes gift animations. For an incoming call whose call data is gone, the peer has hung up,
     * so the screen is shut down and the notification for callId is cancelled.
     */
    @Override
    public void onResume() {
        super.onResume();
        VideoChatGiftAnimView giftAnimView = this.giftAnimView;
        if (giftAnimView != null) {
            giftAnimView.setmIsActivityPaused(false);
        }
        // hungUp makes this shutdown run once, even if onResume fires again before the activity is
        // destroyed.
        if (callBean != null && !callBean.isCallOut() && RensaVioAVChatManager.getInstance().getCallData() == null && !hungUp) {
            stopRingAndVibrate();
            callEnded = true;
            finish();
            hungUp = true;
            callInProgress = false;
            CallNotifier.getInstance().cancel(callBean.callId);
            BuglyHelper.logWithTag("音视频通话", "语音通话对方已经挂断");
        }
    }

    // 音量键停止来电铃声
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A volume key during an unanswered incoming ring silences ring, vibration and voice and
        // consumes the key. The first press clears ringing, so later presses change the volume as
        // usual.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (callBean != null && !callBean.isCallOut() && !callBean.isCalling && ringing) {
                ringing = false;
                stopRingAndVibrate();
                stopVoice();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only chat_EVENT_CODE_047 is handled. A Boolean value sets suppressFloat, and any other value
     * is ignored.
     */
    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {

        if (event == null) return;

        String key = event.getKey();
        switch (key) {
            case "chat_EVENT_CODE_047": {
                if (event.getValue() instanceof Boolean) {
                    suppressFloat = (Boolean) event.getValue();
                }
                break;
            }
        }


    }

    /**
     * Tells the gift animation view the screen is paused. onResume clears the flag again.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (giftAnimView != null) {
            giftAnimView.setmIsActivityPaused(true);
        }
    }
}
