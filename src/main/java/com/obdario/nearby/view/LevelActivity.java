/*
 * Shows the user's level as two digit images on a tiered badge, plus current and needed experience
 * and a progress bar, all from intent extras. onCreate reads the extras and finds the two number
 * views and the version text before initView, because initView ends with refreshLevel, which
 * writes into those views. The back, upgrade-help and share entries are handled in onClick.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.tools.AppLogs;
import com.obdario.more.view.ShareUsActivity;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.misadex.StringUtils;
import com.misadex.LocaleTextProvider;
import com.misadex.StatisticsUtil;

/***************
 * 功能描述：等级界面
 */
public class LevelActivity extends BaseActivity implements View.OnClickListener {
	public ProgressBar progressBar;
	public Button backButton;
	public RelativeLayout upgradeLayout;
	public RelativeLayout shareLayout;
	// 目前经验值
	public String experience = "";
	// 升级所需经验值
	public String nextExperience = "";
	// 目前等级
	public String userLevel = "";

	public TextView num1Text, num2Text, versionText;
	public TextView levelDescText;
	public RelativeLayout userLevelLayout;
	public ImageView level1Icon, level2Icon;

	public final void initView() {
		progressBar = (ProgressBar) findViewById(R.id.level_pro_bar);
		backButton = (Button) findViewById(R.id.leftButton);
		upgradeLayout = (RelativeLayout) findViewById(R.id.upgrade_layout);
		shareLayout = (RelativeLayout) findViewById(R.id.share_layout);

		userLevelLayout = (RelativeLayout) findViewById(R.id.user_level);
		level1Icon = (ImageView)findViewById(R.id.iv_user_level1);
		level2Icon = (ImageView)findViewById(R.id.iv_user_level2);
		levelDescText = (TextView)findViewById(R.id.txt);
		refreshLevel();
	}


