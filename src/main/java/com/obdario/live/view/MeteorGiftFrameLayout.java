/*
 * Plays a meteor shower gift effect of about 10.5 seconds. The star sky and people images fade in
 * while a cloud slides across and the LiuxingyuView starts its meteors; then the scene fades out
 * and is hidden. playMeteorAnimation sets the base class's showing flag for the run and clears it
 * when the returned AnimatorSet ends, and isShowing reads that flag. stopMeteor only stops the
 * meteor view and leaves everything else to the set.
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
import com.obdario.live.view.liuxingyu.LiuxingyuView;

public class MeteorGiftFrameLayout extends BaseGiftFramelayout {
    public Context context;
    public LayoutInflater inflater;
    public RelativeLayout rootLayout;
    public ImageView peopleView;
    public ImageView starSkyView;
    public ImageView cloudView;
    public LiuxingyuView meteorView;

    public MeteorGiftFrameLayout(Context context) {
        this(context, null);
        this.context = context;
    }

    public MeteorGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        initViews();
    }

    /**
     * Inflated without attaching, handed to the base class's initView, and then added to this
     * layout.
     */
    public final void initViews() {
        View view = inflater.inflate(R.layout.meteor_gift_animation, this, false);
        initView(view);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rel_meteor_gift_root);
        starSkyView = (ImageView) view.findViewById(R.id.iv_star_sky);
        meteorView = (LiuxingyuView) view.findViewById(R.id.lv_meteor);
        peopleView = view.findViewById(R.id.iv_people);
        cloudView = view.findViewById(R.id.iv_cloud);
        this.addView(view);
    }

    @Override
    public void setModel(LiveGift mdel) {
        super.setModel(mdel);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * Timeline: from 0 to 500 ms nothing visible changes; from 500 to 2000 ms the sky and people
     * images fade from 0.1 to 1 and the meteors start; from 500 to 9000 ms the cloud slides; from
     * 9000 to 10500 ms both images fade to 0; then the end listener hides the scene.
     */
    public AnimatorSet playMeteorAnimation() {

        showing = true;

        // Both images start at 0.1, the same value the fade-in begins from, so nothing jumps when
        // it starts.
        starSkyView.setAlpha(0.1f);
        peopleView.setAlpha(0.1f);
        rootLayout.setVisibility(VISIBLE);

        //执行流星动画
        AnimatorSet set = new AnimatorSet();

        // Animates from 1 to 1 with no listener, so it acts only as a 500 ms delay before the
        // other steps.
        ValueAnimator lhouAnimator1 = ValueAnimator.ofInt(1, 1);
        lhouAnimator1.setDuration(500);


        //云朵平移动画

        ValueAnimator widthAnimator = ValueAnimator.ofFloat(-ApplicationBase.screenWidth + 10, ApplicationBase.screenWidth / 8);
        // Starts 10 pixels short of a full screen width to the left and ends an eighth of the
        // width to the right; with a width of 1080 the cloud moves from -1070 to 135 over 8500 ms.
        widthAnimator.setDuration(8500);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float translationX = (float) animation.getAnimatedValue();

                cloudView.setTranslationX(translationX);


            }
        });
        //天空不透明度渐现动画
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.1f, 1f);
        alphaAnimator.setDuration(1500);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                starSkyView.setAlpha((float) animation.getAnimatedValue());
                peopleView.setAlpha((float) animation.getAnimatedValue());
            }
        });
        //开始播放流星雨动画
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The meteors start together with the fade-in, 500 ms into the run. They are
                // stopped only by setGameOver(true), either in the end listener or in stopMeteor.
                meteorView.setGameOver(false);
                meteorView.startMeteor();
                meteorView.setVisibility(VISIBLE);
            }
        });
        //天空不透明度渐隐动画
        ValueAnimator alphaAnimator2 = ValueAnimator.ofFloat(1f, 0f);
        alphaAnimator2.setDuration(1500);
        alphaAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                starSkyView.setAlpha((float) animation.getAnimatedValue());
                peopleView.setAlpha((float) animation.getAnimatedValue());
            }
        });

        set.play(lhouAnimator1);
        set.play(alphaAnimator).after(lhouAnimator1);
        // with() ties the cloud's start to the fade-in, so both begin after the delay. The
        // fade-out waits for the longer cloud step, not for the fade-in.
        set.play(widthAnimator).with(alphaAnimator);
        set.play(alphaAnimator2).after(widthAnimator);
        set.start();
        // Added after start, but it is still reached because the set ends later. Cancelling the
        // returned set also calls onAnimationEnd, so a cancel also clears the flag and hides the
        // scene.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rootLayout.setVisibility(GONE);
                showing = false;
                meteorView.setGameOver(true);
                meteorView.setVisibility(GONE);
            }
        });
        return set;
    }

    /**
     * Only flags the meteor view; rootLayout stays visible and showing stays true until the set
     * ends.
     */
    public void stopMeteor() {
        meteorView.setGameOver(true);
    }
}
