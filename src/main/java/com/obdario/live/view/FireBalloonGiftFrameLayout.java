/*
 * Plays a hot-air-balloon gift animation over the live view and fills in the receiver's avatar and
 * nickname from the gift model. The constructor inflates the layout and hides the balloon root.
 * startAnimation then builds one AnimatorSet of three sequential phases: the balloon rises while
 * straightening, drifts up while its frame animation plays, then flies away tilting, shrinking and
 * fading, with cloud layers sliding down alongside. reset puts every animated property back to its
 * default and hides the views again, so the next startAnimation begins from the same state; the
 * showing flag is kept in step by both methods.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveGift;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.AppTool;
import com.dorrerel.tools.StringUtil;

/**
 * 空中热气球
 */
@Deprecated
public class FireBalloonGiftFrameLayout extends BaseGiftFramelayout {
    public LayoutInflater inflater;
    public ImageView headPic, cloud3, cloud32; // 云朵
    public TextView nickname;
    public RelativeLayout cloudsBox, cloudsBox2, fireBalloonRoot, fireBalloonBox;
    public ImageView fireBalloonImage;
    /**
     * Set in pixels by the constructor; the height is the balloon's starting translationY and the
     * later targets are computed from it, and half of each is the balloon box's pivot.
     */
    public int frameWidth = 0, frameHeight = 0;
    /**
     * Degrees of rotation at the start of the rise; phase one reduces it linearly to zero by the
     * time the balloon reaches yp2.
     */
    public float maxRotation = 18; // 旋转过程中的最大角度
    /**
     * Degrees of backward tilt reached at the end of the fly-away phase, applied as a negative
     * rotation.
     */
    public float tiltAngle = 14; // 后面的倾斜角度

