/*
 * Plays a bike gift scene in which a bike slides from right to left over 13 seconds. Behind it,
 * two wide background images are decoded one window at a time so they scroll, three tree images
 * drift right at different rates and a fourth tree sways. A timer also adds falling leaves to the
 * leaf-fall view. startAnimation builds and starts the animator set and the timer together; the
 * set's end listener and stopAnimation both cancel the timer and hide the layout and trees.
 * leafDecoder and treeDecoder need to be assigned before startAnimation, because every animation
 * frame decodes regions from them.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.view.leafFall.LeafFallView;
import com.misadex.DeviceUtils2;
import com.misadex.Leaf;
import com.misadex.TimeCounter;

import java.util.Random;

public class BikeGiftFrameLayout extends BaseGiftFramelayout implements View.OnClickListener {
    public LayoutInflater inflater;
    public RelativeLayout bikeGiftLayout;
    public ImageView bikeImage;
    public ImageView leafsImage;
    public ImageView snowImage;
    public ImageView tree1Image;
    public ImageView tree2Image;
    public ImageView tree3Image;
    public ImageView tree4Image;
    public LeafFallView leafFallView;
    /**
     * Decoded once in the constructor and shared by every Leaf created in the timer callback.
     */
    public Bitmap leafBitmap;
    public BitmapRegionDecoder leafDecoder;
    public BitmapRegionDecoder treeDecoder;
    public BitmapFactory.Options decodeOptions;
    /**
     * Source windows reused on every frame: each is as wide as the screen and dp(204) tall, and
     * only its horizontal position changes as the bike moves.
     */
    public Rect leafRect;
    public Rect treeRect;
    /**
     * Holds the full width of the leaf-layer image, and is the right edge of the leaf window
     * before the bike moves.
     */
    public int bikeWidth;
    /**
     * Left edge of the first leaf window, chosen so that the window shows the rightmost
     * screen-width slice of the image.
     */
    public int bikeOffset;
    /**
     * After startAnimation, treeWidth is the tree image width minus dp(300) and treeLeft is that
     * minus the screen width, so the tree window is screen-width wide and ends dp(300) short of
     * the image's right edge.
     */
    public int treeWidth;
    public int treeLeft;
    public TimeCounter timer;
    public Random random;
    public AnimatorSet animatorSet;

    public BikeGiftFrameLayout(Context context) {
        this(context, null);
    }

    public BikeGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        random = new Random();
        leafBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.leaf);
        inflater = LayoutInflater.from(context);
        inflateViews();
    }

    public final void inflateViews() {
        // Inflated without attaching and added at the end, so all view lookups finish before the
        // view joins this layout.
        View view = inflater.inflate(R.layout.bike_gift_animation, this, false);
        initView(view);
        leafFallView = view.findViewById(R.id.leafFallView);
        bikeGiftLayout = view.findViewById(R.id.rel_bike_gift);
        // Kept hidden until startAnimation makes it visible.
        bikeGiftLayout.setVisibility(GONE);
        bikeImage = view.findViewById(R.id.iv_bike);
        leafsImage = view.findViewById(R.id.iv_leafs);
        snowImage = view.findViewById(R.id.iv_snow);
        tree1Image = view.findViewById(R.id.iv_tree1);
        tree2Image = view.findViewById(R.id.iv_tree2);
        tree3Image = view.findViewById(R.id.iv_tree3);
        tree4Image = view.findViewById(R.id.iv_tree4);
        setTreesVisibility(View.VISIBLE);
        addView(view);
    }

    public AnimatorSet startAnimation() {
        bikeGiftLayout.setVisibility(VISIBLE);
        // A previous run may have faded the whole layout to transparent, so its alpha is reset;
        // the bike starts invisible so it can fade in.
        setAlpha(1f);
        bikeImage.setAlpha(0f);
        // The tag is 1 while the scene runs and -1 once it ends or is stopped.
        bikeImage.setTag(1);
        animatorSet = new AnimatorSet();
        decodeOptions = new BitmapFactory.Options();
        try {
            bikeWidth = leafDecoder.getWidth();
            leafDecoder.getHeight();
            leafRect = new Rect();
            // Example: a 2000 px wide leaf image on a 1080 px screen gives bikeOffset 920, so the
            // first window covers x 920 to 2000.
            bikeOffset = bikeWidth - ApplicationBase.screenWidth;
            leafRect.set(bikeOffset, 0, bikeWidth, DeviceUtils2.dpToPx(context, 204));
            Bitmap bitmap = leafDecoder.decodeRegion(leafRect, decodeOptions);
            leafsImage.setImageBitmap(bitmap);
        } catch (Exception e) {
        }

        try {
            treeWidth = treeDecoder.getWidth();
            treeDecoder.getHeight();
            treeRect = new Rect();
            treeLeft = treeWidth - ApplicationBase.screenWidth - DeviceUtils2.dpToPx(context, 300);
            treeWidth -= DeviceUtils2.dpToPx(context, 300);
            treeRect.set(treeLeft, 0, treeWidth, DeviceUtils2.dpToPx(context, 204));
            Bitmap bitmap = treeDecoder.decodeRegion(treeRect, decodeOptions);
            snowImage.setImageBitmap(bitmap);
        } catch (Exception e) {
        }

        setTreesVisibility(View.VISIBLE);

        // Only dp(278)*3/4 is subtracted from the screen width; at 1080 px and density 3 that is
        // 834*3/4 = 625, so the bike runs from 455 px to -300 px.
        final int startX = (ApplicationBase.screenWidth - DeviceUtils2.dpToPx(context, 278) * 3 / 4);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startX, -DeviceUtils2.dpToPx(context, 100));
        valueAnimator.setDuration(13000L);
        // Accelerating, so the bike starts slowly and speeds up toward the left edge.
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                // While the bike is right of x = 0, it fades in over its first 10 px of travel.
                // After that the whole layout fades, reaching 0 exactly at the end value of
                // -dp(100), so the fade-out covers the last 100 px.
                if (value > 0f) {
                    float alpha = (startX - value) / 10f;
                    if (alpha >= 1f) {
                        alpha = 1f;
                    }
                    bikeImage.setAlpha(alpha);
                }else {
                    float alpha = ((DeviceUtils2.dpToPx(context, 100) + value) / 100f);
                    setAlpha(alpha);
                }

                bikeImage.setTranslationX((Float) valueAnimator.getAnimatedValue());
                // 背景按自行车位移截取显示区域，远景移动更慢
                Float leftValue = startX - value;
                // The distance travelled is startX - value, and the leaf window moves left by the
                // same amount at a fixed width. For example, 300 px of travel with offset 920
                // shows 620 to 1700. Once the left edge would drop below 0, no new slice is
                // decoded and the last one stays.
                leftValue = bikeOffset - leftValue;
                if (leftValue >= 0) {
                    Float rightValue = startX - value;
                    rightValue = bikeWidth - rightValue;
                    leafRect.set(leftValue.intValue(), 0, rightValue.intValue(), DeviceUtils2.dpToPx(context, 204));
                    Bitmap bitmap = leafDecoder.decodeRegion(leafRect, decodeOptions);
                    leafsImage.setImageBitmap(bitmap);
                }
                // The tree window moves by a quarter of the bike's distance, so this layer scrolls
                // slower than the leaves. It also stops updating once its left edge would pass 0.
                leftValue = treeLeft - (startX - value) / 4;
                if (leftValue >= 0) {
                    Float rightValue = treeWidth - (startX - value) / 4;
                    treeRect.set(leftValue.intValue(), 0, rightValue.intValue(), DeviceUtils2.dpToPx(context, 204));
                    Bitmap bitmap = treeDecoder.decodeRegion(treeRect, decodeOptions);
                    snowImage.setImageBitmap(bitmap);
                }
                // The three trees move right by a quarter, a sixth and an eighth of the distance
                // travelled, so each drifts at its own rate.
                tree1Image.setTranslationX((startX - value) / 4);
                tree2Image.setTranslationX((startX - value) / 6);
                tree3Image.setTranslationX((startX - value) / 8);
            }
        });

        int[] location = new int[2];
        tree4Image.getLocationOnScreen(location);
        // The pivot comes from tree4's on-screen position plus fixed dp offsets, measured once at
        // start and reapplied on every frame.
        final int pivotX = location[0] + DeviceUtils2.dpToPx(context, 299);
        final int pivotY = location[1] + DeviceUtils2.dpToPx(context, 132);
        // Keyframes in degrees are spread evenly over 13 s, giving three tilts with a return to
        // upright between each.
        ValueAnimator rotateValueAnimator = ValueAnimator.ofFloat(0f, -3f, 0f, 2f, 0f, -3f, 0f);
        rotateValueAnimator.setDuration(13000L);
        rotateValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                tree4Image.setPivotX(pivotX);
                tree4Image.setPivotY(pivotY);
                tree4Image.setRotation((Float) valueAnimator.getAnimatedValue());
            }
        });

        // A new counter is made for each run; the end listener or stopAnimation cancels it and
        // sets the field to null.
        timer = new TimeCounter(9000L, 1500L);
        timer.setOnTimeCountListener(new TimeCounter.TimeCountListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                AppLogs.e("Kai_", "onTick");
                Leaf leaf;
                // The bound is redrawn in the range 1 to 5 on every pass, so each tick adds at
                // least one and at most five leaves.
                for (int i = 0; i < random.nextInt(5) + 1; i++) {
                    leaf = new Leaf(leafBitmap, leafFallView);
                    leafFallView.addItem(leaf);
                }
            }

            @Override
            public void onFinish() {

            }
        });

        // Runs on a natural end and also when stopAnimation cancels the set, since cancelling an
        // AnimatorSet also delivers onAnimationEnd.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                bikeImage.setTag(-1);
                bikeGiftLayout.setVisibility(GONE);
                setTreesVisibility(View.GONE);
            }
        });

        // Both animators last 13000 ms, so the set ends when the bike run ends.
        animatorSet.play(valueAnimator).with(rotateValueAnimator);
        animatorSet.start();
        timer.start();

        return animatorSet;
    }

    public void stopAnimation() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The set is cancelled and dropped only while it is running; a finished set stays
        // referenced.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            animatorSet = null;
        }
        bikeImage.setTag(-1);
        bikeGiftLayout.setVisibility(GONE);
        setTreesVisibility(View.GONE);
    }

    /**
     * The trees are shown on inflate and on start, and hidden on end or stop.
     */
    private void setTreesVisibility(int visibility) {
        tree1Image.setVisibility(visibility);
        tree2Image.setVisibility(visibility);
        tree3Image.setVisibility(visibility);
        tree4Image.setVisibility(visibility);
    }

}
