/*
 * Plays a scripted airplane-and-clouds gift animation inside an inflated layout that starts
 * hidden. setModel must run before playAnimation. It loads airplane.png, cloud1.png and cloud2.png
 * from the gift's cache folder and sets animReady only when all three exist; otherwise
 * playAnimation returns null. playAnimation builds an eight-second AnimatorSet for the airplane
 * and cloud 1, while clouds 2, 3 and 4 run in separate sets started at 0, 2 and 4 seconds. When
 * the main set ends it clears showing and hides the layout again. All offsets are scaled from
 * ApplicationBase.screenWidth.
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
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.misadex.DeviceUtils2;
import com.misadex.FileCacheManager;

import java.io.File;

/**
 * 直播送飞机礼物
 */
public class AirplaneGiftFrameLayout extends BaseGiftFramelayout {

    public Context context5;
    public LayoutInflater inflater;
    public RelativeLayout rootLayout2;
    public ImageView airplaneView;
    public ImageView cloud1View;
    public ImageView cloud2View;
    public ImageView cloud3View;
    public ImageView cloud4View;
    /**
     * airplaneWidth and cloud2Width are read once in initViews through DeviceUtils2.getViewWidth
     * and reused as start and end offsets in playAnimation. setModel never updates them, even when
     * it sets new bitmaps.
     */
    public int airplaneWidth;
    public int cloud2Width;
    /**
     * Gate for playAnimation. It is true only after a setModel call found all three image files,
     * and a later setModel whose files are missing sets it back to false.
     */
    public boolean animReady;

    /**
     * Delegates to the two-argument constructor with null attributes, so inflation and view lookup
     * happen there.
     */
    public AirplaneGiftFrameLayout(Context context) {
        this(context, null);
        context5 = context;
    }

