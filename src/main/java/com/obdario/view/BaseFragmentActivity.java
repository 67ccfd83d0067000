/*
 * Base activity that shows gift animations over the screen and handles shared lifecycle, key,
 * result, toast, dialog, wake-lock and headset tasks for its subclasses. onCreate registers
 * topReceiver, and onDestroy unregisters it. While the screen is resumed, a gift broadcast has its
 * image loaded and then handed to showAnim. showAnim adds either a single-gift or a counted-gift
 * view on top of the content and tracks it in animationViews. Each view is removed when its
 * animation ends, or all of them are removed in onPause. The resumed flag is set in onResume and
 * cleared in onPause and onStop, and both isOnTop and isPaused read it.
 */
package com.obdario.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.makx.liv.R;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.dorrerel.sua.MyAudioMng;
import com.misadex.ToastUtil;
import com.misadex.ScreenInfo;
import com.misadex.AppLog;
import com.misadex.BroadcastActions;
import com.misadex.StringUtils;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.BroadcastSender;
import com.misadex.PermissionUtils2;
import com.misadex.ResultListener3;
import com.misadex.ApiResult;
import com.misadex.VideoCallback;
import com.misadex.StatisticsUtil;
import com.misadex.ProximitySensorManager;
import com.misadex.CustomDialog;
import com.misadex.LoadingDialog;
import com.misadex.ConfigManager2;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentActivity extends BaseObdaRioActivity{
	/**
	 * Static, so every instance shares one handler. It is bound to the looper of the thread that
	 * first loads this class.
	 */
	public static final Handler mainHandler = new Handler();
	public Boolean flagOnCreate = false;
	public ToastUtil toast = null;
	public CustomDialog dialog = null;
	public LoadingDialog progressDialog = null;
	// Any of the wait dialogs the subclasses put here (WaitDialog, LoadingDialog ...).
	public android.app.Dialog loadingDialog = null;
	public ResultListener3 eventListener = null;
	public ResultListener3 keyListener = null;
	/**
	 * Key codes that onKeyDown forwards to keyListener. When this is null or empty, no key is
	 * forwarded.
	 */
	public int[] keyCodes = null;
	public String defaultTag = "";
	public HeadsetPlugReceiver headsetReceiver;

	public List<View> animationViews = new ArrayList<>();
	/**
	 * Gift count text read by showAnim. Each image load overwrites it just before calling
	 * showAnim.
	 */
	public String giftNumber;

	public boolean resumed = false;

	@Override
	public void onMessageEvent(EventMessage<Object> event) {

	}

	public BroadcastReceiver topReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			AppLogs.e("Alex","==mOnTop=="+resumed);
			String action = (intent == null) ? null : intent.getAction();
			// Acts only while the screen is resumed, so a screen in the background leaves the
			// broadcast alone.
			if (BroadcastActions.SHOW_GIFT_ANIMATION.equals(action) &&isOnTop()) {
				AppLog.debugTag(BaseFragmentActivity.this.TAG, "ACTION_SHOW_GIFT_ANIMATION");
				addGiftAnimationView(intent);
				// If the broadcast is ordered, this stops it from reaching lower-priority
				// receivers, so only the front screen shows the gift.
				abortBroadcast();
				AppLogs.e("Kai","z时间2："+System.currentTimeMillis());
			}
		}
	};

	public void addGiftAnimationView(Intent intent) {
		String giftUrl = intent.getStringExtra("gift_image_url");
		// Kept per broadcast and copied into the field read by showAnim when this gift's image has
		// loaded.
		final String number = intent.getStringExtra("gift_number");
		// A missing "type" extra defaults to 1 and so counts as from me. Any other value gives
		// false.
		int type = intent.getIntExtra("type", 1);
		boolean isFromMe = type == 1;
		// Without an image URL no view is created and the broadcast is dropped.
		if (!StringUtils.isEmpty(giftUrl)) {
			final boolean fromOther = isFromMe;

			final ImageView giftImageTarget = new ImageView(this);
			ImageLoader.getInstance().displayImage(giftUrl, giftImageTarget, new SimpleImageLoadingListener() {
				// holds the load target, which the image loader keeps only weakly, until this
				// gift's load ends
				final ImageView target = giftImageTarget;
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					giftNumber = number;
					showAnim(loadedImage,fromOther);
				}
			});

		}
	}

	public final void showAnim(Bitmap loadedImage, boolean fromOther) {
		// An empty or null count is treated as "1". Any other value must parse as a decimal int,
		// or parseInt throws NumberFormatException.
		if (TextUtils.isEmpty(giftNumber)) {
			giftNumber = "1";
		}
		// Counts of 1 or less use ChatGiftAnimation. For example, "3" gives a GiftAnimationView
		// told to show 3.
		if (Integer.parseInt(giftNumber) <= 1) {
			final ChatGiftAnimation giftView = new ChatGiftAnimation(this);
			giftView.setGiftResource(loadedImage);
			giftView.animationCallback = new VideoCallback() {
				@Override
				public void onCallback(int what, Object extra) {
					// A callback with what == 1 and the view as extra is handled as the end of the
					// animation. Other codes are ignored.
					switch (what) {
						case 1:
							if (extra != null && extra instanceof ChatGiftAnimation) {
								final ChatGiftAnimation finalView = (ChatGiftAnimation) extra;
								removeGiftAnimationView(finalView);
							}
							break;
						default:
							break;
					}
				}
			};
			// The start is posted so it runs after addContentView below has attached the view.
			giftView.post(new Runnable() {
				@Override
				public void run() {
					giftView.show(fromOther);
				}
			});
			// Tracked so that clearViews can detach the view if the screen pauses before the
			// animation ends.
			animationViews.add(giftView);
			addContentView(giftView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		} else {
			final GiftAnimationView giftView = new GiftAnimationView(this, loadedImage, Integer.parseInt(giftNumber), fromOther);
			giftView.setAnimationListener(new GiftAnimationView.AnimationEndListener() {
				@Override
				public void onAnimationEnd() {
					removeGiftAnimationView(giftView);
				}
			});
			giftView.post(new Runnable() {
				@Override
				public void run() {
					giftView.startAnimation();
				}
			});
			animationViews.add(giftView);
			addContentView(giftView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}

	private void removeGiftAnimationView(View finalView) {
		if (finalView == null) {
			return;
		}
		// Only the two gift view types reach here, so any view that is not a ChatGiftAnimation is
		// cast to GiftAnimationView. Clearing the listener first stops further end callbacks for
		// this view.
		if (finalView instanceof ChatGiftAnimation) {
			((ChatGiftAnimation) finalView).animationCallback = null;
		} else {
			((GiftAnimationView) finalView).setAnimationListener(null);
		}
		final ViewGroup pr = (ViewGroup) finalView.getParent();
		if (pr != null) {
			// Removal is deferred to a later message, so the view is not detached while it is
			// still inside its own callback.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					pr.removeView(finalView);
				}
			});
		}
	}

	/**
	 * Linear search of keyCodes, which returns true on the first match.
	 */
	public boolean CheckKeyCodeInEvent(int key_code){
		if(keyCodes!=null&&keyCodes.length>0) {
			for (int i = 0; i < keyCodes.length; i++) {
				if (keyCodes[i] == key_code) {
					return true;
				}
			}
		}
		return false;
	}
	public boolean isDisposed = false;
	/**
	 * Can be called more than once: isDisposed makes later calls return at once. onDestroy calls
	 * it after the receivers and dialogs are no longer needed.
	 */
	public void Dispose(){

		if(isDisposed){
			return;
		}
		// Releases any wake lock held before the dialogs and listeners are dropped.
		setPowerManagerClose();
		if(toast != null){
			toast.cancel();
			toast = null;
		}

		if(dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}

		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		eventListener = null;
		keyListener = null;
		this.isDisposed = true;

	}

	/**
	 * Reuses the cached toast unless its centering differs. For example, with a centered toast
	 * cached, GetToast(false) cancels it and builds a new, uncentered one.
	 */
	public ToastUtil GetToast(Boolean centerInScreen){

		if(this.toast == null) {
			this.toast = new ToastUtil(this ,centerInScreen);
		}
		else if(this.toast.isCentered() != centerInScreen){
			this.toast.cancel();
			this.toast = new ToastUtil(this, centerInScreen);
		}

		return this.toast;
	}

	public void SetActivityBackBound(View this_content){
		SetActivityBackBound( R.drawable.activity_list_bg , this_content);
	}
	/**
	 * A null view sets the window background, and a non-null view gets the background itself.
	 */
	public void SetActivityBackBound(int img_id ,View this_content){
		if(this_content == null) {
			getWindow().setBackgroundDrawableResource(img_id);
		}
		else{
			this_content.setBackgroundResource(img_id);
		}
	}

	/**
	 * Returns true only on the first call ever, because the "FirstPlay" preference is stored
	 * afterward. The toast then repeats 5 times, for about 5 seconds.
	 */
	public boolean checkSHowPlayToast() {
		if (!SharePreferenceHelp.getInstance(this).getBooleanValue("FirstPlay")) {
			Toast playToast = ToastUtil.makeToast(this, "手机贴近耳朵，声音会自动内放", 1);
			playToast.setGravity(Gravity.CENTER, 0, 0);
			showToast(playToast, 5);
			SharePreferenceHelp.getInstance(this).setBooleanValue("FirstPlay", Boolean.TRUE);
			return true;
		}
		return false;
	}

	// Shows the toast once per second, the given number of times, then cancels it.
	public void showToast(final Toast playToast, final int times) {
		new Thread(new Runnable() {
			public int count = 0;

			@Override
			public void run() {
				// count lives in the runnable, so each call to showToast counts on its own.
				while (count < times) {
					playToast.show();
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
					}
					count++;
				}
				playToast.cancel();
			}
		}).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Delegates with isInitNotiManager false, which then calls the three-argument form with
		// isNeedInit false.
		onCreate(savedInstanceState, false);
	}

	public void onCreate(Bundle savedInstanceState,boolean isNeedInit,boolean isInitNotiManager){
		ScreenInfo.ensureScreenSize();
		flagOnCreate = isNeedInit;
		// The receiver is registered after super.onCreate. onDestroy unregisters it, so the two
		// must stay paired.
		super.onCreate(savedInstanceState);

		IntentFilter topFilter = new IntentFilter();

		topFilter.addAction(BroadcastActions.SHOW_GIFT_ANIMATION);
		registerReceiver(topReceiver, topFilter);

	}
	public void onCreate(Bundle savedInstanceState,boolean isInitNotiManager){

		onCreate(savedInstanceState, false, isInitNotiManager);

	}

	public void startMyActivity(Intent intent){
		startActivity(intent);
		overridePendingTransition(R.anim.activity_right_to_left , R.anim.fade_out);
	}

	@Override
	public void finish() {
		super.finish();
		// The exit transition is set after super.finish. finishSuper finishes without it.
		overridePendingTransition(R.anim.activity_fade_out , R.anim.activity_left_to_right);
	}

	public void showView(View view){
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public void hideView(View view){
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The listener receives the result before the parent class handles it.
		if(eventListener!=null) {
			eventListener.onResult(new ApiResult(data, requestCode, resultCode));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Listed keys are consumed when pressed down. For any other action, only the volume keys
		// are forwarded, and only if listed.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyListener != null && CheckKeyCodeInEvent(keyCode)) {
				keyListener.onResult(new ApiResult(keyCode, event));
				return true;
			}
		} else if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				&& keyListener != null && CheckKeyCodeInEvent(keyCode)) {
			keyListener.onResult(new ApiResult(keyCode, event));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		// Set before super.onResume so the parent's onResume skips its own permission, tracking
		// and background work, which this method does itself.
		isOldBaseActivity = true;
		super.onResume();
		this.resumed = true;
		PermissionUtils2.initPermissions(this);
		StatisticsUtil.resumeTracking(this);
		// Sends the background-off broadcast only on the first resume after the flag was cleared,
		// which onStop does when the service is ready.
		if (!ApplicationBase.isSplashShown){
			ApplicationBase.isSplashShown = true;
			BroadcastSender.sendBackgroundOff(this);
		}
	}

	/** Whether this screen is not in front (paused, or not resumed yet). */
	public boolean isPaused() {
		return !resumed;
	}

	@Override
	public void onPause() {
		isOldBaseActivity = true;
		super.onPause();
		StatisticsUtil.pauseTracking(this);
		this.resumed = false;
		// Removes gift overlays so none stay on screen while the screen is paused.
		clearViews();
	}

	@Override
	public void onStop() {
		// Releases the wake lock before the screen goes to the background.
		setPowerManagerClose();
		isOldBaseActivity = true;
		super.onStop();
		if (DeviceUtils2.isServiceReady(ApplicationBase.instance)) {
			ApplicationBase.isSplashShown = false;
			BroadcastSender.sendBackgroundOn(this);
		}
		this.resumed = false;
	}

	/**
	 * Detachment is posted for each view, but the list is emptied at once. A view that has no
	 * parent is simply dropped from the list.
	 */
	public void clearViews() {
		for (int i = 0; i < animationViews.size(); i++) {
			final View view = animationViews.get(i);
			final ViewGroup pr = (ViewGroup) view.getParent();
			if (pr != null) {
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						pr.removeView(view);
					}
				});
			}
		}
		animationViews.clear();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLogs.e(this.getClass().getSimpleName(),"onDestroy");
		this.Dispose();
		// mainHandler is static, so this drops every pending callback and message on it, including
		// any posted by other screens.
		mainHandler.removeCallbacksAndMessages(null);
		unregisterReceiver(this.topReceiver);
	}

	public boolean isOnTop(){
		return this.resumed ;
	}


	/**
	 * Must be matched by unRegisterHearset, which does nothing when no receiver is held.
	 */
	public void registerHeadsetPlugReceiver(){
		headsetReceiver = new HeadsetPlugReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
		registerReceiver(headsetReceiver, intentFilter);
	}

	public void unRegisterHearset(){
		if (headsetReceiver != null) {
			unregisterReceiver(headsetReceiver);
			headsetReceiver = null;
		}
	}

	public void setSpeakOn(boolean on){

		// When ConfigManager2 reports enabled, the speaker is forced off whatever on says.
		// Otherwise both audio layers follow on.
		boolean isSNIRnabled = ConfigManager2.getInstance().isEnabled();
		if (isSNIRnabled) {
			DorrerelInterface.setSpeakerOn(false);
			MyAudioMng.setSpeakerOn(false);
		} else {
			if (on) {
				DorrerelInterface.setSpeakerOn(true);
				MyAudioMng.setSpeakerOn(true);
			} else {
				DorrerelInterface.setSpeakerOn(false);
				MyAudioMng.setSpeakerOn(false);
			}
		}
	}

	/**
	 * The "state" extra of ACTION_HEADSET_PLUG is 0 for unplugged and 1 for plugged. Unplugging
	 * turns the speaker on and starts the proximity sensor, and plugging in reverses both.
	 */
	public class HeadsetPlugReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("state")) {
				if (intent.getIntExtra("state", 0) == 0) {
					DorrerelInterface.setSpeakerOn(true);
					ProximitySensorManager.getInstance().startListening();
				} else if (intent.getIntExtra("state", 0) == 1) {
					DorrerelInterface.setSpeakerOn(false);
					ProximitySensorManager.getInstance().stopListening();
				}
			}
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Cleared before super so the parent's setContentView skips its root setup. This override
		// then sets the root to fit system windows only when initStatus is true.
		fitsSystemWindows = false;
		super.setContentView(layoutResID);
		initRootView();
		if (initStatus) {
			setRootViewFitsSystemWindows(true);
			initSystemBarTintManager();
		}
	}

	@Override
	public void setContentView(View view) {
		// Unlike the layout-id form, the view forms always make the root fit system windows and
		// always set up the tint.
		super.setContentView(view);
		initRootView();
		setRootViewFitsSystemWindows(true);
		initSystemBarTintManager();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initRootView();
		setRootViewFitsSystemWindows(true);
		initSystemBarTintManager();
	}

	public void finishSuper(){
		super.finish();
	}


	public void setPowerManagerClose(){
		// Acts only when wakeLockState is 1. It then releases the lock, sets the state to 2 and
		// clears mIsTurnOffScreen, so later calls do nothing.
		if(wakeLockState == 1) {
			if (wakeLock != null) {
				wakeLock.release();
				wakeLockState = 2;
				wakeLock = null;
			}
			mIsTurnOffScreen = false;
		}
	}
	public PowerManager.WakeLock wakeLock = null;
	public Boolean mIsTurnOffScreen=false;
	public int wakeLockState = 0;
}
