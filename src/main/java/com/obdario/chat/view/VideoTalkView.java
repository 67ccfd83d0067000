/*
 * Runs an endless two-phase animation that alternates an icon and an avatar image, and forwards
 * clicks to a listener. setImageData loads the images and starts the cycle, or sets pendingStart
 * if the view is detached so that onAttachedToWindow can start it later. From then on, each
 * animator's end listener posts a delayed runnable, and that runnable hides one image and starts
 * the other image's animation. The animationStarted flag keeps a second cycle from being launched.
 * onDetachedFromWindow drops queued steps, onAttachedToWindow restarts a stalled cycle, and reset
 * cancels and discards all three animators.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.obdario.commonlibrary.view.CommonStateListenerView;
import com.makx.liv.R;
import com.misadex.ImageLoaderManager;

import java.util.List;

public class VideoTalkView extends CommonStateListenerView implements View.OnClickListener {

    public RelativeLayout rootLayout;
    public ImageView avatarView;
    public ImageView iconView;
    public ImageView backgroundView;
    public ImageView closeView;

    /**
     * Built once in initViews; reset sets all three to null, after which the start methods and the
     * restart check skip them.
     */
    public AnimatorSet iconAnimator;
    public ObjectAnimator rotationAnimator;
    public AnimatorSet avatarAnimator;

    /**
     * Set once the cycle has been launched; setImageData and onAttachedToWindow both read it so
     * the cycle is never started twice.
     */
    public boolean animationStarted;
    /**
     * Records that setImageData asked for a start while the view was detached; onAttachedToWindow
     * consumes it.
     */
    public boolean pendingStart;

    public OnVideoTalkClickListener clickListener;

    /**
     * Posted 375ms after the icon finishes scaling in, and starts the wobble on the icon.
     */
    public final Runnable rotationRunnable = new Runnable() {
        @Override
        public void run() {
            // Each queued step checks attachment first, so no animation is started on a view that
            // is off screen.
            if (!isAttachedToWindow()) {
                return;
            }
            if (rotationAnimator != null) {
                rotationAnimator.start();
            }
        }
    };
    /**
     * Ends the avatar phase and starts the icon phase; onAttachedToWindow also posts it to restart
     * the cycle from the icon.
     */
    public final Runnable hideAvatarRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isAttachedToWindow()) {
                return;
            }
            if (avatarView != null) {
                avatarView.setVisibility(GONE);
            }
            startIconAnimation();
        }
    };
    /**
     * Ends the icon phase by hiding the icon and scaling the avatar in.
     */
    public final Runnable hideIconRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isAttachedToWindow()) {
                return;
            }
            if (iconView != null) {
                iconView.setVisibility(GONE);
            }
            startAvatarAnimation();
        }
    };

    public VideoTalkView(Context context) {
        this(context, null);
    }

    public VideoTalkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTalkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.video_talk_view, this);

        initViews();
        // Clicks on this view, the root layout and the close button all go to onClick.
        setOnClickListener(this);
    }

    public final void startAvatarAnimation() {
        if (!isAttachedToWindow()) {
            return;
        }
        if (avatarView != null && avatarAnimator != null) {
            avatarView.setVisibility(VISIBLE);
            avatarAnimator.start();
        }
    }

    public final void startIconAnimation() {
        if (!isAttachedToWindow()) {
            return;
        }
        if (iconView != null && iconAnimator != null) {
            iconView.setVisibility(VISIBLE);
            iconAnimator.start();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A start that was deferred while detached happens here, unless the cycle was already
        // started in the meantime.
        if (pendingStart) {
            pendingStart = false;
            if (!animationStarted) {
                animationStarted = true;
                startIconAnimation();
            }
        } else if (animationStarted) {
            // Queued steps were dropped on detach, so if no animator is running, nothing is left
            // to advance the cycle.
            boolean isRunning = (iconAnimator != null && iconAnimator.isRunning())
                    || (rotationAnimator != null && rotationAnimator.isRunning())
                    || (avatarAnimator != null && avatarAnimator.isRunning());
            // Restart the animation cycle if it stopped while detached
            if (!isRunning) {
                // Clearing every queued step before posting leaves exactly one step pending, so
                // two cycles cannot run interleaved.
                removeCallbacks(rotationRunnable);
                removeCallbacks(hideAvatarRunnable);
                removeCallbacks(hideIconRunnable);
                post(hideAvatarRunnable);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The listener receives the view that was actually clicked, which may be this view, the
        // root layout or the close button, so it can tell the close button apart.
        if (isEnabled() && clickListener != null) {
            clickListener.onVideoTalkClick(v);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only queued steps are removed here; the animators are not cancelled, which is why
        // onAttachedToWindow checks whether any of them is still running.
        removeCallbacks(rotationRunnable);
        removeCallbacks(hideAvatarRunnable);
        removeCallbacks(hideIconRunnable);
    }

    public void setImageData(List<Object> data) {
        Context context = getContext();
        // With fewer than two images there is nothing to alternate, so the default video icon is
        // shown, but only while no cycle is running.
        if (avatarView == null || iconView == null || data == null || data.size() <= 1) {
            if (!animationStarted) {
                ImageLoaderManager.getInstance().displayResource(context, R.drawable.chat_video_icon, iconView);
                iconView.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Element 0 goes to the icon and element 1 to the avatar; an optional element 2 fills the
        // background with a placeholder.
        ImageLoaderManager.getInstance().display(context, data.get(0), iconView);
        ImageLoaderManager.getInstance().display(context, data.get(1), avatarView);
        if (data.size() > 2) {
            ImageLoaderManager.getInstance().displayWithPlaceholder(context, data.get(2),
                    backgroundView, R.drawable.chat_video_talk_bg);
        }
        if (animationStarted) {
            return;
        }
        // A detached view only records the request, because the start methods return at once while
        // detached.
        if (isAttachedToWindow()) {
            startIconAnimation();
            animationStarted = true;
        } else {
            pendingStart = true;
        }
    }

    public void setOnVideoTalkClickListener(OnVideoTalkClickListener listener) {
        this.clickListener = listener;
    }

    public final void initViews() {
        rootLayout = findViewById(R.id.rel_video_talk_root);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        avatarView = findViewById(R.id.avatar_iv);
        iconView = findViewById(R.id.icon_iv);
        backgroundView = findViewById(R.id.bg_iv);

        // The icon pops in from nothing, overshoots to 106%, dips to 96% and settles at full size
        // over 625ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iconView, "scaleX", 0f, 1.06f, 0.96f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iconView, "scaleY", 0f, 1.06f, 0.96f, 1f);
        iconAnimator = new AnimatorSet();
        iconAnimator.setInterpolator(new AccelerateInterpolator());
        iconAnimator.play(scaleX).with(scaleY);
        iconAnimator.setDuration(625L);
        iconAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This delay links the icon's scale-in to its wobble.
                postDelayed(rotationRunnable, 375L);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        scaleX = ObjectAnimator.ofFloat(avatarView, "scaleX", 0f, 1.06f, 0.96f, 1f);
        scaleY = ObjectAnimator.ofFloat(avatarView, "scaleY", 0f, 1.06f, 0.96f, 1f);
        avatarAnimator = new AnimatorSet();
        avatarAnimator.setInterpolator(new AccelerateInterpolator());
        avatarAnimator.play(scaleX).with(scaleY);
        avatarAnimator.setDuration(625L);
        avatarAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The avatar stays visible for five seconds after scaling in, then
                // hideAvatarRunnable switches back to the icon.
                postDelayed(hideAvatarRunnable, 5000L);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The keyframes are 75ms apart over the 750ms run, swinging the icon to +25 degrees three
        // times and to -25 degrees twice, and it ends upright.
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe("rotation",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, 25f),
                Keyframe.ofFloat(0.2f, 0f),
                Keyframe.ofFloat(0.3f, -25f),
                Keyframe.ofFloat(0.4f, 0f),
                Keyframe.ofFloat(0.5f, 25f),
                Keyframe.ofFloat(0.6f, 0f),
                Keyframe.ofFloat(0.7f, -25f),
                Keyframe.ofFloat(0.8f, 0f),
                Keyframe.ofFloat(0.9f, 25F),
                Keyframe.ofFloat(1f, 0f)
        );
        rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(iconView, holder).setDuration(750L);
        rotationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The icon phase lasts 625 + 375 + 750 + 3875 = 5625ms and the avatar phase 625 +
                // 5000 = 5625ms, so each image gets an equal turn.
                postDelayed(hideIconRunnable, 3875L);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Listeners are removed before cancel so that no end callback posts a new step, and the
     * animators are then discarded; only initViews creates new ones.
     */
    public void reset() {
        removeCallbacks(rotationRunnable);
        removeCallbacks(hideAvatarRunnable);
        removeCallbacks(hideIconRunnable);
        if (rotationAnimator != null) {
            rotationAnimator.removeAllListeners();
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        if (avatarAnimator != null) {
            avatarAnimator.removeAllListeners();
            avatarAnimator.cancel();
            avatarAnimator = null;
        }
        if (iconAnimator != null) {
            iconAnimator.removeAllListeners();
            iconAnimator.cancel();
            iconAnimator = null;
        }
        animationStarted = false;
        pendingStart = false;
    }

    /**
     * Receives the clicked view whenever this view is enabled and a listener has been set.
     */
    public interface OnVideoTalkClickListener {
        void onVideoTalkClick(View v);
    }
}