    public AirplaneGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        context5 = context;
        inflater = LayoutInflater.from(context);
        // inflater must be assigned before this call, because initViews inflates the gift layout
        // through it.
        initViews();
    }

    /**
     * Reports the showing flag kept by the base class; the end listener in playAnimation resets it
     * to false.
     */
    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setModel(LiveGift model) {
        super.setModel(model);
        // All three paths share the prefix giftSrcGiftsDir + "anim_gift_" + id + "/". For example,
        // id 7 gives a path ending in anim_gift_7/airplane.png.
        File airplane = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + model.getId() + "/" + "airplane.png");
        File cloud1 = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + model.getId() + "/" + "cloud1.png");
        File cloud2 = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + model.getId() + "/" + "cloud2.png");
        // Every one of the three files must exist. If any is missing, no bitmap is decoded and the
        // views keep whatever images they held before.
        if (airplane.exists() && cloud1.exists() && cloud2.exists()) {
            animReady = true;
            Bitmap airplaneBitmap = BitmapFactory.decodeFile(airplane.getAbsolutePath());
            Bitmap cloud1Bitmap = BitmapFactory.decodeFile(cloud1.getAbsolutePath());
            Bitmap cloud2Bitmap = BitmapFactory.decodeFile(cloud2.getAbsolutePath());
            airplaneView.setImageBitmap(airplaneBitmap);
            cloud1View.setImageBitmap(cloud1Bitmap);
            cloud2View.setImageBitmap(cloud2Bitmap);
            // Clouds 3 and 4 reuse the cloud2 bitmap, so three files are enough for four cloud
            // views.
            cloud3View.setImageBitmap(cloud2Bitmap);
            cloud4View.setImageBitmap(cloud2Bitmap);
        } else {
            animReady = false;
        }
    }

    public final void initViews() {
        // attachToRoot is false, so the inflated view is added to this layout only once, by
        // addView at the end of the method.
        View view = inflater.inflate(R.layout.airplane_gift_animation, this, false);
        initView(view);
        rootLayout2 = (RelativeLayout) view.findViewById(R.id.rel_airplane_root);
        airplaneView = (ImageView) view.findViewById(R.id.iv_airplane);
        cloud1View = (ImageView) view.findViewById(R.id.iv_cloud1);
        cloud2View = (ImageView) view.findViewById(R.id.iv_cloud2);
        cloud3View = (ImageView) view.findViewById(R.id.iv_cloud3);
        // Clouds 3 and 4 stay GONE until their delayed runnables in playAnimation make them
        // visible. The whole root stays hidden until playAnimation runs.
        cloud3View.setVisibility(GONE);
        cloud4View = (ImageView) view.findViewById(R.id.iv_cloud4);
        cloud4View.setVisibility(GONE);
        rootLayout2.setVisibility(GONE);
        // Widths are taken here, in the constructor path, before setModel has set any bitmap. They
        // are cached as the translation ranges used by playAnimation.
        airplaneWidth = DeviceUtils2.getViewWidth(airplaneView);
        DeviceUtils2.getViewWidth(cloud1View);
        cloud2Width = DeviceUtils2.getViewWidth(cloud2View);
        addView(view);
    }

    public AnimatorSet playAnimation() {
        // Returns null instead of a set when setModel did not find the images, so callers must
        // check the result before using it.
        if (!animReady) return null;

        rootLayout2.setVisibility(VISIBLE);
        // fullSet holds only the airplane and cloud 1 animators. The cloud 2 to 4 sets below start
        // on their own, so cancelling or listening to the returned set does not reach them.
        AnimatorSet fullSet = new AnimatorSet();

        // 云、飞机起始垂直位置
        int cloudStartY = 158 * ApplicationBase.screenWidth / 360;

        // 飞机初始移入
        ValueAnimator airplaneAnim1 = null;
        // X runs from one airplane width left of its layout position to screenWidth/2 -
        // airplaneWidth/2, using integer division. With screenWidth 1080 and airplaneWidth 200, it
        // goes from -200 to 440 over one second.
        float[] f11 = new float[]{-airplaneWidth, ApplicationBase.screenWidth / 2 - airplaneWidth / 2};
        airplaneAnim1 = ValueAnimator.ofFloat(f11);
        airplaneAnim1.setTarget(airplaneView);
        airplaneAnim1.setDuration(1000);
        airplaneAnim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                airplaneView.setTranslationX(value);
            }
        });
        ValueAnimator airplaneAnim2 = null;
        // cloudStartY uses integer math: screenWidth 1080 gives 158*1080/360 = 474. The airplane
        // therefore moves down 237 px here while it slides in.
        float[] f12 = new float[]{0, cloudStartY / 2};
        airplaneAnim2 = ValueAnimator.ofFloat(f12);
        airplaneAnim2.setTarget(airplaneView);
        airplaneAnim2.setDuration(1000);
        airplaneAnim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                airplaneView.setTranslationY(value);
            }
        });

        // 一号云移入 7.5s
        ValueAnimator cloud1Anim1 = null;
        // Cloud 1 drifts left by a third of the screen, 360 px at width 1080. Together with the Y
        // animator below, it also moves up by cloudStartY/2, both over 7.5 s.
        float[] f21 = new float[]{0, -ApplicationBase.screenWidth / 3};
        cloud1Anim1 = ValueAnimator.ofFloat(f21);
        cloud1Anim1.setTarget(cloud1View);
        cloud1Anim1.setDuration(7500);
        cloud1Anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                cloud1View.setTranslationX(value);
            }
        });
        // The end value of f22 is reused for cloud 2's Y path, so clouds 1 and 2 rise by the same
        // distance.
        final float[] f22 = new float[]{0, -cloudStartY / 2};
        ValueAnimator cloud1Anim2 = null;
        cloud1Anim2 = ValueAnimator.ofFloat(f22);
        cloud1Anim2.setTarget(cloud1View);
        cloud1Anim2.setDuration(7500);
        cloud1Anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                cloud1View.setTranslationY(value);
            }
        });

        ValueAnimator cloud1Anim3 = null;
        // Fades cloud 1 in from 30% opacity during the first half second.
        float[] f23 = new float[]{0.3F, 1};
        cloud1Anim3 = ValueAnimator.ofFloat(f23);
        cloud1Anim3.setTarget(cloud1View);
        cloud1Anim3.setDuration(500);
        cloud1Anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                cloud1View.setAlpha(value);
            }
        });
        ValueAnimator cloud1Anim5 = null;
        // In fullSet this fade-out is scheduled after cloud1Anim1, so it runs from 7.5 s to 8 s
        // and makes the set's total length 8 s.
        float[] f25 = new float[]{1, 0};
        cloud1Anim5 = ValueAnimator.ofFloat(f25);
        cloud1Anim5.setTarget(cloud1View);
        cloud1Anim5.setDuration(500);
        cloud1Anim5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                cloud1View.setAlpha(value);
            }
        });

        // 2号云初始移入 3s
        ValueAnimator cloud2Anim1 = null;
        // Cloud 2 starts shifted right by its own width and ends shifted left by a full screen
        // width. On a 1080 px screen it goes from cloud2Width to -1080 in 3 s.
        float[] f31 = new float[]{cloud2Width, -ApplicationBase.screenWidth};
        cloud2Anim1 = ValueAnimator.ofFloat(f31);
        cloud2Anim1.setTarget(cloud2View);
        cloud2Anim1.setDuration(3000);
        cloud2Anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                cloud2View.setTranslationX(value);
            }
        });
        ValueAnimator cloud2Anim2 = null;
        float[] f32 = new float[]{0, f22[1]};
        cloud2Anim2 = ValueAnimator.ofFloat(f32);
        cloud2Anim2.setTarget(cloud2View);
        cloud2Anim2.setDuration(3000);
        cloud2Anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                cloud2View.setTranslationY(value);
            }
        });
        ValueAnimator cloud2Anim3 = null;
        float[] f33 = new float[]{0.3F, 1};
        cloud2Anim3 = ValueAnimator.ofFloat(f33);
        cloud2Anim3.setTarget(cloud2View);
        cloud2Anim3.setDuration(500);
        cloud2Anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                cloud2View.setAlpha(value);
            }
        });
        // Started at once and kept local, so it runs from 0 to 3 s alongside fullSet, which is
        // started later in this method.
        AnimatorSet animSet2=new AnimatorSet();
        animSet2.play(cloud2Anim1).with(cloud2Anim2).with(cloud2Anim3);
        animSet2.start();

        // The runnable is posted through cloud3View with a 2 s delay. It builds and starts cloud
        // 3's set only then, independently of fullSet, so cloud 3 moves from about 2 s to 5 s.
        cloud3View.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Visibility is switched on inside the runnable, so cloud 3 stays GONE during the
                // first 2 s.
                cloud3View.setVisibility(VISIBLE);
                // 3号云移入 3s
                ValueAnimator cloud2Anim4 = null;
                float[] f41 = new float[]{cloud2Width, -ApplicationBase.screenWidth};
                cloud2Anim4 = ValueAnimator.ofFloat(f41);
                cloud2Anim4.setTarget(cloud3View);
                cloud2Anim4.setDuration(3000);
                cloud2Anim4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        cloud3View.setTranslationX(value);
                    }
                });
                ValueAnimator cloud2Anim5 = null;
                // Same path, timing and rise as cloud 2, only shifted 2 s later.
                float[] f42 = new float[]{0, -cloudStartY / 2};
                cloud2Anim5 = ValueAnimator.ofFloat(f42);
                cloud2Anim5.setTarget(cloud3View);
                cloud2Anim5.setDuration(3000);
                cloud2Anim5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        cloud3View.setTranslationY(value);
                    }
                });
                ValueAnimator cloud2Anim6 = null;
                float[] f42o = new float[]{0.3F, 1};
                cloud2Anim6 = ValueAnimator.ofFloat(f42o);
                cloud2Anim6.setTarget(cloud3View);
                cloud2Anim6.setDuration(500);
                cloud2Anim6.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        cloud3View.setAlpha(value);
                    }
                });
                AnimatorSet animSet3=new AnimatorSet();
                animSet3.play(cloud2Anim4).with(cloud2Anim5).with(cloud2Anim6);
                animSet3.start();
            }
        }, 2000);

        // Cloud 4 follows the same pattern with a 4 s delay, moving from about 4 s to 7 s.
        cloud4View.postDelayed(new Runnable() {
            @Override
            public void run() {
                cloud4View.setVisibility(VISIBLE);
                // 4号云移入 3s
                ValueAnimator cloud2Anim7 = null;
                float[] f51 = new float[]{cloud2Width, -ApplicationBase.screenWidth};
                cloud2Anim7 = ValueAnimator.ofFloat(f51);
                cloud2Anim7.setTarget(cloud4View);
                cloud2Anim7.setDuration(3000);
                cloud2Anim7.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        cloud4View.setTranslationX(value);
                    }
                });
                ValueAnimator cloud2Anim8 = null;
                float[] f52 = new float[]{0, -cloudStartY / 2};
                cloud2Anim8 = ValueAnimator.ofFloat(f52);
                cloud2Anim8.setTarget(cloud4View);
                cloud2Anim8.setDuration(3000);
                cloud2Anim8.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        cloud4View.setTranslationY(value);
                    }
                });
                ValueAnimator cloud2Anim9 = null;
                float[] f52o = new float[]{0.3F, 1};
                cloud2Anim9 = ValueAnimator.ofFloat(f52o);
                cloud2Anim9.setTarget(cloud4View);
                cloud2Anim9.setDuration(500);
                cloud2Anim9.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        cloud4View.setAlpha(value);
                    }
                });
                AnimatorSet animSet4=new AnimatorSet();
                animSet4.play(cloud2Anim7).with(cloud2Anim8);
                animSet4.start();
            }
        }, 4000);

        // 摇晃停留 6s
        ValueAnimator stayAirplaneAnim2 = null;
        // Keyframes around the resting Y of cloudStartY/2 with offsets 0, +5, -5, 0, +3, -3 px. At
        // width 1080 these are 237, 242, 232, 237, 240, 234. The six values form five evenly
        // spaced segments of the animation's interpolated fraction.
        float[] flightShakeY = new float[]{cloudStartY / 2 + 0, cloudStartY / 2 + 5, cloudStartY / 2 - 5, cloudStartY / 2 + 0,
                cloudStartY / 2 + 3, cloudStartY / 2 - 3};
        // Holds a constant value and has an empty listener. It only marks a 6 s span, and both
        // exit animators are scheduled after it.
        stayAirplaneAnim2 = ValueAnimator.ofFloat(1, 1);
        stayAirplaneAnim2.setTarget(airplaneView);
        stayAirplaneAnim2.setDuration(6000);
        stayAirplaneAnim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        ValueAnimator shakeAirplaneAnim2 = null;
        // Runs alongside the hold, from 1 s to 7 s, and overrides the airplane's Y that
        // airplaneAnim2 left at cloudStartY/2.
        shakeAirplaneAnim2 = ValueAnimator.ofFloat(flightShakeY);
        shakeAirplaneAnim2.setTarget(airplaneView);
        shakeAirplaneAnim2.setDuration(6000);
        // y 轴平移
        shakeAirplaneAnim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                airplaneView.setTranslationY(value);//Y轴平移
            }
        });

        ValueAnimator airplaneAnim3 = null;
        // Exit: X goes from the centred value used by airplaneAnim1 out to screenWidth in one
        // second.
        float[] f13 = new float[]{ApplicationBase.screenWidth / 2 - airplaneWidth / 2, ApplicationBase.screenWidth};
        airplaneAnim3 = ValueAnimator.ofFloat(f13);
        airplaneAnim3.setTarget(airplaneView);
        airplaneAnim3.setDuration(1000);
        airplaneAnim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                airplaneView.setTranslationX(value);
            }
        });

        ValueAnimator airplaneAnim4 = null;
        // Starts from the resting Y and drops the airplane a further cloudStartY/2, reaching 474
        // at width 1080, while airplaneAnim3 moves it right.
        float[] f14 = new float[]{cloudStartY / 2, cloudStartY};
        airplaneAnim4 = ValueAnimator.ofFloat(f14);
        airplaneAnim4.setTarget(airplaneView);
        airplaneAnim4.setDuration(1000);
        airplaneAnim4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                airplaneView.setTranslationY(value);
            }
        });

        // Timeline: at 0 s the airplane slide-in and cloud 1's drift and fade-in start. At 1 s,
        // after airplaneAnim1, the 6 s hold and shake start. At 7 s both exit animators start, and
        // cloud 1 fades out from 7.5 s to 8 s.
        fullSet.play(airplaneAnim1).with(airplaneAnim2).with(cloud1Anim1).with(cloud1Anim2).with(cloud1Anim3);
        fullSet.play(cloud1Anim5).after(cloud1Anim1);
        fullSet.play(stayAirplaneAnim2).with(shakeAirplaneAnim2).after(airplaneAnim1);
        fullSet.play(airplaneAnim3).after(stayAirplaneAnim2);
        fullSet.play(airplaneAnim4).after(stayAirplaneAnim2);

        fullSet.start();
        // The listener is attached after start() and still fires, because the set ends eight
        // seconds later. On end it clears showing and hides the root, leaving the views at their
        // final translations until the next playAnimation sets them again.
        fullSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showing = false;
                rootLayout2.setVisibility(GONE);
            }
        });
        // Returned so the caller can track or cancel the 8 s airplane and cloud 1 sequence; clouds
        // 2 to 4 run outside it.
        return fullSet;
    }
}
