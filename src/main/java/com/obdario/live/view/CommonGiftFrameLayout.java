/*
 * Plays the standard gift animation. The constructor inflates one layout and caches its views,
 * setModel loads the gift image through the shared ImageLoader, and playAnimation runs a timed
 * sequence. The sequence keeps commonGift hidden for 250 ms, pops the gift image from 0.1 to 2x
 * scale, holds and bobs it while two star animations loop, then grows it to 2.5x while fading it
 * out, with the tya animation running from the start. The showing flag ties these steps together:
 * it turns true when the pop starts and false when the set ends, and the star loops stop
 * restarting once isShowing() is false.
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
import com.obdario.live.entity.LiveGift;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.AnimPlayer;
import com.misadex.StringUtils;

/**
 * 普通礼物物动画
 */
public class CommonGiftFrameLayout extends BaseGiftFramelayout {

    /**
     * startImage and startBgImage carry the looping star animations; tyaImage carries the tya
     * animation started at the beginning of each play.
     */
    public ImageView giftImage;
    public ImageView startImage;
    public ImageView startBgImage;
    public ImageView tyaImage;
    /**
     * Kept GONE between plays; playAnimation shows it after its first 250 ms.
     */
    public RelativeLayout commonGift;
    public LayoutInflater inflater;

    public CommonGiftFrameLayout(Context context) {
        this(context, null);
    }

