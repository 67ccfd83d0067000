/*
 * Shows a room member's entrance. setModel fills either a plain greeting banner or a vehicle
 * bubble from the member's properties, nobility level and an on-disk vehicle config.
 * playEnterAnimation then builds and starts an AnimatorSet that slides the chosen views across the
 * screen. The vehicle path needs a vehicle id, its config.json and its sprite sheet under
 * FileCacheManager.giftSrcCarsDir, plus index 0; otherwise the banner runs. setModel stores member
 * and carConfig in public fields that the animation reads, so call setMarginBottom and setmIndex
 * first, then setModel, then playEnterAnimation.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.CarConfig;
import com.obdario.live.entity.WealthGrade;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.ResponseParser;
import com.misadex.StringUtils;
import com.misadex.AppConfig;
import com.misadex.StringUtils;
import com.misadex.DeviceUtils2;
import com.misadex.AccostRepository;
import com.misadex.FileCacheManager;
import com.misadex.FrameAnimPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import com.misadex.CommonUtils;

/**
 * Keeps both entrance layouts in one inflated tree and reuses them on every play, toggling
 * visibility and translation instead of creating new views.
 */
public class EnterFrameLayout3 extends FrameLayout {
    /**
     * Maps a property string to an icon URL through getWealthUrl; an empty URL means no wealth
     * icon is shown.
     */
    public WealthGrade wealthGrade;
    public LayoutInflater inflater;
    /**
     * Pixel offset added to the bottom margins of the banner and the vehicle views. It is only
     * read when playEnterAnimation runs, so it can be set at any point before that.
     */
    public int marginBottom = 0;
    public RelativeLayout enterLayout;
    public RelativeLayout enterCar;
    public RelativeLayout carRoot;
    public LinearLayout carBubble;
    public RelativeLayout enterBg;
    public RelativeLayout gradeLayout;
    public ImageView wealthGradeIcon;
    public ImageView nobleIcon;
    public ImageView whiteLight;
    public TextView nickname, welcomeWord;
    public TextView carNickname, carWelcome;
    public ChatRoomMember member;
    public ImageView car;
    public ImageView bigCar;
    public ImageView avatarCar;
    public ImageView carWealthIcon;
    /**
     * Parsed from the vehicle's config.json in setModel. It supplies the sprite sheet name, grid
     * size, frame count, durations in seconds and the full-screen flag. While it is null,
     * playEnterAnimation takes the banner path.
     */
    public CarConfig carConfig;
    public Gson gson;
    /**
     * Recomputed from the vehicle's gift type on each vehicle play and read by the drift
     * animator's listener while the set runs.
     */
    public boolean luxury;
    /**
     * True between the set's start and end callbacks, so other code can tell whether an entrance
     * is still on screen.
     */
    public boolean animating;
    /**
     * Zero selects one room label in the welcome text and allows the vehicle path; any other value
     * selects the other label and forces the banner path.
     */
    public int index = 0;
    public Context context;
    /**
     * Milliseconds. On each vehicle play the first three are overwritten from carConfig, and
     * animDuration falls back to 3500 when the config value is not positive. The banner path
     * ignores all four and uses fixed timings.
     */
    public int enterDuration = 500;
    public int stopDuration = 2500;
    public int outDuration = 500;
    public int animDuration = 3500;

    public EnterFrameLayout3(Context context) {
        this(context, null);
    }

