/*
 * Shows one live-room gift banner: a sender panel slides in from the left, then a row of digit
 * images showing the gift count pops from 1.2× down to normal size, with ribbon backgrounds picked
 * by price. Callers bind the child views with initView, then pass a gift to setModel. setModel
 * resets the ribbon width, sets the text and backgrounds, and waits for the next global layout
 * before calling startGiftAnimation, so widths and screen positions are measured by then. Repeat
 * sends only replay the digit pop, queued through the animating and pendingAnimation flags.
 * Animation ends and taps on the sender panel are reported through the CheckListener callback.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.StringUtils;
import com.misadex.CheckListener;
import com.misadex.DeviceUtils2;

import java.util.HashMap;
import java.util.Map;

public class BaseGiftFramelayout extends FrameLayout implements View.OnClickListener {
    /**
     * Receives code 1008 with a null payload when a started animation set ends, and code 100 with
     * a ChatMessage carrying the sender id when the sender panel is tapped.
     */
    public CheckListener callback = null;
    /**
     * Changed only through setShowing and read through isShowing; none of the animation code
     * touches it.
     */
    public boolean showing = false;

    /**
     * Built in the constructor with RGB_565 bitmaps, memory and disk caching, exact scaling, and
     * the default header drawable for empty, loading and failed URIs.
     */
    public DisplayImageOptions imageOptions = null;
    /**
     * Same settings as imageOptions, plus a rounded displayer whose 90 dp corner radius is
     * converted to pixels for this context.
     */
    public DisplayImageOptions roundedImageOptions = null;
    public Context context;
    /**
     * 当前正在展示的礼物
     */
    public LiveGift gift;

    /**
     * 通用的父LayoutView
     */
    public RelativeLayout rootLayout;

    /**
     * 第一个条幅
     */
    public RelativeLayout ribbonLayout;

    /**
     * 第二个条幅
     */
    public RelativeLayout ribbonLayout2;

    /**
     * 礼物数字原先所在的布局，动画前从中移出并添加到rootLayout中
     */
    public RelativeLayout hiddenLayout;

    /**
     * 头像
     */
    public RelativeLayout senderLayout;

    /**
     * 礼物数量和数量对应的×
     */
    public LinearLayout giftNumLayout;

    /**
     * 礼物数字控件的本体的位置，用于动画的移动
     */
    public LinearLayout giftNumTagLayout;

    /**
     * Its measured width feeds the ribbon width in buildGiftAnimator, so it must already be laid
     * out when that runs.
     */
    public TextView nicknameText;

    /**
     * 不同的礼物数字的图标
     */
    public Map<Character, Integer> digitIcons = new HashMap<>();

    /**
     * 礼物数字部分的位置
     */
    public int[] giftLocation;

    /**
     * 这个View正在动画中，拒绝接受其他动画操作，以免UI逻辑错误
     */
    public boolean animating = false;

    /**
     * 执行动画中但是等待再次执行的动画准备
     */
    public boolean pendingAnimation = false;

    /**
     * First value of the digit pop; buildGiftAnimator scales from this down to 1.0.
     */
    public float startScale = 1.2f;

    public BaseGiftFramelayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseGiftFramelayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the image options and the digit icon map exist before
     * initView or setModel are called.
     */
    public BaseGiftFramelayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.ms_common_def_header2) //
                .showImageOnLoading(R.drawable.ms_common_def_header2) //
                .showImageOnFail(R.drawable.ms_common_def_header2) //
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY) //
                .build();
        roundedImageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(context,(float) 90))).showImageForEmptyUri(R.drawable.ms_common_def_header2) //
                .showImageOnLoading(R.drawable.ms_common_def_header2) //
                .showImageOnFail(R.drawable.ms_common_def_header2) //
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY) //
                .build();
        initDigitIcons();
    }

    /**
     * 根据礼物的不同，设置背景色
     */
    private void setBg(LiveGift mgift) {
        // An empty price leaves every background as it was. Otherwise the parsed price picks a
        // tier: 500 gives bg_1 with ribbon_1 and clears the second ribbon, 5000 gives bg_2 with
        // ribbon_2 and ribbon_4, and 15000 gives bg_2 with ribbon_3 and ribbon_4.
        if (!StringUtils.isEmpty(mgift.getPrice())) {
            int price = StringUtils.toInt(mgift.getPrice());
            if (price >= 0 && price <= 999) {
                senderLayout.setBackgroundResource(R.drawable.shape_gift_bg_1);
                ribbonLayout.setBackgroundResource(R.drawable.coloured_ribbon_1);
                ribbonLayout2.setBackgroundResource(0);
            } else if (price >= 100 * 10 && price <= 9999) {
                senderLayout.setBackgroundResource(R.drawable.shape_gift_bg_2);
                ribbonLayout.setBackgroundResource(R.drawable.coloured_ribbon_2);
                ribbonLayout2.setBackgroundResource(R.drawable.coloured_ribbon_4);
            } else if (price >= 1000 * 10 && price <= 29999) {
                senderLayout.setBackgroundResource(R.drawable.shape_gift_bg_2);
                ribbonLayout.setBackgroundResource(R.drawable.coloured_ribbon_3);
                ribbonLayout2.setBackgroundResource(R.drawable.coloured_ribbon_4);
            } else if (price >= 3000 * 10) {
                senderLayout.setBackgroundResource(R.drawable.shape_gift_bg_2);
                ribbonLayout.setBackgroundResource(R.drawable.coloured_ribbon_3);
                ribbonLayout2.setBackgroundResource(R.drawable.coloured_ribbon_4);
            }
        }

    }

    public LiveGift getmGift() {
        return gift;
    }

    /**
     * Must run before setModel or any animation method, because all the other methods except
     * hideRoot and registerLayoutListener use the fields set here without a null check.
     */
    public void initView(View view) {
        rootLayout = (RelativeLayout) view.findViewById(R.id.rel_effect_gift_sender_root);// 根布局
        ribbonLayout = (RelativeLayout) view.findViewById(R.id.rel_effect_gift_sender2); // 第一个条幅
        ribbonLayout2 = (RelativeLayout) view.findViewById(R.id.rel_effect_gift_sender3); // 第二个条幅
        hiddenLayout = (RelativeLayout) view.findViewById(R.id.rel_effect_gift_sender4); // 隐藏的礼物动画view
        senderLayout = (RelativeLayout) view.findViewById(R.id.rel_effect_gift_sender);// 头像园
        // This is the only view wired to onClick.
        senderLayout.setOnClickListener(this);
        giftNumLayout = (LinearLayout) view.findViewById(R.id.ll_gift_num); // {x+number}view
        giftNumTagLayout = (LinearLayout) view.findViewById(R.id.ll_gift_num_tag);
        nicknameText = (TextView) view.findViewById(R.id.tv_effect_nickname); // 昵称和礼物
    }

    /**
     * 开始礼物动画
     */
    public final void startGiftAnimation() {
        AnimatorSet animatorSet = null;
        // 数量超过初始数量时，只播放数字动画
        if (StringUtils.isEmpty(gift.getGiftCount()) || StringUtils.isEmpty(gift.getGiftNum())
                || Integer.parseInt(gift.getGiftCount()) > Integer.parseInt(gift.getGiftNum())) {
            // animating is set to true only by the entrance slide, so this branch queues a pop
            // only while an entrance is running.
            if (!animating) {
                // 如果当前没有进行动画，那么开始进行动画
                pendingAnimation = false;
                animatorSet = new AnimatorSet();
                animatorSet.play(buildGiftAnimator());
                animatorSet.start();
            } else {
                // Calls made during an entrance collapse into this one flag, so any number of them
                // yields a single extra pop.
                pendingAnimation = true;
            }
        } else {
            animatorSet = new AnimatorSet();
            // 展示第一次的动画,就是从最左边进入...
            giftNumLayout.setVisibility(View.INVISIBLE);
            // Starts one full screen width to the left and moves the sender panel to its laid-out
            // position over 600 ms.
            ValueAnimator firstAnimator = ValueAnimator.ofFloat(-ApplicationBase.screenWidth, 0);
            firstAnimator.setDuration(600);
            firstAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animating = true;
                    senderLayout.setTranslationX(((Float) animation.getAnimatedValue()));
                }
            });
            // buildGiftAnimator runs now rather than when the pop starts, so the digit row is
            // rebuilt and moved before the slide begins.
            animatorSet.play(buildGiftAnimator()).after(firstAnimator);
            animatorSet.start();
        }
        if (animatorSet != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                    // The queued pop plays in a new set that has no listener attached, so its end
                    // sends no 1008 and queues nothing further.
                    if (pendingAnimation) {
                        AnimatorSet set = new AnimatorSet();
                        set.play(buildGiftAnimator());
                        set.start();
                        pendingAnimation = false;
                    }
                    if (callback != null) {
                        callback.onItemChecked(1008, null);
                    }
                }
            });
        }

    }

    /**
     * The map result replaces the initial 0, so a character with no entry returns null.
     */
    public final Integer getDigitIcon(char key) {

        Integer val = 0;
        try {
            val = digitIcons.get(key);
        } catch (Exception e) {

        }
        return val;
    }

    /**
     * Does nothing if initView has not set rootLayout.
     */
    public void hideRoot() {
        if (rootLayout != null)
            rootLayout.setVisibility(GONE);
    }

    /**
     * Keys are the characters of the count string plus 'x' for the multiplier sign; the
     * constructor calls this once.
     */
    public final void initDigitIcons() {
        digitIcons.put('x', R.drawable.ms_gift_x2_icon);
        digitIcons.put('0', R.drawable.ms_gift_number_0);
        digitIcons.put('1', R.drawable.ms_gift_number_1);
        digitIcons.put('2', R.drawable.ms_gift_number_2);
        digitIcons.put('3', R.drawable.ms_gift_number_3);
        digitIcons.put('4', R.drawable.ms_gift_number_4);
        digitIcons.put('5', R.drawable.ms_gift_number_5);
        digitIcons.put('6', R.drawable.ms_gift_number_6);
        digitIcons.put('7', R.drawable.ms_gift_number_7);
        digitIcons.put('8', R.drawable.ms_gift_number_8);
        digitIcons.put('9', R.drawable.ms_gift_number_9);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * 构建礼物数字的缩放动画
     */
    @NonNull
    public final ValueAnimator buildGiftAnimator() {
        // 倍数重新刷新
        giftLocation = null;
        // Each character of the count string becomes one image after the multiplier, so count "15"
        // gives x, 1, 5. A null count gives only the multiplier.
        char[] number = StringUtils.nullToEmpty(gift.getGiftCount()).toCharArray();
        FrameLayout.LayoutParams layoutParams;
        ImageView imageView;
        // Cleared first so that a replay rebuilds the row from the current count instead of
        // appending to the previous digits.
        giftNumLayout.removeAllViews();
        // 首先添加的是×
        ImageView multiplierImageView = createMultiplierView();
        giftNumLayout.addView(multiplierImageView);
        giftNumLayout.setGravity(Gravity.CENTER);
        for (int i = 0, j = number.length; i < j; i++) {
            char giftNumber;
            // The '1' glyph is 10 dp wide and every other digit is 16 dp; all are 21 dp high and
            // stretched with FIT_XY.
            if ('1' == (giftNumber = number[i])) {
                layoutParams = new FrameLayout.LayoutParams(DeviceUtils2.dpToPx(context, 10), DeviceUtils2.dpToPx(context, 21));
            } else {
                layoutParams = new FrameLayout.LayoutParams(DeviceUtils2.dpToPx(context, 16), DeviceUtils2.dpToPx(context, 21));
            }
            imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(getDigitIcon(giftNumber));

            giftNumLayout.addView(imageView);
        }

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ribbonLayout.getLayoutParams();
        // The ribbon width is the nickname width plus the measured digit row plus 25 dp, for
        // example 120 px + 80 px + 25 dp. setModel resets it to wrap content before the next gift.
        layoutParams2.width = nicknameText.getWidth() + DeviceUtils2.getViewWidth(giftNumLayout) + DeviceUtils2.dpToPx(context, 25);
        ribbonLayout.setLayoutParams(layoutParams2);

        // giftLocation was just set to null, so this always reads the tag's current screen
        // position.
        if (null == giftLocation) {
            giftLocation = new int[2];
            giftNumTagLayout.getLocationOnScreen(giftLocation);
        }
        int[] current = new int[2];
        getLocationOnScreen(current);
        final RelativeLayout.LayoutParams giftNumberParams = (RelativeLayout.LayoutParams) giftNumLayout.getLayoutParams();
        // The left margin takes the tag's screen x unchanged, while the top margin subtracts this
        // frame's screen y; for example, tag y 900 and frame y 700 give 200.
        giftNumberParams.leftMargin = giftLocation[0];
        giftNumberParams.topMargin = giftLocation[1] - current[1];
        giftNumLayout.setLayoutParams(giftNumberParams);
        // Moving the row from hiddenLayout into rootLayout lets it be placed and scaled over the
        // ribbons. On later builds the row already sits in rootLayout, so it is removed there and
        // re-added, because addView rejects a child that still has a parent.
        hiddenLayout.removeView(giftNumLayout);
        if (giftNumLayout.getParent() instanceof RelativeLayout) {
            rootLayout.removeView(giftNumLayout);
        }
        rootLayout.addView(giftNumLayout);
        ValueAnimator numberAnimator = ValueAnimator.ofFloat(startScale, 1.0f);
        numberAnimator.setTarget(giftNumLayout);
        numberAnimator.setDuration(200);
        numberAnimator.setInterpolator(new AccelerateInterpolator());
        // This replaces the accelerate interpolator set just above, so the pop follows the bounce
        // curve.
        numberAnimator.setInterpolator(new BounceInterpolator());
        numberAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                giftNumLayout.setScaleX((float) animation.getAnimatedValue());
                giftNumLayout.setScaleY((float) animation.getAnimatedValue());
                // Undoes the INVISIBLE set at the start of the entrance, on the first frame of the
                // pop.
                if (giftNumLayout.getVisibility() != VISIBLE) {
                    giftNumLayout.setVisibility(VISIBLE);
                }
            }
        });
        return numberAnimator;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rel_effect_gift_sender) {
            // Reports only when a callback is set, a gift has been bound and it has a non-empty
            // sender id; the message carries just that id.
            if (callback != null && gift != null && callback != null && !StringUtils.isEmpty(gift.getGiftSenderId())) {
                ChatMessage baseInfo = new ChatMessage();
                baseInfo.setFromUserid(gift.getGiftSenderId());
                callback.onItemChanged(100, baseInfo, 0, 0);
            }
        }
    }

    /**
     * 生成一个×View
     */
    @NonNull
    public final ImageView createMultiplierView() {
        // 19 by 17 dp, smaller than the digits, using the 'x' entry of digitIcons.
        FrameLayout.LayoutParams multiplierParams = new FrameLayout.LayoutParams(DeviceUtils2.dpToPx(context, 19), DeviceUtils2.dpToPx(context, 17));
        ImageView multiplierImageView = new ImageView(context);
        multiplierImageView.setLayoutParams(multiplierParams);
        multiplierImageView.setImageResource(digitIcons.get('x'));
        return multiplierImageView;
    }

    public void registerLayoutListener() {
        // 布局完成后再开始动画
        if (null != rootLayout) {
            // Removes itself on the first layout pass, so later passes, including those caused by
            // the width and margin changes in buildGiftAnimator, do not restart the animation.
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists only from Jelly Bean on; older releases
                    // use the deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // Runs after measurement, so the nicknameText width and the tag's screen
                    // position hold real values.
                    startGiftAnimation();
                }
            });
        }
    }

    public void setCallback(CheckListener callback) {
        this.callback = callback;
    }

    /**
     * 构建一个礼物动画
     */
    public void setModel(LiveGift liveGift) {
        // 条幅的布局参数重置为自适应
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Fresh WRAP_CONTENT params drop the width set by the last buildGiftAnimator before the
        // new text changes the layout.
        ribbonLayout.setLayoutParams(layoutParams2);

        // A null gift still resets the ribbon but keeps the previous gift and starts nothing.
        if (liveGift != null) {
            gift = liveGift;
            // The text is the sender name, a fixed word and the gift name.
            nicknameText.setText(gift.getGiftSender() + " 赠送 " + gift.getName());

            setBg(gift);

            // Each call adds a new one-shot listener, so the animation starts after the next
            // layout pass.
            registerLayoutListener();
        }
    }

    public void setShowing(boolean show) {
        showing = show;
    }

}
