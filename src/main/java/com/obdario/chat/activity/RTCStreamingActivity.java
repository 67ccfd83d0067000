/*
 * Runs a one-to-one video call screen for both outgoing and incoming calls. onCreate reads the
 * launch intent, hands the video containers to the AV chat manager, builds the views, registers
 * one broadcast receiver and checks permissions. startCall then either dials through the SIP
 * manager or rings and vibrates. After that, most progress arrives as broadcasts. Call-state codes
 * end the call, connect it (room entry), or prompt for a recharge or a phone call, and other
 * actions drive gift animations, red-packet fragments and marquee text. finish and onDestroy both
 * go through release, and the isFinished flag stops onDestroy from releasing a second time.
 */
package com.obdario.chat.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.im.data.avc.beauty.BeautyConfigBean;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makx.liv.R;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.VoipConfig;
import com.obdario.chat.view.VideoCallView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.LiveRedPacketDetail;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.rensavio.obdario.module.match.view.MarqueeTextView;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.interfaces.DorrerelInterface;
import com.calmevik.sip.SipManager;
import com.misadex.ActionCallback;
import com.misadex.PermissionCallback;
import com.misadex.ActionCallback2;
import com.misadex.ActivityStateUtils;
import com.misadex.AppUtils;
import com.misadex.AppConfig;
import com.misadex.AsyncTaskCallback2;
import com.misadex.AudioPlayer;
import com.misadex.BeautyConfigHelper;
import com.misadex.BeautyUtils;
import com.misadex.BroadcastActions;
import com.misadex.BroadcastSender;
import com.misadex.BuglyHelper;
import com.misadex.CommonUtils;
import com.misadex.CustomObdarioDialog;
import com.misadex.DeviceUtils2;
import com.misadex.ErrorToast;
import com.misadex.EventBus2;
import com.misadex.EventMessage;
import com.misadex.ImageLoaderManager;
import com.misadex.ImageUtils;
import com.misadex.CallEndTask;
import com.misadex.JsonUtils2;
import com.misadex.EventDispatcher;
import com.misadex.MessageTypeConstants;
import com.misadex.ObdarioModuleServiceImpl;
import com.misadex.OrientationHelper;
import com.misadex.PermissionUtils;
import com.misadex.PermissionUtils2;
import com.misadex.ConversationInfo;
import com.misadex.RequestTask;
import com.misadex.ResponseParser;
import com.misadex.Router;
import com.misadex.StatusBarUtil;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.EventSubscriber;
import com.misadex.ToastUtil2;
import com.misadex.TraceLogger;
import com.misadex.TypeMarker2;
import com.misadex.UserInfoDao;
import com.misadex.UserInfoLoader;
import com.misadex.UserSession;
import com.misadex.VoipConfigHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the callback for its own async tasks (doAfterAscTask), for video call view clicks and
 * for the fragment application callbacks. The static activeInstance and isAlive are set in
 * onCreate and cleared in release, so other code can reach the call screen that is currently live.
 */
@TypeMarker2
public class RTCStreamingActivity extends FragmentActivity implements AsyncTaskCallback2, VideoCallView.VideoCallClickListener, View.OnClickListener , AndroidFragmentApplication.Callbacks {
    /** The red-packet gift panel's minimum gold (mingold) and minimum count (minnum). */
    public String pendingTip;
    public String pendingRoomId;


    public boolean isFirstPermissionCheck = true; // 标记是否为第一次检查权限
    /**
     * Starts false and is flipped only while isFirstPermissionCheck is true, so the first
     * onPermissionChecked call sets it to true and later calls leave it unchanged.
     */
    public boolean isPermissionToggled = false;

    /**
     * The only message code delayedHandler acts on; it makes the handler re-post itself every 500
     * ms while the screen is resumed and connecting.
     */
    private static final int MESSAGE_TYPE_CHECK_STATE = 1;
    /**
     * Starts true, so showTipsDialog does nothing until the first onResume. setActivityPaused
     * mirrors every change into the video call view.
     */
    public boolean isActivityPaused = true;
    /**
     * Loaded in initView and may be null. Readers then fall back to 3000 ms delays and a gold
     * limit of 0.
     */
    public VoipConfig voipConfig;
    public FrameLayout backgroundContainer;
    public ImageView backgroundImage;
    public RelativeLayout maskLayout;
    /**
     * Read from the "call_out" extra. It splits caller and callee paths throughout: permission
     * prompts, ringing, room creation, end reporting and volume-key handling.
     */
    public boolean isCallOut;
    /**
     * Set only by startCall on the callee side, and cleared when a volume key silences the ring.
     */
    public boolean isRinging  = false;
    /**
     * Filled by initVideoContainers and handed to the AV chat manager together with
     * remoteVideoContainer, which then draws the local and remote video into them.
     */
    public FrameLayout localVideoContainer;
    public FrameLayout remoteVideoContainer;

    public UserInfo remoteUserInfo; // 远端用户信息
    public static RTCStreamingActivity activeInstance;
    public String calledUserId;
    public String callId; // 通话ID
    /**
     * Reset to 0 when call state 619 opens the recharge dialog.
     */
    public int callStatus;
    public String extraText;
    public String extraTitle;

    /**
     * 是否从匹配界面进入
     */
    public boolean isFromMatch = false;
    /**
     * Created lazily by call state 9 or by a room-token broadcast, or replaced by the parsed
     * room-creation response. Its roomid, once decrypted, is used for chat-room join and quit and
     * for red-packet matching.
     */
    public LiveRoomEntity roomEntity;
    public VideoCallView videoCallView;
    /**
     * Gates applyBeauty. It is written by onPermissionChecked, onPermissionResult and the
     * permission dialog's cancel path.
     */
    public boolean permissionGranted = false;
    public static boolean isAlive;
    /**
     * Fallback source for the remote user's avatar in initView when the intent carried none.
     */
    public UserInfoDao userCache = new UserInfoDao();

    /**
     * The latest tips dialog shown; call state 9 dismisses it once the call connects.
     */
    public LiveTipsFragmentDialog tipsDialog;
    /**
     * Read only by the state-check handler, whose 500 ms loop continues only while this is true.
     */
    public boolean isConnecting = false;

    public FrameLayout marqueeContainer;

    /**
     * Red packets that arrive while another red-packet fragment is showing. The head is shown when
     * the current one closes (operation index 7 or 9).
     */
    public LinkedList<LiveRedPacket> redPacketQueue = new LinkedList<>();

    /**
     * The packet currently shown; it is passed to the detail fragment when operation index 4 opens
     * it.
     */
    public LiveRedPacket selectedRedPacket = null;
    /**
     * Static red-packet panel state. The show fragment sets 3, the detail fragment sets 5, and
     * closing sets 0. A new packet is queued while the value is above 0 and not 4; otherwise it is
     * shown at once.
     */
    public static int redPacketState;
    /**
     * Makes applyBeauty push the beauty config to the AV manager only once per activity, although
     * onResume calls it on every resume.
     */
    public boolean isBeautyApplied = false;

