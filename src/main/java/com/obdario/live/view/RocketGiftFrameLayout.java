/*
 * Plays a rocket-launch gift animation inside a gift frame layout. The rocket rises into place,
 * its flame grows, smoke plays, and the rocket sways before flying off the top while the flame
 * stretches up the screen. initRocketViews inflates the animation layout once, from the
 * constructor, and keeps it hidden. startRocketAnimation resets sizes, chains six ValueAnimators
 * in one AnimatorSet, and hides the layout again when the set ends. The sway and fly-off steps
 * share translationY and baseTranslation, which earlier steps write and later steps read, so the
 * chain order matters. The inherited showing flag is true from the first step's start until the
 * whole set ends.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.misadex.DeviceUtils2;
import com.misadex.AnimPlayer;

public class RocketGiftFrameLayout extends BaseGiftFramelayout{

    // 火箭+发射layout
    public RelativeLayout rocketLayout;

    // 发射出去后的火焰
    public ImageView fireView;

    // 发射时的烟雾
    public ImageView smokeView;

    //帧动画根布局
    public RelativeLayout rootLayout;

    public LayoutInflater inflater;

    public Context context;

    public float translationY;

    public float baseTranslation;

    public int rocketHeight;

    /**
     * Inflates without attaching and then adds the root itself. The frame root and the fire start
     * hidden, so nothing shows until startRocketAnimation. rocketHeight is read once here and
     * later sets the launch start offset.
     */
    public final void initRocketViews() {
        View rootView = inflater.inflate(R.layout.rocket_gift_animation, this, false);
        initView(rootView);
        rocketLayout = rootView.findViewById(R.id.rel_rocket);
        rocketHeight = DeviceUtils2.getViewHeight(rocketLayout);
        rootLayout = rootView.findViewById(R.id.rel_rocket_root);
        rootLayout.setVisibility(View.GONE);
        fireView = rootView.findViewById(R.id.iv_fire);
        fireView.setVisibility(View.GONE);
        smokeView = rootView.findViewById(R.id.iv_smoke);
        addView(rootView);
    }

    /**
     * Delegates to the two-argument constructor, which already stores the context, creates the
     * inflater and inflates the views.
     */
    public RocketGiftFrameLayout(Context context) {
        this(context,null);
        this.context = context;
    }

        @Override
        public void setModel(LiveGift model) {
            super.setModel(model);
        }

        public RocketGiftFrameLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.context = context;
            inflater = LayoutInflater.from(context);
            initRocketViews();

        }

    /**
     * Returns the started set so the caller holds it. Each call builds all animators anew and
     * first resets the fire's height and the rocket's bottom margin, so every run starts from the
     * same layout.
     */
    public AnimatorSet startRocketAnimation() {
        rootLayout.setVisibility(View.VISIBLE);
        fireView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams fireViewLayoutParams = (RelativeLayout.LayoutParams) fireView.getLayoutParams();
        // The fire height is reset to the 30 dp value and the rocket is given a 60 dp bottom
        // margin before any animator runs; the first fire step then grows from 0 up to that same
        // 30 dp value.
        fireViewLayoutParams.height = DeviceUtils2.dpToPx(context, 30.0F);
        fireView.setLayoutParams(fireViewLayoutParams);
        RelativeLayout.LayoutParams rocketViewLayoutParams = (RelativeLayout.LayoutParams) rocketLayout.getLayoutParams();
        rocketViewLayoutParams.bottomMargin = DeviceUtils2.dpToPx(context, 60.0F);
        rocketLayout.setLayoutParams(rocketViewLayoutParams);

        AnimatorSet animatorSet = new AnimatorSet();
        // 第一步先发射出去
        ValueAnimator translationAnimator = ValueAnimator.ofFloat(rocketHeight + DeviceUtils2.dpToPx(context, 60.0F), 0);
        // Starts offset downward by the rocket's height plus the same 60 dp used as its bottom
        // margin. It then slides up to translation 0, its resting spot, over 1.5 s.
        translationAnimator.setTarget(rocketLayout);
        translationAnimator.setDuration(1500);
        translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                rocketLayout.setTranslationY(value);
            }
        });
        translationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // showing becomes true when this first step starts, not when the set is built.
                showing = true;
            }
        });

        ValueAnimator fireHeightAnimator = ValueAnimator.ofInt(0, DeviceUtils2.dpToPx(context, 30.0F));
        fireHeightAnimator.setTarget(fireView);
        fireHeightAnimator.setDuration(1500);
        fireHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fire stays hidden until this step's first frame, so it appears only once the
                // rocket has reached its spot.
                if (fireView.getVisibility() != View.VISIBLE) {
                    fireView.setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fireView.getLayoutParams();
                int value = (int) animation.getAnimatedValue();
                layoutParams.height = value;
                fireView.setLayoutParams(layoutParams);
            }
        });
        fireHeightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationStart(animation);
                // When the flame reaches 30 dp, the smoke animation resource plays on smokeView.
                // The Runnable handed to AnimPlayer clears that animation from the view.
                AnimPlayer.startAnimation(R.anim.smoke_animation, smokeView,null,new Runnable() {
                    @Override
                    public void run() {
                        smokeView.clearAnimation();
                    }
                });
            }
        });

        // 火箭摇摆效果
        ValueAnimator baseTranslationAnimator = ValueAnimator.ofFloat(0, -DeviceUtils2.dpToPx(context, 80.0F),0,DeviceUtils2.dpToPx(context, 10.0F));
        // Sway keyframes run 0, -80 dp, 0, +10 dp over 2.5 s. They are added to baseTranslation,
        // so the rocket swings around the position heightAnimator left it at: up 80 dp, back, then
        // 10 dp lower.
        baseTranslationAnimator.setTarget(rocketLayout);
        baseTranslationAnimator.setDuration(2500);
        baseTranslationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = 0;
                // translationY is rebuilt from baseTranslation on every frame. After the last
                // frame it holds baseTranslation plus 10 dp, which the fly-off step uses as its
                // starting point.
                translationY = baseTranslation;
                value = (float) animation.getAnimatedValue();
                translationY += value;
                rocketLayout.setTranslationY(translationY);
            }
        });

        // Fly-off adds 0 down to minus ApplicationBase.screenHeight to the translationY left by
        // the sway. This moves the rocket up by one screen height in 1.5 s.
        ValueAnimator updateTranslationAnimator = ValueAnimator.ofFloat(0, - ApplicationBase.screenHeight);
        updateTranslationAnimator.setTarget(rocketLayout);
        updateTranslationAnimator.setDuration(1500);//时间间隔
        updateTranslationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // 在动画过程中每次回调都会调用
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = 0;
                value = (float) animation.getAnimatedValue();
                rocketLayout.setTranslationY(translationY + value);
            }
        });

        // 在火箭飞时，火苗变大
        ValueAnimator heightAnimator = ValueAnimator.ofInt(DeviceUtils2.dpToPx(context, 30.0F), DeviceUtils2.dpToPx(context, 150.0F));
        // A 10 ms step that jumps the flame from 30 dp to 150 dp and pushes the rocket down by the
        // height it gains.
        heightAnimator.setTarget(fireView);
        heightAnimator.setDuration(10);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (fireView.getVisibility() != View.VISIBLE) {
                    fireView.setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fireView.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                fireView.setLayoutParams(layoutParams);
                // baseTranslation is the flame height minus 30 dp, that is, the extra height
                // gained in this step. If dpToPx gave 90 for 30 dp and 450 for 150 dp, the last
                // frame sets baseTranslation to 450 - 90 = 360 px, the rocket's downward offset
                // when the sway begins.
                baseTranslation = Float.parseFloat(layoutParams.height + "") - DeviceUtils2.dpToPx(context, 30.0F);
                rocketLayout.setTranslationY(baseTranslation);
            }
        });

        // The flame grows from 150 dp to the screen height minus 40 dp, over the same 1.5 s as the
        // fly-off.
        ValueAnimator fireAnimator = ValueAnimator.ofInt(DeviceUtils2.dpToPx(context, 150.0F), ApplicationBase.screenHeight - DeviceUtils2.dpToPx(context, 40.0F));
        fireAnimator.setTarget(fireView);
        fireAnimator.setDuration(1500);
        fireAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (fireView.getVisibility() != View.VISIBLE) {
                    fireView.setVisibility(View.VISIBLE);
                }
                int fireHeight = 0;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fireView.getLayoutParams();
                fireHeight = (int) animation.getAnimatedValue();
                layoutParams.height = fireHeight;
                fireView.setLayoutParams(layoutParams);
            }
        });

        // Ending the set clears showing and hides the whole frame. fireView keeps its last height
        // until the next call resets it.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showing = false;
                rootLayout.setVisibility(View.GONE);
            }
        });

        // The order is: launch, then the flame from 0 to 30 dp, then the 10 ms flame jump, then
        // the sway. The fire growth and the fly-off both start after the sway and run together.
        // With these durations the set runs 1500 + 1500 + 10 + 2500 + 1500 = 7010 ms.
        animatorSet.play(translationAnimator);
        animatorSet.play(fireHeightAnimator).after(translationAnimator);

        animatorSet.play(heightAnimator).after(fireHeightAnimator);
        animatorSet.play(baseTranslationAnimator).after(heightAnimator);
        animatorSet.play(fireAnimator).after(baseTranslationAnimator);
        animatorSet.play(updateTranslationAnimator).after(baseTranslationAnimator);
        animatorSet.start();
        return animatorSet;
    }
}
