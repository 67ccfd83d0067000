/*
 * Drives the overlay of a video call screen. It inflates its layout and keeps one call component
 * at a time (waiting, busy, more or recharge) in a bottom container. It runs a one-second call
 * clock and routes answer, hang-up and camera-mask actions to DorrerelInterface, CallManager and
 * the hosting RTCStreamingActivity. The setters for direction, ids, user and fragment manager must
 * run before setupViews, which reads callOut and fromMatch. Chat-room messages for the current
 * roomId update the static maskShow flag or feed gifts and barrage into giftAnimView. Mask layout
 * depends on maskShow and on the AppConfig chat room id, which toggleCamera flips between "0" and
 * "1".
 */
package com.obdario.chat.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makx.liv.R;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.entity.CallProductDataBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.KXQRechargeTypeBean;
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
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.common.dialog.KXQCommon1Title2BtnDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.user.model.UserInfo;
import com.dorrerel.interfaces.DorrerelInterface;
import com.misadex.UrlFetchTask;
import com.misadex.ToastUtil;
import com.misadex.AppLog;
import com.misadex.PermissionCallback;
import com.misadex.LiveFragmentHelper;
import com.misadex.CallPresenter;
import com.misadex.CallActionConstants;
import com.misadex.StringUtils;
import com.misadex.PermissionUtil;
import com.misadex.CheckListener;
import com.misadex.ImageLoader2;
import com.misadex.CallUtil;
import com.misadex.EventBus2;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.CallManager;
import com.misadex.BaseDialog;
import com.misadex.CallEndTask;
import com.misadex.VideoCallCallback;
import com.misadex.VipManager;
import com.misadex.JsonUtil;
import com.misadex.GiftParser;
import com.misadex.PermissionRequester;
import com.misadex.AccostRepository;
import com.misadex.ApiError;
import com.misadex.IntimacyPresenter;
import com.misadex.CallViewBinder;
import com.misadex.DateTimeUtil;
import com.misadex.StatisticsUtil;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;

/**
 * 视频通话视图
 */
public class VideoCallView extends BaseVideoCallView implements View.OnClickListener, AsyncTaskCallback2, BaseNewVideoCallView.OnVideoCallClickListener, VideoCallCallback {
    /**
     * Set only when the view's context is an RTCStreamingActivity. refreshSmallWindowMask, the
     * clock tick and the gift panel's recharge branch use it directly, so those paths need the
     * view to be hosted by that activity.
     */
    public RTCStreamingActivity streamingActivity;
    public CircleGiftMultiView circleGiftView;
    public TextView timeText;
    public FrameLayout waitingAnimContainer;
    public ImageView switchCameraView;
    public VideoChatGiftAnimView giftAnimView;
    public TextViewTipsView tipsView;
    /**
     * True once showGiftPanel has requested the panel; afterwards the panel's flag 1 callback
     * overwrites it with the reported shown state.
     */
    public boolean componentShown;
    public View cameraMaskSwitch;
    public VideoCallInfoView infoView;
    public FrameLayout containerLayout;
    /**
     * Static, so it is shared by every instance; holds "0" or "1". The constructor resets it to
     * "0", and onReceiveMessage only ever stores one of those two values.
     */
    public static String maskShow;
    public ImageView smallWindowAvatar, smallWindowMaskView;
    public TextView smallWindowMaskText;
    public FrameLayout callCompContainer;
    public ConstraintLayout videoCallLayout;
    /**
     * Last value given to setComponentVisibility. The clock tick reads it so that it does not
     * reveal timeText while the components are meant to be GONE.
     */
    public int componentVisibility = View.VISIBLE;


    /**
     * pingTimer and pingTask are assigned together in startPingTimer, so unregister can cancel the
     * task whenever the timer is non-null.
     */
    public Timer pingTimer = null;
    public TimerTask pingTask = null;
    public DateTimeUtil dateTimeUtil;

    public Timer waitingTimer = null;
    public TimerTask waitingTask = null;

    public boolean connected;//是否连接上
    public boolean callOut;//是否是呼出者
    public String roomId;
    public String callId;
    public String callingUserid;
    /**
     * Only takes effect when CommonUtils.isAutoMatch() is also true; see isMatchAndEnabled.
     */
    public boolean fromMatch = false;
    public CallPresenter presenter = null;
    /**
     * Defaults to construction time and can be replaced by setStartTime. tryEndCall compares
     * against it for its 1500 ms guard.
     */
    public long startTime = System.currentTimeMillis();
    /**
     * Timestamp of the last accepted onCallCancelled, used for its 2000 ms debounce; 0 lets the
     * first call through.
     */
    public long lastClickTime = 0;
    public Context context;
    public FragmentManager fragmentManager;
    public VideoCallClickListener clickListener;
    public UserInfo userInfo;
    /**
     * One per view. Room id and user info reach it through setmRoomid and setmUserinfo, and hangUp
     * reports the cancel, finish or reject outcome to it.
     */
    public CallManager callManager;
    /**
     * Given to giftAnimView in setmFragmentManager. Flag 123 carries a URL string that opens the
     * ad dialog; every other flag and onItemChecked are ignored.
     */
    public CheckListener callListener = new CheckListener() {
        @Override
        public void onItemChanged(int flag, Object obj, Object result, Object result2) {
            if (flag == 123) {
                String actUrl = (String)obj;
                showLiveAdDialog(actUrl);
            }
        }

        @Override
        public void onItemChecked(int flag, Object result) {

        }
    };

