/*
 * Binds a shared list of UserBaseInfo entries to friend-list rows, one row per element. getView
 * inflates a row once and caches its child views in a ViewHolder. On each call it resets and
 * rebinds the avatar, badges, texts, first-letter header, divider, gender, voice signature and
 * play state. Callers set selectedPosition and isPlaying to choose which row shows the playing
 * animation. Taps on the voice area and on the accost icon are reported to the CheckListener.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.LinkedList;

public class FriendListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows and to read drawables, strings and dimensions.
	 */
	public Context	context;

	/**
	 * Avatar loading options, built in the constructor and passed to ImageLoader for every row.
	 */
	public DisplayImageOptions displayOptions = null;

	/**
	 * The constructor stores the caller's list itself, so later edits to that list are what
	 * getCount and getView see.
	 */
	public LinkedList<UserBaseInfo> userList = new LinkedList<UserBaseInfo>();
	
	public CheckListener actionListener;

	/**
	 * Index of the row whose voice signature is selected; -1 means none, and then getView leaves
	 * both sound icons as they were.
	 */
	public int selectedPosition = -1;
	/**
	 * Read only for the selected row: true shows the looping animation, false shows the static
	 * sound icon.
	 */
	public Boolean isPlaying = false;

	/**
	 * When set, its zero flags hide the medal and noble icons after all other binding is done.
	 */
	public ShowIcon showIcon;
	
	/**
	 * Chooses the corner badge: 1 shows the "new" mark, and any other value shows the live mark
	 * and also recolours the signature.
	 */
	public int listMode = 0;
	
	/**
	 * Created once per inflated row and stored as the row's tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	public class ViewHolder {
		public ImageView	avatarImage;		//头像
		public RelativeLayout sexLayout;		//性别背景
		public TextView	markText;			//标识
		public TextView	nicknameText;		//昵称
		public TextView	ageText;			//年龄
		public FrameLayout	soundLayout;		//语音签名
		public ImageView	soundIcon;			//语音签名——非播放状态图标
		public ImageView	goldCoinIcon;		//金币——图标
		public TextView	goldCoinText;		//金币——金额
		public ImageView	soundAnimIcon;		//语音签名——播放动画图标
		public TextView	soundText;			//语音签名时长
		public TextView	letterText;			//首字母
		public TextView	lastLoginText;		//距离
		public TextView	signText;			//动态签名
		public LinearLayout itemLayout;
		public RelativeLayout levelLayout;
		public ImageView levelIcon1;
		public ImageView levelIcon2;
		public ImageView nobleIcon;	//用户贵族icon图标
		public TextView bottomLine;
		public ImageView verifyIcon;
		public RelativeLayout soundContainer;
		public ImageView	accostIcon;			//搭讪图标
		public ImageView    vipIcon;
		public ImageView	medalIcon;
		public ImageView	goldIcon;
		public ImageView	purpleIcon;
		public ImageView	redIcon;

	}

	/**
	 * Returns the entry by index; on a LinkedList this walks the list, and an out-of-range
	 * position throws.
	 */
	@Override
    public UserBaseInfo getItem(int position) {
	    return userList.get(position);
    }
	
	public void setShowIcon(ShowIcon showIcon) {
		this.showIcon = showIcon;
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	/**
	 * 为每一项创建或复用视图，并绑定用户数据。
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		// A null convertView means a new row must be inflated; otherwise the holder cached in its
		// tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_myfriend_small_userinfo, null);

			holder.avatarImage = (ImageView)convertView.findViewById(R.id.iv_icon_image);
			holder.markText = (TextView)convertView.findViewById(R.id.orderTextView);
			holder.nicknameText = (TextView)convertView.findViewById(R.id.user_name);
			holder.sexLayout = (RelativeLayout)convertView.findViewById(R.id.ll_user_sex);
			holder.ageText = (TextView)convertView.findViewById(R.id.tv_user_age);
			holder.soundLayout = (FrameLayout)convertView.findViewById(R.id.fl_signsound);
			holder.soundIcon = (ImageView)convertView.findViewById(R.id.iv_user_signsound);
			holder.goldCoinIcon = (ImageView)convertView.findViewById(R.id.iv_user_goldcoin);
			holder.soundAnimIcon = (ImageView)convertView.findViewById(R.id.iv_user_signsound_anim);
			holder.lastLoginText = (TextView)convertView.findViewById(R.id.tv_last_logintime);
			holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.item_layout);
			holder.signText = (TextView)convertView.findViewById(R.id.tv_signtext);
			holder.levelLayout = (RelativeLayout)convertView.findViewById(R.id.user_level);
			holder.levelIcon1 = (ImageView)convertView.findViewById(R.id.iv_user_level1);
			holder.levelIcon2 = (ImageView)convertView.findViewById(R.id.iv_user_level2);
			holder.bottomLine = (TextView)convertView.findViewById(R.id.bottom_line);
			holder.goldCoinText = (TextView)convertView.findViewById(R.id.tv_user_goldcoin);
			holder.soundText = (TextView)convertView.findViewById(R.id.tv_signsound);
			holder.verifyIcon = (ImageView)convertView.findViewById(R.id.yourself_photo_point);
			holder.medalIcon = (ImageView)convertView.findViewById(R.id.user_medal);
			holder.goldIcon = (ImageView)convertView.findViewById(R.id.user_gold);
			holder.purpleIcon = (ImageView)convertView.findViewById(R.id.user_purple);
			holder.redIcon = (ImageView)convertView.findViewById(R.id.user_red);
			holder.nobleIcon = (ImageView)convertView.findViewById(R.id.user_noble);
			holder.accostIcon = (ImageView)convertView.findViewById(R.id.iv_accost);
			// One listener serves every row; it finds the row's user through the tag set on the
			// icon during each bind.
			holder.accostIcon.setOnClickListener(accostClickListener);
			holder.letterText = (TextView)convertView.findViewById(R.id.contactlist_letter_textview);
			holder.vipIcon = (ImageView)convertView.findViewById(R.id.user_vip);
			holder.soundContainer=(RelativeLayout)convertView.findViewById(R.id.rl_user_signsound);

			// The row background is a selector that is white normally and a yellow tint while
			// pressed.
			ColorDrawable dw = new ColorDrawable(Color.WHITE);
			int pressedColor = Color.parseColor("#fff444");
			ColorDrawable pressedDrawable = new ColorDrawable(pressedColor);
			Drawable stateListDrawable = DrawableUtil.createSelector(dw, pressedDrawable);
			holder.itemLayout.setBackgroundDrawable(stateListDrawable);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Recycled rows still carry the previous user's accost frame and avatar bitmap, so both
		// are reset before new data is bound.
		holder.accostIcon.setBackgroundResource(R.drawable.accosted_icon_00039);
		holder.avatarImage.setImageBitmap(null);

		final UserBaseInfo userInfo = getItem(position);
		// The user is stored under the R.id.iv_accost key, which is the key accostClickListener
		// reads. It is stored even when the entry is null.
		holder.accostIcon.setTag(R.id.iv_accost, userInfo);
		if (userInfo != null) {
			/**
			 * 第一步：处理头像标志
			 */

			if (userInfo.getAvatar_verify().equals("0")) {
				/*
				 * 未认证用户
				 */
				holder.verifyIcon.setVisibility(View.GONE);

			} else if (userInfo.getAvatar_verify().equals("1")) {
				/*
				 * 已认证用户
				 */
				holder.verifyIcon.setVisibility(View.VISIBLE);
				// Only "1" shows the verified badge; "0" and every other value hide it.
				holder.verifyIcon.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);

			} else {
				holder.verifyIcon.setVisibility(View.GONE);
			}

			/**
			 * 第二步：处理头像内容
			 */
			if (! StringUtils.isBlankOrNull(userInfo.getAvatar())) {
				// A non-blank avatar is loaded asynchronously with displayOptions. A blank one
				// gets the default header as background, and the bitmap cleared above stays empty.
				ImageLoader.getInstance().displayImage(userInfo.getAvatar(), holder.avatarImage, displayOptions);
			} else {
				// 头像为空
				holder.avatarImage.setBackgroundResource(R.drawable.ms_common_def_header_square);
			}
			/**
			 * 处理标志内容（1：新，其他：直播）
			 */
			if (listMode == 1) {
				if (StringUtils.isBlankOrNull(userInfo.getIsnew()) == false
						&& "1".equals(userInfo.getIsnew())) {
					// 显示标识
					holder.markText.setVisibility(View.VISIBLE);
					/** 加载NEW图标*/
					Bitmap newBitmap = BitmapUtil.drawableToBitmap(context.getResources().getDrawable(R.drawable.ms_friends_list_new), 0, 0);
					Drawable drawableBg = context.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect);
					// The rounded background is drawn at the icon's size so the two bitmaps line
					// up. The 0, 0 passed for the icon lets it keep its own size.
					Bitmap bgBitmap = BitmapUtil.drawableToBitmap(drawableBg, newBitmap.getWidth(), newBitmap.getHeight());
					BitmapUtil.fuseBitmap(newBitmap, bgBitmap);
					// After fuseBitmap has combined the icon with it, the background bitmap
					// becomes markText's background.
					holder.markText.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bgBitmap));
				} else {
					// 隐藏标识
					holder.markText.setVisibility(View.GONE);
				}
			} else {
				/** 加载直播标志*/
				if (StringUtils.isBlankOrNull(userInfo.getIsliveing()) == false
						&& "1".equals(userInfo.getIsliveing())) {
					// 显示标识
					holder.markText.setVisibility(View.VISIBLE);
					/** 加载直播图标*/
					Bitmap liveBitmap = BitmapUtil.drawableToBitmap(context.getResources().getDrawable(R.drawable.ms_live_list_mark), 0, 0);
					Drawable drawableBg = context.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect);
					Bitmap bgBitmap = BitmapUtil.drawableToBitmap(drawableBg, liveBitmap.getWidth(), liveBitmap.getHeight());
					BitmapUtil.fuseBitmap(liveBitmap, bgBitmap);
					holder.markText.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bgBitmap));
					// Only in this branch does the signature colour change: live users get the
					// live colour and everyone else the default.
					holder.signText.setTextColor(ColorUtil.getColorRes(R.color.nearbu_liveing_sign_textcolor));
				} else {
					// 隐藏标识
					holder.markText.setVisibility(View.GONE);
					holder.signText.setTextColor(ColorUtil.getColorRes(R.color.defaultcolor));
				}
			}
			/**
			 * 第三步：处理签名文本
			 */
			if (! StringUtils.isBlankOrNull(userInfo.getSigntext())) {
				holder.signText.setText(userInfo.getSigntext());
				
			} else {
				// Blank values are written as "" so a recycled row never shows the previous user's
				// text; age and distance below do the same.
				holder.signText.setText("");
			}
			

			/**
			 * 第四步：处理昵称文本,勋章和贵族头像
			 */
			int iconlevel = 0;//0啥都没有 1贵族
			// The medal icon is hidden and cleared on every bind, and nothing later in this method
			// shows it again.
			holder.medalIcon.setVisibility(View.GONE);
			holder.medalIcon.setImageBitmap(null);
			// Any level other than blank or "0" shows the noble icon loaded for that level and
			// colours the nickname by level, with #000000 as the base colour.
			if (StringUtils.isNotBlankOrNull(userInfo.getNobility_level()) && ! "0".equals(userInfo.getNobility_level())) {
				holder.nobleIcon.setVisibility(View.VISIBLE);
				CommonUtils.loadAvatarImage(this.context, holder.nobleIcon, userInfo.getNobility_level());
				CommonUtils.setTextColorByState("#000000", holder.nicknameText, userInfo.getNobility_level());
				iconlevel = 1;
			} else {
				holder.nicknameText.setTextColor(Color.parseColor("#000000"));
				holder.nobleIcon.setVisibility(View.GONE);
			}


			if(iconlevel == 1){
				// The nickname is capped at 11 ems when the noble icon is shown and at 12 ems
				// otherwise.
				holder.nicknameText.setMaxEms(11);
			}else if(iconlevel == 2){
				holder.nicknameText.setMaxEms(9);
			}else{
				holder.nicknameText.setMaxEms(12);
			}

			if (! StringUtils.isBlankOrNull(userInfo.getNickname())) {
				holder.nicknameText.setText(userInfo.getNickname());
			} else {
				holder.nicknameText.setText("");
			}
			/**
			 * 第五步：处理年龄文本
			 */
			if (! StringUtils.isBlankOrNull(userInfo.getAge())) {
				holder.ageText.setText(userInfo.getAge());
			} else {
				holder.ageText.setText("");
			}

			
			/**
			 * 第六步：处理距离文本
			 */
			if (! StringUtils.isBlankOrNull(userInfo.getDistance())) {
				// lastLoginText shows the distance value, not a login time.
				holder.lastLoginText.setText(userInfo.getDistance());
				
			} else {
				holder.lastLoginText.setText("");
			}
			
			
			/**
			 * 第八步：处理字母文本
			 */
			if (position - 1 >= 0) {
				/** 不是头部*/
				if (userList.get(position).contactPinyinFistLetter.equals(
						userList.get(position - 1).contactPinyinFistLetter)) {
					// 隐藏字母
					holder.letterText.setVisibility(View.GONE);
				} else {
					// 显示字母
					holder.letterText.setVisibility(View.VISIBLE);
				}
			} else {
				// 第一个，显示字母
				holder.letterText.setVisibility(View.VISIBLE);
			}
			// 设置字母文本
			holder.letterText.setText(userList.get(position).contactPinyinFistLetter);

			
			// 处理底部分割线
			if(position+1<userList.size()){
				// The divider shows only when the next row has the same first letter. For letters
				// A, A, B, row 0 gets a divider and rows 1 and 2 do not. The next row's letter
				// must not be null here.
				if(userList.get(position+1).contactPinyinFistLetter.equals(userList.get(position).contactPinyinFistLetter)){
					holder.bottomLine.setVisibility(View.VISIBLE);
				}else{
					holder.bottomLine.setVisibility(View.GONE);
				}
			}else{
				holder.bottomLine.setVisibility(View.GONE);
			}
			
			/**
			 * 第九步：处理性别 null:隐藏
			 */
			if (! StringUtils.isBlankOrNull(userInfo.getGender())) {
				if (userInfo.getGender().equals("3")) {
					// Gender "3" and a blank gender clear the badge, "1" and "2" pick the male or
					// female badge, and any other value leaves the recycled row's badge unchanged.
					holder.sexLayout.setBackgroundDrawable(null);
				} else if (userInfo.getGender().equals("1")) {
					// 显示性别
					holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
				} else if (userInfo.getGender().equals("2")) {
					holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
				}
			} else {
				holder.sexLayout.setBackgroundDrawable(null);
			}
			
			
			
		}
		
		
		
        // This also runs for a null entry, in which case the voice area is hidden.
        if (userInfo != null && !StringUtils.isBlankOrNull(userInfo.getSignsound())) {
            holder.soundContainer.setVisibility(View.VISIBLE);
            String signsoundtime = userInfo.getSignsoundtime();//签名语音时长
            ViewGroup.LayoutParams layoutParams = holder.soundContainer.getLayoutParams();
            // The width is the standard one when the duration string is shorter than 3 characters
            // and the expanded one otherwise. For example, "59" uses the standard width and "120"
            // uses the expanded width. A null duration uses the standard width.
            layoutParams.width = context.getResources().getDimensionPixelSize((signsoundtime == null || signsoundtime.length()<3) ?
                    R.dimen.list_view_sound_sign_layout_width :
                    R.dimen.list_view_sound_sign_layout_expand_width);
            holder.soundContainer.setLayoutParams(layoutParams);
            // 语音时长文本
            if (! StringUtils.isBlankOrNull(userInfo.getSignsoundtime())) {
                holder.soundText.setVisibility(View.VISIBLE);
                // The duration is inserted into the format_audio_sign_text string, but only when
                // it is not blank.
                holder.soundText.setText(context.getString(R.string.format_audio_sign_text, signsoundtime));
            }else {
                holder.soundText.setVisibility(View.GONE);
            }
            
        } else {
            holder.soundContainer.setVisibility(View.GONE);
        }
		
		
		// While a row is selected, that row shows the animation if isPlaying is true and every
		// other row shows the static icon.
		if (selectedPosition != -1) {
			if(selectedPosition == position){
				if (isPlaying) {
					holder.soundIcon.setVisibility(View.GONE);
					holder.soundAnimIcon.setVisibility(View.VISIBLE);
					// The animation is loaded fresh on each bind, made to loop, and started at
					// once.
					AnimationDrawable animationDrawable = (AnimationDrawable)ApplicationBase.instance.getResources().getDrawable(R.drawable.list_signsound_play);
					animationDrawable.setOneShot(false);
					holder.soundAnimIcon.setBackgroundDrawable(animationDrawable);
					animationDrawable.start();
				} else {
					holder.soundIcon.setVisibility(View.VISIBLE);
					holder.soundAnimIcon.setVisibility(View.GONE);
				}
			}else{
				holder.soundIcon.setVisibility(View.VISIBLE);
				holder.soundAnimIcon.setVisibility(View.GONE);
			}
		}
        
		//语音签名布局
        holder.soundContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 101 is sent when the animation is visible and 100 when it is not, together
                // with the row's user and position. A new listener is set on every bind, so a
                // recycled view reports its current row.
                if (v.getId() == R.id.rl_user_signsound) {
                    if (holder.soundAnimIcon.getVisibility() == View.VISIBLE) {
                        actionListener.onItemChanged(101, userInfo, position,0);
                    } else {
                        actionListener.onItemChanged(100, userInfo, position,0);
                    }
                }
            }
        });

		// This runs last, so it overrides the noble visibility set earlier in the bind.
		if (showIcon!=null) {
			if (showIcon.getMingren()==0) {
				holder.medalIcon.setVisibility(View.GONE);
			}
			if (showIcon.getNobility()==0) {
				holder.nobleIcon.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	@Override
    public long getItemId(int position) {
	    // Row ids are simply positions, so they change when the list changes.
	    return position;
    }

	// 搭讪点击事件
	public View.OnClickListener accostClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View view) {

			// Plays the accosted frame animation on the tapped icon and clears it when the
			// animation finishes. The user comes from the icon's tag and is reported with code 1,
			// but only when a listener is set.
			if (view.getId() == R.id.iv_accost) {
				AnimPlayer.playFrameAnimation(R.drawable.list_accosted, (ImageView)view, null, new Runnable() {
					@Override
					public void run() {
						((ImageView)view).clearAnimation();
					}
				});

				UserBaseInfo curInfo = (UserBaseInfo) view.getTag(R.id.iv_accost);

				if(actionListener!=null){
					actionListener.onItemChecked(1, curInfo);
				}

			}

		}

	};

	/**
	 * Stores the context, the shared list and the listener, and builds the avatar options before
	 * any row is bound.
	 */
	public FriendListAdapter(Context context, LinkedList<UserBaseInfo> userList,CheckListener lis) {
		this.context = context;
		this.userList = userList;
		
		// The second displayer call replaces CircleDisplayer in the builder, so avatars get
		// corners rounded by 10dp converted to pixels.
		displayOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.ms_common_def_header_square)
			.showImageOnFail(R.drawable.ms_common_def_header_square)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new CircleDisplayer())
			/** 设置图片的解码类型*/
			.imageScaleType(ImageScaleType.EXACTLY)
			.displayer(new RoundedBitmapDisplayer(DensityUtil3.dip2px(ApplicationBase.instance, 10.0F)))//图片圆角显示
			.build();
		new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.ms_common_def_header_square)
			.showImageOnFail(R.drawable.ms_common_def_header_square)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			/** 设置图片的解码类型*/
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();

		/** 暂停播放标识位*/
		isPlaying = false;

        // Each new adapter runs a fresh ResponseParser that loads VIP, privilege and medal images.
        ResponseParser parser=new ResponseParser();
        parser.parseVipImages();
        parser.loadPrivilegeImages();

		this.actionListener=lis;
        parser.loadMedalIcons();
	}

}