    public CommonGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        inflateLayout();
    }

    public final void inflateLayout() {
        View commonLayout = inflater.inflate(R.layout.common_gift_animation, this, false);
        initView(commonLayout);
        commonGift = (RelativeLayout) commonLayout.findViewById(R.id.rel_common_gift);
        commonGift.setVisibility(GONE);
        giftImage = (ImageView) commonLayout.findViewById(R.id.iv_common_gift);
        startImage = (ImageView) commonLayout.findViewById(R.id.iv_common_gift_start);
        startBgImage = (ImageView) commonLayout.findViewById(R.id.iv_common_gift_start_bg);
        tyaImage = (ImageView) commonLayout.findViewById(R.id.iv_common_gift_tya);
        this.addView(commonLayout);
    }

    /**
     * Timeline: 0–250 ms hidden delay, 250–625 ms pop, 625–1875 ms hold, 1875–2250 ms fade. The
     * bob runs from 625 to 2575 ms, so the set ends at about 2575 ms, with its longest animator.
     */
    public AnimatorSet playAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        giftImage.setVisibility(VISIBLE);
        // Alpha is reset because the previous play's fade ends at 0.
        giftImage.setAlpha(1);
        animateTya();
        // No update listener reads this animator's values; it only keeps commonGift invisible for
        // 250 ms and shows it when it ends.
        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(1.1f, 1f);
        valueAnimator1.setTarget(commonGift);
        valueAnimator1.setDuration(250);
        valueAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getCommonGift(CommonGiftFrameLayout.this).setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getCommonGift(CommonGiftFrameLayout.this).setVisibility(INVISIBLE);
            }
        });

        // Scales the gift image from 0.1 to 2 over 375 ms; showing turns true when this step
        // starts.
        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0.1f, 2f);
        valueAnimator2.setTarget(giftImage);
        valueAnimator2.setDuration(375);
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getGiftImage(CommonGiftFrameLayout.this).setScaleX((Float) animation.getAnimatedValue());
                getGiftImage(CommonGiftFrameLayout.this).setScaleY((Float) animation.getAnimatedValue());
            }
        });
        valueAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                showing = true;
            }
        });

        // A constant 1-to-1 animator that only spans 1250 ms: its start launches both star loops,
        // and its end starts the fade.
        ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(1f, 1f);
        valueAnimator3.setTarget(giftImage);
        valueAnimator3.setDuration(1250);
        valueAnimator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                startStarBgAnimation(CommonGiftFrameLayout.this);
                startStarAnimation(CommonGiftFrameLayout.this);
            }

        });

        // Runs alongside the hold for 1950 ms, moving 0, 5 px down, 5 px up, back to 0, so the bob
        // continues 325 ms past the end of the fade.
        ValueAnimator valueAnimator5 = ValueAnimator.ofFloat(0f, 5f, -5f, 0f);
        valueAnimator5.setTarget(giftImage);
        valueAnimator5.setDuration(1950);
        valueAnimator5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getGiftImage(CommonGiftFrameLayout.this).setTranslationY((Float)animation.getAnimatedValue());
            }
        });

        ValueAnimator valueAnimator6 = ValueAnimator.ofFloat(2f, 2.5f);
        valueAnimator6.setTarget(giftImage);
        valueAnimator6.setDuration(375);
        valueAnimator6.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getGiftImage(CommonGiftFrameLayout.this).setScaleX((Float) animation.getAnimatedValue());
                getGiftImage(CommonGiftFrameLayout.this).setScaleY((Float) animation.getAnimatedValue());
                // Alpha falls linearly with scale: at 2 it is (2.5 - 2) * 2 = 1, at 2.25 it is
                // 0.5, and at 2.5 it is 0.
                getGiftImage(CommonGiftFrameLayout.this).setAlpha((2.5f - (Float) animation.getAnimatedValue()) * 2);
            }
        });

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing showing makes the star loops stop at their next completion, and the
                // group stays hidden until the next play; this also runs after a cancel.
                showing = false;
                getCommonGift(CommonGiftFrameLayout.this).setVisibility(GONE);
            }
        });
        animatorSet.play(valueAnimator2).after(valueAnimator1);
        animatorSet.play(valueAnimator3).with(valueAnimator5).after(valueAnimator2);
        // valueAnimator6 is chained after valueAnimator3, not valueAnimator5, so the fade begins
        // while the bob is still running.
        animatorSet.play(valueAnimator6).after(valueAnimator3);
        animatorSet.start();

        return animatorSet;
    }

    /**
     * 播放tya动画
     */
    public final void animateTya() {
        // AnimPlayer receives one runnable that shows tyaImage and one that clears its animation
        // and hides it.
        AnimPlayer.play(R.anim.tya_animation, tyaImage, new Runnable() {
            @Override
            public void run() {
                getTya(CommonGiftFrameLayout.this).setVisibility(View.VISIBLE);
            }
        }, new Runnable() {
            @Override
            public void run() {
                getTya(CommonGiftFrameLayout.this).clearAnimation();
                getTya(CommonGiftFrameLayout.this).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setModel(LiveGift model) {
        super.setModel(model);
        if (null != model) {
            // super.setModel runs even for a null model, and only the image load is skipped; an
            // empty image URL is replaced by an empty string before loading.
            ImageLoader.getInstance().displayImage(StringUtils.isEmpty(model.getImage()) ? "" : model.getImage(), giftImage, imageOptions);
        }
    }

    /**
     * 播放星星动画，展示期间循环播放
     */
    public final void animateStar() {
        // Each time the star animation completes, it restarts itself through startStarAnimation
        // while isShowing() is true; otherwise it clears the animation, which ends the loop.
        AnimPlayer.play(R.anim.star_animation, startImage, null, new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    startStarAnimation(CommonGiftFrameLayout.this);
                } else {
                    getStar(CommonGiftFrameLayout.this).clearAnimation();
                }
            }
        });
    }

    /**
     * 播放星星背景动画，展示期间循环播放
     */
    public final void animateStarBg() {
        // The same self-restarting loop as animateStar, run on the background star view.
        AnimPlayer.play(R.anim.star_animation, startBgImage, null, new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    startStarBgAnimation(CommonGiftFrameLayout.this);
                } else {
                    getStarBg(CommonGiftFrameLayout.this).clearAnimation();
                }
            }
        });
    }

    /**
     * Static helpers that let the anonymous listeners reach this instance's views and restart
     * methods.
     */
    public static ImageView getStar(CommonGiftFrameLayout commonGiftFrameLayout) {
        return commonGiftFrameLayout.startImage;
    }

    public static ImageView getStarBg(CommonGiftFrameLayout commonGiftFrameLayout) {
        return commonGiftFrameLayout.startBgImage;
    }

    public static void startStarAnimation(CommonGiftFrameLayout commonGiftFrameLayout) {
        commonGiftFrameLayout.animateStar();
    }

    public static void startStarBgAnimation(CommonGiftFrameLayout commonGiftFrameLayout) {
        commonGiftFrameLayout.animateStarBg();
    }

    public static ImageView getTya(CommonGiftFrameLayout commonGiftFrameLayout) {
        return commonGiftFrameLayout.tyaImage;
    }

    public static RelativeLayout getCommonGift(CommonGiftFrameLayout commonGiftFrameLayout) {
        return commonGiftFrameLayout.commonGift;
    }

    public static ImageView getGiftImage(CommonGiftFrameLayout commonGiftFrameLayout) {
        return commonGiftFrameLayout.giftImage;
    }
}