	public final void refreshLevel(){
		// Both strings also go to Integer.parseInt below, so each extra must be an integer string;
		// a missing or non-numeric value makes the parse throw.
		num1Text.setText(experience);
		num2Text.setText(nextExperience);
		int iLv1, iLv2;
		if (!StringUtils.isEmpty(userLevel)) {
			int resId1 = 0;
			int resId2 = 0;
			Long longLv = StringUtils.parseLong(userLevel);
			// Level 1 may greet 5 people a day and level 2 or more 20; lower levels leave the text
			// unchanged.
			if(longLv == 1){
				levelDescText.setText("每日可向5人打招呼");
			}else if(longLv >= 2){
				levelDescText.setText("每日可向20人打招呼");
			}
			// Splits the level into ones and tens digits, dropping hundreds: 23 gives 2 and 3, 7
			// gives 0 and 7, and 123 also gives 2 and 3.
			iLv2 = (int)(longLv % 10);
			iLv1 = (int)((longLv / 10) % 10);
			// Level 0, or any multiple of 100, hides the whole badge.
			if (iLv1 == 0&&iLv2 == 0) {
				userLevelLayout.setVisibility(View.GONE);
			} else {
				userLevelLayout.setVisibility(View.VISIBLE);
				level1Icon.setVisibility(View.VISIBLE);
				level2Icon.setVisibility(View.VISIBLE);
				// A tens digit of 0 hides the first image; digits 0 to 9 each pick the matching
				// big-digit drawable.
				switch(iLv1) {
					case 0:
						level1Icon.setVisibility(View.GONE);
						resId1 = R.drawable.ms_level_big_0;
						break;
					case 1:
						resId1 = R.drawable.ms_level_big_1;
						break;
					case 2:
						resId1 = R.drawable.ms_level_big_2;
						break;
					case 3:
						resId1 = R.drawable.ms_level_big_3;
						break;
					case 4:
						resId1 = R.drawable.ms_level_big_4;
						break;
					case 5:
						resId1 = R.drawable.ms_level_big_5;
						break;
					case 6:
						resId1 = R.drawable.ms_level_big_6;
						break;
					case 7:
						resId1 = R.drawable.ms_level_big_7;
						break;
					case 8:
						resId1 = R.drawable.ms_level_big_8;
						break;
					case 9:
						resId1 = R.drawable.ms_level_big_9;
						break;
				}
				level1Icon.setBackgroundResource(resId1);


				switch(iLv2) {
					case 0:
						resId2 = R.drawable.ms_level_big_0;
						break;
					case 1:
						resId2 = R.drawable.ms_level_big_1;
						break;
					case 2:
						resId2 = R.drawable.ms_level_big_2;
						break;
					case 3:
						resId2 = R.drawable.ms_level_big_3;
						break;
					case 4:
						resId2 = R.drawable.ms_level_big_4;
						break;
					case 5:
						resId2 = R.drawable.ms_level_big_5;
						break;
					case 6:
						resId2 = R.drawable.ms_level_big_6;
						break;
					case 7:
						resId2 = R.drawable.ms_level_big_7;
						break;
					case 8:
						resId2 = R.drawable.ms_level_big_8;
						break;
					case 9:
						resId2 = R.drawable.ms_level_big_9;
						break;
					default:
						// 其余取值沿用十位的图片
						resId2 = resId1;
						break;
				}
				level2Icon.setBackgroundResource(resId2);
			}
			// Single-digit levels show only the ones image, e.g. level 7 shows just the 7.
			if(longLv>=1 && longLv<= 9){
				level1Icon.setVisibility(View.GONE);
			}

			// Levels 1 to 3, 4 to 9 and 10 to 99 get three badge backgrounds; 100 and above match
			// no branch and keep the current one.
			if (longLv >= 1 && longLv < 4) {
				userLevelLayout.setBackgroundResource(R.drawable.ms_level_big_icon1);
			} else if (longLv >= 4 && longLv < 10) {
				userLevelLayout.setBackgroundResource(R.drawable.ms_level_big_icon2);
			} else if (longLv >= 10 && longLv < 100) {
				userLevelLayout.setBackgroundResource(R.drawable.ms_level_big_icon3);
			}
		} else {
			// Without a level only the digit images are cleared; the badge's visibility is left as
			// it is.
			level1Icon.setBackgroundResource(0);
			level2Icon.setBackgroundResource(0);
		}

		int exper = Integer.parseInt(experience);
		int experp = Integer.parseInt(nextExperience);
		// Percent of the next level reached, rounded up and capped at 100: 7 of 30 is 700/30 = 23
		// remainder 10, so 24; 40 of 30 caps at 100; a needed value of 0 leaves 0.
		int value = 0;
		if (experp != 0) {
			value = exper * 100 / experp;
			if (exper * 100 % experp > 0) { // 不能整除需要作为经验不足一跳的情况，进度条加1
				value += 1;
			}
			if (value > 100) {
				value = 100;
			}
		} 
		progressBar.setProgress(value);
		progressBar.setBackgroundResource(R.drawable.ms_persona_rating_progress_bar2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton: {
			this.finish();
			break;
		}
		case R.id.upgrade_layout: {
			// Logs button event 59, then opens the help screen with helpName "express".
			StatisticsUtil.trackButtonEvent(59);
			Intent intent = new Intent(this, SetHelpActivity.class);
			intent.putExtra("helpName", "express");
			startMyActivity(intent);
			break;
		}
		case R.id.share_layout: {
			// Logs button event 60 and opens the share screen with a plain startActivity.
			StatisticsUtil.trackButtonEvent(60);
			Intent intentShareUs = new Intent(this, ShareUsActivity.class);
			AppLogs.e("Quinn", "LevelActivity");
			startActivity(intentShareUs);
			break;
		}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) { // 创建
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_level);
		Intent intent = getIntent();
		// The extra keys are "userLevel", "experience" and the all-lowercase "nextexperience".
		userLevel = intent.getStringExtra("userLevel");
		experience = intent.getStringExtra("experience");
		nextExperience = intent.getStringExtra("nextexperience");
		num1Text = (TextView) findViewById(R.id.tv_num1);
		num2Text = (TextView) findViewById(R.id.tv_num2);
		versionText = (TextView)findViewById(R.id.version_update);
		versionText.setText(LocaleTextProvider.getInstance().getVersionText());
		initView();
	}

	

}
