/*
 * Shows an incoming-call card that slides down from above, with answer and hang-up buttons, and
 * reacts to taps and vertical swipes. setCallData is the entry point: it keeps the call data, its
 * user id and the call screen's intent, fills the user from the cache or the presenter, sets the
 * wording and slides the card in. Hang-up rejects the call, and answer checks permissions and then
 * opens the call screen with an answer flag. A tap opens the call screen, and an upward swipe
 * hands the call to a small floating window when allowed. Each finished path calls dismiss, which
 * clears pendingIntent and slides the card out; hide then notifies the listener once.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;
import com.obdario.chat.model.bean.FloatingCallData;
import com.obdario.chat.view.kt.CallComponent;
import com.obdario.common.service.FloatingAudioChatService;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.dorrerel.interfaces.DorrerelInterface;
import com.misadex.ApiError;
import com.misadex.CallWindowChecker;
import com.misadex.ChatCallVideoManager;
import com.misadex.ChatPresenter;
import com.misadex.ClickUtils;
import com.misadex.CommonUtils;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.FloatMessageViewListener;
import com.misadex.ImageLoaderManager;
import com.misadex.IntentBeanConverter;
import com.misadex.IntimacyPresenter;
import com.misadex.PermissionUtils;
import com.misadex.Router;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UserInfoDao;
import com.misadex.UserSettings;

/**
 * 悬浮通话接听视图
 * 支持动画显示/隐藏、上滑/下滑手势处理
 */
@TypeMarker2
public class FloatingCallView extends RelativeLayout implements FloatingUserView {

    /** 消息监听器 */
    public FloatMessageViewListener listener;

    /** 用户缓存 */
    public  UserInfoDao userCache = new UserInfoDao();
    /** 头像 */
    public ImageView avatarView;
    /** 昵称 */
    public TextView nicknameView;
    /** 消息 */
    public RensaVioEmojiTextView messageView;
    /** 接听按钮 */
    public CallComponent answerButton;
    /** 挂断按钮 */
    public CallComponent hangupButton;

    public IntimacyPresenter presenter;

    /** 跳转意图 */
    public Intent pendingIntent = null;
    public FloatingCallData callData;

    public String userId;

    /**
     * Y of ACTION_DOWN in the view's own coordinates, compared with touchCurrentY on ACTION_UP.
     */
    public float touchStartY;

    /**
     * Latest Y seen on DOWN or MOVE; ACTION_UP uses this value, not the Y of the UP event itself.
     */
    public float touchCurrentY;


    /** 动画位移距离（像素）：滑出时向上移动 */
    public int slideDistance;
    /** 滑动阈值（像素）：超过此距离判定为滑动切换 */
    public int swipeThreshold;

    public FloatingCallView(Context context) {
        this(context, null);
    }

    public FloatingCallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        slideDistance = DeviceUtils2.dpToPx(ApplicationBase.instance, 124.0F);
        // Minimum vertical travel, in pixels, for a release to count as a swipe rather than a tap.
        swipeThreshold = DeviceUtils2.dpToPx(ApplicationBase.instance, 40.0F);
        initView(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.floating_call, this);

        avatarView = findViewById(R.id.iv_avatar);
        answerButton = findViewById(R.id.cc_answer);
        hangupButton = findViewById(R.id.cc_hangup);
        nicknameView = findViewById(R.id.tv_nickname);
        messageView = findViewById(R.id.tv_message);


