/*
 * Plays a one-shot intimacy effect as a layered sequence: playIntimacy starts a full-size SVGA
 * animation and, 1500 ms later, adds a small heart that pops in, flies up while spinning, then
 * bursts into a light flash. Each stage starts the next from its own end callback: heart pop, then
 * move, then light. The move and light stages place themselves using bigHeartY and bigHeartHeight,
 * which must be set through the setters first. When the light stage ends, the layout hides itself
 * and calls the stored listener's onAnimationEnd.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.misadex.AppLog;
import com.misadex.DensityUtils;
import com.misadex.SvgaManager;

public class AnimationFrameLayout extends FrameLayout {
    /**
     * Each loadIntimacyAnimation call creates a new view and adds it on top of earlier children,
     * filling the whole layout.
     */
    public SVGAImageView  svgaView  = null;
    public ImageView      heartView = null;
    public Context        context;
    /**
     * heartHeight and heartOffset are filled in by addHeartView, in pixels. bigHeartY and
     * bigHeartHeight come only from the setters and are read by the move and light stages.
     */
    public int            heartHeight = 0, heartOffset = 0, bigHeartY = 0, bigHeartHeight = 0;

    public AnimatorSet    moveAnimSet;
    public AnimatorSet    lightAnimSet;
    public AnimatorSet    heartAnimSet;
    public AnimationListener animationListener;
    /**
     * Cleared when the light stage ends or is cancelled and when SVGA decoding fails.
     */
    public boolean        animating;

    public AnimationFrameLayout(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public AnimationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AnimationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 添加小爱心
     */
    public final void addHeartView() {
        // A new heart ImageView is created and added on every call, so each playIntimacy run adds
        // one more child.
        heartView = new ImageView(context);
        int heartWidth = DensityUtils.dp2px(context, 100);
        heartHeight = DensityUtils.dp2px(context, 89);

        LayoutParams params = new LayoutParams(heartWidth, heartHeight);
        heartView.setLayoutParams(params);
        heartView.setImageResource(R.drawable.chat_intimacy_heart);
        // Gravity is set after setLayoutParams but on the same params object, so it still applies
        // when addView lays the heart out. With centred gravity, FrameLayout subtracts
        // bottomMargin from the child's top, which lifts the heart 200 px above centre.
        params.gravity = Gravity.CENTER;
        //距离SVGA 底部的距离
        params.bottomMargin = 200;
        // At density 3, 89 dp is 267 px, giving an offset of 106 px. The move stage subtracts half
        // of this, 53 px.
        heartOffset = (int) (heartHeight * 0.4);
        // Stays hidden until startHeartAnimation makes it visible.
        heartView.setVisibility(GONE);
        addView(heartView);
    }

    /**
     * 播放亲密度动画
     */
    public void playIntimacy(AnimationListener listener) {
        // Kept in a field so the light stage, several callbacks later, can report the end.
        animationListener = listener;
        //播放SVGA
        loadIntimacyAnimation();
        //延迟后出现小爱心动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // new Handler() binds to the calling thread's Looper, so playIntimacy must run on
                // a thread that has one, normally the main thread. The heart appears on this timer
                // whether or not the SVGA has finished decoding.
                addHeartView();
                startHeartAnimation();
            }
        }, 1500);
    }

    //小爱心效果
    public final void startHeartAnimation() {
        heartAnimSet = new AnimatorSet();
        // Scale overshoots to 0.5 and settles at 0.4, giving a small pop.
        ObjectAnimator animHeartScaleX = ObjectAnimator.ofFloat(heartView, "scaleX", 0f, 0.4f, 0.5f, 0.4f);
        ObjectAnimator animHeartScaleY = ObjectAnimator.ofFloat(heartView, "scaleY", 0f, 0.4f, 0.5f, 0.4f);
        // Rotates 0 to 120 degrees, which the move stage
        // continues from 120 to 360.
        ObjectAnimator animHeartRotation = ObjectAnimator.ofFloat(heartView, "rotation", 0f, 120f);
        // The set's duration is applied to each child, so scale and rotation all run together for
        // 700 ms.
        heartAnimSet.setDuration(700);
        heartAnimSet.setInterpolator(new LinearInterpolator());
        heartAnimSet.play(animHeartScaleX).with(animHeartScaleY).with(animHeartRotation);
        heartView.setVisibility(VISIBLE);
        heartAnimSet.start();
        heartAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                heartView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end of this stage is the only trigger for the move stage.
                AppLog.debugTag("AnimationFrameLayout", "第一个动画 结束");
                startMoveAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    //移动效果
    public final void startMoveAnimation() {
        moveAnimSet = new AnimatorSet();
        // Posted to the view so that getLocationInWindow reads a laid-out position rather than
        // zeros.
        heartView.post(new Runnable() {
            @Override
            public void run() {
                //移动距离
                int[] location = new int[2];
                heartView.getLocationInWindow(location);
                // Distance from the heart's window y up to the big heart's y, less half the
                // offset. For example, 900 - 300 - 106 / 2 = 547 px, so the heart animates to
                // translationY -547.
                int moveY = location[1] - bigHeartY - heartOffset / 2;
                //向上的移动动画
                final ObjectAnimator moveAnimTransY = ObjectAnimator.ofFloat(heartView, "translationY", 0f, -moveY);
                // Continues from where the pop stage left off (120°), so both stages together make
                // one full turn.
                final ObjectAnimator moveAnimRotate = ObjectAnimator.ofFloat(heartView, "rotation", 120f, 360f);
                moveAnimSet.setDuration(700);
                moveAnimSet.setInterpolator(new LinearInterpolator());
                moveAnimSet.play(moveAnimTransY).with(moveAnimRotate);
                moveAnimSet.start();
                moveAnimSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    // The end of the move stage is the only trigger for the light stage.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //跳出爱心效果
                        startLightAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        });
    }

    /**
     * 开心效果
     */
    public final void startLightAnimation() {
        lightAnimSet = new AnimatorSet();
        final ImageView lightView = new ImageView(context);
        lightView.setImageResource(R.drawable.chat_intimacy_light);
        int lightWidth = DensityUtils.dp2px(context, 32);
        LayoutParams params = new LayoutParams(lightWidth, lightWidth);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The 32 dp light is centred vertically on the big heart, then raised 10 px. For example,
        // 300 + (150 - 96) / 2 - 10 = 317.
        params.topMargin = bigHeartY + ( bigHeartHeight - lightWidth )/2 - 10;
        lightView.setLayoutParams(params);
        addView(lightView);

        ObjectAnimator animLightScaleX = ObjectAnimator.ofFloat(lightView, "scaleX", 0f, 1.3f, 1f);
        ObjectAnimator animLightScaleY = ObjectAnimator.ofFloat(lightView, "scaleY", 0f, 1.3f, 1f);
        // The heart's scale jumps from 0.4 down to 0.25 here, then pulses and fades out.
        ObjectAnimator animHeartScaleX = ObjectAnimator.ofFloat(heartView, "scaleX", 0.25f, 0.4f, 0.3f);
        ObjectAnimator animHeartScaleY = ObjectAnimator.ofFloat(heartView, "scaleY", 0.25f, 0.4f, 0.3f);
        ObjectAnimator animHeartAlpha = ObjectAnimator.ofFloat(heartView, "alpha", 1f, 0f);
        ObjectAnimator animLightAlpha = ObjectAnimator.ofFloat(lightView, "alpha", 1f, 0f);

        ObjectAnimator animLightScaleX2 = ObjectAnimator.ofFloat(lightView, "scaleX", 1f, 0.5f);
        ObjectAnimator animLightScaleY2 = ObjectAnimator.ofFloat(lightView, "scaleY", 1f, 0.5f);
        // Second phase: the light fades while shrinking to half size.
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animLightAlpha, animLightScaleX2, animLightScaleY2);

        // The duration propagates to every child, including the nested set, so each phase lasts
        // 300 ms and the whole stage lasts 600 ms.
        lightAnimSet.setDuration(300);
        lightAnimSet.setInterpolator(new LinearInterpolator());
        // Light pop and heart fade play together, and animSet starts only after they finish.
        lightAnimSet.play(animLightScaleX).with(animLightScaleY).with(animHeartScaleX).with(animHeartScaleY)
                .with(animHeartAlpha).before(animSet);
        lightAnimSet.start();
        lightAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both views are hidden, not removed, before the listener is told the sequence is
                // over.
                lightView.setVisibility(GONE);
                heartView.setVisibility(GONE);
                animating = false;
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
                // The layout is shown again only when the next SVGA decode completes.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public final void loadIntimacyAnimation() {
        svgaView = new SVGAImageView(context);
        svgaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        svgaView.setLayoutParams(params);
        addView(svgaView);
        svgaView.setLoops(1);//播放次数
        // Decoding is asynchronous; the layout becomes visible only inside onComplete.
        SvgaManager.getInstance().decode(context, "chat_intimacy", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                AppLog.debugTag("AnimationFrameLayout", "onComplete");
                setVisibility(VISIBLE);
                svgaView.setVideoItem(videoItem);
                // Starts playback from the first frame. With setLoops(1), the SVGA plays once.
                svgaView.stepToFrame(0, true);
            }

            /**
             * SVGA 加载失败监听事件
             */
            @Override
            public void onError() {
                // On failure the layout keeps its current visibility, and the heart timer already
                // posted by playIntimacy still runs.
                AppLog.debugTag("AnimationFrameLayout", "onError");
                animating = false;
            }
        });
    }

    /**
     * Callback for the caller of playIntimacy; this class calls only onAnimationEnd.
     */
    public interface AnimationListener {
        void onStart();
        void onAnimationEnd();
    }

    /**
     * Read by the light stage to centre the flash on the big heart.
     */
    public void setBigHeartHeight(int bigHeartHeight) {
        this.bigHeartHeight = bigHeartHeight;
    }

    /**
     * Used as a window y in the move stage and as a top margin inside this layout in the light
     * stage.
     */
    public void setBigHeartY(int bigHeartY) {
        this.bigHeartY = bigHeartY;
    }
}
