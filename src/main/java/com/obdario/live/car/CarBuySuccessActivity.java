/*
 * Confirms a car purchase on a full-screen page that shows the car's name and picture from the
 * car_name and car_pic extras. onCreate turns off window fitting and status bar tint so the layout
 * extends under the status bar, and initView makes the nav bar taller to make room. Back only
 * closes the screen. The show button opens MainTabActivity with a live_list extra and then closes
 * this screen.
 */
package com.obdario.live.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.MainTabActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.misadex.DeviceUtils2;
import com.misadex.StatusBarUtils;
import com.misadex.StringUtils;

/**
 * 购买成功界面
 */
public class CarBuySuccessActivity extends BaseActivity {
	private RelativeLayout navBar;
	private Button leftButton;
	private Button showButton;
	private ImageView carBgImage;
	private ImageView carImage;
	private TextView carNameText;
	private DisplayImageOptions displayOptions = null;
	private String carName = "";
	private String carPic = "";

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_car_buysuccess);
		getRootView().setFitsSystemWindows(false);
		getSystemBarTintManager().setStatusBarTintEnabled(false);
		carName = getIntent().getStringExtra("car_name");
		carPic = getIntent().getStringExtra("car_pic");
		// RGB_565 stores two bytes per pixel instead of four. Memory and disk caching let the
		// picture be shown again without another download.
		displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();
		initView();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.leftButton:							//返回
					finish();
					break;
				case R.id.button_show:
					Intent intent = new Intent(CarBuySuccessActivity.this, MainTabActivity.class);
					intent.putExtra("live_list", "live_list");
					startActivity(intent);
					finish();
					break;
			}
		}
	};

	private void initView(){
		navBar = (RelativeLayout)findViewById(R.id.layout_navBar);
		if (StatusBarUtils.isTranslucent()) {  //设置状态栏透明时需要处理
			// Measuring with an UNSPECIFIED height gives the bar's natural height. For example, a
			// 48 px bar plus a 24 px status bar becomes 72 px, so the bar's content sits below the
			// status bar. The cast requires the bar's parent to be a LinearLayout.
			navBar.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) navBar.getLayoutParams();
			params.height = navBar.getMeasuredHeight() + DeviceUtils2.getStatusBarHeight();
			navBar.setLayoutParams(params);
		}

		carBgImage = (ImageView) findViewById(R.id.car_img_bg);
		leftButton = (Button) findViewById(R.id.leftButton);
		showButton = (Button)findViewById(R.id.button_show);
		carImage = (ImageView)findViewById(R.id.img_car_pic);
		carNameText = (TextView)findViewById(R.id.tv_car_name);
		Matrix m = new Matrix();
		// Skews the background image horizontally by a factor of 0.90, with no vertical skew.
		m.setSkew(0.90f, 0.00f);
		carBgImage.setImageMatrix(m);
		// Empty extras leave the picture and the name as the layout defines them.
		if(StringUtils.isNotEmpty(carPic)){
			ImageLoader.getInstance().displayImage(carPic, carImage, displayOptions);
		}
		if(StringUtils.isNotEmpty(carName)){
			carNameText.setText(carName);
		}
		leftButton.setOnClickListener(clickListener);
		showButton.setOnClickListener(clickListener);
	}
}
