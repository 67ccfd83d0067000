/*
 * Shows a floating video-call window in two states: waiting for an answer, with only a local
 * preview and a 等待接听 label, and connected, with local and remote video in their own containers and
 * the timer visible. Both states bind video through the RensaVioAVChatManager singleton, re-apply
 * the camera-off and speaker settings, and end in refreshViews, which chooses the avatar overlays
 * from the AV data code, VideoCallView.maskShow and the camera state. onConnected also switches
 * the low-balance tip from the call bean's remind tag, and setNotEnoughTipsVisible starts or drops
 * a pulsing alpha animator that the attach and detach hooks restart and cancel.
 */
package com.obdario.chat.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.makx.liv.R;
import com.obdario.chat.data.VideoCallBean;
import com.obdario.control.init.ApplicationBase;
import com.misadex.ObdarioModuleServiceImpl;
import com.misadex.ImageLoader2;
import com.misadex.AccostRepository;
import com.misadex.ChatCallVideoManager;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;

public class FloatingVideoChatView extends FrameLayout {
    /**
     * localVideoContainer holds the preview while waiting; once connected, local video moves to
     * localContainer and remote video to remoteContainer.
     */
    public FrameLayout localContainer,remoteContainer,localVideoContainer;
    public  View chatLayout;
    public ImageView smallRootView, bigRootView;
    public TextView timeView,remoteTipView, loadingView, localBigView;
    public View noMoneyView;
    public VideoSmallGiftView smallGiftView;
    public TextView noMoneyTipView;
    /**
     * Pulses noMoneyView; null whenever the low-balance tip is off.
     */
    public ObjectAnimator alphaAnimator;

    public FloatingVideoChatView(@NonNull Context context) {
        this(context, null);
    }

