/*
 * Plays a medal award animation from a MedalAnimEntity passed as the "medalAnim" extra, in an
 * untitled window. When the frame layout reports an item checked through frameCallback, the screen
 * finishes. When the screen opens, it also asks GetMedalListActivity.instance, if set, to reload
 * medals and gold.
 */
package com.obdario.common.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.makx.liv.R;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.live.view.MedalGiftFrameLayout;
import com.obdario.view.activity.GetMedalListActivity;
import com.misadex.OrientationHelper;
import com.misadex.CheckListener;

/**
 * @Description: 勋章动画
 */
public class MedalGiftDialogActivity extends Activity {

	public MedalGiftFrameLayout giftFrameLayout;
	public MedalAnimEntity medalAnim;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OrientationHelper.applyScreenSettings(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medal_gift_dialog_layout);
		medalAnim = (MedalAnimEntity) getIntent().getSerializableExtra("medalAnim");
		giftFrameLayout = (MedalGiftFrameLayout) findViewById(R.id.medal_gift_framelayout);
		// The layout's check event, delivered to frameCallback, is what closes this screen.
		giftFrameLayout.setCallback(frameCallback);
		showMedalGift();
	}
	
	public CheckListener frameCallback = new CheckListener() {
		@Override
		public void onItemChecked(int index, Object checkedObject) {
			MedalGiftDialogActivity.this.finish();
		}
		@Override
		public void onItemChanged(int index, Object lastObject, Object prevObject, Object nowObject) {
		}
	};
	
	public final void showMedalGift() {
		playMedalAnimation(giftFrameLayout, medalAnim);
		// The refresh runs only when the static GetMedalListActivity.instance is non-null;
		// otherwise only the animation plays.
		GetMedalListActivity medalListActivity = GetMedalListActivity.instance;
		if (medalListActivity != null) {
			medalListActivity.loadMedals();
			GetMedalListActivity.instance.requestGoldCoin();
		}
	}
	
	public final void playMedalAnimation(final MedalGiftFrameLayout layout, MedalAnimEntity model) {
		layout.setModel(model);
		layout.playMedalAnimation().addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (giftFrameLayout != null) {
			// Resets the layout's sunglow tag and drops the reference once the activity is
			// destroyed.
			giftFrameLayout.resetSunglowTag();
			giftFrameLayout = null;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Stretches the window to match the parent in both directions each time the activity
		// starts.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// Orientation changes are ignored while the screen is locked.
		if(OrientationHelper.isScreenLocked(this)){
			return;
		}
		super.setRequestedOrientation(requestedOrientation);
	}
}
