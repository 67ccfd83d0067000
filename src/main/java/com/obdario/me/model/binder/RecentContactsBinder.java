/*
 * Binds recent-contact rows of a RecyclerView list, where each RecentMessage is either a family
 * chat room (it has a room id) or a single user, and handles taps, long presses and
 * voice-signature playback for them. onCreateViewHolder inflates a row; its ViewHolder copies the
 * Context and Activity into binder fields and attaches the shared click and long-click listeners,
 * and onBindViewHolder fills the views. Follow, unfollow, fan removal and the voice check run as
 * async tasks whose results come back through doAfterAscTask. Downloads and playback events come
 * back through mHandler. All of these act on the one mutable userInfo field, which a click or menu
 * choice sets before starting work, so each callback knows which user to update.
 */
package com.obdario.me.model.binder;

import android.app.Activity;
import com.misadex.ForwardDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.family.activity.FamilyShareActivity;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.me.model.bean.DelFunsBean;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.me.model.bean.RelateSignSoundBean;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AddFollowTask;
import com.misadex.RelateSignSoundTask;
import com.misadex.StringUtils;
import com.misadex.ErrorToast;
import com.misadex.WechatConfig;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.ImageLoader2;
import com.misadex.UserInfoStore;
import com.misadex.UserInfoDao;
import com.misadex.MessageSoundManager;
import com.misadex.ItemBinder;
import com.misadex.FileDownloader;
import com.misadex.PopupDialog;
import com.misadex.ListDialog;
import com.misadex.FansTask;
import com.misadex.ItemBinder;
import com.misadex.ClickUtils;
import com.misadex.CancelFollowTask;
import com.misadex.AsyncTaskCallback;
import com.misadex.FileCacheManager;
import com.misadex.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import com.misadex.ImageLoaderManager;

/**
 * The binder passes itself as the callback to every task it starts, so each task result arrives in
 * doAfterAscTask below.
 */
