/*
 * Plays a fireworks gift made of four ZhenView bursts, loaded from the raw fireworks resource, and
 * a year image drawn from two tile sheets in the gift's storage folder. setModel loads the bursts
 * and sets the two file paths, so it must run before playAnimation, whose delayed runnables use
 * them. playAnimation shows the root and starts the center burst at once, the left-bottom burst
 * after 200 ms, and the second left-bottom burst, the right burst and the year image after 500 ms.
 * A 6.5 s do-nothing animator then ends the AnimatorSet, and its end listener stops and hides
 * everything.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makx.liv.R;
import com.obdario.common.view.zhenview.ZhenView;
import com.obdario.live.entity.LiveGift;
import com.misadex.FrameAnimPlayer;
import com.misadex.StorageManager;

import java.io.File;
import java.io.InputStream;

/**
 * 烟花动画
 */
public class Fireworks2017GiftFrameLayout extends BaseGiftFramelayout {

    public RelativeLayout rootLayout4;
    /**
     * Set by cancelAnimation and never cleared here; it blocks setModel, playAnimation and the
     * delayed second year sheet.
     */
    public boolean cancelled = false;
    public AnimatorSet animatorSet;
    public LayoutInflater inflater;
    public ZhenView centerFireworks;
    public ZhenView rightFireworks;
    public ZhenView leftBottomFireworks;
    public ImageView yearImage;
    /**
     * The two year-image tile sheets, played one after the other; both are null until setModel.
     */
    public File gifFile1;
    public File gifFile2;
    public ZhenView leftBottomFireworks2;

    /**
     * Delegates so that both constructors inflate the layout.
     */
    public Fireworks2017GiftFrameLayout(Context context) {
        this(context, null);
    }

