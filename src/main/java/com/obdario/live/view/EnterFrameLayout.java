/*
 * Shows a one-shot entrance banner for a chat-room member. setModel fills either the vehicle card
 * views or the plain text strip from the member data, and when a car config file is cached it
 * parses that file into carConfig. playEnterAnimation then builds and starts an AnimatorSet for
 * whichever branch applies. The car branch needs a vehicle id, the cached config.json and
 * configured image, a parsed carConfig and enterIndex 0; otherwise the text strip slides across.
 * setModel, setMarginBottom and setEnterIndex feed that choice and the layout, so they must run
 * before playEnterAnimation.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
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
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.CarConfig;
import com.obdario.live.entity.WealthGrade;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.AppConfig;
import com.misadex.CheckListener;
import com.misadex.DeviceUtils2;
import com.misadex.FileCacheManager;
import com.misadex.FrameAnimPlayer;
import com.misadex.ResponseParser;
import com.misadex.StringUtils;
import com.misadex.TextUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 进入直播间动画 
 */
public class EnterFrameLayout extends FrameLayout implements View.OnClickListener{
	
	/**
	 * Kept for the dp-to-pixel conversions that size and position the banners.
	 */
	public Context context;
	public LayoutInflater inflater;
	
	/**
	 * Pixel offset added to the bottom margin of whichever banner plays; set through
	 * setMarginBottom and read on every playEnterAnimation call.
	 */
	public int marginBottom=0;
	
	/**
	 * Stays null until setModel parses a cached config.json; playEnterAnimation reads durations,
	 * sprite grid and image name from it.
	 */
	public CarConfig carConfig;
	/**
	 * Set by setModel; playEnterAnimation reads member.userExt without a null check, so setModel
	 * must be called first.
	 */
	public ChatRoomMember member;
	/**
	 * Image-loader options for the car avatar: decode as RGB_565 (2 bytes per pixel instead of 4),
	 * cache in memory and on disk, and show the default header on empty, loading or failed URIs.
	 */
	public DisplayImageOptions displayOptions = null;
	public CheckListener checkListener;
	/**
	 * True from the AnimatorSet's start callback until its end callback, so callers can avoid
	 * starting overlapping plays.
	 */
	public boolean isPlaying = false;

	/**
	 * Created lazily by the first setModel that reaches the car-config parse.
	 */
	public Gson gson;
	
	/**
	 * Views of the vehicle banner: carRootLayout wraps carLayout (the info card), while carImage
	 * and bigCarImage host the frame-tile animations.
	 */
	public RelativeLayout carRootLayout,carLayout;
	public ImageView carImage;
	public ImageView bigCarImage;
	public ImageView carAvatarIcon,carWealthIcon,carGoldIcon,carVipIcon,carNobleIcon;
	public TextView carNicknameText,carDescText;
	
	
	/**
	 * Views of the plain entrance strip, used when the car branch does not apply.
	 */
	public RelativeLayout enterLayout;
	public LinearLayout enterBgLayout;
	public ImageView nobleIcon,wealthGradeIcon,goldIcon,vipIcon;
	public ImageView whiteLightIcon;
	public TextView nicknameText,enterText;
	
	/**
	 * 0 by default; setEnterIndex can only set it to 1, which forces playEnterAnimation into the
	 * plain strip branch.
	 */
	public int enterIndex = 0;
	/**
	 * Maps each "wealth" property string to an icon URL in both setModel branches.
	 */
	public WealthGrade wealthGrade;
	
	/**
	 * Recomputed on every car-branch play from the vehicle's gift type and read later by the
	 * leftPathAnimation listener.
	 */
	public boolean isLuxury;//是否为豪华座驾
	/**
	 * Milliseconds. The car branch overwrites them from carConfig on each play, and the
	 * overwritten values persist into later plays. The plain strip uses fixed durations instead.
	 */
	public int enterDuration = 500,stopDuration = 2500,outDuration = 500,animDuration=3500;
	public EnterFrameLayout(Context context) {
		this(context,null);
	}

	/**
	 * Builds image options, creates the WealthGrade helper and inflates the views; initViews runs
	 * last because it only needs the inflater set above.
	 */
	public EnterFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		displayOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.showImageForEmptyUri(R.drawable.ms_common_def_header2) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnLoading(R.drawable.ms_common_def_header2)
				.showImageOnFail(R.drawable.ms_common_def_header2).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
		
