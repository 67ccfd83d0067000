/*
 * Plays a timed gift animation over a layout that stays hidden until play. The constructor
 * inflates the layout and sizes margins from the bounds of a bundled guard image. setModel can
 * swap every image for files from the gift's cache folder. playAnimation reveals the layout, runs
 * one 11-second AnimatorSet of translations and a final fade, and starts the light beams and the
 * star view 500 ms in. The set's end listener hides everything, resets the shared showing flag and
 * clears the beams. startLightBeams reads the gift stored by setModel, so setModel is expected to
 * run before playAnimation.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makx.liv.R;
import com.obdario.common.view.zhenview.ZhenView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.misadex.LightBeam;
import com.misadex.DeviceUtils2;
import com.misadex.GiftIds;
import com.misadex.FileCacheManager;

import java.io.File;

/**
 * 守护礼物动画视图
 */

public class GuardGiftFrameLayout extends BaseGiftFramelayout {

    public Context context;
    public LayoutInflater inflater;

    public RelativeLayout rootLayout5;
    public ImageView guardImage;
    public ImageView petalImage;
    public ZhenView starView;

    public ImageView petalImage1;
    public ImageView petalImage2;
    public ImageView bubbleImage;
    public ImageView bubbleImage1;
    public ImageView bubbleImage2;

    /**
     * Twice the pixel height of the bundled guard image. It is the start of the guard's slide and
     * the base for the star's bottom margin.
     */
    public int guardHeight;

