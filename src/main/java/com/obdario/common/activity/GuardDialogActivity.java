/*
 * Shows a dialog-style screen about a user's guardian, built from a UserInfo and an optional
 * UserGuardInfo passed as intent extras. onCreate runs initData, which looks up the user's gold
 * and tip strings in static UserConstants maps, then initViews, which binds views and calls
 * refreshViews to choose labels based on who is viewing. The button labels double as state: the
 * click listener reads them back to decide whether to open the gift shop, toggle anonymous
 * guarding, or kick or release a guardian. Task results come back through doAfterAscTask, which
 * toasts the returned content and closes the screen on success.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.makx.liv.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ProtectCancelTask;
import com.misadex.ResponseParser;
import com.misadex.ToastUtil2;
import com.misadex.ImageDisplayer;
import com.misadex.ImageUtils;
import com.misadex.OrientationHelper;
import com.misadex.ResponseParseTask;
import com.misadex.CustomObdarioDialog;
import com.misadex.AnonymityStatusTask;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.AsyncTaskCallback2;

import java.util.Map;

public class GuardDialogActivity extends Activity implements AsyncTaskCallback2 {

	public UserInfo userInfo = null;
	public UserGuardInfo guardInfo = null;
	public TextView guardNameText;
	public TextView contactText;
	public TextView btn2Text;
	public TextView btn1Text;
	public TextView btn12Text;
	public ImageView guardHeadImage;
	public ImageView myGuardHeadImage;
	public ImageView myGuardHeadShadow;
	public ImageView angelHeadMask;
	public RelativeLayout myGuardLayout;
	
	/**
	 * Options for plain avatar loads: the default header image shows while loading and on failure,
	 * and results are kept in memory and disk caches.
	 */
	public DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.ms_common_def_header) //设置图片在下载期间显示的图片
	.showImageOnFail(R.drawable.ms_common_def_header) //设置图片加载/解码过程中错误时候显示的图片
	.cacheInMemory(true)//设置下载的图片是否缓存在内存中
	.cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
	.displayer(new ImageDisplayer())
	.imageScaleType(ImageScaleType.EXACTLY)
	.build();
	
	/**
	 * Same as avatarOptions but without the custom displayer, because it is only used with
	 * loadImage, whose bitmap loadGuardHead blurs and sets by hand.
	 */
	public DisplayImageOptions maskOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.ms_common_def_header) //设置图片在下载期间显示的图片
	.showImageOnFail(R.drawable.ms_common_def_header) //设置图片加载/解码过程中错误时候显示的图片
	.cacheInMemory(true)//设置下载的图片是否缓存在内存中
	.cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
	.imageScaleType(ImageScaleType.EXACTLY)
	.build();
	
	/**
	 * Per-user strings from UserConstants; guardGold only decides whether the tips are shown in
	 * refreshViews, and guardTips is the text shown.
	 */
	public String guardGold = "";
	public String guardTips = "";
	
	public LinearLayout btn2Layout;
	public LinearLayout btn1Layout;
	public LinearLayout btn12Layout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		OrientationHelper.applyScreenSettings(this);
		// The window feature must be requested before setContentView, or Android throws; the
		// fullscreen flags are also set before the layout is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guard_dialog_layout);
		
		// initData must run first because refreshViews, reached through initViews, reads
		// guardGold, guardTips and both info objects.
		initData();
		initViews();
	}

	public void initData() {
		userInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
		guardInfo = (UserGuardInfo) getIntent().getSerializableExtra("guardInfo");
		// The lookups need a non-null userInfo and a non-empty map; otherwise guardGold and
		// guardTips keep their empty defaults.
		if (userInfo != null && UserConstants.userGuradGoldmap != null && UserConstants.userGuradGoldmap.size() > 0) {
			guardGold = UserConstants.userGuradGoldmap.get(userInfo.getUserid());
		}
		
		if (userInfo != null && UserConstants.userGuradTipsmap != null && UserConstants.userGuradTipsmap.size() > 0) {
			guardTips =  UserConstants.userGuradTipsmap.get(userInfo.getUserid());
			// An empty lookup is normalized to an empty string, so the SpannableStringBuilder
			// later built from guardTips is never given null.
			if (StringUtils.isEmpty(guardTips)) {
				guardTips = "";
			}
		}
	}

	public void initViews() {
		guardNameText = (TextView) findViewById(R.id.txt_gruard_name);
		contactText = (TextView) findViewById(R.id.txt_gurad_contact);
		btn2Text = (TextView) findViewById(R.id.txt_gurad_btn_two);
		btn1Text = (TextView) findViewById(R.id.txt_gurad_btn_one);
		guardHeadImage = (ImageView) findViewById(R.id.img_guard_head);
		myGuardHeadImage = (ImageView) findViewById(R.id.img_my_guard_head);
		myGuardHeadShadow = (ImageView) findViewById(R.id.img_my_guard_head_shadow);
		angelHeadMask = (ImageView) findViewById(R.id.angel_head_img_mask);
		btn1Layout = (LinearLayout) findViewById(R.id.layout_btn1);
		btn2Layout = (LinearLayout) findViewById(R.id.layout_btn2);
		btn12Layout = (LinearLayout) findViewById(R.id.layout_btn_1_2);
		btn12Text = (TextView) findViewById(R.id.txt_gurad_btn_1_2);
		
		myGuardLayout = (RelativeLayout) findViewById(R.id.relative_my_guard);
		
		// All three buttons share one listener that switches on the clicked view id.
		btn1Layout.setOnClickListener(clickListener);
		btn2Layout.setOnClickListener(clickListener);
		btn12Layout.setOnClickListener(clickListener);
		refreshViews();

	}

	/**
	 * Sets labels in three passes whose order matters, because each later pass overwrites earlier
	 * ones: first by whether a guardian exists, then a fallback when guardGold is empty, then an
	 * override when the logged-in user is the guardian. For example, with a guardian present and
	 * empty guardGold, btn1 first gets the replace text and is then reset to the plain guard text.
	 */
	public void refreshViews() {
		Drawable drawable;
		SpannableStringBuilder ssb = null;
		if (userInfo != null) {
			guardNameText.setText(userInfo.getNickname());
			loadAvatar(userInfo.getAvatar(), guardHeadImage, avatarOptions);
		}
		if (guardInfo != null) {
			loadGuardHead(guardInfo.getAvatar(), myGuardHeadImage, myGuardHeadShadow, avatarOptions);
			drawable = getResources().getDrawable(R.drawable.ms_guardian_hint_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			btn1Text.setCompoundDrawables(drawable, null, null, null);
			// Gender "1" picks the male pronoun; any other value takes the female branch.
			if (guardInfo.getGender().equals("1")) {
				btn1Text.setText("我要取代他，就这么任性");
				ssb = new SpannableStringBuilder(guardTips);
			} else {
				btn1Text.setText("我要取代她，就这么任性");
				ssb = new SpannableStringBuilder(guardTips);
			}
			btn2Text.setText("对方太强，我选择放弃");
			
			// 被守护者是当前用户时才显示
			if (userInfo.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
				btn12Text.setText("踢除守护");
				btn12Layout.setVisibility(View.VISIBLE);
			}
		
		} else {
			// With no guardian, the guardian avatar block is hidden and the buttons offer to guard
			// or to leave.
			myGuardLayout.setVisibility(View.GONE);
			if (userInfo != null) {
				if (userInfo.getGender().equals("1")) {
					btn1Text.setText("守护他");
					ssb = new SpannableStringBuilder(guardTips);
				} else {
					btn1Text.setText("守护她");
					ssb = new SpannableStringBuilder(guardTips);
				}
			}
			
			btn2Text.setText("默默离开");
		}
		
		// ssb is always set when guardGold is non-empty: a non-empty guardGold requires a non-null
		// userInfo, and with userInfo set, one of the branches above has built ssb from guardTips.
		if (StringUtils.isEmpty(guardGold)) {
			
			if (userInfo != null) {
				if (userInfo.getGender().equals("1")) {
					contactText.setText("想成为他的守护天使，给他送礼物吧");
					btn1Text.setText("守护他");
				} else {
					contactText.setText("想成为她的守护天使，给她送礼物吧");
					btn1Text.setText("守护她");
				}
			}
			
			btn2Text.setText("默默离开");
		} else {
			contactText.setText(ssb);
		}
		
		// When the logged-in user is the guardian, btn2 becomes an anonymity toggle labelled from
		// the current anonymity value. btn12 then offers kicking when the user guards themselves,
		// or releasing otherwise.
		if ((userInfo != null) && (guardInfo != null && guardInfo.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid()))) {// 当前用户是守护者
			btn12Layout.setVisibility(View.VISIBLE);
			contactText.setText("送礼物可以继续提升亲密度喔！亲密度越高守护时间越长。");
			btn1Text.setText("提升亲密度");
			
			if (userInfo.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())) {// 自己守护自己
				btn12Text.setText("踢除守护");
			} else {
				btn12Text.setText("解除守护");
			}
			
			btn2Layout.setBackgroundResource(R.drawable.guard_dialog_click_bg);
			btn2Text.setTextColor(Color.parseColor("#944af6"));
			
			if (guardInfo.getAnonymity().equals("0")) {// 非匿名守护
				btn2Text.setText("匿名守护");
			} else {
				btn2Text.setText("取消匿名守护");
			}
			// Only in this guardian mode does a touch outside the window close the screen.
			this.setFinishOnTouchOutside(true);
		}
	}
	
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// Orientation requests are dropped while OrientationHelper reports the screen locked.
		if(OrientationHelper.isScreenLocked(this)){
			return;
		}
		super.setRequestedOrientation(requestedOrientation);
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Any btn1 label leads to the gift shop for the viewed user, and this screen closes
			// after starting it.
			case R.id.layout_btn1:
				if (userInfo == null) {// 去赠送礼物
					return;
				}
				Intent itent = new Intent(GuardDialogActivity.this, GiftShopActivity.class);
				itent.putExtra("userId", userInfo.getUserid());
				startActivity(itent);
				finish();
				break;
			case R.id.layout_btn2:
				// btn2 reads its own label as state: only the two anonymity labels set in the
				// guardian pass of refreshViews open a confirmation, and any other label just
				// closes the screen.
				if (btn2Text.getText().equals("匿名守护") || btn2Text.getText().equals("取消匿名守护")) {
					CustomObdarioDialog mosDialog = new CustomObdarioDialog(GuardDialogActivity.this);
					mosDialog.setTitle("温馨提示");
					
					if (btn2Text.getText().equals("匿名守护")) {
						mosDialog.setMessageWithService("确定要匿名守护?");
					} else {
						mosDialog.setMessageWithService("确定要取消匿名守护?");
					}
					
					mosDialog.setCancelable(true);
					mosDialog.setButtonTexts("确认","取消",null);
					mosDialog.setButtons(DialogEnum.DialogType.ok_cancel,new CustomObdarioDialog.DialogEventListener()  {
						@Override
						public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dlg, Object param, Object param2) {
							if(DialogEnum.DialogPick.ok.equals(pick)) {
								// The label is read again at confirm time; "1" asks to turn
								// anonymity on and "2" to turn it off, both for the viewed user's
								// id.
								if (btn2Text.getText().equals("匿名守护")) {
									new AnonymityStatusTask(GuardDialogActivity.this).execute(new String[] {userInfo.getUserid(),"1"});
								} else if (btn2Text.getText().equals("取消匿名守护")) {
									new AnonymityStatusTask(GuardDialogActivity.this).execute(new String[] {userInfo.getUserid(),"2"});
								}
							}
						}
					});
					mosDialog.show();
				} else {
					finish();
				}
				break;
			
			case R.id.layout_btn_1_2:
				CustomObdarioDialog mosDialog = new CustomObdarioDialog(GuardDialogActivity.this);
				mosDialog.setTitle("温馨提示");
				// The confirmation text comes from the static ResponseParser.tipsMessage, falling
				// back to a network-error message when that is null or blank.
				mosDialog.setMessageWithService(StringUtils2.isNullOrBlank(ResponseParser.tipsMessage) ? "网络异常" : ResponseParser.tipsMessage);
				mosDialog.setCancelable(true);
				mosDialog.setButtonTexts("确认","取消",null);
				mosDialog.setButtons(DialogEnum.DialogType.ok_cancel,new CustomObdarioDialog.DialogEventListener()  {
					@Override
					public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dlg, Object param, Object param2) {
						if(DialogEnum.DialogPick.ok.equals(pick)) {
							// Kicking sends the guardian's id, while releasing sends the guarded
							// user's id; any other label does nothing on confirm.
							if (btn12Text.getText().equals("踢除守护")) {
								//踢除看护
								new ResponseParseTask(GuardDialogActivity.this).execute(new String[] {guardInfo.getUserid()});
							} else if (btn12Text.getText().equals("解除守护")) {
								//解除看护
								new ProtectCancelTask(GuardDialogActivity.this).execute(new String[] {userInfo.getUserid()});
							}
						}
					}
				});
				mosDialog.show();
				break;
			default:
				break;
			}
		}
	};
	
	public void loadAvatar(String path,ImageView imageview,DisplayImageOptions options){
		ImageLoader.getInstance().displayImage(path, imageview,options);
	}
	
	// 匿名守护时，除守护者本人外只显示模糊后的头像
	public void loadGuardHead(String path, final ImageView imageview, ImageView shadowImage, DisplayImageOptions options) {
		// With anonymity "1", the mask and shadow are shown by default; only a guardian whose id
		// matches the "userid" stored in shared preferences sees the real avatar with both hidden.
		if (guardInfo.getAnonymity().equals("1")) {
			angelHeadMask.setVisibility(View.VISIBLE);
			shadowImage.setVisibility(View.VISIBLE);
			if (guardInfo.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))) {
				ImageLoader.getInstance().displayImage(path, imageview,options);
				angelHeadMask.setVisibility(View.GONE);
				shadowImage.setVisibility(View.GONE);
			} else {
				angelHeadMask.setImageResource(R.drawable.noble_mysterious_icon);
				
				// Other viewers get the image through loadImage rather than displayImage, so it
				// can be blurred with radius 30 and cropped round before being set; on failure or
				// cancel the view keeps whatever it showed.
				ImageLoader.getInstance().loadImage(path, maskOptions, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap bitmap) {
						//这里切换模糊处理
						imageview.setImageBitmap(ImageUtils.toRoundBitmap2(ImageUtils.fastBlur(ApplicationBase.instance, bitmap, 30)));
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				}); 
			}
		} else {
			// A non-anonymous guardian's avatar shows normally, with the mask and shadow hidden.
			angelHeadMask.setVisibility(View.GONE);
			shadowImage.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(path, imageview,options);
		}
	}

	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> map) {

		// Task ids 1, 2 and 3 each toast any non-empty content and close the screen on errno 0;
		// other ids are ignored. The map must hold an Integer errno, because it is unboxed
		// directly.
		if (taskID == 1) {
			int errno = (Integer) map.get("errno");
			String content = (String) map.get("content");
			if (!StringUtils.isEmpty(content)) {
				ToastUtil2.showDefault(content);
			}
			if (0 == errno) {
				finish();
			}
		}  else if(taskID == 3) {
			int errno = (Integer) map.get("errno");
			String content = (String) map.get("content");
			if (!StringUtils.isEmpty(content)) {
				ToastUtil2.showDefault(content);
			}
			if (0 == errno) {
				finish();
			}
		} else if (taskID == 2) {
			int errno = (Integer) map.get("errno");
			String content = (String) map.get("content");
			if (!StringUtils.isEmpty(content)) {
				ToastUtil2.showDefault(content);
			}
			if (0 == errno) {
				finish();
			} else if (502 == errno) {// 金币余额不足
				Intent intentDiamond = new Intent(this, AlertDialogActivity.class);
				intentDiamond.putExtra("from", "guardDialog");
				intentDiamond.putExtra("title", "温馨提示");
				intentDiamond.putExtra("content", content);
				intentDiamond.putExtra("ok_text", "去充值");
				intentDiamond.putExtra("cancel_text", "取消");
				startActivity(intentDiamond);
				finish();
			}
		}
	}
}
