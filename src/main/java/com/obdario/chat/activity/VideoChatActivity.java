/*
 * Runs the screen for one outgoing or incoming video call. onCreate reads the launch extras, or
 * the stored call alert when reopened from the small icon, then binds the video frames and views,
 * starts VideoChatService, registers the broadcast receiver and asks for camera and microphone
 * permission. Once permission is granted, startCall resumes an already answered call, dials
 * through SipManager, or rings for an incoming call. Call state is shared through the
 * ChatCallVideoManager and RensaVioAVChatManager singletons and a few static fields read
 * elsewhere. finish and onDestroy both lead to releaseCallResources, which keeps the shared state
 * only when the call was handed to the floating window.
 */
package com.obdario.chat.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makx.liv.R;
import com.obdario.chat.data.VideoCallBean;
import com.obdario.chat.entity.CallProductDataBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.KXQRechargeTypeBean;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.VoipConfig;
import com.obdario.chat.model.bean.ChatRemindData;
import com.obdario.chat.view.CircleGiftMultiView;
import com.obdario.chat.view.TextViewTipsView;
import com.obdario.chat.view.VideoCallView;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.chat.view.kt.CallComponent;
import com.obdario.chat.view.kt.video.BaseNewVideoCallView;
import com.obdario.chat.view.kt.video.KXQVideoRechargeTypeView;
import com.obdario.chat.view.kt.video.KXQVideoRechargeView;
import com.obdario.chat.view.kt.video.VideoCallBusyView;
import com.obdario.chat.view.kt.video.VideoCallInfoView;
import com.obdario.chat.view.kt.video.VideoCallMoreView;
import com.obdario.chat.view.kt.video.VideoCallinWaitingView;
import com.obdario.chat.view.kt.video.VideoCalloutWaitingView;
import com.obdario.chat.view.kt.video.VideoWaitingAnimView;
import com.obdario.common.activity.XGTHMLGiftDialogActivity;
import com.obdario.common.dialog.KXQCommon1Title2BtnDialog;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.service.VideoChatService;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.LiveRedPacketDetail;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.rensavio.obdario.module.match.view.MarqueeTextView;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.interfaces.DorrerelInterface;
import com.calmevik.sip.SipManager;
import com.misadex.AccostRepository;
import com.misadex.ActivityUtil;
import com.misadex.AddFollowListener;
import com.misadex.ApiError;
import com.misadex.AppConfig;
import com.misadex.AppLog;
import com.misadex.AsyncTaskCallback2;
import com.misadex.AudioPlayer;
import com.misadex.BaseDialog;
import com.misadex.BeautyConfigLoader;
import com.misadex.BeautyUtils;
import com.misadex.BroadcastActions;
import com.misadex.BroadcastSender;
import com.misadex.BuglyHelper;
import com.misadex.CallManager;
import com.misadex.ChatCallVideoManager;
import com.misadex.ChatConstants;
import com.misadex.ChatManager;
import com.misadex.ChatPresenter;
import com.misadex.CheckListener;
import com.misadex.CustomObdarioDialog;
import com.misadex.DensityUtil3;
import com.misadex.DensityUtils;
import com.misadex.DeviceUtils2;
import com.misadex.ErrorToast;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.EventSubscriber;
import com.misadex.StatisticsUtil;
import com.misadex.GiftParser;
import com.misadex.ImageLoaderManager;
import com.misadex.ImageUtils;
import com.misadex.IntimacyPresenter;
import com.misadex.CallEndTask;
import com.misadex.JsonUtils2;
import com.misadex.JsonUtils3;
import com.misadex.LiveFragmentHelper;
import com.misadex.LiveRoomView4;
import com.misadex.ObdarioModuleServiceImpl;
import com.misadex.NetworkUtils;
import com.misadex.ObjectUtils;
import com.misadex.PayRechargeManager;
import com.misadex.PermissionUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.ConversationInfo;
import com.misadex.RecentMessageUtils;
import com.misadex.ResponseParser;
import com.misadex.Router;
import com.misadex.RxEventBus;
import com.misadex.StatusBarUtil;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UserInfoDao;
import com.misadex.UserInfoLoader;
import com.misadex.UserSession;
import com.misadex.VoipConfigHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.misadex.CommonUtils;

/**
 * Full-screen call page for one video call, outgoing or incoming. It reacts to call-state
 * broadcasts, to room chat messages and to user taps. The call itself lives in
 * ChatCallVideoManager and RensaVioAVChatManager; this activity mostly mirrors their state and tears
 * it down in releaseCallResources unless the call was moved to the floating window.
 */
