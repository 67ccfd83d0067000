/*
 * Draws a floating audio-call window with an invite state and a calling state that shows the
 * peer's avatar and elapsed time. setIntentBean stores the bean first, since showCallingState
 * reads it, then switches state. In the calling state, a payment-tagged remind tip turns on a
 * low-balance tip with an endless alpha pulse and sets a shared static reminder flag. The pulse is
 * cancelled on detach and restarted on attach while it still exists.
 */
package com.obdario.chat.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.ObdarioModuleServiceImpl;
import com.misadex.AppConfig;

public class FloatingAudioChatView extends FrameLayout  {
    public RelativeLayout callingLayout;
    public RelativeLayout inviteLayout;

    public ImageView avatarView;
    public TextView timeText;
    public View noMoneyView;
    public TextView noMoneyText;
    public AudioChatActivity.IntentBean intentBean;
    public ObjectAnimator pulseAnimator;

    public FloatingAudioChatView(@NonNull Context context) {
        this(context, null);
    }

    public FloatingAudioChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingAudioChatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.floating_audio_chat_view, this);
        initViews();
    }

    public void setIntentBean(AudioChatActivity.IntentBean intentBean) {
        this.intentBean = intentBean;
        // The bean must not be null. Outside a call the low-balance tip is left as it was.
        if (intentBean.isCalling()) {
            showCallingState(true);
            boolean notEnoughTipsVisible = (intentBean.getRemindTipsBean() != null && intentBean.getRemindTipsBean().getTag() != null && intentBean.getRemindTipsBean().getTag().startsWith("obdario://payment"));
            setNotEnoughTipsVisible(notEnoughTipsVisible);
        } else {
            showCallingState(false);
        }
    }

    public void initViews() {
        callingLayout = findViewById(R.id.rl_calling);
        inviteLayout = findViewById(R.id.rl_invite);
        avatarView = findViewById(R.id.iv_header);
        timeText = findViewById(R.id.tv_time);
        noMoneyView = findViewById(R.id.view_no_money);
        noMoneyText = findViewById(R.id.tv_no_money);
    }

    public void showCallingState(boolean isCalling) {
        if (isCalling) {
            inviteLayout.setVisibility(GONE);
            callingLayout.setVisibility(VISIBLE);
            // Null or empty time text becomes an empty string.
            timeText.setText(TextUtils.isEmpty(intentBean.getTimeStr()) ? "" : intentBean.getTimeStr());
            ImageLoader.getInstance().displayImage(intentBean.getAvatar(), avatarView, AppConfig.AVATAR_CIRCLE_OPTIONS);
        } else {
            inviteLayout.setVisibility(VISIBLE);
            callingLayout.setVisibility(GONE);
        }
    }

    public void reset() {

    }

    /**
     * Exposes the time view so callers can update the elapsed time directly.
     */
    public TextView getTv_time() {
        return timeText;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts a pulse that a detach cancelled; null means the tip was never shown or was
        // hidden since.
        if (pulseAnimator != null && !pulseAnimator.isStarted()) {
            pulseAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setNotEnoughTipsVisible(boolean visible) {
        if (visible) {
            // Starts the pulse only when the text is not already visible, so repeated calls do not
            // restart it; the static flag is set on every call.
            if (noMoneyText != null && noMoneyText.getVisibility() != VISIBLE) {
                startNoMoneyAnimation();
                noMoneyText.setVisibility(VISIBLE);
            }
            ObdarioModuleServiceImpl.remindEnabled = true;
        } else {
            // Dropping the animator makes the next showing build a new one. The pulse view becomes
            // INVISIBLE and keeps its space, while the text is removed from the layout.
            if (pulseAnimator != null) {
                pulseAnimator.cancel();
                pulseAnimator = null;
            }
            if (noMoneyText != null) {
                noMoneyText.setVisibility(GONE);
            }

            if (noMoneyView != null) {
                noMoneyView.setVisibility(INVISIBLE);
            }

            ObdarioModuleServiceImpl.remindEnabled = false;
        }
    }

    public void startNoMoneyAnimation() {
        if (noMoneyView == null) {
            return;
        }

        if (pulseAnimator == null) {
            // Pulses alpha 1→0.5→1 every 1500ms with no end. It stops when the tip is hidden or the view is detached.
            pulseAnimator = ObjectAnimator.ofFloat(noMoneyView, "alpha", 1f, 0.5f, 1f);
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setDuration(1500);
            pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        pulseAnimator.start();

        // The tip image is set and the view shown each time, since hiding left it INVISIBLE.
        noMoneyView.setBackgroundResource(R.drawable.img_call_float_no_money);
        noMoneyView.setVisibility(VISIBLE);
    }
}
