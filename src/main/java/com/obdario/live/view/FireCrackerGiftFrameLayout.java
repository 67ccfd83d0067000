/*
 * Plays a firecracker gift as one timed AnimatorSet. Two cracker images on the right and two on
 * the left slide in along X, hold, then slide back, while FrameAnimPlayer draws tile sheets from
 * the gift's storage folder onto each image. setModel must run before playAnimation, because it
 * builds the four File fields that the start listener and the animate*Frame methods read. The
 * inflated root stays GONE until playAnimation shows it. Both end listeners hide it again, and the
 * second one also notifies the AnimationCallback one second later. cancelAnimation sets a flag
 * that nothing here clears, so after it setModel and playAnimation do nothing.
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
import com.obdario.live.entity.LiveGift;
import com.misadex.DeviceUtils2;
import com.misadex.FrameAnimPlayer;
import com.misadex.ImageUtils;
import com.misadex.StorageManager;

import java.io.File;

/**
 * 鞭炮动画
 */
public class FireCrackerGiftFrameLayout extends BaseGiftFramelayout{

    public ImageView rightCracker;
    public ImageView rightCracker2;
    public ImageView leftCracker;
    public ImageView leftCracker2;
    /**
     * Starting X values for the crackers, read from DeviceUtils2.getViewWidth at inflation. The
     * left crackers use the same values negated, so each left view starts as far out as its right
     * counterpart.
     */
    public int rightStartX;
    public int rightStartX2;
    public AnimatorSet animatorSet;
    /**
     * Dp values turned into pixels by DeviceUtils2.dpToPx to give the resting translation:
     * offsetDp1 for rightCracker and leftCracker, offsetDp2 for the second pair, negated on the
     * left.
     */
    public int offsetDp1 = 30;
    public int offsetDp2 = 30;
    /**
     * Set by cancelAnimation and never reset in this class; while true, setModel and playAnimation
     * return at once.
     */
    public boolean cancelled = false;
    public AnimationCallback callback2 ;
    /**
     * Tile-sheet files in the gift's storage folder, assigned by setModel and null until then;
     * playAnimation's start listener calls exists() on them.
     */
    public File rightGiftFile;
    public File leftGiftFile;
    public File rightOverlayFile;
    public File leftOverlayFile;
    public Context context8;
    public RelativeLayout rootLayout3;
    public LayoutInflater inflater;

    /**
     * Delegates to the two-argument constructor, which already stores context8 and inflates the
     * layout.
     */
    public FireCrackerGiftFrameLayout(Context context) {
        this(context, null);
        context8 = context;
    }