public class RecentContactsBinder extends ItemBinder<RecentMessage, RecentContactsBinder.ViewHolder> implements AsyncTaskCallback {
    /** The avatar's display: the default head while loading, for no url or a failure. */
    public DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header_square)
            .showImageForEmptyUri(R.drawable.ms_common_def_header_square)
            .showImageOnFail(R.drawable.ms_common_def_header_square)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

	/**
	 * Only the values "focus" and "fans" produce a long-press menu; any other value, null
	 * included, leaves a long press with no dialog.
	 */
	public String name; // 用来判断是"关注列表"还是"粉丝列表"
	/**
	 * Both are set by each ViewHolder from its view's context, so they hold the context of the
	 * most recently created row, and both stay null until the first holder exists.
	 */
	public Activity activity;
	public Context context;
	/**
	 * A single player serves the whole list, so playing one row's voice after stopPlayAudio ends
	 * whatever another row was playing.
	 */
	public MessageSoundManager manager = new MessageSoundManager();
	/**
	 * The user that the latest click or menu action targeted; download results, handler messages
	 * and task callbacks all act on whichever user is stored here when they arrive.
	 */
	public UserInfo userInfo = null;
	public UserInfoDao biz = new UserInfoDao();
	/**
	 * Formats the time stamp that is written with every follow-state change in doAfterAscTask.
	 */
	public SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * 点击事件处理
	 */
	public View.OnClickListener mOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.tv_focus:
					// A second tap that ClickUtils reports as too fast after the last one is
					// dropped, for every clickable part.
					if (ClickUtils.isFastClick()) {
						return;
					}
					// The follow button's tag is the row's UserInfo, which onBindViewHolder sets
					// only on the branch where the button is shown.
					UserInfo mUserInfo = (UserInfo) view.getTag();
					if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getUserid())) {
						// Stored first so that doAfterAscTask can mark this user as followed when
						// the AddFollowBean arrives.
						userInfo = mUserInfo;
						new AddFollowTask(RecentContactsBinder.this).executeTask(new String[]{mUserInfo.getUserid()});
					}
					break;
				case R.id.item_layout:
					// Every bind path sets the whole RecentMessage as this tag, family rows
					// included, so a null tag means the row was never bound.
					RecentMessage recentMessage = (RecentMessage) view.getTag();
					if (recentMessage == null) {
						return;
					}
					UserInfo mUserInfo2 = recentMessage.getUserInfo();
					if (mUserInfo2 != null) {
						// Tapping a user depends on how FriendsActivity was opened. From the
						// recharge screen it returns the username with result code 1001 and
						// closes. From family share it opens the chat with the share body and
						// family id. In forward mode it shows the forward dialog. Otherwise it
						// opens the user's detail page.
						if (activity instanceof FriendsActivity) {
							FriendsActivity friendsActivity = (FriendsActivity) activity;
							if (friendsActivity != null && ChooseRechargeWayActivity.class.getName().equals(friendsActivity.getFromPage())) {
								Intent intent = new Intent();
								intent.putExtra("username", mUserInfo2.getUsername());
								friendsActivity.setResult(1001,intent);
								friendsActivity.finish();
								return;
							} else if (friendsActivity != null && FamilyShareActivity.class.getName().equals(friendsActivity.getFromPage())) {
								Intent intent = new Intent(context, NewChatActivity.class);
								intent.putExtra("userid", mUserInfo2.getUserid());
								intent.putExtra("shareBody", friendsActivity.getShareBody());
								intent.putExtra("familyId", friendsActivity.getFamilyId());
								context.startActivity(intent);
								friendsActivity.finish();
								return;
							} else if (friendsActivity != null && friendsActivity.isForwardMode()) {
								new ForwardDialog(friendsActivity, recentMessage, null, friendsActivity.getChatMessage()).show();
								return;
							}
							Intent intent = new Intent(context, UserInfoDetailActivity.class);
							intent.putExtra("userid", mUserInfo2.getUserid());
							intent.putExtra("userInfo", mUserInfo2);
							intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.nullToEmpty(mUserInfo2.getAvatar()));
							context.startActivity(intent);
						}
					} else {
						// A row without user data reacts only in forward mode and only if it has a
						// room id; in every other case the tap does nothing.
						if (activity instanceof FriendsActivity) {
							FriendsActivity friendsActivity = (FriendsActivity) activity;
							if (friendsActivity != null && friendsActivity.isForwardMode()) {
								if (StringUtils2.isNotEmpty(recentMessage.getRoomID())) {
									new ForwardDialog(friendsActivity, recentMessage, null, friendsActivity.getChatMessage()).show();
									return;
								}
							}
						}
					}
					break;
				case R.id.rl_user_signsound:
					// setSignSound puts this tag on the voice area only when the user has a voice
					// url.
					UserInfo clickedUserInfo = (UserInfo) view.getTag();
					if (userInfo != null) {
						// Clears the playing flag of a previously chosen different user, so at
						// most the newly tapped row can show the animation.
						if (userInfo != clickedUserInfo) {
							userInfo.setPlaying(false);
						}
					}

					userInfo = clickedUserInfo;

					if (userInfo != null) {
						// Playback stops before the check, so tapping the row that is playing
						// stops it and redraws, while tapping another row switches to its voice.
						stopPlayAudio();
						if (!userInfo.isPlaying()) {
							playUserVoice(userInfo.getSignsound(),userInfo.getUserid());
						} else {
							userInfo.setPlaying(false);
							getAdapter().notifyDataSetChanged();
						}

					}
					break;
			}

		}
	};

	/**
	 * 长按事件处理
	 */
	public View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			switch (view.getId()) {
				case R.id.item_layout:
					RecentMessage mRecentMessage = (RecentMessage) view.getTag();
					if (mRecentMessage == null) {
						// Each path returns true, so a long press is always consumed and never
						// also triggers the click.
						return true;
					}
					MsUserInfoBean mUserInfo = mRecentMessage.getUserInfo();
					if (activity instanceof FriendsActivity) {
						FriendsActivity friendsActivity = (FriendsActivity) activity;
						// Family-share and forward modes show no menu, matching the hidden follow
						// button in onBindViewHolder.
						if (friendsActivity != null && (FamilyShareActivity.class.getName().equals(friendsActivity.getFromPage()) || friendsActivity.isForwardMode())) {
							return true;
						}
					}
					// Rows with no user data and the user id "8000" get no menu.
					if (mUserInfo == null || "8000".equals(mUserInfo.getUserid())) {
						return true;
					}

					// The follow list offers unfollow and the fans list offers fan removal. Each
					// dialog keeps its user in the tag and stores that user into userInfo before
					// the task starts, so doAfterAscTask updates and removes the right row.
					if ("focus".equals(name)) {
						ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<>(4);
						items.add(new ListDialogBinder.ListDialogBean(0, "取消关注"));
						final ListDialog gmlist = new ListDialog(view.getContext());
						gmlist.setDialogTitle(mUserInfo.getNickname());
						gmlist.setCanceledOnTouchOutside(true);
						gmlist.setItems(items);
						gmlist.setTag2(mUserInfo);
						gmlist.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
							@Override
							public void OnItemClick(View itemView, ListDialogBinder.ListDialogBean data) {
								// The dialog's own tag is read instead of the field, so the action
								// targets the user the dialog was opened for even if userInfo
								// changed while it was open.
								UserInfo tagData = (UserInfo) gmlist.getTag2();
								switch (data.getMenuId()) {
									case 0://取消关注
										userInfo = tagData;
										new CancelFollowTask(RecentContactsBinder.this).executeTask(new String[]{tagData.getUserid()});
										break;
								}
							}
						});
						gmlist.show();
					} else if ("fans".equals(name)) {
						ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
						items.add(new ListDialogBinder.ListDialogBean(0, "移除粉丝"));
						final ListDialog gmlist = new ListDialog(view.getContext());
						gmlist.setDialogTitle(mUserInfo.getNickname());
						gmlist.setCanceledOnTouchOutside(true);
						gmlist.setItems(items);
						gmlist.setTag2(mUserInfo);
						gmlist.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
							@Override
							public void OnItemClick(View itemView, ListDialogBinder.ListDialogBean data) {
								UserInfo tagData = (UserInfo) gmlist.getTag2();
								switch (data.getMenuId()) {
									case 0://移除粉丝
										userInfo = tagData;
										new FansTask(RecentContactsBinder.this).executeTask(new String[]{tagData.getUserid()});
										break;
								}
							}
						});
						gmlist.show();
					}
					break;
			}
			return true;
		}
	};


	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecentMessage recentMessage) {
		// Rows with a room id are family rows: they skip the user lookup and get only the family
		// header and the message tag.
		if (StringUtils2.isNotEmpty(recentMessage.getRoomID())) {
			handleFamilyInfo(holder, recentMessage);
			holder.rel_item_layout.setTag(recentMessage);
			return;
		}
		if (recentMessage.getUserInfo() == null) {
			// Missing user data is loaded from UserInfoStore by user id and cached on the message,
			// so later binds reuse it; the lookup may still give null, which takes the else
			// branch.
			recentMessage.setUserInfo(new UserInfoStore().getUserInfo(recentMessage.getUserid()));
		}
		UserInfo userInfo = recentMessage.getUserInfo();
		if (userInfo != null) {
			// Holders are recycled between family and user rows, so every view the family path may
			// have changed is reset here.
			holder.iv_chatroom_family.setVisibility(View.GONE);
			holder.iv_chatroom_level_icon.setVisibility(View.GONE);
			holder.ll_user_info.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(StringUtils2.nullToEmpty(userInfo.getAvatar()), holder.iv_header, avatarOptions);
			holder.rel_item_layout.setTag(recentMessage);
			setUserSex(holder, userInfo);
			setSignSound(holder, userInfo, context);
			holder.tv_signtext.setText(TextUtils.isEmpty(userInfo.getSigntext()) ? "" : userInfo.getSigntext());
			holder.tv_age.setText(TextUtils.isEmpty(userInfo.getAge()) ? "" : userInfo.getAge());
			handleSignsound(holder, userInfo);
			// When isfollowed is "3" the follow button shows with the nickname. Otherwise a remark
			// wins over the nickname, e.g. remark "A" and nickname "B" show "A", and an empty
			// remark falls back to the nickname.
			if (!TextUtils.isEmpty(userInfo.getIsfollowed()) && Integer.parseInt(userInfo.getIsfollowed()) == 3) {
				holder.tv_focus.setTag(userInfo);
				holder.tv_focus.setVisibility(View.VISIBLE);
				holder.tv_username.setText(!TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getNickname() : "");
				if (activity instanceof FriendsActivity) {
					FriendsActivity friendsActivity = (FriendsActivity) activity;
					// Hidden again in family-share and forward modes, where tapping a row picks a
					// target instead of following.
					if (friendsActivity != null && (FamilyShareActivity.class.getName().equals(friendsActivity.getFromPage()) || friendsActivity.isForwardMode())) {
						holder.tv_focus.setVisibility(View.GONE);
					}
				}
			} else {
				holder.tv_focus.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(userInfo.getRemark())) {
					holder.tv_username.setText(userInfo.getRemark());
				} else {
					holder.tv_username.setText(!TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getNickname()
							: "");
				}

			}
			// The friend tag shows only for isfollowed "1", so a successful follow flips this row
			// on the next bind.
			holder.tv_friend_tag.setVisibility("1".equals(userInfo.getIsfollowed()) ? View.VISIBLE : View.GONE);
		} else {
			// The message tag is still set, so the click handlers can read it and, finding no
			// user, do nothing.
			holder.rel_item_layout.setTag(recentMessage);
			holder.iv_chatroom_family.setVisibility(View.GONE);
			holder.iv_chatroom_level_icon.setVisibility(View.GONE);
			holder.iv_header.setImageResource(R.drawable.ms_common_def_header_square);
			holder.tv_username.setText("");
			holder.ll_user_info.setVisibility(View.GONE);
			holder.tv_focus.setVisibility(View.GONE);
			holder.tv_friend_tag.setVisibility(View.GONE);
		}
	}

	/**
	 * Walks the adapter's list from the end, so a removal does not shift the indexes still to be
	 * visited. It matches by reference, so only messages holding this very UserInfo object go, and
	 * the caller must notify the adapter afterwards.
	 */
	private void removeUserRow(UserInfo user) {
		for (int i = getAdapter().getItems().size() - 1; i >= 0; i--) {
			Object item = getAdapter().getItems().get(i);
			if (item instanceof RecentMessage && ((RecentMessage) item).getUserInfo() == user) {
				getAdapter().getItems().remove(i);
			}
		}
	}

	/**
	 * 处理家族相关数据
	 * @param holder
	 * @param recentMessage
	 */
	private void handleFamilyInfo(@NonNull ViewHolder holder, RecentMessage recentMessage) {
		// Only the current user's own family room, with family data present, gets the family logo,
		// name and level icon; any other room just shows the default head.
		if (StringUtils2.isNotEmpty(recentMessage.getRoomID()) && recentMessage.getRoomID().equals(ApplicationBase.getUserFamilyRoomid())
				&& ApplicationBase.getUserInfo().getFamily() != null) {
			FamilyInfo familyInfo = ApplicationBase.getUserInfo().getFamily();
			ImageLoaderManager.getInstance().displayRoundedWithRadius(context, StringUtils2.nullToEmpty(familyInfo.getLogo()),
					holder.iv_header, rounder, R.drawable.ms_common_def_header_square);
			holder.tv_username.setText(StringUtils2.nullToEmpty(familyInfo.getName()));
			holder.iv_chatroom_family.setVisibility(View.VISIBLE);
			if (StringUtils2.isNotEmpty(familyInfo.getLevel_icon())) {
				holder.iv_chatroom_level_icon.setVisibility(View.VISIBLE);
				ImageLoaderManager.getInstance().displayRoundedAutoPlay(context, StringUtils2.nullToEmpty(familyInfo.getLevel_icon()),
						holder.iv_chatroom_level_icon, rounder);
			}
		} else {
			holder.iv_header.setImageResource(R.drawable.ms_common_def_header_square);
		}
		// The user-only views are hidden on both branches.
		holder.ll_user_info.setVisibility(View.GONE);
		holder.tv_focus.setVisibility(View.GONE);
	}

	/**
	 * 显示语音播放动画
	 * @param holder 当前ViewHolder
	 * @param userInfo 当前UserInfo
	 */
	private void handleSignsound(@NonNull ViewHolder holder, @NonNull UserInfo userInfo) {
		// A fresh AnimationDrawable is loaded on each bind and set to loop while the user is
		// flagged as playing; otherwise only the static icon is shown.
		holder.iv_signsound_anim.clearAnimation();
		if (userInfo.isPlaying()) {
			holder.iv_signsound.setVisibility(View.GONE);
			holder.iv_signsound_anim.setVisibility(View.VISIBLE);
			AnimationDrawable anim = (AnimationDrawable) ApplicationBase.instance
					.getResources().getDrawable(R.drawable.list_signsound_play);
			anim.setOneShot(false);
			holder.iv_signsound_anim.setImageDrawable(anim);
			anim.start();
		} else {
			holder.iv_signsound.setVisibility(View.VISIBLE);
			holder.iv_signsound_anim.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示语音签名
	 * @param holder 当前ViewHolder
	 * @param userInfo 当前UserInfo
	 * @param context 上下文参数
	 */
	private void setSignSound(@NonNull ViewHolder holder, @NonNull UserInfo userInfo, Context context) {
		// The voice area is shown only for a non-empty voice url, and the UserInfo is stored as
		// its tag for the click handler.
		if (!TextUtils.isEmpty(userInfo.getSignsound())) {
			holder.rel_signsound.setVisibility(View.VISIBLE);
			holder.rel_signsound.setTag(userInfo);
			String soundTime = userInfo.getSignsoundtime();
			ViewGroup.LayoutParams layoutParams = holder.rel_signsound.getLayoutParams();
			// A duration of under three characters uses the normal width; e.g. "15" gives the
			// normal width and "120" the expanded width; a null duration the normal width.
			layoutParams.width = context.getResources().getDimensionPixelSize((soundTime == null || soundTime.length() < 3 ?
					R.dimen.list_view_sound_sign_layout_width : R.dimen.list_view_sound_sign_layout_expand_width));
			holder.rel_signsound.setLayoutParams(layoutParams);
			// The duration is followed by two apostrophes, e.g. "15" shows as 15''; an empty
			// duration hides the label.
			if (!StringUtils.isEmpty(userInfo.getSignsoundtime())) {
				holder.tv_signsound.setVisibility(View.VISIBLE);
				holder.tv_signsound.setText(userInfo.getSignsoundtime() + "''");
			} else {
				holder.tv_signsound.setVisibility(View.GONE);
			}
		} else {
			holder.rel_signsound.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置性别图标
	 * @param holder 当前ViewHolder
	 * @param userInfo 当前UserInfo
	 */
	private void setUserSex(@NonNull ViewHolder holder, @NonNull UserInfo userInfo) {
		// Gender "1" and "2" choose the male and female icons, and an empty value or "3" clears
		// the background; any other value leaves the background from the recycled row's last bind.
		if (TextUtils.isEmpty(userInfo.getGender()) || userInfo.getGender().equals("3")) {
			holder.ll_user_sex.setBackgroundResource(0);
		} else if (userInfo.getGender().equals("1")) {
			holder.ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
		} else if (userInfo.getGender().equals("2")) {
			holder.ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
		}
	}

	/**
	 * 下载语音，非远程地址直接通知播放
	 * @param url 远程语音地址
	 * @param h 下载回调
	 */
	public void DownMusic(String url, Handler h){
		// The local path is the audio cache folder plus the file name that MediaManager derives
		// from the url. A url without an http prefix is not downloaded: the handler gets code 2023
		// with that cache path at once, as a finished download would. Otherwise FileDownloader
		// writes to the same path and reports back through the handler.
		String path = MediaManager.getFileName(url);
		String pathurl = FileCacheManager.audioDir+"/"+path;

		if (!url.startsWith("http")) {
			Message msg = Message.obtain();


			msg.what = 2023;
			msg.obj = pathurl;
			h.sendMessage(msg);
		}else {
			FileDownloader fd = new FileDownloader(url, h);
			fd.setUrl(url);
			fd.setLocalPath(pathurl);
			fd.start3();
		}
	}

	/**
	 * 播放语音
	 * @param signsound 语音url
	 */
	public void playAudio(String signsound) {
		// The speaker is turned on for the play and off again by stopPlayAudio (as FansFocusBinder does).
		manager.setSpeakerOn(true);
		manager.playFile(signsound);
		checkSHowPlayToast();
	}

	public void playUserVoice(String signsound,String uid){
		// An empty url does nothing. If the stored check_signsound flag is "1", the server check
		// runs first and doAfterAscTask later plays userInfo's url; any other value, default "0",
		// downloads or plays at once.
		if(!TextUtils.isEmpty(signsound)){
			String check_signsound = PrefsUtils.getString("check_signsound", "0");
			if(StringUtils.isNotEmpty(check_signsound)&&check_signsound.equals("1")) {
				getServiceCheckSign(uid);
			}else{
				downOrPlayVoice(signsound);
			}
		}

	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 停止播放语音
	 */
	public void stopPlayAudio() {
		// Stops playback first, then turns the speaker off.
		manager.stopPlay();
		manager.setSpeakerOn(false);
	}


	/**
	 * Looks up every row view once and attaches the voice area, the row and the follow button to
	 * the binder's shared listeners.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView iv_header, user_noble_ico,iv_chatroom_family,iv_chatroom_level_icon;
		public TextView tv_age, tv_friend_tag, tv_username;
		public TextView fansList_bottom_line;
		public RelativeLayout rel_item_layout, ll_user_sex;
		public LinearLayout ll_user_info;
		public TextView tv_signtext,tv_signsound,tv_focus;
		public ImageView iv_signsound, iv_signsound_anim;
		public RelativeLayout rel_signsound;

		public ViewHolder(View view) {
			super(view);
			// Each new holder overwrites the binder's context and activity, and the cast requires
			// the list to be inflated with an Activity context.
			context = view.getContext();
			activity = (Activity) context;
			iv_header = (ImageView) view.findViewById(R.id.iv_icon_image);
			tv_friend_tag = (TextView) view.findViewById(R.id.tv_friend_tag);
			tv_username = (TextView) view.findViewById(R.id.user_name);
			ll_user_sex = (RelativeLayout) view.findViewById(R.id.ll_user_sex);
			ll_user_info = (LinearLayout) view.findViewById(R.id.ll_user_info);
			tv_age = (TextView) view.findViewById(R.id.tv_user_age);
			iv_signsound = (ImageView) view.findViewById(R.id.iv_user_signsound);
			iv_signsound_anim = (ImageView) view.findViewById(R.id.iv_user_signsound_anim);
			rel_item_layout = (RelativeLayout) view.findViewById(R.id.item_layout);
			tv_signtext = (TextView) view.findViewById(R.id.tv_signtext);
			user_noble_ico = (ImageView) view.findViewById(R.id.user_noble_ico);
			fansList_bottom_line = (TextView) view.findViewById(R.id.bottom_line);
			tv_signsound = (TextView) view.findViewById(R.id.tv_signsound);
			tv_focus = (TextView) view.findViewById(R.id.tv_focus);
			rel_signsound = (RelativeLayout) view.findViewById(R.id.rl_user_signsound);
			iv_chatroom_family = (ImageView) view.findViewById(R.id.iv_chatroom_family);
			iv_chatroom_level_icon = (ImageView) view.findViewById(R.id.iv_chatroom_level_icon);
			rel_signsound.setOnClickListener(mOnClickListener);
			rel_item_layout.setOnClickListener(mOnClickListener);
			rel_item_layout.setOnLongClickListener(mOnLongClickListener);
			tv_focus.setOnClickListener(mOnClickListener);
		}

	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
		// With attachToRoot false the RecyclerView adds the row itself.
		View view = layoutInflater.inflate(R.layout.item_recent_contacts, viewGroup, false);
		return new ViewHolder(view);
	}

    /**
     * 下载或播放语音
     *
     * @param signsound 语音URL
     */
    private void downOrPlayVoice(String signsound) {
        // The list redraws first, so rows show the current playing flags before the download
        // starts. The first-play hint may be checked here and again in playAudio, but
        // checkSHowPlayToast shows it only once.
        getAdapter().notifyDataSetChanged();
        if (StringUtils.isNotEmpty(signsound)) {
            DownMusic(signsound, mHandler);
        }
        checkSHowPlayToast();
    }

	/**
	 * Bound to the Looper of the thread that creates the binder; download and playback messages
	 * are handled there and act on the shared userInfo.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 2023:// 文件下载完成
					// Code 2023 carries the local file path, which replaces the user's voice url,
					// so a later tap passes the cached path to DownMusic, which has no http prefix
					// and therefore plays it without downloading again.
					String objs = (String) msg.obj;//保存路径
					userInfo.setSignsound(objs);
					if (!TextUtils.isEmpty(objs)) {
						// play sound
						playAudio(objs);
						userInfo.setPlaying(true);
						// notify all
						getAdapter().notifyDataSetChanged();
					}

					break;
				case 26:
					// first play reset tag
					userInfo.setPlaying(true);
					getAdapter().notifyDataSetChanged();
					break;

				case 25:
					// play sign voice complete
					// reset item play flag to false
					userInfo.setPlaying(false);
					// notify all items
					getAdapter().notifyDataSetChanged();
					// The player stops and the speaker turns off only after the list has been told
					// to redraw with the flag cleared.
					stopPlayAudio();
					break;
				case 2024:
					ErrorToast.show("网络异常，请检查网络");
					break;
			}
		}
	};

	/**
	 * Turns player events into handler messages: types -1 and 2 become 25, which ends playback,
	 * and type 1 becomes 26, which flags the row as playing. Other types, timer updates and
	 * recording events do nothing.
	 */
	public MessageSoundManager.SoundListener soundCallBack = new MessageSoundManager.SoundListener() {

		@Override
		public void TrackEventActivated(MessageSoundManager.PlayThread thread, int type) {
			if ((type == -1) || (type == 2)) {
				Message msg = new Message();
				msg.what = 25;
				msg.arg1 = type;
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}
			} else if (type == 1) {
				Message msg = new Message();
				msg.what = 26;
				mHandler.sendMessage(msg);
			}

		}

		@Override
		public void TrackTimerChange(MessageSoundManager.PlayThread thread, long sec, float progress) {
		}

		@Override
		public void RecordEventActivated(MessageSoundManager.RecordThread thread, boolean is_success) {
		}

		@Override
		public void RecordTimerChange(MessageSoundManager.RecordThread thread, long sec, float amplitude) {
		}
	};


	/**
	 * Starts the check for this user id with the binder as callback; playback then waits for
	 * doAfterAscTask.
	 */
	private void getServiceCheckSign(String uid){//判断用户语音是否正常
		RelateSignSoundTask relateSignSoundTask = new RelateSignSoundTask(this);
		relateSignSoundTask.executeTask(new String[]{uid});
	}

	/**
	 * Acts on the result's type, and each branch uses the shared userInfo, so it must still hold
	 * the user the task was started for.
	 */
	@Override
	public void doAfterAscTask(BaseBean baseBean) {
		//查看语音
		if (baseBean instanceof RelateSignSoundBean) {
			RelateSignSoundBean bean = (RelateSignSoundBean) baseBean;
			// errno 0 plays userInfo's current url through downOrPlayVoice; any other errno shows
			// the server's dialog text if both text and context are present.
			if (bean.getErrno() == 0) {
				downOrPlayVoice(userInfo.getSignsound());
			} else {
				if (bean.getDialog() != null && context != null) {
					new PopupDialog().showDialog(context, 0,"", bean.getDialog());
				}
			}
        } else if (baseBean instanceof AddFollowBean) {//添加关注
            if (baseBean.getErrno() == 0) {
				if (userInfo != null) {
					// On success the user becomes "1", so the next bind hides the follow button
					// and shows the friend tag; the server's message is shown as a toast either
					// way.
					userInfo.setIsfollowed("1");
					getAdapter().notifyDataSetChanged();
				}
            }
            if (!TextUtils.isEmpty(baseBean.getContent())) {
				ErrorToast.showWithIcon(context, baseBean.getContent(), R.drawable.ms_success_icon);

            }
        } else if (baseBean instanceof DelfollowBean) {//删除关注
            // After an unfollow, "1" becomes "3" and any other non-empty value becomes "0", each
            // written with a time stamp through UserInfoDao; an empty value stays as it is. The
            // current user's in-memory following count is written too, and the row is removed.
            if (baseBean.getErrno() == 0) {
				if (userInfo != null) {
					if(!TextUtils.isEmpty(userInfo.getIsfollowed())){
						if (userInfo.getIsfollowed().equals("1")) {
							userInfo.setIsfollowed("3");
							biz.updateFollowState(userInfo.getUserid(),"3",mDateFormat.format(new Date()));
						} else {
							userInfo.setIsfollowed("0");
							biz.updateFollowState(userInfo.getUserid(),"0",mDateFormat.format(new Date()));
						}
					}
					biz.updateFollowing(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtils.toInt(ApplicationBase. getUserInfo().getFollowing())));

					// Removes the row whose message holds this user.
					removeUserRow(userInfo);
					getAdapter().notifyDataSetChanged();
                }
            }
        }	else if (baseBean instanceof DelFunsBean) {//移除粉丝
			// Fan removal follows the unfollow branch but maps "1" to "2", then removes the row
			// and confirms with a toast.
			if (baseBean.getErrno() == 0) {
				if (userInfo != null) {
					if(!TextUtils.isEmpty(userInfo.getIsfollowed())){
						if (userInfo.getIsfollowed().equals("1")) {
							userInfo.setIsfollowed("2");
							biz.updateFollowState(userInfo.getUserid(),"2",mDateFormat.format(new Date()));
						} else {
							userInfo.setIsfollowed("0");
							biz.updateFollowState(userInfo.getUserid(),"0",mDateFormat.format(new Date()));
						}
					}
					biz.updateFollowing(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtils.toInt(ApplicationBase.getUserInfo().getFollowing())));

					removeUserRow(userInfo);
					getAdapter().notifyDataSetChanged();

					ErrorToast.show("移除粉丝成功");
				}
			}
		}
	}

	/**
	 * Nothing needs to happen before a task starts.
	 */
	public void dobeforeAscTask() {

	}


	/**
	 * The hint shows only while the FirstPlay preference is unset, and the flag is written right
	 * after it, so later calls return false without a toast.
	 */
	public boolean checkSHowPlayToast(){
		if(!SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("FirstPlay")){
			ErrorToast.show("手机贴近耳朵，声音会自动内放");
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("FirstPlay",true);
			return true;
		}
		return false;
	}

	/**
	 * Corner radius passed to ImageLoaderManager for the family logo and level icon.
	 */
	public int rounder = 25; // 头像圆角

}