    public EnterFrameLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        inflater = LayoutInflater.from(context);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2).showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(context,90))).showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2).showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

        new ResponseParser().loadPrivilegeImages();
        wealthGrade = new WealthGrade();
        // Runs last because initViews needs the inflater assigned above.
        initViews();
    }

    public void setmIndex(int index) {
        this.index = index;
    }

    /**
     * Find and instantiate all subviews
     */
    public final void initViews() {
        // Inflating with attachToRoot false and adding the tree at the end places it in this
        // FrameLayout exactly once. The later casts to RelativeLayout.LayoutParams rely on these
        // children sitting inside RelativeLayouts in that layout.
        View v = inflater.inflate(R.layout.enter_animation3, this, false);
        enterLayout = (RelativeLayout) v.findViewById(R.id.rel_enter);
        // The banner stays hidden until the banner branch of playEnterAnimation shows it.
        enterLayout.setVisibility(GONE);

        enterBg = (RelativeLayout) v.findViewById(R.id.ll_enter_bg);
        gradeLayout = (RelativeLayout) v.findViewById(R.id.ll_grade);
        wealthGradeIcon = (ImageView) v.findViewById(R.id.iv_wealth_grade);
        nobleIcon = (ImageView) v.findViewById(R.id.iv_noble);
        whiteLight = (ImageView) v.findViewById(R.id.iv_white_light);
        nickname = (TextView) v.findViewById(R.id.nickname);
        welcomeWord = (TextView) v.findViewById(R.id.welcome_word);

        carRoot = (RelativeLayout) v.findViewById(R.id.rel_enter_root_car);
        enterCar = (RelativeLayout) v.findViewById(R.id.rel_enter_car);
        carBubble = (LinearLayout) v.findViewById(R.id.rel_enter_car2);
        car = (ImageView) v.findViewById(R.id.iv_car);
        carNickname = (TextView) v.findViewById(R.id.nickname_car);
        carWelcome = (TextView) v.findViewById(R.id.welcome_word_car);
        bigCar = (ImageView) v.findViewById(R.id.iv_big_car);
        // The car images use INVISIBLE rather than GONE. The update listeners in
        // playEnterAnimation load sprite frames only while a view is not VISIBLE, and INVISIBLE
        // keeps the view's size in layout.
        carRoot.setVisibility(GONE);
        car.setVisibility(INVISIBLE);
        bigCar.setVisibility(INVISIBLE);

        avatarCar = (ImageView) v.findViewById(R.id.iv_avatar_car);
        carWealthIcon = (ImageView) v.findViewById(R.id.iv_wealth_grade_car);

        this.addView(v);
    }

    /**
     * Play animation on view enter.
     */
    public AnimatorSet playEnterAnimation() {
        // Both branches fill this one set, so the same start and end listener covers either
        // entrance.
        final AnimatorSet set = new AnimatorSet();
        // Falls back to the banner when any vehicle prerequisite is missing: no vehicle, empty id,
        // no config.json, no parsed carConfig, or no sprite sheet file. A non-zero index also
        // forces the banner. member must already be set by setModel, since it is dereferenced
        // here.
        if (member.userExt.vehicle == null ||
                StringUtils.isEmpty(member.userExt.vehicle.getId()) ||
                !new File(FileCacheManager.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId() + "/config.json").exists() ||
                carConfig == null ||
                !new File(FileCacheManager.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId() + "/" + carConfig.getImageName()).exists() || index != 0) {
            enterLayout.setVisibility(VISIBLE);


            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) enterLayout.getLayoutParams();
            // Lifts the banner 20dp above the caller's margin.
            params.bottomMargin = marginBottom + DeviceUtils2.dpToPx(context, 20);
            enterLayout.setLayoutParams(params);

            // These widths come from DeviceUtils2 before the banner is laid out again. The exit
            // target -width and the light sweep end both depend on them.
            int width = DeviceUtils2.getViewWidth(enterLayout);
            int widthLight = DeviceUtils2.getViewWidth(whiteLight);
            // Banner timeline: 250 ms in from the right screen edge to x=100, then 1500 ms easing
            // from 98 to 50 while the light sweeps, then 250 ms out to -width, so the set lasts
            // 2000 ms.
            ObjectAnimator move_Enter = ObjectAnimator.ofFloat(enterLayout, "x", ApplicationBase.screenWidth, 100);
            ObjectAnimator move_stop = ObjectAnimator.ofFloat(enterLayout, "x", 100 - 2, 50);
            ObjectAnimator move_exit = ObjectAnimator.ofFloat(enterLayout, "x", 50, -width);
            // The light starts one light-width left of its own origin and ends at the banner's
            // width, crossing the whole banner during the pause.
            ObjectAnimator light_anim = ObjectAnimator.ofFloat(whiteLight, "x", -widthLight, width);

            move_Enter.setDuration(250);
            move_stop.setDuration(1500);
            move_exit.setDuration(250);
            light_anim.setDuration(1500);

            // move_stop waits for move_Enter, light_anim runs alongside move_stop, and move_exit
            // waits for move_stop.
            set.play(move_stop).after(move_Enter);
            set.play(light_anim).with(move_stop);
            set.play(move_exit).after(move_stop);

        } else {

            // Clears translations left over from a previous run, because the drift and exit
            // animators leave carRoot and enterCar shifted.
            carRoot.setVisibility(VISIBLE);
            carRoot.setTranslationX(0);
            enterCar.setTranslationX(0);

            // Config durations are in seconds and are truncated to whole milliseconds, e.g. 0.8
            // becomes 800.
            enterDuration = (int) (carConfig.getEnterDuration() * 1000);
            stopDuration = (int) (carConfig.getStopDuration() * 1000);
            outDuration = (int) (carConfig.getOutDuration() * 1000);
            if (carConfig.getAnimDuration() > 0){
                animDuration = (int) (carConfig.getAnimDuration() * 1000);
            }else {
                animDuration = 3500;
            }


            int width = 0;
            int height = 0;
            if ("luxury".equals(member.userExt.vehicle.getGifttype())) {
                luxury = true;
                try {
                    String filePath1 = FileCacheManager.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId() + "/" + carConfig.getImageName();
                    AppLogs.e("Ryan_", "filePath==" + filePath1);
                    // Only the image bounds are decoded here, so the sprite sheet is measured
                    // without allocating a bitmap.
                    FileInputStream inputStream = new FileInputStream(new File(filePath1));
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(inputStream, null, opt);
                    // Size of one frame tile in the grid. For example, a 2000x1200 sheet with 5
                    // columns and 4 lines gives 400x300.
                    width = opt.outWidth / carConfig.getColCount();
                    height = opt.outHeight / carConfig.getLineCount();

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bigCar.getLayoutParams();
                    // A flag of 0 scales the tile by 2.5 (400x300 becomes 1000x750) and pulls the
                    // car below the margin by 120dp on screens at most 720 px wide, or 80dp
                    // otherwise. A flag of 1 makes a square as wide as the screen. Any other value
                    // leaves the existing params untouched.
                    if (carConfig.getIsFullScreen() == 0) {
                        params.width = (int) (width * 2.5);
                        params.height = (int) (height * 2.5);
                        if (ApplicationBase.screenWidth <= 720) {
                            params.bottomMargin = marginBottom - DeviceUtils2.dpToPx(context, 120);
                        } else {
                            params.bottomMargin = marginBottom - DeviceUtils2.dpToPx(context, 80);
                        }
                    } else if (1 == carConfig.getIsFullScreen()) {
                        params.width = ApplicationBase.screenWidth;
                        params.height = ApplicationBase.screenWidth;
                        params.bottomMargin = -DeviceUtils2.dpToPx(context, 100);
                    }
                    // From here width is the displayed car width, which sets the start and end X
                    // below.
                    width = params.width;
                    bigCar.setLayoutParams(params);

                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) carRoot.getLayoutParams();
                    params1.bottomMargin = marginBottom+DeviceUtils2.dpToPx(context, 20);
                    carRoot.setLayoutParams(params1);

                    enterCar.setPadding(0, 0, DeviceUtils2.dpToPx(context,10), 0);
                } catch (IOException ignore) {

                }
            }else {
                luxury = false;
                // The big car is not used for ordinary vehicles. The end listener later resets it
                // to INVISIBLE.
                bigCar.setVisibility(GONE);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) carRoot.getLayoutParams();
                params1.bottomMargin = marginBottom+DeviceUtils2.dpToPx(context, 20);
                carRoot.setLayoutParams(params1);

                enterCar.setPadding(0, 0, DeviceUtils2.dpToPx(context, 68), 0);
            }


            int screenWidth = ApplicationBase.screenWidth;
            // Example: a screen width of 1080 and a car width of 1000 give 1080 - 40 = 1040, just
            // left of the right edge. endX is its negative, -1040.
            final int starX = screenWidth - (screenWidth - width) / 2;
            final int starY;
            // Despite its name, starY is the X where the big car rests: 0 for full screen, 70dp
            // otherwise.
            if (1 == carConfig.getIsFullScreen()) {
                starY = 0;
            } else {
                starY = DeviceUtils2.dpToPx(context, 70);
            }
            final int endX = -(starX);
            // At density 3, endY is -180 px and drawY is -18 (integer division truncates toward
            // zero), so exitY is -18 + 180 - 18 = 144.
            final int endY = -DeviceUtils2.dpToPx(context, 60);
            final int drawY = endY / 10;
            // vertical end point of the big car's exit movement
            final int exitY = drawY - endY + drawY;


            // Its animated values are never read. It only supplies a 500 ms slot, running
            // alongside the bubble's slide-in, whose start callback parks the big car at (starX,
            // endY).
            ValueAnimator bigCarHideAnimator = ValueAnimator.ofFloat(0.0f, 100.0f);
            bigCarHideAnimator.setTarget(bigCar);
            bigCarHideAnimator.setDuration(500);
            bigCarHideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    bigCar.setTranslationX(starX);
                    bigCar.setTranslationY(endY);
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


            // Drives the big car's X from starX to its resting X over enterDuration.
            ValueAnimator bigCarEnterAnimator = ValueAnimator.ofFloat(starX, starY);
            bigCarEnterAnimator.setTarget(bigCar);
            bigCarEnterAnimator.setDuration(enterDuration);
            bigCarEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    bigCar.setTranslationX(value);
                    // Until the Runnable below has made bigCar visible, every update frame reaches
                    // this branch.
                    if (bigCar.getVisibility() != VISIBLE) {
                        if (member != null && member.userExt != null && member.userExt.vehicle !=null && carConfig != null){
                            String filePath1 = FileCacheManager.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId() + "/" + carConfig.getImageName();

                            AppLogs.e("Ryan_", "big_filePath==" + filePath1);
                            // Frame delay is animDuration divided by the frame count, less 5 ms
                            // when above 30. For example, 3500 over 100 frames gives 35, then 30.
                            // 3500 over 150 gives 23, which is kept. A frame count of 0 would
                            // throw an ArithmeticException.
                            FrameAnimPlayer.loadFileTiles(new File(filePath1), carConfig.getColCount(), carConfig.getLineCount(), carConfig.getTotalCount(),
                                    animDuration / carConfig.getTotalCount() <= 30 ?  animDuration / carConfig.getTotalCount() : animDuration / carConfig.getTotalCount() -5,0, bigCar, new Runnable() {
                                        @Override
                                        public void run() {
                                            bigCar.setVisibility(VISIBLE);
                                        }
                                    }, null);
                        }
                    }
                }
            });


            // Runs over the same duration as the X move, lifting the car from endY to drawY, e.g.
            // -180 to -18 px.
            ValueAnimator bigCarDrawAnimator = ValueAnimator.ofFloat(endY, drawY);
            bigCarDrawAnimator.setTarget(bigCar);
            bigCarDrawAnimator.setDuration(enterDuration);
            bigCarDrawAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    bigCar.setTranslationY(value);
                }
            });

            ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0, 1.0f);
            valueAnimator2.setTarget(bigCar);
            valueAnimator2.setDuration(enterDuration);
            valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    bigCar.setScaleX(value);
                    bigCar.setScaleY(value);
                }
            });

            // For stopDuration, every frame pins the big car at its resting X and drawY, ignoring
            // the animated value.
            ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(0.0f, 100.0f);
            valueAnimator3.setTarget(bigCar);
            valueAnimator3.setDuration(stopDuration);
            valueAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    bigCar.setTranslationY(drawY);
                    bigCar.setTranslationX(starY);
                }
            });

            // Exit X goes from the resting X to endX while valueAnimator5 moves Y from drawY to
            // exitY. Both run for outDuration, so the car leaves diagonally.
            ValueAnimator valueAnimator4 = ValueAnimator.ofFloat(starY, endX);
            valueAnimator4.setTarget(bigCar);
            valueAnimator4.setDuration(outDuration);
            valueAnimator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    bigCar.setTranslationX(value);
                }
            });

            final ValueAnimator valueAnimator5 = ValueAnimator.ofFloat(drawY, exitY);
            valueAnimator5.setTarget(bigCar);
            valueAnimator5.setDuration(outDuration);
            valueAnimator5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    bigCar.setTranslationY(value);
                }
            });


            // Slides the small car in from a third of the screen width to 0. On its first frames
            // it also starts the sprite loop.
            ValueAnimator valueAnimator6 = ValueAnimator.ofFloat(ApplicationBase.screenWidth / 3, 0);
            valueAnimator6.setTarget(car);
            valueAnimator6.setDuration(enterDuration);
            valueAnimator6.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    car.setTranslationX(value);
                    startCarAnimation();
                }

                public final void startCarAnimation(){
                    if (car.getVisibility() != VISIBLE) {
                        AppLogs.e("Ryan_", "carStart");
                        FrameAnimPlayer.loadFileTiles(new File(FileCacheManager.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId() + "/" + carConfig.getImageName()), carConfig.getColCount(), carConfig.getLineCount(), carConfig.getTotalCount(),
                                1500 / carConfig.getTotalCount(), 0, car, new Runnable() {
                                    @Override
                                    public void run() {
                                        car.setVisibility(VISIBLE);
                                    }
                                }, null);
                    }
                }
            });

            // Drops the small car 20 px into place while valueAnimator6 slides it sideways.
            ValueAnimator valueAnimator7= ValueAnimator.ofFloat(-20, 0);
            valueAnimator7.setTarget(car);
            valueAnimator7.setDuration(enterDuration);
            valueAnimator7.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    car.setTranslationY(value);
                }
            });

            // Slides the bubble in from the right screen edge in 500 ms. Both vehicle timelines
            // start with this.
            ValueAnimator valueAnimator8 = ValueAnimator.ofFloat(ApplicationBase.screenWidth, 0);
            valueAnimator8.setTarget(enterCar);
            valueAnimator8.setDuration(500);
            valueAnimator8.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    enterCar.setTranslationX(value);
                }
            });

            // After the bubble lands, it drifts 50dp left over 2500 ms. Luxury moves only the
            // bubble; otherwise the whole carRoot moves with the small car.
            ValueAnimator valueAnimator9 = ValueAnimator.ofFloat(0, -DeviceUtils2.dpToPx(context,50));
            valueAnimator9.setTarget(carRoot);
            valueAnimator9.setDuration(2500);
            valueAnimator9.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    if (luxury){
                        enterCar.setTranslationX(value);
                    }else {
                        carRoot.setTranslationX(value);
                    }
                }
            });


            // Moves the bubble and the small car from -50dp to off the left edge in 500 ms.
            // carRoot keeps whatever offset valueAnimator9 gave it.
            ValueAnimator valueAnimator10 = ValueAnimator.ofFloat(-DeviceUtils2.dpToPx(context,50), -ApplicationBase.screenWidth);
            valueAnimator10.setTarget(carRoot);
            valueAnimator10.setDuration(500);
            valueAnimator10.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    enterCar.setTranslationX(value);
                    car.setTranslationX(value);
                }
            });

            // Luxury timeline: park the car for 500 ms while the bubble arrives, then rise and
            // drive in together for enterDuration, pause for stopDuration, and leave diagonally
            // for outDuration.
            if (luxury){
                set.play(bigCarHideAnimator).with(valueAnimator8);
                set.play(bigCarDrawAnimator).after(bigCarHideAnimator);
                set.play(bigCarEnterAnimator).after(bigCarHideAnimator);
                set.play(valueAnimator3).after(bigCarEnterAnimator);
                set.play(valueAnimator4).after(valueAnimator3);
                set.play(valueAnimator5).after(valueAnimator3);
            }else {
                // Ordinary timeline: once the bubble has landed, the small car slides and drops in
                // together for enterDuration.
                set.play(valueAnimator6).after(valueAnimator8);
                set.play(valueAnimator6).with(valueAnimator7);

            }

            // The bubble chain lasts 500 + 2500 + 500 = 3500 ms. The set ends only when every
            // chain, including the big car's, has finished.
            set.play(valueAnimator9).after(valueAnimator8);
            set.play(valueAnimator10).after(valueAnimator9);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // Returning both car images to INVISIBLE lets the next play's update listeners
                // pass their visibility check and load sprite frames again.
                bigCar.setVisibility(INVISIBLE);
                car.setVisibility(INVISIBLE);
            }
        });
        // The set is started here and returned, so callers only attach listeners or cancel it.
        set.start();
        return set;

    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    /**
     * Must run before playEnterAnimation, which reads member and carConfig. It also needs the
     * index already set, because the welcome text is chosen here.
     */
    public void setModel(ChatRoomMember member) {
        AppLogs.e("Ryan_", "model==" + member.toString());
        this.member = member;
        // Uses the same first three vehicle checks as playEnterAnimation. The sprite sheet and
        // carConfig are only tested when the animation plays.
        if (member.userExt.vehicle != null &&
                !StringUtils.isEmpty(member.userExt.vehicle.getId()) &&
                new File(FileCacheManager.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId() + "/config.json").exists()
        ) {
            carWealthIcon.setVisibility(GONE);
            // The loop needs a non-null property list. Only entries containing "wealth" are
            // considered.
            ArrayList<String> wealthLevel = member.userExt.propertys;

            // With several matching entries, the last one decides, because a match with an empty
            // URL hides the icon again.
            for (int i = 0; i < wealthLevel.size(); ++i) {
                String level = wealthLevel.get(i);
                if (level.contains("wealth")) {
                    String s = wealthGrade.getWealthUrl(level);

                    if (StringUtils.isNotEmpty(s)) {
                        carWealthIcon.setVisibility(VISIBLE);
                        ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(level), carWealthIcon, AppConfig.DEFAULT_IMAGE_OPTIONS);
                    } else {
                        carWealthIcon.setVisibility(GONE);
                    }
                }
            }
            carNickname.setText(member.nickname + ":");
            // The bubble background follows VIP status or nobility level, as getNobilityBgRes
            // decides.
            carBubble.setBackgroundResource(getNobilityBgRes(member.getNobility_level()));

            // VIP members get a fixed icon and a short greeting. Other members get a nobility
            // avatar and a greeting that includes their nobility title.
            if (CommonUtils.isVipMember(this.member)) {
                carWelcome.setText("欢迎进入" + (index != 0 ? "聊天室" : "直播间"));
                avatarCar.setVisibility(VISIBLE);

                avatarCar.setImageResource(R.drawable.kxq_vip);
            } else {
                carWelcome.setText("欢迎贵族 " + getNobilityTitle(member.getNobility_level()) + " 进入" + (index != 0 ? "聊天室" : "直播间"));
                CommonUtils.loadAvatarImage(getContext(), avatarCar, member.getNobility_level());
            }


            // Created once and reused across calls.
            if (gson == null) {
                gson = new Gson();
            }

            FileReader mFile;
            try {
                // If config.json is missing, the exception is ignored and carConfig keeps its
                // previous value. The checks in playEnterAnimation then decide which branch runs.
                mFile = new FileReader(FileCacheManager.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId() + "/config.json");
                carConfig = gson.fromJson(mFile, CarConfig.class);
            } catch (FileNotFoundException e) {
            }

        } else {
            // Both banner icons start hidden. With no else branch here, any wealth entry that
            // yields a URL leaves the icon visible.
            wealthGradeIcon.setVisibility(GONE);
            nobleIcon.setVisibility(GONE);
            ArrayList<String> wealthLevel = member.userExt.propertys;

            for (int i = 0; i < wealthLevel.size(); ++i) {
                String level = wealthLevel.get(i);
                if (level.contains("wealth")) {
                    String s = wealthGrade.getWealthUrl(level);

                    if (StringUtils.isNotEmpty(s)) {
                        wealthGradeIcon.setVisibility(VISIBLE);
                        ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(level), wealthGradeIcon, AppConfig.DEFAULT_IMAGE_OPTIONS);
                        AppLogs.e("Ryan_", "url==" + wealthGrade.getWealthUrl(level));

                    }
                }
            }
            gradeLayout.setBackgroundResource(getNobilityBgRes(member.getNobility_level()));

            nickname.setText(member.nickname + ":");
            if (CommonUtils.isVipMember(this.member)) {
                nobleIcon.setVisibility(VISIBLE);
                nobleIcon.setImageResource(R.drawable.kxq_vip);

                welcomeWord.setText("欢迎进入" + (index != 0 ? "聊天室" : "直播间"));
            } else {
                CommonUtils.loadAvatarImage(getContext(), nobleIcon, member.getNobility_level());
                welcomeWord.setText("欢迎贵族 " + getNobilityTitle(member.getNobility_level()) + " 进入" + (index != 0 ? "聊天室" : "直播间"));
            }
        }
    }

    /**
     * Returns a fixed title for levels "1" to "7" and a fallback title for any other string. A
     * null argument makes the string switch throw a NullPointerException.
     */
    public static String getNobilityTitle(String nobilityLevel) {
        String title;
        switch (nobilityLevel) {
            case "1":
                title = "骑士";
                break;
            case "2":
                title = "子爵";
                break;
            case "3":
                title = "伯爵";
                break;
            case "4":
                title = "侯爵";
                break;
            case "5":
                title = "公爵";
                break;
            case "6":
                title = "国王";
                break;
            case "7":
                title = "皇帝";
                break;
            default:
                title = "未知贵族";
                break;
        }
        return title;
    }

    /**
     * VIP status is read from the member field, not the argument, so member must be assigned
     * first, as setModel does. Only levels "3" to "7" have a background. Levels "1", "2" and
     * unknown values return 0, which setBackgroundResource treats as removing the background.
     */
    public int getNobilityBgRes(String nobility_level) {
        int resId = 0;
        if (CommonUtils.isVipMember(member)) {
            return R.drawable.alos_enter_vip_bg;

        } else {

            switch (nobility_level) {
                case "3":
                    resId = R.drawable.cr_enter_count;
                    break;
                case "4":
                    resId = R.drawable.cr_enter_marquis;
                    break;
                case "5":
                    resId = R.drawable.cr_enter_duke;
                    break;
                case "6":
                    resId = R.drawable.cr_enter_king;
                    break;
                case "7":
                    resId = R.drawable.cr_enter_emperor;
                    break;
            }
        }
        return resId;
    }
}
