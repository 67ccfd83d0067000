/*
 * Runs a looping matching screen: a pulsing heart with two expanding rings, a frame-animated star,
 * and four code-built meteors that cross the content layout in two alternating pairs. A single
 * button flips the shared running flag. Starting restarts the animations, hides the rules icon and
 * asks the presenter for miss calls with type 3. Stopping cancels only the heart and ring sets,
 * shows the icon again and asks for the match list with type 3. onCreate fixes the call order:
 * presenter, screen size, building every animator in initAnimations, then starting them, while
 * presenter replies come back through the BaseView callbacks and an event bus message opens a chat
 * screen.
 */
package com.rensavio.obdario.module.match.ui.heart;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.rensavio.obdario.module.match.R;
import com.rensavio.obdario.module.match.ui.BaseMatchActivity;
import com.rensavio.obdario.module.match.view.BlurMaskFilterView;
import com.misadex.AppLog;
import com.misadex.BaseView;
import com.misadex.Router;
import com.misadex.DensityUtils;
import com.misadex.ModulePresenter;
import com.misadex.ModulePresenterContract;
import com.misadex.TypeMarker;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ApiError;
import com.misadex.StatusBarUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 心动匹配
 */
@TypeMarker
public class HeartMatchLoadingActivity extends BaseMatchActivity implements BaseView {

    /**
     * Written only by setPresenter. onCreate reads it right after constructing ModulePresenter
     * with this view, and every button handler, start and stop call goes through it.
     */
    public ModulePresenterContract presenter;

    public CommonTitleView titleBar;

    public ImageView imageHeart;
    public ImageView imageStar;
    /**
     * The meteor views are not taken from the layout. The createMeteor methods build them in code
     * and add them to layoutContent, hidden until their set plays.
     */
    public ImageView meteorImage1, meteorImage2, meteorImage3, meteorImage4;

    /**
     * Durations are in milliseconds. One heart beat is the 1000 ms start delay of heartSetFirst
     * plus shrink 300, grow 150 and bounce 140, so a loop takes 1590 ms.
     */
    public long durationShrink = 300;//缩小
    public long durationGrow = 150;//放大
    public long durationBounce = 140;//弹跳
    /**
     * Ring one fades and grows for 800 ms. Ring two does the same for 1000 ms after its own 290 ms
     * delay.
     */
    public long durationCircleOne = 800;
    public long durationCircleTwo = 1000;
    /**
     * heartSetFirst plays shrink then grow after a delay, and heartSetSecond is the bounce. The
     * end listener of each one starts the other, which forms the beat loop.
     */
    public AnimatorSet heartSetFirst = null;
    public AnimatorSet heartSetSecond = null;
    /**
     * Both ring sets are built lazily on the first shrink end and kept for replay on later beats.
     */
    public AnimatorSet circleOneSet = null, circleTwoSet = null;

    /**
     * Sets 1 and 2 play as one pair, then 3 and 4. The end listeners attached in startMeteors
     * chain them.
     */
    public AnimatorSet meteorSet1, meteorSet2, meteorSet3, meteorSet4;
    public AnimationDrawable frameAnimation;

    //开始按钮
    public TextView textAction;

    /**
     * Created on the first showRuleDialog call and reused afterwards.
     */
    public AlertDialog ruleDialog;

    //布局内容
    public RelativeLayout layoutContent;
    public BlurMaskFilterView imageCircleOne, imageCircleTwo;
    /**
     * The heart and ring listeners read this shared flag. The bounce restarts the beat, and the
     * rings toggle their visibility, only while it is true. It starts true because onCreate begins
     * a match at once.
     */
    public boolean running = true;

    /**
     * Screen size in pixels. It is read in onCreate before initAnimations because meteors 2 to 4
     * compute their start and end points from it.
     */
    public float screenWidth;
    public float screenHeight;
    public ScaleAnimation scaleAnimation;

    @Override
    public int initContentView() {
        return R.layout.match_activity_heart_match;
    }

