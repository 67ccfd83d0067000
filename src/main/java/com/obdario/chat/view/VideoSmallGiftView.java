/*
 * Shows a gift image followed by a row of small images spelling a multiplication sign and a count,
 * then plays a quick shrinking bounce on that row. The constructors inflate the layout, find the
 * image and the row container, and fill a character-to-drawable map. Each showGift call loads the
 * gift picture, rebuilds the row from scratch by looking up every character of the count in that
 * map, and then runs the row's scale animation. That animator is built on first use and kept, so
 * later calls replay the same one.
 */
package com.obdario.chat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.live.entity.LiveGift;
import com.misadex.DensityUtils;
import com.misadex.ImageLoaderManager;

import java.util.HashMap;
import java.util.Map;

public class VideoSmallGiftView extends FrameLayout {

    public ImageView giftImage;
    public LinearLayout numberContainer;
    /**
     * Filled once by initCharResIds with the multiplication sign and the ten digits; any other
     * character has no entry here.
     */
    public Map<Character, Integer> charResIds = new HashMap<>();
    /**
     * Created lazily by the first setViewScale call and reused by every later call, so one
     * animator drives the row's scale.
     */
    public ValueAnimator valueAnimator;

    public VideoSmallGiftView(@NonNull Context context) {
        this(context, null);
    }

    public VideoSmallGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSmallGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_small_gift_view, this);

        giftImage = findViewById(R.id.iv_video_gift);
        numberContainer = findViewById(R.id.ll_live_gift_num);
        initCharResIds();
    }

    public final void initCharResIds() {
        charResIds.put('x', R.drawable.ms_gift_x2_icon);
        charResIds.put('0', R.drawable.ms_gift_number_0);
        charResIds.put('1', R.drawable.ms_gift_number_1);
        charResIds.put('2', R.drawable.ms_gift_number_2);
        charResIds.put('3', R.drawable.ms_gift_number_3);
        charResIds.put('4', R.drawable.ms_gift_number_4);
        charResIds.put('5', R.drawable.ms_gift_number_5);
        charResIds.put('6', R.drawable.ms_gift_number_6);
        charResIds.put('7', R.drawable.ms_gift_number_7);
        charResIds.put('8', R.drawable.ms_gift_number_8);
        charResIds.put('9', R.drawable.ms_gift_number_9);
    }

    // Returns 0 for characters without a drawable
    public final Integer getResIdForChar(char c) {
        Integer result = 0;
        try {
            result = charResIds.get(c);
        } catch (Exception e) {
        }
        // The map lookup gives null for an unmapped character such as a space or a minus sign, and
        // that null becomes 0 here instead of being returned.
        return result != null ? result : 0;
    }

    public void showGift(LiveGift gift, String giftCount) {
        if (gift == null) {
            return;
        }
        ImageLoaderManager.getInstance().displayWithPlaceholder(getContext(), gift.getImage(), giftImage, 0);
        char[] chars = giftCount.toCharArray();
        // Clearing first makes repeated calls replace the previous count instead of appending to
        // it.
        numberContainer.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), 14), DensityUtils.dp2px(getContext(), 12));
        ImageView giftNumberImage = new ImageView(getContext());
        giftNumberImage.setLayoutParams(layoutParams);
        // The multiplication sign is added before the loop, so an empty giftCount still shows the
        // sign on its own.
        giftNumberImage.setImageResource(getResIdForChar('x'));
        numberContainer.addView(giftNumberImage);
        for (int i = 0; i < chars.length; i++) {
            Character character = chars[i];
            // The digit one is drawn 6dp wide and every other character 11dp wide, all 15dp tall;
            // for "12" the row is the 14x12dp sign, a 6x15dp one, then an 11x15dp two.
            if ('1'==character) {
                layoutParams = new FrameLayout.LayoutParams(
                        DensityUtils.dp2px(getContext(), 6), DensityUtils.dp2px(getContext(), 15));
            } else {
                layoutParams = new FrameLayout.LayoutParams(
                        DensityUtils.dp2px(getContext(), 11), DensityUtils.dp2px(getContext(), 15));
            }
            // Only the first character after the sign gets a 1dp negative margin, pulling it
            // toward the sign.
            if (i == 0) {
                layoutParams.leftMargin = -DensityUtils.dp2px(getContext(), 1);
            }else{
                layoutParams.leftMargin = 0;
            }
            giftNumberImage = new ImageView(getContext());
            giftNumberImage.setLayoutParams(layoutParams);
            giftNumberImage.setScaleType(ImageView.ScaleType.FIT_XY);
            giftNumberImage.setImageResource(getResIdForChar(character));
            numberContainer.addView(giftNumberImage);
        }
        setViewScale(numberContainer);
    }


    private void setViewScale(final View targetView) {
        if (targetView == null) {
            return;
        }
        // On later calls the stored animator is reused: if it is still running, resume() is called
        // on it, otherwise start() replays it from the beginning.
        if (valueAnimator != null) {
            if (valueAnimator.isRunning()) {
                valueAnimator.resume();
            } else {
                valueAnimator.start();
            }
        } else {
            valueAnimator = new ValueAnimator();
            // The row starts at 140% size and settles to normal size over 100ms, and the bounce
            // interpolator makes it rebound just before settling.
            valueAnimator.setFloatValues(1.4f, 1f);
            valueAnimator.setInterpolator(new BounceInterpolator());
            valueAnimator.setDuration(100);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The same factor goes to both axes, so the digits grow and shrink without
                    // being stretched.
                    Float currScale = (Float)valueAnimator.getAnimatedValue();
                    targetView.setScaleX(currScale);
                    targetView.setScaleY(currScale);
                }
            });
            valueAnimator.start();
        }
    }
}
