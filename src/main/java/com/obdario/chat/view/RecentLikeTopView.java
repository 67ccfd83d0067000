/*
 * Top floating notification filled from a RecentLikeTopBean with a title, subtitle, button text
 * and up to two avatars, then slid down into view for 5 seconds. Gestures are judged on release:
 * an upward swipe past 40 dp slides it away, a downward one is ignored, and a short movement
 * passes the bean's tag to ConfigSaver.handleUrl. Every hide path ends in setVisibility(GONE),
 * which cancels the pending auto-hide.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.common.entity.RecentLikeTopBean;
import com.obdario.control.init.ApplicationBase;
import com.misadex.ImageLoader;
import com.misadex.DensityUtils;
import com.misadex.ConfigSaver;

import java.util.List;

/**
 * 顶部浮动通知，上滑消失，点击按标签跳转
 */
public class RecentLikeTopView extends FrameLayout {

    public TextView replayView, nicknameView, msgView;
    public ImageView avatarView, otherAvatarView;

    /**
     * The last bean passed to setChatMessage. While it is null, taps do nothing.
     */
    public RecentLikeTopBean chatMessage;

    // 上滑距离（用于动画）
    public int slideDistance;

    /**
     * Only the vertical difference curY - downY is compared on ACTION_UP.
     */
    public float downX, downY, curX, curY;
    public int swipeThreshold; // 滑动阈值（距离）

    public RecentLikeTopView(@NonNull Context context) {
        this(context, null);
    }

    public RecentLikeTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentLikeTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DensityUtils.dpToPx(ApplicationBase.instance, 8f);
        slideDistance = DensityUtils.dpToPx(ApplicationBase.instance, 124f);
        swipeThreshold = DensityUtils.dpToPx(ApplicationBase.instance, 40f);
        LayoutInflater.from(context).inflate(R.layout.view_recent_like_top, this);
        // Stays hidden until setChatMessage calls animateIn.
        setVisibility(GONE);
        bindViews();
    }

    //加载图片
    public final void loadAvatars(List<String> avatars) {
        // List index 0 goes to avatarView and index 1 to otherAvatarView, and later entries are
        // skipped. A null or shorter list leaves the unfilled image views unchanged.
        if (avatars != null) {
            for (int i = 0; i < avatars.size(); i++) {
                if (i == 0) {
                    ImageLoader.getInstance().display(getContext(), avatars.get(0), avatarView);
                } else {
                    if (i == 1) {
                        ImageLoader.getInstance().display(getContext(), avatars.get(1), otherAvatarView);
                    }
                }
            }
        }
    }

    //上滑消失
    public final void animateOut() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0f, -slideDistance);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding once the slide ends also removes any queued hideRunnable through the
                // overridden setVisibility.
                setVisibility(GONE);
            }
        });
        animator.setDuration(600);
        animator.start();
    }

    public final void bindViews() {
        replayView = findViewById(R.id.tv_replay);
        avatarView = findViewById(R.id.iv_avatar);
        nicknameView = findViewById(R.id.tv_nickname);
        msgView = findViewById(R.id.tv_msg);
        // The second avatar slot, filled by loadAvatars only when the list has at least two
        // entries.
        otherAvatarView =findViewById(R.id.iv_other_avatar);
        setupTouch();
    }

    public final void setupTouch() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        curX = event.getX();
                        curY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        curX = event.getX();
                        curY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A downward drag past the threshold is ignored, so it is not mistaken for
                        // a tap. For example, DOWN at y=10 and UP at y=80 with a 40 px threshold
                        // gives +70, and nothing happens.
                        if (curY - downY > 0 && Math.abs(curY - downY) > swipeThreshold) {
                            // 不做任何处理
                        } else if (curY - downY < 0 && Math.abs(curY - downY) > swipeThreshold) {
                            // 消失并停止计时
                            animateOut();
                        } else {  // 点击 用getTag方法带参数跳转页面
                            if (chatMessage != null) {
                                // The tag goes to the app's URL router, which decides the
                                // destination page, and then the view hides.
                                ConfigSaver.handleUrl(chatMessage.getTag(), getContext());
                                setVisibility(GONE);
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    // 出现时使用的动画
    public final void animateIn() {
        // 重新显示并执行下移动画
        setVisibility(VISIBLE);
        // The view enters from 124 dp above its resting place, the reverse of animateOut.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", -slideDistance, 0f);
        animator.setDuration(600);
        animator.start();
    }

    public void setChatMessage(RecentLikeTopBean chatMessage) {
        // A null bean returns before any text changes or animation, so nothing is shown.
        if (chatMessage == null) return;
        this.chatMessage = chatMessage;
        nicknameView.setText(chatMessage.getTitle());
        msgView.setText(chatMessage.getSubtitle());
        replayView.setText(chatMessage.getButton_text());
        loadAvatars(chatMessage.getAvatar_list());
        // 动画展示View
        animateIn();

        // 5秒后自动消失
        postDelayed(hideRunnable, 5000);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE) {
            // 确保完全移除后清除回调
            removeCallbacks(hideRunnable);
        }
    }

    /**
     * setChatMessage posts this with a 5000 ms delay. It starts the slide-out rather than hiding
     * the view at once.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            animateOut();
        }
    };

}