    @Override
    public void initDatas() {
        // One button serves as both start and cancel, chosen by running: true means a match is in
        // progress, so a tap stops it.
        textAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (running) {
                    stopMatch();
                } else {
                    startMatch();
                }

            }
        });
    }

    @Override
    public void initViews() {
        StatusBarUtils.setTransparentStatusBar(this);
        initStatusBar(R.id.statusBarTintView);
        initTitleBar();
        // These views must already be assigned when initAnimations runs. The heart, star and
        // meteor builders read imageHeart, imageStar and layoutContent.
        imageHeart = findViewById(R.id.imageHeart);
        imageStar = findViewById(R.id.imageStar);
        textAction = findViewById(R.id.textAction);
        layoutContent = findViewById(R.id.layoutContent);
        imageCircleOne = findViewById(R.id.imageCircleOne);
        imageCircleTwo = findViewById(R.id.imageCircleTwo);
    }

    public final void initTitleBar() {
        titleBar = findViewById(R.id.titleBar);
        // The right icon opens the rules. startMatch hides it and stopMatch shows it again, so it
        // can be tapped only while idle.
        titleBar.getIv_right().setVisibility(View.VISIBLE);
        titleBar.getIv_right().setImageResource(R.drawable.match_top_doubt_icon_white);
        titleBar.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every presenter request in this screen passes type 3. The rule text comes back
                // through onRuleTips, which opens showRuleDialog.
                presenter.loadRuleTips(3);
            }
        });
        titleBar.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void attachView(ApiError apiError) {
        // Errors reported by the presenter are passed to the base class handler unchanged.
        handleErrorAction(apiError);
    }

    @Override
    public void onMatchListResult(int type) {

    }

    public final void showRuleDialog(String message) {
        // A fresh builder and content view are made on each call. The builder is turned into a
        // dialog only while ruleDialog is still null; after that, the stored dialog is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.match_dialog_heart_rule_tips, null);
        ImageView imageClose = view.findViewById(R.id.imageClose);
        TextView textContent = view.findViewById(R.id.textContent);
        builder.setView(view);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the stored dialog, which has been created further down before it can
                // be shown.
                ruleDialog.dismiss();
            }
        });
        // The message is parsed as HTML, so markup in the rule text becomes styled text rather
        // than literal tags.
        textContent.setText(Html.fromHtml(message));
        if (ruleDialog == null) {
            ruleDialog = builder.create();
            Window window = ruleDialog.getWindow();
            if (window != null) {
                // A transparent window background lets the inflated layout's own background show
                // instead of the default dialog frame.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        ruleDialog.show();
    }

    @Override
    public void onRuleTips(int type, String message) {
        showRuleDialog(message);
    }

    @Override
    public void onMissCallsResult(int type) {

    }

    @Override
    public void setPresenter(ModulePresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The presenter is constructed with this view. The start() call on the next line goes
        // through the presenter field, which only setPresenter assigns.
        new ModulePresenter(this);
        presenter.start();

        // Must come before initAnimations, which positions and aims meteors 2 to 4 from these
        // values.
        screenWidth = DensityUtils.getScreenWidth(this);
        screenHeight = DensityUtils.getScreenHeight(this);

        // Order matters: the builders need the views and screen size, and the start calls need the
        // sets they build. startMatch repeats the heart and meteor starts, which their isRunning
        // guards skip when already playing.
        initAnimations();
        startStarRotation();
        startMeteors();
        startHeartAnimation();
        startMatch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears running and cancels the star, meteor and heart sets as the screen is torn down.
        cancelAnimations();
    }


    public final void initAnimations() {
        heartSetFirst = new AnimatorSet();
        heartSetSecond = new AnimatorSet();
        //心跳动画
        ObjectAnimator objectAnimOne = ObjectAnimator.ofFloat(imageHeart, "scaleX", new float[]{1.0f, 0.8f});//缩小
        // Each phase animates scaleX and scaleY together so the heart scales evenly: 1.0 down to
        // 0.8, back up to 1.0, then a small dip to 0.95 and back.
        ObjectAnimator objectAnimTwo = ObjectAnimator.ofFloat(imageHeart, "scaleY", new float[]{1.0f, 0.8f});

        ObjectAnimator objectAnimThree = ObjectAnimator.ofFloat(imageHeart, "scaleX", new float[]{0.8f, 1.0f});//放大
        ObjectAnimator objectAnimFour = ObjectAnimator.ofFloat(imageHeart, "scaleY", new float[]{0.8f, 1.0f});

        ObjectAnimator objectAnimFive = ObjectAnimator.ofFloat(imageHeart, "scaleX", new float[]{1.0f, 0.95f, 1.0f});//弹跳
        ObjectAnimator objectAnimSix = ObjectAnimator.ofFloat(imageHeart, "scaleY", new float[]{1.0f, 0.95f, 1.0f});

        // These two inner sets become the shrink and grow phases of heartSetFirst. heartSetSecond
        // is used directly as the bounce.
        AnimatorSet animatorSetHeartFirst = new AnimatorSet();
        AnimatorSet animatorSetHeartSecond = new AnimatorSet();

        //缩小动画
        animatorSetHeartFirst.setDuration(durationShrink);
        animatorSetHeartFirst.setInterpolator(new LinearInterpolator());
        animatorSetHeartFirst.playTogether(objectAnimOne, objectAnimTwo);
        animatorSetHeartFirst.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                AppLog.debugTag(TAG, " animatorSet1 onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                AppLog.debugTag(TAG, " animatorSet1 onAnimationEnd");
                // Rings fire when the shrink ends, 1300 ms into a loop (1000 delay + 300). Ring
                // one runs from 1300 to 2100 ms. Ring two waits durationBounce + durationGrow =
                // 290 ms, so it starts at 1590 ms, exactly when the bounce ends.
                startCircleOne();
                startCircleTwo();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        //放大动画
        animatorSetHeartSecond.setDuration(durationGrow);
        animatorSetHeartSecond.setInterpolator(new LinearInterpolator());
        animatorSetHeartSecond.playTogether(objectAnimThree, objectAnimFour);
        animatorSetHeartSecond.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                AppLog.debugTag(TAG, " animatorSet2 onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                AppLog.debugTag(TAG, " animatorSet2 onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        //弹跳动画
        heartSetSecond.setDuration(durationBounce);
        heartSetSecond.setInterpolator(new LinearInterpolator());
        heartSetSecond.playTogether(objectAnimFive, objectAnimSix);
        heartSetSecond.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                AppLog.debugTag(TAG, " animatorHeartSetSecond animatorSet3 onAnimationStart");

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                AppLog.debugTag(TAG, "animatorHeartSetSecond  animatorSet3 onAnimationEnd");
                // Loops back only while running. Once running is false, the beat stops after this
                // bounce instead of restarting heartSetFirst.
                if (running) {
                    heartSetFirst.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        heartSetFirst.setInterpolator(new LinearInterpolator());
        // play().before() makes grow start only after shrink ends. The outer set has no duration
        // of its own, so the children keep 300 and 150 ms.
        heartSetFirst.play(animatorSetHeartFirst).before(animatorSetHeartSecond);
        // The start delay applies on every start, which gives the one-second rest between beats.
        heartSetFirst.setStartDelay(1000);
        heartSetFirst.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                AppLog.debugTag(TAG, " animatorSetHeartFirst  onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                AppLog.debugTag(TAG, " animatorSetHeartFirst  onAnimationEnd,开始 animatorHeartSetSecond");
                // Chains into the bounce, whose end listener restarts this set when running,
                // closing the loop.
                heartSetSecond.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        //心星
        frameAnimation = (AnimationDrawable) imageStar.getDrawable();

        // Meteors need layoutContent and both screen sizes, which are set before initAnimations is
        // called.
        createMeteorOne();
        createMeteorTwo();
        createMeteorThree();
        createMeteorFour();
    }

    /**
     * 开始心跳动画
     */
    public final void startHeartAnimation() {
        // Skips the start when the set is already running, so the repeat call from startMatch
        // after onCreate does not restart the beat.
        if (!heartSetFirst.isRunning()) {
            heartSetFirst.start();
        }
    }

    //第一个光圈
    public final void startCircleOne() {
        AppLog.debugTag(TAG, "animationCirlcleOne() ----->start");
        // From the second beat on, the stored set is simply replayed, and its listener handles
        // showing and hiding the ring.
        if (circleOneSet != null) {
            circleOneSet.start();
            return;
        }
        // Shown here directly because the listener is attached only after start() below.
        imageCircleOne.setVisibility(View.VISIBLE);
        // The ring fades in then out while growing linearly from half size to four times. At 400
        // of its 800 ms it is fully opaque and scaled 0.5 + 3.5 × 0.5 = 2.25.
        ObjectAnimator objectAnimatorOne = ObjectAnimator.ofFloat(imageCircleOne, "alpha", 0.0f, 1.0f, 0.0f);
        ObjectAnimator objectAnimatorTwo = ObjectAnimator.ofFloat(imageCircleOne, "scaleX", 0.5f, 4.0f);
        ObjectAnimator objectAnimatorThree = ObjectAnimator.ofFloat(imageCircleOne, "scaleY", 0.5f, 4.0f);
        objectAnimatorTwo.setRepeatMode(ValueAnimator.RESTART);
        objectAnimatorThree.setRepeatMode(ValueAnimator.RESTART);
        circleOneSet = new AnimatorSet();
        circleOneSet.setDuration(durationCircleOne);
        circleOneSet.setInterpolator(new LinearInterpolator());
        circleOneSet.play(objectAnimatorOne).with(objectAnimatorTwo).with(objectAnimatorThree);
        circleOneSet.start();
        circleOneSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                AppLog.debugTag(TAG, "真正开始第一个光圈");
                if (running) {
                    imageCircleOne.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                AppLog.debugTag(TAG, "第一个光圈 结束");
                if (running) {
                    AppLog.debugTag(TAG, "真正开始第二个光圈");
                    // Hidden after each run while running, so the ring stays out of sight until
                    // the next shrink end replays it.
                    imageCircleOne.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public final void startCircleTwo() {
        // Unlike ring one, the view is made visible on every call, before the delayed replay
        // starts.
        imageCircleTwo.setVisibility(View.VISIBLE);
        if (circleTwoSet != null) {//每次心跳都有光圈透明度动画
            circleTwoSet.start();
            return;
        }

        ObjectAnimator objectAnimatorOne = ObjectAnimator.ofFloat(imageCircleTwo, "alpha", 0.0f, 1.0f, 0.0f);
        ObjectAnimator objectAnimatorTwo = ObjectAnimator.ofFloat(imageCircleTwo, "scaleX", 0.5f, 4.0f);
        ObjectAnimator objectAnimatorThree = ObjectAnimator.ofFloat(imageCircleTwo, "scaleY", 0.5f, 4.0f);
        objectAnimatorTwo.setRepeatMode(ValueAnimator.RESTART);
        objectAnimatorThree.setRepeatMode(ValueAnimator.RESTART);
        circleTwoSet = new AnimatorSet();
        circleTwoSet.setDuration(durationCircleTwo);
        // 150 + 140 = 290 ms. The delay is set once and kept for every replay, lining the second
        // ring up with the end of the bounce.
        circleTwoSet.setStartDelay(durationBounce + durationGrow);
        circleTwoSet.setInterpolator(new LinearInterpolator());
        circleTwoSet.play(objectAnimatorOne).with(objectAnimatorTwo).with(objectAnimatorThree);
        circleTwoSet.start();
        circleTwoSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                AppLog.debugTag(TAG, "开始第二个光圈");
                if (running) {
                    imageCircleTwo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (running) {
                    // Hidden after each run while running, matching ring one.
                    imageCircleTwo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public final void startMatch() {
        // Set before the start calls, so the bounce listener keeps looping the beat started below.
        running = true;
        textAction.setText(getResources().getString(R.string.common_cancel));
        textAction.setBackgroundResource(R.drawable.match_speed_cancel_button);
        startHeartAnimation();
        startStarRotation();
        startMeteors();
        titleBar.getIv_right().setVisibility(View.GONE);
        // Requests miss calls with type 3. The reply comes back through onMissCallsResult.
        presenter.loadMissCalls(3);
    }

    public final void stopMatch() {
        // Cancels only the heart and ring sets. The star frames and the meteor chain keep playing
        // while idle.
        cancelHeartAnimations();
        running = false;
        textAction.setText(getResources().getString(R.string.common_start));
        textAction.setBackgroundResource(R.drawable.match_speed_start_button);
        titleBar.getIv_right().setVisibility(View.VISIBLE);
        // Requests the match list with type 3. The reply comes back through onMatchListResult.
        presenter.loadMatchList(3);
    }

    public final void cancelAnimations() {
        // Cleared first, so the running checks in the heart and ring listeners stop restarting or
        // toggling while the sets below are cancelled.
        running = false;
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
        // frameAnimation is assigned in initAnimations, so this relies on that having run in
        // onCreate.
        frameAnimation.stop();
        if (meteorSet1 != null) {
            meteorSet1.cancel();
        }
        if (meteorSet2 != null) {
            meteorSet2.cancel();
        }
        if (meteorSet3 != null) {
            meteorSet3.cancel();
        }
        if (meteorSet4 != null) {
            meteorSet4.cancel();
        }
        // Null checks let this run even if the heart sets were never built.
        if (heartSetFirst != null) {
            heartSetFirst.cancel();
        }
        if (heartSetSecond != null) {
            heartSetSecond.cancel();

        }
    }

    public final void cancelHeartAnimations() {
        // Ring sets may still be null if no shrink has finished yet, so each one is checked before
        // cancelling.
        if (heartSetFirst != null) {
            heartSetFirst.cancel();
        }
        if (heartSetSecond != null) {
            heartSetSecond.cancel();
        }
        if (circleOneSet != null) {
            circleOneSet.cancel();
        }
        if (circleTwoSet != null) {
            circleTwoSet.cancel();
        }
    }

    /**
     * 开始旋转星星
     */
    public final void startStarRotation() {
        // Starts the frame sequence of imageStar's drawable, which initAnimations casts to
        // AnimationDrawable. The layout's drawable must be one for that cast to succeed.
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
        }

    }


    /**
     * 开始流星
     */
    public final void startMeteors() {

        // Only the first pair starts here. meteorSet2's end starts the second pair, and
        // meteorSet4's end starts the first pair again, so one full cycle is 2000 + 2000 = 4000
        // ms.
        if (!meteorSet1.isRunning()) {
            meteorSet1.start();
        }
        if (!meteorSet2.isRunning()) {
            meteorSet2.start();
        }

        // The meteor views start GONE, so each listener shows its meteor when its set starts and
        // hides it when the set ends.
        meteorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                meteorImage1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                meteorImage1.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        meteorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                meteorImage2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                meteorImage2.setVisibility(View.GONE);
                // Pair two starts when meteor two finishes. The guards stop a second start while
                // either is still playing.
                if (!meteorSet3.isRunning()) {
                    meteorSet3.start();
                }
                if (!meteorSet4.isRunning()) {
                    meteorSet4.start();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        meteorSet3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                meteorImage3.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                meteorImage3.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        meteorSet4.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                meteorImage4.setVisibility(View.VISIBLE);
            }


            @Override
            public void onAnimationEnd(Animator animation) {
                meteorImage4.setVisibility(View.GONE);
                // Closing the loop: the end of meteor four starts pair one again.
                if (!meteorSet1.isRunning()) {
                    meteorSet1.start();
                }
                if (!meteorSet2.isRunning()) {
                    meteorSet2.start();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    //创建流行动画1
    public final void createMeteorOne() {
        // Each meteor is a wrap-content ImageView with the same drawable, created here and added
        // to layoutContent.
        meteorImage1 = new ImageView(this);
        meteorImage1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        meteorImage1.setImageResource(R.drawable.match_liuxing);
        // Before layout the view's left and top are 0, so setX and setY store 300 and 200 as
        // translation. getTranslationX and getTranslationY below read those same values back as
        // start points.
        meteorImage1.setX(300);
        meteorImage1.setY(200);
        meteorImage1.setVisibility(View.GONE);
        layoutContent.addView(meteorImage1);

        //透明度变化
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(meteorImage1, "alpha", 0.0f, 1.0f, 0.0f);
        //x轴平移
        float startX = meteorImage1.getTranslationX();
        // Meteor one slides from translation (300, 200) to (100, 400) over 2 s while fading in and
        // then out.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(meteorImage1, "translationX", startX, 100.0f);
        //y轴平移
        float startY = meteorImage1.getTranslationY();
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(meteorImage1, "translationY", startY, 400.0f);
        meteorSet1 = new AnimatorSet();
        meteorSet1.setDuration(2000);
        meteorSet1.setInterpolator(new LinearInterpolator());
        meteorSet1.play(animator1).with(objectAnimator2).with(objectAnimator3);

    }

    //创建流行动画2
    public final void createMeteorTwo() {
        meteorImage2 = new ImageView(this);
        meteorImage2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        meteorImage2.setImageResource(R.drawable.match_liuxing);
        // Starts 200 px past the right edge. On a 1080 by 1920 screen it moves from (1280, 100) to
        // (540, 960).
        meteorImage2.setX(screenWidth + 200);
        meteorImage2.setY(100);
        meteorImage2.setVisibility(View.GONE);
        layoutContent.addView(meteorImage2);
        //透明度变化
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(meteorImage2, "alpha", 0.0f, 1.0f, 0.0f);
        //x轴平移
        float startX = meteorImage2.getTranslationX();
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(meteorImage2, "translationX", startX, screenWidth / 2);
        //y轴平移
        float startY = meteorImage2.getTranslationY();
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(meteorImage2, "translationY", startY, screenHeight / 2);
        meteorSet2 = new AnimatorSet();
        meteorSet2.setDuration(2000);
        meteorSet2.setInterpolator(new LinearInterpolator());
        meteorSet2.play(objectAnimator1).with(objectAnimator2).with(objectAnimator3);

    }

    //创建流行动画3
    public final void createMeteorThree() {
        meteorImage3 = new ImageView(this);
        meteorImage3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        meteorImage3.setImageResource(R.drawable.match_liuxing);
        // On a 1080 by 1920 screen it moves from (640, 100) to (100, 640).
        meteorImage3.setX(screenWidth / 2 + 100);
        meteorImage3.setY(100);
        meteorImage3.setVisibility(View.GONE);
        layoutContent.addView(meteorImage3);
        //透明度变化
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(meteorImage3, "alpha", 0.0f, 1.0f, 0.0f);
        //x轴平移
        float startX = meteorImage3.getTranslationX();
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(meteorImage3, "translationX", startX, 100.0f);
        //y轴平移
        float startY = meteorImage3.getTranslationY();
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(meteorImage3, "translationY", startY, screenHeight / 3);
        meteorSet3 = new AnimatorSet();
        meteorSet3.setDuration(2000);
        meteorSet3.setInterpolator(new LinearInterpolator());
        meteorSet3.play(objectAnimator1).with(objectAnimator2).with(objectAnimator3);
    }

    //创建流行动画4
    public final void createMeteorFour() {
        meteorImage4 = new ImageView(this);
        meteorImage4.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        meteorImage4.setImageResource(R.drawable.match_liuxing);
        meteorImage4.setX(300);
        // The division is in float because screenHeight is a float. With a height of 1920 it
        // starts at (300, 1280) and ends at (100, 1440).
        meteorImage4.setY(screenHeight / 3 * 2);
        meteorImage4.setVisibility(View.GONE);
        layoutContent.addView(meteorImage4);
        //透明度变化
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(meteorImage4, "alpha", 0.0f, 1.0f, 0.0f);
        //x轴平移
        float startX = meteorImage4.getTranslationX();
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(meteorImage4, "translationX", startX, 100.0f);
        //y轴平移
        float startY = meteorImage4.getTranslationY();
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(meteorImage4, "translationY", startY, screenHeight / 4 * 3);
        meteorSet4 = new AnimatorSet();
        meteorSet4.setDuration(2000);
        meteorSet4.setInterpolator(new LinearInterpolator());
        meteorSet4.play(objectAnimator1).with(objectAnimator2).with(objectAnimator3);

    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // The base class handling runs first, then this screen's own key.
        super.onMessageEvent(event);
        // Key EVENT_CODE_0002 carries a user id. The cast throws a ClassCastException if the value
        // is not a String.
        if ("EVENT_CODE_0002".equals(event.getKey())) {
            String userId = (String) event.getValue();
            // Opens the chat route, passing the id under the extra name userid.
            Router.getInstance().build("/app/NewChatActivity")
                    .withString("userid", userId)
                    .navigation();
        }
    }
}