@TypeMarker2
public class VideoChatActivity extends BaseFragmentActivity
        implements  BaseNewVideoCallView.OnVideoCallClickListener,
        ChatManager.OnMessageListener, AndroidFragmentApplication.Callbacks, AsyncTaskCallback2,AddFollowListener, View.OnClickListener
{
    /** The red-packet gift panel's minimum gold (mingold) and minimum count (minnum). */
    public String extraString;
    public String extraString2;

    /**
     * Static red-packet display state shared with other screens. It is set to 3 when a packet is
     * shown, 5 when its detail fragment is open, and 0 when it closes. An arriving packet is shown
     * at once only while the state is 0 or below, or 4; in every other state it is queued in
     * redPacketQueue.
     */
    public static int redPacketState;
    /**
     * When the launch intent's anim_type equals this value, initView slides the card container in
     * from the right.
     */
    public static String fadeInAnimType = "fade_in";
    /**
     * Static flag that is true from onCreate until releaseCallResources, so other code can tell
     * whether this page is up.
     */
    public static boolean isShowing;
    public View maskSmallView;
    public FrameLayout remoteWindow;
    public ImageView bgImage;
    public LinearLayout remainLayout;
    public RelativeLayout maskBigLayout;
    public TextView smallWindowMaskText;
    public ConstraintLayout videoCallLayout;
    public FragmentManager fragmentManager;
    public VoipConfig voipConfig;
    public ChatRemindData remindData;
    public CircleGiftMultiView circleGiftView;
    public TextViewTipsView tipsView;
    public VideoChatGiftAnimView giftAnimView;
    public VideoCallInfoView callInfoView;
    public LiveRoomEntity liveRoomEntity;
    public LiveTipsFragmentDialog tipsDialog;
    public LiveRoomView4 callStateListener;
    public View cardViewContainer;
    public FrameLayout marqueeContainer;
    public ImageView smallImage;
    public TextView tvTime;
    public View cameraMaskSwitchView;
    public FrameLayout bgContainer;
    public ImageView switchCameraImage;
    public TextView remainText;
    /**
     * Set to 0 when the calling_state 619 broadcast opens recharge, and to 1 before the other
     * recharge paths; this class does not read it back.
     */
    public int callState;
    public FrameLayout localContainer;
    public ImageView smallWindowMaskImage;
    public TextView remainButton;
    public FrameLayout remoteContainer;
    public ImageView smallWindowAvatarImage;
    public FrameLayout localVideoFrame;
    /**
     * True for an outgoing call. It comes from the call_out extra, or from the call alert when
     * reopened from the small icon, and it picks the cancel or reject branches and the waiting
     * text.
     */
    public boolean isCallOut;
    public FrameLayout remoteVideoFrame;
    /**
     * The user being called, taken from the launch extras or the call alert. requestUserInfo and
     * the local DAO lookup use it when the partner has no avatar yet.
     */
    public String calledUserId;
    public FrameLayout callCompContainer;
    public String animType;
    /**
     * Becomes true in updateRoomInfo only when publishing is enabled and both room id and token
     * are non-empty; once set it stays set.
     */
    public boolean hasRoomToken;
    public FrameLayout waitingAnimContainer;
    public String extraInfo;
    /**
     * True once the call is answered, either through calling_state 9 or through handleAvcData
     * finding answered call data. Hang-up, back-press and end-of-call reporting all branch on it.
     */
    public boolean isInCall;
    public String extraData;
    public String callId;
    /**
     * True while the gift panel is open. hideComponentsRunnable checks it and keeps the controls
     * visible, and the panel's tag 1 callback updates it.
     */
    public boolean isDialogShowing;
    /** 聊天室ID */
    public String targetUserId;
    /**
     * Makes sure onResume calls finish at most once when an incoming call has no call data.
     */
    public boolean hasFinishedOnResume;
    /**
     * True when the page was reopened from the small floating icon. Call details are then read
     * from the manager's call alert instead of the intent, and playPendingGift replays a stored
     * gift.
     */
    public boolean isSmallIcon;
    public boolean isVoip;
    /**
     * Flipped only through toggleSwapState. refreshWarningViews combines it with isCameraSwapped
     * to decide which mask shows whose camera state.
     */
    public boolean isLocalSwapped = false;
    /**
     * Starts true and is cleared in onResume. showBusyDialog does nothing while it is true, and
     * the retry handler only acts while it is false.
     */
    public boolean isActivityPaused = true;
    /**
     * The retry handler acts on message 1 only while this is true.
     */
    public boolean isRoomPending = false;
    public boolean isFromMatch = false;
    /**
     * Red packets that arrive while another one is on screen. A CLOSE_NOTICE with index 7 or 9
     * shows the head of the queue and removes it.
     */
    public LinkedList<LiveRedPacket> redPacketQueue = new LinkedList<>();
    /**
     * The packet passed to the show fragment and, on index 4, to the detail fragment.
     */
    public LiveRedPacket currentRedPacket = null;
    public boolean isPublishEnabled = false;
    /** 通话页面启动时间，用于冷却期判断 */
    public long callStartTime = System.currentTimeMillis();
    /** 上次接听时间，用于节流 */
    public long lastGreetTime = 0L;
    /**
     * Holds the last result from RxPermissions. Both the floating-window hand-off and the one-time
     * beauty setup in onResume require it.
     */
    public boolean isPermissionGranted = false;
    /** 用户信息DAO */
    public UserInfoDao userInfoRepo = new UserInfoDao();
    public IntimacyPresenter presenter = null;
    /**
     * Beauty mode from BeautyUtils, replaced by 3 when the video model is active at start-up.
     */
    public int callMode = 0;
    /**
     * Set while the incoming ring plays, so that a volume key press in onKeyDown can silence it
     * once.
     */
    public boolean isRingPlaying = false;
    /**
     * Makes the beauty setup in onResume run only on the first qualifying resume.
     */
    public boolean isReconnecting = false;
    /** Activity是否已释放资源 */
    public boolean isFinishing = false;
    /** 振动器 */
    public Vibrator vibrator = null;
    /**
     * Updated by the chat_EVENT_CODE_047 event. While it is true, onPause does not move the call
     * to the floating window.
     */
    public boolean isOnHold = false;
    /**
     * Flipped by swapVideoViews. When it is true, the local frame sits in the remote (large)
     * container and the remote frame in the local one; the mask helpers pick avatars and texts
     * from it.
     */
    public boolean isCameraSwapped = false;
    /**
     * Set by finishForOverlay just before finish, so releaseCallResources keeps the manager's call
     * state for the floating window. The iv_small click is ignored once it is set.
     */
    public boolean isFinishedForOverlay = false;

    /**
     * 广播接收器
     */
    public BroadcastReceiver callStateReceiver = new BroadcastReceiver() {
        // Dispatches on the action string. Each branch either updates the shared call state or
        // changes the gift, red-packet and warning views. The receiver is registered in
        // registerReceivers and unregistered in releaseCallResources.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(BroadcastActions.CALLING_STATE_ACTION)) {
                // A missing calling_state extra reads as 0, which matches no case and is ignored.
                int i = intent.getIntExtra("calling_state", 0);
                AppLogs.e("ChatCallVideoActivity", "收到视频通话状态：" + i);
                // Each listed calling_state value has one fixed reaction, and unlisted values do
                // nothing. Most end-of-call cases tell the controller first, show a toast and then
                // finish, so releaseCallResources runs after the controller has been notified.
                switch (i) {
                    case -1:
                        ToastUtil2.show2("呼叫失败,请检查网络");
                        break;
                    case 1:
                        // Resumes the call on the controller when one exists; without a controller
                        // this state changes nothing.
                        if (ChatCallVideoManager.getInstance().getCallController() != null) {
                            ChatCallVideoManager.getInstance().getCallController().resumeCall();
                        }
                        break;
                    case 3:
                        // Handled in onPeerOffline, which either offers a VoIP fallback dialog or
                        // finishes.
                        onPeerOffline();
                        break;
                    case 4:
                        // Cases 4 and 5 behave the same: end the call, show the busy toast and
                        // close. Case 6 differs only in calling closeCall(false) instead of
                        // endCall.
                        if (ChatCallVideoManager.getInstance().getCallController() != null) {
                            ChatCallVideoManager.getInstance().getCallController().endCall();
                        }

                        ToastUtil2.show2("对方正忙，请稍后再试");
                        VideoChatActivity.this.finish();
                        break;
                    case 5:
                        if (ChatCallVideoManager.getInstance().getCallController() != null) {
                            ChatCallVideoManager.getInstance().getCallController().endCall();
                        }

                        ToastUtil2.show2("对方正忙，请稍后再试");
                        VideoChatActivity.this.finish();
                        break;
                    case 6:
                        if (ChatCallVideoManager.getInstance().getCallController() != null) {
                            ChatCallVideoManager.getInstance().getCallController().closeCall(false);
                        }

                        ToastUtil2.show2("对方正忙，请稍后再试");
                        VideoChatActivity.this.finish();
                        break;
                    case 7:
                        DorrerelInterface.playVoice(2);
                        break;
                    case 8:
                        if (ChatCallVideoManager.getInstance().getCallController() != null) {
                            // Cancels the call and toasts. The page finishes only when the manager
                            // reports the call UI as not visible; otherwise the page is left open.
                            ChatCallVideoManager.getInstance().getCallController().cancelCall();
                        }

                        ToastUtil2.show2("对方暂时无法接通，请稍后再试");
                        if (!ChatCallVideoManager.getInstance().isCallUiVisible()) {
                            VideoChatActivity.this.finish();
                        }
                        break;
                    case 9:
                        // Handles the answered call. It dismisses any tips dialog, marks the call
                        // active in the manager and here, and silences the ring, vibration and
                        // voice before the video view switches to the in-call layout.
                        if (tipsDialog != null) {
                            tipsDialog.dismissAllowingStateLoss();
                        }

                        ChatCallVideoManager.getInstance().setInCall(true);
                        AudioPlayer.stopPlayback(VideoChatActivity.this);
                        stopVibrator();
                        DorrerelInterface.stopVoice(2);
                        isInCall = true;
                        // When the video model is active and the small window is disabled, audio
                        // goes to the speaker and the text chat room is joined. The room id is the
                        // decrypted msgRoomId from the call snapshot.
                        if (isInActiveCall() && !isVideoEnabled()) {
                            RensaVioAVChatManager.getInstance().setSpeakerOn(true);
                            if (RensaVioAVChatManager.getInstance().getCallDataSnapshot() != null) {
                                if (liveRoomEntity == null)
                                    liveRoomEntity = new LiveRoomEntity();
                                String msgRoomId = RensaVioAVChatManager.getInstance().getCallDataSnapshot().getMsgRoomId();
                                liveRoomEntity.roomid = DeviceUtils2.decryptServerText(msgRoomId);
                                // An empty decrypted room id skips the connection and the join
                                // message, but the entity is still stored in the manager.
                                if (StringUtils2.isNotEmpty(liveRoomEntity.roomid)) {
                                    connectRoom(liveRoomEntity.roomid, true);
                                    RensaVioIMManager.getInstance().sendText(liveRoomEntity.roomid);
                                }
                                ChatCallVideoManager.getInstance().setRoomEntity(liveRoomEntity);
                            }
                        }
                        // The in-call layout follows: the small-window button, status-bar padding,
                        // and the busy component with its slide-up animation
                        // (showBusyState(false)).
                        updateSmallImage();
                        restoreStatusBars();
                        showBusyState(false);
                        break;
                    case 10:
                        // Handles hang-up. For an answered call, the callee side also sends a
                        // CallEndTask of type 1 with the room id, and the timer text is reported
                        // as duration when the controller has a room. An unanswered call is
                        // cancelled by the caller or rejected by the callee.
                        if (isInCall) {
                            if (!isCallOut && liveRoomEntity != null) {
                                new CallEndTask(VideoChatActivity.this, 1, callId).execute(new String[]{liveRoomEntity.roomid});
                            }
                            // The duration is the literal timer text, for example "03:12". An
                            // empty room id means the call never reached a room, so nothing is
                            // reported.
                            if (ChatCallVideoManager.getInstance().getCallController() != null
                                    && StringUtils2.isNotEmpty(ChatCallVideoManager.getInstance().getCallController().getRoomId())) {
                                ChatCallVideoManager.getInstance().getCallController().reportDuration(tvTime.getText().toString());
                            }
                        } else if (ChatCallVideoManager.getInstance().getCallController() != null) {
                            if (isCallOut) {
                                ChatCallVideoManager.getInstance().getCallController().cancelCall();
                            } else {
                                ChatCallVideoManager.getInstance().getCallController().rejectCall();
                            }
                        }
                        // The page finishes only when the call UI is not visible. canFinish is
                        // called first, but its result is not used.
                        if (!ChatCallVideoManager.getInstance().isCallUiVisible()) {
                            canFinish();
                            VideoChatActivity.this.finish();
                        }
                        break;
                    case 101:
                        AppLogs.e("ChatCallVideoActivity", "101 正在建立连接");
                        break;
                    case 607:
                        if (ChatCallVideoManager.getInstance().getCallController() != null) {
                            ChatCallVideoManager.getInstance().getCallController().closeCall(false);
                        }

                        ToastUtil2.show2("你已被对方拉黑，无法视频");
                        VideoChatActivity.this.finish();
                        break;
                    case 619:
                        // Reached on the 619 state: the recharge dialog opens while the call
                        // screen stays up.
                        callState = 0;
                        openRecharge("");
                        break;
                    case 622:
                        if (ChatCallVideoManager.getInstance().getCallController() != null) {
                            ChatCallVideoManager.getInstance().getCallController().showDoNotDisturb();
                        }

                        ToastUtil2.show2("对方设置了免打扰，暂时无法通话！");
                        VideoChatActivity.this.finish();
                        break;
                    default:
                        break;
                }
            } else if (action.equals(BroadcastActions.LIVE_CONFERENCE)) {
                // The room id arrives encrypted and is decrypted before use. The token is logged
                // only as a mask, and both values must be non-empty before anything changes.
                String roomId = DeviceUtils2.decryptServerText(intent.getStringExtra("roomid"));
                String roomtoken = intent.getStringExtra("roomtoken");
                AppLogs.e("ChatCallVideoActivity", "roomid==" + roomId + "roomtoken==" + (TextUtils.isEmpty(roomtoken) ? "" : "***"));
                if (!StringUtils.isEmpty(roomId) && !StringUtils.isEmpty(roomtoken)) {
                    if (liveRoomEntity == null) {
                        liveRoomEntity = new LiveRoomEntity();
                    }
                    liveRoomEntity.roomid = roomId;
                    liveRoomEntity.roomtoken = roomtoken;
                    updateRoomInfo(roomId, roomtoken);
                    // The room id is sent through the IM manager only when logged in. The room is
                    // joined only when mode 2 is available, and the entity is stored in the
                    // manager in either case.
                    if (RensaVioIMManager.getInstance().isLoggedIn()) {
                        RensaVioIMManager.getInstance().sendText(liveRoomEntity.roomid);
                    }
                    if (RensaVioAVChatManager.getInstance().isModeAvailable(2)) {
                        RensaVioAVChatManager.getInstance().joinRoom();
                    }
                    ChatCallVideoManager.getInstance().setRoomEntity(liveRoomEntity);
                }
            } else if (action.equals(BroadcastActions.LIVE_GIFT_ANIMATION)) {
                AppLog.logDetail("ChatCallVideoActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION");
                // The gift's receiver avatar and name are filled from the current partner. The
                // gift then goes to at most one of two lanes: the combo lane or the effect lane.
                LiveGift gift_for_animation = (LiveGift) intent.getSerializableExtra("live_gift_for_animation");
                if (gift_for_animation != null) {
                    AppLog.logDetail("ChatCallVideoActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空");
                    if (getPartnerInfo() != null) {
                        gift_for_animation.setGiftReceiverAvatar(getPartnerInfo().getAvatar());
                        gift_for_animation.setGiftReceiver(StringUtils2.nullToEmpty(getPartnerInfo().getNickname()));
                    }

                    // Combo lane: multi is "1" and the anim type is empty or "0". The gift gets a
                    // fixed version string before it is queued.
                    if (!StringUtils.isEmpty(gift_for_animation.getMulti()) && (StringUtils.isEmpty(gift_for_animation.getAnim_type()) || "0".equals(gift_for_animation.getAnim_type())) && "1".equals(gift_for_animation.getMulti())) {
                        gift_for_animation.setVersion("3.7.2");
                        giftAnimView.addGiftToQueue(gift_for_animation);
                        AppLog.logDetail("ChatCallVideoActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,video_call_view.video_chat_gift_anim_view.addGiftToList(gift)");
                    }

                    // Effect lane: any non-empty anim type other than "0". This condition excludes
                    // the combo lane's, so a gift is never played twice.
                    if (!StringUtils.isEmpty(gift_for_animation.getAnim_type()) && !"0".equals(gift_for_animation.getAnim_type())) {
                        giftAnimView.pendingAnimGifts.add(gift_for_animation);
                        giftAnimView.playNextGift();
                        AppLog.logDetail("ChatCallVideoActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,特效礼物");
                    } else {
                        AppLog.logDetail("ChatCallVideoActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,不特效礼物");
                    }
                }
            } else if (BroadcastActions.GIFT_LIVE_SEND.equals(intent.getAction())) {
                // Only sends made from this screen's gift view, whose scene initView sets to
                // "chat_video", are handled here.
                String giftScene = intent.getStringExtra("giftScene");
                if (!"chat_video".equals(giftScene)) {
                    return;
                }

                // Any running combo is released before the new gift's state is loaded.
                circleGiftView.release();
                int from = intent.getIntExtra("from", 0);
                AppLog.logDetail("ChatCallVideoActivity", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND  from:" + from);
                // When from is 10, the gift and counters are only restored into the combo view.
                // There is no balance check and nothing is sent.
                if (from == 10) {
                    Gift gift = (Gift) intent.getSerializableExtra("gift");
                    if (gift != null) {
                        circleGiftView.gift = gift;
                    }

                    circleGiftView.multiClickNum = intent.getStringExtra("multiClickNum");
                    circleGiftView.totalMultiGiftNum = intent.getIntExtra("totalMultiGiftNum", 0);
                } else {
                    circleGiftView.gift = (Gift) intent.getSerializableExtra("gift");
                    AppLog.logDetail("ChatCallVideoActivity", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND，获取 gift");
                    if (circleGiftView.gift != null) {
                        AppLog.logDetail("ChatCallVideoActivity", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND，获取到 gift，不为空");
                        circleGiftView.multiClickNum = intent.getStringExtra("multiClickNum");
                        AppLog.logDetail("ChatCallVideoActivity", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND，连击礼物的个数：" + circleGiftView.multiClickNum);
                        // The balance check uses the gift price times the combo count. Example:
                        // price 10 with multiClickNum 3 needs at least 30 coins. A price or count
                        // that cannot be parsed counts as 0.
                        float price = CommonUtils.getGoldCoinFloat();
                        if (price <= 0.0F || price < StringUtils.toFloat(circleGiftView.gift.getPrice()) * StringUtils.toInt(circleGiftView.multiClickNum)) {
                            ErrorToast.show("余额不足");
                            return;
                        }

                        // Past the balance check, the combo total is the parsed click count. Coins
                        // are deducted locally before the gift is sent from index 0.
                        circleGiftView.totalMultiGiftNum = StringUtils.toInt(circleGiftView.multiClickNum);
                        circleGiftView.reduceGoldCoin();
                        circleGiftView.sendMultiGift(0, circleGiftView.gift);
                    } else {
                        ErrorToast.show("礼物赠送失败(10)");
                    }
                }
            } else if (action.equals(BroadcastActions.CLOSE_NOTICE)) {
                // The notice index selects what happens: 1 re-shows the combo button, 4 opens the
                // detail of the shown packet, and 7 or 9 close the packet and show the next one in
                // the queue.
                int notice = intent.getIntExtra("index", 0);
                // Index 1 re-shows the combo button after 2000 ms, but only when the current gift
                // is a combo gift (multi "1").
                if (notice == 1) {
                    Gift gift = circleGiftView.gift;
                    if (gift != null && StringUtils.isNotEmptyStr(gift.getMulti()) && "1".equals(circleGiftView.gift.getMulti())) {
                        circleGiftView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                circleGiftView.showLinkGift(100);
                            }
                        }, 2000L);
                    }
                } else if (notice == 4) {
                    // Pops the back stack and also removes the show fragment by tag, then adds the
                    // detail fragment for currentRedPacket on its own back-stack entry.
                    getSupportFragmentManager().popBackStack();
                    Fragment sendFragment = getSupportFragmentManager().findFragmentByTag("LiveShowRedPacketFragment");
                    if (sendFragment != null) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.remove(sendFragment);
                        ft.commitAllowingStateLoss();
                    }

                    FragmentTransaction mtransact = getSupportFragmentManager().beginTransaction();
                    Fragment fragment = new LiveRedPacketDetail();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("redPacket", currentRedPacket);
                    fragment.setArguments(bundle);
                    mtransact.add(R.id.fl_content_container, fragment, "fl_live_redpacket_detail").addToBackStack("fl_live_redpacket_detail");
                    mtransact.commitAllowingStateLoss();
                    redPacketState = 5;
                } else if (notice == 7 || notice == 9) {
                    redPacketState = 0;
                    getSupportFragmentManager().popBackStack();
                    Fragment sendFragment = getSupportFragmentManager().findFragmentByTag("LiveShowRedPacketFragment");
                    if (sendFragment != null) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.remove(sendFragment);
                        ft.commitAllowingStateLoss();
                    }

                    // Reading liveRoomEntity.roomid here relies on packets only being queued while
                    // the receiver had a matching non-null liveRoomEntity.
                    if (redPacketQueue.size() > 0) {
                        currentRedPacket = redPacketQueue.get(0);
                        FragmentTransaction mtransact = getSupportFragmentManager().beginTransaction();
                        Fragment fragment = new LiveRedPacketShowFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("redPacket", currentRedPacket);
                        bundle.putSerializable("roomid", liveRoomEntity.roomid);
                        fragment.setArguments(bundle);
                        mtransact.add(R.id.fl_content_container, fragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
                        mtransact.commitAllowingStateLoss();
                        redPacketQueue.remove(0);
                        redPacketState = 3;
                    }
                }
            } else if (action.equals(BroadcastActions.LIVE_GIFT_LINK_ANIMATION)) {
                int process = intent.getIntExtra("process", 100);
                AppLog.logDetail("ChatCallVideoActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_LINK_ANIMATION，显示礼物动画");
                circleGiftView.showLinkGift(process);
            } else if (BroadcastActions.JOIN_NOTICE.equals(intent.getAction())) {
                if (ChatCallVideoManager.getInstance().getCallController() != null) {
                    ChatCallVideoManager.getInstance().getCallController().sendCallMessage("", 0, "", 0L);
                }
            } else if (BroadcastActions.LIVE_GIFT_SELECTED_UPDATE.equals(intent.getAction())) {
                Gift gift = (Gift) intent.getSerializableExtra("live_selected_gift");
                if (gift != null && "2".equals(gift.getGift_type())) {
                    ErrorToast.show("红包功能暂不可用，发个礼物给TA吧");
                }
            } else if (BroadcastActions.LIVE_RED_PACKET_RECEIVER.equals(intent.getAction())) {
                LiveRedPacket redPacket = (LiveRedPacket) intent.getSerializableExtra("redPacket");
                String roomId = intent.getStringExtra("roomid");
                // A packet is accepted only when its room id equals the current room's id. Packets
                // for other rooms, or any packet before a room exists, are dropped.
                if (liveRoomEntity != null && StringUtils.isNotEmptyStr(roomId) && StringUtils.isNotEmptyStr(liveRoomEntity.roomid) && roomId.equals(liveRoomEntity.roomid) && redPacket != null) {
                    // The show fragment is added on top of the container under the tag
                    // LiveShowRedPacketFragment. The close branches look for that tag later.
                    if (redPacketState <= 0 || redPacketState == 4) {
                        getSupportFragmentManager().popBackStack();
                        Fragment sendFragment = getSupportFragmentManager().findFragmentByTag("LiveSendRedPacketFragment");
                        if (sendFragment != null) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.remove(sendFragment);
                            ft.commitAllowingStateLoss();
                        }

                        currentRedPacket = redPacket;
                        FragmentTransaction mtransact = getSupportFragmentManager().beginTransaction();
                        Fragment fragment = new LiveRedPacketShowFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("redPacket", currentRedPacket);
                        bundle.putSerializable("roomid", liveRoomEntity.roomid);
                        fragment.setArguments(bundle);
                        mtransact.add(R.id.fl_content_container, fragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
                        mtransact.commitAllowingStateLoss();
                        redPacketState = 3;
                    } else if (redPacketQueue != null) {
                        redPacketQueue.add(redPacket);
                    }
                }
            } else if (action.equals(BroadcastActions.LIVE_WARNING)) {
                // The warning text always runs as a marquee; a blocking dialog appears too only
                // when the window extra is "1".
                String desc = intent.getStringExtra("desc");
                String window = intent.getStringExtra("key_live_warning_window");
                String title = intent.getStringExtra("title");
                showMarquee(desc);
                if ("1".equals(window)) {
                    showWarningDialog(title, desc);
                }
            } else if (action.equals(BroadcastActions.LIVE_ANCHOR_STOP)) {
                // Ends the call through the same path as a user hang-up, then finishes.
                endCallAndFinish();
            } else if ("android.intent.action.SCREEN_OFF".equals(action) && !isCallOut) {
                AudioPlayer.stopPlayback(VideoChatActivity.this);
                stopVibrator();
                DorrerelInterface.stopVoice(2);
            }
        }
    };

    /** Handler - 消息 what=1 重试推流 */
    public Handler retryHandler = new Handler(Looper.getMainLooper())
    {
        // Only message 1 is acted on, and only while the page is resumed, a room is pending and
        // the context is alive. Without a network it reschedules itself every 500 ms through
        // scheduleRetry; once the network is back it only logs.
        @Override
        public void handleMessage(Message msg)
        {
            AppLogs.e("ChatCallVideoActivity", "Handler mHandler:" + msg.what);

            if (msg.what == 1 && !isActivityPaused && isRoomPending && !ActivityUtil.isContextDestroyed(VideoChatActivity.this))
            {
                // 检查网络是否可用
                if (!NetworkUtils.isNetworkAvailable(ApplicationBase.appContext))
                {
                    scheduleRetry();
                    return;
                }

                AppLogs.e("ChatCallVideoActivity", "Handler mHandler 准备开始推流");
            }
        }
    };

    /**
     * Lets toggleSwapState flip isLocalSwapped just once. It becomes false after the first flip
     * and nothing in this class sets it back to true.
     */
    public boolean isCameraToggleAllowed = true;
    /**
     * Hides the controls with the value 8, which setComponentVisibility turns into INVISIBLE. It
     * is skipped while the gift panel is open, and it is posted 10000 ms after the in-call layout
     * appears or after a tap that shows the controls.
     */
    public Runnable hideComponentsRunnable = new Runnable() {
        @Override
        public void run() {
            if (!VideoChatActivity.this.isDialogShowing) {
                AppLog.logDetail("ChatCallVideoActivity", "送礼物", "mRunnable setComponentVisibility 隐藏");
                VideoChatActivity.this.setComponentVisibility(8);
            }
        }
    };
    /**
     * Bound to the thread that creates the activity, the main thread, so the hide runnable touches
     * views on the UI thread.
     */
    public Handler uiHandler = new Handler();
    /**
     * Installed on the gift animation view. Tag 123 carries a link in text1, which opens the ad
     * dialog; other tags are ignored.
     */
    public CheckListener fragmentCallback = new CheckListener() {
        @Override
        public void onItemChanged(int tag, Object text1, Object text2, Object data) {
            if (tag == 123) {
                String link = (String) text1;
                showLiveAdDialog(link);
            }

        }

        @Override
        public void onItemChecked(int tag, Object data) {
        }
    };
    /** 控件可见性 */
    public int componentVisibility = 0;

    static {
        // The built options are not kept
        new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.common_def_image_header_square).showImageOnFail(R.drawable.common_def_image_header_square).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil3.dpToPx(ApplicationBase.appContext, 7.0F))).build();
    }

    /**
     * UserSession's chat room id doubles as this user's camera flag: "0" with local video started,
     * "1" with it stopped. refreshWarningViews reads it back as the own-camera state. The peer is
     * told through the call message so it can update its masks, and then the local masks are
     * refreshed.
     */
    public final void sendCameraStatus() {
        if (CommonUtils.isVisibleToOthers()) {
            UserSession.getInstance().setChatRoomId("0");
            RensaVioAVChatManager.getInstance().startLocalVideo();
        } else {
            UserSession.getInstance().setChatRoomId("1");
            RensaVioAVChatManager.getInstance().stopLocalVideo();
        }

        EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_035"));
        ChatCallVideoManager.getInstance().notifyCallViews();
        if (ChatCallVideoManager.getInstance().getCallController() != null) {
            ChatCallVideoManager.getInstance().getCallController().sendCallMessage("", 0, "", 0L);
        }

        this.refreshWarningViews();
    }

    @Override
    public void onReadMessage(String userId) {
    }

    @Override
    public void onReceiveMessage(ChatMessage msg) {
        String from = msg.getFromUserid();
        if (!StringUtils.isEmpty(from) && from.contains("roomchat")) {
            String[] array = from.split("_");
            if (StringUtils.isNotEmptyStr(targetUserId) && targetUserId.equals(array[1])) {
                JSONObject json;
                // Comm type 0 carries the peer's camera mask flag in the user extension. The flag
                // is stored in the static VideoCallView.maskShow, and only "0" or "1" is accepted.
                if (msg.getCommType() == 0) {
                    if (msg.getUserExt() != null
                            && ("0".equals(msg.getUserExt().maskshow) || "1".equals(msg.getUserExt().maskshow))) {
                        VideoCallView.maskShow = msg.getUserExt().maskshow;
                        refreshWarningViews();
                        return;
                    }
                } else if (msg.getCommType() == 6) {
                    // Comm type 6 is a gift. Its JSON body gives the gift, a Forward array whose
                    // first entry is the receiver id (empty when the array is empty), and an
                    // optional sender avatar.
                    try {
                        json = new JSONObject(msg.getBody());
                        Gift gift = GiftParser.parseGift(json.getJSONObject("gift").toString());
                        JSONArray jsonForward = new JSONArray(json.getJSONArray("Forward").toString());
                        String toid = jsonForward.length() > 0 ? jsonForward.getString(0) : "";
                        String senderAvatar = json.has("avatar") ? json.getString("avatar") : "";

                        LiveGift liveGiftMessage = new LiveGift();
                        liveGiftMessage.setId(gift.getId());
                        liveGiftMessage.setPrice(gift.getPrice());
                        liveGiftMessage.setGiftSenderAvatar(senderAvatar);
                        liveGiftMessage.setImage(gift.getImage());
                        liveGiftMessage.setGiftSender(!StringUtils.isEmpty(msg.getShowName()) ? msg.getShowName() : "");
                        // The gift count travels in the message's file length field.
                        liveGiftMessage.setGiftCount(String.valueOf(msg.getFileLength()));
                        // A sender id without a third segment has no sender id, so the message is
                        // dropped after the partial build.
                        if (array.length <= 2) {
                            return;
                        }

                        liveGiftMessage.setGiftSenderId(array[2]);
                        liveGiftMessage.setName(gift.getName());
                        liveGiftMessage.setMulti(gift.getMulti());
                        liveGiftMessage.setAnim_type(gift.getAnim_type());
                        liveGiftMessage.setGiftReceiverId(toid);
                        liveGiftMessage.setGiftReceiverAvatar(ApplicationBase.getUserInfo().getAvatar());
                        liveGiftMessage.setGiftReceiver(StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname()));
                        String giftnum;
                        // giftNum defaults to "1" when the body has none.
                        if (json.has("giftNum")) {
                            giftnum = json.getString("giftNum");
                        } else {
                            giftnum = "1";
                        }

                        if (json.has("version")) {
                            liveGiftMessage.setVersion(json.getString("version"));
                        }

                        // The same two mutually exclusive lanes as the gift broadcast: combo when
                        // multi is "1" with no effect type, effect when the anim type is non-empty
                        // and not "0". Malformed JSON is caught below and ignored.
                        if (!StringUtils.isEmpty(gift.getMulti()) && (StringUtils.isEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) && "1".equals(gift.getMulti())) {
                            liveGiftMessage.setGiftNum(giftnum);
                            giftAnimView.addGiftToQueue(liveGiftMessage);
                        }

                        if (!StringUtils.isEmpty(liveGiftMessage.getAnim_type()) && !"0".equals(liveGiftMessage.getAnim_type())) {
                            liveGiftMessage.setGiftNum(giftnum);
                            giftAnimView.pendingAnimGifts.add(liveGiftMessage);
                            giftAnimView.playNextGift();
                        }
                    } catch (JSONException e) {
                    }
                } else if (msg.getCommType() == 7) {
                    // Comm type 7 is a barrage message and is passed unchanged to the animation
                    // view.
                    giftAnimView.receiveBarrage(msg);
                }
            }
        }
    }

    /**
     * Called through the click listener interface: it records a statistics event and opens the
     * gift panel.
     */
    @Override
    public void onCallConnected() {
        StatisticsUtil.onEvent(StatisticsUtil.callGift);
        this.showGiftFragment();
    }

    /**
     * Called through the click listener interface: it swaps the local and remote video frames
     * between the two containers.
     */
    @Override
    public void onCallEnded() {
        this.swapVideoViews();
    }

    /**
     * Needs targetUserId, which is the room id set by connectRoom, so the panel cannot open before
     * a room is known. isDialogShowing is set right after showing, which keeps the auto-hide from
     * hiding the controls under the panel.
     */
    public final void showGiftFragment() {
        if (TextUtils.isEmpty(targetUserId)) {
            return;
        }
        UserInfo sender = ApplicationBase.getUserInfo();
        // Tag 117 asks for recharge: first-charge offers go through openRecharge, anything else
        // through showRechargeDialog. Tag 1 reports whether the panel is still open.
        LiveFragmentHelper.showVideoGiftFragment(Boolean.TRUE, fragmentManager, R.id.fl_container, targetUserId, "", sender.getUserid(), sender, getPartnerInfo(), "", new CheckListener() {
            @Override
            public void onItemChanged(int tag, Object text1, Object text2, Object data) {
                if (tag == 117) {
                    if (PayRechargeManager.getInstance().isFirstChargeEnabled()) {
                        callState = 1;
                        openRecharge("");
                    } else {
                        showRechargeDialog();
                    }
                }

            }

            @Override
            public void onItemChecked(int tag, Object data) {
                if (tag == 1) {
                    isDialogShowing = (Boolean) data;
                }

            }
        });
        isDialogShowing = true;
    }

    public final void stopVibrator() {
        if (vibrator != null) {
            vibrator.cancel();
        }

    }

    /**
     * Both masks are cleared first. The flag holds this user's camera state and
     * VideoCallView.maskShow holds the peer's, with "1" meaning masked. When exactly one of
     * isLocalSwapped and isCameraSwapped is true, the big mask shows the peer's state and the
     * small mask this user's; otherwise the roles are reversed. Example: not swapped, flag "1",
     * maskShow "0" gives a visible big mask and a hidden small one. Any value other than "0" or
     * "1" leaves that mask hidden.
     */
    public void refreshWarningViews() {
        String flag = UserSession.getInstance().getChatRoomId();
        setMaskVisibility(View.GONE);
        updateSmallWindowMask(View.GONE);
        if (this.isLocalSwapped) {
            if (!this.isCameraSwapped) {
                if ("0".equals(VideoCallView.maskShow)) {
                    setMaskVisibility(View.GONE);
                } else if ("1".equals(VideoCallView.maskShow)) {
                    setMaskVisibility(View.VISIBLE);
                }

                if ("0".equals(flag)) {
                    updateSmallWindowMask(View.GONE);
                } else if ("1".equals(flag)) {
                    updateSmallWindowMask(View.VISIBLE);
                }
            } else {
                if ("0".equals(flag)) {
                    setMaskVisibility(View.GONE);
                } else if ("1".equals(flag)) {
                    setMaskVisibility(View.VISIBLE);
                }

                if ("0".equals(VideoCallView.maskShow)) {
                    updateSmallWindowMask(View.GONE);
                } else if ("1".equals(VideoCallView.maskShow)) {
                    updateSmallWindowMask(View.VISIBLE);
                }
            }
        } else if (!this.isCameraSwapped) {
            if ("0".equals(flag)) {
                setMaskVisibility(View.GONE);
            } else if ("1".equals(flag)) {
                setMaskVisibility(View.VISIBLE);
            }

            if ("0".equals(VideoCallView.maskShow)) {
                updateSmallWindowMask(View.GONE);
            } else if ("1".equals(VideoCallView.maskShow)) {
                updateSmallWindowMask(View.VISIBLE);
            }
        } else {
            if ("0".equals(VideoCallView.maskShow)) {
                setMaskVisibility(View.GONE);
            } else if ("1".equals(VideoCallView.maskShow)) {
                setMaskVisibility(View.VISIBLE);
            }

            if ("0".equals(flag)) {
                updateSmallWindowMask(View.GONE);
            } else if ("1".equals(flag)) {
                updateSmallWindowMask(View.VISIBLE);
            }
        }

    }

    /**
     * The manager's connected flag flips with every camera switch. handleAvcData reads it to
     * repeat the switch when resuming, and the iv_small click reads it for throttling.
     */
    public final void toggleCamera() {
        ChatCallVideoManager.getInstance().setConnected(!ChatCallVideoManager.getInstance().isConnected());
        RensaVioAVChatManager.getInstance().switchCamera();
    }

    /**
     * Answers only for matched calls while auto-match is on; see shouldAutoAnswer.
     */
    public final void answerIfAutoMatch() {
        if (this.shouldAutoAnswer()) {
            this.answerCall();
        }
    }

    /**
     * A one-shot flip: the first call inverts isLocalSwapped and clears isCameraToggleAllowed, and
     * later calls do nothing.
     */
    public final void toggleSwapState() {
        if (this.isCameraToggleAllowed) {
            if (!this.isLocalSwapped) {
                this.isLocalSwapped = true;
            } else {
                this.isLocalSwapped = false;
            }
            this.isCameraToggleAllowed = false;
        }
    }

    /**
     * Called through the click listener interface and simply switches the camera.
     */
    @Override
    public void onComponentAdded(CallComponent comp) {
        this.toggleCamera();
    }

    /**
     * After telling the controller and showing a toast, the page offers a VoIP fallback only when
     * the partner allows VoIP and the balance reaches the limit; otherwise it finishes.
     */
    public final void onPeerOffline() {
        if (ChatCallVideoManager.getInstance().getCallController() != null) {
            ChatCallVideoManager.getInstance().getCallController().onPeerOffline();
        }

        ToastUtil2.show2("对方不在线");
        // An empty gold value counts as 0. Without a voip config the limit is 0, so any
        // non-negative balance qualifies. Example: gold "20" with limit 30 finishes the page, and
        // gold "50" shows the dialog.
        float costGold = !TextUtils.isEmpty(ApplicationBase.getUserInfo().getGold())
                ? StringUtils.toFloat(ApplicationBase.getUserInfo().getGold()) : 0.0F;

        int limitGold = this.voipConfig != null ? this.voipConfig.getLimit_gold() : 0;
        if (this.getPartnerInfo() != null && this.getPartnerInfo().getVoip_switch() == 1 && costGold >= limitGold) {
            this.showBusyDialog(this.getVoipTips(), "确定", 1);
        } else {
            this.finish();
        }

    }

    /**
     * The hand-off to the floating window needs the small window to be enabled and, on API 23 and
     * later, overlay permission. Without both it returns and the page stays open.
     */
    public final void finishForOverlay() {
        if (!this.isVideoEnabled()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            return;
        }

        // The flag must be set before finish, because finish runs releaseCallResources, which
        // returns early for overlay hand-offs and keeps the call state.
        this.isFinishedForOverlay = true;
        ChatCallVideoManager.getInstance().updateCallView(true, true);
        AudioPlayer.stopPlayback(this);
        this.stopVibrator();
        this.finish();
    }

    /**
     * The partner is pushed into both gift views even when it is null. The info card and the
     * small-window avatar are updated only for a non-null partner.
     */
    public final void refreshUserInfo() {
        this.giftAnimView.setmUserInfo(this.getPartnerInfo());
        this.circleGiftView.setmUserInfo(this.getPartnerInfo());
        UserInfo userInfo = this.getPartnerInfo();
        if (userInfo != null) {
            this.giftAnimView.setmUserInfo(userInfo);
            this.circleGiftView.setmUserInfo(userInfo);
            this.callInfoView.setData(userInfo);
            ImageLoaderManager.getInstance().displayWithPlaceholder(this, StringUtils2.nullToEmpty(userInfo.getAvatar()), this.smallWindowAvatarImage, 0);
        }

    }

    /**
     * Returns true when it fully handled the call's start, so startCall does not dial or ring.
     * That is the case when the call data code is 9, the same value the receiver treats as
     * answered, or when the page was reopened from the small icon before an answer.
     */
    public boolean handleAvcData() {
        ObdarioAVCData callData = RensaVioAVChatManager.getInstance().getCallData();
        this.updateSmallImage();
        if (callData != null && callData.getCode() == 9) {
            if (this.tipsDialog != null) {
                this.tipsDialog.dismissAllowingStateLoss();
            }

            AudioPlayer.stopPlayback(this);
            this.stopVibrator();
            DorrerelInterface.stopVoice(2);
            // The room comes from the manager, and its id becomes targetUserId, which the room
            // chat filter and the gift panel use.
            this.liveRoomEntity = ChatCallVideoManager.getInstance().getRoomEntity();
            if (this.liveRoomEntity != null) {
                this.targetUserId = this.liveRoomEntity.roomid;
            }

            // In the active video model, audio goes to the speaker and remote video is bound to
            // the caller's uid. The stored room is then reconnected without marking the call
            // connected again.
            if (this.isInActiveCall()) {
                RensaVioAVChatManager.getInstance().setSpeakerOn(true);
                if (this.isInActiveCall()) {
                    RensaVioAVChatManager.getInstance().getEngine().setupRemoteVideo2(callData.getUid());
                }

                if (this.liveRoomEntity != null) {
                    this.connectRoom(this.liveRoomEntity.roomid, false);
                }

                // When the connected flag is set, the camera is switched again and the call
                // duration timestamp is reset to now. That timestamp is what the 2000 ms
                // small-window throttle measures from.
                if (ChatCallVideoManager.getInstance().isConnected()) {
                    RensaVioAVChatManager.getInstance().switchCamera();
                    ChatCallVideoManager.getInstance().setCallDuration(System.currentTimeMillis());
                }
            }

            // Passing true skips the slide-up animation of the card.
            this.showBusyState(true);
            this.isInCall = true;
            return true;
        }
        // Reopened before an answer: a VoIP call un-pauses and shows the not-answered dialog. A
        // caller replays the outgoing voice; a callee rings in a loop and vibrates unless the call
        // came from a match.
        if (this.isSmallIcon) {
            if (this.isVoip) {
                this.setPaused(false);
                this.showNotAnsweredDialog();
            }

            this.refreshWarningViews();
            if (this.isCallOut) {
                DorrerelInterface.playVoice(2);
            } else {
                this.isRingPlaying = true;
                if (!this.isFromMatch) {
                    this.vibrateForCall();
                }

                AudioPlayer.playRawResource(this, R.raw.ring, true);
            }

            return true;
        }
        return false;
    }

    /**
     * Closing any of the three full-height panels puts the in-call busy component back; other
     * views are ignored.
     */
    @Override
    public void onRechargeDismissed(BaseNewVideoCallView view) {
        if (view instanceof VideoCallMoreView) {
            this.showCallComponent(new VideoCallBusyView(this));
        } else if (view instanceof KXQVideoRechargeView) {
            this.showCallComponent(new VideoCallBusyView(this));
        } else if (view instanceof KXQVideoRechargeTypeView) {
            this.showCallComponent(new VideoCallBusyView(this));
        }

    }

    /**
     * The partner must be stored in the manager first, because getPartnerInfo reads it back from
     * there. The service event is sent next, and its failures are ignored. The avatar then fills
     * the blurred background, and applyIntentState may auto-answer.
     */
    public final void onUserInfoLoaded(UserInfo mChatPartner) {
        ChatCallVideoManager.getInstance().setUserInfo(mChatPartner);

        try {
            RxEventBus.getInstance().post(VideoChatService.class.getName(), new EventMsg<>(10006, null));
        } catch (Exception e) {
        }

        this.loadAvatar(this.getPartnerInfo().getAvatar());
        this.applyIntentState();
    }

    /**
     * Runs only for matched calls whose controller never joined a room and only when a stored
     * partner id exists. It pushes the timer's totalSeconds, truncated to int, to the controller
     * and, when no conversation with that user exists, sends an event carrying the user id.
     */
    public final void checkUserInfoCache() {
        MsUserInfoBean playInfo = ChatCallVideoManager.getInstance().getUserInfo();
        if (playInfo != null && !StringUtils2.isBlank(playInfo.getUserid()) && ChatCallVideoManager.getInstance().getCallController() != null && this.isFromMatch && !ChatCallVideoManager.getInstance().getCallController().isRoomJoined()) {
            int remainingSeconds = ChatCallVideoManager.getInstance().getCallTimer() != null ? (int) ChatCallVideoManager.getInstance().getCallTimer().totalSeconds : 0;
            ChatCallVideoManager.getInstance().getCallController().updateComponentState(remainingSeconds);
            if (ConversationInfo.getInstance(UserSession.getInstance().getLoginUserId()).findByUserId(playInfo.getUserid()) == null) {
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0059", playInfo.getUserid()));
            }
        }

    }

    /**
     * When this user is warned, the camera status is resent and the mask over this user's own
     * video is shown: the big one when swapped, the small one otherwise. When the partner is
     * warned, the mask over the partner's video is shown instead.
     */
    public final void updateWarningState() {
        if (ChatCallVideoManager.getInstance().getCallAlert().isWarningMe()) {
            this.sendCameraStatus();
            if (this.isCameraSwapped) {
                this.setMaskVisibility(View.VISIBLE);
            } else {
                this.updateSmallWindowMask(View.VISIBLE);
            }
        } else if (this.getPartnerInfo() != null && ChatCallVideoManager.getInstance().getCallAlert().isUserWarning(this.getPartnerInfo().getUserid())) {
            if (this.isCameraSwapped) {
                this.updateSmallWindowMask(View.VISIBLE);
            } else {
                this.setMaskVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The camera status is resent first. The component's look then depends on
     * CommonUtils.isVisibleToOthers: the background and icon are chosen by whether the tag is the
     * outgoing waiting view or the more panel, and other tags only get the text.
     */
    @Override
    public void onComponentRemoved(CallComponent comp) {
        this.sendCameraStatus();
        if (comp != null) {
            if (CommonUtils.isVisibleToOthers()) {
                if (comp.getTag() instanceof VideoCalloutWaitingView) {
                    comp.setCompBg(R.drawable.kxq_shape_radius_50black_bg);
                    comp.setCompSrc(R.drawable.kxq_camera_close);
                } else if (comp.getTag() instanceof VideoCallMoreView) {
                    comp.setCompBg(R.drawable.kxq_shape_f2f3f5_radius_90);
                    comp.setCompSrc(R.drawable.kxq_camera_black_close);
                }

                comp.setCompTetxt("摄像头已关");
            } else {
                if (comp.getTag() instanceof VideoCalloutWaitingView) {
                    comp.setCompBg(R.drawable.common_shape_white_radius_90_bg);
                    comp.setCompSrc(R.drawable.kxq_camera_black_open);
                } else if (comp.getTag() instanceof VideoCallMoreView) {
                    comp.setCompBg(R.drawable.kxq_shape_f2f3f5_radius_90);
                    comp.setCompSrc(R.drawable.kxq_camera_black_open);
                }

                comp.setCompTetxt("摄像头已开");
            }

            comp.refresh();
        }

    }

    /**
     * Three cases. An unanswered incoming call is rejected with 486 and closed. An unanswered
     * outgoing call is ended and reported through endCallWithFlag(false). An answered call is
     * ended, its duration reported and the recent message updated. The callee side also sends a
     * hang-up request, and every path finishes.
     */
    public void endCallAndFinish() {
        if (!this.isCallOut && !this.isInCall) {
            DorrerelInterface.answerCall(486, 2);
            if (ChatCallVideoManager.getInstance().getCallController() != null) {
                ChatCallVideoManager.getInstance().getCallController().closeCall(false);
            }
        } else {
            DorrerelInterface.endCall(2);
            if (this.isCallOut && !this.isInCall) {
                if (ChatCallVideoManager.getInstance().getCallController() != null) {
                    ChatCallVideoManager.getInstance().getCallController().endCallWithFlag(false);
                }
            } else if (this.isInCall) {
                // An empty timer counts as "00:00". Example: a timer showing "03:12" is reported
                // as "03:12" and stored with state 16 on the partner's recent message.
                String duration =
                        TextUtils.isEmpty(this.tvTime.getText().toString()) ? "00:00" : this.tvTime.getText().toString();
                if (ChatCallVideoManager.getInstance().getCallController() != null && StringUtils2.isNotEmpty(ChatCallVideoManager.getInstance().getCallController().getRoomId())) {
                    ChatCallVideoManager.getInstance().getCallController().reportDuration(duration);
                }

                if (this.getPartnerInfo() != null && !TextUtils.isEmpty(this.getPartnerInfo().getUserid())) {
                    RecentMessageUtils.updateStateAndMessage(this.getPartnerInfo().getUserid(), 16, duration);
                }
            }

            if (!this.isCallOut) {
                this.sendHangupRequest();
            }
        }

        this.finish();
    }

    /**
     * The engine renders into two plain frames that sit inside the containers, so swapVideoViews
     * can move the frames between containers without rebinding the engine. The containers are
     * emptied first so a recreated page does not stack old frames.
     */
    public final void initLocalVideo() {
        this.localContainer = (FrameLayout) this.findViewById(R.id.mLocalContainer);
        this.remoteContainer = (FrameLayout) this.findViewById(R.id.remote_video_view_container);
        this.setStatusBarHeight(this.localContainer);
        this.localContainer.setVisibility(View.VISIBLE);
        this.remoteContainer.setVisibility(View.VISIBLE);
        this.localVideoFrame = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.localVideoFrame.setLayoutParams(params);
        this.localContainer.removeAllViews();
        this.localContainer.addView(this.localVideoFrame);
        this.remoteVideoFrame = new FrameLayout(this);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.remoteVideoFrame.setLayoutParams(params);
        this.remoteContainer.removeAllViews();
        this.remoteContainer.addView(this.remoteVideoFrame);
        if (this.remoteWindow != null) {
            this.remoteWindow.setVisibility(View.GONE);
        }

        RensaVioAVChatManager.getInstance().setLocalView(this.localVideoFrame);
        RensaVioAVChatManager.getInstance().setRemoteView(this.remoteVideoFrame);
    }

    /**
     * An "answer" operate extra answers at once. A dialog info extra opens the recharge dialog
     * with that info.
     */
    public final void handleCallIntent() {
        String operate = this.getIntent().getStringExtra("KEY_CALL_OPERATE");
        if (StringUtils2.isNotEmpty(operate) && "answer".equals(operate)) {
            DorrerelInterface.videoAnswerCall(200, 1);
        }

        String dialogInfo = this.getIntent().getStringExtra("KEY_CALL_DIALOG_INFO");
        if (StringUtils2.isNotEmpty(dialogInfo)) {
            CommonUtils.showRechargeDialog(this, dialogInfo);
        }

    }

    /**
     * Normal launches read the call details from the extras and seed the manager from the intent.
     * Small-icon launches mark the manager as ringing and copy the same details from its call
     * alert; with no alert they keep their defaults.
     */
    public final void readIntentExtras() {
        this.isSmallIcon = this.getIntent().getBooleanExtra("small_icon", false);
        this.isVoip = this.getIntent().getBooleanExtra("voip", false);
        if (!this.isSmallIcon) {
            this.isFromMatch = this.getIntent().getBooleanExtra("fromMatch", false);
            this.getIntent().getIntExtra("role", -1);
            UserInfo userInfo = (UserInfo) this.getIntent().getSerializableExtra("userinfo");
            this.isCallOut = this.getIntent().getBooleanExtra("call_out", false);
            this.calledUserId = this.getIntent().getStringExtra("called_userid");
            this.animType = this.getIntent().getStringExtra("anim_type");
            this.callId = this.getIntent().getStringExtra("KEY_CALL_ID");
            ChatCallVideoManager.getInstance().initFromIntent(this.getIntent());
        } else {
            ChatCallVideoManager.getInstance().setRinging(true);
            VideoCallBean mVoipAcceptBean = ChatCallVideoManager.getInstance().getCallAlert();
            if (mVoipAcceptBean != null) {
                this.isFromMatch = mVoipAcceptBean.isFromMatch();
                mVoipAcceptBean.getmRole();
                this.isCallOut = mVoipAcceptBean.isCallOut();
                this.calledUserId = mVoipAcceptBean.getCallingUserid();
                this.callId = mVoipAcceptBean.getCallId();
            }
        }

        // The service is told about the new page through the event bus, and failures of that post
        // are ignored.
        this.callMode = BeautyUtils.getBeautifyMode();
        if (this.isInActiveCall()) {
            this.callMode = 3;
        }

        try {
            RxEventBus.getInstance().post(VideoChatService.class.getName(), new EventMsg<>(10003, null));
        } catch (Exception e) {
        }

    }

    /**
     * The manager drives this view. showMessage carries the timer text, setControlsVisible shows
     * or clears the warning masks (with a marquee when t is true), and close reconnects the stored
     * room without marking the call connected. The loading, empty and gift callbacks do nothing
     * here.
     */
    public final void registerCallListener() {
        this.callStateListener = new LiveRoomView4() {
            @Override
            public void showMessage(String msg) {
                VideoChatActivity.this.setTimeText(msg);
            }

            @Override
            public void setControlsVisible(boolean bool, boolean t) {
                // Callbacks can arrive after the page is destroyed; they are dropped then.
                if (ActivityUtil.isContextDestroyed(VideoChatActivity.this)) {
                    return;
                }

                if (bool) {
                    if (t) {
                        VideoChatActivity.this.showMarquee(ChatCallVideoManager.getInstance().getCallAlert().getWarningMsg());
                    }

                    VideoChatActivity.this.updateWarningState();
                } else {
                    VideoChatActivity.this.resetWarningView();
                }
            }

            @Override
            public void close() {
                if (StringUtils2.isNotEmpty(ChatCallVideoManager.getInstance().getRoomEntity().roomid)) {
                    VideoChatActivity.this.connectRoom(ChatCallVideoManager.getInstance().getRoomEntity().roomid, false);
                }

            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showEmpty() {
            }

            @Override
            public void showGift(LiveGift liveGift) {
            }
        };
        ChatCallVideoManager.getInstance().setCallView(this.callStateListener);
    }

    /**
     * True when the AV manager's video model is 1.
     */
    public final boolean isInActiveCall() {
        return RensaVioAVChatManager.getInstance().getVideoModel() == 1;
    }

    /**
     * Auto-answer needs both the auto-match setting and a call that came from a match.
     */
    public final boolean shouldAutoAnswer() {
        return CommonUtils.isAutoMatch() && this.isFromMatch;
    }

    /**
     * Sends the end of the call with type -1000 and the current room id.
     */
    public final void sendHangupRequest() {
        new CallEndTask(this, -1000, this.callId).execute(new String[]{this.targetUserId});
    }

    public final void sendCallStartEvent() {
        EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_015", null));
    }

    /**
     * Android's pattern alternates pause and vibration: wait 700 ms, vibrate 250, pause 700,
     * vibrate 250. Repeat index 0 loops it until stopVibrator cancels it.
     */
    public final void vibrateForCall() {
        if (this.vibrator != null) {
            this.vibrator.vibrate(new long[]{700L, 250L, 700L, 250L}, 0);
        }

    }

    /**
     * When mode 2 is available, a hang-up within 1500 ms of callStartTime is ignored, and initView
     * resets that time. Example: a page started at t and tapped at t+1200 stays open, while a tap
     * at t+1600 ends the call.
     */
    public final void hangUpIfTimeout() {
        if (RensaVioAVChatManager.getInstance().isModeAvailable(2)) {
            if (System.currentTimeMillis() - this.callStartTime >= 1500L) {
                this.endCallAndFinish();
            }
        } else {
            this.endCallAndFinish();
        }

    }

    /**
     * All call, gift, red-packet and warning actions share one receiver, plus the system
     * screen-off broadcast. RECEIVER_NOT_EXPORTED stops other apps from sending to it, while
     * system broadcasts are still delivered.
     */
    public void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.CALLING_STATE_ACTION);
        filter.addAction(BroadcastActions.LIVE_CONFERENCE);
        filter.addAction(BroadcastActions.GIFT_LIVE_SEND);
        filter.addAction(BroadcastActions.CLOSE_NOTICE);
        filter.addAction(BroadcastActions.LIVE_WARNING);
        filter.addAction(BroadcastActions.LIVE_GIFT_LINK_ANIMATION);
        filter.addAction(BroadcastActions.LIVE_RED_PACKET_RECEIVER);
        filter.addAction(BroadcastActions.LIVE_GIFT_ANIMATION);
        filter.addAction(BroadcastActions.JOIN_NOTICE);
        filter.addAction(BroadcastActions.LIVE_ANCHOR_STOP);
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction(BroadcastActions.LIVE_GIFT_SELECTED_UPDATE);
        ContextCompat.registerReceiver(this, this.callStateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Everything before the overlay check runs on every release: ring, vibration, receiver, gift
     * views, remind bar and the close event. The shared call state is reset only when the call is
     * not moving to the floating window.
     */
    public final void releaseCallResources() {
        this.isFinishing = true;
        isShowing = false;
        AudioPlayer.stopPlayback(this);
        this.stopVibrator();
        DorrerelInterface.stopVoice(2);
        if (this.callStateReceiver != null) {
            // Unregistering twice or before registering throws, so the error is ignored and the
            // field is cleared to skip later attempts.
            try {
                this.unregisterReceiver(this.callStateReceiver);
            } catch (Exception e) {
            }

            this.callStateReceiver = null;
        }

        this.giftAnimView.releaseResources();
        this.tipsView.release();
        EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_001", ""));
        this.hideRemindData();
        // 切到悬浮窗时保留通话状态
        if (this.isVideoEnabled() && this.isFinishedForOverlay) {
            return;
        }
        // Clears the audio call service's static fee and state so the next call starts from zero.
        AudioChatService.callFee = 0.0;
        AudioChatService.lastCallState = 0;
        CallManager cm = ChatCallVideoManager.getInstance().getCallController();
        if (cm != null) {
            RecentMessage recent = cm.getLastRecentMessage();
            if (recent != null) {
                RecentMessageUtils.updateRecentMessage(recent);
                // The recent message is written back when the controller has one. The list refresh
                // is broadcast only if the call was answered.
                if (this.isInCall) {
                    ApplicationBase.appContext.sendBroadcast(new Intent(BroadcastActions.REFRESH_RECENT_MESSAGE));
                }
            }
        }

        // These run before reset because checkUserInfoCache reads the manager's user info and
        // timer, and leaving the room needs liveRoomEntity.
        this.checkUserInfoCache();
        if (this.liveRoomEntity != null && RensaVioIMManager.getInstance().isLoggedIn()) {
            RensaVioIMManager.getInstance().leaveRoom(this.liveRoomEntity.roomid);
        }

        // The manager and the current SIP call id are cleared last, after all readers above.
        ChatCallVideoManager.getInstance().reset();
        SipManager.currentCallId = "";
    }

    public final void restoreStatusBars() {
        this.setStatusBarHeight(this.localContainer);
        this.setStatusBarHeight(this.maskSmallView);
    }

    /**
     * Clears pending retries first, so at most one message 1 is waiting 500 ms at any time.
     */
    public final void scheduleRetry() {
        this.retryHandler.removeCallbacksAndMessages(null);
        this.retryHandler.sendMessageDelayed(this.retryHandler.obtainMessage(1), 500L);
    }

    /**
     * From API 26 the service must be started as a foreground service. A failed start is only
     * logged, and the small-window button is updated either way.
     */
    public final void startCallService() {
        try {
            Intent intent = new Intent(this, VideoChatService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                this.startForegroundService(intent);
            } else {
                this.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.updateSmallImage();
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallOut(boolean isCallOut) {
        this.isCallOut = isCallOut;
    }

    public void setCalledUserId(String userid) {
        this.calledUserId = userid;
    }

    /**
     * On success the follow state changes from "0" to "2" or from "3" to "1", other values stay,
     * and the follow button hides. On failure the server's content is shown as a toast.
     */
    @Override
    public void onAddFollowResult(AddFollowBean addFollowBean) {
        if (addFollowBean.errno == 0) {
            if (this.callInfoView != null && this.callInfoView.getTv_focus() != null) {
                if (this.getPartnerInfo() != null) {
                    if ("0".equals(this.getPartnerInfo().getIsfollowed())) {
                        this.getPartnerInfo().setIsfollowed("2");
                    } else if ("3".equals(this.getPartnerInfo().getIsfollowed())) {
                        this.getPartnerInfo().setIsfollowed("1");
                    }
                }

                this.callInfoView.getTv_focus().setVisibility(View.GONE);
            }
        } else {
            ToastUtil2.show2(addFollowBean.getContent());
        }

    }

    /**
     * The value 8 (GONE) becomes INVISIBLE so the controls keep their layout space; other values
     * are applied as given. The small-window button follows only when the small window is enabled.
     */
    public void setComponentVisibility(int componentVisibility) {
        this.componentVisibility = componentVisibility;
        AppLog.logDetail("ChatCallVideoActivity", "送礼物", "setComponentVisibility visibility:" + componentVisibility);
        if (8 == componentVisibility) {
            this.circleGiftView.setVisibility(View.INVISIBLE);
            this.tvTime.setVisibility(View.INVISIBLE);
            this.callCompContainer.setVisibility(View.INVISIBLE);
            if (this.isVideoEnabled()) {
                this.smallImage.setVisibility(View.INVISIBLE);
            }
        } else {
            this.circleGiftView.setVisibility(componentVisibility);
            this.tvTime.setVisibility(componentVisibility);
            this.callCompContainer.setVisibility(componentVisibility);
            if (this.isVideoEnabled()) {
                this.smallImage.setVisibility(componentVisibility);
            }
        }

    }

    /**
     * The log shows the old value, because it is written before the assignment.
     */
    public void setFromMatch(boolean isFromMatch) {
        AppLogs.e("Tavin", "fromMatch=setMatch=" + this.isFromMatch);
        this.isFromMatch = isFromMatch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Task 102 checks the call: errno 502 ends it, and errno 619 with data.msg shows that message
     * in the tips view. Task 2 delivers user info. Task 101 delivers a created room. Other tasks
     * and JSON errors are ignored, apart from the log.
     */
    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> taskResult) {
        if (102 == taskId) {
            String resultStr = (String) taskResult.get("resultStr");

            try {
                if (!StringUtils.isEmpty(resultStr)) {
                    JSONObject json = JsonUtils3.parseJsonObject(resultStr, false);
                    if (json != null && json.has("errno")) {
                        int errno = json.optInt("errno");
                        if (errno != 0 || !json.has("data")) {
                            if (errno == 502) {
                                this.endCallAndFinish();
                            } else if (errno == 619 && json.has("data")) {
                                JSONObject dataObject = json.getJSONObject("data");
                                if (dataObject.has("msg")) {
                                    String msg = dataObject.getString("msg");
                                    this.tipsView.setText(msg);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AppLogs.e("Tavin", "jsonError--" + e.getLocalizedMessage());
            }
        } else if (taskId == 2) {
            // When the returned user has no avatar, it keeps the current partner's voip switch
            // before it replaces the partner.
            UserInfo partner = (UserInfo) taskResult.get("userInfo");
            if (partner != null) {
                if (StringUtils2.isBlank(partner.getAvatar()) && this.getPartnerInfo() != null) {
                    partner.setVoip_switch(this.getPartnerInfo().getVoip_switch());
                }

                this.onUserInfoLoaded(partner);
            }
        } else if (101 == taskId) {
            String resultStr = (String) taskResult.get("resultStr");
            // errno is compared as the string "0". The room id, message room id and push address
            // arrive encrypted and are decrypted one by one; empty ids are left as they are.
            if (StringUtils.isNotEmptyStr(resultStr) && "0".equals(JsonUtils2.parseJsonObject(resultStr, false).optString("errno"))) {
                liveRoomEntity = new ResponseParser().parseLiveRoomEntity(resultStr);
                if (liveRoomEntity == null) {
                    ToastUtil2.show2("创建房间失败");
                    return;
                }

                if (StringUtils.isNotEmptyStr(liveRoomEntity.msgroomid)) {
                    liveRoomEntity.msgroomid = DeviceUtils2.decryptServerText(liveRoomEntity.msgroomid);
                }

                if (StringUtils.isNotEmptyStr(liveRoomEntity.roomid)) {
                    liveRoomEntity.roomid = DeviceUtils2.decryptServerText(liveRoomEntity.roomid);
                }

                liveRoomEntity.pushaddr = DeviceUtils2.decryptServerText((String) liveRoomEntity.pushaddr);
                AppLogs.e("ChatCallVideoActivity", "mLiveRoomEntity.roomid==" + liveRoomEntity.roomid + "createroom==roomtoken==" + (TextUtils.isEmpty(liveRoomEntity.roomtoken) ? "" : "***"));
                if (RensaVioIMManager.getInstance().isReady()) {
                    RensaVioIMManager.getInstance().sendText(liveRoomEntity.roomid);
                }

                // The decrypted room is stored in the manager, then checked; the check fails when
                // the token or the id is empty.
                ChatCallVideoManager.getInstance().setRoomEntity(liveRoomEntity);
                checkRoomInfoAndStart();
            }
        }

    }

    @Override
    public void setPresenter(IntimacyPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Forwards errors to the presenter when one has been set through setPresenter.
     */
    @Override
    public void onVideoCallError(String errorMessage) {
        if (this.presenter != null) {
            this.presenter.onVideoCallError(errorMessage);
        }

    }

    /**
     * Replaces any marquee already shown. Scrolling repeats 3 times, and the view hides after
     * 60000 ms.
     */
    public void showMarquee(String text) {
        final MarqueeTextView marqueeView = new MarqueeTextView(this);
        marqueeView.setPadding(DeviceUtils2.dpToPx(this, 10.0F), DeviceUtils2.dpToPx(this, 3.0F), DeviceUtils2.dpToPx(this, 10.0F), DeviceUtils2.dpToPx(this, 3.0F));
        marqueeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marqueeView.setSingleLine(true);
        marqueeView.setMarqueeRepeatLimit(3);
        marqueeView.setTextColor(this.getResources().getColor(com.makx.liv.R.color.white));
        marqueeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        marqueeView.setBackgroundResource(R.drawable.marquee_bg);
        marqueeView.setText(text);
        marqueeView.setGravity(Gravity.CENTER);
        this.marqueeContainer.removeAllViews();
        this.marqueeContainer.addView(marqueeView);
        marqueeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                marqueeView.setVisibility(View.GONE);
            }
        }, 60000L);
    }

    /**
     * The small mask normally shows the partner's avatar when not swapped, and a 25-radius blurred
     * image of this user's avatar when swapped. A warning swaps in the warning text, a smaller
     * size and padding, and the warned person's avatar. resetWarningView puts the 16 sp size and
     * zero padding back.
     */
    public void updateSmallWindowMask(int visibility) {
        this.maskSmallView.setVisibility(visibility);
        String avatarUrl = "";
        if (!this.isCameraSwapped) {
            if (this.getPartnerInfo() != null) {
                avatarUrl = this.getPartnerInfo().getAvatar();
            }

            if (ChatCallVideoManager.getInstance().getCallAlert().isWarningMe()) {
                this.smallWindowMaskText.setText(this.getResources().getString(R.string.chat_video_warn_tip));
                this.smallWindowMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                this.smallWindowMaskText.setPadding(ChatConstants.TIPS_PADDING, 0, ChatConstants.TIPS_PADDING, 0);
                if (ChatCallVideoManager.getInstance().getCallAlert().isWarningMe()) {
                    avatarUrl = ApplicationBase.getUserInfo().getAvatar();
                }
            } else {
                this.smallWindowMaskText.setText("我已关闭摄像头");
            }

            ImageLoaderManager.getInstance().displayWithPlaceholder(this, StringUtils2.nullToEmpty(avatarUrl), this.smallWindowAvatarImage, 0);
        } else {
            String mAvatarUrl = ApplicationBase.getUserInfo().getAvatar();
            if (ChatCallVideoManager.getInstance().getCallAlert().isWarningPartner()) {
                this.smallWindowMaskText.setText(this.getResources().getString(R.string.chat_video_warn_tip));
                this.smallWindowMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                this.smallWindowMaskText.setPadding(ChatConstants.TIPS_PADDING, 0, ChatConstants.TIPS_PADDING, 0);
                if (ChatCallVideoManager.getInstance().getCallAlert().isWarningPartner()) {
                    mAvatarUrl = null != this.getPartnerInfo() ? this.getPartnerInfo().getAvatar() : avatarUrl;
                }
            } else {
                this.smallWindowMaskText.setText("对方已关闭摄像头");
            }

            ImageLoaderManager.getInstance().displayBlurredWithRadius(this, StringUtils.formatAvatarUrl(mAvatarUrl), this.smallWindowAvatarImage, 25);
        }

    }

    /**
     * super.finish runs first, then releaseCallResources, which also sets isFinishing, so
     * onDestroy does not release a second time.
     */
    @Override
    public void finish() {
        super.finish();
        this.releaseCallResources();
        this.isFinishing = true;
    }

    /**
     * Answers with 200 on channel 1. The Volume key, onCallCancelled, auto-answer and the
     * permission result all answer through here.
     */
    public void answerCall() {
        DorrerelInterface.videoAnswerCall(200, 1);
    }

    public void setCallStartTime(long startTime) {
        this.callStartTime = startTime;
    }

    /**
     * The manager can report time from another thread, so the update is posted to the UI thread.
     * When the timer first becomes visible, a one-shot layout listener places the danmaku at the
     * timer's screen y, and it is removed at once so it does not run on every layout.
     */
    public final void setTimeText(final String time) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The timer is made visible only while the controls are not hidden (8), but the
                // layout listener is added either way.
                if (tvTime.getVisibility() != View.VISIBLE) {
                    if (8 != componentVisibility) {
                        tvTime.setVisibility(View.VISIBLE);
                    }
                    // 弹幕位置跟随计时文字
                    tvTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            tvTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int[] location = new int[2];
                            tvTime.getLocationOnScreen(location);
                            giftAnimView.setDanmakuTopMargin(location[1]);
                        }
                    });
                }
                tvTime.setText(time);
            }
        });
    }

    /**
     * A visible mask stacks three new children: a full-size image, an 80% black overlay and a
     * centered white text, so the text is drawn on top. Only GONE removes them, and
     * refreshWarningViews starts with GONE before showing anything.
     */
    public void setMaskVisibility(int visibility) {
        this.maskBigLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            ImageView bigImageView = new ImageView(this);
            bigImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bigImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.maskBigLayout.addView(bigImageView);
            View maskView = new View(this);
            maskView.setBackgroundResource(R.color.black_background_80);
            this.maskBigLayout.addView(maskView);
            TextView maskTextView = new TextView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            maskTextView.setLayoutParams(layoutParams);
            maskTextView.setTextColor(this.getResources().getColor(com.makx.liv.R.color.white));
            maskTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            this.maskBigLayout.addView(maskTextView);
            this.tipsView.setVisibility(View.GONE);
            String avatarUrl = "";
            // When swapped, the partner's avatar is shown plain. Otherwise this user's avatar is
            // blurred with radius 25. A warning replaces the mask text with the tips view for the
            // warning's duration and shows the warned person's avatar.
            if (this.isCameraSwapped) {
                if (this.getPartnerInfo() != null) {
                    avatarUrl = this.getPartnerInfo().getAvatar();
                }

                if (!ChatCallVideoManager.getInstance().getCallAlert().isWarningMe() && !ChatCallVideoManager.getInstance().getCallAlert().isWarningPartner()) {
                    maskTextView.setText("我已关闭摄像头");
                } else {
                    this.tipsView.showTipsWithDuration(ChatCallVideoManager.getInstance().getCallAlert().getWarningMsg(), ChatCallVideoManager.getInstance().getCallAlert().getWarnSecond());
                    this.tipsView.setVisibility(View.VISIBLE);
                    this.tipsView.setTextPadding(ChatConstants.TIPS_PADDING_START, ChatConstants.TIPS_PADDING, ChatConstants.TIPS_PADDING, ChatConstants.TIPS_PADDING);
                    if (ChatCallVideoManager.getInstance().getCallAlert().isWarningMe()) {
                        avatarUrl = ApplicationBase.getUserInfo().getAvatar();
                    }
                }

                ImageLoaderManager.getInstance().displayWithPlaceholder(this, StringUtils2.nullToEmpty(avatarUrl), bigImageView, 0);
            } else {
                String userAvatarUrl = ApplicationBase.getUserInfo().getAvatar();
                if (!ChatCallVideoManager.getInstance().getCallAlert().isWarningMe() && !ChatCallVideoManager.getInstance().getCallAlert().isWarningPartner()) {
                    maskTextView.setText("对方已关闭摄像头");
                } else {
                    this.tipsView.showTipsWithDuration(ChatCallVideoManager.getInstance().getCallAlert().getWarningMsg(), ChatCallVideoManager.getInstance().getCallAlert().getWarnSecond());
                    this.tipsView.setVisibility(View.VISIBLE);
                    this.tipsView.setTextPadding(ChatConstants.TIPS_PADDING_START, ChatConstants.TIPS_PADDING, ChatConstants.TIPS_PADDING, ChatConstants.TIPS_PADDING);
                    if (ChatCallVideoManager.getInstance().getCallAlert().isWarningPartner()) {
                        userAvatarUrl = this.getPartnerInfo() != null ? this.getPartnerInfo().getAvatar() : avatarUrl;
                    }
                }

                ImageLoaderManager.getInstance().displayBlurredWithRadius(this, StringUtils.formatAvatarUrl(userAvatarUrl), bigImageView, 25);
            }
        } else {
            this.maskBigLayout.removeAllViews();
        }

    }

    /**
     * Despite its name, this returns the manager's small-window flag. It gates the small-window
     * button, the overlay hand-off and the state kept on release.
     */
    public boolean isVideoEnabled() {
        return ChatCallVideoManager.isSmallWindowEnabled();
    }

    /**
     * Mirrors the pause state into the gift animation view as well as this field.
     */
    public final void setPaused(boolean paused) {
        this.isActivityPaused = paused;
        this.setActivityPaused(paused);
    }

    /**
     * callStartTime is reset here, so the 1500 ms hang-up guard counts from view setup. The
     * partner is looked up in three tiers: the manager's partner with an avatar, then the local
     * DAO by calledUserId, then a network request answered as task 2.
     */
    public final void initView() {
        this.voipConfig = VoipConfigHelper.getVoipConfig();
        this.remoteWindow = (FrameLayout) this.findViewById(R.id.RemoteWindowA);
        this.setStatusBarHeight(this.remoteWindow);
        this.bgContainer = (FrameLayout) this.findViewById(R.id.fl_bg);
        this.bgImage = (ImageView) this.findViewById(R.id.iv_bg);
        this.smallImage = (ImageView) this.findViewById(R.id.iv_small);
        this.maskBigLayout = (RelativeLayout) this.findViewById(R.id.view_mask_big);
        this.maskSmallView = this.findViewById(R.id.view_mask_small);
        this.setStatusBarHeight(this.maskSmallView);
        this.setCallStartTime(System.currentTimeMillis());
        this.marqueeContainer = (FrameLayout) this.findViewById(R.id.fl_live_marquee);
        this.tipsView = (TextViewTipsView) this.findViewById(R.id.textViewTipsView);
        this.cameraMaskSwitchView = this.findViewById(R.id.view_camera_mask_switch);
        this.cameraMaskSwitchView.setOnClickListener(this);
        this.tvTime = (TextView) this.findViewById(R.id.tv_time);
        this.circleGiftView = (CircleGiftMultiView) this.findViewById(R.id.circleGiftMultiView);
        this.circleGiftView.setScene("chat_video");
        this.giftAnimView = (VideoChatGiftAnimView) this.findViewById(R.id.video_chat_gift_anim_view);
        this.smallWindowMaskImage = (ImageView) this.findViewById(R.id.iv_small_window_mask);
        this.smallWindowAvatarImage = (ImageView) this.findViewById(R.id.iv_small_window_mask_avatar);
        this.smallWindowMaskText = (TextView) this.findViewById(R.id.tv_small_window_mask);
        this.waitingAnimContainer = (FrameLayout) this.findViewById(R.id.fl_waiting_anim);
        this.callInfoView = (VideoCallInfoView) this.findViewById(R.id.videoCallInfoView);
        this.cardViewContainer = this.findViewById(R.id.cardViewContainer);
        this.callInfoView.setOnVideoCallClickListener(this);
        this.switchCameraImage = (ImageView) this.findViewById(R.id.iv_switch_camera);
        this.switchCameraImage.setOnClickListener(this);
        this.callCompContainer = (FrameLayout) this.findViewById(R.id.fl_call_comp);
        this.videoCallLayout = (ConstraintLayout) this.findViewById(R.id.cl_video_call);
        View callView = this.findViewById(R.id.fl_call_view);
        callView.setOnClickListener(this);
        this.videoCallLayout.setPadding(0, DeviceUtils2.getStatusBarHeight(), 0, 0);
        this.videoCallLayout.setOnClickListener(this);
        this.remainLayout = (LinearLayout) this.findViewById(R.id.ll_remain);
        this.remainText = (TextView) this.findViewById(R.id.tv_remain);
        this.remainButton = (TextView) this.findViewById(R.id.btn_remain);
        this.remainButton.setOnClickListener(this);
        // With the background option on, the content and local container get the 80% black color.
        if (ChatCallVideoManager.isVideoBackgroundEnabled()) {
            this.findViewById(R.id.rl_content).setBackgroundColor(ContextCompat.getColor(this, R.color.black_background_80));
            this.findViewById(R.id.mLocalContainer).setBackgroundColor(ContextCompat.getColor(this, R.color.black_background_80));
        }

        this.applyIntentState();
        this.showWaitingView();
        if (this.getPartnerInfo() != null && !TextUtils.isEmpty(this.getPartnerInfo().getAvatar())) {
            this.onUserInfoLoaded(this.getPartnerInfo());
        } else {
            UserInfo userInfo = this.userInfoRepo.findUserInfo(this.calledUserId);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
                this.onUserInfoLoaded(userInfo);
            } else {
                this.requestUserInfo();
            }
        }

        // The card starts 100 dp plus 100 px to the right and slides in over 400 ms after a 600 ms
        // delay. Example: at density 3 it starts 400 px off. The animation is posted so it starts
        // after layout.
        if (fadeInAnimType.equals(this.animType)) {
            int screenWidth = DensityUtils.dpToPx(this, 100);
            this.cardViewContainer.setTranslationX(screenWidth + 100.0F);
            this.cardViewContainer.post(new Runnable() {
                @Override
                public void run() {
                    VideoChatActivity.this.cardViewContainer.animate().translationX(0.0F).setDuration(400L).setStartDelay(600L).setInterpolator(AnimationUtils.loadInterpolator(VideoChatActivity.this, android.R.anim.decelerate_interpolator)).start();
                }
            });
        }

    }

    /**
     * Only an outgoing call is ended and closed here; for an incoming call nothing happens.
     */
    public void endCallIfCaller() {
        if (this.isCallOut) {
            DorrerelInterface.endCall(2);
            if (ChatCallVideoManager.getInstance().getCallController() != null) {
                ChatCallVideoManager.getInstance().getCallController().endCallWithFlag(false);
            }
            this.finish();
        }
    }

    /**
     * The gift panels and dialogs use this manager. onCreate sets it after the views exist and
     * before any gift can be shown.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.giftAnimView.setmFragmentManager(fragmentManager);
        this.giftAnimView.setCallback(this.fragmentCallback);
        this.circleGiftView.setmFragmentManager(fragmentManager);
    }

    /**
     * Without both permissions, the permission screen opens with request code 9911 and the ring
     * starts meanwhile; onActivityResult continues from there. With them, RxPermissions reports
     * the result, and a denial ends the call.
     */
    public final void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        if (!PermissionUtils.hasPermissions(this, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
            Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO").navigation(this, 9911);
            this.isRingPlaying = true;
            AudioPlayer.playRawResource(this, R.raw.ring, true);
            return;
        }
        rxPermissions.request("android.permission.CAMERA", "android.permission.RECORD_AUDIO").subscribe(new Observer<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                VideoChatActivity.this.isPermissionGranted = aBoolean;
                if (aBoolean) {
                    // In the active video model the remote window is hidden and the swap state is
                    // set before startCall; otherwise startCall runs first.
                    if (VideoChatActivity.this.isInActiveCall()) {
                        if (VideoChatActivity.this.remoteWindow != null) {
                            VideoChatActivity.this.remoteWindow.setVisibility(View.GONE);
                        }

                        VideoChatActivity.this.toggleSwapState();
                        if (VideoChatActivity.this.isCameraToggleAllowed) {
                            if (!VideoChatActivity.this.isLocalSwapped) {
                                VideoChatActivity.this.isLocalSwapped = true;
                            } else {
                                VideoChatActivity.this.isLocalSwapped = false;
                            }

                            VideoChatActivity.this.isCameraToggleAllowed = false;
                        }

                        VideoChatActivity.this.startCall();
                    } else {
                        VideoChatActivity.this.startCall();
                        VideoChatActivity.this.toggleSwapState();
                    }
                } else {
                    VideoChatActivity.this.endCallAndFinish();
                }

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Also passed to the gift animation view, which holds its animations while the page is paused.
     */
    public void setActivityPaused(boolean paused) {
        this.isActivityPaused = paused;
        this.giftAnimView.setmIsActivityPaused(paused);
    }

    /**
     * Clears the static flag as well, so other code knows no reminder bar is shown.
     */
    public final void hideRemindData() {
        this.remindData = null;
        if (this.remainLayout != null) {
            this.remainLayout.setVisibility(View.GONE);
        }

        ObdarioModuleServiceImpl.remindEnabled = false;
    }

    /**
     * The id passed in is the room id from connectRoom. It goes to the controller and becomes the
     * gift receiver id, and the room chat filter and the gift panel read it.
     */
    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
        if (ChatCallVideoManager.getInstance().getCallController() != null) {
            ChatCallVideoManager.getInstance().getCallController().setTargetUserId(targetUserId);
        }

        this.circleGiftView.setmReceiverId(targetUserId);
    }

    /**
     * Answers at most once per 2000 ms window. Example: calls at 0, 1500 and 2100 ms answer at 0
     * and 2100 only.
     */
    @Override
    public void onCallCancelled() {
        if (System.currentTimeMillis() - this.lastGreetTime > 2000L) {
            this.lastGreetTime = System.currentTimeMillis();
            this.answerCall();
        }

    }

    /**
     * Both containers are emptied before the frames are re-added, because a view can have only one
     * parent and adding it to a second one throws.
     */
    public final void swapVideoViews() {
        if (this.remoteContainer != null) {
            this.remoteContainer.removeAllViews();
        }
        if (this.localContainer != null) {
            this.localContainer.removeAllViews();
        }
        // The masks are refreshed right after the flip, so they follow the new layout.
        this.isCameraSwapped ^= true;
        this.refreshWarningViews();
        if (this.isCameraSwapped) {
            if (this.remoteContainer != null && this.localVideoFrame != null) {
                this.remoteContainer.addView(this.localVideoFrame);
            }
            if (this.localContainer != null && this.remoteVideoFrame != null) {
                this.localContainer.addView(this.remoteVideoFrame);
            }
        } else {
            if (this.remoteContainer != null && this.remoteVideoFrame != null) {
                this.remoteContainer.addView(this.remoteVideoFrame);
            }
            if (this.localContainer != null && this.localVideoFrame != null) {
                this.localContainer.addView(this.localVideoFrame);
            }
        }
    }

    /**
     * The controller and views get the new partner first. A matched call with the small window
     * enabled tries to auto-answer only while the controller has no room id yet; every other path
     * always tries. shouldAutoAnswer still refuses any call that did not come from a match.
     */
    public void onUserInfoUpdated(UserInfo userInfo) {
        if (userInfo != null) {
            if (ChatCallVideoManager.getInstance().getCallController() != null) {
                ChatCallVideoManager.getInstance().getCallController().updateUserInfo(userInfo);
            }

            this.refreshUserInfo();
            if (this.isFromMatch) {
                if (this.isVideoEnabled()) {
                    if (ChatCallVideoManager.getInstance().getCallController() != null && StringUtils2.isBlank(ChatCallVideoManager.getInstance().getCallController().getRoomId())) {
                        this.answerIfAutoMatch();
                    }
                } else {
                    this.answerIfAutoMatch();
                }
            } else {
                this.answerIfAutoMatch();
            }
        }

    }

    /**
     * During an answered call a confirmation dialog appears: its onSelect action hangs up through
     * hangUpIfTimeout, and onConfirm only closes the dialog. Before an answer the hang-up goes
     * straight to hangUpIfTimeout.
     */
    @Override
    public void onCallHangUp() {
        if (this.isInCall) {
            final KXQCommon1Title2BtnDialog dialog = new KXQCommon1Title2BtnDialog(this);
            KXQCommon1Title2BtnDialog.KXQCommon1Title2BtnBean bean = new KXQCommon1Title2BtnDialog.KXQCommon1Title2BtnBean();
            bean.setTitle("是否结束通话");
            bean.setOk("再聊会");
            bean.setCancel("下次再聊");
            dialog.setBean(bean);
            dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                @Override
                public void onSelect(int origin) {
                    dialog.dismiss();
                    hangUpIfTimeout();
                }

                @Override
                public void onConfirm(int id, Object data) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            this.hangUpIfTimeout();
        }

    }

    /**
     * Closes one panel per back press: the first fragment not tagged com.bumptech.glide.manager is
     * popped and removed. Returns false when no such fragment exists.
     */
    public final boolean popFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for(int i = 0; i < fragments.size(); ++i) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && (fragment.getTag() == null || !"com.bumptech.glide.manager".equals(fragment.getTag()))) {
                    getSupportFragmentManager().popBackStack();
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Shown on the shared fragment manager under a fixed tag, with the link given by the gift
     * view's tag 123 callback.
     */
    public final void showLiveAdDialog(String actURL) {
        LiveAdFragmentDialog dialog = new LiveAdFragmentDialog();
        dialog.setActUrl(actURL);
        dialog.show(this.fragmentManager.beginTransaction(), "LiveAdFragmentDialog");
    }

    /**
     * Puts the tips padding and the small mask's 16 sp text and zero padding back to their
     * defaults, then clears both masks. If this user is still warned, the camera status is resent.
     */
    public final void resetWarningView() {
        this.maskSmallView.setVisibility(View.GONE);
        this.tipsView.setVisibility(View.GONE);
        this.tipsView.setTextPadding(ChatConstants.TIPS_PADDING, ChatConstants.TIPS_PADDING, ChatConstants.TIPS_PADDING, ChatConstants.TIPS_PADDING);
        this.smallWindowMaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        this.smallWindowMaskText.setPadding(0, 0, 0, 0);
        this.setMaskVisibility(View.GONE);
        if (ChatCallVideoManager.getInstance().getCallAlert().isWarningMe()) {
            this.sendCameraStatus();
        }

    }

    /**
     * While the activity is alive, an in-app tips dialog offers recharge. Otherwise callState
     * becomes 1 and the shared recharge helper is used instead.
     */
    public void showRechargeDialog() {
        if (!this.isFinishing() && !this.isDestroyed()) {
            LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
            dialog.setTitleText("温馨提示");
            dialog.setContent("亲，你余额不足！");
            dialog.setCancelText("取消");
            dialog.setOkText("去充值");
            dialog.setListener(new LiveTipsFragmentDialog.OnTipsClickListener() {
                @Override
                public void onConfirm(String text) {
                    CommonUtils.startRecharge(VideoChatActivity.this);
                }

                @Override
                public void cancel() {
                }
            });
            dialog.show(this.fragmentManager.beginTransaction(), "LiveTipsFragmentDialog");
            return;
        }
        this.callState = 1;
        CommonUtils.showRechargeDialogWithText(this, "");
    }

    /**
     * Request 9911 is the permission screen: cancel ends the call, and OK asks again and answers.
     * Request 0 is the overlay settings screen: on API 23 and later, a granted permission hands
     * the call to the floating window.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED && requestCode == 9911) {
            this.endCallAndFinish();
        } else if (resultCode == RESULT_OK && requestCode == 9911) {
            this.requestPermissions();
            this.answerCall();
        } else if (requestCode == 0 && Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                ErrorToast.show("授权失败");
            } else {
                ErrorToast.show("授权成功");
                this.finishForOverlay();
            }
        }

    }

    /**
     * With no panel to close, back only asks to hang up during an answered call. While waiting,
     * back does nothing, so the page cannot be left without hanging up.
     */
    @Override
    public void onBackPressed() {
        if (this.popFragments()) {
            return;
        }
        if (this.isInCall) {
            this.onCallHangUp();
        }
    }

    /**
     * A tap on the call view or layout toggles the controls during a call. The camera buttons
     * switch camera, iv_small moves to the floating window, ll_gift opens gifts, btn_remain
     * follows the reminder link, and the mask switch resends the camera status.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_remain:
                if (this.remindData != null && StringUtils2.isNotEmpty(this.remindData.getTag())) {
                    BeautyConfigLoader.handleUrl(this.remindData.getTag(), this);
                }
                break;
            case R.id.cc_camera_switch:
            case R.id.iv_switch_camera:
                this.toggleCamera();
                break;
            case R.id.cl_video_call:
            case R.id.fl_call_view:
                // Showing the controls schedules the hide after 10000 ms, and hiding them cancels
                // the pending hide.
                if (isInCall) {
                    if (this.getComponentVisibility() == 0) {
                        AppLog.logDetail("ChatCallVideoActivity", "送礼物", "isCalling setComponentVisibility 隐藏");
                        this.setComponentVisibility(View.GONE);
                        uiHandler.removeCallbacks(hideComponentsRunnable);
                        AppLogs.e("ChatCallVideoActivity", "View.GONE");
                        break;
                    }
                    AppLog.logDetail("ChatCallVideoActivity", "送礼物", "isCalling setComponentVisibility 显示");
                    this.setComponentVisibility(View.VISIBLE);
                    uiHandler.postDelayed(hideComponentsRunnable, 10000L);
                    AppLogs.e("ChatCallVideoActivity", "View.VISIBLE");
                }

                break;
            // When connected, switching to the small window is refused within 2000 ms of
            // callDuration. Example: 1500 ms after the camera switch in handleAvcData the toast
            // shows; at 2500 ms the hand-off proceeds.
            case R.id.iv_small:
                if (!this.isFinishedForOverlay) {
                    if (ChatCallVideoManager.getInstance().isConnected() && System.currentTimeMillis() - ChatCallVideoManager.getInstance().getCallDuration() < 2000L) {
                        ToastUtil2.showTop("切换太频繁,请稍后再试");
                        return;
                    }

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("common_key", this.isInCall ? "video_calling" : "video");
                    StatisticsUtil.trackEventWithParams(StatisticsUtil.callSmall, params);
                    // false lets a missing overlay permission open the settings dialog instead of
                    // failing silently.
                    this.showOverlayIfNeeded(false);
                }
                break;
            case R.id.ll_gift:
                if (TextUtils.isEmpty(this.targetUserId)) {
                    return;
                }

                UserInfo sender = ApplicationBase.getUserInfo();
                LiveFragmentHelper.showVideoGiftFragment(Boolean.TRUE, this.fragmentManager, R.id.fl_container, this.targetUserId, "", sender.getUserid(), sender, this.getPartnerInfo(), "", new CheckListener() {
                    @Override
                    public void onItemChanged(int tag, Object text1, Object text2, Object data) {
                        if (tag == 117) {
                            showRechargeDialog();
                        }

                    }

                    @Override
                    public void onItemChecked(int tag, Object data) {
                        if (tag == 1) {
                            isDialogShowing = (Boolean) data;
                        }

                    }
                });
                this.isDialogShowing = true;
                break;
            // While this user is warned, the camera state cannot be changed from here.
            case R.id.view_camera_mask_switch:
                if (ChatCallVideoManager.getInstance().getCallAlert().isWarningMe()) {
                    return;
                }

                this.sendCameraStatus();
                break;
            default:
                break;
        }

    }

    /**
     * readIntentExtras must run before isInActiveCall decides the video setup, and initView before
     * anything uses the views. requestPermissions leads to startCall, so registerReceivers runs
     * before it to catch early state broadcasts.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Field from the base activity, cleared on creation.
        this.initStatus = false;
        DeviceUtils2.showOverLockScreen(this);
        this.setContentView(R.layout.activity_video_chat);
        isShowing = true;
        // The listener added here is removed in onDestroy.
        ChatManager.listeners.add(this);
        StatusBarUtil.setStatusBarTransparent(this);
        // The literal "vibrator" is the vibrator system service name.
        this.vibrator = (Vibrator) this.getSystemService("vibrator");
        RensaVioAVChatManager.getInstance().init();
        ChatCallVideoManager.getInstance().init(ApplicationBase.appContext);
        this.readIntentExtras();
        new ChatPresenter(this);
        if (this.isInActiveCall()) {
            this.initLocalVideo();
            if (this.isFromMatch) {
                RensaVioAVChatManager.getInstance().enableBeauty(null, ChatCallVideoManager.getBeautyConfig());
            }
        }
        this.initView();
        this.startCallService();
        this.registerCallListener();
        this.registerReceivers();
        this.requestPermissions();
        this.sendCallStartEvent();
        this.setFragmentManager(this.getSupportFragmentManager());
        this.handleCallIntent();
        this.playPendingGift();
        // When the server says call pushes are off, the chat manager handles the call without a
        // push.
        if ("1".equals(ApplicationBase.getAfterBean().getCall_no_push())) {
            ChatManager.getInstance().handleNoPushCall();
        }

        // Stores the later of now and the saved page time, so the value never moves backward;
        // onDestroy updates it the same way.
        long pageTime = PreferenceHelper2.getInstance().getLong2("chat_KEY_CALL_PAGE_TIME");
        PreferenceHelper2.getInstance().putLongAsync("chat_KEY_CALL_PAGE_TIME", Math.max(System.currentTimeMillis(), pageTime));
    }

    /**
     * Releases only if finish has not already done it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!this.isFinishing) {
            this.releaseCallResources();
        }

        ChatManager.listeners.remove(this);
        long pageTime = PreferenceHelper2.getInstance().getLong2("chat_KEY_CALL_PAGE_TIME");
        PreferenceHelper2.getInstance().putLongAsync("chat_KEY_CALL_PAGE_TIME", Math.max(System.currentTimeMillis(), pageTime));
    }

    /**
     * Volume keys silence an incoming ring without ending the call; the key is consumed only in
     * that case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys silence an incoming ring without ending the call.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) && !this.isCallOut && !this.isInCall && this.isRingPlaying) {
            this.isRingPlaying = false;
            AudioPlayer.stopPlayback(this);
            this.stopVibrator();
            DorrerelInterface.stopVoice(2);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs on the main thread. 0188 shows a reminder bar, 0189 hides it, and chat_EVENT_CODE_047
     * sets the hold flag; payloads of the wrong type are ignored.
     */
    @Override
    @EventSubscriber(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(EventMessage<Object> event) {
        if (event == null) {
            return;
        }

        switch(event.getKey()) {
            case "EVENT_CODE_0188":
                if (event.getValue() instanceof ChatRemindData) {
                    this.showRemindData((ChatRemindData) event.getValue());
                }
                break;
            case "EVENT_CODE_0189":
                this.hideRemindData();
                break;
            case "chat_EVENT_CODE_047":
                if (event.getValue() instanceof Boolean) {
                    this.isOnHold = (Boolean) event.getValue();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaving the page moves the call to the floating window, unless the page is finishing, the
     * gift dialog activity is on top, or the call is on hold. true keeps the permission dialog
     * from opening while the page goes away.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.setPaused(true);
        if (!this.isFinishing) {
            if (XGTHMLGiftDialogActivity.isVisible) {
                return;
            }

            if (this.isOnHold) {
                return;
            }

            this.showOverlayIfNeeded(true);
        }

    }

    /**
     * The beauty filter is set up once, for granted, non-match calls in the active video model. An
     * incoming page without call data finishes once, and the event is logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.setPaused(false);
        AppLogs.e("ChatCallVideoActivity", "onResume");
        if (this.isPermissionGranted && this.isInActiveCall() && !this.isFromMatch && !this.isReconnecting) {
            this.isReconnecting = true;
            RensaVioAVChatManager.getInstance().enableBeauty(null, ChatCallVideoManager.getBeautyConfig());
        }

        if (!ApplicationBase.isSplashShown) {
            ApplicationBase.isSplashShown = true;
            UserSession.sendMBroadcast(this);
        }

        // No call data on resume means the incoming call is already gone.
        if (!this.isCallOut && RensaVioAVChatManager.getInstance().getCallData() == null && !this.hasFinishedOnResume) {
            this.finish();
            this.hasFinishedOnResume = true;
            BuglyHelper.logWithTag("音视频通话", "视频通话对方已经挂断");
        }

    }

    /**
     * Clears the splash flag and sends the pause broadcast only when the service reports ready.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (DeviceUtils2.isServiceReady(ApplicationBase.appContext)) {
            ApplicationBase.isSplashShown = false;
            UserSession.sendPBroadcast(this);
        }

    }

    /**
     * Re-applies the fields through their setters. onUserInfoUpdated may auto-answer as a side
     * effect.
     */
    public final void applyIntentState() {
        this.setFromMatch(this.isFromMatch);
        this.setCallOut(this.isCallOut);
        this.setCalledUserId(this.calledUserId);
        this.onUserInfoUpdated(this.getPartnerInfo());
        this.setCallId(this.callId);
    }

    /**
     * A blocking notice: it cannot be dismissed by touch or back and has a single confirm button.
     * An empty title falls back to a default.
     */
    public final void showWarningDialog(String title, String msg) {
        CustomObdarioDialog dialog = new CustomObdarioDialog(this);
        dialog.setMessageWithService(msg);
        dialog.setTitle(TextUtils.isEmpty(title) ? "温馨提示" : title);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonTexts("我知道了", "", "");
        dialog.setButtonType(DialogEnum.DialogType.ok);
        dialog.show();
    }

    /**
     * Confirming on API 23 and later opens the overlay settings for this package with request code
     * 0, which onActivityResult handles; older versions hand off directly.
     */
    public final void showOverlayPermissionDialog() {
        CustomObdarioDialog dialog = new CustomObdarioDialog(this);
        dialog.setTitle("悬浮弹窗权限未开启");
        dialog.setMessageWithService("开启悬浮窗权限才可收起视频通话并正常使用");
        dialog.setButtonTexts("去设置", "取消", null);
        dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick dialogResult, CustomObdarioDialog modalDialog, Object parameters, Object returnObject) {
                if (DialogEnum.DialogPick.ok.equals(dialogResult)) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        VideoChatActivity.this.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + VideoChatActivity.this.getPackageName())), 0);
                    } else {
                        VideoChatActivity.this.finishForOverlay();
                    }
                }

            }
        });
        dialog.show();
    }

    /**
     * The avatar, or "" when empty, is loaded with the circle options, blurred with radius 7 and
     * set as the page background. Failures leave the background unchanged.
     */
    public final void loadAvatar(String mAvatarUrl) {
        ImageLoader.getInstance().loadImage(TextUtils.isEmpty(mAvatarUrl) ? "" : mAvatarUrl, AppConfig.AVATAR_CIRCLE_OPTIONS, new ImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    Bitmap bitmap = ImageUtils.fastBlur(ApplicationBase.appContext, loadedImage, 7);
                    VideoChatActivity.this.bgImage.setImageBitmap(bitmap);
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
        });
    }

    /**
     * A null reminder is stored but shows nothing. Otherwise the static flag is set and the bar is
     * filled; the button is hidden (8) when its text is empty.
     */
    public final void showRemindData(ChatRemindData data) {
        this.remindData = data;
        if (data != null) {
            ObdarioModuleServiceImpl.remindEnabled = true;
            if (this.remainLayout != null) {
                this.remainLayout.setVisibility(View.VISIBLE);
                this.remainText.setText(StringUtils2.nullToEmpty(data.getContent()));
                this.remainButton.setText(StringUtils2.nullToEmpty(data.getText()));
                this.remainButton.setVisibility(!StringUtils2.isNotEmpty(data.getText()) ? 8 : 0);
            }
        }

    }

    /**
     * The rule argument is ignored; the recharge dialog opens with empty text.
     */
    public void openRecharge(String rule) {
        CommonUtils.showRechargeDialogWithText(this, "");
    }

    public int getComponentVisibility() {
        return this.componentVisibility;
    }

    /**
     * Uses the same VoIP fallback dialog as onPeerOffline.
     */
    public void showNotAnsweredDialog() {
        this.showBusyDialog(this.getVoipTips(), "确定", 1);
    }

    public final void showToast(final String tips) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ErrorToast.show(tips);
            }
        });
    }

    /**
     * Read from the manager on every call and never cached here, so updates through setUserInfo
     * show up at once.
     */
    public final UserInfo getPartnerInfo() {
        return ChatCallVideoManager.getInstance().getUserInfo();
    }

    /**
     * Nothing is shown while paused. Any pending manager action is cancelled first. For what equal
     * to 1, confirming starts an outgoing direct VoIP audio call to the partner and ends the video
     * call, and cancelling only ends it. Other values attach no call action to either button.
     */
    public final void showBusyDialog(String msg, String leftText, final int what) {
        if (this.isActivityPaused) {
            return;
        }
        ChatCallVideoManager.getInstance().cancelPendingAction();
        this.tipsDialog = new LiveTipsFragmentDialog();
        this.tipsDialog.setTitleText("温馨提示");
        this.tipsDialog.setContent(msg);
        this.tipsDialog.setCancelableOnTouchOutside(false);
        this.tipsDialog.setCancelText("取消");
        this.tipsDialog.setOkText(leftText);
        this.tipsDialog.setListener(new LiveTipsFragmentDialog.OnTipsClickListener() {
            @Override
            public void onConfirm(String params) {
                if (what == 1) {
                    if (VideoChatActivity.this.getPartnerInfo() != null) {
                        Intent intent = new Intent(VideoChatActivity.this, AudioChatActivity.class);
                        AudioChatActivity.IntentBean intentBean = new AudioChatActivity.IntentBean();
                        intentBean.setUserid(VideoChatActivity.this.getPartnerInfo().getUserid());
                        intentBean.setAvatar(VideoChatActivity.this.getPartnerInfo().getAvatar());
                        intentBean.setNickname(StringUtils2.nullToEmpty(VideoChatActivity.this.getPartnerInfo().getNickname()));
                        intentBean.setVoip_switch(VideoChatActivity.this.getPartnerInfo().getVoip_switch());
                        intentBean.setCallOut(true);
                        intentBean.setDirectCallVoip(true);
                        intent.putExtra("intentBean", intentBean);
                        VideoChatActivity.this.startActivity(intent);
                    }

                    VideoChatActivity.this.endCallAndFinish();
                }

            }

            @Override
            public void cancel() {
                if (what == 1) {
                    VideoChatActivity.this.endCallAndFinish();
                }

            }
        });
        this.tipsDialog.show(this.getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * Sends the called user's id and location elements 1 then 0; matched calls add "match". The
     * result comes back as task 2.
     */
    public void requestUserInfo() {
        Double[] doubles = ApplicationBase.getLocation();
        if (this.isFromMatch) {
            new UserInfoLoader(this, 2).executeTask(new String[]{String.valueOf(this.calledUserId), String.valueOf(doubles[1]), String.valueOf(doubles[0]), "match"});
        } else {
            new UserInfoLoader(this, 2).executeTask(new String[]{String.valueOf(this.calledUserId), String.valueOf(doubles[1]), String.valueOf(doubles[0])});
        }

    }

    /**
     * Only small-icon launches replay a gift kept by the manager. The work is posted so the
     * animation view is laid out first, and the stored gift is cleared afterwards whether or not
     * it played.
     */
    public void playPendingGift() {
        if (!this.isSmallIcon) {
            return;
        }
        this.giftAnimView.post(new Runnable() {
            @Override
            public void run() {
                LiveGift gift = ChatCallVideoManager.getInstance().getLiveGift();
                if (ObjectUtils.isEmpty(gift)) {
                    return;
                }
                // A gift is replayed only when the small window is allowed, through the same two
                // exclusive lanes as live gifts, with the view un-paused first.
                if (ChatCallVideoManager.getInstance().isSmallWindowAllowed()) {
                    if (gift != null && !StringUtils.isEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
                        setActivityPaused(false);
                        giftAnimView.pendingAnimGifts.add(gift);
                        giftAnimView.playNextGift();
                    }

                    if (gift != null && !StringUtils.isEmpty(gift.getMulti()) && (StringUtils.isEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) && "1".equals(gift.getMulti())) {
                        setActivityPaused(false);
                        giftAnimView.addGiftToQueue(gift);
                    }
                }

                ChatCallVideoManager.getInstance().setLiveGift(null);
            }
        });
    }

    /**
     * The room id becomes the target used by the chat filter and gift panel. When notify is true,
     * the manager is also marked connected. The waiting background hides 1000 ms later.
     */
    public final void connectRoom(String roomId, boolean notify) {
        this.setTargetUserId(roomId);
        if (notify) {
            ChatCallVideoManager.getInstance().setConnected(true);
        }
        this.refreshWarningViews();
        this.bgContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                VideoChatActivity.this.bgContainer.setVisibility(View.GONE);
            }
        }, 1000L);
    }

    /**
     * Uses the server's video VoIP tips text when the config has one, otherwise a built-in prompt.
     */
    public final String getVoipTips() {
        return this.voipConfig != null && !TextUtils.isEmpty(this.voipConfig.getVideo_voip_tips()) ? this.voipConfig.getVideo_voip_tips() : "对方不在线，是否直接呼叫对方手机号（双方手机号保密）";
    }

    /**
     * Without the small window the button is hidden; with it, the button is shown and sends taps
     * to onClick.
     */
    public final void updateSmallImage() {
        if (!this.isVideoEnabled()) {
            this.smallImage.setVisibility(View.GONE);
            return;
        }
        this.smallImage.setOnClickListener(this);
        this.smallImage.setVisibility(View.VISIBLE);
    }

    /**
     * A caller dials the partner's id, or calledUserId when there is no partner; with neither, the
     * page finishes. A callee vibrates unless the call came from a match, and rings in a loop.
     */
    public final void startCall() {
        if (this.handleAvcData()) {
            return;
        }
        if (this.isCallOut) {
            String userid;
            if (this.getPartnerInfo() != null) {
                userid = this.getPartnerInfo().getUserid();
            } else {
                userid = this.calledUserId;
            }

            if (!StringUtils.isEmpty(userid)) {
                // Matched calls use the VIDEO_MATCH call type, others VIDEO.
                SipManager.getInstance().makeCallVideo(userid, (this.isFromMatch ? CallTypeEnum.VIDEO_MATCH : CallTypeEnum.VIDEO).getValue(), 1);
            } else {
                this.finish();
            }
        } else {
            if (!this.isFromMatch) {
                this.vibrateForCall();
            }

            this.isRingPlaying = true;
            AudioPlayer.playRawResource(this, R.raw.ring, true);
        }
    }

    /**
     * Only records that a token arrived. Nothing here starts publishing.
     */
    public final void updateRoomInfo(String roomId, String roomToken) {
        if (this.isPublishEnabled && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(roomToken) && !this.hasRoomToken) {
            this.hasRoomToken = true;
        }

    }

    /**
     * Needs a pending VoIP state in the manager and granted permissions. Without overlay
     * permission, a user tap (before false) opens the settings dialog, while onPause (before true)
     * does nothing.
     */
    public final void showOverlayIfNeeded(boolean before) {
        if (!ChatCallVideoManager.getInstance().isVoipPending()) {
            return;
        }
        if (!this.isPermissionGranted) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                if (!before) {
                    this.showOverlayPermissionDialog();
                }
            } else {
                this.finishForOverlay();
            }
        } else {
            this.finishForOverlay();
        }
    }

    /**
     * Returns false and shows a toast when the room or its token or id is missing; otherwise logs
     * and records the token.
     */
    public final boolean checkRoomInfoAndStart() {
        if (this.liveRoomEntity != null && !StringUtils.isEmpty(this.liveRoomEntity.roomtoken) && !StringUtils.isEmpty(this.liveRoomEntity.roomid)) {
            this.logPublishStart();
            this.updateRoomInfo(this.liveRoomEntity.roomid, this.liveRoomEntity.roomtoken);
            return true;
        }
        this.showToast("无法获取房间信息 !");
        return false;
    }

    /**
     * The waiting animation and bottom component depend on direction: callers see the
     * wait-for-answer view, callees the incoming-invite view.
     */
    public void showWaitingView() {
        this.waitingAnimContainer.removeAllViews();
        VideoWaitingAnimView mWaitingView = new VideoWaitingAnimView(this);
        this.waitingAnimContainer.addView(mWaitingView);
        if (this.isCallOut) {
            mWaitingView.getTv_waiting_desc().setText("等待接听");
            this.showCallComponent(new VideoCalloutWaitingView(this));
        } else {
            mWaitingView.getTv_waiting_desc().setText("邀请你视频通话");
            this.showCallComponent(new VideoCallinWaitingView(this));
        }

    }

    /**
     * flag is true on the resume path and false for a fresh answer. The card slides up only when
     * flag is false.
     */
    public void showBusyState(boolean flag) {
        ChatCallVideoManager.getInstance().setInCall(true);
        this.showCallComponent(new VideoCallBusyView(this));
        this.waitingAnimContainer.removeAllViews();
        if (this.isVideoEnabled()) {
            // With the small window, the button's bottom constraint is dropped and it is pinned to
            // the parent's start and top (0 is the parent id).
            ViewGroup.LayoutParams layoutParams = this.smallImage.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                constraintLayoutParams.bottomToBottom = -1;
                constraintLayoutParams.startToStart = 0;
                constraintLayoutParams.topToTop = 0;
            }

            this.smallImage.setLayoutParams(layoutParams);
        }

        // The info view's height is measured before hiding it, so the card slides up by exactly
        // that height over 200 ms.
        int hight = this.callInfoView.getHeight();
        this.callInfoView.setVisibility(View.GONE);
        if (!flag) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.cardViewContainer, "translationY", (float) hight, 0.0F);
            animator.setDuration(200L);
            animator.start();
        }

        // The controls hide 10000 ms after the in-call layout appears, unless a tap cancels the
        // hide.
        this.uiHandler.postDelayed(this.hideComponentsRunnable, 10000L);
    }

    /**
     * The three panel types fill the whole container. Every other component wraps its content and
     * sits 71 dp above the bottom.
     */
    public final void showCallComponent(BaseNewVideoCallView comp) {
        comp.bindData();
        this.callCompContainer.removeAllViews();
        ViewGroup.LayoutParams ccLayoutParams = this.callCompContainer.getLayoutParams();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (comp instanceof VideoCallMoreView) {
            ccLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.bottomMargin = 0;
        } else if (comp instanceof KXQVideoRechargeView) {
            ccLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.bottomMargin = 0;
        } else if (comp instanceof KXQVideoRechargeTypeView) {
            ccLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.bottomMargin = 0;
        } else {
            ccLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.bottomMargin = DeviceUtils2.dpToPx(ApplicationBase.appContext, 71.0F);
        }

        this.callCompContainer.setLayoutParams(ccLayoutParams);
        comp.setOnVideoCallClickListener(this);
        this.callCompContainer.addView(comp, layoutParams);
    }

    public final void logPublishStart() {
        AppLogs.e("ChatCallVideoActivity", "startPublish()");
    }

    private void setStatusBarHeight(View rootView) {
    }

    public boolean canFinish() {
        return true;
    }

    @Override
    public void attachView(ApiError setting) {
    }

    @Override
    public void onRechargeSelected(KXQRechargeTypeBean data) {
    }

    @Override
    public void exit() {
    }

    @Override
    public void onProductSelected(CallProductDataBean bean) {
    }
}
