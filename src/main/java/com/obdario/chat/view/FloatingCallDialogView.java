/*
 * Shows an incoming-call banner that slides down from above and rings and vibrates until it is
 * tapped, hidden or detached. showCall is the entry point. It fills the avatar and nickname from
 * the user cache or asks the presenter, whose reply arrives in onUserInfoLoaded. It then picks the
 * video or voice wording and icon, keeps the call screen's intent, and starts the animation,
 * ringtone and vibration. A tap opens that intent and then hides the banner; hiding notifies the
 * listener and stops ringing. pendingIntent is shared state: it gates both opening the call screen
 * and stopping audio playback.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.misadex.ApiError;
import com.misadex.AudioPlayer;
import com.misadex.ChatPresenter;
import com.misadex.ClickUtils;
import com.misadex.CommonUtils;
import com.misadex.DeviceUtils2;
import com.misadex.StatisticsUtil;
import com.misadex.FloatMessageViewListener;
import com.misadex.ImageLoaderManager;
import com.misadex.IntimacyPresenter;
import com.misadex.RomUtils;
import com.misadex.StringUtils2;
import com.misadex.UserInfoDao;

/**
 * 悬浮来电提示视图
 * 支持动画显示/隐藏、铃声与震动
 */
public class FloatingCallDialogView extends RelativeLayout implements FloatingUserView {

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
    /** 语音/视频 */
    public ImageView callTypeView;

    public IntimacyPresenter presenter;

    /** 跳转意图 */
    public Intent pendingIntent = null;

    public String userId;

    /** 动画位移距离（像素）：滑出时向上移动 */
    public int slideDistance;

    public FloatingCallDialogView(Context context) {
        this(context, null);
    }

    public FloatingCallDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingCallDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both slide animations use this offset: the banner starts this many pixels above its
        // place when shown and ends there when hidden.
        slideDistance = DeviceUtils2.dpToPx(ApplicationBase.instance, 124.0F);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.floating_call_dialog, this);

        avatarView = findViewById(R.id.iv_avatar);
        nicknameView = findViewById(R.id.tv_nickname);
        messageView = findViewById(R.id.tv_message);
        callTypeView = findViewById(R.id.iv_call_type);
        // The vibrator is fetched once here; startVibration and stopVibration act only while this
        // field is non-null.
        vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);

        // This line does not keep the created presenter; the presenter field is assigned only
        // through setPresenter, and each use of it below checks for null first.
        new ChatPresenter(this);

        // 点击整个view打开通话页面并隐藏
        setOnClickListener(v -> {
            // Taps that ClickUtils reports as too fast are dropped, so a quick double tap cannot
            // start the call screen twice.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The call screen opens only for a non-empty userId that passes isValueOver10000 and a
            // stored intent; otherwise the tap just stops ringing and hides the banner.
            if (StringUtils2.isNotEmpty(userId) && CommonUtils.isValueOver10000(userId) && pendingIntent != null) {
                getContext().startActivity(pendingIntent);
            }
            // Ringing is stopped while the intent is still pending, then the intent is cleared
            // before hiding.
            stopRinging();
            pendingIntent = null;
            hideWithAnimation();
            StatisticsUtil.onEvent(StatisticsUtil.floatingCallClick);
        });
    }

    @Override
    public void setPresenter(IntimacyPresenter p) {
        this.presenter = p;
    }

    /**
     * 设置通话消息
     * @param userId 用户ID
     * @return 总是 true
     */
    public boolean showCall(String userId , String type , Intent intent) {
        // userId is stored before the lookup, so the click handler checks the id of the call now
        // shown.
        this.userId = userId;
        UserInfo userInfo = userCache.getUserInfo(userId);
        // A cached user without an avatar counts as missing: the avatar is cleared and the
        // presenter, if set, is asked to load the user, and onUserInfoLoaded fills it in later.
        if (userInfo != null && StringUtils2.isNotEmpty(userInfo.getAvatar())) {
            showUserInfo(userInfo);
        } else {
            avatarView.setImageResource(0);
            if (this.presenter != null) {
                this.presenter.requestUserInfo(userId);
            }
        }
        // Any type other than exactly "video", null included, gets the voice wording and icon.
        if ("video".equals(type)) {
            messageView.setText("邀请你视频通话");
            callTypeView.setImageResource(R.drawable.video_call_icon);
        } else {
            messageView.setText("邀请你语音通话");
            callTypeView.setImageResource(R.drawable.voice_call_icon);
        }
        // The intent is stored before ringing starts because stopRinging stops the ringtone only
        // while pendingIntent is non-null.
        pendingIntent = intent;
        showWithAnimation();
        AudioPlayer.playRawResource(getContext(), R.raw.ring, true);
        startVibration();
        return true;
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
        // On the ROM reported as "sys_emui" the banner appears at once; elsewhere it slides from
        // -slideDistance to its laid-out position in 300 ms.
        if (!"sys_emui".equals(RomUtils.getRomName())) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", -slideDistance, 0);
            animator.setDuration(300);
            animator.start();
        }
        // 上报悬浮消息显示
        StatisticsUtil.onEvent(StatisticsUtil.floatingCallShow);
    }

    /**
     * 带动画隐藏
     */
    public final void hideWithAnimation() {
        // The same ROM check as in showWithAnimation applies: there the banner hides at once,
        // elsewhere hide runs only when the 300 ms slide up ends, so the listener hears of it
        // after the animation.
        if ("sys_emui".equals(RomUtils.getRomName())) {
            hide();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, -slideDistance);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    hide();
                }
            });
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * 隐藏消息
     */
    public void hide() {
        setVisibility(GONE);

        // 通知监听器消息隐藏
        if (listener != null) {
            listener.onDismiss();
            // Clearing the listener makes onDismiss fire at most once per listener, even if hide
            // runs again.
            listener = null;
        }
        stopRinging();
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
        if (presenter != null) {
            // On detach the presenter releases its link to this view, and ringing is stopped so it
            // does not outlast the view.
            presenter.detachView();
        }
        stopRinging();
    }

    @Override
    public void onRequestError(ApiError apiErrorMsg) {
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // Results without an avatar are ignored, so the avatar stays cleared as showCall left it.
        if (userInfo != null && StringUtils2.isNotEmpty(userInfo.getAvatar())) {
            showUserInfo(userInfo);
        }
    }

    public Vibrator vibrator = null;

    public final void startVibration() {
        if (vibrator != null) {
            long pattern[] = {700 , 250 , 700 , 250}; // 停0.7秒，震0.25秒，停0.7秒，震0.25秒，循环
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes aa = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM).build();
                // Repeat index 0 replays the pattern from its start until cancel() is called; on
                // Lollipop and later it is also tagged as alarm sonification.
                vibrator.vibrate(pattern, 0, aa);
            } else {
                vibrator.vibrate(pattern, 0);
            }
        }
    }


    public final void stopVibration() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    public final void stopRinging() {
        stopVibration();
        // Playback is stopped only while an intent is still pending; the click handler stops
        // ringing before clearing it.
        if (pendingIntent != null) {
            AudioPlayer.stopPlayback(getContext());
        }
    }
}
