/*
 * Shows the shared ad WebView full screen in a borderless activity. It takes the view from
 * MainTabActivity.sharedWebView and moves it into ad_box. A close label appears after the number
 * of seconds in the "duration" extra, or at once when that is "0", and tapping the label finishes
 * the activity. The static instance is set in onCreate and cleared in onDestroy, where the
 * container also lets go of the WebView.
 */
package com.obdario.ad.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.MainTabActivity;
import com.misadex.HardwareUtils;
import com.misadex.StringUtils;

/**
 *	web 广告专用dialog模拟activity
 */
public class WebAdDialogActivity extends BaseActivity {

	public static WebAdDialogActivity instance = null;
	public RelativeLayout adBox;
	public TextView closeView;
	public String duration;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This is requested before super.onCreate and setContentView, because window features
		// cannot be requested once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (HardwareUtils.isHardwareAccelerated()) {
			enableHardwareAcceleration();
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.web_ad_dialog);

		setRootViewFitsSystemWindows(false);
		getSystemBarTintManager().setStatusBarTintEnabled(false);
		instance = this;
		duration = getIntent().getStringExtra("duration");
		adBox = (RelativeLayout) findViewById(R.id.ad_box);

		// 把共享的广告 WebView 放入容器
		final RelativeLayout.LayoutParams adMobParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		if (MainTabActivity.sharedWebView != null) {
			// A view can have only one parent, and addView throws if it already has one, so the
			// WebView is first removed from its current container.
			if (MainTabActivity.sharedWebView.getParent() != null) {
				((RelativeLayout)MainTabActivity.sharedWebView.getParent()).removeView(MainTabActivity.sharedWebView);
			}
			adBox.removeAllViews();
			adBox.addView(MainTabActivity.sharedWebView, adMobParams);
		}
		closeView = (TextView) findViewById(R.id.close);
		if (duration.equals("0")) {// 时长为0时直接显示关闭按钮
			closeView.setVisibility(View.VISIBLE);
		} else {
			// The delay is the duration in seconds times 1000 ms; for example "5" gives 5000 ms
			// before the close label appears.
			closeView.postDelayed(new Runnable() {
				@Override
				public void run() {
					closeView.setVisibility(View.VISIBLE);
				}
			}, StringUtils.toInt(duration)*1000);
		}

		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		instance = null;
		// Detaches the shared WebView so another container can take it after this activity is
		// gone.
		adBox.removeAllViews();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key is consumed here, so pressing it never dismisses the ad.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截返回键
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