    public GuardGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        inflater = LayoutInflater.from(context);
        inflateViews();
    }

    public GuardGiftFrameLayout(Context context) {
        this(context, null);
        this.context = context;
    }

    public final void inflateViews() {
        // The view is inflated with attachToRoot false so that its params and margins can be
        // adjusted before addView attaches it at the end.
        View outerView = inflater.inflate(R.layout.guard_gift_animation, this, false);

        initView(outerView);
        rootLayout5 = (RelativeLayout) outerView.findViewById(R.id.rel_guard_gift_root);
        // Hidden until playAnimation, and hidden again by the set's end listener.
        rootLayout5.setVisibility(GONE);
        guardImage = (ImageView) outerView.findViewById(R.id.iv_guard);
        petalImage = (ImageView) outerView.findViewById(R.id.iv_petal);
        starView = (ZhenView) outerView.findViewById(R.id.iv_xing);

        petalImage1 = (ImageView) outerView.findViewById(R.id.iv_petal1);
        petalImage2 = (ImageView) outerView.findViewById(R.id.iv_petal2);
        bubbleImage = (ImageView) outerView.findViewById(R.id.iv_paopao);
        bubbleImage1 = (ImageView) outerView.findViewById(R.id.iv_paopao1);
        bubbleImage2 = (ImageView) outerView.findViewById(R.id.iv_paopao2);

        // 只读取图片尺寸，不解码位图
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeResource returns no bitmap and only fills outHeight,
        // already scaled for the resource's density.
        BitmapFactory.decodeResource(context.getResources(), R.drawable.guard_for_ever, options);
        guardHeight = options.outHeight * 2;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guardImage.getLayoutParams();
        // The guard sits half its own image height above the bottom of its parent.
        layoutParams.bottomMargin = options.outHeight/2;
        guardImage.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) starView.getLayoutParams();
        // Narrow screens subtract 200dp and wider ones 100dp. For example, with outHeight 300
        // (guardHeight 600) at density 2, a 720px-wide screen gets 600 − 400 = 200px and a wider
        // one gets 600 − 200 = 400px.
        if (ApplicationBase.screenWidth <= 720) {
            layoutParams1.bottomMargin = guardHeight - DeviceUtils2.dpToPx(context, 200);
        } else {
            layoutParams1.bottomMargin = guardHeight - DeviceUtils2.dpToPx(context, 100);
        }
        starView.setLayoutParams(layoutParams1);
        lightBeamView = (LightBeamView) outerView.findViewById(R.id.lightBeamView);
        addView(outerView);
    }

    public LightBeamView lightBeamView;

    /**
     * 光线动画
     */
    public final void startLightBeams() {
        lightBeamView.setVisibility(VISIBLE);
        //光柱角度
        float rotation = ApplicationBase.screenWidth * 1.0f / 2 / ApplicationBase.screenHeight;//计算出tan值
        //上下光柱旋转角度
        float rotation_heng = (float) Math.toDegrees(Math.atan(rotation));//求解弧度 转为角度
        // Gift id "312" uses the bundled beam drawable, and other gifts use light_beam.png from
        // their cache folder. If that file is absent, no beam is added even though the view has
        // been made visible.
        if (gift != null && gift.getId().equals("312")) {
            // Four beams are added: two at the left and right edges using the computed angle, and
            // two at half the screen width with an angle of 0.
            LightBeam beam1 = new LightBeam(context, 0, 5, rotation, rotation_heng, R.drawable.light_beam);
            lightBeamView.addBeam(beam1);
            LightBeam beam2 = new LightBeam(context, ApplicationBase.screenWidth, -5, rotation, rotation_heng, R.drawable.light_beam);
            lightBeamView.addBeam(beam2);
            LightBeam beam3 = new LightBeam(context, ApplicationBase.screenWidth / 2, 5, rotation, 0, R.drawable.light_beam);
            lightBeamView.addBeam(beam3);
            LightBeam beam4 = new LightBeam(context, ApplicationBase.screenWidth / 2, -5, rotation, 0, R.drawable.light_beam);
            lightBeamView.addBeam(beam4);
        } else {
            File file_bc_star = new File(FileCacheManager.giftSrcDir + "anim_gift_" + gift.getId() + "/light_beam.png");
            if (file_bc_star.exists()) {
                LightBeam beam1 = new LightBeam(context, 0, 5, rotation, rotation_heng, file_bc_star);
                lightBeamView.addBeam(beam1);
                LightBeam beam2 = new LightBeam(context, ApplicationBase.screenWidth, -5, rotation, rotation_heng, file_bc_star);
                lightBeamView.addBeam(beam2);
                LightBeam beam3 = new LightBeam(context, ApplicationBase.screenWidth / 2, 5, rotation, 0, file_bc_star);
                lightBeamView.addBeam(beam3);
                LightBeam beam4 = new LightBeam(context, ApplicationBase.screenWidth / 2, -5, rotation, 0, file_bc_star);
                lightBeamView.addBeam(beam4);
            }
        }
    }

    public final void startStar() {
        starView.setVisibility(VISIBLE);
        starView.startPlaying();
    }

    public AnimatorSet playAnimation() {
        rootLayout5.setVisibility(VISIBLE);
        AnimatorSet countAnimatorSet = new AnimatorSet();
        // Despite the name, this moves the guard in translationY from guardHeight + 60dp down to
        // 30dp over 1 s.
        ValueAnimator scaleAnimatorX = ValueAnimator.ofFloat(guardHeight + DeviceUtils2.dpToPx(context, 60), DeviceUtils2.dpToPx(context, 30));
        scaleAnimatorX.setTarget(guardImage);
        scaleAnimatorX.setDuration(1000);
        scaleAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                guardImage.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        ValueAnimator scaleAnimatorP = ValueAnimator.ofFloat(-100, 0);
        scaleAnimatorP.setTarget(petalImage);
        scaleAnimatorP.setDuration(11000);
        scaleAnimatorP.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                petalImage.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        // screenHeight / 2 is integer division before it becomes a float. The next animator moves
        // its petal by the same amount in the other direction.
        ValueAnimator scaleAnimatorP1 = ValueAnimator.ofFloat(0, ApplicationBase.screenHeight / 2);
        scaleAnimatorP1.setTarget(petalImage1);
        scaleAnimatorP1.setDuration(11000);
        scaleAnimatorP1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                petalImage1.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        ValueAnimator scaleAnimatorP2 = ValueAnimator.ofFloat(0, -ApplicationBase.screenHeight / 2);
        scaleAnimatorP2.setTarget(petalImage2);
        scaleAnimatorP2.setDuration(11000);
        scaleAnimatorP2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                petalImage2.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        ValueAnimator scaleAnimatorB = ValueAnimator.ofFloat(ApplicationBase.screenHeight / 2, 0);
        scaleAnimatorB.setTarget(bubbleImage);
        scaleAnimatorB.setDuration(11000);
        scaleAnimatorB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bubbleImage.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        ValueAnimator scaleAnimatorB1 = ValueAnimator.ofFloat(0, -200);
        scaleAnimatorB1.setTarget(bubbleImage1);
        scaleAnimatorB1.setDuration(11000);
        scaleAnimatorB1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bubbleImage1.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        ValueAnimator scaleAnimatorB2 = ValueAnimator.ofFloat(0, -200);
        scaleAnimatorB2.setTarget(bubbleImage2);
        scaleAnimatorB2.setDuration(11000);
        scaleAnimatorB2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bubbleImage2.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        // Runs after the first guard move and continues from its 30dp end value down to 0 over 8
        // s. The timeline is therefore 1 + 8 + 2 s for the fade, which is 11 s and matches the
        // petal and bubble animators.
        ValueAnimator scaleAnimatorY = ValueAnimator.ofFloat(DeviceUtils2.dpToPx(context, 30), 0.0F);
        scaleAnimatorY.setTarget(guardImage);
        scaleAnimatorY.setDuration(8000);
        scaleAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                guardImage.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        // Fades the guard from fully opaque to transparent. The end listener sets alpha back to 1
        // so that the next play starts visible.
        ValueAnimator scaleAnimatorA = ValueAnimator.ofFloat(1, 0);
        scaleAnimatorA.setTarget(guardImage);
        scaleAnimatorA.setDuration(2000);
        scaleAnimatorA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                guardImage.setAlpha((Float) animation.getAnimatedValue());
            }
        });

        // The beams and the star view start 500 ms after the set begins, each posted on its own
        // view.
        lightBeamView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startLightBeams();
            }
        }, 500);
        starView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startStar();
            }
        }, 500);

        // All chained animators start together at time zero.
        countAnimatorSet.play(scaleAnimatorX).
                with(scaleAnimatorP).
                with(scaleAnimatorP1).
                with(scaleAnimatorP2).
                with(scaleAnimatorB).
                with(scaleAnimatorB1).
                with(scaleAnimatorB2);
        // Orders the guard's steps: slide in, then settle, then fade.
        countAnimatorSet.play(scaleAnimatorY).after(scaleAnimatorX);
        countAnimatorSet.play(scaleAnimatorA).after(scaleAnimatorY);
        // Resets state for the next play. The draw thread is stopped and the beams are cleared, so
        // each play adds only its own four beams.
        countAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showing = false;
                starView.stopPlaying();
                starView.setVisibility(GONE);
                rootLayout5.setVisibility(GONE);
                guardImage.setAlpha(1);
                lightBeamView.stopDrawThread();
                lightBeamView.clearBeams();
                lightBeamView.setVisibility(GONE);
            }
        });
        // The set is returned so callers can cancel it. Animator.cancel also ends the set, which
        // runs the same reset listener.
        countAnimatorSet.start();

        return countAnimatorSet;
    }

    @Override
    public void setModel(LiveGift gift) {
        // A null gift is ignored and the earlier model and images stay in place.
        if (gift != null) {
            super.setModel(gift);
            // Type-three gifts keep the layout's own images and only turn on repeat for the star
            // view.
            if (GiftIds.isTypeThreeGift(gift.getId())) {
                starView.setRepeat(true);
            } else {
                File file_bc_guard_for_ever = new File(FileCacheManager.giftSrcDir + "anim_gift_" + gift.getId() + "/guard_for_ever.png");

                File file_bc_paopao = new File(FileCacheManager.giftSrcDir + "anim_gift_" + gift.getId() + "/paopao.png");
                File file_bc_paopao1 = new File(FileCacheManager.giftSrcDir + "anim_gift_" + gift.getId() + "/paopao1.png");
                File file_bc_paopao2 = new File(FileCacheManager.giftSrcDir + "anim_gift_" + gift.getId() + "/paopao2.png");
                File file_bc_petal = new File(FileCacheManager.giftSrcDir + "anim_gift_" + gift.getId() + "/petal.png");
                File file_bc_petal1 = new File(FileCacheManager.giftSrcDir + "anim_gift_" + gift.getId() + "/petal1.png");
                File file_bc_petal2 = new File(FileCacheManager.giftSrcDir + "anim_gift_" + gift.getId() + "/petal2.png");
                File file_bc_star = new File(FileCacheManager.giftSrcDir + "anim_gift_" + gift.getId() + "/guard_xing.png");
                // Images are replaced only when all eight files exist. If any one is missing, none
                // of the views change.
                if (file_bc_guard_for_ever.exists() && file_bc_paopao.exists() && file_bc_paopao1.exists() && file_bc_paopao2.exists() && file_bc_petal.exists() && file_bc_petal1.exists() && file_bc_petal2.exists() && file_bc_star.exists()) {
                    Bitmap guard_bitmap = BitmapFactory.decodeFile(file_bc_guard_for_ever.getAbsolutePath());
                    Bitmap paopao_bitmap = BitmapFactory.decodeFile(file_bc_paopao.getAbsolutePath());
                    Bitmap paopao_bitmap1 = BitmapFactory.decodeFile(file_bc_paopao1.getAbsolutePath());
                    Bitmap paopao_bitmap2 = BitmapFactory.decodeFile(file_bc_paopao2.getAbsolutePath());
                    Bitmap petal_bitmap = BitmapFactory.decodeFile(file_bc_petal.getAbsolutePath());
                    Bitmap petal_bitmap1 = BitmapFactory.decodeFile(file_bc_petal1.getAbsolutePath());
                    Bitmap petal_bitmap2 = BitmapFactory.decodeFile(file_bc_petal2.getAbsolutePath());
                    guardImage.setImageBitmap(guard_bitmap);
                    bubbleImage.setImageBitmap(paopao_bitmap);
                    bubbleImage1.setImageBitmap(paopao_bitmap1);
                    bubbleImage2.setImageBitmap(paopao_bitmap2);
                    petalImage.setImageBitmap(petal_bitmap);
                    petalImage1.setImageBitmap(petal_bitmap1);
                    petalImage2.setImageBitmap(petal_bitmap2);
                    // The star view frames come from guard_xing.png, which is loaded here rather
                    // than decoded into a bitmap like the others.
                    starView.loadFromFile(file_bc_star, 6, 1, 6);
                    starView.setRepeat(true);
                }
            }
        }
    }
}