        // This line does not keep the created presenter; the presenter field is assigned only
        // through setPresenter, and each use below checks for null.
        new ChatPresenter(this);
        // 挂断按钮：拒绝来电并隐藏
        hangupButton.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()){
                return;
            }
            // Without both call data and an intent, a hang-up tap does nothing and the card stays
            // shown.
            if (callData == null || pendingIntent == null) {
                return;
            }
            if ("audio".equals(callData.getType())) {
                // The second argument is 1 for an audio call and 2 for any other type, matching
                // the toast that follows.
                DorrerelInterface.answerCall(486, 1);
                ToastUtil2.show2("已拒绝语音通话");
            } else {
                DorrerelInterface.answerCall(486, 2);
                ToastUtil2.show2("已拒绝视频通话");
            }
            // dismiss(true) clears the float setting right away, and it is cleared again when the
            // slide-out ends.
            dismiss(true);
        });

        answerButton.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()){
                return;
            }
            // Missing call data just closes the card; a missing intent, checked next, leaves the
            // card shown.
            if (callData == null) {
                dismiss(true);
                return;
            }
            if (pendingIntent == null) {
                return;
            }
            // Only the "audio" and "video" types are checked for permissions; any other type goes
            // straight to opening the call screen.
            if ("audio".equals(callData.getType())) {
                // Above API 22 runtime permissions apply; if they are missing, the permission
                // screen opens and the method returns without dismissing, so the card stays up for
                // another answer tap.
                if (Build.VERSION.SDK_INT > 22) {
                    if (!PermissionUtils.hasPermissions(context, "android.permission.RECORD_AUDIO")) {
                        Router.getInstance().build("/app/PermissionsActivity")
                                .withString("KEY_PERMISSION", "android.permission.RECORD_AUDIO")
                                .navigation();
                        return;
                    }
                }
            } else if ("video".equals(callData.getType())) {
                if (Build.VERSION.SDK_INT > 22) {
                    // Video needs camera and microphone, given as one string joined by '-', and
                    // the same string is passed to the permission screen.
                    if (!PermissionUtils.hasPermissions(context, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
                        Router.getInstance().build("/app/PermissionsActivity")
                                .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO")
                                .navigation();
                        return;
                    }
                }
            }
            if (StringUtils2.isNotEmpty(userId) && CommonUtils.isValueOver10000(userId) && pendingIntent != null) {
                // Only the answer path sets KEY_CALL_OPERATE to "answer"; a plain tap on the card
                // opens the same intent without it.
                pendingIntent.putExtra("KEY_CALL_OPERATE", "answer");
                getContext().startActivity(pendingIntent);
            }
            dismiss(true);
        });

        // Returning true consumes every event on the card, so ACTION_UP reaches this handler;
        // ACTION_CANCEL is not handled and triggers nothing.
        setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = event.getY();
                    touchCurrentY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchCurrentY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // delta is touchCurrentY - touchStartY. With swipeThreshold at 120 px: down at
                    // 200 and last move at 50 gives -150, an upward swipe; last move at 250 gives
                    // 50, a tap; last move at 400 gives 200, a downward swipe, which leaves the
                    // card shown.
                    if (touchCurrentY - touchStartY > 0 && Math.abs(touchCurrentY - touchStartY) > swipeThreshold) {
                        // 下滑：不处理
                    } else if (touchCurrentY - touchStartY < 0 && Math.abs(touchCurrentY - touchStartY) > swipeThreshold) {
                        // 上滑
                        startCallService();
                        // startCallService runs first because dismiss clears pendingIntent, which
                        // startCallService needs; dismiss(false) still leads to the float setting
                        // being cleared when the slide-out ends.
                        dismiss(false);
                    } else {
                        if (StringUtils2.isNotEmpty(userId) && CommonUtils.isValueOver10000(userId) && pendingIntent != null) {
                            getContext().startActivity(pendingIntent);
                        }
                        dismiss(true);
                    }
                    break;
            }
            return true;
        });

    }

    /**
     * 设置通话消息
     */
    public void setCallData(FloatingCallData callData) {
        // A null call leaves the current state and visibility unchanged.
        if (callData == null) {
            return;
        }
        this.callData = callData;
        userId = callData.getUserId();
        UserInfo userInfo = userCache.getUserInfo(userId);
        if (userInfo != null && StringUtils2.isNotEmpty(userInfo.getAvatar())) {
            showUserInfo(userInfo);
        } else {
            avatarView.setImageResource(0);
            if (this.presenter != null) {
                this.presenter.requestUserInfo(userId);
            }
        }
        // For a type that is neither "video" nor "audio", the message keeps whatever text it
        // showed before.
        if ("video".equals(callData.getType())) {
            messageView.setText("邀请你视频通话");
        } else if ("audio".equals(callData.getType())) {
            messageView.setText("邀请你语音通话");
        }
        // The intent may be null; then both buttons ignore taps, while a tap on the card still
        // dismisses it.
        pendingIntent = callData.getIntent();
        showWithAnimation();
    }

    /**
     * 显示头像和昵称
     */
    public final void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        ImageLoaderManager.getInstance().displayWithPlaceholder(getContext(), userInfo.getAvatar(), avatarView, 0);
        nicknameView.setText(StringUtils2.nullToEmpty(userInfo.getNickname()));
    }

    /**
     * 带动画显示
     */
    public final void showWithAnimation() {
        setVisibility(VISIBLE);
        // The card slides in from slideDistance above its place over 600 ms, with no ROM check.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", -slideDistance, 0);
        animator.setDuration(600);
        animator.start();
    }

    /**
     * 带动画隐藏
     */
    public void hideWithAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, -slideDistance);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The float setting is cleared at the end of every slide-out, so dismiss(false)
                // only delays that step.
                UserSettings.getInstance().clearFloat();
                hide();
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * 取消
     */
    public final void dismiss(boolean clearFloat) {
        // pendingIntent is cleared first so that no tap during the 300 ms slide-out can open the
        // call screen or reject the call.
        pendingIntent = null;
        if (clearFloat) {
            UserSettings.getInstance().clearFloat();
        }
        hideWithAnimation();
    }

    /**
     * 隐藏消息
     */
    public void hide() {
        setVisibility(GONE);

        // 通知监听器消息隐藏
        if (listener != null) {
            listener.onDismiss();
            // Clearing the listener means onDismiss is sent at most once, even if hide runs again.
            listener = null;
        }
        release();
    }

    /**
     * 设置消息监听器
     */
    public void setFloatMessageViewListener(FloatMessageViewListener listener) {
        this.listener = listener;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter!=null) {
            // On detach the presenter drops its link to this view.
            presenter.detachView();
        }
        release();
    }

    @Override
    public void onRequestError(ApiError apiErrorMsg) {

    }

    @Override
    public void setPresenter(IntimacyPresenter p) {
        this.presenter = p;
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // Results without an avatar are ignored, so the avatar stays cleared as setCallData left
        // it.
        if (userInfo != null && StringUtils2.isNotEmpty(userInfo.getAvatar())) {
            showUserInfo(userInfo);
        }
    }

    public final void release() {
    }

    public final void startCallService() {
        if (callData == null) {
            return;
        }
        if (pendingIntent == null) {
            return;
        }
        boolean canDrawOverlays = false;
        // Below API 23 drawing overlays needs no runtime grant, so it is treated as allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canDrawOverlays = Settings.canDrawOverlays(getContext());
        } else {
            canDrawOverlays = true;
        }
        if ("audio".equals(callData.getType())) {
            // The small audio window is used only when overlays are allowed and CallWindowChecker
            // agrees; then the event is sent, the service started, and the full call screen is not
            // opened.
            if (canDrawOverlays && CallWindowChecker.getInstance().shouldUseSmallAudio(false, false, false)) {
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0182"));
                Intent intent=new Intent(getContext(),FloatingAudioChatService.class);
                // The call screen's intent carries the call as its "intentBean" extra; the service gets
                // the same bean.
                intent.putExtra("intentBean", pendingIntent.getSerializableExtra("intentBean"));
                getContext().startService(intent);
                return;
            }
        } else if ("video".equals(callData.getType())) {
            // For video the small window comes from ChatCallVideoManager's call event rather than
            // a service.
            if (canDrawOverlays && ChatCallVideoManager.getInstance().shouldShowSmallWindow(false, false, false)) {
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0182"));
                ChatCallVideoManager.getInstance().sendCallEvent();
                return;
            }
        }
        // When no small window is used, and for any other type, the full call screen opens
        // instead, under the same userId check as a tap.
        if (StringUtils2.isNotEmpty(userId) && CommonUtils.isValueOver10000(userId) && pendingIntent != null) {
            getContext().startActivity(pendingIntent);
        }
    }

}