    /**
     * Both shorter constructors chain to the three-argument one, which does all setup.
     */
    public VideoCallView(@NonNull Context context) {
        this(context, null);
    }

    public VideoCallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * onVideoCallError forwards only when the stored presenter is an IntimacyPresenter.
     */
    @Override
    public void setPresenter(CallPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Intentionally empty; the listener argument is not kept.
     */
    @Override
    public void attachView(ApiError accostEventListener) {}

    /**
     * Calls super first, then releases the gift animation and tips views and cancels both timers.
     * If a call message exists, it is written back as the recent message. For an incoming call
     * that never connected, a broadcast asking to refresh the chat message count is sent first.
     */
    @Override
    public void unregister() {
        super.unregister();
        giftAnimView.releaseResources();
        tipsView.release();
        if (pingTimer != null) {
            pingTimer.cancel();
            pingTask.cancel();
        }
        if (waitingTimer != null) {
            waitingTimer.cancel();
            waitingTask.cancel();
        }
        if (callManager != null && callManager.getCallMessage() != null) {
            if (!callOut && !connected) {//呼入且未接通
                ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
            }
            CallUtil.updateRecentMessage(callManager.getCallMessage());
        }
    }

    /**
     * Keeps the context, captures the hosting RTCStreamingActivity when there is one, builds the
     * CallViewBinder and CallManager, and resets the shared mask flags. initView runs last because
     * it inflates through the stored context.
     */
    public VideoCallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (context instanceof RTCStreamingActivity) {
            streamingActivity = (RTCStreamingActivity) context;
        }
        new CallViewBinder(this);
        callManager = new CallManager();

        // Both mask flags start at "0", which refreshSmallWindowMask maps to hidden masks.
        AppConfig.getInstance().setChatRoomId("0");
        maskShow = "0";
        initView();
    }

    public final void initView() {
        // Inflating with this as the root attaches the layout to the view, so the lookups below
        // find children of this view.
        View rootView = View.inflate(context, R.layout.video_call_view, this);
        smallWindowMaskView = (ImageView) rootView.findViewById(R.id.iv_small_window_mask);
        smallWindowAvatar = (ImageView) rootView.findViewById(R.id.iv_small_window_mask_avatar);
        smallWindowMaskText = (TextView) rootView.findViewById(R.id.tv_small_window_mask);
        waitingAnimContainer = (FrameLayout) rootView.findViewById(R.id.fl_waiting_anim);
        infoView = (VideoCallInfoView) rootView.findViewById(R.id.videoCallInfoView);
        infoView.setOnVideoCallClickListener(this);
        switchCameraView = ((ImageView) rootView.findViewById(R.id.iv_switch_camera));
        switchCameraView.setOnClickListener(this);
        callCompContainer = rootView.findViewById(R.id.fl_call_comp);
        containerLayout = rootView.findViewById(R.id.fl_container);
        videoCallLayout = rootView.findViewById(R.id.cl_video_call);
        // Top padding equal to the status bar height keeps the call layout clear of the status
        // bar.
        videoCallLayout.setPadding(0,DeviceUtils2.getStatusBarHeight(),0,0);
        tipsView = rootView.findViewById(R.id.textViewTipsView);

        //遮罩开关
        cameraMaskSwitch = rootView.findViewById(R.id.view_camera_mask_switch);

        cameraMaskSwitch.setOnClickListener(this);

        timeText = rootView.findViewById(R.id.tv_time);
        circleGiftView = rootView.findViewById(R.id.circleGiftMultiView);
        giftAnimView = (VideoChatGiftAnimView) rootView.findViewById(R.id.video_chat_gift_anim_view);
    }

    /**
     * 获得通话组件或礼物页中较高者的高度
     */
    public int getCallCompHeight() {
        // Returns the larger of the call component container's height and the gift page's root
        // height; the gift root is found only after the gift fragment has been placed in
        // containerLayout. For example, component 300 px and gift 500 px give 500. The result is 0
        // when either container is missing, and heights stay 0 before layout.
        int componentHeight = 0;
        if (callCompContainer != null && containerLayout != null) {
            View giftRootView = containerLayout.findViewById(R.id.rl_gift_total);
            if (giftRootView != null) {
                componentHeight = giftRootView.getHeight();
            }
            int callCompHeight = callCompContainer.getHeight();
            componentHeight = callCompHeight >= componentHeight ? callCompHeight : componentHeight;
        }
        return componentHeight;
    }

