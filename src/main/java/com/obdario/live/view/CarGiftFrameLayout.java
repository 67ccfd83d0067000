/*
 * Plays a car gift. A car slides in from off the left edge to the screen centre while moving down,
 * pauses with its light blinking, then drives off to the right while moving further down. setModel
 * picks the car, light and wheel images, either from bundled resources or from a per-gift folder
 * in the file cache. During the first move, an update listener starts each wheel once it is on
 * screen. The set's end listener stops both wheels and hides the root layout.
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
import com.misadex.DeviceUtils2;
import com.misadex.GiftIds;
import com.misadex.FileCacheManager;

import java.io.File;
import java.io.InputStream;

public class CarGiftFrameLayout extends BaseGiftFramelayout {
    /**
     * Length in milliseconds of each of the two movement legs; the pause and the light blink use a
     * fixed 3000 ms instead.
     */
    public int animDuration = 2500;
    public LayoutInflater inflater;
    public RelativeLayout carRootLayout;
    public RelativeLayout carLayout;
    public ImageView carImage;
    public ImageView carLightImage;
    public ZhenView backWheel;
    public ZhenView frontWheel;
    /**
     * Measured once during inflation and used for both the off-screen start and the centred
     * position.
     */
    public int carWidth;

    public CarGiftFrameLayout(Context context) {
        this(context, null);
    }

    public CarGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        inflateViews();
    }

    @Override
    public void setModel(LiveGift model) {
        // A null model leaves the current images and the base class's model untouched.
        if (model == null) {
            return;
        }
        super.setModel(model);
        // 1类礼物
        if (GiftIds.isTypeOneGift(model.getId())) {
            InputStream frontWheelSt = getResources().openRawResource(R.raw.wheel_front);
            InputStream backWheelSt = getResources().openRawResource(R.raw.wheel_back);
            frontWheel.loadFromStream(frontWheelSt, 5, 1, 5);
            frontWheel.setRepeat(true);
            backWheel.loadFromStream(backWheelSt, 5, 1, 5);
            backWheel.setRepeat(true);
            carImage.setImageResource(R.drawable.car);
            carLightImage.setImageResource(R.drawable.car_light);
        } else {
            // Other gifts read four PNGs from anim_gift_<id> under the gift cache directory. If
            // any one is missing, no image is changed and the views keep what they showed before.
            File carFile = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + model.getId() + "/car.png");
            File carLightFile = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + model.getId() + "/car_light.png");
            File frontWheelFile = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + model.getId() + "/wheel_front.png");
            File backWheelFile = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + model.getId() + "/wheel_back.png");
            if (carFile.exists() && carLightFile.exists() && frontWheelFile.exists() && backWheelFile.exists()) {
                Bitmap carBitmap = BitmapFactory.decodeFile(carFile.getAbsolutePath());
                Bitmap carLightBitmap = BitmapFactory.decodeFile(carLightFile.getAbsolutePath());
                carImage.setImageBitmap(carBitmap);
                carLightImage.setImageBitmap(carLightBitmap);
                frontWheel.loadFromFile(frontWheelFile, 5, 1, 5);
                frontWheel.setRepeat(true);
                backWheel.loadFromFile(backWheelFile, 5, 1, 5);
                backWheel.setRepeat(true);
            }
        }
    }

    /**
     * Used only by the first leg. Each wheel starts on the first frame its left edge is at a
     * positive screen x; the isPlaying check keeps it from being restarted on later frames.
     */
    private class MainUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            carLayout.setTranslationX((float) animation.getAnimatedValue());
            if (!backWheel.isPlaying()) {
                int[] location = new int[2];
                backWheel.getLocationOnScreen(location);
                if (location[0] > 0) {
                    backWheel.startPlaying();
                }
            }

            if (!frontWheel.isPlaying()) {
                int[] location = new int[2];
                frontWheel.getLocationOnScreen(location);
                if (location[0] > 0) {
                    frontWheel.startPlaying();
                }
            }
        }
    }

    public final void inflateViews() {
        View view = inflater.inflate(R.layout.car_gift_animation, this, false);
        initView(view);
        carRootLayout = view.findViewById(R.id.rel_car_root);
        carImage = view.findViewById(R.id.iv_car);
        carRootLayout.setVisibility(GONE);
        carLayout = view.findViewById(R.id.rel_car);
        carWidth = DeviceUtils2.getViewWidth(carLayout);
        backWheel = view.findViewById(R.id.iv_wheel_back);
        frontWheel = view.findViewById(R.id.iv_wheel_front);
        carLightImage = view.findViewById(R.id.iv_car_light);
        addView(view);
    }

    public AnimatorSet startAnimation() {
        carRootLayout.setVisibility(VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // Named screenHeight but holds the screen width. startY is 158/360 of it: a width of 1080
        // gives 474, so each vertical leg covers 237.
        int screenHeight = ApplicationBase.screenWidth;
        final int startY = screenHeight * 158 / 360;
        //第一个X轴位移动画，左到中
        ValueAnimator xTranslation1Animator = ValueAnimator.ofFloat(new float[]{-carWidth, ApplicationBase.screenWidth / 2 - carWidth / 2});
        xTranslation1Animator.setTarget(carLayout);
        xTranslation1Animator.setDuration(animDuration);
        xTranslation1Animator.addUpdateListener(new MainUpdateListener());
        xTranslation1Animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // The gift counts as showing from the moment the first leg begins.
                showing = true;
            }
        });

        //第二个X轴位移动画，中间跳出去，往右
        ValueAnimator xTranslation2Animator = ValueAnimator.ofFloat(new float[]{ApplicationBase.screenWidth / 2 - carWidth / 2, ApplicationBase.screenWidth});
        xTranslation2Animator.setTarget(carLayout);
        xTranslation2Animator.setDuration(animDuration);
        xTranslation2Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                carLayout.setTranslationX((float) valueAnimator.getAnimatedValue());
            }
        });

        //第一个Y轴位移动画，下移
        ValueAnimator yTranslation1Animator = ValueAnimator.ofFloat(new float[]{0f, startY / 2});
        yTranslation1Animator.setTarget(carLayout);
        yTranslation1Animator.setDuration(animDuration);
        yTranslation1Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                carLayout.setTranslationY((float) valueAnimator.getAnimatedValue());
            }
        });

        //第二个Y轴位移动画，继续下移
        ValueAnimator yTranslation2Animator = ValueAnimator.ofFloat(new float[]{startY / 2, startY});
        yTranslation2Animator.setTarget(carLayout);
        yTranslation2Animator.setDuration(animDuration);
        yTranslation2Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                carLayout.setTranslationY((float) valueAnimator.getAnimatedValue());
            }
        });

        //透明动画
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(new float[]{1f, 0f, 1, 0f, 1f});
        alphaAnimator.setTarget(carLightImage);
        alphaAnimator.setDuration(3000);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                carLightImage.setAlpha((float) valueAnimator.getAnimatedValue());
            }
        });

        //居中显示动画停留
        ValueAnimator stopAnimator = ValueAnimator.ofFloat(new float[]{1f, 1f});
        stopAnimator.setTarget(carLayout);
        stopAnimator.setDuration(3000);
        stopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            }
        });

        // Timeline: 0 to 2500 ms, first x and y move; 2500 to 5500 ms, pause and blink; 5500 to
        // 8000 ms, second x and y move.
        animatorSet.play(xTranslation1Animator).with(yTranslation1Animator);
        animatorSet.play(stopAnimator).after(xTranslation1Animator);
        animatorSet.play(alphaAnimator).after(xTranslation1Animator);
        animatorSet.play(xTranslation2Animator).after(stopAnimator);
        animatorSet.play(yTranslation2Animator).after(stopAnimator);
        animatorSet.start();
        // Added after start but still fires, since the set ends about 8 s later. It clears
        // showing, stops both wheels and hides the root layout.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showing = false;
                backWheel.stopPlaying();
                frontWheel.stopPlaying();
                carRootLayout.setVisibility(GONE);
            }
        });
        return animatorSet;
    }

}
