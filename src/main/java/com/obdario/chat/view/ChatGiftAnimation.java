/*
 * Plays a three-phase gift animation on a square image that is one third of the screen width wide.
 * showGift marks the view running and starts the entry phase. The single shared listener, a
 * GiftAnimationHandler, reads its mode field on each end event: entry (mode 1) chains into bounce
 * (mode 2), and bounce chains into exit (mode 0). The end of exit hides the view, clears running
 * and fires callback code 1. Because every phase reuses that listener, mode must be set before
 * startAnimation. giftMode and fromOther stay fixed for a whole run and feed both the vertical
 * paths and reportGiftShown.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.makx.liv.R;
import com.obdario.control.tools.AppLogs;
import com.misadex.ConfigManager2;
import com.misadex.DeviceUtils2;
import com.misadex.VideoCallback;

public class ChatGiftAnimation extends FrameLayout {

    public Context context;

    public ImageView giftImage;
    public Object animationTag = null;
    public VideoCallback animationCallback = null;
    public boolean fromOther = false;
    /**
     * Guards showGift, so a second gift is refused until GiftAnimationHandler clears this at the
     * end of the exit phase.
     */
    public boolean running = false;
    /**
     * Set by showGift to 2 for H5 gifts and 1 otherwise; it picks the vertical resting point and
     * the report channel.
     */
    public int giftMode = 1;//1.初级礼物
    // 2.高级礼物

    public GiftAnimationState listener = new GiftAnimationHandler(this);


    public ChatGiftAnimation(Context context) {
        this(context, null);
    }

    public ChatGiftAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_chatgift_animation, this, true);

        giftImage = findViewById(R.id.control_chatgiftanimation_image);
        // The square side is a third of the screen width, so a 1080 px screen gives 360 px. The
        // same width later drives the horizontal centring in createTranslateAnimation.
        int w = DeviceUtils2.getScreenWidth()/3;
        ViewGroup.LayoutParams lp = giftImage.getLayoutParams();
        // When the image has no layout params yet, a fresh square ViewGroup.LayoutParams is
        // created instead of resizing existing ones.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(w, w);
        }else {
            lp.width = lp.height = w;
        }
        giftImage.setLayoutParams(lp);
    }

    /**
     * Inner, non-static class, so each state is bound to one ChatGiftAnimation. mode tells the
     * callbacks which phase is running: 1 entry, 2 bounce, 0 exit.
     */
    public abstract class GiftAnimationState implements Animation.AnimationListener {
        public int mode = 0;
    }

    public static ImageView getGiftImage(ChatGiftAnimation chatGiftAnimation) {
        return chatGiftAnimation.giftImage;
    }
    //礼物动画上报
    public void reportGiftShown() {

        // Channel is 4 when giftMode is 1 and 5 otherwise; marks is 1, or 5 when fromOther is set.
        int channel = 0;
        if (giftMode == 1){
            channel = 4;
        } else {
            channel = 5;
        }
        int marks = 1;
        if (fromOther) {
            marks = 5;
        }
        ConfigManager2.getInstance().reportEvent(channel, marks);
    }

    // 返回/放大—> 高亮
    public void startBounceAnimation() {
        AppLogs.e("giftdev", "发出花显示动画2"+System.currentTimeMillis());

        // Because the set shares its interpolator, the BounceInterpolator drives both children.
        // Scale grows from 1 to 2, starting where entry left the image, and the translate holds Y
        // at the resting ratio, so its 10 ms duration moves nothing.
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new BounceInterpolator());
        set.addAnimation(createScaleAnimation(2, 1500));
        set.addAnimation(createTranslateAnimation(2, 10, giftMode == 2));
        // Set before startAnimation so both listener callbacks see mode 2, and the end of this
        // phase starts the exit.
        listener.mode = 2;
        set.setAnimationListener(listener);
        // fillAfter keeps the image at double size between the end of this phase and the start of
        // the exit.
        set.setFillAfter(true);
        giftImage.startAnimation(set);
    }

    // 消失/缩小—> 高亮消失
    public void startExitAnimation() {
        AppLogs.e("giftdev", "发出花显示动画0"+System.currentTimeMillis());
        // Fades from 1 to 0 while shrinking from 2 to 0, which matches the bounce end state. mode
        // 0 makes the end callback tear the view down.
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new AccelerateInterpolator());

        set.addAnimation(createAlphaAnimation(true, 1500));
        set.addAnimation(createScaleAnimation(1, 1500));
        set.addAnimation(createTranslateAnimation(1, 1500, giftMode == 2));
        listener.mode = 0;
        set.setAnimationListener(listener);
        set.setFillAfter(true);
        giftImage.startAnimation(set);
    }

    public void notifyCallback(int info) {
        if (animationCallback != null) {
            animationCallback.onCallback(info, this);
        }
    }

    public void setAnimationTag(Object tag) {
        this.animationTag = tag;
    }

    public Object getAnimationTag(){
        return this.animationTag;
    }

    public void setGiftResource(Bitmap bm) {
        this.giftImage.setImageBitmap(bm);
    }

    /**
     * Passes fromOther false, so gifts shown this way report with marks 1.
     */
    public boolean show(boolean isH5) {
        return showGift(isH5, false);
    }

    // 高低级礼物见值，1为普通3D动画礼物，2为h5礼物（代码块礼物）
    public boolean showGift(boolean isH5, boolean fromOther) {
        // There is no queue: a call made while an animation runs returns false, and the caller
        // must try again later.
        if (running) {
            return false;
        }
        running = true;
        this.fromOther = fromOther;
        giftMode = isH5 ? 2 : 1;

        // Code 0 signals that a gift is starting; GiftAnimationHandler sends code 1 when the exit
        // phase ends.
        notifyCallback(0);
        setVisibility(View.VISIBLE);

        startEntryAnimation();

        return true;
    }

    /**
     * layin true builds a fade-out from 1 to 0; false builds a fade-in from 0 to 1.
     */
    public AlphaAnimation createAlphaAnimation(boolean layin, long dur) {
        AlphaAnimation as;

        if (layin) {
            as = new AlphaAnimation(1.0f, 0.0f);
        } else {
            as = new AlphaAnimation(0.0f, 1.0f);
        }
        as.setDuration(dur);

        return as;
    }

    /**
     * kind 0 grows from 0 to 1 for entry, kind 1 shrinks from 2 to 0 for exit, and kind 2 grows
     * from 1 to 2 for bounce, all about the image centre. Only these three kinds are handled.
     */
    public ScaleAnimation createScaleAnimation(int kind, long dur) {
        ScaleAnimation am = null;

        switch (kind) {
            case 0:
                am = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                break;

            case 1:
                am = new ScaleAnimation(2.0f, 0.0f, 2.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                break;

            case 2:
                am = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                break;
        }

        am.setDuration(dur);
        return am;
    }

    public TranslateAnimation createTranslateAnimation(int kind, long dur, boolean h5) {
        // The measured width is only a fallback, because initView gives the image positive layout
        // params and their width is normally used.
        giftImage.measure(View.MeasureSpec.makeMeasureSpec(DeviceUtils2.getScreenWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(DeviceUtils2.getScreenHeight(), View.MeasureSpec.AT_MOST));

        float width = giftImage.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = giftImage.getLayoutParams();
        if (layoutParams != null && layoutParams.width > 0) {
            width = layoutParams.width;
        }
        // horizontal offset that centres the image, as a fraction of the parent width
        float initX = (1 - width / DeviceUtils2.getScreenWidth()) / 2.0f;
        float ratio_Y = h5 ? 0.4f : 0.3f;// 一级礼物默认Y轴终点，二级礼物默认Y轴终点

        // The values are fromX, toX, fromY, toY as fractions of the parent, and X never changes.
        // Example: a 360 px image on a 1080 px screen gives initX = (1 - 0.333) / 2 ≈ 0.333.
        float[] values = new float[]{initX, initX, 1f, ratio_Y};// 默认动画参数 初始位置
        // 终结位置
        switch (kind) {
            // On entry, ordinary gifts move down from the top (Y 0 to 0.3). H5 gifts keep the
            // defaults and rise from the bottom (Y 1 to 0.4).
            case 0:
                if (!h5) {
                    values[1] = initX;
                    values[0] = initX;
                    values[2] = 0.0f;
                    values[3] = ratio_Y;
                }
                break;
            // On exit, ordinary gifts fall from 0.3 to the bottom at 1.0, while H5 gifts rise from
            // 0.4 to the top at 0.0.
            case 1:
                if (!h5) {
                    values[0] = initX;
                    values[1] = initX;
                    values[2] = ratio_Y;
                    values[3] = 1.0f;
                } else {
                    values[0] = initX;
                    values[1] = initX;
                    values[2] = ratio_Y;
                    values[3] = 0.0f;
                }
                break;
            // During bounce, Y stays at the resting ratio, so only the scale animates.
            case 2:
                values[0] = initX;
                values[1] = initX;
                values[2] = ratio_Y;
                values[3] = ratio_Y;
                break;
        }

        TranslateAnimation as = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, values[0], Animation.RELATIVE_TO_PARENT, values[1], Animation.RELATIVE_TO_PARENT, values[2],
                Animation.RELATIVE_TO_PARENT, values[3]);
        as.setDuration(dur);

        return as;
    }

    public CycleInterpolator getTranslate() {
        return new CycleInterpolator(1);
    }

    public void startEntryAnimation() {
        AppLogs.e("giftdev", "启动时间3:" + System.currentTimeMillis());
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new AccelerateInterpolator());

        // Fade-in, grow from zero and slide to the resting Y run together; their end state is the
        // starting state of the bounce phase.
        set.addAnimation(createAlphaAnimation(false, 1500));
        set.addAnimation(createScaleAnimation(0, 1500));
        set.addAnimation(createTranslateAnimation(0, 1500, giftMode == 2));

        // mode 1 makes onAnimationStart report the gift and makes the end callback start the
        // bounce.
        listener.mode = 1;
        set.setAnimationListener(listener);
        set.setFillAfter(true);
        // The image is made visible again because the previous exit phase left it GONE.
        giftImage.setVisibility(View.VISIBLE);
        giftImage.startAnimation(set);
    }

}
