/*
 * Plays a staged, button-driven animation on the top area of a match chat screen, which shows two
 * user avatars, a heart and three step markers. onCreateView inflates the layout and binds every
 * view in initViews, and onViewCreated wires the click handlers and queues a first capture of
 * on-screen positions. The first button scales in the heart, avatars and line, fades in the friend
 * value and slides two layouts down. The next three buttons each reveal one step light. The last
 * fades the steps out, then flies particles from each step toward the heart and starts the heart's
 * frame animation. The step and heart coordinates are shared fields, written by posted runnables
 * and read by moveHeartLight, so the positions must be captured before the final stage runs.
 */
package com.rensavio.obdario.module.match.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.module.match.R;
import com.rensavio.obdario.module.match.ui.BaseMatchFragment;
import com.rensavio.obdario.module.match.view.LineAndTextView;
import com.misadex.AppEnv;
import com.misadex.AppLog;
import com.misadex.DensityUtils;

/**
 * 顶部头像界面
 */
public class MatchChatTopFragment extends BaseMatchFragment {
    /**
     * Window coordinates (top-left corner, in pixels) of the three step light images. They stay 0
     * until a runnable posted by postPositions, revealStepTwo or revealStepThree runs after
     * layout.
     */
    public float stepOneX,stepTwoX,stepThreeX;
    public float stepOneY,stepTwoY,stepThreeY;
    /**
     * Window coordinates of heartImage, set in postPositions. When a coordinate reads as 0, a
     * fallback is used: half the screen width for X, 56dp for Y.
     */
    public float heartX,heartY;
    /**
     * Downward shift of 15dp for loveLevelLayout. moveLoveLevel recomputes the same value before
     * animating.
     */
    public float translationOffset = DensityUtils.dp2px(AppEnv.appContext,15);

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys that onCreate reads into mParam1 and mParam2.
     */
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    public String mParam1;
    public String mParam2;

    public FrameLayout frameLayout;
    public TextView titleText, friendValueText;
    public ImageView leftReturnImage, rightMoreImage, leftUserImage, rightUserImage, heartImage, heartImage2;
    public RelativeLayout leftRightLayout,heartLayout,loveLevelLayout;
    public LineAndTextView lineTextViewOne,lineTextViewTwo,lineTextViewThree;
    public RelativeLayout circleBgOneLayout,circleBgTwoLayout,circleBgThreeLayout,heartTopLayout;
    public ImageView stepOneImage,stepOneLightImage,stepTwoImage,stepTwoLightImage,stepThreeImage,stepThreeLightImage,lineImage;
    public ImageView stepOneLightMove01,stepOneLightMove02,stepOneLightMove03,stepOneLightMove04;
    public ImageView stepTwoLightMove01,stepTwoLightMove02,stepTwoLightMove03,stepTwoLightMove04;
    public ImageView stepThreeLightMove01,stepThreeLightMove02,stepThreeLightMove03,stepThreeLightMove04;


    public Button startButton,startSecondButton,startThreeButton,startFourButton,startFiveButton;