    public FloatingVideoChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingVideoChatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.floating_video_chat_view, this);
        initViews();
    }

    public final void initViews() {
        localContainer = this.findViewById(R.id.mLocalContainer);
        chatLayout = findViewById(R.id.rel_video_chat);
        remoteContainer = this.findViewById(R.id.remote_video_view_container);
        localVideoContainer = this.findViewById(R.id.local_video_view);
        timeView = (TextView) this.findViewById(R.id.tv_time);
        smallRootView = (ImageView) this.findViewById(R.id.iv_small_root);
        bigRootView = (ImageView) this.findViewById(R.id.iv_big_root);
        remoteTipView = (TextView) this.findViewById(R.id.tv_remote);
        localBigView = (TextView) this.findViewById(R.id.tv_local_big);
        loadingView = (TextView) this.findViewById(R.id.tv_loading);
        smallGiftView = this.findViewById(R.id.video_chat_gift_anim_view);
        noMoneyView = this.findViewById(R.id.view_no_money);
        noMoneyTipView = (TextView) this.findViewById(R.id.tv_no_money);
    }

    /**
     * 等待接听
     */
    public void showWaitingState() {
        chatLayout.setVisibility(VISIBLE);
        localContainer.setVisibility(GONE);
        remoteContainer.setVisibility(INVISIBLE);
        localVideoContainer.setVisibility(VISIBLE);
        timeView.setVisibility(INVISIBLE);
        loadingView.setText("等待接听");
        loadingView.setVisibility(VISIBLE);

        // Local video is bound to the preview first, then the camera is closed if the user had
        // turned local video off.
        RensaVioAVChatManager.getInstance().setupLocalVideo(localVideoContainer);

        if (!RensaVioAVChatManager.getInstance().localVideoOn) {
            RensaVioAVChatManager.getInstance().closeCamera();
        }

        // The speaker setting is re-applied only when it is on.
        if(RensaVioAVChatManager.getInstance().speakerOn){
            RensaVioAVChatManager.getInstance().setSpeaker(null, RensaVioAVChatManager.getInstance().speakerOn);
        }

        refreshViews();
    }

    /**
     * 切换成连接上以后的样式
     *
     */
    public void onConnected() {
        chatLayout.setVisibility(VISIBLE);
        localContainer.setVisibility(VISIBLE);
        remoteContainer.setVisibility(VISIBLE);
        // The preview container is hidden because the local video is now bound to localContainer.
        localVideoContainer.setVisibility(GONE);
        timeView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);

        // Here the camera is closed before both containers are bound.
        if (!RensaVioAVChatManager.getInstance().localVideoOn) {
            RensaVioAVChatManager.getInstance().closeCamera();
        }
        RensaVioAVChatManager.getInstance().setupLocalVideo(localContainer);
        RensaVioAVChatManager.getInstance().setupRemoteVideo(remoteContainer);

        ObdarioAVCData bean = RensaVioAVChatManager.getInstance().getAVCData();

        if(RensaVioAVChatManager.getInstance().speakerOn){
            // With code 9 and the speaker on, setupRemoteVideo2 is called with the bean's uid
            // before the speaker is re-applied.
            if (bean != null && bean.getCode() == 9) {
                RensaVioAVChatManager.getInstance().getEngine().setupRemoteVideo2(bean.getUid());
            }
            RensaVioAVChatManager.getInstance().setSpeaker(null, RensaVioAVChatManager.getInstance().speakerOn);
        }

        refreshViews();

        VideoCallBean videoCallBean = ChatCallVideoManager.getInstance().getCallBean();
        setNotEnoughTipsVisible(videoCallBean != null && videoCallBean.getRemindTipsBean() != null
                && videoCallBean.getRemindTipsBean().getTag() != null && videoCallBean.getRemindTipsBean().getTag().startsWith("obdario://payment"));
    }

    public void hideChatLayout() {
        if (chatLayout != null) {
            chatLayout.setVisibility(GONE);
        }
    }

    public void refreshViews() {
        // The small avatar always gets the signed-in user's own avatar, whether or not it ends up
        // visible.
        ImageLoaderManager.getInstance().displayWithPlaceholder(smallRootView.getContext(), ApplicationBase.getUserInfo().getAvatar(), smallRootView, 0);
        ObdarioAVCData bean = RensaVioAVChatManager.getInstance().getAVCData();
        // Reset here; only the non-code-9 branch with the camera closed shows it again.
        localBigView.setVisibility(GONE);
        if (bean != null && bean.getCode() == 9) {
            // maskShow values other than "0" or "1" leave the big avatar and tip as they were.
            if ("0".equals(VideoCallView.maskShow)) {
                bigRootView.setVisibility(GONE);
                remoteTipView.setVisibility(GONE);
            } else if ("1".equals(VideoCallView.maskShow)) {
                bigRootView.setVisibility(VISIBLE);
                // The remote tip stays hidden while the call bean reports isWarningPartner.
                remoteTipView.setVisibility(ChatCallVideoManager.getInstance().getCallBean().isWarningPartner() ? GONE : VISIBLE);
                remoteTipView.setText("对方已关闭\n摄像头");
            }
            // The small avatar is visible exactly when the camera is closed.
            smallRootView.setVisibility(CommonUtils.isCameraClosed() ? VISIBLE : GONE);
        } else {
            if ("0".equals(VideoCallView.maskShow)) {
                smallRootView.setVisibility(View.GONE);
            } else if ("1".equals(VideoCallView.maskShow)) {
                smallRootView.setVisibility(View.GONE);
            }
            // With the camera closed, the big avatar and localBigView cover the view and the
            // remote tip stays hidden.
            if (CommonUtils.isCameraClosed()) {
                bigRootView.setVisibility(VISIBLE);
                remoteTipView.setVisibility(GONE);
                localBigView.setVisibility(VISIBLE);
            } else {
                bigRootView.setVisibility(GONE);
                remoteTipView.setVisibility(GONE);
            }
        }
    }

    public void showBigAvatar(boolean show, String pic) {
        if (bigRootView == null)
            return;
        if (show) {
            bigRootView.setVisibility(VISIBLE);
            // An empty pic keeps whatever image bigRootView already shows.
            if (!TextUtils.isEmpty(pic)) {
                ImageLoaderManager.getInstance().displayWithPlaceholder(getContext(), pic, bigRootView,0);
            }
        } else {
            bigRootView.setVisibility(GONE);
            // Clearing the drawable keeps a stale image from flashing when it is shown again.
            bigRootView.setImageDrawable(null);
        }
    }

    public final void startNoMoneyAnimation() {
        if(noMoneyView == null){
            return;
        }
        // The animator is built once and reused until setNotEnoughTipsVisible(false) cancels it
        // and drops it. It pulses alpha 1 to 0.5 to 1, reversing until the view is detached.
        if(alphaAnimator == null){
            alphaAnimator = ObjectAnimator.ofFloat(noMoneyView, "alpha", 1f, 0.5f,1f);
            alphaAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setDuration(1500);
            alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        alphaAnimator.start();
        // Each call restarts the animator and re-applies the background; setNotEnoughTipsVisible
        // only calls this while the tip text is not yet visible.
        noMoneyView.setBackgroundResource(R.drawable.img_call_float_no_money);
        noMoneyView.setVisibility(VISIBLE);
    }

    public TextView getTv_time() {
        return timeView;
    }

    public void setTv_time(TextView tv_time) {
        // Only changes which TextView getTv_time returns; the inflated layout is untouched.
        this.timeView = tv_time;
    }

    public VideoSmallGiftView getVideoSmallGiftView(){
        return smallGiftView;
    }

    public void setVideoSmallGiftView(VideoSmallGiftView videoSmallGiftView) {
        this.smallGiftView = videoSmallGiftView;
    }

    /**
     * 接收资源不足提示
     *
     * @param isVisible
     */
    public void setNotEnoughTipsVisible(boolean isVisible) {
        if (isVisible) {
            // Repeated true calls do not restart the pulse while the tip is already showing.
            if (noMoneyTipView != null && noMoneyTipView.getVisibility() != View.VISIBLE) {
                startNoMoneyAnimation();
                noMoneyTipView.setVisibility(VISIBLE);
            }
            // remindEnabled follows the last requested state, even when the tip views are missing.
            ObdarioModuleServiceImpl.remindEnabled = true;
        } else {
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
                // Dropping the reference keeps onAttachedToWindow from restarting the pulse after
                // the tip is turned off.
                alphaAnimator = null;
            }
            if (noMoneyTipView != null) {
                noMoneyTipView.setVisibility(GONE);
            }
            if (noMoneyView != null) {
                // noMoneyView becomes INVISIBLE, keeping its layout space, while the tip text
                // becomes GONE.
                noMoneyView.setVisibility(View.INVISIBLE);
            }
            ObdarioModuleServiceImpl.remindEnabled = false;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A pulse still wanted after reattaching starts again here.
        if (alphaAnimator != null && !alphaAnimator.isStarted()) {
            alphaAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (alphaAnimator != null) {
            // Cancelled but kept, so a later attach can restart it.
            alphaAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
