/*
 * Shows one live-gift banner, with avatar, sender, receiver line, gift image and a multiplier
 * drawn from digit images, and animates it in, through a count-up and out. setModel or setmGift
 * must set currentGift before showGiftAnim reads its version. showGiftAnim picks a layout from the
 * count and versionCompare, builds the exit animatorSet, has one show…Anim method create
 * numAnimator, then starts the entrance. Each number animator's end handler draws the next value
 * into a new numAnimator, taking matching gifts from the head of giftQueue. It finally starts
 * animatorSet, whose end clears the queue and hides the banner.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.misadex.AnimatorUtils;
import com.misadex.AppUtils;
import com.misadex.CheckListener;
import com.misadex.DeviceUtils2;
import com.misadex.StringUtils;
import com.misadex.ThumbnailGiftHelper;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.view.CircleImageView;
import com.obdario.common.view.MaskImageView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.ThumbnailGiftConfig;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GiftFrameLayout extends FrameLayout implements View.OnClickListener {
    public CircleImageView avatarImage;
    public TextView nickNameText;
    public TextView giftNameText;
    public ImageView giftImage;
    public StrokeTextView numText;
    public StrokeTextView numXText;
    public RelativeLayout rootLayout;
    public ImageView starsImage;
    public ImageView stars2Image;
    public ImageView continueImage;
    public TextView numCountText;
    public LinearLayout numLayout;
    public LinearLayout numLayout2;

    public RelativeLayout giftLayout;
    public RelativeLayout giftBgLayout;
    public ImageView giftStarsImage;
    public MaskImageView maskImage;
    /**
     * animatorSet is the exit sequence built by showGiftAnim; every count-up path ends by starting
     * it, and its end or cancel runs clearGiftState. starsAnimatorSet is the set the timer replays
     * the mask shine on.
     */
    public AnimatorSet animatorSet, starsAnimatorSet;
    /**
     * numAnimator holds the most recently built number animator: each show…Anim method replaces
     * it, so it must be built before start is called on it. starsAnimator is the star pop from
     * starsAnim, cancelled by the exit animation.
     */
    public ValueAnimator numAnimator, starsAnimator;

    /**
     * Created by startTimer only for counts of 188 or more, and cancelled by its own task, by
     * clearGiftState or on detach.
     */
    public Timer timer;
    public TimerTask timerTask;

    /**
     * Built in the constructor and used for both the avatar and the gift image.
     */
    public DisplayImageOptions displayOptions = null;

    public LayoutInflater inflater;
    /**
     * Receives the sender's user id when the bar is tapped; while it is null, taps do nothing.
     */
    public CheckListener callback = null;

    /**
     * The gift being shown. Its id and sender id decide which queued gifts continue the same
     * combo, and its gift count bounds the count-up in showCountAnim.
     */
    public LiveGift currentGift;
    /**
     * Follow-up gifts waiting for this banner. Only the head is ever examined: a head that
     * continues the combo extends the count, and clearGiftState empties the list when the banner
     * exits.
     */
    public List<LiveGift> giftQueue = new ArrayList<>();

    /**
     * Result of comparing currentGift's version with a fixed version string, or -1 when the
     * version is empty. Zero or more selects the graded layout and showCountAnim or
     * showBigNumAnim; a negative value selects showNumAnim or showStrNumAnim.
     */
    public int versionCompare = 0;

    public int giftCount;

    /**
     * Measured once in initViews; it is the slide-in distance, and the shine travels from minus
     * this width to half of it.
     */
    public int giftWidth;
    /**
     * Start and end positions of the mask fade-out. showGiftAnim sets them before
     * createSlideAlphaAnim, because that animator captures their values when built, while its
     * update listener reads the fields live.
     */
    public int startX;
    public int endX;

    /**
     * Raised while runQueueAnim cancels its own window animator, so that the cancel and end
     * callbacks fired by that cancel return without starting the exit set.
     */
    public boolean cancelling = false;
    public Context hostContext;
    /**
     * Maps each character of a drawn number to a drawable id: '0' to '9', plus 'x' for the leading
     * multiply icon. initDigitMap fills it.
     */
    public Map<Character, Integer> digitDrawables = new HashMap<>();
    /**
     * Starting scale of the digit-row bounce in showCountAnim, shrinking to 1.0; also passed to
     * AnimatorUtils.createBounceScale.
     */
    public float scaleFactor = 1.4f;
    /**
     * True from the slide-in start until the exit ends or is cancelled, clearGiftState runs or the
     * view is detached. The timer task stops replaying the shine once it is false.
     */
    public boolean animating = false;

    public View multiMarginView;
    public View bgView;

    public GiftFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * Returns a reused view to a neutral state: hidden but still taking layout space, with no
     * leftover fade, scale or offset from the previous gift. A null view is ignored.
     */
    private void resetGiftView(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(INVISIBLE);
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    /**
     * Both backgrounds are cleared first so only one carries a drawable. Totals up to 999 use
     * giftBgLayout in seven tiers, and 1000 and above use bgView in three; for example, 250 falls
     * in the 200 to 499 tier. A value below 1 fails the first range and lands in the 10 to 29
     * tier.
     */
    private void setRelGiftBg(int giftNum){
        bgView.setBackgroundResource(0);
        giftBgLayout.setBackgroundResource(0);
        if (giftNum >= 1 && giftNum <= 9) {
            giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom);
        } else if (giftNum <=29) {
            giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom1);
        } else if (giftNum <=59){
            giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom2);
        } else if (giftNum <=99){
            giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom3);
        } else if (giftNum <=199){
            giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom4);
        } else if (giftNum <=499){
            giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom5);
        }  else if (giftNum <=999){
            giftBgLayout.setBackgroundResource(R.drawable.bg_giftlayout_commom6);
        } else if (giftNum <=1999){
            bgView.setBackgroundResource(R.drawable.liansong_bg_1);
        } else if (giftNum <=4999){
            bgView.setBackgroundResource(R.drawable.liansong_bg_2);
        } else {
            bgView.setBackgroundResource(R.drawable.liansong_bg_3);
        }
    }

    /**
     * Draws the digit row in numLayout and builds numAnimator for it without starting it.
     * giftCount is the total text; finalGiftNum decides both the value drawn and the kind of
     * animator. With finalGiftNum from 2 to 9, the row shows giftCount minus finalGiftNum plus one
     * and counts up one value per short step. Otherwise it shows giftCount with a bounce and then
     * looks at the queue head.
     */
    public final void showCountAnim(final int finalGiftNum,final String giftCount, final AnimatorSet animatorSet){
        int startNum = StringUtils.toInt(giftCount);
        final int leftStartNum;
        setRelGiftBg(startNum);
        numText.setText(giftCount + "");
        // Example: giftCount "7" with finalGiftNum 3 draws 5, the first value of a batch of three
        // ending at 7.
        if (finalGiftNum > 1 && finalGiftNum < 10) {
            leftStartNum = startNum - finalGiftNum + 1;
            AppLogs.e("Milo","leftStartNum--"+leftStartNum);
        } else {
            leftStartNum = startNum;
        }
        // Each character becomes its own image after the leading x icon: '1' is 14 dp wide and
        // every other character 23 dp, all 31 dp tall. A character with no entry in
        // digitDrawables, such as a minus sign from a negative value, gets resource 0 and shows
        // nothing.
        String strNum = String.valueOf(leftStartNum);
        char[] digits = strNum.toCharArray();
        numLayout.removeAllViews();
        ImageView imageView = createStartIcon();
        numLayout.addView(imageView);
        numLayout.setGravity(Gravity.CENTER);
        for (int i = 0; i < digits.length; ++i) {
            int digitNum = digits[i];
            LayoutParams imgLp;
            if ('1' == digitNum) {
                imgLp = new LayoutParams(DeviceUtils2.dpToPx(hostContext, 14), DeviceUtils2.dpToPx(hostContext, 31));
            } else {
                imgLp = new LayoutParams(DeviceUtils2.dpToPx(hostContext, 23), DeviceUtils2.dpToPx(hostContext, 31));
            }
            ImageView currImageView = new ImageView(hostContext);
            currImageView.setLayoutParams(imgLp);
            currImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            currImageView.setImageResource(getDigitDrawable((char) digitNum));
            numLayout.addView(currImageView);
        }
        // Bounce case: the scale goes from scaleFactor down to 1.0 in 20 ms, and numLayout is made
        // visible on the first frame.
        if (finalGiftNum <= 1 || finalGiftNum >= 10) {
            numAnimator = ValueAnimator.ofFloat(scaleFactor, 1.0f);
            numAnimator.setTarget(numLayout);
            numAnimator.setDuration(20);
            numAnimator.setInterpolator(new BounceInterpolator());
            numAnimator.addUpdateListener(new AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    numLayout.setScaleX((float) animation.getAnimatedValue());
                    numLayout.setScaleY((float) animation.getAnimatedValue());
                    if (numLayout.getVisibility() != VISIBLE) {
                        numLayout.setVisibility(VISIBLE);
                    }
                }
            });
            // On end, the queue head is examined. A head that does not continue the combo is
            // dropped, and runQueueAnim opens a wait window. A head with a gift number above 1
            // switches to the big counter from count minus number plus one. Any other matching
            // head redraws its count here with the same finalGiftNum. Each consumed head is
            // removed after its animator starts, and an empty queue also leads to runQueueAnim.
            numAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (giftQueue.size() > 0) {
                        LiveGift m = giftQueue.get(0);
                        if (null == currentGift || StringUtils.isEmpty(m.getGiftCount())
                                || StringUtils.toInt(m.getGiftCount()) <= 1
                                || !currentGift.getId().equals(m.getId())
                                || !currentGift.getGiftSenderId().equals(m.getGiftSenderId())) {
                            removeFirstGift();
                            runQueueAnim();
                        } else if (!StringUtils.isEmpty(m.getGiftCount())
                                && !StringUtils.isEmpty(m.getGiftNum())
                                && StringUtils.toInt(m.getGiftNum()) > 1) {
                            int leftCount = StringUtils.toInt(m.getGiftCount()) - StringUtils.toInt(m.getGiftNum()) + 1;
                            showBigNumAnim(StringUtils.toInt(m.getGiftCount()),StringUtils.toInt(m.getGiftCount()), leftCount, animatorSet);
                            numAnimator.start();
                            removeFirstGift();
                        } else {
                            showCountAnim(finalGiftNum,m.getGiftCount(), animatorSet);
                            numAnimator.start();
                            removeFirstGift();
                        }
                    } else {
                        runQueueAnim();
                    }
                }
            });
        } else {
            // Step case for batches of 2 to 9: a 20 ms animator with no scale change, which only
            // makes the row visible and paces the count.
            numAnimator = ValueAnimator.ofFloat(1.0f, 1.0f);
            AppLogs.e("Milo","ValueAnimator.ofFloat(1.8f, 1.0f);--");
            numAnimator.setTarget(numLayout);
            numAnimator.setDuration(20);
            numAnimator.setInterpolator(new AccelerateInterpolator());
            numAnimator.setInterpolator(new BounceInterpolator());
            numAnimator.addUpdateListener(new AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (numLayout.getVisibility() != VISIBLE) {
                        numLayout.setVisibility(VISIBLE);
                    }
                }
            });
            numAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Counting continues while the drawn value is below currentGift's count, by
                    // calling this method again with giftCount plus one, which raises the drawn
                    // value by one. Example: giftCount "5", finalGiftNum 3 and a current count of
                    // 5 draw 3, 4 and 5, and then runQueueAnim runs.
                    if (versionCompare >= 0) {
                        if (leftStartNum < StringUtils.toInt(currentGift.getGiftCount())) {
                            int num = StringUtils.toInt(giftCount) + 1;
                            AppLogs.e("Milo","giftCount--"+giftCount+"----count----"+num);
                            showCountAnim(finalGiftNum,String.valueOf(num), animatorSet);
                            numAnimator.start();
                        } else {
                            runQueueAnim();
                        }
                    } else {
                        if (giftQueue.size() > 0) {// sender on a version before 3.7.2
                            LiveGift m = giftQueue.get(0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the 19 by 17 dp image for the 'x' entry that leads every digit row in numLayout.
     */
    @NonNull
    public final ImageView createStartIcon() {
        LayoutParams lp = new LayoutParams(DeviceUtils2.dpToPx(hostContext, 19), DeviceUtils2.dpToPx(hostContext, 17));
        ImageView imageView = new ImageView(hostContext);
        imageView.setLayoutParams(lp);
        imageView.setImageResource(getDigitDrawable('x'));
        return imageView;
    }

    /**
     * Looks the character up in digitDrawables. A missing key returns null, and unboxing it into
     * the int throws; the catch turns that into 0, which setImageResource treats as no image.
     */
    public final Integer getDigitDrawable(char digit) {
        int result = 0;
        try {
            result = digitDrawables.get(digit);
        } catch (Exception e) {
            // unknown characters keep 0
        }
        return result;
    }

    public final void hideNumLayout2() {
        numLayout2.setVisibility(INVISIBLE);
    }

    public final void hideNumViews() {
        numText.setVisibility(INVISIBLE);
        numXText.setVisibility(INVISIBLE);
        numLayout.setVisibility(INVISIBLE);
    }

    /**
     * Returns false for a null or empty queue; peekFirstGift, removeFirstGift and the runQueueAnim
     * listeners rely on it.
     */
    public final boolean hasQueuedGifts() {
        return giftQueue != null && !giftQueue.isEmpty();
    }

    /**
     * Must run before any number is drawn; characters not put here draw as no image.
     */
    public final void initDigitMap() {
        digitDrawables.put('x', R.drawable.ms_gift_x2_icon);
        digitDrawables.put('0', R.drawable.ms_gift_number_0);
        digitDrawables.put('1', R.drawable.ms_gift_number_1);
        digitDrawables.put('2', R.drawable.ms_gift_number_2);
        digitDrawables.put('3', R.drawable.ms_gift_number_3);
        digitDrawables.put('4', R.drawable.ms_gift_number_4);
        digitDrawables.put('5', R.drawable.ms_gift_number_5);
        digitDrawables.put('6', R.drawable.ms_gift_number_6);
        digitDrawables.put('7', R.drawable.ms_gift_number_7);
        digitDrawables.put('8', R.drawable.ms_gift_number_8);
        digitDrawables.put('9', R.drawable.ms_gift_number_9);
    }

    /**
     * Inflates the banner layout without attaching it and binds every child view. Both stroke
     * texts get zero stroke width and a fully transparent stroke colour, and the inflated root is
     * then added to this layout. Only giftLayout gets the click listener.
     */
    public final void initViews() {
        View view = inflater.inflate(R.layout.animation, this, false);
        giftLayout = (RelativeLayout) view.findViewById(R.id.rel_live_gift);
        giftLayout.setOnClickListener(this);
        bgView = view.findViewById(R.id.view_bg);
        rootLayout = (RelativeLayout) view.findViewById(R.id.root_rel_live_gift);
        maskImage = (MaskImageView) view.findViewById(R.id.iv_mask);
        giftStarsImage = (ImageView) view.findViewById(R.id.iv_gift_stars);
        giftImage = (ImageView) view.findViewById(R.id.iv_live_gift_gift);
        numText = (StrokeTextView) view.findViewById(R.id.stv_live_gift_num);
        numText.setStrokeWidth(0);
        starsImage = (ImageView) view.findViewById(R.id.iv_stars);
        stars2Image = (ImageView) view.findViewById(R.id.iv_stars2);
        numLayout = (LinearLayout) view.findViewById(R.id.ll_live_gift_num);
        continueImage = (ImageView) view.findViewById(R.id.iv_send_continue);
        numCountText = (TextView) view.findViewById(R.id.tv_gift_num);
        multiMarginView = view.findViewById(R.id.multi_margin_view);
        numLayout2 = (LinearLayout) view.findViewById(R.id.ll_live_gift_num2);
        numText.setStrokColor(Color.parseColor("#00000000"));
        numXText = (StrokeTextView) view.findViewById(R.id.stv_live_gift_num_x);
        numXText.setStrokeWidth(0);
        numXText.setStrokColor(Color.parseColor("#00000000"));
        avatarImage = (CircleImageView) view.findViewById(R.id.iv_live_gift_avatar);
        nickNameText = (TextView) view.findViewById(R.id.tv_live_gift_nickanme);
        giftNameText = (TextView) view.findViewById(R.id.tv_live_gift_giftname);
        giftBgLayout = (RelativeLayout) view.findViewById(R.id.rel_gift_bg);

        // Read before the inflated view is added to this layout; the slide distances and the shine
        // range all derive from this value.
        giftWidth = DeviceUtils2.getViewWidth(giftLayout);
        this.addView(view);
    }

    /**
     * Tells whether m continues the shown combo: both gifts present, m's count above 1, and equal
     * non-null ids and sender ids. Unlike the inline checks in the listeners, it also checks the
     * ids for null.
     */
    public final boolean isSameGift(LiveGift m) {
        return !(null == m || null == currentGift || StringUtils.isEmpty(m.getGiftCount())
                || StringUtils.toInt(m.getGiftCount()) <= 1 || null == currentGift.getId() || !currentGift.getId().equals(m.getId())
                || null == currentGift.getGiftSenderId() || !currentGift.getGiftSenderId().equals(m.getGiftSenderId()));
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Returns null instead of throwing when the queue is empty.
     */
    public final LiveGift peekFirstGift() {
        return hasQueuedGifts() ? giftQueue.get(0) : null;
    }

    public final LiveGift removeFirstGift() {
        return hasQueuedGifts() ? giftQueue.remove(0) : null;
    }

    /**
     * Used before a gift plays and when it exits, so the big counter and both star images start
     * hidden and untransformed.
     */
    public final void resetGiftViews() {
        resetGiftView(numLayout2);
        resetGiftView(starsImage);
        resetGiftView(stars2Image);
    }

    /**
     * Draws num in numLayout2 behind the x icon and builds numAnimator for it, counting one value
     * per step up to finalGiftNum. Each value below finalGiftNum gets a short step with no scale
     * change: 20 ms, or 10 ms when finalGiftNum is below 10 or at least 3344. The final value pops
     * from scale 3 to 1 over 1000 ms. Then the stars play or hide, and a hold follows: 4000 ms for
     * totals above 520, otherwise 1500 ms. After the hold, animatorSet starts the exit.
     */
    public final void showBigNumAnim(final  int finalGiftNum, final int giftNum, int num, AnimatorSet animatorSet) {
        String strNum = String.valueOf(num);
        numText.setText(strNum);
        char[] digits = strNum.toCharArray();
        numLayout2.removeAllViews();
        LayoutParams imgLp = new LayoutParams(DeviceUtils2.dpToPx(hostContext, 19),
                DeviceUtils2.dpToPx(hostContext, 17));
        ImageView imageX = new ImageView(hostContext);
        imageX.setLayoutParams(imgLp);
        imageX.setImageResource(getDigitDrawable('x'));
        numLayout2.addView(imageX);
        numLayout2.setGravity(Gravity.BOTTOM);
        for (char digitNum : digits) {
            LayoutParams numLp;
            if ('1' == digitNum) {
                numLp = new LayoutParams(DeviceUtils2.dpToPx(hostContext, 14), DeviceUtils2.dpToPx(hostContext, 31));
            } else {
                numLp = new LayoutParams(DeviceUtils2.dpToPx(hostContext, 23), DeviceUtils2.dpToPx(hostContext, 31));
            }
            ImageView currImageView = new ImageView(hostContext);
            currImageView.setLayoutParams(numLp);
            currImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            currImageView.setImageResource(getDigitDrawable(digitNum));
            numLayout2.addView(currImageView);
        }
        // Translations are cleared because the row and the stars are reused from the previous step
        // and gift.
        numLayout2.setTranslationX(0);
        numLayout2.setTranslationY(0);
        starsImage.setTranslationX(0);
        starsImage.setTranslationY(0);
        stars2Image.setTranslationX(0);
        stars2Image.setTranslationY(0);

        if (num < finalGiftNum) {
            if (finalGiftNum >= 10 && finalGiftNum < 100) {
                numAnimator = ValueAnimator.ofFloat(1.0f, 1.0f);
                numAnimator.setDuration(20);
            } else if (finalGiftNum >= 100 && finalGiftNum < 188) {
                numAnimator = ValueAnimator.ofFloat(1.0f, 1.0f);
                numAnimator.setDuration(20);
            } else if (finalGiftNum >= 188 && finalGiftNum < 1314) {
                numAnimator = ValueAnimator.ofFloat(1.0f, 1.0f);
                numAnimator.setDuration(20);
            } else if (finalGiftNum >= 1314 && finalGiftNum < 3344) {
                numAnimator = ValueAnimator.ofFloat(1.0f, 1.0f);
                numAnimator.setDuration(20);
            } else {
                numAnimator = ValueAnimator.ofFloat(1.0f, 1.0f);
                numAnimator.setDuration(10);
            }
        } else {
            numAnimator = ValueAnimator.ofFloat(3f, 1.0f);

            numAnimator.setDuration(1000);
        }
        numAnimator.setTarget(numLayout2);
        numAnimator.setInterpolator(new AccelerateInterpolator());
        numAnimator.setInterpolator(new BounceInterpolator());
        numAnimator.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                numLayout2.setScaleX((float) animation.getAnimatedValue());
                numLayout2.setScaleY((float) animation.getAnimatedValue());

                if (numLayout2.getVisibility() != VISIBLE) {
                    numLayout2.setVisibility(VISIBLE);
                }
            }
        });
        numAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Recursion drives the count: each step builds the next value's views and a new
                // numAnimator. A count from 1 to 50 therefore runs 49 short steps before the final
                // pop.
                if (num < finalGiftNum) {
                    showBigNumAnim(finalGiftNum,giftNum, num + 1, animatorSet);
                    numAnimator.start();
                } else {
                    // Only the graded layout shows stars: totals of 188 or more pop starsImage,
                    // and totals from 10 to 187 keep both star images hidden.
                    if (versionCompare >= 0) {
                        if (finalGiftNum >= 188) {
                            starsAnim(starsImage);
                        } else if (finalGiftNum >= 10 && finalGiftNum <= 187) {
                            starsImage.setVisibility(INVISIBLE);
                            stars2Image.setVisibility(INVISIBLE);
                        }
                    }
                    // A 1.0 to 1.0 animator changes nothing; it only holds the final number on
                    // screen before the exit.
                    final ValueAnimator textAnimator = ValueAnimator.ofFloat(1.0f, 1.0f);
                    textAnimator.setTarget(numText);
                    if (finalGiftNum > 520) {
                        textAnimator.setDuration(4000);
                    } else {
                        textAnimator.setDuration(1500);
                    }
                    textAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animatorSet.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    textAnimator.start();
                }
            }
        });
    }

    /**
     * Draws the given text as a digit row in numLayout and builds numAnimator as a bounce through
     * AnimatorUtils.createBounceScale. When the bounce ends, the queue head decides what follows.
     * A matching head with a gift number above 1 switches to showNumAnim, counting from count
     * minus number plus one. Another matching head redraws its count here. A non-matching head is
     * dropped before a 1500 ms hold, and an empty queue also leads to the hold.
     */
    public final void showStrNumAnim(String strNum, final AnimatorSet animatorSet) {
        numText.setText(strNum + "");
        char[] digits = String.valueOf(strNum).toCharArray();
        numLayout.removeAllViews();
        ImageView imageView = createStartIcon();
        numLayout.addView(imageView);
        numLayout.setGravity(Gravity.CENTER);
        for (int i = 0; i < digits.length; ++i) {
            int digitNum = digits[i];
            LayoutParams imgLp;
            if ('1' == digitNum) {
                imgLp = new LayoutParams(DeviceUtils2.dpToPx(hostContext, 14), DeviceUtils2.dpToPx(hostContext, 31));
            } else {
                imgLp = new LayoutParams(DeviceUtils2.dpToPx(hostContext, 23), DeviceUtils2.dpToPx(hostContext, 31));
            }
            ImageView currImageView = new ImageView(hostContext);
            currImageView.setLayoutParams(imgLp);
            currImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            currImageView.setImageResource(getDigitDrawable((char) digitNum));
            numLayout.addView(currImageView);
        }
        numAnimator = AnimatorUtils.createBounceScale(numLayout, scaleFactor);
        numAnimator.addListener(new AnimatorListenerAdapter() {

            // Holds the number for 1500 ms, then checks the head again with the same rules. Here a
            // head that does not match stays queued, and the exit set starts at once.
            private void playAfterDelay() {
                final ValueAnimator textAnimator = ValueAnimator.ofFloat(1.0f, 1.0f);
                textAnimator.setTarget(numText);
                textAnimator.setDuration(1500);
                textAnimator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (giftQueue.size() > 0) {
                            LiveGift m = giftQueue.get(0);
                            if (null != currentGift && !StringUtils.isEmpty(m.getGiftCount())
                                    && StringUtils.toInt(m.getGiftCount()) > 1 && currentGift.getId().equals(m.getId())
                                    && currentGift.getGiftSenderId().equals(m.getGiftSenderId())) {
                                if (!StringUtils.isEmpty(m.getGiftCount()) && !StringUtils.isEmpty(m.getGiftNum())
                                        && StringUtils.toInt(m.getGiftNum()) > 1) {
                                    int leftCount = StringUtils.toInt(m.getGiftCount()) - StringUtils.toInt(m.getGiftNum()) + 1;
                                    showNumAnim(StringUtils.toInt(m.getGiftCount()), leftCount, animatorSet);
                                    numAnimator.start();
                                    removeFirstGift();
                                } else {
                                    showStrNumAnim(m.getGiftCount(), animatorSet);
                                    numAnimator.start();
                                    removeFirstGift();
                                }
                            } else {
                                animatorSet.start();
                            }
                        } else {
                            animatorSet.start();
                        }
                    }
                });
                textAnimator.start();
            }

            // Shows numLayout when the bounce begins, since hideNumViews may have hidden it.
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (numLayout.getVisibility() != VISIBLE) {
                    numLayout.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (giftQueue.size() > 0) {
                    LiveGift m = giftQueue.get(0);
                    if (null != currentGift && !StringUtils.isEmpty(m.getGiftCount())
                            && StringUtils.toInt(m.getGiftCount()) > 1 && currentGift.getId().equals(m.getId())
                            && currentGift.getGiftSenderId().equals(m.getGiftSenderId())) {
                        if (!StringUtils.isEmpty(m.getGiftCount()) && !StringUtils.isEmpty(m.getGiftNum())
                                && StringUtils.toInt(m.getGiftNum()) > 1) {
                            int leftCount = StringUtils.toInt(m.getGiftCount()) - StringUtils.toInt(m.getGiftNum()) + 1;
                            showNumAnim(StringUtils.toInt(m.getGiftCount()), leftCount, animatorSet);
                            numAnimator.start();
                            removeFirstGift();
                        } else {
                            showStrNumAnim(m.getGiftCount(), animatorSet);
                            numAnimator.start();
                            removeFirstGift();
                        }
                    } else {
                        removeFirstGift();
                        playAfterDelay();
                    }
                } else {
                    playAfterDelay();
                }
            }
        });
    }

    /**
     * Draws num in numLayout and builds a bounce numAnimator. Its GiftChainListener advances one
     * value per bounce until giftNum and then handles the queue head; for example, giftNum 12 and
     * num 9 show 9, 10, 11 and 12.
     */
    public final void showNumAnim(final int giftNum, int num, final AnimatorSet animatorSet) {
        String numString = String.valueOf(num);
        numText.setText(numString + "");
        char[] digits = numString.toCharArray();
        numLayout.removeAllViews();
        ImageView imageView = createStartIcon();
        numLayout.addView(imageView);
        numLayout.setGravity(Gravity.CENTER);
        for (int i = 0; i < digits.length; ++i) {
            int digitNum = digits[i];
            LayoutParams imgLp;
            if ('1' == digitNum) {
                imgLp = new LayoutParams(DeviceUtils2.dpToPx(hostContext, 14), DeviceUtils2.dpToPx(hostContext, 31));
            } else {
                imgLp = new LayoutParams(DeviceUtils2.dpToPx(hostContext, 23), DeviceUtils2.dpToPx(hostContext, 31));
            }
            ImageView currImageView = new ImageView(hostContext);
            currImageView.setLayoutParams(imgLp);
            currImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            currImageView.setImageResource(getDigitDrawable((char) digitNum));
            numLayout.addView(currImageView);
        }
        numAnimator = AnimatorUtils.createBounceScale(numLayout, scaleFactor);
        numAnimator.addListener(new GiftChainListener(this, num, giftNum, animatorSet));
    }

    /**
     * Swaps the count text for the continue icon in the graded layout.
     */
    public final void showContinueHint() {
        numCountText.setVisibility(INVISIBLE);
        continueImage.setVisibility(VISIBLE);
    }

    /**
     * Prepares and starts the full banner sequence for currentGift, then returns the exit set.
     * giftNum is the running total and count the size of this batch. When versionCompare is zero
     * or more, counts of 10 or more get the graded layout and showBigNumAnim, and smaller counts
     * use showCountAnim. Otherwise showNumAnim or showStrNumAnim is used. currentGift must be
     * non-null, since its version is read first.
     */
    public AnimatorSet showGiftAnim(final int giftNum, final int count) {

        if(!StringUtils.isEmpty(currentGift.getVersion())){
            versionCompare = DeviceUtils2.compareVersion(currentGift.getVersion(), "3.7.2");
        } else {
            versionCompare = -1;
        }
        giftCount = count;

        resetGiftViews();
        rootLayout.setVisibility(VISIBLE);

        // Graded layout tiers by count: 10 to 19 with no mask or stars, then 20 to 65, 66 to 98,
        // and 99 or more, each with its own background, mask and star images. The bar becomes 48
        // dp tall with a 5 dp avatar margin.
        if(count >= 10 && versionCompare >= 0) {
            numCountText.setText("x"+count);
            giftBgLayout.setBackgroundResource(0);
            maskImage.setImageDrawable(null);
            if (count < 20) {
                giftLayout.setBackgroundResource(R.drawable.gift_grades_bg_new1);
                maskImage.setImageResource(0);
                giftStarsImage.setImageResource(0);
                continueImage.setImageResource(R.drawable.ms_gift_liansong_icon);
                starsImage.setImageResource(0);
                stars2Image.setImageResource(0);
            } else if (count < 66) {
                giftLayout.setBackgroundResource(R.drawable.gift_grades_bg_new2);
                maskImage.setImageResource(R.drawable.gift_grades_bg_new2_1);
                giftStarsImage.setImageResource(R.drawable.gift_grades_xx);
                starsImage.setImageResource(R.drawable.azx);
                stars2Image.setImageResource(R.drawable.azx);
                continueImage.setImageResource(R.drawable.ms_gift_liansong_icon);
            } else if (count < 99) {
                giftLayout.setBackgroundResource(R.drawable.gift_grades_bg_new3);
                maskImage.setImageResource(R.drawable.gift_grades_bg_new3_1);
                giftStarsImage.setImageResource(R.drawable.gift_grades_xx);
                starsImage.setImageResource(R.drawable.azx2);
                stars2Image.setImageResource(R.drawable.azx2);
                continueImage.setImageResource(R.drawable.ms_gift_liansong_icon);
            } else if (count >= 99) {
                giftLayout.setBackgroundResource(R.drawable.gift_grades_bg_new4);
                maskImage.setImageResource(R.drawable.gift_grades_bg_new4_1);
                giftStarsImage.setImageResource(R.drawable.gift_grades_heart);
                starsImage.setImageResource(R.drawable.azx3);
                stars2Image.setImageResource(R.drawable.azx3);
                continueImage.setImageResource(R.drawable.ms_gift_liansong_icon);
            }
            RelativeLayout.LayoutParams relLp = (RelativeLayout.LayoutParams) giftLayout.getLayoutParams();
            relLp.height = DeviceUtils2.dpToPx(hostContext, 48);
            multiMarginView.setVisibility(VISIBLE);
            giftLayout.setLayoutParams(relLp);
            hideNumLayout2();
            RelativeLayout.LayoutParams cirImgLp = (RelativeLayout.LayoutParams) avatarImage.getLayoutParams();
            cirImgLp.leftMargin = DeviceUtils2.dpToPx(hostContext, 5);
            avatarImage.setLayoutParams(cirImgLp);
        } else {
            // Older layout: the number background comes from setRelGiftBg on the total giftNum
            // rather than on count. The bar is 44 dp tall with no vertical padding, and all star
            // and mask images are cleared.
            multiMarginView.setVisibility(GONE);
            numCountText.setVisibility(GONE);
            giftLayout.setBackgroundResource(0);

            setRelGiftBg(giftNum);

            giftLayout.setPadding(giftLayout.getPaddingLeft(),0, giftLayout.getPaddingRight(),0);
            RelativeLayout.LayoutParams relLp = (RelativeLayout.LayoutParams) giftLayout.getLayoutParams();
            relLp.height = DeviceUtils2.dpToPx(hostContext, 44);
            giftLayout.setLayoutParams(relLp);
            continueImage.setVisibility(GONE);
            numLayout2.setVisibility(GONE);
            RelativeLayout.LayoutParams cirImgLp = (RelativeLayout.LayoutParams) avatarImage.getLayoutParams();
            cirImgLp.leftMargin = DeviceUtils2.dpToPx(hostContext, 3);
            avatarImage.setLayoutParams(cirImgLp);
            starsImage.setImageResource(0);
            stars2Image.setImageResource(0);
            giftStarsImage.setImageResource(0);
        }
        // Whichever layout was chosen, the stars, mask and glow start hidden and unscaled; the
        // animators below reveal them.
        starsImage.setVisibility(GONE);
        starsImage.setAlpha(1f);
        starsImage.setScaleX(1f);
        starsImage.setScaleY(1f);
        stars2Image.setVisibility(GONE);
        stars2Image.setAlpha(1f);
        stars2Image.setScaleX(1f);
        stars2Image.setScaleY(1f);
        maskImage.setVisibility(GONE);
        maskImage.setAlpha(1f);
        giftStarsImage.setAlpha(1f);
        giftStarsImage.setVisibility(GONE);

        hideNumViews();
        giftImage.setVisibility(INVISIBLE);
        numLayout2.setAlpha(1f);

//        渐变动画特效
        final ValueAnimator maskAnimator = createSlideInAnim();
        // These must be set before createSlideAlphaAnim is called below, because ofFloat captures
        // the values at build time. The fade runs from half the width to 30 dp beyond it.
        startX = giftWidth / 2;
        endX = giftWidth / 2 + DeviceUtils2.dpToPx(hostContext,30);
        final ValueAnimator maskAlphaAnimator = createSlideAlphaAnim();

        // A pulse on giftStarsImage: the scale goes 0.7, 1.0, 1.3 over 500 ms while alpha rises
        // linearly to 1 and falls back to 0. For example, alpha is 0.5 at scale 0.85 and again at
        // 1.15.
        final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.7f,1.0f,1.3f);
        scaleAnimator.setTarget(giftStarsImage);
        scaleAnimator.setDuration(500);
        scaleAnimator.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                giftStarsImage.setScaleX((float) animation.getAnimatedValue());
                giftStarsImage.setScaleY((float) animation.getAnimatedValue());
                float alpha = 0f;
                if ( (float)animation.getAnimatedValue() <= 1f) {
                    alpha = ((float)animation.getAnimatedValue()-0.7f)/0.3f;
                } else{
                    alpha = (1.3f - (float)animation.getAnimatedValue())/0.3f;
                }
                giftStarsImage.setAlpha(alpha);
            }
        });
        scaleAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                giftStarsImage.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        // The entrance: giftLayout slides in from one full width to the left over 400 ms. Its
        // start makes the banner visible and opaque and sets animating.
        ValueAnimator slideAnim = ValueAnimator.ofFloat(-giftWidth, 0);
        slideAnim.setTarget(giftLayout);
        slideAnim.setDuration(400);
        slideAnim.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                giftLayout.setTranslationX((float) animation.getAnimatedValue());
            }
        });
        slideAnim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                GiftFrameLayout.this.setVisibility(VISIBLE);
                GiftFrameLayout.this.setAlpha(1f);
                animating = true;
            }
        });

        // First half of the exit: the whole banner rises 100 pixels over 300 ms while its alpha
        // follows (y + 100) / 100, reaching 0.5 at y = -50 and 0 at the top. Each frame also
        // cancels any running star pop.
        ValueAnimator circleTiaoAniFrom = ValueAnimator.ofFloat(0f, -100);
        circleTiaoAniFrom.setTarget(GiftFrameLayout.this);
        circleTiaoAniFrom.setDuration(300);
        circleTiaoAniFrom.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                GiftFrameLayout.this.setTranslationY(y);
                GiftFrameLayout.this.setAlpha((y + 100) / 100);


                if (null != starsAnimator) {
                    starsAnimator.cancel();
                    starsAnimator = null;
                }
            }
        });
        // Ending and cancelling both hide the banner and return it to its resting offset, so a new
        // gift starts from a clean state.
        circleTiaoAniFrom.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                resetGiftViews();
                GiftFrameLayout.this.setAlpha(0f);
                GiftFrameLayout.this.setTranslationY(0);
                GiftFrameLayout.this.setVisibility(INVISIBLE);
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                resetGiftViews();
                GiftFrameLayout.this.setAlpha(0f);
                GiftFrameLayout.this.setTranslationY(0);
                GiftFrameLayout.this.setVisibility(INVISIBLE);
                animating = false;
            }
        });

        // A 20 ms move from 100 pixels below back to 0.
        ValueAnimator circleTiaoAniTo = ValueAnimator.ofFloat(100f, 0);
        circleTiaoAniTo.setTarget(GiftFrameLayout.this);
        circleTiaoAniTo.setDuration(20);
        circleTiaoAniTo.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                GiftFrameLayout.this.setTranslationY(y);
            }
        });
        // The exit set is built before any number animator, because every show…Anim method
        // captures it and starts it when the count is done.
        animatorSet = AnimatorUtils.playInSequence(circleTiaoAniFrom, circleTiaoAniTo);

        // The gift image slides in over 400 ms after the bar. When it ends, unless the host
        // context has been destroyed, the thumbnail for currentGift's id is shown. Counts of 10 or
        // more add a 2300 ms drift of 5 dp, with the continue icon only in the graded layout.
        final ValueAnimator imgAnimator = ValueAnimator.ofFloat(-giftWidth, 0);
        imgAnimator.setTarget(giftImage);
        imgAnimator.setDuration(400);
        imgAnimator.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                giftImage.setTranslationX((float) animation.getAnimatedValue());
            }
        });
        imgAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                giftImage.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (AppUtils.isContextDestroyed(hostContext)) {
                    return;
                }
                if (null != currentGift) {
                    ThumbnailGiftConfig config = ThumbnailGiftHelper.getConfig(currentGift.getId());
                    ThumbnailGiftHelper.showThumbnail(giftImage, currentGift.getId(), config);
                }
                if (count >= 10) {
                    if (versionCompare >= 0) {
                        showContinueHint();
                    }
                    final ValueAnimator imgAniShake = ValueAnimator.ofFloat(0, DeviceUtils2.dpToPx(hostContext, 5));
                    imgAniShake.setTarget(giftImage);
                    imgAniShake.setDuration(2300);
                    imgAniShake.addUpdateListener(new AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            giftImage.setTranslationX((float) animation.getAnimatedValue());
                        }
                    });
                    imgAniShake.start();
                }
            }

        });
        // Builds numAnimator through one of four paths. The graded layout counts with
        // showBigNumAnim from 1 for counts of 10 or more, or shows the final value at once for 188
        // or more; below 10 it uses showCountAnim. The other path counts with showNumAnim from
        // giftNum minus count plus one, for example 9 to 12 for giftNum 12 and count 4. When count
        // is 1 or less, it shows the total with showStrNumAnim.
        if(versionCompare >= 0) {
            if(count >= 10 ) {
                int beginNum = 1;
                if(count >= 188) {
                    beginNum = count;
                } else{
                    beginNum = 1;
                }
                // Negative left margins shift the gift image left: -140 dp in the graded layout,
                // -42 dp otherwise.
                RelativeLayout.LayoutParams imgLp = (RelativeLayout.LayoutParams)giftImage.getLayoutParams();
                imgLp.leftMargin = DeviceUtils2.dpToPx(hostContext, -140);
                giftImage.setLayoutParams(imgLp);
                showBigNumAnim(count,giftNum, beginNum, animatorSet);
            } else {
                RelativeLayout.LayoutParams imgLp = (RelativeLayout.LayoutParams)giftImage.getLayoutParams();
                imgLp.leftMargin = DeviceUtils2.dpToPx(hostContext, -42);
                giftImage.setLayoutParams(imgLp);
                showCountAnim(count,giftNum + "", animatorSet);
            }
        } else {// sender on a version before 3.7.2
            if (count > 1) {
                int num = giftNum - count + 1;
                showNumAnim(giftNum, num, animatorSet);
            } else {
                showStrNumAnim(giftNum + "", animatorSet);
            }
        }
        // Entrance timeline. For graded counts of 188 or more, the mask shine follows the slide,
        // and the fade and glow pulse follow the shine; with a 400 ms slide and 500 ms shine, the
        // number starts at 1400 ms. In all other cases scaleAnimator has no predecessor, so
        // AnimatorSet starts it immediately and the number starts at 500 ms.
        AnimatorSet set = new AnimatorSet();
        if(count >= 10 && versionCompare >= 0) {
            if (count >= 188 && count <= 1313) {
                set.play(maskAnimator).after(slideAnim);
                set.play(scaleAnimator).after(maskAnimator);
                set.play(maskAlphaAnimator).after(maskAnimator);
            } else if (count >= 1314 && count <= 3343) {
                set.play(maskAnimator).after(slideAnim);
                set.play(scaleAnimator).after(maskAnimator);
                set.play(maskAlphaAnimator).after(maskAnimator);
            } else if (count >= 3344) {
                set.play(maskAnimator).after(slideAnim);
                set.play(maskAlphaAnimator).after(maskAnimator);
                set.play(scaleAnimator).after(maskAnimator);
            }
        }
        set.play(imgAnimator).after(slideAnim);
        set.play(numAnimator).after(scaleAnimator);
        set.start();
        // Only counts of 188 or more keep a 10-second shine replay running while the banner is
        // shown.
        if (count >= 188) {
            startTimer();
        }

        // Attached to the exit set, so that however the count path finishes, ending or cancelling
        // the exit clears the timer, empties the queue and hides the content.
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                clearGiftState();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                clearGiftState();
            }
        });
        return animatorSet;
    }

    public LiveGift getGift() {
        return currentGift;
    }

    /**
     * Returns the live list rather than a copy, so changes to it affect the queue the animators
     * read.
     */
    public List<LiveGift> getGiftSendModelList(){
        return giftQueue;
    }

    /**
     * Opens a 2000 ms window in which a newly queued gift can continue the combo; the animator
     * runs from 1 to 100, and its values are only compared with 100. The first frame that finds a
     * queued head removes it and cancels the window. A matching head becomes currentGift and
     * restarts showCountAnim; any other head starts the exit. If the window runs out, the last
     * frame checks the head once more and, with nothing to continue, starts the exit.
     */
    public final void runQueueAnim() {
        final ValueAnimator textAnimator = ValueAnimator.ofFloat(1.0f, 100.0f);
        textAnimator.setTarget(numText);
        textAnimator.setDuration(2000);
        textAnimator.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                LiveGift m = peekFirstGift();

                if (value < 100.0f) {
                    if (null != m) {
                        // The cancel below fires this animator's cancel and end callbacks, which
                        // must not start the exit; this flag makes them return.
                        cancelling = true;
                        m = removeFirstGift();
                        textAnimator.cancel();
                        cancelling = false;
                        // isSameGift compares m with the gift still shown, before currentGift is
                        // replaced.
                        if (isSameGift(m)) {
                            currentGift = m;
                            AppLogs.e("Milo","gift.getGiftNum()--"+m.getGiftNum()+"--gift.getGiftCount()--"+m.getGiftCount());
                            showCountAnim(StringUtils.toInt(m.getGiftNum()),m.getGiftCount(), animatorSet);
                            numAnimator.start();
                        } else {
                            if(null != animatorSet) {
                                animatorSet.start();
                            }
                        }
                    }
                } else {
                    // At the final value, a matching head with a gift number above 1 continues in
                    // the big counter from count minus number plus one, for example 21 to 30 for
                    // count 30 and number 10. Any other matching head redraws its count.
                    if (null != m && isSameGift(m)) {
                        if (!StringUtils.isEmpty(m.getGiftCount()) && !StringUtils.isEmpty(m.getGiftNum())
                                && StringUtils.toInt(m.getGiftNum()) > 1) {
                            int leftCount = StringUtils.toInt(m.getGiftCount()) - StringUtils.toInt(m.getGiftNum()) + 1;
                            showBigNumAnim(StringUtils.toInt(m.getGiftCount()), StringUtils.toInt(m.getGiftCount()), leftCount, animatorSet);
                            numAnimator.start();
                            removeFirstGift();
                        } else {
                            showCountAnim(StringUtils.toInt(m.getGiftNum()),m.getGiftCount(), animatorSet);
                            numAnimator.start();
                            removeFirstGift();
                        }
                    } else {
                        if(null != animatorSet) {
                            animatorSet.start();
                        }
                    }
                }
            }
        });
        // Fallback for an ending or cancelled window. It starts the exit only if nothing is queued
        // and the exit set is not already started or running, so it does not start again after the
        // last frame already did.
        textAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(cancelling) {
                    return;
                }
                if (!hasQueuedGifts() && null != animatorSet && !animatorSet.isStarted() && !animatorSet.isRunning()) {
                    animatorSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if(cancelling) {
                    return;
                }
                if (!hasQueuedGifts() && null != animatorSet && !animatorSet.isStarted() && !animatorSet.isRunning()) {
                    animatorSet.start();
                }
            }
        });
        textAnimator.start();
    }

    /**
     * Shortens text one character at a time from the end until its byte length in the platform
     * default charset is at most six times that of the reference character. setModel appends an
     * ellipsis when this shortened the name. An empty string is returned unchanged.
     */
    public String trimToWidth(String text){
        int strLength = text.getBytes().length;
         int  triWidth = ("陌").getBytes().length * 6;
        if(strLength > triWidth){
            String newStr = text.substring(0,text.length()-1);
            return trimToWidth(newStr);
        } else {
            return text;
        }
    }

    /**
     * Builds a new shine animator on each call: the mask image's source shifts from one full width
     * to the left to half the width over 500 ms, and the mask is shown when it starts.
     */
    @NonNull
    public final ValueAnimator createSlideInAnim() {
        final ValueAnimator maskAnimator = ValueAnimator.ofFloat(-giftWidth, giftWidth / 2);
        maskAnimator.setTarget(maskImage);
        maskAnimator.setDuration(500);
        maskAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                maskImage.setSourceTransX((float) animation.getAnimatedValue());
            }
        });
        maskAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                maskImage.setVisibility(VISIBLE);
            }
        });
        return maskAnimator;
    }

    /**
     * Continues the shine from startX to endX over 800 ms while alpha falls linearly from 1 to 0,
     * for example 0.5 halfway.
     */
    @NonNull
    public final ValueAnimator createSlideAlphaAnim() {
        final ValueAnimator maskAlphaAnimator = ValueAnimator.ofFloat(startX,endX);
        maskAlphaAnimator.setTarget(maskImage);
        maskAlphaAnimator.setDuration(800);
        maskAlphaAnimator.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                maskImage.setSourceTransX((float) animation.getAnimatedValue());
                float alpha = (endX -(float) animation.getAnimatedValue())/(endX - startX);
                maskImage.setAlpha(alpha);
            }
        });
        return maskAlphaAnimator;
    }

    /**
     * Runs when the exit ends or is cancelled. The timer is cancelled only when both the timer and
     * its task exist. Pending gifts are discarded, the content is hidden and the gift image tag is
     * set to -1.
     */
    public final void clearGiftState() {
        if(null != timer) {
            if (null != timerTask) {
                timerTask.cancel();
                timer.cancel();
                timer = null;
            }
        }

        animating = false;
        giftQueue.clear();
        rootLayout.setVisibility(INVISIBLE);
        giftImage.setTag(-1);
    }

    /**
     * Schedules a task every 10 seconds after a first 10-second wait. The task runs on the Timer
     * thread, so the view work is posted to the UI thread, which requires hostContext to be an
     * Activity. While the banner is animating and ContentFragment.isActive is set, the task
     * restores mask alpha and replays the shine on starsAnimatorSet; otherwise it cancels itself.
     */
    public final void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {

                if ( animating && ContentFragment.isActive ) {
                    ((Activity) hostContext).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            maskImage.setAlpha(1f);
                            if (starsAnimatorSet == null) {
                                starsAnimatorSet = new AnimatorSet();
                            }
                            starsAnimatorSet.play(createSlideAlphaAnim()).after(createSlideInAnim());
                            starsAnimatorSet.start();
                        }
                    });
                } else{
                    if(null == timer || null == timerTask){
                        return;
                    }
                    timerTask.cancel();
                    timer.cancel();
                }
            }
        };
        timer.schedule(timerTask, 10000, 10000);
    }

    /**
     * Pops the given view from scale 0 to 1 over 800 ms with deceleration, showing it at start and
     * hiding it at the end. It is kept in starsAnimator so the exit can cancel it.
     */
    private void starsAnim(final View view) {
        starsAnimator = ValueAnimator.ofFloat(0f, 1f);
        starsAnimator.setTarget(view);
        starsAnimator.setDuration(800);
        starsAnimator.setInterpolator(new DecelerateInterpolator());
        starsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                view.setScaleX(value);
                view.setScaleY(value);
            }
        });
        starsAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(INVISIBLE);
            }
        });
        starsAnimator.start();
    }

    /**
     * A tap on the bar reports the sender of currentGift to callback as a ChatMessage with code
     * 100. It does nothing without a callback, a current gift or a sender id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_live_gift:
                if (null == callback) {
                    return;
                }
                if(null == currentGift){
                    return;
                }
                if (null != callback && !StringUtils.isEmpty(currentGift.getGiftSenderId())) {
                    ChatMessage message = new ChatMessage();
                    message.setFromUserid(currentGift.getGiftSenderId());
                    callback.onItemChanged(100, message, 0, 0);
                }
                break;
        }
    }

    /**
     * Stops the timer and every animator and resets the reused views. numAnimator is set to null,
     * so a show…Anim call must rebuild it before anything starts it again.
     */
    @Override
    public void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (numAnimator != null) {
            numAnimator.cancel();
            numAnimator = null;
        }
        if (starsAnimator != null) {
            starsAnimator.cancel();
            starsAnimator = null;
        }
        if (starsAnimatorSet != null) {
            starsAnimatorSet.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        resetGiftViews();
        animating = false;
        super.onDetachedFromWindow();
    }

    public void setCallback(CheckListener callback) {
        this.callback = callback;
    }

    /**
     * currentGift is set first, so it changes even when the count text is empty; in that case the
     * labels and images keep their previous content. Names over the trimToWidth limit are cut and
     * end with an ellipsis.
     */
    public void setModel(LiveGift model) {
        currentGift = model;
        if (StringUtils.isEmpty(model.getGiftCount())) {
            return;
        }
        if (!TextUtils.isEmpty(model.getGiftSender())) {
            String info = trimToWidth(model.getGiftSender());
            if(info.length() < model.getGiftSender().length()){
                info = info +"...";
            }
            nickNameText.setText(info);
        }else{
            nickNameText.setText("");
        }

        if (!TextUtils.isEmpty(model.getGiftReceiver())) {
            String receiver = trimToWidth(model.getGiftReceiver());
            if(receiver.length() < model.getGiftReceiver().length()){
                receiver = receiver +"...";
            }
            // The receiver line gets a fixed one-character prefix and a space. The first span
            // colours that prefix, and the second colours the space and the name.
            receiver = "送 " + receiver;
            SpannableStringBuilder builder = new SpannableStringBuilder(receiver);
            ForegroundColorSpan grayStan = new ForegroundColorSpan(Color.parseColor("#B2ffffff"));
            builder.setSpan(grayStan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan orangeStan = new ForegroundColorSpan(Color.parseColor("#fae389"));
            builder.setSpan(orangeStan, 1, receiver.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            giftNameText.setText(builder);
        }else{
            giftNameText.setText("送 ");
        }

        AppLogs.e("Milo_","model.getGiftSenderAvatar()="+model.getGiftSenderAvatar());

        // An empty avatar address is passed as an empty string, which ImageLoader treats as an
        // empty URI, so the configured placeholder is shown.
        ImageLoader.getInstance().displayImage(
                (StringUtils.isEmpty(model.getGiftSenderAvatar()) ? "" : model.getGiftSenderAvatar()), avatarImage,
                displayOptions);
        ImageLoader.getInstance().displayImage(model.getImage(), giftImage, displayOptions);

    }

    /**
     * Replaces currentGift without touching any label or image.
     */
    public void setmGift(LiveGift model) {
        currentGift = model;
    }

    /**
     * Keeps the context for sizes and image views and builds the shared image options, with a
     * placeholder for empty, loading and failed loads. It then fills the digit map and inflates
     * the banner.
     */
    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        inflater = LayoutInflater.from(context);
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                .showImageOnFail(R.drawable.ms_common_def_header2).cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        initDigitMap();
        initViews();
    }

}