    public FireBalloonGiftFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * Frame size must be set before inflateViews, because startAnimation reads it for pivots and
     * travel distances.
     */
    public FireBalloonGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        frameWidth = AppTool.dip2px(context,320);
        frameHeight = AppTool.dip2px(context,320);
        inflateViews();
    }

    /**
     * Undoes everything startAnimation changes: pivots back to 0, rotation, translation, scale and
     * alpha to identity, and all cloud layers hidden at full opacity and zero offset.
     */
    public void reset() {
        fireBalloonRoot.setVisibility(GONE);
        showing = false;
        fireBalloonBox.setPivotX(0);
        fireBalloonBox.setPivotY(0);
        fireBalloonBox.setRotation(0);
        fireBalloonBox.setTranslationY(0);
        fireBalloonBox.setScaleX(1);
        fireBalloonBox.setScaleY(1);
        fireBalloonBox.setAlpha(1f);

        cloudsBox.setVisibility(GONE);
        cloud3.setVisibility(GONE);

        cloudsBox2.setVisibility(GONE);
        cloud32.setVisibility(GONE);

        cloudsBox.setTranslationY(0);
        cloudsBox.setAlpha(1f);
        cloudsBox2.setTranslationY(0);
        cloudsBox2.setAlpha(1f);
        cloud3.setTranslationY(0);
        cloud3.setAlpha(1);
        cloud32.setTranslationY(0);
        cloud32.setAlpha(1);
    }

    /**
     * The layout is inflated without attaching so the child references can be looked up before
     * addView adds it to this frame.
     */
    public final void inflateViews() {
        View contentView = inflater.inflate(R.layout.fire_balloon_gift_animation,
                this, false);
        initView(contentView);
        headPic = (ImageView) contentView.findViewById(R.id.headpic);
        nickname = (TextView) contentView.findViewById(R.id.nickname);
        cloud3 = contentView.findViewById(R.id.cloud3);
        cloud32 = contentView.findViewById(R.id.cloud32);
        cloudsBox = contentView.findViewById(R.id.iv_clouds_box);
        cloudsBox2 = contentView.findViewById(R.id.iv_clouds_box2);
        fireBalloonRoot = contentView.findViewById(R.id.rel_fireballoon_root);
        // Kept hidden until startAnimation makes it visible.
        fireBalloonRoot.setVisibility(GONE);
        fireBalloonImage = contentView.findViewById(R.id.iv_fire_balloon);
        fireBalloonBox = contentView.findViewById(R.id.iv_fire_balloon_box);
        addView(contentView);
    }

    /**
     * Returns the started set so the caller can listen to or cancel it. Total run time is 1650 +
     * 2800 + 2400 = 6850 ms, since the three phases are chained with after().
     */
    public AnimatorSet startAnimation() {
        fireBalloonRoot.setVisibility(VISIBLE);
        showing = true;
        // The drawable must be an AnimationDrawable, because phase two casts it and calls start
        // and stop on it.
        fireBalloonImage.setImageResource(R.drawable.fireballoon_animation);
        AnimatorSet animatorSet = new AnimatorSet();
        // Distance the first cloud layer slides during phase one, a quarter of the screen less 15
        // dp. For example, a 1920 px screen with dip2px(30) returning 90 gives (960 - 90) / 2 =
        // 435.
        int cloudsTransction = (ApplicationBase.screenHeight/2-AppTool.dip2px(context,30))/2;
        ValueAnimator cloudsBoxAnimator = ValueAnimator.ofFloat(0, cloudsTransction);
        cloudsBoxAnimator.setDuration(1650L);
        cloudsBoxAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                cloudsBox.setVisibility(View.VISIBLE);
                cloud3.setVisibility(View.VISIBLE);
                // The clouds only become visible when this animator actually starts, so nothing
                // shows before the set runs.
                cloudsBox.setAlpha(0.92f);
                cloud3.setAlpha(0.92f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        cloudsBoxAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cloudsLoc = (Float)animation.getAnimatedValue();
                AppLogs.e("demouser","now value cloud1:" + cloudsLoc);
                cloudsBox.setTranslationY(cloudsLoc);
                cloud3.setTranslationY(cloudsLoc);
            }
        });

        /****************************  空中载人气球动画*******************************/
        int fireBallonTiming = 1650;
        // Durations in milliseconds: 2800 drives phase two and its clouds, and each 2400 value
        // drives a phase-three animator.
        int fireBallonDownTiming = 2800;
        int fireBallonAlpha = 2400;
        int cloudBackAlpha = 2400;
        int yp1 = (ApplicationBase.screenHeight / 2) ;
        // Top of the rise, relative to half the screen height. With screenHeight 1920 and
        // frameHeight 960: yp1 = 960 and yp2 = -(960 - 960) - 260 = -260.
        int yp2 = -(yp1 - frameHeight) - 260;

        // Phase one moves the balloon from frameHeight (below its resting place) up to yp2, for
        // example from 960 to -260.
        ValueAnimator fireBallonBoxAn = ValueAnimator.ofFloat(frameHeight, yp2);
        fireBallonBoxAn.setDuration(fireBallonTiming);
        fireBallonBoxAn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The pivot is moved to the box centre so the rotation swings about the middle
                // rather than the top-left corner that reset leaves.
                fireBalloonBox.setPivotX(frameWidth/2);
                fireBalloonBox.setPivotY(frameHeight/2);
                fireBalloonBox.setRotation(maxRotation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fireBallonBoxAn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float now = (Float) animation.getAnimatedValue();
                AppLogs.e("demouser", "now value1:" + now);
                fireBalloonBox.setTranslationY(now);
                // the balloon straightens up as it rises towards yp2
                float total = Math.abs((frameHeight - yp2));
                float current = Math.abs((now-frameHeight));
                // The angle falls in proportion to the distance covered. With total = |960 -
                // (-260)| = 1220, at now = 350 the distance is 610, giving 18 - 0.5 * 18 = 9
                // degrees, and 0 at yp2.
                float currentAngle = maxRotation - (current/total)*maxRotation;
                fireBalloonBox.setRotation(currentAngle);
            }
        });

        // Continues the first cloud layer from where phase one left it, 100 px further over phase
        // two.
        ValueAnimator cloudsBoxAnimator2 = ValueAnimator.ofFloat(cloudsTransction,cloudsTransction+100);
        cloudsBoxAnimator2.setDuration(fireBallonDownTiming);
        cloudsBoxAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cloudsLoc = (Float)animation.getAnimatedValue();
                AppLogs.e("demouser","now value cloud1:" + cloudsLoc);
                cloudsBox.setTranslationY(cloudsLoc);
                cloud3.setTranslationY(cloudsLoc);
            }
        });

        // Phase two is a slow 100 px drift further up, for example from -260 to -360.
        int yp3 = yp2 - 100;
        ValueAnimator fireBallonBoxAn2 = ValueAnimator.ofFloat(yp2,yp3);
        fireBallonBoxAn2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ((AnimationDrawable) fireBalloonImage.getDrawable()).start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((AnimationDrawable) fireBalloonImage.getDrawable()).stop();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The frame animation starts and stops with this phase, so the balloon image only animates
        // while it drifts.
        fireBallonBoxAn2.setDuration(fireBallonDownTiming);
        fireBallonBoxAn2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float now = (Float) animation.getAnimatedValue();
                AppLogs.e("demouser", "now value2:" + now);
                fireBalloonBox.setTranslationY(now);
                float total = Math.abs((yp2 - yp3));
                float current = Math.abs((now-yp2));
            }
        });

        // In phase three the first cloud layer moves 1900 px further down over 2400 ms.
        ValueAnimator cloudsBoxAnimator3 = ValueAnimator.ofFloat(cloudsTransction+100,cloudsTransction+2000);
        cloudsBoxAnimator3.setDuration(cloudBackAlpha);
        cloudsBoxAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cloudsLoc = (Float)animation.getAnimatedValue();
                AppLogs.e("demouser","now value cloud1:" + cloudsLoc);
                cloudsBox.setTranslationY(cloudsLoc);
                cloud3.setTranslationY(cloudsLoc);
            }
        });
        // The second cloud layer is shown only when phase three starts, and is animated by its own
        // 2200 ms animator.
        ValueAnimator clouds2Backe = ValueAnimator.ofFloat(0,fireBallonDownTiming);
        clouds2Backe.setDuration(2200L);
        clouds2Backe.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                cloudsBox2.setVisibility(View.VISIBLE);
                cloud32.setVisibility(View.VISIBLE);
                cloudsBox2.setAlpha(0.92f);
                cloud32.setAlpha(0.92f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        clouds2Backe.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cloudsLoc = (Float)animation.getAnimatedValue();
                AppLogs.e("demouser","now value cloud1:" + cloudsLoc);
                cloudsBox2.setTranslationY(cloudsLoc);
                cloud32.setTranslationY(cloudsLoc);
            }
        });

        // Final height of the fly-away, measured from the screen height minus two thirds of the
        // frame. With 1920 and 960 this is -(1920 - 640) = -1280.
        int yp4 = -(ApplicationBase.screenHeight-frameHeight*2/3);
        ValueAnimator fireBallonBoxAn3 = ValueAnimator.ofFloat(yp3,yp4);
        fireBallonBoxAn3.setDuration(fireBallonAlpha);
        fireBallonBoxAn3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The pivot is set to the centre again in case reset ran between phases.
                fireBalloonBox.setPivotX(frameWidth/2);
                fireBalloonBox.setPivotY(frameHeight/2);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fireBallonBoxAn3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float now = (Float) animation.getAnimatedValue();
                AppLogs.e("demouser", "now value3:" + now);
                fireBalloonBox.setTranslationY(now);

                // tilt, shrink and fade out while flying away
                float total = Math.abs((yp3 - yp4));
                float current = Math.abs((now-yp3));
                // Progress runs from 0 at yp3 to 1 at yp4. With total = |-360 - (-1280)| = 920,
                // halfway (current 460) gives an angle of -7, alpha 0.5 and scale (920 - 138) /
                // 920 = 0.85; at the end these are -14, 0 and 0.7.
                float currentAngle = -(current/total)*tiltAngle;
                float currentAlpha = (total-current)/total;
                float currentScale = (float) ((total-current*0.3)/total);
                fireBalloonBox.setScaleX(currentScale);
                fireBalloonBox.setScaleY(currentScale);
                fireBalloonBox.setAlpha(currentAlpha);

                fireBalloonBox.setRotation(currentAngle);
            }
        });
        // Each cloud animator is tied with with() to its balloon phase, so the clouds move in step
        // with the balloon; after() chains the phases one after another.
        animatorSet.play(fireBallonBoxAn).with(cloudsBoxAnimator);
        animatorSet.play(fireBallonBoxAn2).after(fireBallonBoxAn).with(cloudsBoxAnimator2);
        animatorSet.play(fireBallonBoxAn3).after(fireBallonBoxAn2).with(cloudsBoxAnimator3).with(clouds2Backe);
        animatorSet.start();
        return animatorSet;
    }

    @Override
    public void setModel(LiveGift gift) {
        if (gift == null)
            return;
        super.setModel(gift);
        // The field is checked again because the base class's setModel is what assigns it.
        if (this.gift == null)
            return;

        // The avatar is loaded only for a non-empty URL, while the nickname is always set, even if
        // it is null.
        if (!StringUtil.stringEmpty(this.gift.getGiftReceiverAvatar())) {
            ImageLoader.getInstance().displayImage(this.gift.getGiftReceiverAvatar(), headPic, roundedImageOptions);
        }
        nickname.setText(this.gift.getGiftReceiver());
    }

}