    /**
     * Both the global auto-match setting and this call's fromMatch flag must be true.
     */
    public final boolean isMatchAndEnabled() {
        return CommonUtils.isAutoMatch() && fromMatch;
    }

    /**
     * Inside RTCStreamingActivity, sets callStatus to 1 and opens the shared dialog. Otherwise it
     * shows a low-balance tips dialog whose OK starts recharge only when the context is an
     * Activity; that path needs setmFragmentManager to have run.
     */
    public void showRechargeTips() {
        if (this.streamingActivity != null) {
            this.streamingActivity.callStatus = 1;
            CommonUtils.openCommonDialogWithCode();
        } else {
            LiveTipsFragmentDialog liveTipsFragmentDialog = new LiveTipsFragmentDialog();
            liveTipsFragmentDialog.setTitleText("温馨提示");
            liveTipsFragmentDialog.setContentText("亲，你余额不足！");
            liveTipsFragmentDialog.setCancelText("取消");
            liveTipsFragmentDialog.setOkText("去充值");
            liveTipsFragmentDialog.setOnTipsClickListener(new LiveTipsFragmentDialog.OnTipsClickListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void onOk(String str) {
                    if (context instanceof Activity) {
                        CommonUtils.startRecharge((Activity) context);
                    }
                }
            });
            liveTipsFragmentDialog.show(fragmentManager.beginTransaction(), "LiveTipsFragmentDialog");
        }
    }

    /**
     * 刷新小屏遮罩布局,按照两个参数是否选中规则
     */
    public void refreshSmallWindowMask() {
        // maps2 is the local camera-toggle flag from AppConfig; maskShow comes from the peer's
        // status messages. Both masks are hidden first, then isPermissionToggled decides which
        // flag drives the activity's mask and which drives the small-window mask. Example: not
        // toggled, maps2 "1" and maskShow "0" give a visible activity mask and a hidden small
        // window; toggling swaps the roles. Values other than "0" or "1" leave the masks hidden.
        String maps2 = AppConfig.getInstance().getChatRoomId();
        streamingActivity.setMaskVisibility(View.GONE);
        setSmallWindowMask(View.GONE);
        if (streamingActivity.isPermissionToggled == true) {
            if ("0".equals(VideoCallView.maskShow)) {
                streamingActivity.setMaskVisibility(View.GONE);
            } else if ("1".equals(VideoCallView.maskShow)) {
                streamingActivity.setMaskVisibility(View.VISIBLE);
            }
            if ("0".equals(maps2)) {
                setSmallWindowMask(View.GONE);
            } else if ("1".equals(maps2)) {
                setSmallWindowMask(View.VISIBLE);
            }
        } else {
            if ("0".equals(maps2)) {
                streamingActivity.setMaskVisibility(View.GONE);
            } else if ("1".equals(maps2)) {
                streamingActivity.setMaskVisibility(View.VISIBLE);
            }
            if ("0".equals(VideoCallView.maskShow)) {
                setSmallWindowMask(View.GONE);
            } else if ("1".equals(VideoCallView.maskShow)) {
                setSmallWindowMask(View.VISIBLE);
            }
        }
    }

    /**
     * Starts the call clock, swaps in the busy component and removes the waiting animation.
     */
    public void showBusyState() {
        startPingTimer();
        showCallComponent(new VideoCallBusyView(getContext()));
        waitingAnimContainer.removeAllViews();
    }

    /**
     * Called by RTCStreamingActivity once direction, user and call id are set: shows the waiting
     * state for that direction and answers at once for an auto-matched incoming call.
     */
    public void setupViews() {
        // showWaitingView picks its text and component from callOut, so setCall_out must already
        // have run.
        showWaitingView();
        autoAnswerIfMatch();
    }

    /** Redraws the user-dependent widgets (avatar, info bar, gift views) from the current user. */
    public void refreshCallUi() {
        refreshUserInfo();
    }

    /** The room is joined: the call clock starts and the in-call controls replace the waiting view. */
    public void startVideoChat() {
        showBusyState();
    }

    /**
     * Passes the error text to the presenter only when it is an IntimacyPresenter; with any other
     * presenter, or none, the error is dropped here.
     */
    @Override
    public void onVideoCallError(@Nullable String errorMsg) {
        // The info panel's follow tap (the peer's id): CallViewBinder follows and answers
        // onAddFollowResult.
        if (presenter instanceof IntimacyPresenter) {
            ((IntimacyPresenter) presenter).onVideoCallError(errorMsg);
        }
    }

    /**
     * 开启本地通话计时器
     */
    public final void startPingTimer() {
        // A fresh DateTimeUtil is created on every start, and each tick's text comes from its
        // tick(false). java.util.Timer runs the task on its own background thread, so the UI work
        // is posted through runOnUiThread.
        dateTimeUtil = new DateTimeUtil();
        pingTimer = new Timer("call_ping");
        pingTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    streamingActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs while timeText is not yet visible. It shows the text unless the
                            // components are GONE, then waits for the next layout so the danmaku
                            // top margin can be set to the text's on-screen y position.
                            if (timeText.getVisibility() != View.VISIBLE) {
                                if (View.GONE != componentVisibility) {
                                    timeText.setVisibility(View.VISIBLE);
                                }
                                timeText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // Removing the listener first makes it run once; left in
                                        // place it would reset the margin on every layout pass.
                                        timeText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        //弹幕显示在计时文字的位置
                                        int[] timeCoordinate = new int[2];
                                        timeText.getLocationOnScreen(timeCoordinate);
                                        giftAnimView.setDanmakuTopMargin(timeCoordinate[1]);
                                    }
                                });
                            }
                            timeText.setText(dateTimeUtil.tick(false));
                        }
                    });
                } catch (Exception e) {
                    // If posting to the UI fails, for example with no hosting activity, the timer
                    // stops itself. Nulling pingTimer keeps unregister from cancelling it again.
                    try {
                        if (pingTimer != null) {
                            pingTimer.cancel();
                            pingTask.cancel();
                            pingTimer = null;
                        }
                    } catch (Exception e1) {
                    }
                }
            }
        };
        // First tick runs immediately, then one every 1000 ms, so the clock text appears as soon
        // as the call goes busy.
        pingTimer.schedule(pingTask, 0, 1000);
    }

    public void showWaitingView() {
        // Any previous animation is cleared so only one waiting animation is shown. The
        // description and component depend on callOut: the outgoing side waits for an answer, the
        // incoming side shows the invitation.
        waitingAnimContainer.removeAllViews();
        VideoWaitingAnimView animView = new VideoWaitingAnimView(getContext());
        waitingAnimContainer.addView(animView);
        if (callOut) {
            animView.getTv_waiting_desc().setText("等待接听");
            VideoCalloutWaitingView video_calloutWaitingView = new VideoCalloutWaitingView(getContext());
            showCallComponent(video_calloutWaitingView);
        } else {
            animView.getTv_waiting_desc().setText("邀请你视频通话");
            VideoCallinWaitingView video_callin_waitingView = new VideoCallinWaitingView(getContext());
            showCallComponent(video_callin_waitingView);
        }
    }

    /**
     * Only an incoming call that came from matching, with auto-match on, is answered without a
     * tap.
     */
    public void autoAnswerIfMatch() {
        if (isMatchAndEnabled() && !callOut) {
            checkPermissionsAndAnswer();
        }
    }

    /**
     * Runs the permission check and answer path at most once per 2000 ms. Example: calls at 0,
     * 1500 and 2100 ms after an accepted call give answers at 0 and 2100 ms only.
     */
    @Override
    public void onCallCancelled() {
        if (System.currentTimeMillis() - lastClickTime > 2000) {
            lastClickTime = System.currentTimeMillis();
            checkPermissionsAndAnswer();
        }
    }

    /**
     * Does nothing unless the context is a FragmentActivity. From API 23 on, it checks camera,
     * microphone and storage, passed to PermissionUtil as one "-"-joined string. When any are
     * missing, it shows the rationale dialog and answers from its finish callback; otherwise, or
     * on older releases, it answers at once.
     */
    public final void checkPermissionsAndAnswer() {
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity fa = (FragmentActivity) getContext();
            if (Build.VERSION.SDK_INT > 22) {//Android 6.0
                String permissions = Manifest.permission.CAMERA + "-" + Manifest.permission.RECORD_AUDIO + "-" + Manifest.permission.WRITE_EXTERNAL_STORAGE;
                if (!PermissionUtil.hasPermissions(fa, permissions)) {
                    String[] permissionArr = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    PermissionRequester.showRxPermissionDialog(fa, new RxPermissions(fa), permissionArr, 0
                            , "会会需开启存储权限、麦克风及相机权限，以正常使用语音、视频等功能。"
                            , new PermissionCallback() {
                                @Override
                                public void onFinish() {
                                    // clickListener is not null-checked here, so
                                    // setOnVideoCallClickListener must have run before this dialog
                                    // finishes.
                                    clickListener.onPermissionResult(true);
                                    videoAnswerCall();
                                }
                            }, null);
                } else {
                    videoAnswerCall();
                }
            } else {
                videoAnswerCall();
            }
        }
    }

    /**
     * Sends the accept answer through DorrerelInterface with arguments 200 and 1; the reject path
     * in hangUp uses answerCall(486, 2) instead.
     */
    public final void videoAnswerCall() {
        //answer call accept
        DorrerelInterface.videoAnswerCall(200, 1);
    }

    /**
     * While connected, asks for confirmation first. The select action, labelled to chat next time,
     * ends the call through tryEndCall, and the confirm action, labelled to keep chatting, only
     * dismisses. Before connection, the call ends without a dialog.
     */
    @Override
    public void onCallHangUp() {
        if (connected) {
            KXQCommon1Title2BtnDialog dialog = new KXQCommon1Title2BtnDialog(getContext());
            KXQCommon1Title2BtnDialog.KXQCommon1Title2BtnBean bean = new KXQCommon1Title2BtnDialog.KXQCommon1Title2BtnBean();
            bean.setTitle("是否结束通话");
            bean.setOk("再聊会");
            bean.setCancel("下次再聊");
            dialog.setBean(bean);
            dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                @Override
                public void onSelect(int from) {
                    dialog.dismiss();
                    tryEndCall();
                }

                @Override
                public void onConfirm(int from, Object obj) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            tryEndCall();
        }
    }

    /**
     * When the engine reports mode 2 available, hang-ups within 1500 ms of startTime are ignored
     * silently. Example: startTime 10000 and a tap at 11000 (1000 ms) returns; a tap at 11600
     * hangs up.
     */
    public final void tryEndCall() {
        if (RensaVioAVChatManager.getInstance().isModeAvailable(2)) {
            if (System.currentTimeMillis() - startTime < 1500) {
                return;
            }
        }
        hangUp();
    }

    /**
     * The chosen recharge type is not used here; the view just returns to the busy component.
     */
    @Override
    public void onRechargeSelected(KXQRechargeTypeBean bean) {
        showCallComponent(new VideoCallBusyView(getContext()));
    }

    /**
     * Closing the more, recharge or recharge-type component returns to the busy component; any
     * other child is left as it is.
     */
    @Override
    public void onRechargeDismissed(BaseNewVideoCallView child) {
        if (child instanceof VideoCallMoreView) {
            showCallComponent(new VideoCallBusyView(getContext()));
        } else if (child instanceof KXQVideoRechargeView) {
            showCallComponent(new VideoCallBusyView(getContext()));
        } else if (child instanceof KXQVideoRechargeTypeView) {
            showCallComponent(new VideoCallBusyView(getContext()));
        }
    }

    /**
     * 结束视频通话确认弹窗
     */
    public void showHangUpDialog() {
        // Confirm ends the call with endCall(2) and closes the screen, but unlike hangUp it
        // reports nothing to CallManager and sends no call-end task.
        KXQCommon1Title1Desc2BtnDialog dialog = new KXQCommon1Title1Desc2BtnDialog(getContext());
        KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean bean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
        bean.setTitle("温馨提示");
        bean.setDesc("亲，你确定要结束视频对话？");
        bean.setOk("确定");
        bean.setCancel("取消");
        dialog.setBean(bean);
        dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
            @Override
            public void onSelect(int from) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(int from, Object obj) {
                dialog.dismiss();
                DorrerelInterface.endCall(2);
                finishActivity();
            }
        });
        dialog.show();
    }

    /**
     * 点击挂断
     */
    public void hangUp() {
        // Four outcomes. Outgoing and not connected: end and report cancel. Outgoing and
        // connected: end and report finish. Incoming and connected: end, report finish and send
        // the call-end task. Incoming and not connected: reject with answerCall(486, 2) and report
        // reject. Every branch closes the screen.
        if (callOut || connected) {//呼出方或通话已连接时挂断
            DorrerelInterface.endCall(2);
            if (callOut && !connected) {//主叫在未接通时取消
                callManager.onCallCanceled(false);
            } else if (connected) {//接听或已经连上时挂断
                // The clock text is the reported duration; "00:00" is used when the clock never
                // ran and the text is still empty.
                String timeStr = TextUtils.isEmpty(timeText.getText().toString()) ? "00:00" : timeText.getText().toString();
                callManager.onCallFinished(timeStr);
                //通话时长消息
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
                    CallUtil.updateStateAndMessage(userInfo.getUserid(), 16, timeStr);
                }
            }
            // Here callOut false implies connected, so only a connected callee sends the call-end
            // task.
            if (!callOut) {
                sendCallEnd();
            }
        } else {//呼入时拒绝
            // hang up
            DorrerelInterface.answerCall(486, 2);
            callManager.onCallRejected(false);
        }
        finishActivity();
    }

    public final void showGiftPanel() {
        // Without a room id the panel is not opened, so onCallConnected does nothing visible until
        // setmRoomid has run.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // The panel goes into fl_container with the current app user as sender and the peer's
        // userInfo as receiver. That is why getCallCompHeight looks for the gift root inside
        // containerLayout.
        LiveFragmentHelper.showVideoGiftFragment(true, fragmentManager, R.id.fl_container, roomId, "", ApplicationBase.getUserInfo().getUserid(), ApplicationBase.getUserInfo(), userInfo
                , "", new CheckListener() {

            @Override
            public void onItemChanged(int flag, Object obj, Object result, Object result2) {
                // Flag 117 from the panel opens the first-charge dialog when it is enabled and the
                // context is a FragmentActivity, and the low-balance tips otherwise.
                if (flag == 117) {
                    if (getContext() instanceof FragmentActivity && VipManager.getInstance().isFirstChargeEnabled()) {
                        streamingActivity.callStatus = 1;
                        CommonUtils.showRechargeDialogWithText((FragmentActivity) VideoCallView.this.getContext(), "");//余额不足弹出首充
                    } else {
                        showRechargeTips();
                    }
                }
            }

            @Override
            public void onItemChecked(int flag, Object result) {
                // Flag 1 carries the panel's new shown state as a Boolean, which is relayed to the
                // host.
                if (flag == 1) {
                    componentShown = (boolean) result;
                    if (clickListener != null) {
                        clickListener.onGiftPanelChanged(componentShown);
                    }
                }
            }
        });
        // Set right after the request, before the panel reports its own state.
        componentShown = true;
    }

    public final void sendCallEnd() {
        // The task reports back to doAfterAscTask with id -1000, which that method does not
        // handle, so its result is not acted on here.
        new CallEndTask(this, -1000, callId).executeTask(new String[]{roomId});
    }

    /**
     * 关闭通话页面
     */
    public void finishActivity() {
        // Without a hosting RTCStreamingActivity this does nothing and the screen stays open.
        if (streamingActivity != null) {
            streamingActivity.finish();
        }
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> param) {
        // Only the result of getLiveUserList, which uses task id 1000, is handled. Other task ids
        // and empty results are ignored.
        if (1000 == taskId) {
            // A missing or empty resultStr skips all handling.
            String result = (String) param.get("resultStr");
            try {
                if (!StringUtils.isEmpty(result)) {
                    org.json.JSONObject result_data = JsonUtil.parseJsonObject(result, false);
                    if (result_data != null && result_data.has("errno")) {
                        int errno = result_data.optInt("errno");
                        // errno 502 runs the full hangUp path, which also closes the screen. errno
                        // 619 shows data.msg in the tips view. Any other errno is ignored, and
                        // JSON errors are only logged.
                        switch (errno) {
                            case 502:
                                hangUp();
                                break;
                            case 619:
                                if (result_data.has("data")) {
                                    org.json.JSONObject jsonObject = result_data.getJSONObject("data");
                                    if (jsonObject.has("msg")) {
                                        String msg = jsonObject.getString("msg");
                                        tipsView.setText(msg);
                                    }
                                }
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                AppLogs.e("Ryan", "jsonError--" + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onProductSelected(CallProductDataBean bean) {
        KXQVideoRechargeTypeView typeView = new KXQVideoRechargeTypeView(getContext());
        typeView.setCallProductDataBean(bean);
        showCallComponent(typeView);
    }

    @Override
    public void onAddFollowResult(AddFollowBean addFollowBean) {
        // errno 0 hides the follow button in the info panel; any other errno shows the response's
        // content as a toast.
        if (addFollowBean.errno == 0) {
            if (infoView != null) {
                infoView.getTv_focus().setVisibility(GONE);
            }
        } else {
            ToastUtil.showToast(addFollowBean.getContent());
        }
    }

    /**
     * 刷新控件显示数据
     */
    public final void refreshUserInfo() {
        // Does nothing for a null user. A null avatar URL becomes an empty string before loading,
        // with placeholder 0.
        if (userInfo != null) {
            giftAnimView.setmUserInfo(userInfo);
            circleGiftView.setmUserInfo(userInfo);
            infoView.setData(userInfo);
            ImageLoaderManager.getInstance().displayWithPlaceholder(getContext(), StringUtils2.nullToEmpty(userInfo.getAvatar()), smallWindowAvatar, 0);
        }
    }

    @Override
    public void onReceiveMessage(ChatMessage message) {
        // The base class handles the message first. Only sender ids containing "roomchat" are
        // handled here; they are split on "_" with index 1 as the room id and index 2 as the gift
        // sender. Example: "roomchat_88_123" matches room "88" from sender "123".
        super.onReceiveMessage(message);
        String fromId = message.getFromUserid();
        if (StringUtils.isEmpty(fromId)) {
            return;
        }
        if (fromId.contains("roomchat")) {//当消息来自聊天室
            String[] fromIds = fromId.split("_");
            if (StringUtils.isNotEmpty(roomId) && roomId.equals(fromIds[1])) {
                // commType 0 is a room status message, 6 a gift and 7 a barrage line; other types
                // are ignored.
                if (message.getCommType() == 0) {//处理聊天室状态消息
                    if (message.getUserExt() == null) {
                        return;
                    }
                    // Only "0" or "1" is stored, which keeps maskShow within the two values
                    // refreshSmallWindowMask understands.
                    if (!"0".equals(message.getUserExt().maskshow) && !"1".equals(message.getUserExt().maskshow)) {
                        return;
                    }
                    VideoCallView.maskShow = message.getUserExt().maskshow;
                    refreshSmallWindowMask();
                } else if (message.getCommType() == 6) {
                    try {
                        // The body is JSON with a "gift" object and a "Forward" array whose first
                        // entry is the receiver id (empty when the array is empty). It may also
                        // carry "avatar", "giftNum" (default "1") and "version". The gift count
                        // comes from the message's file length.
                        org.json.JSONObject dataJson = new org.json.JSONObject(message.getBody());
                        Gift giftBean = GiftParser.parseGift(dataJson.getJSONObject("gift").toString());
                        String forwardString = dataJson.getJSONArray("Forward").toString();
                        org.json.JSONArray forwardJsonArray = new org.json.JSONArray(forwardString);
                        String others = forwardJsonArray.length() > 0 ? forwardJsonArray.getString(0) : "";
                        String giftSenderAvatar = dataJson.has("avatar") ? dataJson.getString("avatar") : "";
                        LiveGift liveGift = new LiveGift();
                        liveGift.setId(giftBean.getId());
                        liveGift.setPrice(giftBean.getPrice());
                        liveGift.setGiftSenderAvatar(giftSenderAvatar);
                        liveGift.setImage(giftBean.getImage());
                        liveGift.setGiftSender(!StringUtils.isEmpty(message.getShowName()) ? message.getShowName() : "");
                        liveGift.setGiftCount(String.valueOf(message.getFileLength()));
                        // A sender id without a third segment stops here, so such a gift is never
                        // shown.
                        if (fromIds.length <= 2) {
                            return;
                        }
                        liveGift.setGiftSenderId(fromIds[2]);
                        liveGift.setName(giftBean.getName());
                        liveGift.setMulti(giftBean.getMulti());
                        liveGift.setAnim_type(giftBean.getAnim_type());
                        liveGift.setGiftReceiverId(others);
                        liveGift.setGiftReceiverAvatar(ApplicationBase.getUserInfo().getAvatar());
                        liveGift.setGiftReceiver(StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname()));
                        String giftNum = dataJson.has("giftNum") ? dataJson.getString("giftNum") : "1";
                        if (dataJson.has("version")) {
                            liveGift.setVersion(dataJson.getString("version"));
                        }
                        // The two checks exclude each other. A multi gift with no animation type,
                        // or type "0", goes to the combo queue; any other non-empty type goes to
                        // the animation queue and starts playback. A gift matching neither is
                        // built but not shown.
                        if (!StringUtils.isEmpty(giftBean.getMulti()) && (StringUtils.isEmpty(giftBean.getAnim_type()) || "0".equals(giftBean.getAnim_type())) && "1".equals(giftBean.getMulti())) {
                            liveGift.setGiftNum(giftNum);
                            giftAnimView.addGiftToQueue(liveGift);
                        }
                        if (!StringUtils.isEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
                            liveGift.setGiftNum(giftNum);
                            giftAnimView.pendingAnimGifts.add(liveGift);
                            giftAnimView.playNextGift();
                        }
                    } catch (org.json.JSONException e) {
                    }
                } else if (message.getCommType() == 7) {
                    giftAnimView.receiveBarrage(message);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the camera-switch and mask-switch listeners are set in initView. The camera switch
        // is forwarded to the host, and the mask switch toggles the camera and posts event
        // "chat_EVENT_CODE_035".
        switch (v.getId()) {
            case R.id.ll_gift:
                showGiftPanel();
                break;
            case R.id.iv_switch_camera:
                if (clickListener != null) {
                    clickListener.OnVideoCallClick(v);
                }
                break;
            case R.id.view_camera_mask_switch:
                toggleCamera();
                EventBus2.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_035"));
                break;
        }
    }

    /**
     * 切换摄像头开关
     */
    public final void toggleCamera() {
        // The branch follows CommonUtils.isVisibleToOthers(). When visible, the flag becomes "0"
        // and engine audio is stopped; otherwise the flag becomes "1" and the engine session is
        // stopped. A call-state update with empty values follows, then the masks are redrawn from
        // the new flag.
        if (CommonUtils.isVisibleToOthers()) {
            AppConfig.getInstance().setChatRoomId("0");
            RensaVioAVChatManager.getInstance().stopEngineAudio();
        } else {
            AppConfig.getInstance().setChatRoomId("1");
            RensaVioAVChatManager.getInstance().stopEngineSession();
        }
        callManager.updateCallState("", 0, "", 0L);
        refreshSmallWindowMask();
    }

    /**
     * The component is passed on to the host's click callback; nothing happens without a listener.
     */
    @Override
    public void onComponentAdded(CallComponent comp) {
        if (clickListener != null) {
            clickListener.OnVideoCallClick(comp);
        }
    }

    @Override
    public void onComponentRemoved(CallComponent comp) {
        toggleCamera();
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
            comp.refreshView();
        }
    }

    /**
     * Records the statistics event and opens the gift panel, which needs roomId.
     */
    @Override
    public void onCallConnected() {
        StatisticsUtil.onEvent(StatisticsUtil.spLw);
        showGiftPanel();
    }

    @Override
    public void onCallEnded() {
    }

    /**
     * bindData runs before the component is attached. Clearing the container keeps exactly one
     * component on screen. The more, recharge and recharge-type views fill the container, with the
     * container itself also MATCH_PARENT and no bottom margin. Every other component wraps its
     * content above a 71 dp bottom margin.
     */
    public final void showCallComponent(BaseNewVideoCallView view) {
        view.bindData();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        callCompContainer.removeAllViews();
        ViewGroup.LayoutParams layoutParams = callCompContainer.getLayoutParams();
        if (view instanceof VideoCallMoreView) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.bottomMargin = 0;
        } else if (view instanceof KXQVideoRechargeView) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.bottomMargin = 0;
        } else if (view instanceof KXQVideoRechargeTypeView) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.bottomMargin = 0;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.bottomMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 71);
        }
        callCompContainer.setLayoutParams(layoutParams);
        // With this view as the child's listener, its callbacks (recharge, product, hang-up,
        // component) come back here.
        view.setOnVideoCallClickListener(this);
        callCompContainer.addView(view, lp);
    }

    public void setMatch(boolean match) {
        // Logs the previous value, because the assignment follows the log call.
        AppLogs.e("Ryan", "fromMatch=setMatch=" + fromMatch);
        this.fromMatch = match;
    }

    public void setOnVideoCallClickListener(VideoCallClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * GONE is applied as INVISIBLE to the gift circle and clock, so they keep their layout space;
     * the clock's screen position places the danmaku. The stored value also stops the clock tick
     * from re-showing the text.
     */
    public void setComponentVisibility(int visibility) {
        componentVisibility = visibility;
        AppLog.logDetail("VideoCallView", "送礼物", "setComponentVisibility visibility:" + visibility);
        if (View.GONE == visibility) {
            circleGiftView.setVisibility(View.INVISIBLE);
            timeText.setVisibility(View.INVISIBLE);
        } else {
            circleGiftView.setVisibility(visibility);
            timeText.setVisibility(visibility);
        }
    }

    public int getComponentVisibility() {
        return componentVisibility;
    }

    /**
     * Read by showWaitingView, hangUp and unregister, so it must be set before setupViews.
     */
    public void setCall_out(boolean call_out) {
        this.callOut = call_out;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallingUserid(String callingUserid) {
        this.callingUserid = callingUserid;
    }

    /**
     * The room id is also handed to CallManager and used as the gift circle's receiver id;
     * onReceiveMessage compares room messages against it.
     */
    public void setmRoomid(String roomId) {
        this.roomId = roomId;
        callManager.setRoomId(roomId);
        circleGiftView.setmReceiverId(roomId);
    }

    /**
     * A null user is stored but not forwarded, and the widgets keep their previous data.
     */
    public void setmUserinfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (userInfo != null) {
            callManager.setUserInfo(userInfo);
            refreshUserInfo();
        }
    }

    /**
     * Safe to call before inflation completes only because of the null check; it just passes the
     * pause state to the gift animation.
     */
    public void setmIsActivityPaused(boolean isActivityPaused) {
        if (giftAnimView != null) {
            giftAnimView.setmIsActivityPaused(isActivityPaused);
        }
    }

    /**
     * Must run before any dialog or gift panel is shown, since they use this manager. It also
     * hooks callListener into the gift animation view for the ad dialog.
     */
    public void setmFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        giftAnimView.setmFragmentManager(fragmentManager);
        giftAnimView.setCallback(callListener);
        circleGiftView.setmFragmentManager(fragmentManager);
    }

    /**
     * One visibility for all three small-window mask views, so they always appear or hide
     * together.
     */
    public void setSmallWindowMask(int visibility) {
        smallWindowMaskView.setVisibility(visibility);
        smallWindowAvatar.setVisibility(visibility);
        smallWindowMaskText.setVisibility(visibility);
    }

    /**
     * Moves the reference point of tryEndCall's 1500 ms guard.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Null until startPingTimer has run.
     */
    public DateTimeUtil getDateTimeUtil() {
        return dateTimeUtil;
    }

    private void getLiveUserList() {
        // The video room's user list (roomusers.php with roomtype=room); its answer comes back as
        // task 1000. A null room id is sent as "" rather than null.
        UrlFetchTask liveUserListTask = new UrlFetchTask(this);
        // The encrypted flag is set before execution so the request is sent in that mode.
        liveUserListTask.encrypted = true;
        liveUserListTask.executeTask(new String[]{TextUtils.isEmpty(roomId) ? "" : roomId});
    }

    /**
     * Opened from callListener's flag 123 and needs setmFragmentManager to have run.
     */
    public final void showLiveAdDialog(String url) {
        LiveAdFragmentDialog dialog = new LiveAdFragmentDialog();
        dialog.setActUrl(url);
        dialog.show(fragmentManager.beginTransaction(), "LiveAdFragmentDialog");
    }

    /**
     * Host callbacks: camera-switch taps and added components go to OnVideoCallClick, the
     * permission dialog's finish reports onPermissionResult(true), and gift panel visibility
     * changes arrive through onGiftPanelChanged.
     */
    public interface VideoCallClickListener {
        void OnVideoCallClick(View view);//按钮点击回调

        void onPermissionResult(boolean isAllowed);//权限申请结果

        void onGiftPanelChanged(boolean isShown);//礼物面板显示状态变化时回调
    }
}