    /**
     * Inflating here makes every view field non-null before setModel or playAnimation can be
     * called.
     */
    public FireCrackerGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context8 = context;
        this.inflater = LayoutInflater.from(context);
        inflateLayout();
    }

    /**
     * 右侧按帧播放
     */
    public final void animateRightFrame() {
        // Reached only through the Runnable that playAnimation's start listener gives
        // FrameAnimPlayer for rightCracker; nothing is drawn when the existence check fails.
        if (leftOverlayFile.exists()) {
            FrameAnimPlayer.loadFileTiles(rightOverlayFile,10, 1, 10, 150, 3,
                    rightCracker,null,null);
        }
    }

    /**
     * 右侧按帧播放
     */
    public final void animateRightFrame2() {
        // Same as animateRightFrame, but for rightCracker2.
        if (leftOverlayFile.exists()) {
            FrameAnimPlayer.loadFileTiles(rightOverlayFile,10, 1, 10, 150, 3,
                    rightCracker2,null,null);
        }
    }

    /**
     * 左侧按帧播放
     */
    public final void animateLeftFrame() {
        // Reached only through the Runnable passed for leftCracker in playAnimation's start
        // listener.
        if (leftOverlayFile.exists()) {
            FrameAnimPlayer.loadFileTiles(leftOverlayFile,10, 1, 10, 150, 3,
                    leftCracker,null,null);
        }
    }

    /**
     * 左侧按帧播放
     */
    public final void animateLeftFrame2() {
        // Same as animateLeftFrame, but for leftCracker2.
        if (leftOverlayFile.exists()) {
            FrameAnimPlayer.loadFileTiles(leftOverlayFile,10, 1, 10, 150, 3,
                    leftCracker2,null,null);
        }
    }

    public final void inflateLayout(){
        // Inflated with attachToRoot false and added with addView only at the end, so initView and
        // the lookups run on the detached tree first.
        View rootView = inflater.inflate(R.layout.fire_cracker_gift_animation, this, false);
        initView(rootView);

        rootLayout3 = rootView.findViewById(R.id.rel_fireCracker_gift_root);
        // Hidden until playAnimation runs; both end listeners set it back to GONE.
        rootLayout3.setVisibility(View.GONE);

        rightCracker = rootView.findViewById(R.id.iv_fireCracker_right);
        rightCracker2 = rootView.findViewById(R.id.iv_fireCracker_right2);

        leftCracker = rootView.findViewById(R.id.iv_fireCracker_left);
        leftCracker2 = rootView.findViewById(R.id.iv_fireCracker_left2);

        // Read once here, before addView, and reused unchanged by every playAnimation call.
        rightStartX = DeviceUtils2.getViewWidth(rightCracker);
        rightStartX2 = DeviceUtils2.getViewWidth(rightCracker2);

        addView(rootView);
    }

    public AnimatorSet playAnimation() {
        if (cancelled) {
            return null;
        }
        // Every cracker is tagged 0 while playing and -1 on end or cancel; keep these writes
        // paired with the resets in the end listener and in cancelAnimation.
        rightCracker.setTag(0);
        rightCracker2.setTag(0);
        leftCracker.setTag(0);
        leftCracker2.setTag(0);
        showing = true;
        rootLayout3.setVisibility(View.VISIBLE);

        animatorSet = new AnimatorSet();
        // The right cracker slides in over 1 s. For example, with rightStartX 300 and dpToPx
        // returning 90, translationX goes from 300 to 90. va2 later takes it from 90 back to 300
        // over 1.5 s, and no animator moves it in between.
        ValueAnimator va1 = ValueAnimator.ofFloat(rightStartX, DeviceUtils2.dpToPx(context8, offsetDp1));
        va1.setTarget(rightCracker);
        va1.setDuration(1000);
        va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                rightCracker.setTranslationX(value);
            }
        });

        ValueAnimator va2 = ValueAnimator.ofFloat(DeviceUtils2.dpToPx(context8, offsetDp1), rightStartX);
        va2.setTarget(rightCracker);
        va2.setDuration(1500);
        va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                rightCracker.setTranslationX(value);
            }
        });

        // The second right cracker reverses the first one's timing: 1.5 s in, 1 s out.
        ValueAnimator va21 = ValueAnimator.ofFloat(rightStartX2, DeviceUtils2.dpToPx(context8, offsetDp2));
        va21.setTarget(rightCracker2);
        va21.setDuration(1500);
        va21.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                rightCracker2.setTranslationX(value);
            }
        });

        ValueAnimator va22 = ValueAnimator.ofFloat(DeviceUtils2.dpToPx(context8, offsetDp2), rightStartX2);
        va22.setTarget(rightCracker2);
        va22.setDuration(1000);
        va22.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                rightCracker2.setTranslationX(value);
            }
        });

        // First of two end listeners. Both run when the set finishes and also when it is
        // cancelled, because cancelling a running AnimatorSet delivers onAnimationEnd too.
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                showing = false;
                rootLayout3.setVisibility(View.GONE);
            }
        });
        // The tile sheets start when va1 starts, which is when the set begins. Each view first
        // gets its la/ra sheet, together with a Runnable that calls the matching animate*Frame
        // method for that same view.
        va1.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Existence is checked at play time, not in setModel, so an ra.png written by
                // setModel's mirroring is found here.
                if (rightGiftFile.exists()) {
                    FrameAnimPlayer.loadFileTiles(rightGiftFile,7, 1, 7, 150, 0,
                            rightCracker,null, new Runnable() {
                        @Override
                        public void run() {
                            animateRightFrame();
                        }
                    });
                    FrameAnimPlayer.loadFileTiles(rightGiftFile,7, 1, 7, 150, 0,
                            rightCracker2,null, new Runnable() {
                        @Override
                        public void run() {
                            animateRightFrame2();
                        }
                    });
                }
                if (leftGiftFile.exists()) {
                    FrameAnimPlayer.loadFileTiles(leftGiftFile,7, 1, 7, 150, 0,
                            leftCracker,null, new Runnable() {
                                @Override
                                public void run() {
                                    animateLeftFrame();
                                }
                            });
                    FrameAnimPlayer.loadFileTiles(leftGiftFile,7, 1, 7, 150, 0,
                            leftCracker2,null, new Runnable() {
                                @Override
                                public void run() {
                                    animateLeftFrame2();
                                }
                            });
                }
            }
        });

        // The left side mirrors the right with negated values; with the numbers above, leftCracker
        // goes from -300 to -90, then va4 brings it back to -300.
        ValueAnimator va3 = ValueAnimator.ofFloat(-rightStartX, -DeviceUtils2.dpToPx(context8, offsetDp1));
        va3.setTarget(leftCracker);
        va3.setDuration(1000);
        va3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                leftCracker.setTranslationX(value);
            }
        });

        ValueAnimator va4 = ValueAnimator.ofFloat(-DeviceUtils2.dpToPx(context8, offsetDp1), -rightStartX);
        va4.setTarget(leftCracker);
        va4.setDuration(1500);
        va4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                leftCracker.setTranslationX(value);
            }
        });

        ValueAnimator va31 = ValueAnimator.ofFloat(-rightStartX2, -DeviceUtils2.dpToPx(context8, offsetDp2));
        va31.setTarget(leftCracker2);
        va31.setDuration(1500);
        va31.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                leftCracker2.setTranslationX(value);
            }
        });

        ValueAnimator va41 = ValueAnimator.ofFloat(-DeviceUtils2.dpToPx(context8, offsetDp2), -rightStartX2);
        va41.setTarget(leftCracker2);
        va41.setDuration(1000);
        va41.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                leftCracker2.setTranslationX(value);
            }
        });

        // Animates a constant 1 to 1 and changes nothing. It only fills 6 s of the timeline, so
        // the return animators have a point to start after.
        ValueAnimator holdAnimator = ValueAnimator.ofFloat(1, 1);
        holdAnimator.setTarget(rootLayout3);
        holdAnimator.setDuration(6000);
        holdAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });

        // Besides hiding the root, this listener resets the tags and posts the callback 1 s later
        // on rootLayout3. The callback is skipped when setCallback was never called.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rightCracker.setTag(-1);
                rightCracker2.setTag(-1);
                leftCracker.setTag(-1);
                leftCracker2.setTag(-1);
                showing = false;
                rootLayout3.setVisibility(View.GONE);
                rootLayout3.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback2 != null) {
                            callback2.callback();
                        }
                    }
                }, 1000);
            }
        });
        // Timeline: va1, va3, va31, va21 and holdAnimator start at 0 ms. va1 and va3 end at 1000
        // ms, va31 and va21 at 1500 ms. holdAnimator ends at 6000 ms, and va4/va2 (1500 ms) and
        // va41/va22 (1000 ms) start then. The set ends at 7500 ms, and the callback runs about
        // 8500 ms after the start.
        animatorSet.play(va1).with(va3).with(va31).with(va21);
        animatorSet.play(holdAnimator).with(va3);
        animatorSet.play(va4).with(va2).after(holdAnimator);
        animatorSet.play(va41).with(va22).after(holdAnimator);
        animatorSet.start();
        return animatorSet;
    }

    public void cancelAnimation() {
        // The flag is set even when no set was ever started, so a layout cancelled before playing
        // never plays.
        cancelled = true;
        if (animatorSet != null) {
            // Cancelling a running set also runs both end listeners, so the root is hidden and the
            // callback is still posted.
            animatorSet.cancel();
            showing = false;
            rightCracker.setTag(-1);
            rightCracker2.setTag(-1);
            leftCracker.setTag(-1);
            leftCracker2.setTag(-1);
        }
    }

    public void setCallback(AnimationCallback callback) {
        this.callback2 = callback;
    }

    @Override
    public void setModel(LiveGift liveGift) {
        // Ignored once cancelled or when liveGift is null. Paths are ROOT_DIR + "anim_gift_" + id;
        // for example, id 12 gives .../anim_gift_12/la.png, lb.png, ra.png and rb.png.
        if (cancelled) {
            return;
        }
        if (liveGift != null) {
            super.setModel(liveGift);
            leftGiftFile = new File(StorageManager.ROOT_DIR + "anim_gift_" + gift.getId() + "/la.png");
            leftOverlayFile = new File(StorageManager.ROOT_DIR + "anim_gift_" + gift.getId() + "/lb.png");

            rightGiftFile = new File(StorageManager.ROOT_DIR + "anim_gift_" + gift.getId() + "/ra.png");
            rightOverlayFile = new File(StorageManager.ROOT_DIR + "anim_gift_" + gift.getId() + "/rb.png");

            // Only the left sheets have to be on disk. A missing right sheet is made by mirroring
            // the left one with ImageUtils.mirrorBitmap and saving it into the same folder, so
            // later calls find it and skip this step.
            if (!rightGiftFile.exists()) {
                Bitmap rightBitmap = ImageUtils.mirrorBitmap(BitmapFactory.decodeFile(leftGiftFile.getAbsolutePath()));
                StorageManager.saveBitmap(StorageManager.ROOT_DIR + "anim_gift_" + liveGift.getId() + "/", "ra.png", rightBitmap);
            }
            if (!rightOverlayFile.exists()) {
                Bitmap rightOverlayBitmap = ImageUtils.mirrorBitmap(BitmapFactory.decodeFile(leftOverlayFile.getAbsolutePath()));
                StorageManager.saveBitmap(StorageManager.ROOT_DIR + "anim_gift_" + liveGift.getId() + "/", "rb.png", rightOverlayBitmap);
            }
        }
    }

    /**
     * Receives the notification that playAnimation's end listener posts one second after the root
     * is hidden.
     */
    public interface AnimationCallback {
        public void callback();
    }
}