    /**
     * Fetched in onCreate; startVibrate and stopVibrate do nothing when the service returned null.
     */
    public Vibrator vibrator = null;
    /**
     * Makes the onResume check for a callee whose call has vanished finish the activity only once.
     */
    public boolean isFinishedByPeer;
    /**
     * Bound to the main looper, so handleMessage and its rescheduling always run on the UI thread.
     */
    public Handler delayedHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AppLogs.e("RTCStreamingActivity", "Handler mHandler:" + msg.what);
            if (msg.what == MESSAGE_TYPE_CHECK_STATE) {
                // Only reschedules: once the activity is paused, is no longer connecting or has
                // become invalid, no new message is posted and the loop stops.
                if (!isActivityPaused && isConnecting && !AppUtils.isActivityInvalid(RTCStreamingActivity.this)) {
                    scheduleStateCheck();
                }
            }
        }
    };


    /**
     * Registered as not exported in registerReceivers. release unregisters it and sets it to null
     * so that a second release skips it.
     */
    public BroadcastReceiver callStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent carries no action and is ignored.
            if (null == intent) {
                return;
            }
            String action = intent.getAction();
            AppLogs.e("RTCStreamingActivity", "BroadcastReceiver mBroadcastReceiver action:" + action);
            if (action.equals(BroadcastActions.ACTION_CALLING_STATE)) {
                // A missing extra reads as 0, which no case matches, so it falls to the default
                // branch and nothing happens.
                int calling_state = intent.getIntExtra("calling_state", 0);
                AppLogs.e("RTCStreamingActivity", "收到视频通话状态：" + calling_state);
                switch (calling_state) {
                    // Only shows a network toast; the screen stays open.
                    case -1:
                        showToast("呼叫失败,请检查网络");
                        break;
                    // States 4 and 5 are handled identically: the call manager records busy, a
                    // busy toast is shown and the screen finishes. State 6 shows the same toast
                    // but reports onCallFailed(false) instead.
                    case 4:
                        videoCallView.callManager.onBusy();
                        showToast("对方正忙，请稍后再试");
                        finish();
                        break;
                    case 5:
                        videoCallView.callManager.onBusy();
                        showToast("对方正忙，请稍后再试");
                        finish();
                        break;
                    case 6:
                        videoCallView.callManager.onCallFailed(false);
                        showToast("对方正忙，请稍后再试");
                        finish();
                        break;
                    // The do-not-disturb case: onDisturb, a toast, then finish.
                    case 622:
                        videoCallView.callManager.onDisturb();
                        showToast("对方设置了免打扰，暂时无法通话！");
                        finish();
                        break;

                    // Unreachable peer: onUnreachable, a toast, then finish.
                    case 8:
                        videoCallView.callManager.onUnreachable();
                        showToast("对方暂时无法接通，请稍后再试");
                        finish();
                        break;
                    // Blocked by the peer: reported as a failed call with a distinct toast, then
                    // finish.
                    case 607:
                        videoCallView.callManager.onCallFailed(false);
                        showToast("你已被对方拉黑，无法视频");
                        finish();
                        break;
                    case 619:
                        // Opens the recharge dialog and cancels any pending offline tip, but does
                        // not end the call.
                        callStatus = 0;
                        showRechargeTip("");
                        taskHandler.removeCallbacks(delayedTipTask);
                        break;
                    // Only logged; the connection is still being set up.
                    case 101: //正在建立连接中
                        AppLogs.e("RTCStreamingActivity", "101 正在建立连接");
                        break;

                    // handleRemoteOffline either offers the phone-call tip or finishes.
                    case 3:
                        handleRemoteOffline();
                        break;
                    case 7:
                        // Plays voice 2 and schedules the type-2 offline tip after
                        // video_alert_time seconds. For example, 15 gives 15000 ms, and 3000 ms is
                        // used when there is no config. scheduleTip may still skip it because of
                        // the gold and voip checks.
                        DorrerelInterface.playVoice(2);
                        scheduleTip(2, voipConfig == null ? 3000 : voipConfig.getVideo_alert_time()*1000);
                        break;
                    case 9:
                        // Connected. The tips dialog and pending tip are cleared first so that no
                        // offline prompt can appear over a live call. Ringing, vibration and voice
                        // 2 are then stopped.
                        if (tipsDialog != null) {
                            tipsDialog.dismissAllowingStateLoss();
                        }
                        taskHandler.removeCallbacks(delayedTipTask);
                        AudioPlayer.stopPlayback(RTCStreamingActivity.this);  //停止铃声
                        stopVibrate();
                        DorrerelInterface.stopVoice(2);
                        // Read by onBackPressed, onKeyDown, call state 10 and the red-packet flow
                        // to tell a live call from a ringing one.
                        videoCallView.connected = true;
                        AppLogs.e("RTCStreamingActivity", "如果是呼入 false:" + isCallOut + "，准备创建房间");
                        // Only the callee in chat type 0 creates the room through RequestTask. The
                        // parsed room comes back in doAfterAscTask.
                        if (!isCallOut && isDefaultChatType()) {
                            createRoom();
                        }

                        // Starts the call timer in the AV manager; its elapsed text is what state
                        // 10 reports as the call length.
                        RensaVioAVChatManager.getInstance().setTimerEnabled(true);

                        if (RensaVioAVChatManager.getInstance().getCallInfo() != null) {
                            if (roomEntity == null) {
                                roomEntity = new LiveRoomEntity();
                            }

                            // The room id from the current call info is decrypted. enterRoom and
                            // the chat-room join run only when the result is non-empty.
                            String roomId = RensaVioAVChatManager.getInstance().getCallInfo().getMsgRoomId();
                            roomEntity.roomid = DeviceUtils2.decryptServerText(roomId);
                            if (StringUtils2.isNotEmpty(roomEntity.roomid)) {
                                enterRoom(roomEntity.roomid);
                                RensaVioIMManager.getInstance().joinChatRoom(roomEntity.roomid);
                            }
                        }
                        // Shows the busy state on the call view and posts waitTimeoutTask to run
                        // after 10 seconds.
                        startWaitTimeout();
                        break;
                    case 10:// 通话结束
                        // Call end reporting and the CallEndTask only happen if the call was
                        // connected. The activity finishes in every case.
                        if (videoCallView.connected) {
                            // Only the callee reports the end through CallEndTask, keyed by the
                            // room id; the caller skips this step.
                            if (!isCallOut && roomEntity != null) {
                                new CallEndTask(RTCStreamingActivity.this, 1, callId).executeTask(new String[]{roomEntity.roomid});
                            }
                            // Passes the timer's displayed text, as shown on screen, as the call
                            // length.
                            videoCallView.callManager.onCallEnd(videoCallView.timeText.getText().toString());
                        }
                        finish();
                        break;
                    default:
                        break;
                }
            }else if (action.equals(BroadcastActions.ACTION_ROOM_TOKEN)) {
                // The room id arrives encrypted and is decrypted here; the token is stored as
                // received.
                String roomid = DeviceUtils2.decryptServerText(intent.getStringExtra("roomid"));
                String roomtoken = intent.getStringExtra("roomtoken");
                AppLogs.e("RTCStreamingActivity", "roomid==" + roomid + "roomtoken==" + roomtoken);
                // Both values must be non-empty, otherwise the broadcast is ignored and roomEntity
                // is left unchanged.
                if (!StringUtils.isEmpty(roomid) && !StringUtils.isEmpty(roomtoken)) {
                    if (roomEntity == null) {
                        roomEntity = new LiveRoomEntity();
                    }
                    roomEntity.roomid = roomid;
                    roomEntity.roomtoken = roomtoken;
                    // The chat-room join waits for an IM connection. The AV room join runs only in
                    // chat type 2; other types enter the room through state 9 instead.
                    if (RensaVioIMManager.getInstance().isConnected()) {
                        RensaVioIMManager.getInstance().joinChatRoom(roomEntity.roomid);
                    }
                    if (RensaVioAVChatManager.getInstance().isChatType(2)) {
                        RensaVioAVChatManager.getInstance().joinRoom();
                    }
                }
            } else if (action.equals(BroadcastActions.ACTION_LIVE_GIFT_ANIMATION)) {
                //广播通知  显示礼物动画
                TraceLogger.log("RTCStreamingActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION");
                // A gift to animate. The receiver's avatar and nickname are filled in from the
                // video call view's user before queuing.
                LiveGift gift = (LiveGift) intent.getSerializableExtra("live_gift_for_animation");
                if (gift != null) {
                    TraceLogger.log("RTCStreamingActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空");
                    if (videoCallView.userInfo != null) {
                        gift.setGiftReceiverAvatar(videoCallView.userInfo.getAvatar());
                        gift.setGiftReceiver(StringUtils2.nullToEmpty(videoCallView.userInfo.getNickname()));
                    }
                    // Combo gifts (multi "1") with no animation type, or type "0", go to the combo
                    // queue. The next branch takes any gift with a non-zero animation type, so a
                    // combo gift never enters both queues.
                    if (!StringUtils.isEmpty(gift.getMulti())
                            && (StringUtils.isEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type()))
                            && "1".equals(gift.getMulti())) {
                        gift.setVersion("3.7.2");
                        videoCallView.giftAnimView.addGiftToQueue(gift);
                        TraceLogger.log("RTCStreamingActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,video_call_view.video_chat_gift_anim_view.addGiftToList(gift)");
                    }
                    if (!StringUtils.isEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
                        // Effect gifts are appended to the pending list, and playNextGift is
                        // called to start playback.
                        videoCallView.giftAnimView.pendingAnimGifts.add(gift);
                        videoCallView.giftAnimView.playNextGift();
                        TraceLogger.log("RTCStreamingActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,特效礼物");
                    } else {
                        TraceLogger.log("RTCStreamingActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,不特效礼物");
                    }
                }
            } else if (BroadcastActions.ACTION_GIFT_LIVE_SEND.equals(intent.getAction())) {
                // Resets the circle gift view before new gift data is read into it.
                videoCallView.circleGiftView.release();
                int from = intent.getIntExtra("from", 0);
                TraceLogger.log("RTCStreamingActivity", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND  from:" + from);
                // From source 10, the gift is replaced only when the extra is non-null. The counts
                // are copied without the balance check that the other path applies.
                if (from == 10) {
                    Gift gift = (Gift) intent.getSerializableExtra("gift");
                    if (gift != null) {
                        videoCallView.circleGiftView.gift = gift;
                    }
                    videoCallView.circleGiftView.multiClickNum = intent.getStringExtra("multiClickNum");
                    videoCallView.circleGiftView.totalMultiGiftNum = intent.getIntExtra("totalMultiGiftNum", 0);

                } else {
                    // The other path always overwrites the gift, even with null, and then checks
                    // for null.
                    videoCallView.circleGiftView.gift = (Gift) intent.getSerializableExtra("gift");
                    TraceLogger.log("RTCStreamingActivity", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND，获取 gift");

                    if (videoCallView.circleGiftView.gift != null) {
                        TraceLogger.log("RTCStreamingActivity", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND，获取到 gift，不为空");
                        videoCallView.circleGiftView.multiClickNum = intent.getStringExtra("multiClickNum");
                        TraceLogger.log("RTCStreamingActivity", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND，连击礼物的个数：" + videoCallView.circleGiftView.multiClickNum);
                        float goldCoin = CommonUtils.getGoldCoinFloat();

                        // Both the price and the click count are read as numbers, and the total
                        // is compared with the balance. For example, a price of "10" with a
                        // multiClickNum of "3" needs at least 30 coins. A zero or negative balance
                        // always fails this check.
                        if (goldCoin <= 0 || goldCoin < StringUtils.toFloat(videoCallView.circleGiftView.gift.getPrice()) * StringUtils.toInt(videoCallView.circleGiftView.multiClickNum)) {
                            ErrorToast.show("余额不足");
                            return;
                        }
                        // For example, "3" clicks sets the total to 3. startMultiClick starts the
                        // combo, and the first gift is sent with index 0.
                        videoCallView.circleGiftView.totalMultiGiftNum = StringUtils.toInt(videoCallView.circleGiftView.multiClickNum);
                        videoCallView.circleGiftView.startMultiClick();
                        videoCallView.circleGiftView.sendMultiGift(0, videoCallView.circleGiftView.gift);
                    } else {
                        ToastUtil2.show("礼物赠送失败");
                    }
                }
            }else if (action.equals(BroadcastActions.ACTION_LIVE_OPERATION)) {
                // Index 0, the default when the extra is missing, matches no branch and does
                // nothing.
                int index = intent.getIntExtra("index", 0);
                if (index == 1) {
                    // For a combo gift, the link progress is shown at 100 after a 2 second delay.
                    if (videoCallView.circleGiftView.gift != null && StringUtils.isNotEmpty(videoCallView.circleGiftView.gift.getMulti()) && "1".equals(videoCallView.circleGiftView.gift.getMulti())) {
                        videoCallView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                videoCallView.circleGiftView.showLinkGift(100);
                            }
                        }, 2000L);
                    }
                } else if (index == 4) {

                    // Index 4 swaps the show fragment for the detail fragment. It pops the back
                    // stack, removes the fragment tagged LiveShowRedPacketFragment, then adds the
                    // detail with selectedRedPacket and sets state 5.
                    getSupportFragmentManager().popBackStack();
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("LiveShowRedPacketFragment");
                    if (fragment != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.remove(fragment);
                        transaction.commitAllowingStateLoss();
                    }

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    fragment = new LiveRedPacketDetail();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("redPacket", selectedRedPacket);
                    fragment.setArguments(bundle);
                    transaction.add(R.id.fl_content_container, fragment, "fl_live_redpacket_detail").addToBackStack("fl_live_redpacket_detail");
                    transaction.commitAllowingStateLoss();
                    redPacketState = 5;
                } else if (index == 7 || index == 9) {

                    // Indexes 7 and 9 close the red-packet panel. The state is reset to 0 first,
                    // so with an empty queue the next arriving packet is shown at once.
                    redPacketState = 0;
                    getSupportFragmentManager().popBackStack();
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("LiveShowRedPacketFragment");
                    if (fragment != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.remove(fragment);
                        transaction.commitAllowingStateLoss();
                    }

                    // Shows the queue head next and removes it only after the fragment transaction
                    // has been committed. The state becomes 3 again, so further arrivals keep
                    // queuing.
                    if (redPacketQueue.size() > 0) {
                        selectedRedPacket = redPacketQueue.get(0);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        fragment = new LiveRedPacketShowFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("redPacket", selectedRedPacket);
                        bundle.putSerializable("roomid", roomEntity.roomid);
                        fragment.setArguments(bundle);
                        transaction.add(R.id.fl_content_container, fragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
                        transaction.commitAllowingStateLoss();
                        redPacketQueue.remove(0);
                        redPacketState = 3;
                    }
                }
            } else if (action.equals(BroadcastActions.ACTION_LIVE_GIFT_LINK_ANIMATION)) {
                // Defaults to 100 when the extra is missing.
                int process = intent.getIntExtra("process", 100);
                TraceLogger.log("RTCStreamingActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_LINK_ANIMATION，显示礼物动画");
                videoCallView.circleGiftView.showLinkGift(process);
            } else if (BroadcastActions.ACTION_SEND_GIFT_DIRECT.equals(intent.getAction())) {
                // Sends call message type 0 with empty text and a time of 0.
                videoCallView.callManager.sendCallMessage("", 0, "", 0L);
            } else if (BroadcastActions.ACTION_LIVE_SELECTED_GIFT.equals(intent.getAction())) {
                Gift gift = (Gift) intent.getSerializableExtra("live_selected_gift");
                if (gift != null) {
                    // Gift type "2" selections only get a toast saying red packets are
                    // unavailable; other types are ignored here.
                    if ("2".equals(gift.getGift_type())) {
                        ErrorToast.show("红包功能暂不可用，发个礼物给TA吧");
                    }
                }
            } else if (BroadcastActions.ACTION_LIVE_RED_PACKET.equals(intent.getAction())) {
                LiveRedPacket redPacket = (LiveRedPacket) intent.getSerializableExtra("redPacket");
                String roomId = intent.getStringExtra("roomid");
                // Only packets whose room id equals the current room's id are handled.
                if (StringUtils.isNotEmpty(roomId) && StringUtils.isNotEmpty(roomEntity.roomid) && roomId.equals(roomEntity.roomid) && redPacket != null) {//新的红包到达
                    // For example, with the state at 3 or 5 the packet waits in the queue; at 0 or
                    // 4 it replaces any send fragment and is shown immediately.
                    if (redPacketState > 0 && redPacketState != 4) {
                        if (redPacketQueue != null) {
                            redPacketQueue.add(redPacket);
                        }
                    } else {
                        // Before showing the packet, the back stack is popped and any fragment
                        // tagged LiveSendRedPacketFragment is removed.
                        getSupportFragmentManager().popBackStack();
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag("LiveSendRedPacketFragment");
                        if (fragment != null) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.remove(fragment);
                            transaction.commitAllowingStateLoss();
                        }
                        selectedRedPacket = redPacket;
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        fragment = new LiveRedPacketShowFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("redPacket", selectedRedPacket);
                        bundle.putSerializable("roomid", roomEntity.roomid);
                        fragment.setArguments(bundle);
                        transaction.add(R.id.fl_content_container, fragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
                        transaction.commitAllowingStateLoss();
                        redPacketState = 3;
                    }
                }
            } else if (action.equals(BroadcastActions.ACTION_LIVE_MARQUEE)) {
                //跑马灯消息
                String desc = intent.getStringExtra("desc");
                String key_live_warning_window = intent.getStringExtra("key_live_warning_window");
                showMarquee(desc);
                // Marquee text always shows. When the warning flag is "1", the same text also
                // appears in a modal warning dialog.
                if ("1".equals(key_live_warning_window)) {
                    showWarningDialog(desc);
                }
            } else if (action.equals(BroadcastActions.ACTION_EXIT_VIDEO_CALL)) {
                //挂断视频通话
                if (videoCallView != null) {
                    // Hanging up goes through the video call view, so its own end handling runs.
                    videoCallView.hangUp();
                }
            } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                //锁屏时停止铃声和震动
                if (!isCallOut) {
                    AudioPlayer.stopPlayback(RTCStreamingActivity.this);  //停止铃声
                    stopVibrate();
                    DorrerelInterface.stopVoice(2);
                }
            }
        }
    };


    /**
     * One shared instance. scheduleTip sets its type and re-posts it, so at most one tip is
     * pending and the last call wins.
     */
    public DelayedTipTask delayedTipTask = new DelayedTipTask();

    public class DelayedTipTask implements Runnable {
        public int taskType;

        public void setTaskType(int type) {
            this.taskType = type;
        }

        @Override
        public void run() {
            // Types 2 (alert after state 7) and 3 (wait after dialing) both show the offline
            // phone-call tip with callType 1; any other type shows nothing.
            if (taskType == 2 || taskType == 3) {
                showTipsDialog(getOfflineTips(), "确定", 1);
            }
        }
    }

    public Runnable waitTimeoutTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Both handlers are built on the thread that constructs the activity (the main thread).
     * timeoutHandler carries the wait timeout and taskHandler the tips; onDestroy clears both.
     */
    public Handler timeoutHandler = new Handler();
    public Handler taskHandler = new Handler();

    @Override
    public void OnVideoCallClick(View view) {
        int id = view.getId();
        // Two view ids lead to the same camera switch.
        if (id == R.id.cc_camera_switch || id == R.id.iv_switch_camera) {
            switchCamera();
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * 显示toast消息
     */
    public final void showToast(final String text) {
        // Posting to the UI thread lets broadcast handlers and other callers show a toast from any
        // thread.
        runOnUiThread(new Runnable() {
            public void run() {
                ErrorToast.show(text);
            }
        });
    }

    /**
     * 显示跑马灯消息
     */
    public void showMarquee(final String text) {
        // A new marquee view is built for each message and styled as a single centered line that
        // scrolls up to 3 times.
        MarqueeTextView messageView = new MarqueeTextView(RTCStreamingActivity.this);

        int padding = MessageTypeConstants.TYPE_5; // 5dp top/bottom
        messageView.setPadding(0, padding, 0, padding);
        messageView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        messageView.setSingleLine(true);
        messageView.setMarqueeRepeatLimit(3);
        messageView.setTextColor(getResources().getColor(com.makx.liv.R.color.white));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setBackgroundResource(R.color.common_c_ccff5900);
        messageView.setText(text);
        messageView.setGravity(Gravity.CENTER);

        // Clearing the container first means only the newest message is ever on screen.
        marqueeContainer.removeAllViews();
        marqueeContainer.addView(messageView);
        // Placed above the call controls; onGiftPanelChanged repeats this when the panel height
        // changes.
        updateMarqueePosition();

        // Hidden after 60 seconds; an earlier arrival of a newer message removes it sooner.
        messageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                messageView.setVisibility(View.GONE);
            }
        }, 60000L);
    }


    /** The recharge dialogs' name for endOutgoingCall. */
    public void endCallIfCallOut() {
        endOutgoingCall();
    }

    /**
     * A sticker gift plays over the camera picture: the gift's sticker file while it lasts, "" when
     * it ends. The picture's beauty processor is a stand-in, so the path is only kept here.
     */
    public String stickerPath = "";

    public void handleNoticeText(String stickerPath) {
        // A null path is stored as "" so that readers never see null.
        this.stickerPath = stickerPath == null ? "" : stickerPath;
    }

    /**
     * Does nothing for an incoming call. For an outgoing one it ends SIP call 2, tells the call
     * manager to hang up and finishes.
     */
    public void endOutgoingCall() {
        if (isCallOut) {
            //挂断电话
            DorrerelInterface.endCall(2);
            videoCallView.callManager.hangUp(false);
            finish();
        }

    }

    /**
     * A callee is only checked and never prompted; on API 22 and below, permissions count as
     * granted at install time. A caller missing any of the three permissions gets a dialog.
     * Cancelling it clears permissionGranted and hangs up. The permission names are joined with
     * "-" for hasPermissions.
     */
    public final void requestCallPermissions() {

        if (!isCallOut) { // 被叫方：只需要检查相机与录音权限
            boolean hasPermission = (Build.VERSION.SDK_INT <= 22)
                    || PermissionUtils.hasPermissions(this,
                    "android.permission.CAMERA-" +
                            "android.permission.RECORD_AUDIO");
            // Even when the check fails, startCall still runs, so the callee rings; only beauty
            // stays off.
            onPermissionChecked(hasPermission);
        } else { // 主叫方：需要检查存储、录音、相机权限
            RxPermissions rxPermissions = new RxPermissions(this);
            if (Build.VERSION.SDK_INT > 22 && (!PermissionUtils.hasPermissions(this, "android.permission.CAMERA-" +
                    "android.permission.RECORD_AUDIO-" +
                    "android.permission.WRITE_EXTERNAL_STORAGE"))) {
                PermissionUtils2.showRxPermissionDialog(this, rxPermissions, new String[]{Manifest.permission.CAMERA
                        , Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0
                        , "会会需开启存储权限、麦克风及相机权限，以正常使用语音、视频等功能。"
                        , new PermissionCallback() {
                            @Override
                            public void onFinish() {
                                // Reports true when the dialog flow finishes.
                                onPermissionChecked(true);
                            }
                        }, new ActionCallback2() {
                            @Override
                            public void onComplete() {
                                permissionGranted = false;
                                if (videoCallView != null) {
                                    videoCallView.hangUp();
                                }
                            }
                        });
            } else {
                onPermissionChecked(true);
            }

        }
    }

    /**
     * 退出前检测弹出层
     */
    public final boolean dismissTopFragment() {
        // Removes only the first non-null fragment and pops the back stack once. Returning true
        // makes onBackPressed stop there, so each back press closes one layer.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null) {
                    getSupportFragmentManager().popBackStack();
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    return true;
                }
            }
        }
        return false;
    }


    public void createRoom() {
        // A blank call id falls back to the SIP manager's current call id, and the fallback is
        // logged.
        if (StringUtils2.isBlank(callId)) {
            callId = SipManager.currentCallId;
            BuglyHelper.logWithTag("CallID为空跟踪记录", "=====================视频通话callId为空,使用缓存:" + callId);
        }
        RequestTask roomRequestTask = new RequestTask(RTCStreamingActivity.this, RTCStreamingActivity.this, callId);
        // Arguments in order: own user id, an empty value, the called id, "private", and
        // "video_match" or "video". This activity is the callback, so the response arrives in
        // doAfterAscTask.
        roomRequestTask.executeTask(new String[]{ApplicationBase.getUserLoginInfo().getUserid(), "", calledUserId, "private", isFromMatch ? "video_match" : "video"});
    }

    /**
     * Pushes the match flag, direction, called id, remote user and call id into the view. It must
     * run again whenever any of these change, as updateRemoteUser does.
     */
    public final void syncVideoCallView() {
        videoCallView.setMatch(isFromMatch);
        videoCallView.setCall_out(isCallOut);
        videoCallView.setCallingUserid(calledUserId);
        videoCallView.setmUserinfo(remoteUserInfo);
        videoCallView.setCallId(callId);
    }


    public void requestLocationUpload() {
        // Index 0 is read as latitude and index 1 as longitude. The loader's id 2 matches the task
        // id that doAfterAscTask treats as a user-info result.
        Double[] location = ApplicationBase.getLocation();
        String lng = String.valueOf(location[1]);
        String lat = String.valueOf(location[0]);
        UserInfoLoader rt = new UserInfoLoader(RTCStreamingActivity.this, 2);
        rt.executeTask(new String[]{String.valueOf(calledUserId), lng, lat});

    }

    /**
     * Needs videoCallView and the intent fields in place, so onCreate calls it after initArguments
     * and initVideoContainers.
     */
    public final void initView() {
        voipConfig = VoipConfigHelper.getVoipConfig();

        backgroundContainer = findViewById(R.id.fl_bg);
        backgroundImage = findViewById(R.id.iv_bg);
        maskLayout = findViewById(R.id.view_mask_big);

        videoCallView.setStartTime(System.currentTimeMillis());
        videoCallView.setOnVideoCallClickListener(this);

        marqueeContainer = findViewById(R.id.fl_live_marquee);

        videoCallView.setmFragmentManager(getSupportFragmentManager());

        syncVideoCallView();

        videoCallView.setupViews();

        // Uses the intent's user when it has an avatar, then a cached user with an avatar.
        // Otherwise the screen waits for the loader's result in doAfterAscTask.
        if (remoteUserInfo != null && !TextUtils.isEmpty(remoteUserInfo.getAvatar())) {

            loadBlurBackground(remoteUserInfo.getAvatar());
            updateRemoteUser(remoteUserInfo);

        } else {
            UserInfo cacheUser = userCache.getUserInfo(calledUserId);
            if (cacheUser != null && !TextUtils.isEmpty(cacheUser.getAvatar())) {

                updateRemoteUser(cacheUser);
            }
        }

        videoCallView.refreshCallUi();

        // Starts the user-info request that later refreshes the remote user through doAfterAscTask
        // task 2.
        requestLocationUpload();

    }

    public final void loadBlurBackground(String url) {
        // A null or empty URL is passed on as "". A failed or cancelled load leaves the background
        // unchanged.
        ImageLoader.getInstance().loadImage(TextUtils.isEmpty(url) ? "" : url, AppConfig.AVATAR_CIRCLE_OPTIONS, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    // The loaded avatar is blurred with radius 7 and used as the call background.
                    Bitmap blurBitmap = ImageUtils.fastBlur(ApplicationBase.instance, loadedImage, 7);
                    backgroundImage.setImageBitmap(blurBitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Gives the view the room id, sends call message type 13 and starts video. The avatar
     * background is hidden after 1 second so that the remote video shows through.
     */
    public final void enterRoom(String roomid) {
        videoCallView.setmRoomid(roomid);
        videoCallView.callManager.sendCallMessage("", 13, "", 0L);

        videoCallView.startVideoChat();

        backgroundContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                backgroundContainer.setVisibility(View.GONE);
            }
        }, 1000L);

    }

    /**
     * 更新对方用户信息及界面状态
     *
     * @param userInfo
     */
    public final void updateRemoteUser(UserInfo userInfo) {
        // Stores the user, reloads the background and resyncs the view. It then shows the incoming
        // or outgoing UI depending on call direction.
        remoteUserInfo = userInfo;
        loadBlurBackground(userInfo.getAvatar());

        syncVideoCallView();

        if (!isCallOut) {
            this.videoCallView.callManager.showIncoming();
        } else {
            this.videoCallView.callManager.showOutgoing();
        }
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> result) {
        AppLogs.e("RTCStreamingActivity", "doAfterAscTask() taskID:" + taskId);
        // Task 2 is the user-info result. If the new info has a blank avatar, the voip_switch is
        // kept from the earlier info. For example, an earlier value of 1 survives a reply that
        // lacks an avatar.
        if (taskId == 2) {
            UserInfo userInfo = (UserInfo) result.get("userInfo");
            if (null != userInfo) {
                if (StringUtils2.isBlank(userInfo.getAvatar()) && (remoteUserInfo != null)) {
                    userInfo.setVoip_switch(remoteUserInfo.getVoip_switch());
                }
                updateRemoteUser(userInfo);
            }
        } else if (101 == taskId) {
            // Task 101 is the room-creation response. Only errno "0" is accepted; anything else is
            // ignored without a toast.
            String resultStr = (String) result.get("resultStr");
            if (StringUtils.isNotEmpty(resultStr)) {
                JSONObject jsonObject = JsonUtils2.parseJsonObject(resultStr, false);
                String errno = jsonObject.optString("errno");
                if ("0".equals(errno)) {
                    //房间请求成功
                    roomEntity = new ResponseParser().parseLiveRoomEntity(resultStr);
                    if (roomEntity == null) {
                        showToast("创建房间失败");
                        return;
                    } else {
                        // The ids are decrypted only when non-empty, but pushaddr is always passed
                        // through decryption.
                        if (StringUtils.isNotEmpty(roomEntity.msgroomid)) {
                            roomEntity.msgroomid = DeviceUtils2.decryptServerText(roomEntity.msgroomid);
                        }
                        if (StringUtils.isNotEmpty(roomEntity.roomid)) {
                            roomEntity.roomid = DeviceUtils2.decryptServerText(roomEntity.roomid);
                        }
                        roomEntity.pushaddr = DeviceUtils2.decryptServerText((String) roomEntity.pushaddr);
                    }

                    // Joins the chat room only when the IM client is logged in.
                    if (RensaVioIMManager.getInstance().isLoggedIn()) {
                        RensaVioIMManager.getInstance().joinChatRoom(roomEntity.roomid);
                    }
                }
            }
        }
    }

    /**
     * Records the result and always continues to startCall, whatever the outcome.
     */
    public final void onPermissionChecked(boolean hasPermission) {
        permissionGranted = hasPermission;
        if (isFirstPermissionCheck) {
            if (!isPermissionToggled) {
                isPermissionToggled = true;
            } else {
                isPermissionToggled = false;
            }
            isFirstPermissionCheck = false;
        }
        startCall();
    }

    /**
     * 对方不在线时的处理
     */
    public final void handleRemoteOffline() {
        // Offers the phone-call tip only when the remote voip_switch is 1 and own gold is at least
        // the limit; otherwise the screen finishes. For example, gold "30" with a limit of 20
        // shows the dialog. Empty gold counts as 0 and passes only when the limit is 0.
        videoCallView.callManager.onOffline();
        showToast("对方不在线");
        float payl = 0;
        String gold = ApplicationBase.getUserInfo().getGold();
        if (!TextUtils.isEmpty(gold)) {
            payl = StringUtils.toFloat(gold);
        }
        int limitGold = 0;
        if (voipConfig != null) {
            limitGold = voipConfig.getLimit_gold();
        }
        if (remoteUserInfo != null && remoteUserInfo.getVoip_switch() == 1 && payl >= limitGold) {
            showTipsDialog(getOfflineTips(), "确定", 1);
        } else {
            finish();
        }
    }

    public final String getOfflineTips() {
        // The config's video_voip_tips text replaces this default whenever it is non-empty.
        String message = "对方不在线，是否直接呼叫对方手机号（双方手机号保密）";
        if (voipConfig != null && !TextUtils.isEmpty(voipConfig.getVideo_voip_tips())) {
            message = voipConfig.getVideo_voip_tips();
        }
        return message;
    }

    public final void startCall() {
        if (isCallOut) {
            // The caller prefers the remote user's id and falls back to the intent's called id. An
            // empty id finishes the screen without dialing.
            final String mUserId = remoteUserInfo != null ? remoteUserInfo.getUserid() : calledUserId;
            if (!StringUtils.isEmpty(mUserId)) {
                String callType = CallTypeEnum.VIDEO.getValue();
                if (isFromMatch) {
                    callType = CallTypeEnum.VIDEO_MATCH.getValue();
                }
                // Match calls dial with the VIDEO_MATCH type and other calls with VIDEO.
                SipManager.getInstance().makeCallVideo(mUserId, callType, 1);
                if (remoteUserInfo != null) {
                    // The type-3 offline tip is scheduled only when remote user info is known. For
                    // example, a wait time of 30 gives 30000 ms, and 3000 ms is used without a
                    // config.
                    scheduleTip(3, voipConfig == null ? 3000 : voipConfig.getVideo_wait_time()*1000);
                }
            } else {
                finish();
            }
        } else {
            // A callee starts ringing and vibrating, which continue until connection, screen off,
            // a volume key or release.
            isRinging = true;
            AudioPlayer.playRawResource(RTCStreamingActivity.this, R.raw.ring, true);
            startVibrate();
        }
    }

    /**
     * Applies the same voip_switch and gold-limit gate as handleRemoteOffline. When the gate fails
     * nothing is posted, and any earlier tip stays as it was.
     */
    public final void scheduleTip(int type, int delayTime) {
        float payl = 0;
        String gold = ApplicationBase.getUserInfo().getGold();
        if (!TextUtils.isEmpty(gold)) {
            payl = StringUtils.toFloat(gold);
        }
        int limitGold = 0;
        if (voipConfig != null) {
            limitGold = voipConfig.getLimit_gold();
        }
        if (remoteUserInfo != null && remoteUserInfo.getVoip_switch() == 1 && payl >= limitGold) {
            delayedTipTask.setTaskType(type);
            // Removing the previous post before posting again keeps a single pending tip, with the
            // new type and delay.
            taskHandler.removeCallbacks(delayedTipTask);
            taskHandler.postDelayed(delayedTipTask, delayTime);
        }
    }

    /**
     * Chat type 0 is the only type in which the callee creates the room itself when the call
     * connects.
     */
    public final boolean isDefaultChatType() {
        return RensaVioAVChatManager.getInstance().getChatType() == 0;
    }

    @Override
    public void onPermissionResult(boolean hasPermission) {
        // Stores the permission result and reapplies beauty, which needs permission.
        permissionGranted = hasPermission;
        applyBeauty();
    }

    public final void initArguments() {
        // 初始化intent
        Intent intent = getIntent();
        // Reads the match flag, remote user, direction, called id and call id from the launch
        // intent; a blank call id is logged.
        isFromMatch = intent.getBooleanExtra("fromMatch", false);
        intent.getIntExtra("role", -1);
        remoteUserInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
        isCallOut = intent.getBooleanExtra("call_out", false);
        calledUserId = intent.getStringExtra("called_userid");
        callId = intent.getStringExtra("KEY_CALL_ID");
        if (StringUtils2.isBlank(callId)) {
            BuglyHelper.logWithTag("CallID为空跟踪记录", "rGetIntent callId为空");
        }
        // A new call starts with beauty off until applyBeauty turns it on.
        BeautyUtils.setBeautyMode(0);
    }

    /**
     * Registered as not exported, so other apps cannot send these custom actions, while the
     * system's SCREEN_OFF broadcast still arrives.
     */
    public void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_CALLING_STATE);
        intentFilter.addAction(BroadcastActions.ACTION_ROOM_TOKEN);
        intentFilter.addAction(BroadcastActions.ACTION_GIFT_LIVE_SEND);
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_OPERATION);
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_MARQUEE);
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_GIFT_LINK_ANIMATION);
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_RED_PACKET);
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_GIFT_ANIMATION);
        intentFilter.addAction(BroadcastActions.ACTION_SEND_GIFT_DIRECT);
        intentFilter.addAction(BroadcastActions.ACTION_EXIT_VIDEO_CALL);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_SELECTED_GIFT);
        ContextCompat.registerReceiver(this, callStateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result for request 9911 hangs up the call; an OK result re-runs the
        // permission check.
        if (resultCode == RESULT_CANCELED && requestCode == 9911) {
            //关闭视频
            if (videoCallView != null) {
                videoCallView.hangUp();
            }
        } else if (resultCode == RESULT_OK && requestCode == 9911) {
            requestCallPermissions();
        }
    }

    /**
     * Stops ringing, vibration and voice 2, unregisters the receiver once, releases the call view,
     * leaves the chat room if the IM client is connected, then clears the SIP current call id and
     * activeInstance.
     */
    public final void release() {
        isAlive = false;
        AudioPlayer.stopPlayback(RTCStreamingActivity.this);  //停止铃声
        stopVibrate();
        DorrerelInterface.stopVoice(2);
        if (null != callStateReceiver) {
            try {
                // An unregister failure is ignored so that the rest of the release still runs.
                unregisterReceiver(callStateReceiver);
            } catch (Exception e) {
            }
            //防止多次unRegister
            callStateReceiver = null;
        }
        videoCallView.unregister();
        if (roomEntity != null) {
            if (RensaVioIMManager.getInstance().isConnected()) {
                RensaVioIMManager.getInstance().quitChatRoom(roomEntity.roomid);
            }
        }

        SipManager.currentCallId = "";
        activeInstance = null;
    }

    @Override
    public void finish() {
        // Releases right after the base finish and sets isFinished, so onDestroy does not release
        // a second time.
        super.finish();
        release();
        isFinished = true;
    }

    public boolean isFinished;


    @Override
    public void onResume() {
        super.onResume();
        // Unpauses the view and applies beauty, which does work only with permission and outside
        // match calls.
        setActivityPaused(false);
        applyBeauty();
        // Sends the foreground notice once; onStop clears the flag when the service is ready, so
        // the next resume sends it again.
        if (!ApplicationBase.isSplashShown) {
            ApplicationBase.isSplashShown = true;
            BroadcastSender.onAppForeground(this);
        }
        // A callee that resumes with no current call in the AV manager finishes once, guarded by
        // isFinishedByPeer.
        if (videoCallView != null && !isCallOut && RensaVioAVChatManager.getInstance().getCurrentCall() == null) {
            if (!isFinishedByPeer) {
                finish();
                isFinishedByPeer = true;
                BuglyHelper.logWithTag("音视频通话", "视频通话对方已经挂断");
            }
        }
    }

    public final void notifyCallStarted() {
        // Posts event chat_EVENT_CODE_015 with a null value when the screen is created.
        EventBus2.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_015", null));
    }

    public final void startWaitTimeout() {
        // Called once the call connects. It shows the busy state and arms the 10-second wait
        // timeout.
        videoCallView.showBusyState();
        timeoutHandler.postDelayed(waitTimeoutTask, 10000L);
    }

    public final void switchCamera() {
        RensaVioAVChatManager.getInstance().switchCamera();
    }

    public final void scheduleStateCheck() {
        // Removes every pending message first, so at most one state check is queued at a time; the
        // next one fires after 500 ms.
        delayedHandler.removeCallbacksAndMessages(null);
        Message message = delayedHandler.obtainMessage(MESSAGE_TYPE_CHECK_STATE);
        delayedHandler.sendMessageDelayed(message, 500L);
    }

    public void showRechargeTip(String tip) {
        // Opens the recharge dialog with an empty text.
        CommonUtils.showRechargeDialog(this, "");
    }


    @Override
    public void onStop() {
        super.onStop();
        // Sends the background notice only when the service is ready, and clears the flag that
        // onResume checks.
        if (DeviceUtils2.isServiceReady(ApplicationBase.instance)) {
            ApplicationBase.isSplashShown = false;
            BroadcastSender.onAppBackground(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setActivityPaused(true);
    }

    public final void setActivityPaused(boolean activityPaused) {
        // Needs videoCallView, so it must not run before onCreate has found the view.
        isActivityPaused = activityPaused;
        videoCallView.setmIsActivityPaused(activityPaused);
    }

    @Override
    public void onGiftPanelChanged(boolean isShowing) {
        updateMarqueePosition();
    }

    public final void updateMarqueePosition() {
        // The cast needs the marquee container to sit in a RelativeLayout. The bottom margin is
        // the control height plus TYPE_10; for example, 300 px of controls gives a margin of 300 +
        // TYPE_10.
        RelativeLayout.LayoutParams marqueeParams = (RelativeLayout.LayoutParams) marqueeContainer.getLayoutParams();
        marqueeParams.bottomMargin = videoCallView.getCallCompHeight() + MessageTypeConstants.TYPE_10; // 10dp above the controls
        marqueeContainer.setLayoutParams(marqueeParams);
    }

    public void setMaskVisibility(int visibility) {
        maskLayout.setVisibility(visibility);
        // Building the mask adds new child views each time it is shown visible; hiding removes
        // them all.
        if (visibility == View.VISIBLE) {
            ImageView avatarView = new ImageView(this);
            avatarView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            maskLayout.addView(avatarView);
            // Blurs the local user's own avatar with radius 25, not the remote user's.
            ImageLoaderManager.getInstance().loadBlurImage(this, StringUtils.toImageUrl(ApplicationBase.getUserInfo().getAvatar()), avatarView, 25);
            View coverView = new View(this);
            coverView.setBackgroundResource(R.color.black_background_80);
            maskLayout.addView(coverView);
            TextView tipView = new TextView(this);
            RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tipParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tipView.setLayoutParams(tipParams);
            tipView.setText("对方已关闭摄像头");
            tipView.setTextColor(getResources().getColor(com.makx.liv.R.color.white));
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            maskLayout.addView(tipView);
        } else {
            maskLayout.removeAllViews();
        }
    }

    public final void showWarningDialog(String desc) {
        // A modal warning that touch or back cannot dismiss, with one confirm button.
        CustomObdarioDialog customObdarioDialog = new CustomObdarioDialog(this);
        customObdarioDialog.setContent(desc);
        customObdarioDialog.setTitle("警告");
        customObdarioDialog.setCanceledOnTouchOutside(false);
        customObdarioDialog.setCancelable(false);
        customObdarioDialog.setButtonText("我知道了", "", "");
        customObdarioDialog.setButtonType(DialogEnum.DialogType.ok);
        customObdarioDialog.show();
    }


    @Override
    public void onDestroy() {
        // Mirrors the dispatcher registration in onCreate.
        if (RTCStreamingActivity.class.isAnnotationPresent(TypeMarker2.class)) {
            EventDispatcher.getDefault().unregister(this);
        }
        // Releases only when finish has not already done so, then clears all pending work on the
        // three handlers.
        if (!isFinished) {
            release();
        }
        taskHandler.removeCallbacks(delayedTipTask);
        delayedHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        taskHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // After teardown, posts chat_EVENT_CODE_001 with the chat user id when one is set, then
        // runs the match end report.
        if (videoCallView.callManager != null && StringUtils2.isNotEmpty(videoCallView.callManager.chatUserId)) {
            EventBus2.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_001", StringUtils2.nullToEmpty(videoCallView.callManager.chatUserId)));
        }
        handleMatchCallEnd();
    }

    public final void handleMatchCallEnd() {
        // Only match calls with a known remote user, not yet reported, send their duration. The
        // length is the timer's total seconds, or 0 when there is no timer.
        if (remoteUserInfo != null && !StringUtils2.isBlank(remoteUserInfo.getUserid())) {
            if (videoCallView != null && videoCallView.callManager != null) {
                if (isFromMatch && !videoCallView.callManager.isReported()) {
                    int timeLength = 0;
                    if (videoCallView.getDateTimeUtil() != null) {
                        timeLength = (int) videoCallView.getDateTimeUtil().totalSeconds;
                    }
                    videoCallView.callManager.reportMatchDuration(timeLength);
                    // When there is no recent conversation with the remote user, posts
                    // EVENT_CODE_0059 with their id.
                    if (ConversationInfo.getInstance(UserSession.getInstance().getUserId()).getRecentMessage(remoteUserInfo.getUserid()) == null) {
                        EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0059", remoteUserInfo.getUserid()));
                    }
                }
            }
        }
    }

    public final void initVideoContainers() {

        // 主/被叫预览视图显示区域容器
        localVideoContainer = videoCallView.findViewById(R.id.mLocalContainer);
        remoteVideoContainer =  findViewById(R.id.remote_video_view_container);
        remoteVideoContainer.setVisibility(View.VISIBLE);

        RensaVioAVChatManager.getInstance().setLocalContainer(localVideoContainer);
        RensaVioAVChatManager.getInstance().setRemoteContainer(remoteVideoContainer);

    }

    @Override
    public void exit() {

    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The orientation helper can veto orientation changes; in that case the request is
        // dropped.
        if (OrientationHelper.shouldSkipOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public final void showTipsDialog(String message, String rightBtnText, int callType) {

        // Nothing is shown while paused. A scheduled tip that fires in the background is therefore
        // lost, because it is not re-posted.
        if (isActivityPaused) {
            return;
        }
        // Cancels any still-pending tip so that the same prompt is not shown twice.
        taskHandler.removeCallbacks(delayedTipTask);

        tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitleText("温馨提示");
        tipsDialog.setContentText(message);
        tipsDialog.setCancelableOnTouchOutside(false);
        tipsDialog.setCancelText("取消");

        tipsDialog.setOkText(rightBtnText);
        tipsDialog.setOnTipsClickListener(new LiveTipsFragmentDialog.OnTipsClickListener() {
            @Override
            public void onConfirm(String s) {
                // For callType 1, confirming opens an outgoing direct VoIP audio call to the
                // remote user when known, then hangs up the video call. Cancelling only hangs up.
                if (callType == 1) {

                    if(remoteUserInfo != null){
                        Intent intent = new Intent(RTCStreamingActivity.this, AudioChatActivity.class);
                        AudioChatActivity.IntentBean intentBean = new AudioChatActivity.IntentBean();
                        intentBean.setUserid(remoteUserInfo.getUserid());
                        intentBean.setAvatar(remoteUserInfo.getAvatar());
                        intentBean.setNickname(StringUtils2.nullToEmpty(remoteUserInfo.getNickname()));
                        intentBean.setVoip_switch(remoteUserInfo.getVoip_switch());
                        intentBean.setCallOut(true);
                        intentBean.setDirectCallVoip(true);

                        intent.putExtra("intentBean", intentBean);
                        startActivity(intent);
                    }
                    videoCallView.hangUp();
                }
            }

            @Override
            public void cancel() {
                if (callType == 1) {
                    videoCallView.hangUp();
                }
            }
        });

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        tipsDialog.show(ft, "LiveTipsFragmentDialog");

    }

    /**
     * 应用美颜配置
     */
    public final void applyBeauty() {
        // Match calls get their beauty config in onCreate and are skipped here, as are calls
        // without permission.
        if (!permissionGranted || isFromMatch) {
            return;
        }
        //美颜配置
        // The config last given to the AV manager (by the beauty settings); null means defaults.
        BeautyConfigBean beautyConfigBean = RensaVioAVChatManager.getInstance().beautyConfig;
        // Sets beauty mode 3 on every call. The config is sent to the AV manager only the first
        // time, guarded by isBeautyApplied.
        BeautyUtils.setBeautyMode(3);
        if (!isBeautyApplied) {
            isBeautyApplied = true;
            RensaVioAVChatManager.getInstance().setBeautyConfig(null, beautyConfigBean);
        }
    }


    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // Event EVENT_CODE_0183 with a string body opens the common dialog route, passing that
        // body and source index 9.
        if ("EVENT_CODE_0183".equals(event.getKey()) && event.getValue() instanceof String) {
            Router.getInstance().build("/app/CommonDialogActivity").
                    withString("KEY_COMMONDIALOG_RESBODY", (String) event.getValue())
                    .withInt("KEY_COMMONDIALOG_INDEXFROM", 9)
                    .navigation();
        }
    }


    public final void stopVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public final void startVibrate() {

        if (vibrator != null) {
            // The first value is the initial delay, then vibrate and pause alternate: 700 ms off,
            // 250 on, 700 off, 250 on. A repeat index of 0 loops the whole pattern until cancel.
            long[] vibratetime = {700, 250, 700, 250};
            vibrator.vibrate(vibratetime, 0);
        }
    }

    @Override
    public void onBackPressed() {
        //关闭第一层的
        if (dismissTopFragment()) {
            return;
        }
        if (videoCallView.connected) {
            videoCallView.showHangUpDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation fix runs before the base onCreate.
        OrientationHelper.applyOrientationFix(this);
        super.onCreate(savedInstanceState);
        if (RTCStreamingActivity.class.isAnnotationPresent(TypeMarker2.class)) {
            EventDispatcher.getDefault().register(this);
        }

        // Resets two static flags of the module service for this call.
        ObdarioModuleServiceImpl.talkStatusNotified = false;
        ObdarioModuleServiceImpl.remindEnabled = false;
        DeviceUtils2.adaptFullScreen(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        isAlive = true;
        // Publishes this instance before any setup, so release must clear it when the call ends.
        activeInstance = this;
        setContentView(R.layout.activity_rtcstreaming);

        StatusBarUtil.setStatusBarTransparent(this);
        RensaVioAVChatManager.getInstance().init();

        videoCallView = findViewById(R.id.video_call_view);
        initArguments();
        initVideoContainers();
        // Match calls apply their beauty config once here, since applyBeauty returns early for
        // them.
        if (isFromMatch) {//只有从匹配进来才需要设置
            //美颜配置
            // The config last given to the AV manager (by the beauty settings); null means defaults.
        BeautyConfigBean beautyConfigBean = RensaVioAVChatManager.getInstance().beautyConfig;
            BeautyUtils.setBeautyMode(3);
            RensaVioAVChatManager.getInstance().setBeautyConfig(null, beautyConfigBean);
        }
        initView();
        // The receiver is registered before permissions are checked, so state broadcasts that
        // follow dialing are not missed.
        registerReceivers();
        requestCallPermissions();
        notifyCallStarted();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public void setPrivateExtend(String customPrivateExtend) {
    }

    /**
     * 来电响铃时按音量键停止铃声和震动
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On an incoming call that is ringing and not yet connected, a volume key silences the
        // ring and vibration and consumes the key; in every other case the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) && !isCallOut) {
            if (videoCallView != null && !videoCallView.connected && isRinging) {
                isRinging = false;
                AudioPlayer.stopPlayback(RTCStreamingActivity.this);  //停止铃声
                stopVibrate();
                DorrerelInterface.stopVoice(2);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