    public TextView colorTextOne,colorTextTwo,colorTextThree;
    /**
     * Frame animation taken from heartImage2's drawable. It is set and started only by
     * startHeartBeat.
     */
    public AnimationDrawable heartAnimation;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void getViewSize(final View view) {
        // The layout listener is registered only when the SDK is above Jelly Bean. On other
        // versions the call does nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so it handles only the first layout pass
                    // after registration and does not log on every later pass.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    view.getMeasuredHeight();
                    int location = view.getMeasuredWidth();
                    AppLog.debugTag(tag, "location：" + location);
                }
            });
        }
    }

    /**
     * Animates loveLevelLayout from its current translationY to 15dp over one second. Because only
     * the end value is given, a second call finds the layout already at the target and shows no
     * movement.
     */
    public final void moveLoveLevel() {
        translationOffset=DensityUtils.dp2px(AppEnv.appContext,15) ;
        ObjectAnimator loveLevelAnim=ObjectAnimator.ofFloat(loveLevelLayout, "translationY", translationOffset);
        loveLevelAnim.setDuration(1000);
        loveLevelAnim.start();
    }

    /**
     * Final stage. One shared alpha animation fades the three circle backgrounds and the first two
     * line-text views to invisible and keeps them there through fill-after. A separate animation
     * on lineTextViewThree carries the listener that starts the particle stage once its one-second
     * fade ends.
     */
    public final void fadeOutViews() {
        AlphaAnimation circleAnimationOne = new AlphaAnimation(1F, 0.0f);
        circleAnimationOne.setDuration(1000);
        circleAnimationOne.setFillAfter(true);
        circleBgOneLayout.startAnimation(circleAnimationOne);
        circleBgTwoLayout.startAnimation(circleAnimationOne);
        circleBgThreeLayout.startAnimation(circleAnimationOne);
        lineTextViewOne.startAnimation(circleAnimationOne);
        lineTextViewTwo.startAnimation(circleAnimationOne);

        AlphaAnimation textAnimationTwo = new AlphaAnimation(1F, 0.0f);
        textAnimationTwo.setDuration(1000);
        textAnimationTwo.setFillAfter(true);
        // The particle stage is chained to the end of this fade, so the lights and particles only
        // appear after the steps have faded out.
        textAnimationTwo.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Each step light is scaled up, and its four particles are launched with delays of
                // 1000, 1200, 1400 and 1600 ms so they arrive at the heart in a staggered stream.
                // The positions used are whatever stepOneX through stepThreeY hold at this moment.
                heartTopLayout.setVisibility(View.VISIBLE);
                startScaleAnimation(stepOneLightImage,stepOneX,stepOneY);
                startScaleAnimation(stepTwoLightImage,stepTwoX,stepTwoY);
                startScaleAnimation(stepThreeLightImage,stepThreeX,stepThreeY);
                moveHeartLight(stepOneLightMove01,1000,stepOneX,stepOneY);
                moveHeartLight(stepOneLightMove02,1200,stepOneX,stepOneY);
                moveHeartLight(stepOneLightMove03,1400,stepOneX,stepOneY);
                moveHeartLight(stepOneLightMove04,1600,stepOneX,stepOneY);

                moveHeartLight(stepTwoLightMove01,1000,stepTwoX,stepTwoY);
                moveHeartLight(stepTwoLightMove02,1200,stepTwoX,stepTwoY);
                moveHeartLight(stepTwoLightMove03,1400,stepTwoX,stepTwoY);
                moveHeartLight(stepTwoLightMove04,1600,stepTwoX,stepTwoY);

                moveHeartLight(stepThreeLightMove01,1000,stepThreeX,stepThreeY);
                moveHeartLight(stepThreeLightMove02,1200,stepThreeX,stepThreeY);
                moveHeartLight(stepThreeLightMove03,1400,stepThreeX,stepThreeY);
                moveHeartLight(stepThreeLightMove04,1600,stepThreeX,stepThreeY);

                startHeartBeat();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        lineTextViewThree.startAnimation(textAnimationTwo);

    }


    /**
     * Moves one image in a straight line from its step toward the heart over one second at
     * constant speed, after startTime ms. It works as follows: x is the heart's X, plus half of
     * 43dp, minus the step's X, minus half of 18dp. y is the step's Y minus the heart's Y, minus
     * half of 18dp. translationY then runs from 0 to -y, so the image rises. Worked example, if
     * dp2px gives 86 and 36 with heartX 540, stepX 200, stepY 600 and heartY 112: x = 540 + 43 -
     * 200 - 18 = 365, and y = 600 - 112 - 18 = 470, so the image ends 365px right and 470px up.
     */
    public final void moveHeartLight(final ImageView lightMoveImage,long startTime,float stepX,float stepY) {
        AppLog.debugTag(tag,"stepX:"+stepX+",setpY:"+stepY);
        float translateY = 0;
        float endStartX = DensityUtils.dp2px(getContext(),43);
        float endStartY = DensityUtils.dp2px(getContext(),18);
        float x =  heartX+endStartX /2- stepX;
        float y = stepY - heartY;
        x-=endStartY/2;
        y-=endStartY/2;

        AppLog.debugTag(tag,"heartY:"+heartY);
        AppLog.debugTag(tag,"heartX:"+heartX);
        AppLog.debugTag(tag,"translationXEnd:"+x);
        AppLog.debugTag(tag,"translationYEnd:"+y);

        // translationX has only an end value, so it starts from the view's current translationX.
        // translationY starts explicitly from 0.
        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(lightMoveImage, "translationX", x);
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(lightMoveImage, "translationY", translateY,-y);


        AnimatorSet animationSet = new AnimatorSet();
        animationSet.play(translationXAnim)
                .with(translationYAnim);
        animationSet.setDuration(1000);
        // Every animator in the set shares the one-second duration and linear interpolator. The
        // start delay is what staggers particles that belong to the same step.
        animationSet.setStartDelay(startTime);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.start();
        // The listener is attached after start(). Its end callback still arrives, because the set
        // runs over later frames.
        animationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Makes heartLayout visible and scales lineImage from 0 to full size about its centre over one
     * second, after a one-second offset. setAnimation attaches the animation to the view rather
     * than starting it right away. lineImage is made visible only when the animation begins.
     */
    public final void revealLine() {
        heartLayout.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setStartOffset(1000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lineImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        lineImage.setAnimation(scaleAnimation);
    }


    /**
     * Sets friendValueText to the fixed value shown here and fades it in over one second. The view
     * becomes visible as the fade starts, and fill-after keeps it at full opacity.
     */
    public final void showFriendValue() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);
        friendValueText.setText("0.1℃");
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                friendValueText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        friendValueText.setAnimation(alphaAnimation);
    }

    /**
     * 放大光点，结束后显示全部移动粒子并移动该光点
     */
    public final void startScaleAnimation(final ImageView view,final float stepX,final float stepY) {
        // Doubles the light's size on both axes over 500 ms, with scale X and scale Y running
        // together.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 2.0F);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 2.0F);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(500);
        animSet.playTogether(anim1,anim2);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // All twelve particles are made visible here. Since this method runs once per step
                // light, the same twelve views are set visible up to three times, which has no
                // further effect.
                stepOneLightMove01.setVisibility(View.VISIBLE);
                stepOneLightMove02.setVisibility(View.VISIBLE);
                stepOneLightMove03.setVisibility(View.VISIBLE);
                stepOneLightMove04.setVisibility(View.VISIBLE);

                stepTwoLightMove01.setVisibility(View.VISIBLE);
                stepTwoLightMove02.setVisibility(View.VISIBLE);
                stepTwoLightMove03.setVisibility(View.VISIBLE);
                stepTwoLightMove04.setVisibility(View.VISIBLE);

                stepThreeLightMove01.setVisibility(View.VISIBLE);
                stepThreeLightMove02.setVisibility(View.VISIBLE);
                stepThreeLightMove03.setVisibility(View.VISIBLE);
                stepThreeLightMove04.setVisibility(View.VISIBLE);
                // After growing, the light itself travels to the heart with a 200 ms delay, using
                // the same step coordinates as its particles.
                moveHeartLight(view,200,stepX,stepY);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });



    }

    /**
     * 帧动画开始，跳动
     */
    public final void startHeartBeat() {
        // The resource must be a frame-animation drawable: the cast on the next line fails if
        // getDrawable returns any other type. Assigning it before getDrawable ensures the drawable
        // that gets started is the one now shown.
        heartImage2.setImageResource(R.drawable.match_frame_animation_heart);
        heartAnimation = (AnimationDrawable) heartImage2.getDrawable();
        heartAnimation.start();
    }


    public MatchChatTopFragment() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. When none are supplied, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is stored in the base class's contentView and is not attached to the
        // container, since the fragment framework attaches it. initViews reads from contentView,
        // so it must run after this line.
        super.contentView = inflater.inflate(R.layout.match_fragment_match_chat_top, container, false);
        initViews();
        return super.contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set to fixed text here. hideTitle later scales it away.
        titleText.setText("测试标题");

        rightMoreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The more icon forwards to the host through mListener, passing null and 0, only
                // when a listener is set.
                if(mListener != null){
                    mListener.onInteract(null,0);
                }
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first stage starts six independent animations at once. revealLine has a
                // one-second offset, so the line appears as the heart and avatars finish scaling
                // in.
                hideTitle();
                slideLeftRight();
                showHeartLayers();
                revealLine();
                showFriendValue();
                moveLoveLevel();

            }
        });

        startSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                revealStepOne();
            }
        });

        leftReturnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the hosting activity rather than popping this fragment.
                getActivity().finish();
            }
        });

        startThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revealStepTwo();
            }
        });

        startFourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revealStepThree();
            }
        });

        startFiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fadeOutViews();
            }
        });
        // Queues a first capture of the step and heart positions for after the initial layout.
        // showHeartLayers queues another once the heart has scaled in.
        postPositions();
    }

    /**
     * Scales the first step light in from nothing about its centre over one second, after a
     * one-second offset. When it ends, the plain step image is removed and the first label's
     * colour is animated. Setting the listener after startAnimation still catches the start
     * callback, because the animation only begins on a later frame.
     */
    public final void revealStepOne() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setStartOffset(1000);
        stepOneLightImage.startAnimation(scaleAnimation);
        stepOneLightImage.setVisibility(View.VISIBLE);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                stepOneLightImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE removes the plain step image from layout so that only the light version
                // stays on screen.
                stepOneImage.setVisibility(View.GONE);
                animateTextOne();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public final void animateTextOne () {
        // ofInt would interpolate the packed colour integer as a plain number. ArgbEvaluator
        // instead blends each channel, so the text moves from translucent white to opaque white
        // over one second, once.
        ObjectAnimator animator = ObjectAnimator.ofInt(colorTextOne, "textColor", Color.parseColor("#7fffffff"), Color.WHITE);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }

    /**
     * Same as revealStepOne, but with no start offset. It also posts its own capture of stepThreeX
     * and stepThreeY, taken after the next layout pass.
     */
    public final void revealStepThree() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        stepThreeLightImage.startAnimation(scaleAnimation);
        stepThreeLightImage.setVisibility(View.VISIBLE);
        stepThreeLightImage.post(new Runnable() {
            @Override
            public void run() {
                int location[] = new int[2];
                stepThreeLightImage.getLocationInWindow(location);
                AppLog.debugTag(tag, "location" + location[0]);
                // This overwrites the value from postPositions. Both read the same view, so the
                // later capture wins.
                stepThreeX = location[0];
                stepThreeY = location[1];
            }
        });
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                stepThreeLightImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                stepThreeImage.setVisibility(View.GONE);
                animateTextThree();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public final void animateTextThree () {
        ObjectAnimator animator = ObjectAnimator.ofInt(colorTextThree, "textColor", Color.parseColor("#7fffffff"), Color.WHITE);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Same pattern for the second step: the view is made visible before its scale-in starts, and
     * its position is re-captured after layout. When the scale-in ends, the plain step image is
     * removed and the second label's colour is animated.
     */
    public final void revealStepTwo() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        stepTwoLightImage.setVisibility(View.VISIBLE);
        stepTwoLightImage.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
               stepTwoImage.setVisibility(View.GONE);
               animateTextTwo();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        stepTwoLightImage.post(new Runnable() {
            @Override
            public void run() {
                int location[] = new int[2];
                stepTwoLightImage.getLocationInWindow(location);
                AppLog.debugTag(tag, "第二个位置 location" + location[0] );
                stepTwoX = location[0];
                stepTwoY = location[1];
            }
        });
    }

    public final void animateTextTwo () {
        ObjectAnimator animator = ObjectAnimator.ofInt(colorTextTwo, "textColor", Color.parseColor("#7fffffff"), Color.WHITE);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }



    /**
     * Shrinks the title to nothing about its centre over one second. Fill-after keeps it invisibly
     * small, but the view stays VISIBLE and keeps its layout space.
     */
    public final void hideTitle() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        titleText.startAnimation(scaleAnimation);
    }

    public final void slideLeftRight() {
        // Moves leftRightLayout 7dp down from its current translationY over one second.
        ObjectAnimator leftAnim=ObjectAnimator.ofFloat(leftRightLayout, "translationY", DensityUtils.dp2px(AppEnv.appContext,7));
        leftAnim.setDuration(1000);
        leftAnim.start();
    }

    /**
     * Makes heartLayout visible, then scales the heart and both avatars in from nothing over one
     * second. Each image becomes visible only as its animation starts.
     */
    public final void showHeartLayers() {
        heartLayout.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                heartImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Positions are captured again here, so that heartX and heartY reflect the heart's
                // location after it has been shown.
                postPositions();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        heartImage.startAnimation(scaleAnimation);

        // One animation instance drives both avatars, so they grow in step and share a single
        // start callback.
        ScaleAnimation scaleAnimationHead = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationHead.setDuration(1000);
        scaleAnimationHead.setFillAfter(true);
        scaleAnimationHead.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                leftUserImage.setVisibility(View.VISIBLE);
                rightUserImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        leftUserImage.startAnimation(scaleAnimationHead);
        rightUserImage.startAnimation(scaleAnimationHead);
    }

    /**
     * Each capture is posted to its view's message queue, so it runs after a pending layout pass.
     * getLocationInWindow fills a two-element array with the view's X and Y in window coordinates.
     */
    public final void postPositions() {
        stepOneLightImage.post(new Runnable() {
            @Override
            public void run() {
                int location[] = new int[2];
                stepOneLightImage.getLocationInWindow(location);
                AppLog.debugTag(tag, "第一个位置 ： " + "location" + location[0] );
                stepOneX = location[0];
                stepOneY = location[1];
            }
        });

        stepTwoLightImage.post(new Runnable() {
            @Override
            public void run() {
                int location[] = new int[2];
                stepTwoLightImage.getLocationInWindow(location);
                AppLog.debugTag(tag, "第二个位置 location" + location[0] );
                stepTwoX = location[0];
                stepTwoY = location[1];
            }
        });

        stepThreeLightImage.post(new Runnable() {
            @Override
            public void run() {
                int location[] = new int[2];
                stepThreeLightImage.getLocationInWindow(location);
                AppLog.debugTag(tag, "location" + location[0] );
                stepThreeX = location[0];
                stepThreeY = location[1];
            }
        });

        heartImage.post(new Runnable() {
            @Override
            public void run() {
                int location[] = new int[2];
                heartImage.getLocationInWindow(location);
                heartX = location[0];
                // A reading of 0 for the heart position is replaced with a fallback. For example,
                // on a 1080px-wide screen heartX becomes 540, and heartY becomes whatever 56dp
                // converts to.
                if(heartX == 0) {
                    heartX = DensityUtils.getScreenWidth(getContext())/2;
                }
                heartY = location[1];
                if(heartY == 0) {
                    heartY = DensityUtils.dp2px(getContext(),56);
                }
                AppLog.debugTag(tag, "imageHeartlocation heartX:" + heartX + ",heartY:" + heartY);
            }
        });
    }

    /**
     * Looks up every view from contentView, so contentView must already be inflated. Any ID
     * missing from the layout leaves its field null, which would fail later on first use.
     */
    public final void initViews() {

        frameLayout = super.contentView.findViewById(R.id.frameLayout);
        titleText = super.contentView.findViewById(R.id.textTitle);
        friendValueText = super.contentView.findViewById(R.id.textFriendValue);
        leftReturnImage = super.contentView.findViewById(R.id.imageLeftReturn);
        rightMoreImage = super.contentView.findViewById(R.id.imageRightMore);
        leftUserImage = super.contentView.findViewById(R.id.imageLeftUser);
        rightUserImage = super.contentView.findViewById(R.id.imageRightUser);
        heartImage = super.contentView.findViewById(R.id.imageHeart);
        heartImage2 = super.contentView.findViewById(R.id.imageHeart2);
        startButton = super.contentView.findViewById(R.id.btnStart);
        startSecondButton = super.contentView.findViewById(R.id.btnStartSecond);
        startThreeButton = super.contentView.findViewById(R.id.btnStartThree);
        startFourButton = super.contentView.findViewById(R.id.btnStartFour);
        startFiveButton = super.contentView.findViewById(R.id.btnStartFive);
        leftRightLayout = super.contentView.findViewById(R.id.layoutLeftRight);
        heartLayout = super.contentView.findViewById(R.id.layoutHeart);
        lineImage = super.contentView.findViewById(R.id.imageLine);
        stepOneImage = super.contentView.findViewById(R.id.imageStepOne);
        stepOneLightImage = super.contentView.findViewById(R.id.imageStepOneLight);
        stepTwoImage = super.contentView.findViewById(R.id.imageStepTwo);
        stepTwoLightImage = super.contentView.findViewById(R.id.imageStepTwoLight);
        stepThreeImage = super.contentView.findViewById(R.id.imageStepThree);
        stepThreeLightImage = super.contentView.findViewById(R.id.imageStepThreeLight);
        loveLevelLayout = super.contentView.findViewById(R.id.layoutLoveLevel);
        lineTextViewOne = super.contentView.findViewById(R.id.lineTextViewOne);
        lineTextViewTwo = super.contentView.findViewById(R.id.lineTextViewTwo);
        lineTextViewThree = super.contentView.findViewById(R.id.lineTextViewThree);
        circleBgOneLayout = super.contentView.findViewById(R.id.layoutCirBgOne);
        circleBgTwoLayout = super.contentView.findViewById(R.id.layoutCirBgTwo);
        circleBgThreeLayout = super.contentView.findViewById(R.id.layoutCirBgThree);

        stepOneLightMove01 = super.contentView.findViewById(R.id.imageStepOneLightMove01);
        stepOneLightMove02 = super.contentView.findViewById(R.id.imageStepOneLightMove02);
        stepOneLightMove03 = super.contentView.findViewById(R.id.imageStepOneLightMove03);
        stepOneLightMove04 = super.contentView.findViewById(R.id.imageStepOneLightMove04);

        stepTwoLightMove01 = super.contentView.findViewById(R.id.imageStepTwoLightMove01);
        stepTwoLightMove02 = super.contentView.findViewById(R.id.imageStepTwoLightMove02);
        stepTwoLightMove03 = super.contentView.findViewById(R.id.imageStepTwoLightMove03);
        stepTwoLightMove04 = super.contentView.findViewById(R.id.imageStepTwoLightMove04);

        stepThreeLightMove01 = super.contentView.findViewById(R.id.imageStepThreeLightMove01);
        stepThreeLightMove02 = super.contentView.findViewById(R.id.imageStepThreeLightMove02);
        stepThreeLightMove03 = super.contentView.findViewById(R.id.imageStepThreeLightMove03);
        stepThreeLightMove04 = super.contentView.findViewById(R.id.imageStepThreeLightMove04);

        heartTopLayout = super.contentView.findViewById(R.id.layoutHeartTop);
        // The label views are inner TextViews obtained from each LineAndTextView. The colour
        // animations target these inner views rather than the wrappers.
        colorTextOne = lineTextViewOne.getTextView();
        colorTextTwo = lineTextViewTwo.getTextView();
        colorTextThree = lineTextViewThree.getTextView();

    }

    /**
     * Returns a fixed tag name for this fragment.
     */
    @Override
    public String getFragmentTag() {
        return "MatchChatTopFragment";
    }
}
