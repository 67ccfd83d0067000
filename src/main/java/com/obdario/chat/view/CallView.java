/*
 * A call panel that inflates its own layout, wires three check boxes and two buttons, and forwards
 * each user action to a VideoCallback as a numeric event code with a payload. Answering needs
 * RECORD_AUDIO from API 23 on. Once that permission is held, showCalling() switches the panel into
 * its in-call look and reports it. Until setCallback() is called, box toggles and button taps are
 * ignored, so the callback must be set before the panel is used.
 */
package com.obdario.chat.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.DeviceUtils2;
import com.misadex.PermissionRequester;
import com.misadex.VideoCallback;

/***
 * 视频接听界面容器布局
 */
public class CallView extends FrameLayout implements View.OnClickListener {


	public FrameLayout waveContainer;
	public LinearLayout callSelector;
	public RelativeLayout callLayout;
	public ImageView avatarView;
	public TextView nicknameView;
	public TextView callingStatusView;
	public CheckBox muteBox;
	public CheckBox loudspeakerBox;
	public CheckBox hideBox;
	public ImageView hangUpButton;
	public ImageView answerButton;

	/**
	 * Every handler checks this for null except showCalling(). The answer branch of onClick
	 * reaches showCalling() only after that check, but the public showCalling() does not check
	 * itself.
	 */
	public VideoCallback callback;

	public View callOverlay;

    public Context context;
	public LayoutInflater inflater;

	public CallView(@NonNull Context context) {
		this(context, null);
	}


	public CallView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public CallView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		inflater  = LayoutInflater.from(context);
		new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(360))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		initView();
	}

	public final void initView(){
		// Inflated without a parent, so layout_ attributes on the layout root are not applied;
		// addView gives it default FrameLayout params.
		View view = inflater.inflate(R.layout.newchat_bottom_call_layout,null);
		addView(view);

		waveContainer = view.findViewById(R.id.fl_wave_container);
		callSelector = view.findViewById(R.id.ll_call_selector);
		callLayout = view.findViewById(R.id.rl_call_layout);
		// This background view is registered with the click listener, but onClick takes no action
		// for its id.
		callLayout.setOnClickListener(this);
		avatarView = view.findViewById(R.id.iv_call_avatar);
		nicknameView = view.findViewById(R.id.tv_call_nickname);
		callingStatusView = view.findViewById(R.id.tv_call_iscalling);

		muteBox = view.findViewById(R.id.cb_call_mute);
		// Each box reports its own code together with the new checked state.
		muteBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (null != callback) {
					callback.onEvent(103, isChecked);
				}
			}
		});
		loudspeakerBox = view.findViewById(R.id.cb_call_loudspeaker);
		loudspeakerBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (null != callback) {
					callback.onEvent(104, isChecked);
				}
			}
		});
		hideBox = view.findViewById(R.id.cb_call_hide);
		hideBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking from inside the listener re-enters it with isChecked false. So a tap
				// reports 105 with false and then 105 with true, and the box never stays checked.
				hideBox.setChecked(false);
				if (null != callback) {
					callback.onEvent(105, isChecked);
				}
			}
		});
		hangUpButton = view.findViewById(R.id.iv_call_hang_up);
		hangUpButton.setOnClickListener(this);
		answerButton = view.findViewById(R.id.iv_call_answer);
		answerButton.setOnClickListener(this);
		callOverlay = view.findViewById(R.id.view_call);

	}

	/**
	 * 放大挂断按钮提示接听中
	 */
	public void showCalling() {
		// Shows the selector and hides the overlay and the answer button. It then clears the
		// status text, enlarges hang-up and reports code 102.
		callSelector.setVisibility(VISIBLE);
		callOverlay.setVisibility(GONE);
		answerButton.setVisibility(GONE);
		callingStatusView.setText("");
		resizeHangUpButton();
		callback.onEvent(102, "");
	}

	public final void resizeHangUpButton() {
		// The cast requires the hang-up button to sit inside a LinearLayout in the inflated
		// layout; 58 dp is converted to pixels for the screen's density.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hangUpButton.getLayoutParams();
		layoutParams.width = DeviceUtils2.dpToPx(context, 58);
		layoutParams.height = DeviceUtils2.dpToPx(context, 58);
		hangUpButton.setLayoutParams(layoutParams);
		hangUpButton.setVisibility(VISIBLE);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_call_answer:
				if (null != callback) {
					// LOLLIPOP_MR1 is API 22, so the runtime check applies from API 23; below that
					// the permission is granted at install.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
						if (PermissionRequester.checkPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
							// Without the permission, the request with code 6 goes to the hosting
							// Activity and nothing else happens here; this view does not answer
							// once the permission is granted. A context that is not an Activity
							// cannot ask, so the tap does nothing.
							if (context instanceof Activity) {
								PermissionRequester.requestPermissionsCompat((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, 6);
							}
						} else {
							showCalling();
						}
					} else {
						showCalling();
					}
				}
				break;
			case R.id.iv_call_hang_up:
				if (null != callback) {
					// Hang-up reports code 101 with an empty payload and leaves the panel's views
					// unchanged.
					callback.onEvent(101, "");
				}
				break;
			default:
				break;
		}
	}

	public void setCallback(VideoCallback callback) {
		this.callback = callback;
	}


}
