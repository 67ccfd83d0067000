/*
 * Plays a phoenix gift animation over the live view. setModel opens three PNG streams from the
 * gift's cache folder. playGiftAnimation then builds an AnimatorSet that moves phoenixView from
 * off the left edge to the centre while it rises, pauses, then moves it to the right edge while it
 * rises further. The start of the first phase launches the three frame animations through
 * FrameAnimPlayer. While a run is in progress, showing is true and the three views are tagged 0;
 * at the end they are tagged -1 and the container is hidden. cancelAnimation sets a one-way
 * cancelled flag that makes later setModel and playGiftAnimation calls return early.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.misadex.DeviceUtils2;
import com.misadex.FileCacheManager;
import com.misadex.FrameAnimPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FenghuangGiftFrameLayout extends BaseGiftFramelayout {

    public ImageView phoenixView, granuleView, granule2View;

    public RelativeLayout containerLayout;

    public LayoutInflater inflater;

    public Context context6;

    public FenghuangGiftFrameLayout(Context context) {
        this(context, null);
        context6 = context;
    }

    public FenghuangGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        context6 = context;
        inflater = LayoutInflater.from(context);
        inflateLayout();
    }

    public final void inflateLayout() {
        final View layout = inflater.inflate(R.layout.fenghuang_gift_animation, this, false);
        initView(layout);
        containerLayout = (RelativeLayout) layout.findViewById(R.id.rel_fenghuang_gift_root);
        containerLayout.setVisibility(GONE);
        phoenixView = (ImageView) layout.findViewById(R.id.iv_fenghuang);
        // The width is read once, at inflate time, and sets both the off-screen start position
        // (-phoenixWidth) and the centring offset.
        phoenixWidth = DeviceUtils2.getViewWidth(phoenixView);
        phoenixView.setVisibility(GONE);
        granuleView = (ImageView) layout.findViewById(R.id.iv_granule);
        granuleView.setScaleX(DeviceUtils2.dpToPx(context6, 0.5f));
        granuleView.setScaleY(DeviceUtils2.dpToPx(context6, 0.5f));
        granule2View = (ImageView) layout.findViewById(R.id.iv_granule2);
        granule2View.setScaleX(DeviceUtils2.dpToPx(context6, 0.5f));
        granule2View.setScaleY(DeviceUtils2.dpToPx(context6, 0.5f));

        addView(layout);
    }

    public int phoenixWidth;
    public AnimatorSet animatorSet;

    /**
     * Returns null when cancelled; otherwise returns the set that has already been started.
     */
    public AnimatorSet playGiftAnimation() {
        if (cancelled){
            return null;
        }
        // Tag 0 marks the views as part of a running animation; the end listener and
        // cancelAnimation set -1.
        phoenixView.setTag(0);
        granuleView.setTag(0);
        granule2View.setTag(0);
        showing = true;
        containerLayout.setVisibility(View.VISIBLE);
        // Phase one, for example with screenWidth 1080 and phoenixWidth 300: translationX goes
        // from -300 to 540 - 150 = 390, which centres the phoenix; phase two then goes from 390 to
        // 1080, off the right edge.
        final ValueAnimator commonAnim = ValueAnimator.ofFloat(-phoenixWidth, ApplicationBase.screenWidth / 2 - phoenixWidth / 2);
        commonAnim.setTarget(phoenixView);
        commonAnim.setDuration(2500);
        commonAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phoenixView.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        ValueAnimator phoenixAnim2 = ValueAnimator.ofFloat(ApplicationBase.screenWidth / 2 - phoenixWidth / 2, ApplicationBase.screenWidth);
        phoenixAnim2.setTarget(phoenixView);
        phoenixAnim2.setDuration(2500);
        phoenixAnim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phoenixView.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        // The frame animations start when the first phase starts, and they run only if setModel
        // opened the streams beforehand.
        commonAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                playPhoenix();
                playGranule();
                playGranule2();
            }
        });

        // With a density of 3, 180dp is 540px: Y goes from 0 to -270 during phase one and from
        // -270 to -540 during phase two, so the phoenix keeps rising.
        int marginVertical = DeviceUtils2.dpToPx(context6, 180);

        ValueAnimator phoenixAnim3 = ValueAnimator.ofFloat(0, -marginVertical/2);
        phoenixAnim3.setTarget(phoenixView);
        phoenixAnim3.setDuration(2500);
        phoenixAnim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phoenixView.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        ValueAnimator phoenixAnim4 = ValueAnimator.ofFloat(-marginVertical/2, -marginVertical);
        phoenixAnim4.setTarget(phoenixView);
        phoenixAnim4.setDuration(2500);
        phoenixAnim4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phoenixView.setTranslationY((Float) animation.getAnimatedValue());
            }
        });

        // no-op animator used as a pause between the two flight phases
        ValueAnimator phoenixAnim6 = ValueAnimator.ofFloat(1.0f, 1.0f);
        phoenixAnim6.setTarget(containerLayout);
        // The 3000 ms pause makes a full run 2500 + 3000 + 2500 = 8000 ms.
        phoenixAnim6.setDuration(3000);
        phoenixAnim6.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });

        animatorSet = new AnimatorSet();
        // AnimatorSet also calls onAnimationEnd after cancel, so this reset runs both when the
        // animation finishes and when it is cancelled.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showing = false;
                phoenixView.setTag(-1);
                granuleView.setTag(-1);
                granule2View.setTag(-1);
                containerLayout.setVisibility(GONE);
            }
        });

        // Horizontal and vertical phase one run together, the pause follows, then both parts of
        // phase two run together.
        animatorSet.play(commonAnim).with(phoenixAnim3);
        animatorSet.play(phoenixAnim6).after(commonAnim);
        animatorSet.play(phoenixAnim2).with(phoenixAnim4).after(phoenixAnim6);

        animatorSet.start();

        return animatorSet;
    }

    /**
     * Opened in setModel and read by the play methods; each stays null unless all three files were
     * found.
     */
    public InputStream phoenixStream, granuleStream, granule0Stream;

    /**
     * Nothing in this class sets this back to false, so a cancelled instance never plays again.
     */
    public boolean cancelled = false;

    public void cancelAnimation() {
        // The flag is set even when no animation was ever built, which blocks any later setModel
        // or play call.
        cancelled = true;
        if (animatorSet!=null){
            animatorSet.cancel();
            showing = false;
            phoenixView.setTag(-1);
            granuleView.setTag(-1);
            granule2View.setTag(-1);
            containerLayout.setVisibility(GONE);
        }

    }

    @Override
    public void setModel(LiveGift model) {
        if (cancelled){
            return;
        }
        if (null != model) {
            super.setModel(model);

            // For gift id 12 this resolves to giftSrcGiftsDir + "anim_gift_12/granule_0.png";
            // granule_0 feeds granule2View, and granule feeds granuleView.
            File granule0File = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + model.getId() + "/granule_0.png");
            File granuleFile = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + model.getId() + "/granule.png");
            File phoenixFile = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + model.getId() + "/phoenix.png");

            // All three files must exist; otherwise the streams keep their earlier values, null on
            // a fresh instance.
            if (phoenixFile.exists() && granuleFile.exists() && granule0File.exists()) {
                try {
                    granuleStream = new FileInputStream(granuleFile);
                    granule0Stream = new FileInputStream(granule0File);
                    phoenixStream = new FileInputStream(phoenixFile);
                } catch (FileNotFoundException e) {
                }
            }
        }
    }

    public final void playPhoenix() {
        if (null != phoenixStream) {
            // The first Runnable makes the phoenix visible; no second Runnable is passed, so the
            // phoenix is hidden only when the container is hidden.
            FrameAnimPlayer.loadStreamTiles(phoenixStream, 8, 1, 8, 150, 6, phoenixView,
                    new Runnable() {
                        @Override
                        public void run() {
                            phoenixView.setVisibility(View.VISIBLE);
                        }
                    },
                    null);
        }
    }

    public final void playGranule() {
        if (null != granuleStream) {
            FrameAnimPlayer.loadStreamTiles(granuleStream, 13, 1, 13, 150, 4, granuleView,
                    new Runnable() {
                        @Override
                        public void run() {
                            granuleView.setVisibility(View.VISIBLE);
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the drawable before hiding drops the last frame, so it does
                            // not show again if the view is made visible later.
                            granuleView.setImageResource(0);
                            granuleView.setVisibility(GONE);
                        }
                    });
        }
    }

    public final void playGranule2() {
        if (null != granule0Stream) {
            FrameAnimPlayer.loadStreamTiles(granule0Stream, 9, 1, 9, 150, 5, granule2View,
                    new Runnable() {
                        @Override
                        public void run() {
                            granule2View.setVisibility(View.VISIBLE);
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            // Same cleanup as the first granule view: the drawable is cleared,
                            // then the view is hidden.
                            granule2View.setImageResource(0);
                            granule2View.setVisibility(GONE);
                        }
                    });
        }
    }
}
