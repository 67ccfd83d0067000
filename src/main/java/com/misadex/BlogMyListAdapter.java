/*
 * Binds a list of blog posts to the rows of a list widget, inflating one row layout per recycled
 * view and caching its child views in a ViewHolder. getView fills each row from a BlogEntity and
 * tags every clickable child with its row position. The shared itemClickListener can then look the
 * entity up again and forward a numeric event code to the CheckListener. The message icon instead
 * goes through onClick: it plays an animation at once for a cached user, or parks the view in
 * pendingViews until the user lookup returns through doAfterAscTask. Showing a row's video
 * container depends on scrollState and lastLocationY, and notifyDataSetChanged resets the latter
 * to -1 before each redraw.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostMessage;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class BlogMyListAdapter extends BaseAdapter implements View.OnClickListener, AsyncTaskCallback2, AsyncTaskCallback {
	/**
	 * Set to the most recently constructed adapter; each new instance overwrites it.
	 */
	public static BlogMyListAdapter instance;
	public Context					context;
	/**
	 * Holds the caller's list by reference, and getCount, getItem and every lookup read it
	 * directly, so a caller that changes the list must call notifyDataSetChanged.
	 */
	public List<BlogEntity>		blogs					= new ArrayList<BlogEntity>();
	/**
	 * Receives every row event as onItemChanged(code, blog, position, extra); while it is null,
	 * itemClickListener ignores all clicks.
	 */
	public CheckListener			listener;
	public DisplayImageOptions		avatarOptions			= null;

	public int						mode;
	/**
	 * The video container is shown only while this is 0, the value AbsListView uses for an idle
	 * list; it changes only through setScrollState.
	 */
	public int						scrollState				= 0;
	/**
	 * In getView, 1 allows the delete label on the user's own posts, 0 selects the main-list name
	 * color, and any other value uses the alternate name color.
	 */
	public int						listType = 0;
	/**
	 * Local store of user records: onClick checks it before requesting a user, and doAfterAscTask
	 * saves each fetched user into it.
	 */
	public UserInfoDao				userCache 				= new UserInfoDao();//数据库操作对象

	/**
	 * Screen Y of the last video container shown. A negative value lets the next eligible video
	 * row show its container, and notifyDataSetChanged sets it back to -1.
	 */
	public int 					lastLocationY;
	public int lastPosition;
	public int						selectedIndex;
	/**
	 * Row whose voice clip is current, or -1 for none; together with playing it decides which row
	 * shows the sound animation.
	 */
	public int 					playingPosition 		= -1;
	public int pendingPosition 	= -1;
	public int 					visiblePosition 		= -1;
	public Boolean playing=false;
	/**
	 * Message-icon views waiting on a user lookup, keyed by user id; a second tap for the same
	 * user replaces the stored view.
	 */
	public HashMap<String, View> pendingViews 				= new HashMap<String, View>();
	/**记录要播放视频的位置*/
	public HashMap<View, Integer> viewPositionMap = new HashMap<View, Integer>();

	/**ViewHolder*/
	public class ViewHolder {
		/**
		 * Child views are found once per inflated row and reused each time that row view is
		 * recycled.
		 */
		public RelativeLayout itemLayout;
		public MultiImageView multiImageView;
		public ImageView avatarView;
		public TextView nameView;
		public TextView descriptionView;
		/**签名语音 */
		public RelativeLayout signSoundLayout;
		/**声音预览*/
		public ImageView soundAnimIcon;
		/**私聊图标，VIP图标，实名认证图标*/
		public ImageView messageIcon, vipIcon, realNameIcon;
		/**性别图标*/
		public RelativeLayout genderLayout;
		/**年龄 */
		public TextView ageView;
		/**
		 * Shown only for single-picture video rows that pass the autoplay checks in getView; every
		 * other path hides it.
		 */
		public FrameLayout videoContainer = null;
		/**视频图标*/
		public ImageView videoIcon = null;
		/**视频占位图片*/
		public ImageView visitorIcon;

		public CircleTextProgressbar downloadProgress = null;

		/** 签名语音 */
		public ImageView signSoundIcon;

		/**签名语音播放语音时间View*/
		public TextView soundTimeView;
		/** 动态发表时间 */
		public TextView timeView;
		public TextView commentsView, deleteView;
		public TextView retryView;
		/** 赞 */
		public TextView praiseView;
		/** 喜爱图标 */
		public ImageView loveIcon;
		/*为您推荐*/
		public TextView descView;
		/** 转发*/
		public TextView sharesView;
		/** 送礼物 */
		public RelativeLayout sendGiftLayout, shareLayout;
		/** 评论 */
		public RelativeLayout commentLayout;

		public static RelativeLayout getSignSoundLayout(ViewHolder holder) {
			return holder.signSoundLayout;
		}

		/**
		 * Stores the layout on the holder and returns that same layout, so the call can be used
		 * inline.
		 */
		public static RelativeLayout setSignSoundLayout(ViewHolder holder, RelativeLayout signSoundLayout) {
			holder.signSoundLayout = signSoundLayout;
			return signSoundLayout;
		}

		public static CircleTextProgressbar setDownloadProgress(ViewHolder holder, CircleTextProgressbar downloadProgress) {
			holder.downloadProgress = downloadProgress;
			return downloadProgress;
		}
	}

	/**
	 * Static accessor used by the inner callbacks; it returns the current listener, which may be
	 * null.
	 */
	public static CheckListener getListener(BlogMyListAdapter BlogMyListAdapter) {
		return BlogMyListAdapter.listener;
	}

	public static HashMap getPendingViews(BlogMyListAdapter BlogMyListAdapter) {
		return BlogMyListAdapter.pendingViews;
	}

	/**
	 * Keeps the given list by reference and preloads VIP, privilege and medal image data through
	 * ResponseParser. It then builds the avatar display options, registers itself as instance and
	 * calls init.
	 */
	public BlogMyListAdapter(Context context, List<BlogEntity> blogs, CheckListener listener, int listType) {
		this.blogs = blogs;
		this.context = context;
		this.listener = listener;
		this.listType = listType;
		this.playing=false;
		ResponseParser responseParser = new ResponseParser();
		responseParser.parseVipImages();
		responseParser.loadPrivilegeImages();
		responseParser.loadMedalIcons();
		@SuppressWarnings("unused")
		DisplayImageOptions picOptionsWithDefaultImg = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ms_common_def_square_rightangle)
				.showImageOnFail(R.drawable.ms_common_def_square_rightangle).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

		@SuppressWarnings("unused")
		DisplayImageOptions picOptionsWithoutDefaultImg = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		// Avatars load as RGB_565 and are cached in memory and on disk. The default square header
		// shows while loading or on failure, and images display with corners rounded by 5 dp
		// converted to pixels.
		this.avatarOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ms_common_def_header_square)
				.showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisk(true).displayer(new ImageDisplayer()).imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(DensityUtils.dpToPx(ApplicationBase.instance, 5.f))).build();

		@SuppressWarnings("unused")
		DisplayImageOptions recommendUserOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.color.fulltransparent).showImageOnFail(R.drawable.ms_vehicle_icon).build();
		instance = this;
		init(context);
	}

	/**
	 * 从BlogList中移除指定动态
	 * @param localId
	 */
	public void removeBlogByLocalId(String localId) {
		// Removes only the first entity whose local id equals localId, and a miss leaves the list
		// unchanged. No notify is sent, so the caller must refresh the list.
		int size = blogs.size();
		int i = -1;
		for (int j = 0; j < size; j++) {
			BlogEntity tBlogEntity = blogs.get(j);
			// getLocalid() is dereferenced, so every entity scanned before a match must have a
			// non-null local id.
			if (tBlogEntity.getLocalid().equals(localId)) {
				i = j;
				break;
			}
		}
		if (i >= 0) {
			blogs.remove(i);
		}
	}

	@Override
	public void doAfterAscTask(int id, Map<String, Object> dataMap) {
		// Only result id 15 is handled. It carries an accost payload under the keys accostInfo and
		// userInfo, and is dropped when accostInfo is absent.
		switch (id) {
			case 15://打招呼发礼物相关
				AccostInfo accostInfo = (AccostInfo) dataMap.get("accostInfo");
				UserInfo tUserInfo = (UserInfo) dataMap.get("userInfo");
				if (accostInfo != null) {
					sendGiftForAccost(accostInfo, tUserInfo);
				}
				break;
			default:
				break;
		}
	}


	/**
	 * 根据id查找动态实体
	 * @param blog_id
	 */
	public BlogEntity findBlogById(String blog_id) {
		// Linear scan that returns the first entity with a matching id, or null when the list is
		// null, empty or has no match.
		if (blogs != null && blogs.size() > 0) {
			for(BlogEntity entity : blogs) {
				if (entity.getId().equals(blog_id)) {
					return entity;
				}
			}
		}
		return null;
	}

    //重置
	public void resetPlayback() {
    }

	public int getMode() {
		return mode;
	}

	@Override
	public BlogEntity getItem(int position) {
		return blogs.get(position);
	}


	@Override
	public int getCount() {
		return blogs.size();
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids shift when earlier items are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View inflate;
		// A null convertView means a fresh row: inflate the layout, collect its children into a
		// new holder and store the holder as the view tag. Otherwise the tag already holds the
		// holder from an earlier bind.
		if (convertView == null) {
			holder = new ViewHolder();
			inflate = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_myblog_item, null);
			holder.itemLayout = (RelativeLayout) inflate.findViewById(R.id.item_layout);// 用户item布局
			holder.multiImageView = (MultiImageView) inflate.findViewById(R.id.dynamic_multiImagView);// 动态图片
			holder.avatarView = (ImageView) inflate.findViewById(R.id.iv_icon_image);// 用户头像
			holder.nameView = (TextView) inflate.findViewById(R.id.user_name);// 用户昵称
			holder.descriptionView = (TextView) inflate.findViewById(R.id.tv_dynamic_des);// 动态描述
			holder.genderLayout = (RelativeLayout) inflate.findViewById(R.id.ll_user_sex);// 性别
			holder.ageView = (TextView) inflate.findViewById(R.id.tv_user_age);// 年龄
			holder.timeView = (TextView) inflate.findViewById(R.id.tv_publictime);// 发表时间
			ViewHolder.setSignSoundLayout(holder, (RelativeLayout) inflate.findViewById(R.id.rl_user_signsound));
			holder.soundAnimIcon = (ImageView) inflate.findViewById(R.id.iv_user_signsound_anim);// 语音预览
			holder.messageIcon = (ImageView) inflate.findViewById(R.id.iv_message);//私聊
			// The message icon is wired to the adapter's own onClick once per inflated row, while
			// its tag is set to the current blog on every bind.
			holder.messageIcon.setOnClickListener(this);
			holder.vipIcon = (ImageView) inflate.findViewById(R.id.iv_vip);//vip
			holder.realNameIcon = (ImageView) inflate.findViewById(R.id.iv_real_name);//实名认证
			holder.descView = (TextView) inflate.findViewById(R.id.tv_user_desc);//为您推荐
			holder.videoContainer = (FrameLayout) inflate.findViewById(R.id.fl_video);
			holder.videoIcon = (ImageView) inflate.findViewById(R.id.iv_dynamic_vidoe);
			holder.visitorIcon = (ImageView) inflate.findViewById(R.id.iv_visitor);
			ViewHolder.setDownloadProgress(holder, (CircleTextProgressbar) inflate.findViewById(R.id.layout_video_down_process));
			holder.signSoundIcon = (ImageView) inflate.findViewById(R.id.iv_user_signsound);//动态语音图标
			holder.soundTimeView = (TextView) inflate.findViewById(R.id.tv_soundTime);//动态语音时间
			holder.commentsView = (TextView) inflate.findViewById(R.id.tv_comments);
			holder.deleteView = (TextView) inflate.findViewById(R.id.tv_delete);
			holder.retryView = (TextView) inflate.findViewById(R.id.img_blog_try);
			holder.praiseView = (TextView) inflate.findViewById(R.id.tv_blog_gift);
			holder.loveIcon = (ImageView) inflate.findViewById(R.id.tv_blog_love);
			holder.sharesView = (TextView) inflate.findViewById(R.id.tv_shares);
			holder.sendGiftLayout = (RelativeLayout) inflate.findViewById(R.id.layout_blog_send_gift);
			holder.shareLayout = (RelativeLayout) inflate.findViewById(R.id.layout_blog_share);
			holder.commentLayout = (RelativeLayout) inflate.findViewById(R.id.layout_blog_comment);
			inflate.setTag(holder);
		} else {
			inflate = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows keep their previous state, so these views are reset before the current
		// blog's flags may show them again.
		holder.vipIcon.setVisibility(View.GONE);// vip
		holder.realNameIcon.setVisibility(View.GONE);
		holder.videoIcon.setVisibility(View.GONE);
		holder.avatarView.setImageBitmap(null);

		final BlogEntity blog = getItem(position);
		if (blog != null) {
			// 为您推荐
			holder.descView.setText(StringHelper.nullToEmpty(blog.getRemark()));
			// 是否是VIP
			if ("1".equals(blog.getVip())) {
				holder.vipIcon.setVisibility(View.VISIBLE);
			}
			// 是否实名认证
			if ("1".equals(blog.getAvatar_verify())) {
				// Avatar verification is checked first, so when both flags are "1" only the
				// icon_real_name badge appears.
				holder.realNameIcon.setVisibility(View.VISIBLE);
				holder.realNameIcon.setImageResource(R.drawable.icon_real_name);
			} else if ("1".equals(blog.getReal_verify())) {
				holder.realNameIcon.setVisibility(View.VISIBLE);
				holder.realNameIcon.setImageResource(R.drawable.icon_real_verify);
			}
			holder.messageIcon.setTag(blog);
			holder.messageIcon.setImageResource(R.drawable.accosted_icon_00039);
			final boolean hasVideo = StringUtils.isNotEmpty(blog.getVideo_url());// 是否有视频
			final List<BlogImageEntity> pictures = blog.getPictures();
			if (pictures != null && pictures.size() > 0) {// 有图片
				holder.multiImageView.setType(0);
				holder.multiImageView.setVisibility(View.VISIBLE);
				holder.multiImageView.setPublicTime(blog.getPublictime());
				// 只有一张图片
				if (pictures.size() == 1) {
					// A width or height of "0" is replaced by a square of screenWidth minus 300,
					// e.g. 780 by 780 on a 1080-pixel screen. The change is written into the
					// entity, so later binds reuse it.
					if("0".equals(blog.getPicture_size().getHeight()) || "0".equals(blog.getPicture_size().getWidth())){
						int widthSize = ApplicationBase.screenWidth - 300;
						blog.getPicture_size().setWidth(widthSize + "");
						blog.getPicture_size().setHeight(widthSize + "");
					}
					if (hasVideo) {// 有视频
						if(CommonUtils.isVideoAutoPlayAllowed()){
							// Records which row owns this container so it can be read through
							// getViewPositions; notifyDataSetChanged and clearAll empty the map.
							viewPositionMap.put(holder.videoContainer, position);
						}
						int wImg = StringUtils.toInt(blog.getPicture_size().getWidth());
						int hImg = StringUtils.toInt(blog.getPicture_size().getHeight());
						int[] location = new int[2];
						// Fills location with the container's on-screen coordinates; a negative Y
						// means its top lies above the screen.
						holder.videoContainer.getLocationOnScreen(location);
						int locationY = location[1];
						
						AppLogs.e("BlogMyListAdapter", "LOCATION_Y===" + lastLocationY);
						
						int nextPosition = position + 1;
						boolean nextVideo = false;
						// The following row's video is checked only when this container starts
						// above the screen and a following row exists.
						if (locationY < 0 && blogs.size() > nextPosition) { //是否有下一个视频
							nextVideo = StringUtils.isNotEmpty(blogs.get(nextPosition).getVideo_url());
						}
						boolean videoAutoPlayAllowed = CommonUtils.isVideoAutoPlayAllowed();
						// The container shows only when the list is idle, lastLocationY is
						// negative, the next row has no video and autoplay is allowed. After a
						// show, lastLocationY takes this row's Y. If that Y is zero or more, later
						// rows take the else branch and show the video icon until
						// notifyDataSetChanged resets it.
						if (scrollState == 0 && lastLocationY < 0 && !nextVideo && videoAutoPlayAllowed) {
							lastLocationY = locationY;
							// 显示公共容器
							holder.videoContainer.setVisibility(View.VISIBLE);
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.videoContainer.getLayoutParams();
							// The container size comes from PicSizeUtils.computeDisplaySize on the
							// stored picture size, whose width and height strings must parse as
							// integers.
							Pic_Size displaySize = PicSizeUtils.computeDisplaySize(blog.getPicture_size());
							layoutParams.height = Integer.parseInt(displaySize.getHeight());
							layoutParams.width = Integer.parseInt(displaySize.getWidth());
							AppLog.debugTag("BlogMyListAdapter","wImg="+wImg+",hImg="+hImg+",width:"+layoutParams.width+",height:"+layoutParams.height);
							holder.videoContainer.setLayoutParams(layoutParams);
							resetPlayback();
							// The first picture's large image fills visitorIcon inside the
							// container.
							loadFirstPicture(holder, blog);
							holder.videoIcon.setVisibility(View.GONE);
						} else {// 隐藏容器
							hideVideoContainer(holder);
							holder.videoIcon.setVisibility(View.VISIBLE);
						}
					} else {// 无视频
						hideVideoContainer(holder);
						holder.videoIcon.setVisibility(View.GONE);
					}
					holder.multiImageView.setPicSize(blog.getPicture_size());
				} else {// 多图
					// With several pictures the video container stays hidden and the image view
					// gets a null picture size.
					hideVideoContainer(holder);
					holder.multiImageView.setPicSize(null);
				}
				holder.multiImageView.setList(pictures);
				// Inside this callback, position is the picture index within MultiImageView and
				// shadows the row position. Code 109 is sent for video posts and 108 otherwise,
				// while an upload state of 1 only shows a toast.
				holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						if (null != getListener(BlogMyListAdapter.this)) {
							if (blog.getIsUploadSuccess() != 1) {
								if (hasVideo) {// 播视频
									getListener(BlogMyListAdapter.this).onItemChanged(109, blog, position, 0);
								} else {// 看图
									getListener(BlogMyListAdapter.this).onItemChanged(108, blog, position, 0);
								}
							} else {
								ErrorToast.show("上传中，请稍候");
							}
						}
					}
				});
			} else {
				holder.multiImageView.setVisibility(View.GONE);
				holder.videoIcon.setVisibility(View.GONE);
			}
			// Delete shows only on list type 1, when the upload state is not 1 and the post
			// belongs to the logged-in user.
			if (listType == 1 && blog.getIsUploadSuccess() != 1 && blog.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
				holder.deleteView.setVisibility(View.VISIBLE);
			} else {
				holder.deleteView.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(blog.getDescription())) {
				holder.descriptionView.setText(blog.getDescription());
				holder.descriptionView.setVisibility(View.VISIBLE);
			} else {
				holder.descriptionView.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(blog.getAvatar())) {
				ImageLoader.getInstance().displayImage(blog.getAvatar(), holder.avatarView, avatarOptions);
			} else {
				holder.avatarView.setBackgroundResource(R.drawable.ms_common_def_header_square);
			}
			// Only the row at playingPosition, while playing is true, shows the looping sound
			// animation. Every other row, and every row when playingPosition is -1, shows the
			// static sound icon.
			if (playingPosition != -1) {
				if (playingPosition == position) {//当前播放
					if (playing) {//播放中：显示语音动画
						holder.signSoundIcon.setVisibility(View.GONE);
						holder.soundAnimIcon.setVisibility(View.VISIBLE);
						// setOneShot(false) makes the frames repeat until the background is
						// cleared on a later bind.
						AnimationDrawable playingImages = (AnimationDrawable) ApplicationBase.instance.getResources().
								getDrawable(R.drawable.list_dynamic_sound_play2);
						playingImages.setOneShot(false);
						holder.soundAnimIcon.setBackgroundDrawable(playingImages);
						playingImages.start();
						loadFirstPicture(holder, blog);
					} else {//播放完毕，显示图标
						holder.signSoundIcon.setVisibility(View.VISIBLE);
						holder.soundAnimIcon.setBackgroundDrawable(null);
						holder.soundAnimIcon.setVisibility(View.GONE);
					}
				} else {//播放完毕，显示图标
					holder.signSoundIcon.setVisibility(View.VISIBLE);
					holder.soundAnimIcon.setBackgroundDrawable(null);
					holder.soundAnimIcon.setVisibility(View.GONE);
				}
			} else {//播放完毕，显示图标
				holder.signSoundIcon.setVisibility(View.VISIBLE);
				holder.soundAnimIcon.setBackgroundDrawable(null);
				holder.soundAnimIcon.setVisibility(View.GONE);
			}
			if (listType == 0) {
				holder.nameView.setTextColor(ResourceUtils.getColor(R.color.name_main_list_selector));
			} else {
				holder.nameView.setTextColor(ResourceUtils.getColor(R.color.color_7273b7));
			}
			//评论数
			if(StringUtils.isEmpty(blog.getComments()) || blog.getComments().equals("0")){
				// An empty or "0" count shows the action label instead of a number; praises and
				// shares below follow the same rule.
				holder.commentsView.setText("评论");
			}else{
				holder.commentsView.setText(blog.getComments());
			}
			//赞数
			if(StringUtils.isEmpty(blog.getPraises()) || blog.getPraises().equals("0")){
				holder.praiseView.setText("赞");
			}else{
				holder.praiseView.setText(blog.getPraises());
			}
			//分享数
			if(StringUtils.isEmpty(blog.getShares()) || blog.getShares().equals("0")){
				holder.sharesView.setText("转发");
			}else{
				holder.sharesView.setText(blog.getShares());
			}

			// An is_praise of "1" shows the filled heart and highlighted praise text; any other
			// value shows the outline style.
			if("1".equals(blog.getIs_praise())){
				holder.loveIcon.setBackgroundResource(R.drawable.kxq_dynamic_zan);
				holder.praiseView.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_ff1556));
			}else{
				holder.loveIcon.setBackgroundResource(R.drawable.kxq_dynamic_zan_n);
				holder.praiseView.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_969ba7));
			}

			if (!StringUtils.isEmpty(blog.getNickname())) {
				holder.nameView.setText(blog.getNickname());
			} else {
				holder.nameView.setText("");
			}

			// Gender "1" and "2" pick the male or female badge, while "3" or an empty value clears
			// it.
			if (!StringUtils.isEmpty(blog.getGender())) {
				if (blog.getGender().equals("3")) {
					holder.genderLayout.setBackgroundDrawable(null);
				} else if (blog.getGender().equals("1")) {
					holder.genderLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
				} else if (blog.getGender().equals("2")) {
					holder.genderLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
				}
			} else {
				holder.genderLayout.setBackgroundDrawable(null);
			}
			if (!StringUtils.isEmpty(blog.getAge())) {
				holder.ageView.setText(blog.getAge());
			} else {
				holder.ageView.setText("");
			}

			if (!StringUtils.isEmpty(blog.getDateline())) {
				holder.timeView.setVisibility(View.VISIBLE);
				// Upload state 2 replaces the publish time with a failure label, but only when a
				// dateline exists.
				if (2 == blog.getIsUploadSuccess()) {
					holder.timeView.setText("上传失败");
				} else {
					holder.timeView.setText(blog.getDateline());
				}
			} else {
				holder.timeView.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(blog.getSoundtime())) {
				holder.soundTimeView.setVisibility(View.VISIBLE);
				String sound = blog.getSoundtime();
				// Soundtime must be a decimal integer count of seconds, since Integer.parseInt
				// throws otherwise; 45 shows 45'' and 75 shows 1'15''.
				int min = Integer.parseInt(sound) / 60;
				if (min == 0) {
					holder.soundTimeView.setText(sound + "''");
				} else {
					int second = Integer.parseInt(sound) % 60;
					holder.soundTimeView.setText(min + "'" + second + "''");
				}
			} else {
				holder.soundTimeView.setVisibility(View.GONE);
			}
			// The sound area shows for a server sound URL, or for a local path when the upload
			// state is non-zero. Its row position goes in the keyed tag that event code 106 reads.
			if (StringUtils.isNotEmpty(blog.getSound())) {
				ViewHolder.getSignSoundLayout(holder).setTag(R.id.rl_user_signsound, Integer.valueOf(position));
				ViewHolder.getSignSoundLayout(holder).setOnClickListener(itemClickListener);
				ViewHolder.getSignSoundLayout(holder).setVisibility(View.VISIBLE);
			} else if (blog.getIsUploadSuccess() != 0 && StringUtils.isNotEmpty(blog.getSoundPath())) {// 如果刚刚发送，并且sound字段为空
				ViewHolder.getSignSoundLayout(holder).setTag(R.id.rl_user_signsound, Integer.valueOf(position));
				ViewHolder.getSignSoundLayout(holder).setOnClickListener(itemClickListener);
				ViewHolder.getSignSoundLayout(holder).setVisibility(View.VISIBLE);
			} else {// sound为空，path也为空
				ViewHolder.getSignSoundLayout(holder).setVisibility(View.GONE);
			}

			// Each clickable child stores the row position under its own view id as tag key, and
			// itemClickListener reads it back with the same id. Recycled rows overwrite these tags
			// on every bind.
			holder.itemLayout.setTag(R.id.item_layout, Integer.valueOf(position));
			holder.itemLayout.setOnClickListener(itemClickListener);
			holder.nameView.setTag(R.id.user_name, Integer.valueOf(position));
			holder.nameView.setOnClickListener(itemClickListener);
			holder.avatarView.setTag(R.id.iv_icon_image, Integer.valueOf(position));
			holder.avatarView.setOnClickListener(itemClickListener);
			holder.sendGiftLayout.setTag(R.id.layout_blog_send_gift, Integer.valueOf(position));
			// The heart ImageView also goes in the plain tag of the gift layout, the heart and the
			// praise text, so a click on any of them passes the heart to the listener.
			holder.sendGiftLayout.setTag(holder.loveIcon);
			holder.sendGiftLayout.setOnClickListener(itemClickListener);
			holder.loveIcon.setTag(R.id.tv_blog_love, Integer.valueOf(position));
			holder.loveIcon.setTag(holder.loveIcon);
			holder.loveIcon.setOnClickListener(itemClickListener);
			holder.praiseView.setTag(R.id.tv_blog_gift, Integer.valueOf(position));
			holder.praiseView.setTag(holder.loveIcon);
			holder.praiseView.setOnClickListener(itemClickListener);
			holder.shareLayout.setTag(R.id.layout_blog_share, Integer.valueOf(position));
			holder.shareLayout.setOnClickListener(itemClickListener);
			holder.commentLayout.setTag(R.id.layout_blog_comment, Integer.valueOf(position));
			holder.commentLayout.setOnClickListener(itemClickListener);
			holder.deleteView.setTag(R.id.tv_delete, Integer.valueOf(position));
			holder.deleteView.setOnClickListener(itemClickListener);
			// Upload state 0 hides the retry label and 1 shows a black, non-clickable in-progress
			// label. Any other value shows a red, clickable resend label that sends code 105.
			if (blog.getIsUploadSuccess() == 0) {
				holder.retryView.setVisibility(View.GONE);
			} else if (blog.getIsUploadSuccess() == 1) {
				holder.retryView.setTextColor(context.getResources().getColor(com.makx.liv.R.color.black));
				holder.retryView.setText("上传中");
				holder.retryView.setClickable(false);
				holder.retryView.setVisibility(View.VISIBLE);
			} else {
				holder.retryView.setVisibility(View.VISIBLE);
				holder.retryView.setTextColor(context.getResources().getColor(R.color.red4));
				holder.retryView.setText("重新发送");
				holder.retryView.setClickable(true);
				holder.retryView.setTag(R.id.img_blog_try, Integer.valueOf(position));
				holder.retryView.setOnClickListener(itemClickListener);
			}
			// An open user detail screen is checked before an active chat when choosing the
			// message icon's state, and each path ends in setAccostVisibility.
			if (UserInfoDetailActivity.instance != null) {
				if (UserInfoDetailActivity.instance.userInfo != null && !TextUtils.isEmpty(UserInfoDetailActivity.instance.userInfo.getUserid())
						&& !UserInfoDetailActivity.instance.userInfo.getUserid().equals(ApplicationBase.getUserInfo().getUserid())
						&& ("0".equals(UserInfoDetailActivity.instance.userInfo.getIsfollowed()) || "3".equals(UserInfoDetailActivity.instance.userInfo.getIsfollowed()))) {
					setAccostVisibility(holder, View.VISIBLE, blog);
				} else {
					setAccostVisibility(holder, View.GONE, blog);
				}
			} else if (NewChatBaseActivity.activeChat != null) {
				UserInfo tUserInfo = NewChatActivity.getPeerInfo(NewChatBaseActivity.activeChat);
				if (tUserInfo != null && !tUserInfo.getUserid().equals(ApplicationBase.getUserInfo().getUserid()) && (tUserInfo.getIsfollowed().equals("0") || tUserInfo.getIsfollowed().equals("3"))) {

					setAccostVisibility(holder, View.VISIBLE, blog);
				} else {
					setAccostVisibility(holder, View.GONE, blog);
				}
			} else {
				setAccostVisibility(holder, View.GONE, blog);
			}
		}
		return inflate;
	}

	public final void init(Context context) {}


	/**
	 * Starts an asynchronous user lookup whose result arrives at doAfterAscTask(BaseBean) on this
	 * adapter.
	 */
	public void sendAccostRequest(String userId) {
		UserInfoLoader2 userInfoLoader = new UserInfoLoader2(this);
		userInfoLoader.executeTask(userId);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Returns the field itself, which notifyDataSetChanged empties on each call.
	 */
	public HashMap<View, Integer> getViewPositions() {
		return viewPositionMap;
	}

	/**
	 * 设置打招呼标记，自己的动态不显示
	 */
	public final void setAccostVisibility(ViewHolder holder, int isShow1,BlogEntity blog) {
		// Hides the message icon when the blog's author is the current user, and shows it
		// otherwise, including when the blog or its user id is missing.
		if(blog!=null && !TextUtils.isEmpty(blog.getUserid()) && blog.getUserid().equals(ApplicationBase.getUserInfo().getUserid())){
			holder.messageIcon.setVisibility(View.GONE);
		} else {
			holder.messageIcon.setVisibility(View.VISIBLE);
		}
	}

	// 释放数据 清空缓存 释放声音 清空请求缓存
	public void clearAll() {
		// Empties the pending-view and video-position maps without redrawing; unlike
		// notifyDataSetChanged, it leaves lastLocationY unchanged.
		resetPlayback();
		pendingViews.clear();
		viewPositionMap.clear();
	}

	/**
	 * 发送礼物
	 * @param gift
	 * @param userInfo
	 */
	public void sendGift(AccostMessage message, Gift gift, UserInfo userInfo) {
		// Starts SendGiftIntentService with one gift, the recipient id, a blog id of 0 and the
		// accost message. Nothing happens when the context is not an Activity or userInfo is null.
		if (context instanceof Activity && userInfo != null) {
			Activity sourceActivity = (Activity) context;
			sourceActivity.startService(new Intent(sourceActivity, SendGiftIntentService.class).putExtra("gift", gift).putExtra("userId", userInfo.getUserid()).putExtra("mBlog_id", 0).putExtra("accost_message", message)
					.putExtra("gift_number", "1"));
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Stored view references are dropped because rows are about to rebind. lastLocationY
		// becomes -1 so an eligible video row can show its container again.
		pendingViews.clear();
		viewPositionMap.clear();
		resetPlayback();
		this.lastLocationY = -1;

		super.notifyDataSetChanged();
	}

	/**
	 * 发送打招呼礼物，金币不足时弹出充值
	 * @param tAccostInfo
	 * @param tUserInfo
	 */
	public void sendGiftForAccost(AccostInfo tAccostInfo, UserInfo tUserInfo) {
		// Returns early without a recipient id. Example: a balance of 5.0 against a gift price of
		// "10" shows the recharge dialog when the context is a FragmentActivity, and nothing is
		// sent.
		if (tUserInfo == null || TextUtils.isEmpty(tUserInfo.getUserid()))
			return;
		String giftId = tAccostInfo.getGift_info().getId();
		String messageId = tAccostInfo.getMsg_info().getId();
		if (CommonUtils.getGoldCoinFloat() < StringUtils.parseNumber(tAccostInfo.getGift_info().getPrice()) * 1.0F) {
			if (context instanceof FragmentActivity) {
				CommonUtils.showRechargeDialogWithText((FragmentActivity)context, "");
			}
			return;
		}
		sendGift(tAccostInfo.getMsg_info(), tAccostInfo.getGift_info(), tUserInfo);
		// onAccostSent runs only when the recipient is not the current user, after the gift has
		// already been sent.
		if (!ApplicationBase.getUserInfo().getUserid().equals(tUserInfo.getUserid())) {
			onAccostSent(tUserInfo, giftId, messageId, tAccostInfo.getMsg_info());
		}
	}

	/**
	 * Posts a share action through HttpApi.praisePhoto with a blog id, a user id and a type
	 * string, and returns the server's share count.
	 */
	public static class ShareCountTask extends BaseAsyncTask<String, Void, String> {
		public String shareCount = "";

		@Override
		public String doInBackground(String... params) {
			// params[0] and params[1] must be non-empty and params[0] must parse as a long.
			// Otherwise, or on a non-200 response, a non-zero errno or a JSON error, the result is
			// empty.
			if (!TextUtils.isEmpty(params[0]) && !TextUtils.isEmpty(params[1])) {
				HttpClient.HttpResult result = HttpApi.praisePhoto(Long.parseLong(params[0]), params[1], params[2]);
				if (result.success && result.statusCode == 200) {
					try {
						JSONObject jsonObject = new JSONObject(result.body);
						// The casts expect errno as a JSON integer and share as a JSON string.
						Integer errno = (Integer) jsonObject.get("errno");
						if (errno == 0) {
							shareCount = (String) jsonObject.get("share");
						}
					} catch (JSONException e) {
					}
				}
				return shareCount;
			} else {
				return "";
			}
		}
	}

	/**
	 * Shared by every row: it reads the row position from the tag keyed by the clicked view's id
	 * and forwards the entity with a code. Codes: 99 row, 100 name or avatar, 101 gift, heart or
	 * praise, 102 share, 103 comment, 104 delete, 105 retry, 106 sound.
	 */
	public View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (getListener(BlogMyListAdapter.this) == null) {
				return;
			}
			switch (v.getId()) {
				case R.id.item_layout:
					int position1 = (Integer) v.getTag(R.id.item_layout);
					BlogEntity blog = getItem(position1);
					getListener(BlogMyListAdapter.this).onItemChanged(99, blog, position1, 0);
					break;
				case R.id.user_name:
					int position2 = (Integer) v.getTag(R.id.user_name);
					BlogEntity blog2 = getItem(position2);
					getListener(BlogMyListAdapter.this).onItemChanged(100, blog2, position2, 0);
					break;
				case R.id.iv_icon_image:
					int position3 = (Integer) v.getTag(R.id.iv_icon_image);
					BlogEntity blog3 = getItem(position3);
					getListener(BlogMyListAdapter.this).onItemChanged(100, blog3, position3, 0);
					break;
				case R.id.tv_blog_gift:
					int position4 = (Integer) v.getTag(R.id.tv_blog_gift);
					BlogEntity blog4 = getItem(position4);
					ImageView v4 = (ImageView) v.getTag();
					getListener(BlogMyListAdapter.this).onItemChanged(101, blog4, position4, v4);
					break;
				case R.id.tv_blog_love:
					int position5 = (Integer) v.getTag(R.id.tv_blog_love);
					BlogEntity blog5 = getItem(position5);
					ImageView v5 = (ImageView) v.getTag();
					getListener(BlogMyListAdapter.this).onItemChanged(101, blog5, position5, v5);
					break;
				case R.id.layout_blog_send_gift:
					int position6 = (Integer) v.getTag(R.id.layout_blog_send_gift);
					BlogEntity blog6 = getItem(position6);
					ImageView v6 = (ImageView) v.getTag();
					getListener(BlogMyListAdapter.this).onItemChanged(101, blog6, position6, v6);
					break;
				case R.id.layout_blog_share:
					int position7 = (Integer) v.getTag(R.id.layout_blog_share);
					// After the listener is told, the share count is fetched again; a non-blank
					// result is written to the entity and the whole list redraws.
					final BlogEntity blog7 = getItem(position7);
					getListener(BlogMyListAdapter.this).onItemChanged(102, blog7, position7, 0);
					ShareCountTask shareCountTask = new ShareCountTask();
					shareCountTask.callback = new ResultCallback7<String>() {
						@Override
						public void onFailure(ApiError error) {
						}

						@Override
						public void onSuccess(String share) {
							if (!StringUtils.isBlank(share)) {
								blog7.setShares(share);
								BlogMyListAdapter.this.notifyDataSetChanged();
							}
						}
					};
					// The blog id is sent as a string, with "2" as the third parameter.
					shareCountTask.executeTask("" + blog7.getId(), blog7.getUserid(), "2");
					break;
				case R.id.layout_blog_comment:
					int position8 = (Integer) v.getTag(R.id.layout_blog_comment);
					BlogEntity blog8 = getItem(position8);
					getListener(BlogMyListAdapter.this).onItemChanged(103, blog8, position8, 0);
					break;
				case R.id.tv_delete:
					int position9 = (Integer) v.getTag(R.id.tv_delete);
					BlogEntity blog9 = getItem(position9);
					getListener(BlogMyListAdapter.this).onItemChanged(104, blog9, position9, 0);
					break;
				case R.id.img_blog_try:
					int position10 = (Integer) v.getTag(R.id.img_blog_try);
					BlogEntity blog10 = getItem(position10);
					getListener(BlogMyListAdapter.this).onItemChanged(105, blog10, position10, 0);
					break;
				case R.id.rl_user_signsound:
					int position11 = (Integer) v.getTag(R.id.rl_user_signsound);
					BlogEntity blog11 = getItem(position11);
					getListener(BlogMyListAdapter.this).onItemChanged(106, blog11, position11, 0);
					break;
			}
		}
	};

	@Override
	public void onClick(final View view) {
		int id = view.getId();
		// Only the message icon is routed here, and its tag is the BlogEntity bound to that row.
		if (id == R.id.iv_message) {
			// 私聊 tag记录动态实体
			Object tag = view.getTag();
			// Returns on a missing tag or user id. A cached user plays the accost animation at
			// once. Otherwise the view is parked in pendingViews, the user is requested, and
			// doAfterAscTask plays the animation when the reply arrives.
			if (tag == null || TextUtils.isEmpty(((BlogEntity) tag).getUserid())) {
				return;
			}
			// 判断是否数据库已经缓存
			if (userCache.findByUserId(((BlogEntity) tag).getUserid()) != null) {// 已缓存
				AnimPlayer.play(R.drawable.list_accosted, (ImageView) view, null, new Runnable() {
					@Override
					public void run() {
						((ImageView) view).clearAnimation();
					}
				});
				return;
			} else {// 未缓存
				pendingViews.put(((BlogEntity) tag).getUserid(), view);
				sendAccostRequest(((BlogEntity) tag).getUserid());
			}
			return;
		}
	}

	@Override
	public void doAfterAscTask(BaseBean t) {
		// Saves the fetched user, plays the animation on the view waiting under that user id, and
		// removes the view from pendingViews once the animation ends.
		if (t instanceof UserInfo) {
			final UserInfo user = (UserInfo) t;
			userCache.save(user);
			if (user == null || TextUtils.isEmpty(user.getUserid())) {
				return;
			}
			if (pendingViews.get(user.getUserid()) != null) {
				AnimPlayer.play(R.drawable.list_accosted, (ImageView) pendingViews.get(user.getUserid()), null, new Runnable() {
					@Override
					public void run() {
						// Checked again because notifyDataSetChanged or clearAll may have emptied
						// the map while the animation ran.
						if (getPendingViews(BlogMyListAdapter.this).get(user.getUserid()) != null) {
							((ImageView) getPendingViews(BlogMyListAdapter.this).get(user.getUserid())).clearAnimation();
							getPendingViews(BlogMyListAdapter.this).remove(user.getUserid());
						}
					}
				});
			}
		}
	}


	public final void loadFirstPicture(ViewHolder holder, BlogEntity blog) {
		List<BlogImageEntity> pictures = blog.getPictures();
		// Loads the first picture's large URL into visitorIcon, passing an empty string for a null
		// URL; a missing first picture loads nothing.
		if (pictures != null && pictures.size() > 0 && pictures.get(0) != null) {
			String url = pictures.get(0).getLarge();
			ImageLoader.getInstance().displayImage(TextUtils.isEmpty(url) ? "" : url, holder.visitorIcon, AppConfig.DEFAULT_IMAGE_OPTIONS);
		}
	}

	public final void hideVideoContainer(ViewHolder holder) {
		// Hides only the container, so callers set the video icon's visibility themselves.
		holder.videoContainer.setVisibility(View.GONE);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setScrollState(int scrollState) {
		this.scrollState = scrollState;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public final void onAccostSent(UserInfo tUserInfo, String giftId, String messageId, AccostMessage msg_info) {

	}
}