    public Fireworks2017GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.inflater = LayoutInflater.from(context);
        inflateLayout();
    }

    /**
     * 播放2017
     */
    public final void playYearImage() {
        // Tagged 0 here and -1 when the set ends or is cancelled.
        yearImage.setTag(0);
        yearImage.setVisibility(View.VISIBLE);
        // When the first sheet is missing, neither sheet plays; the image is made visible but
        // shows nothing new.
        if (gifFile1.exists()) {
            FrameAnimPlayer.loadFileTiles(gifFile1,7, 1, 7, 150, 0,
                    yearImage, null, new Runnable() {
                        @Override
                        public void run() {
                            // The 3 s pause runs on a new thread so the UI thread is not blocked.
                            // The second sheet is then loaded on the UI thread through
                            // runOnUiThread, which requires context to be an Activity, or the cast
                            // throws ClassCastException.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                    }
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Checked after the pause, so a cancel during the 3 s
                                            // wait skips the second sheet.
                                            if (cancelled) {
                                                return;
                                            }
                                            if (gifFile2.exists()) {
                                                FrameAnimPlayer.loadFileTiles(gifFile2,11, 1, 11, 150, 0,
                                                        yearImage, null,null);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    });
        }
    }

    /**
     * 播放烟花动画
     */
    public final void showCenterFireworks() {
        centerFireworks.setVisibility(View.VISIBLE);
        centerFireworks.startPlaying();
    }

    /**
     * 播放烟花动画
     */
    public final void showLeftBottomFireworks() {
        leftBottomFireworks.setVisibility(View.VISIBLE);
        leftBottomFireworks.startPlaying();
    }

    /**
     * 播放烟花动画
     */
    public final void showLeftBottomFireworks2() {
        leftBottomFireworks2.setVisibility(View.VISIBLE);
        leftBottomFireworks2.startPlaying();
    }

    /**
     * 播放烟花动画
     */
    public final void showRightFireworks() {
        rightFireworks.setVisibility(View.VISIBLE);
        rightFireworks.startPlaying();
    }

    /**
     * load layout
     */
    public final void inflateLayout() {
        // Inflated detached, searched with findViewById, and only then added with addView.
        View rootView = inflater.inflate(R.layout.fireworks_2017_gift_animation, this, false);
        initView(rootView);

        rootLayout4 = rootView.findViewById(R.id.rel_fireworks_2017_gift_root);
        // Stays hidden until playAnimation makes it visible; the end listener hides it again.
        rootLayout4.setVisibility(View.GONE);
        centerFireworks = rootView.findViewById(R.id.iv_fireworks_center);
        rightFireworks = rootView.findViewById(R.id.iv_fireworks_right);
        leftBottomFireworks = rootView.findViewById(R.id.iv_fireworks_leftBottom);
        leftBottomFireworks2 = rootView.findViewById(R.id.iv_fireworks_leftBottom2);
        yearImage = rootView.findViewById(R.id.iv_2017);

        addView(rootView);
    }

    public AnimatorSet playAnimation() {
        if (cancelled) {
            return null;
        }
        showing = true;
        rootLayout4.setVisibility(View.VISIBLE);
        // 播放2017图层
        yearImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                playYearImage();
            }
        },500);
        // 播放中心烟花
        showCenterFireworks();
        // 播放左下及右侧烟花
        leftBottomFireworks2.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLeftBottomFireworks2();
                showRightFireworks();
            }
        },500);
        // 播放左下烟花
        leftBottomFireworks.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLeftBottomFireworks();
            }
        },200);

        animatorSet = new AnimatorSet();
        // A constant 1-to-1 animator that changes nothing. Its 6500 ms duration is the whole show
        // length, since the set holds only this animator.
        ValueAnimator holdAnimator = ValueAnimator.ofFloat(1, 1);
        holdAnimator.setTarget(rootLayout4);
        holdAnimator.setDuration(6500);
        holdAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });

        // Runs on normal end and on cancel. The stopPlaying calls are needed because setModel put
        // every burst on repeat.
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                showing = false;
                rightFireworks.stopPlaying();
                rightFireworks.setVisibility(View.GONE);
                leftBottomFireworks2.stopPlaying();
                leftBottomFireworks2.setVisibility(View.GONE);
                leftBottomFireworks.stopPlaying();
                leftBottomFireworks.setVisibility(View.GONE);
                centerFireworks.stopPlaying();
                centerFireworks.setVisibility(View.GONE);
                rootLayout4.setVisibility(View.GONE);
                yearImage.setTag(-1);
                // Resource id 0 clears the drawable, so the last year frame is gone before the
                // next show.
                yearImage.setImageResource(0);
                yearImage.setVisibility(View.GONE);
            }
        });
        animatorSet.play(holdAnimator);
        animatorSet.start();
        return animatorSet;
    }

    public void cancelAnimation() {
        cancelled = true;
        if (animatorSet != null) {
            // Ends the set early, which also runs the end listener that stops and hides the
            // bursts.
            animatorSet.cancel();
            showing = false;
            yearImage.setTag(-1);
        }
    }

    @Override
    public void setModel(LiveGift liveGift) {
        if (cancelled) {
            return;
        }
        if (liveGift != null) {
            super.setModel(liveGift);
            // Each ZhenView gets its own stream from openRawResource, because a stream that one
            // view has read is not read again from the start for the next.
            InputStream in = getResources().openRawResource(R.raw.fireworks);
            centerFireworks.loadFromStream(in, 12, 1, 12);
            centerFireworks.setRate(200);
            centerFireworks.setRepeat(true);

            in = getResources().openRawResource(R.raw.fireworks);
            leftBottomFireworks.loadFromStream(in, 12, 1, 12);
            leftBottomFireworks.setRate(200);
            leftBottomFireworks.setRepeat(true);

            in = getResources().openRawResource(R.raw.fireworks);
            leftBottomFireworks2.loadFromStream(in, 12, 1, 12);
            leftBottomFireworks2.setRate(200);
            leftBottomFireworks2.setRepeat(true);

            in = getResources().openRawResource(R.raw.fireworks);
            rightFireworks.loadFromStream(in, 12, 1, 12);
            rightFireworks.setRate(200);
            rightFireworks.setRepeat(true);

            // Paths are ROOT_DIR + "anim_gift_" + id; for example, id 12 gives
            // .../anim_gift_12/gif_year_2017_1.png. The files are checked for existence only when
            // the year image plays.
            gifFile1 = new File(StorageManager.ROOT_DIR + "anim_gift_" + gift.getId() + "/gif_year_2017_1.png");
            gifFile2 = new File(StorageManager.ROOT_DIR + "anim_gift_" + gift.getId() + "/gif_year_2017_2.png");
        }
    }
}