		DisplayImageOptions optionsCircle = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(context, 90))) // 设置成圆角图片
		.showImageForEmptyUri(R.drawable.ms_common_def_header2) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnLoading(R.drawable.ms_common_def_header2)
		.showImageOnFail(R.drawable.ms_common_def_header2).cacheInMemory(true)
		.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
		
		new ResponseParser().loadPrivilegeImages();
		wealthGrade = new WealthGrade();
		initViews();
	}
	
	/**
	 * Inflates with attachToRoot false and adds the result with addView at the end, so every
	 * findViewById runs on the detached tree first.
	 */
	public final void initViews(){
		View layout = this.inflater.inflate(R.layout.enter_animation, this, false);
		enterLayout = (RelativeLayout) layout.findViewById(R.id.rel_enter);
		// Both banners start hidden; playEnterAnimation makes the chosen one visible.
		enterLayout.setVisibility(View.GONE);
		enterBgLayout = (LinearLayout) layout.findViewById(R.id.ll_enter_bg);
		nicknameText = (TextView) layout.findViewById(R.id.tv_live_enter_nickaname);
		enterText = (TextView) layout.findViewById(R.id.tv_enter_text);
		wealthGradeIcon = (ImageView) layout.findViewById(R.id.iv_wealth_grade );
		goldIcon = (ImageView) layout.findViewById(R.id.iv_gold );
		vipIcon = (ImageView) layout.findViewById(R.id.iv_vip );
		nobleIcon = (ImageView) layout.findViewById(R.id.iv_noble );
		whiteLightIcon = (ImageView) layout.findViewById(R.id.iv_white_light );
		
		carRootLayout = (RelativeLayout) layout.findViewById(R.id.rel_enter_root_car);
		carLayout = (RelativeLayout) layout.findViewById(R.id.rel_enter_car);
		carImage = (ImageView) layout.findViewById(R.id.iv_car);
		bigCarImage = (ImageView) layout.findViewById(R.id.iv_big_car);
		carRootLayout.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps layout space, and the update listeners start frame-tile
		// loading only while these views are not VISIBLE.
		carImage.setVisibility(View.INVISIBLE);
		bigCarImage.setVisibility(View.INVISIBLE);
		
		carAvatarIcon = (ImageView) layout.findViewById(R.id.iv_avatar_car );
		// Avatar and nickname taps go to onClick, which forwards them to checkListener.
		carAvatarIcon.setOnClickListener(this);
		carWealthIcon = (ImageView) layout.findViewById(R.id.iv_wealth_grade_car );
		carGoldIcon = (ImageView) layout.findViewById(R.id.iv_gold_car );
		carNobleIcon = (ImageView) layout.findViewById(R.id.iv_noble_car );
		carVipIcon = (ImageView) layout.findViewById(R.id.iv_vip_car );
		carNicknameText = (TextView) layout.findViewById(R.id.tv_nickname_car);
		carNicknameText.setOnClickListener(this);
		carDescText = (TextView) layout.findViewById(R.id.tv_desc_car);
		addView(layout);
	}
	
	public boolean isPlaying(){
		return this.isPlaying;
	}

    /**
     * Chooses the car or plain branch, sets layout and timing, and wires the animators into one
     * AnimatorSet. It starts the set and returns it, so the caller can cancel or listen to it.
     * Durations and the isLuxury flag come from carConfig and the member's vehicle.
     */
    public AnimatorSet playEnterAnimation() {

		AnimatorSet animatorSet = new AnimatorSet();
		// Checks every car-branch precondition here: vehicle id, config.json, parsed carConfig,
		// sprite image on disk and enterIndex 0. setModel checks only the first two.
		if(null != member.userExt.vehicle && !StringUtils.isEmpty(member.userExt.vehicle.getId()) && new File(FileCacheManager.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId()+"/"+"config.json").exists()
				&& null != carConfig && new File(FileCacheManager.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId()+"/"+carConfig.getImageName()).exists()
				&& enterIndex == 0){
			// Clears translations left by the previous play, because leftPathAnimation and
			// leftFlyLayout1 leave carRootLayout and carLayout shifted off-screen.
			carRootLayout.setVisibility(View.VISIBLE);
			carRootLayout.setTranslationX(0);
			carLayout.setTranslationX(0);
			RelativeLayout.LayoutParams layoutParams;
			// Config durations are in seconds, so 0.8 becomes 800 ms.
			enterDuration = (int) (carConfig.getEnterDuration() * 1000);
			stopDuration = (int) (carConfig.getStopDuration() * 1000);
			outDuration = (int) (carConfig.getOutDuration() * 1000);
			// A non-positive configured total falls back to 3500 ms, which later sets the
			// per-frame delay of the big car.
			animDuration = carConfig.getAnimDuration() > 0 ?(int)(carConfig.getAnimDuration() * 1000):3500;
			// Width of the big car image; it stays 0 for non-luxury vehicles, which puts startX at
			// half the screen width.
			int cap = 0;
			try {
				if ("luxury".equals(member.userExt.vehicle.getGifttype())) {
					isLuxury = true;
					String filePath = FileCacheManager.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId()+"/"+carConfig.getImageName();
					AppLogs.e("Ryan_", "filePath=="+filePath);
					FileInputStream is = new FileInputStream(new File(filePath));
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inJustDecodeBounds fills only outWidth and outHeight without allocating
					// pixels, which is enough to size one sprite frame.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(is, null, options);
					// The image is a grid of frames; a 2000x1200 sheet with 5 columns and 4 lines
					// gives 400x300 frames.
					int imageFrameWidth = options.outWidth / carConfig.getColCount();
					int imageFrameHeight = options.outHeight / carConfig.getLineCount();
					
					layoutParams = (RelativeLayout.LayoutParams) bigCarImage.getLayoutParams();
					// With isFullScreen 0 a frame is drawn at 2.5x, so 400x300 becomes 1000x750.
					// The image is pulled down 120dp on screens up to 720 px wide and 80dp
					// otherwise, then shifted by offsetY dp.
					if (0 == carConfig.getIsFullScreen()) {
						layoutParams.width = (int) (imageFrameWidth * 2.5);
						layoutParams.height = (int) (imageFrameHeight * 2.5);
						if (ApplicationBase.screenWidth <= 720) {
							layoutParams.bottomMargin = marginBottom-DeviceUtils2.dpToPx(context, 120)+ DeviceUtils2.dpToPx(context, carConfig.getOffsetY());
						}else {
							layoutParams.bottomMargin = marginBottom-DeviceUtils2.dpToPx(context, 80)+ DeviceUtils2.dpToPx(context, carConfig.getOffsetY());
						}
					}else if (1 == carConfig.getIsFullScreen()) {
						layoutParams.width = ApplicationBase.screenWidth;
						layoutParams.height = ApplicationBase.screenWidth;
						layoutParams.bottomMargin = -DeviceUtils2.dpToPx(context, 100)+ DeviceUtils2.dpToPx(context, carConfig.getOffsetY());
					}
					bigCarImage.setLayoutParams(layoutParams);
					
					cap = layoutParams.width;
					layoutParams = (RelativeLayout.LayoutParams) carRootLayout.getLayoutParams();
					// The info card sits 20dp above marginBottom in both luxury and plain car
					// modes; only its right padding differs (10dp here, 68dp below).
					layoutParams.bottomMargin = marginBottom+DeviceUtils2.dpToPx(context, 20);
					carRootLayout.setLayoutParams(layoutParams);
					carLayout.setPadding(0, 0, DeviceUtils2.dpToPx(context, 10), 0);
				} else {
					isLuxury = false;
					// Hidden for ordinary vehicles; the end listener later sets it back to
					// INVISIBLE.
					bigCarImage.setVisibility(View.GONE);
					layoutParams = (RelativeLayout.LayoutParams) carRootLayout.getLayoutParams();
					layoutParams.bottomMargin = marginBottom+DeviceUtils2.dpToPx(context, 20);
					carRootLayout.setLayoutParams(layoutParams);
					carLayout.setPadding(0, 0, DeviceUtils2.dpToPx(context, 68), 0);
				}
			} catch (IOException e) {
			}
			// The big car starts off to the right: with a 1080 px screen and cap 600, startX =
			// 1080 - 240 = 840; with cap 0 it is 540.
			final int startX = ApplicationBase.screenWidth - (ApplicationBase.screenWidth-cap)/2;
			// Fullscreen cars stop at x 0; others stop 70dp in.
			final int targetX = 1 == carConfig.getIsFullScreen()?0:DeviceUtils2.dpToPx(context, 70);
			// Vertical path: at density 3, startY = -180 and jumpY = -18, so outY = -18 + 180 - 18
			// = 144, and the car exits downward to the left while outX mirrors startX.
			final int startY = -DeviceUtils2.dpToPx(context, 60);
			final int jumpY = startY/10;
			final int outX = -startX;
			final int outY = jumpY-startY+jumpY;
			
			//初始化一个自定义动画
			ValueAnimator leftFlyCar1 = ValueAnimator.ofFloat(0, 100);
			// Acts as a 500 ms lead-in; only its start callback matters, placing bigCarImage at
			// (startX, startY) before the fly-in animators run.
			leftFlyCar1.setTarget(bigCarImage);
			leftFlyCar1.setDuration(500);
			leftFlyCar1.addListener(new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator arg0) {
					bigCarImage.setTranslationX(startX);
					bigCarImage.setTranslationY(startY);
				}
				@Override
				public void onAnimationRepeat(Animator arg0) {
				}
				@Override
				public void onAnimationEnd(Animator arg0) {
				}
				@Override
				public void onAnimationCancel(Animator arg0) {
				}
			});
			
			//初始化一个自定义动画
			ValueAnimator leftFlyCar2 = ValueAnimator.ofFloat(startX, targetX);
			// Moves the big car from startX to targetX over enterDuration. The frame delay is
			// animDuration / totalCount, less 5 ms when above 30: 3500/50 = 70 becomes 65, and
			// 3500/140 = 25 stays 25.
			leftFlyCar2.setTarget(bigCarImage);
			leftFlyCar2.setDuration(enterDuration);
			leftFlyCar2.addUpdateListener(new AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					bigCarImage.setTranslationX((Float) animation.getAnimatedValue());
					// Gates tile loading on visibility. Later updates skip the load only after the
					// Runnable given to FrameAnimPlayer sets the view VISIBLE, and the end
					// listener resets it for the next play.
					if (bigCarImage.getVisibility() != View.VISIBLE) {
						String filePath_big = FileCacheManager.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId()+"/"+carConfig.getImageName();
						AppLogs.e("Ryan_", "big_filePath=="+filePath_big);
						FrameAnimPlayer.loadFileTiles(new File(filePath_big), carConfig.getColCount(), carConfig.getLineCount(), carConfig.getTotalCount(), animDuration/carConfig.getTotalCount()<=30?animDuration/carConfig.getTotalCount():animDuration/carConfig.getTotalCount()-5, 0, bigCarImage,new Runnable() {
							@Override
							public void run() {
								bigCarImage.setVisibility(View.VISIBLE);
							}
						}, null);
					}
				}
			});
			
			//初始化一个自定义动画
			ValueAnimator leftFlyCar3 = ValueAnimator.ofFloat(startY, jumpY);
			// Runs alongside leftFlyCar2, since both start after leftFlyCar1, lowering the car
			// from startY to jumpY.
			leftFlyCar3.setTarget(bigCarImage);
			leftFlyCar3.setDuration(enterDuration);
			leftFlyCar3.addUpdateListener(new AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					bigCarImage.setTranslationY((Float) animation.getAnimatedValue());
				}
			});

			//初始化一个动画
			ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
			scaleAnimator.setTarget(bigCarImage);
			scaleAnimator.setDuration(enterDuration);
			scaleAnimator.addUpdateListener(new AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					float currentValue = (Float) animation.getAnimatedValue();
					bigCarImage.setScaleX(currentValue);
					bigCarImage.setScaleY(currentValue);
				}
			});
			//初始化一个自定义动画
			ValueAnimator leftFlyCar4 = ValueAnimator.ofFloat(0, 100);
			// Holds the car at (targetX, jumpY) for stopDuration by reapplying the fixed
			// translation on every frame; the 0–100 values are not read.
			leftFlyCar4.setTarget(bigCarImage);
			leftFlyCar4.setDuration(stopDuration);
			leftFlyCar4.addUpdateListener(new AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					bigCarImage.setTranslationY(jumpY);
					bigCarImage.setTranslationX(targetX);
				}
			});
			
			//初始化一个自定义动画
			ValueAnimator leftFlyCar5 = ValueAnimator.ofFloat(targetX, outX);
			// Exit pair: this moves x from targetX to outX, and leftFlyCar6 moves y from jumpY to
			// outY over the same outDuration.
			leftFlyCar5.setTarget(bigCarImage);
			leftFlyCar5.setDuration(outDuration);
			leftFlyCar5.addUpdateListener(new AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					bigCarImage.setTranslationX((Float) animation.getAnimatedValue());
				}
			});
			//初始化一个自定义动画
			ValueAnimator leftFlyCar6 = ValueAnimator.ofFloat(jumpY, outY);
			leftFlyCar6.setTarget(bigCarImage);
			leftFlyCar6.setDuration(outDuration);
			leftFlyCar6.addUpdateListener(new AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					bigCarImage.setTranslationY((Float) animation.getAnimatedValue());
				}
			});

			
			//初始化一个自定义动画
			ValueAnimator carShowAnimator = ValueAnimator.ofFloat(ApplicationBase.screenWidth/3, 0);
			// Ordinary-vehicle car image slides in from one third of the screen width to 0 over
			// enterDuration; its tiles play at 1500 / totalCount ms per frame, for example 30
			// frames gives 50 ms.
			carShowAnimator.setTarget(carImage);
			carShowAnimator.setDuration(enterDuration);
			carShowAnimator.addUpdateListener(new  AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					carImage.setTranslationX((Float) animation.getAnimatedValue());
					showCarImage();
				}
				private void showCarImage() {
					if(carImage.getVisibility() != View.VISIBLE){
						AppLogs.e("Ryan_", "carStart");
						FrameAnimPlayer.loadFileTiles(new File(FileCacheManager.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId()+"/"+carConfig.getImageName()),
								carConfig.getColCount(), carConfig.getLineCount(), carConfig.getTotalCount(), 1500 / carConfig.getTotalCount(), 0, carImage, new Runnable() {
									@Override
									public void run() {
										carImage.setVisibility(View.VISIBLE);
									}
								}, null);
					}
				}
			});
			
			//初始化一个自定义动画
			ValueAnimator carShowAnimator_Y = ValueAnimator.ofFloat(-20, 0);
			// Runs with carShowAnimator, lifting the small car from -20 px to its resting
			// position.
			carShowAnimator_Y.setTarget(carImage);
			carShowAnimator_Y.setDuration(enterDuration);
			carShowAnimator_Y.addUpdateListener(new  AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					carImage.setTranslationY((Float) animation.getAnimatedValue());
				}
			});
			
			
			//初始化一个自定义动画
			ValueAnimator leftFlyLayout = ValueAnimator.ofFloat(ApplicationBase.screenWidth, 0);
			// Slides the info card in from the right screen edge in 500 ms; both car sub-branches
			// start their timelines from it.
			leftFlyLayout.setTarget(carLayout);
			leftFlyLayout.setDuration(500);
			leftFlyLayout.addUpdateListener(new  AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					carLayout.setTranslationX((Float) animation.getAnimatedValue());
				}
			});
			
			//初始化一个自定义动画
			ValueAnimator leftPathAnimation = ValueAnimator.ofFloat(0, -DeviceUtils2.dpToPx(context, 50));
			// 2500 ms drift of 50dp to the left. For luxury vehicles it moves only carLayout,
			// leaving bigCarImage's own path alone; otherwise it moves the whole carRootLayout.
			leftPathAnimation.setTarget(carRootLayout);
			leftPathAnimation.setDuration(2500);
			leftPathAnimation.addUpdateListener(new  AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					if (isLuxury) {
						carLayout.setTranslationX((Float) animation.getAnimatedValue());
					}else {
						carRootLayout.setTranslationX((Float) animation.getAnimatedValue());
					}
				}
			});
			//初始化一个自定义动画
			ValueAnimator leftFlyLayout1 = ValueAnimator.ofFloat(-DeviceUtils2.dpToPx(context, 50), -ApplicationBase.screenWidth);
			// Final 500 ms exit moving carLayout and carImage from -50dp to minus the screen
			// width, continuing where leftPathAnimation stopped.
			leftFlyLayout1.setTarget(carRootLayout);
			leftFlyLayout1.setDuration(500);
			leftFlyLayout1.addUpdateListener(new  AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					carLayout.setTranslationX((Float) animation.getAnimatedValue());
					carImage.setTranslationX((Float) animation.getAnimatedValue());
				}
			});
			
			// Luxury timeline with the default durations: leftFlyCar1 and leftFlyLayout run 0–500
			// ms, the fly-in runs 500–1000, the hold runs 1000–3500 and the exit runs 3500–4000.
			// The card drifts 500–3000 and leaves 3000–3500.
			if (isLuxury) {
				animatorSet.play(leftFlyCar1).with(leftFlyLayout);
				animatorSet.play(leftFlyCar3).after(leftFlyCar1);
				animatorSet.play(leftFlyCar2).after(leftFlyCar1);
				animatorSet.play(leftFlyCar4).after(leftFlyCar2);
				animatorSet.play(leftFlyCar5).after(leftFlyCar4);
				animatorSet.play(leftFlyCar6).after(leftFlyCar4);
			} else {
				// Ordinary vehicles: the small car enters with its vertical lift once the card has
				// slid in, and the shared drift and exit steps follow below.
				animatorSet.play(carShowAnimator).after(leftFlyLayout);
				animatorSet.play(carShowAnimator).with(carShowAnimator_Y);
			}
			animatorSet.play(leftPathAnimation).after(leftFlyLayout);
			animatorSet.play(leftFlyLayout1).after(leftPathAnimation);
		} else {
			// Plain strip: lifted 20dp above marginBottom like the car card, then animated on its
			// absolute x.
			enterLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) enterLayout.getLayoutParams();
	    	layoutParams.bottomMargin = marginBottom+DeviceUtils2.dpToPx(context, 20);
	    	enterLayout.setLayoutParams(layoutParams);

			// These widths set how far the strip exits and where the light sweep ends.
			final int width = DeviceUtils2.getViewWidth(enterLayout);
			final int lightWidth = DeviceUtils2.getViewWidth(whiteLightIcon);
			//入场
			ObjectAnimator enterInAnim = ObjectAnimator.ofFloat(enterLayout, "x", new float[] { ApplicationBase.screenWidth, 100f });
			//停留
			ObjectAnimator enterStayAnim = ObjectAnimator.ofFloat(enterLayout, "x", new float[] { 98, 50f });
			//出场
			ObjectAnimator enterOutAnim = ObjectAnimator.ofFloat(enterLayout, "x", new float[] { 50, -width });
			//全场闪烁
			ObjectAnimator whiteLightAnim = ObjectAnimator.ofFloat(whiteLightIcon, "x", new float[] { -lightWidth, width });
			
			// Total 2000 ms: in from the right edge to x 100 in 250 ms, drift from 98 to 50 for
			// 1500 ms while the light sweeps across, then out to -width in 250 ms.
			enterInAnim.setDuration(250);
			enterStayAnim.setDuration(1500);
			enterOutAnim.setDuration(250);
			whiteLightAnim.setDuration(1500);

			// The stay and light sweep start together after the entry, and the exit follows the
			// stay.
			animatorSet.play(enterStayAnim).after(enterInAnim);
			animatorSet.play(whiteLightAnim).with(enterStayAnim);
			animatorSet.play(enterOutAnim).after(enterStayAnim);
		}

				
		// On end, both car images return to INVISIBLE so the next play's visibility-gated tile
		// loading runs again. The layouts are left where the last animators moved them.
		animatorSet.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator ani) {
				isPlaying = false;
				bigCarImage.setVisibility(View.INVISIBLE);
				carImage.setVisibility(View.INVISIBLE);
        	}
			
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				isPlaying = true;
			}
        });

		// Starts immediately; the returned set lets the caller attach listeners or cancel.
		animatorSet.start();
		return animatorSet;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_avatar_car || id == R.id.tv_nickname_car) {
			if (null != checkListener && null != member && !TextUtils.isEmpty(member.userid)) {
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setFromUserid("chatroom_" + member.userid);
				chatMessage.setShowName(StringUtils.formatName(member.nickname));
				checkListener.onItemChanged(100, chatMessage, null, null);
			}
		}
	}
	
	public void setCallBack(CheckListener checkListener){
		this.checkListener = checkListener;
	}
	
	/**
	 * Takes effect only for index 1 once enterText exists; any other index is ignored, so this
	 * setter cannot return enterIndex to 0.
	 */
	public void setEnterIndex(int index) {
		if (null!=enterText&& index==1) {
			this.enterIndex = index;
			SpannableStringBuilder builder = new SpannableStringBuilder("来了");
			// The bold span covers indexes 0 to 2, the whole two-character text, and the same
			// builder is shown in both TextViews.
			builder.setSpan(new StyleSpan(Typeface.BOLD), 0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			nicknameText.setText(builder);
			enterText.setText(builder);
		}
	}
	
	/**
	 * A pixel value, since playEnterAnimation adds it to dpToPx results; it must be set before
	 * playEnterAnimation to affect the layout.
	 */
	public void setMarginBottom(int margin){
		marginBottom = margin;
	}

	/**
	 * Chooses the vehicle views when the member has a vehicle id and its config.json is cached,
	 * and parses that file into carConfig. Otherwise it fills the plain strip. Logs the model, so
	 * model must not be null.
	 */
	public void setModel(ChatRoomMember model) {
		AppLogs.e("Ryan_", "model=="+model.toString());
		this.member = model;
		if (null!= member.userExt.vehicle&&!StringUtils.isEmpty(member.userExt.vehicle.getId())&&new File(FileCacheManager.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId()+"/"+"config.json").exists()) {
			// Resets the badge icons before the property loop: gold and wealth hidden, vip shown
			// until a vip property hides it.
			carGoldIcon.setVisibility(View.GONE);
			carWealthIcon.setVisibility(View.GONE);
			carVipIcon.setVisibility(View.VISIBLE);
			// Each property is matched by substring in the order wealth, vip, gold, nobleLevel,
			// and only the first match counts; a string containing both "vip" and "gold" takes
			// only the vip branch.
			ArrayList<String> ProList = model.userExt.propertys;
			for (int i = 0; i < ProList.size(); i++) {
				String proStr = ProList.get(i);
				if (proStr.contains("wealth")) {
					// The wealth icon is shown only when WealthGrade maps the property to a valid
					// URL.
					if (StringUtils.isValidUrl(wealthGrade.getWealthUrl(proStr))) {
						carWealthIcon.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(proStr), carWealthIcon, AppConfig.DEFAULT_IMAGE_OPTIONS);
					}else {
						carWealthIcon.setVisibility(View.GONE);
					}
				}else if (proStr.contains("vip")) {
					proStr.split("_");
					carVipIcon.setVisibility(View.GONE);
				}else if (proStr.contains("gold")) {
					proStr.split("_");
					carGoldIcon.setVisibility(View.GONE);
				}else if (proStr.contains("nobleLevel")) {
				}
			}
			
			// anim values 1 to 6 pick the card background; 5 and 6 also hide the wealth icon,
			// overriding the loop. Any other value keeps the previous background.
			if (1 == StringUtils.parseInt(model.userExt.anim)) {
				carLayout.setBackgroundResource(R.drawable.car_enter_animation_0_bj);
			}else if (2 == StringUtils.parseInt(model.userExt.anim)) {
				carLayout.setBackgroundResource(R.drawable.car_enter_animation_10_bj);
			}else if (3 == StringUtils.parseInt(model.userExt.anim)) {
				carLayout.setBackgroundResource(R.drawable.car_enter_animation_22_bj);
			}else if (4 == StringUtils.parseInt(model.userExt.anim)) {
				carLayout.setBackgroundResource(R.drawable.car_enter_animation_31_bj);
			}else if (5 == StringUtils.parseInt(model.userExt.anim)) {
				carWealthIcon.setVisibility(View.GONE);
				carLayout.setBackgroundResource(R.drawable.car_enter_animation_40_bj);
			}else if (6 == StringUtils.parseInt(model.userExt.anim)) {
				carLayout.setBackgroundResource(R.drawable.car_enter_animation_0_bj);
				carWealthIcon.setVisibility(View.GONE);
			}
			// An empty nickname leaves the previous member's text in place.
			if (!StringUtils.isEmpty(model.nickname)) {
				SpannableStringBuilder builder = new SpannableStringBuilder(model.nickname);
				builder.setSpan(new StyleSpan(Typeface.BOLD), 0,model.nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				carNicknameText.setText(builder);
			}
			// The description wraps the vehicle's car name and is fully bold.
			String desc = "开着"+model.userExt.vehicle.getCarname()+"来了";
			SpannableStringBuilder builder = new SpannableStringBuilder(desc);
			builder.setSpan(new StyleSpan(Typeface.BOLD), 0,desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			carDescText.setText(builder);
			// An empty avatar is passed as an empty string, so the image loader shows the
			// empty-URI placeholder from displayOptions.
			ImageLoader.getInstance().displayImage(StringUtils.isEmpty(model.avatar) ? "" : model.avatar,
					carAvatarIcon, displayOptions);
			if (null==gson) {
				gson = new Gson();
			}
			try {
				// Reads the same config.json checked above. If the file cannot be opened,
				// carConfig keeps whatever value it already had.
				FileReader reader = new FileReader(FileCacheManager.giftSrcCarsDir + "anim_car_" + model.userExt.vehicle.getId()+"/"+"config.json");
				carConfig = gson.fromJson(reader, CarConfig.class);
			} catch (FileNotFoundException e) {
			}
		}else {
			// Hides all four strip badges first; in this loop only a wealth property with a valid
			// URL brings one back.
			wealthGradeIcon.setVisibility(View.GONE);
			goldIcon.setVisibility(View.GONE);
			vipIcon.setVisibility(View.GONE);
			nobleIcon.setVisibility(View.GONE);
			ArrayList<String> proList = model.userExt.propertys;
			for (int i = 0; i < proList.size(); i++) {
				String proStr = proList.get(i);
				if (proStr.contains("wealth")) {
					if (StringUtils.isValidUrl(wealthGrade.getWealthUrl(proStr))){
						wealthGradeIcon.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(proStr), wealthGradeIcon, AppConfig.DEFAULT_IMAGE_OPTIONS);
						AppLogs.e("Ryan_", "url=="+wealthGrade.getWealthUrl(proStr));
					}
				}else if (proStr.contains("vip")) {
					proStr.split("_");
				}else if (proStr.contains("gold")) {
					proStr.split("_");
				}else if (proStr.contains("nobleLevel")) {
					proStr.split("_");
				}
			}
			
			// anim values 1 to 5 each pick a background and pull the strip 12dp left with 10dp
			// left padding. Value 6 uses no margin, 5dp padding and hides the wealth icon. Any
			// other value leaves the background and margins unchanged.
			if (1 == StringUtils.parseInt(model.userExt.anim)) {
				enterBgLayout.setBackgroundResource(R.drawable.enter_animation_7_bj);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) enterBgLayout.getLayoutParams();
				layoutParams.leftMargin = -DeviceUtils2.dpToPx(context, 12);
				enterBgLayout.setLayoutParams(layoutParams);
				enterBgLayout.setPadding(DeviceUtils2.dpToPx(context, 10), 0, 0, 0);
			}else if (2 == StringUtils.parseInt(model.userExt.anim)) {
				enterBgLayout.setBackgroundResource(R.drawable.enter_animation_16_bj);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) enterBgLayout.getLayoutParams();
				layoutParams.leftMargin = -DeviceUtils2.dpToPx(context, 12);
				enterBgLayout.setLayoutParams(layoutParams);
				enterBgLayout.setPadding(DeviceUtils2.dpToPx(context, 10), 0, 0, 0);
			}else if (3 == StringUtils.parseInt(model.userExt.anim)) {
				enterBgLayout.setBackgroundResource(R.drawable.enter_animation_28_bj);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) enterBgLayout.getLayoutParams();
				layoutParams.leftMargin = -DeviceUtils2.dpToPx(context, 12);
				enterBgLayout.setLayoutParams(layoutParams);
				enterBgLayout.setPadding(DeviceUtils2.dpToPx(context, 10), 0, 0, 0);
			}else if (4 == StringUtils.parseInt(model.userExt.anim)) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) enterBgLayout.getLayoutParams();
				layoutParams.leftMargin = -DeviceUtils2.dpToPx(context, 12);
				enterBgLayout.setLayoutParams(layoutParams);
				enterBgLayout.setPadding(DeviceUtils2.dpToPx(context, 10), 0, 0, 0);
				enterBgLayout.setBackgroundResource(R.drawable.enter_animation_34_bj);
			}else if (5 == StringUtils.parseInt(model.userExt.anim)) {
				enterBgLayout.setBackgroundResource(R.drawable.enter_animation_40_bj);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) enterBgLayout.getLayoutParams();
				layoutParams.leftMargin = -DeviceUtils2.dpToPx(context, 12);
				enterBgLayout.setLayoutParams(layoutParams);
				enterBgLayout.setPadding(DeviceUtils2.dpToPx(context, 10), 0, 0, 0);
			}else if (6 == StringUtils.parseInt(model.userExt.anim)) {
				enterBgLayout.setBackgroundResource(R.drawable.enter_animation_diamond_bj);
				wealthGradeIcon.setVisibility(View.GONE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) enterBgLayout.getLayoutParams();
				layoutParams.leftMargin = 0;
				enterBgLayout.setLayoutParams(layoutParams);
				enterBgLayout.setPadding(DeviceUtils2.dpToPx(context, 5), 0, 0, 0);
			}
			// As on the car card, an empty nickname leaves the earlier text.
			if (!StringUtils.isEmpty(model.nickname)) {
				SpannableStringBuilder builder = new SpannableStringBuilder(model.nickname);
				builder.setSpan(new StyleSpan(Typeface.BOLD), 0,model.nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				nicknameText.setText(builder);
			}
		}
	}

}
