/*
 * View that shows a phone icon on a 90 dp tile with a tip text below it and owns a shake sensor
 * whose events go to a ShakeSensorListener built with this view. startShake starts the sensor and
 * an endless flip animation and records that it has started. After that, window focus changes stop
 * and restart only the sensor. Detaching cancels the animation and stops the sensor.
 */
package com.misadex;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function4;

public final class ShakeTipView extends RelativeLayout {

    /** 摇一摇传感器 */
    public final ShakeSensor shakeSensor;
    /** 手机图标的旋转动画 */
    public ObjectAnimator shakeAnimator;
    /** 是否已开始动画 */
    public boolean animationStarted;
    /** 提示文本 */
    public final TextView tipText;
    /** 手机图标 */
    public final ImageView phoneIcon;
    /** 摇一摇回调 */
    public Function4 shakeCallback;

    public ShakeTipView(Context context) {
        super(context, null, 0);

        RelativeLayout rl = new RelativeLayout(context);
        // The tile gets a generated id so the tip text can be placed below it.
        rl.setId(RelativeLayout.generateViewId());

        //手机的背景图
        rl.setBackgroundResource(R.drawable.zjad_icon_shake_bottom);
        LayoutParams rlParams = new LayoutParams(ScreenUtils3.dp2px(90), ScreenUtils3.dp2px(90));
        rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        addView(rl, rlParams);

        //手机摇一摇提示图
        phoneIcon = new ImageView(context);
        phoneIcon.setImageResource(R.drawable.zjad_icon_rotate_phone);
        LayoutParams phoneParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        phoneParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl.addView(phoneIcon, phoneParams);

        //提示文本
        tipText = new TextView(context);
        tipText.setTextColor(getResources().getColor(R.color.zjad_color_white));
        tipText.setTextSize(16);
        tipText.setGravity(Gravity.CENTER);
        tipText.setText("扭一扭打开广告");

        //调整文本样式
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(ScreenUtils3.dp2px(8));
        // Background is black at alpha 0x66, about 40% opaque, with 8 dp rounded corners.
        shape.setColor(0x66000000);
        tipText.setBackground(shape);
        int textPadding = ScreenUtils3.dp2px(10);
        int textPaddingVertical = ScreenUtils3.dp2px(6);
        tipText.setPadding(textPadding, textPaddingVertical, textPadding, textPaddingVertical);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.topMargin = ScreenUtils3.dp2px(10);
        params.addRule(RelativeLayout.BELOW, rl.getId());
        addView(tipText, params);

        shakeSensor = new ShakeSensor(getContext());
        // The listener is attached right after the sensor is built, so sensor events reach this
        // view once start is called.
        shakeSensor.listener = new ShakeSensorListener(this);
    }

    /**
     * 开启动画
     */
    public final void startShake() {
        if (shakeSensor != null) {
            shakeSensor.start();
        }
        // A new animator is created only when none is running, so repeated calls do not stack
        // animations.
        if (shakeAnimator == null || !shakeAnimator.isRunning()) {
            // Rotates the icon about Y from 0 to 180 and back every 1500 ms, linearly and without
            // end.
            shakeAnimator = ObjectAnimator.ofFloat(phoneIcon, ROTATION_Y, 0, 180, 0);
            shakeAnimator.setInterpolator(new LinearInterpolator());
            shakeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            shakeAnimator.setDuration(1500);
            shakeAnimator.start();
        }
        // Lets onWindowFocusChanged know it may now start and stop the sensor.
        animationStarted = true;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // animationStarted stays true, so after reattaching, focus changes restart the sensor, but
        // the animation stays off until startShake is called again.
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
        }
        if (shakeSensor != null) {
            shakeSensor.stop();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Before startShake, focus changes leave the sensor alone.
        if (!animationStarted) {
            return;
        }
        // Only the sensor is paused and resumed here; the animation keeps running.
        if (hasWindowFocus) {
            //resume
            if (shakeSensor != null) {
                shakeSensor.start();
            }
        } else {
            //pause
            if (shakeSensor != null) {
                shakeSensor.stop();
            }
        }
    }
}
