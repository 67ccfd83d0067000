/*
 * Binds a list of BlogEntity posts to list rows inflated from layout_blog_item, with one
 * ViewHolder per row cached in the row's tag. getView fills the author, counters, the first
 * picture and up to three member avatars, starts image loads through the shared ImageLoader, and
 * wires row buttons either to the CheckListener with a numeric code or to openMemberCard. The
 * constructor builds the display options that getView relies on. The blogs list is the caller's
 * own list, so a change to it, including one made by replaceBlog, is drawn only after the adapter
 * is told the data changed.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.nearby.entity.UserBaseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BlogAdapter extends BaseAdapter {

	public Context context;
	/**
	 * The constructor replaces this with the caller's list rather than a copy; getCount, getItem
	 * and replaceBlog all work on that shared list.
	 */
	public List<BlogEntity> blogs = new ArrayList<BlogEntity>();
	/**
	 * Receives the row action codes; getView's click handlers call it directly, so it must be
	 * non-null before any of those row buttons is clicked.
	 */
	public CheckListener callback = null;
	/**
	 * cacheOptions feeds the post picture loads, headerOptions draws member avatars with a default
	 * header placeholder, and roundedOptions draws the author avatar.
	 */
	public DisplayImageOptions cacheOptions = null,roundedOptions = null, headerOptions = null;

	public BlogAdapter(Context context, List<BlogEntity> list, CheckListener listener, boolean isDoc) {
		this.blogs = list;
		this.context = context;
		this.callback = listener;
		new ResponseParser().parseVipImages();

		DisplayImageOptions options1 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square)
				.showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

 		// Having no loading or fail image suits its use with loadImage, where the listener sets
 		// the bitmap itself; a failed load leaves the view as getView cleared it.
 		cacheOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
 				 .imageScaleType(ImageScaleType.EXACTLY).build();
 		
 		headerOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header)
				.showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true).cacheOnDisc(true).displayer(new CircleDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();

		// The builder keeps only the last displayer set, so the RoundedBitmapDisplayer, whose 7
		// dip radius is converted to pixels by DensityUtils.dip2px, replaces the CircleDisplayer
		// for author avatars.
		roundedOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.displayer(new CircleDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(ApplicationBase.instance, 7.0F)))
				.build();
	}

	// 用本地已有的信息打开用户详情
	public final void openMemberCard(String userID, String imageUrl, String nickname) {
		// Only id, avatar and nickname are filled; the member-avatar clicks in getView pass an
		// empty nickname, and the id goes both alone and inside the UserBaseInfo to
		// ActivityNavigator.openUserDetail.
		UserBaseInfo userBaseInfo = new UserBaseInfo();
		userBaseInfo.setUserid(userID);
		userBaseInfo.setAvatar(imageUrl);
		userBaseInfo.setNickname(nickname);
		ActivityNavigator.openUserDetail(context, userID, userBaseInfo);
	}

	/**
	 * Changes the shared list in place; the list view redraws only after notifyDataSetChanged, and
	 * a position outside 0 to size-1 throws IndexOutOfBoundsException from List.set.
	 */
	public void replaceBlog(int position, BlogEntity item) {
		this.blogs.set(position, item);
	}
	
	@Override
	public int getCount() {
		return blogs.size();
	}

	@Override
	public Object getItem(int arg0) {
		return blogs.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so an id follows a slot rather than a post when items
		// are inserted or removed.
		return arg0;
	}
	
	/**
	 * Holds every view getView fills, so each is looked up only once per inflated row and recycled
	 * rows skip findViewById.
	 */
	public class ViewHolder{
		public ImageView iconImage, certificateIcon, vipIcon, blogHeadImage, vipUser1, vipUser2, vipUser3;
		public RelativeLayout shareLayout, commentLayout, sendGiftLayout, sexLayout, vip2Background, vip3Background, tryLayout;
		public LinearLayout hotLayout;
		public FrameLayout vip1Background;
		public TextView nameText, ageText, loginTimeText, hotText, soundTimeText, commentsText, giftsText, photoNumText, deleteText,tryText;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// With no recycled row, a new one is inflated and its child views are looked up once;
		// setTag stores the holder so the else branch can reuse it.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_blog_item, null);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_icon_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.user_name);
			holder.certificateIcon = (ImageView) convertView.findViewById(R.id.yourself_photo_point);
			holder.vipIcon = (ImageView) convertView.findViewById(R.id.user_vip);
			holder.sexLayout = (RelativeLayout) convertView.findViewById(R.id.ll_user_sex);
			holder.ageText = (TextView) convertView.findViewById(R.id.tv_user_age);
			holder.loginTimeText = (TextView) convertView.findViewById(R.id.tv_last_logintime);
			holder.blogHeadImage = (ImageView) convertView.findViewById(R.id.img_blog_head);
			holder.hotText = (TextView) convertView.findViewById(R.id.tv_blog_hot);
			holder.soundTimeText = (TextView) convertView.findViewById(R.id.tv_soundTime);
			holder.photoNumText = (TextView) convertView.findViewById(R.id.tv_photo_num);
			holder.commentsText = (TextView) convertView.findViewById(R.id.tv_comments);
			holder.deleteText = (TextView)convertView.findViewById(R.id.tv_delete);
			holder.tryText = (TextView)convertView.findViewById(R.id.img_blog_try);
			holder.giftsText = (TextView) convertView.findViewById(R.id.tv_blog_gift);
			holder.vipUser1 = (ImageView) convertView.findViewById(R.id.img_vip_user1);
			holder.vipUser2 = (ImageView) convertView.findViewById(R.id.img_vip_user2);
			holder.vipUser3 = (ImageView) convertView.findViewById(R.id.img_vip_user3);
			holder.hotLayout = (LinearLayout) convertView.findViewById(R.id.layout_blog_hot);
			holder.sendGiftLayout = (RelativeLayout) convertView.findViewById(R.id.layout_blog_send_gift);
			holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.layout_blog_share);
			holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.layout_blog_comment);
			holder.vip1Background = (FrameLayout) convertView.findViewById(R.id.layout_vip1_bg);
			holder.vip2Background = (RelativeLayout) convertView.findViewById(R.id.layout_vip2_bg);
			holder.vip3Background = (RelativeLayout) convertView.findViewById(R.id.layout_vip3_bg);
			holder.tryLayout = (RelativeLayout) convertView.findViewById(R.id.layout_blog_try);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A final copy of the holder lets the image-loader listeners, which run after getView
		// returns, reach this row's views.
		final ViewHolder holderRef = holder;
		// Clearing the five image views first stops a recycled row from showing the previous
		// item's pictures until the new loads finish.
		holder.iconImage.setImageBitmap(null);
		holder.blogHeadImage.setImageBitmap(null);
		holder.vipUser1.setImageBitmap(null);
		holder.vipUser2.setImageBitmap(null);
		holder.vipUser3.setImageBitmap(null);
		final BlogEntity item = (BlogEntity) getItem(position);
		// Set before any load starts so both listeners' reference checks compare against this
		// item; a later bind of the same row replaces the tag.
		holder.blogHeadImage.setTag(item);
		// A null item leaves the row with only its images cleared; text, visibility and click
		// handlers keep whatever the recycled row last had.
		if(item != null){
			// The delete action shows only when the post's user id equals the logged-in user's id.
			if(item.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())){
				holder.deleteText.setVisibility(View.VISIBLE);
			}else{
				holder.deleteText.setVisibility(View.GONE);
			}
			// The retry layout shows for any upload state other than 0 and 1, such as 2 or -1;
			// states 0 and 1 hide it.
			if(item.isUploadSuccess != 0 && item.isUploadSuccess != 1){
				holder.tryLayout.setVisibility(View.VISIBLE);
			}else{
				holder.tryLayout.setVisibility(View.GONE);
			}
			// An empty avatar URL gets the square default header as a background instead of a
			// load.
			if(!StringUtils.isEmpty(item.getAvatar())){
				ImageLoader.getInstance().displayImage(item.getAvatar(), holder.iconImage, roundedOptions);
			}else{
				holder.iconImage.setBackgroundResource(R.drawable.ms_common_def_header_square);
			}
			// State 0 loads the first picture's thumb URL as given; every other state, in the else
			// branch, loads the first picture's large path, which may be a local file.
			if(item.isUploadSuccess == 0){
				String url = "";
				// Both this check and the load below read index 0; an empty picture list is
				// skipped.
				if((item.getPictures() != null && !item.getPictures().isEmpty() && item.getPictures().get(0) != null && item.getPictures().get(0).getThumb() != null)){
					url = item.getPictures().get(0).getThumb();
				}
				if(!StringUtils.isEmpty(url)){ 
					// The result goes to holderRef only while its image view is still tagged with
					// this item, so a late bitmap for a recycled row is dropped.
					ImageLoader.getInstance().loadImage(item.getPictures().get(0).getThumb(), cacheOptions, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							if(loadedImage != null && holderRef.blogHeadImage.getTag() == item){
								int h = loadedImage.getHeight();
								int w = loadedImage.getWidth();
								Bitmap output = null;
								// Crops a centred square from a wide image and the top square from
								// a tall one; for example 800x600 gives x = 400 - 300 = 100 and a
								// 600x600 square, while 600x800 keeps its top 600x600.
								if(w >= h){
									output = Bitmap.createBitmap( loadedImage, w / 2 - h / 2, 0, h, h); 
								}else{
									output = Bitmap.createBitmap( loadedImage, 0, 0, w, w);
								}
								holderRef.blogHeadImage.setImageBitmap(output);
								
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							
						}
					});
				}else{
					// Reached when there is no first picture or its thumb is missing or empty; the
					// error is logged and the square default header is shown as a background.
					AppLogs.logError("============图片空了============");
					holder.blogHeadImage.setBackgroundResource(R.drawable.ms_common_def_header_square);
				}
			}else{
				// Null when there is no first picture; otherwise the large path, which for a local
				// post may be a file path rather than a URL.
				String path = (item.getPictures() != null && !item.getPictures().isEmpty() && item.getPictures().get(0) != null) ? item.getPictures().get(0).getLarge() : null;
				if(path != null && !path.startsWith("http")){
					path= "file:///" + path;
				}
				ImageLoader.getInstance().loadImage(path, cacheOptions, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if(loadedImage != null && holderRef.blogHeadImage.getTag() == item){
							int h = loadedImage.getHeight();
							int w = loadedImage.getWidth();
							Bitmap output = null;
							if(w >= h){
								output = Bitmap.createBitmap( loadedImage, w / 2 - h / 2, 0, h, h); 
							}else{
								output = Bitmap.createBitmap( loadedImage, 0, 0, w, w);
							}
							// Same square crop as the thumb branch, then scaled to 640x640 with
							// filtering, so a 300x300 crop is enlarged and a 1200x1200 crop is
							// reduced to that size.
							holderRef.blogHeadImage.setImageBitmap(Bitmap.createScaledBitmap(output, 640, 640, true));
							holderRef.blogHeadImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
			}
			// Up to three member avatars are shown, one slot per member; with more than three,
			// only the first three are shown.
			if(item.getMember_list() != null && item.getMember_list().size() > 0){
				if(item.getMember_list().size() <= 1){
					ImageLoader.getInstance().displayImage(item.getMember_list().get(0).getAvatar(), holder.vipUser1, headerOptions);
					holder.vip1Background.setVisibility(View.VISIBLE);
					holder.vip2Background.setVisibility(View.GONE);
					holder.vip3Background.setVisibility(View.GONE);
				}else if(item.getMember_list().size() <= 2){
					ImageLoader.getInstance().displayImage(item.getMember_list().get(0).getAvatar(), holder.vipUser1, headerOptions);
					ImageLoader.getInstance().displayImage(item.getMember_list().get(1).getAvatar(), holder.vipUser2, headerOptions);
					holder.vip1Background.setVisibility(View.VISIBLE);
					holder.vip2Background.setVisibility(View.VISIBLE);
					holder.vip3Background.setVisibility(View.GONE);
				}else{
					ImageLoader.getInstance().displayImage(item.getMember_list().get(0).getAvatar(), holder.vipUser1, headerOptions);
					ImageLoader.getInstance().displayImage(item.getMember_list().get(1).getAvatar(), holder.vipUser2, headerOptions);
					ImageLoader.getInstance().displayImage(item.getMember_list().get(2).getAvatar(), holder.vipUser3, headerOptions);
					holder.vip1Background.setVisibility(View.VISIBLE);
					holder.vip2Background.setVisibility(View.VISIBLE);
					holder.vip3Background.setVisibility(View.VISIBLE);
				}
			}else{
				// Repeats the clearing done at the top of getView and hides all three member
				// slots.
				holder.vipUser1.setImageBitmap(null);
				holder.vipUser2.setImageBitmap(null);
				holder.vipUser3.setImageBitmap(null);
				holder.vip1Background.setVisibility(View.GONE);
				holder.vip2Background.setVisibility(View.GONE);
				holder.vip3Background.setVisibility(View.GONE);
			}
			// Empty nickname, age and dateline fall back to empty text so a recycled row does not
			// keep the previous item's values.
			if(!StringUtils.isEmpty(item.getNickname())){
				holder.nameText.setText(item.getNickname());
			}else{
				holder.nameText.setText("");
			}
			// An empty or "0" count shows fixed label text instead of a number; BlogDao.listBlogs
			// sets comments, gifts and hot to "0" for one-post pages, so such rows show the labels
			// and hide the hot layout.
			if(StringUtils.isEmpty(item.getComments()) || item.getComments().equals("0")){
				holder.commentsText.setText("评论");
			}else{
				holder.commentsText.setText(item.getComments());
			}
			if(StringUtils.isEmpty(item.getGifts()) || item.getGifts().equals("0")){
				holder.giftsText.setText("送礼");
			}else{
				holder.giftsText.setText(item.getGifts());
			}
			if(StringUtils.isEmpty(item.getHot()) || item.getHot().equals("0")){
				holder.hotLayout.setVisibility(View.GONE);
			}else{
				holder.hotLayout.setVisibility(View.VISIBLE);
				holder.hotText.setText(item.getHot());
			}
			if(item.getPictures() != null && item.getPictures().size() >0 ){
				// Puts the picture count inside fixed label text, so three pictures give 共3张.
				holder.photoNumText.setText("共" + item.getPictures().size() + "张");
			}else{
				holder.photoNumText.setText("");
			}
			// The certificate icon shows only for "1"; "0" and any other value hide it.
			if(item.getAvatar_verify().equals("0")){
				holder.certificateIcon.setVisibility(View.GONE);
			}else if(item.getAvatar_verify().equals("1")){
				holder.certificateIcon.setVisibility(View.VISIBLE);
				holder.certificateIcon.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
			}else{
				holder.certificateIcon.setVisibility(View.GONE);
			}
			// The vip icon is hidden and the name drawn in black on every bind, whatever the item
			// holds.
			holder.vipIcon.setImageBitmap(null);
			holder.vipIcon.setVisibility(View.GONE);
			
				holder.nameText.setTextColor(Color.BLACK);

			// "3" and an empty gender clear the sex background, while "1" and "2" select the male
			// and female icons.
			if(!StringUtils.isEmpty(item.getGender())){
				if(item.getGender().equals("3")){
					holder.sexLayout.setBackgroundDrawable(null);
				}else if(item.getGender().equals("1")){//男
					holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
				}else if(item.getGender().equals("2")){//femail
					holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
				}
			}else{
				holder.sexLayout.setBackgroundDrawable(null);
			}
			
			if(!StringUtils.isEmpty(item.getAge())){
				holder.ageText.setText(item.getAge());
			}else{
				holder.ageText.setText("");
			}
			if(!StringUtils.isEmpty(item.getDateline())){
				holder.loginTimeText.setText(item.getDateline());
			}else{
				holder.loginTimeText.setText("");
			}
			// The sound time is split by 60 into a two-part label, for example "45" gives 45'' and
			// "75" gives 1'15''; a value Integer.parseInt cannot read throws NumberFormatException
			// out of getView.
			if(!StringUtils.isEmpty(item.getSoundtime())){
				holder.soundTimeText.setVisibility(View.VISIBLE);
				String soundTimeStr = item.getSoundtime();
				int time = Integer.parseInt(soundTimeStr)/60;
				if(time == 0){
					holder.soundTimeText.setText(soundTimeStr + "''");
				}else{
					time = Integer.parseInt(soundTimeStr) % 60;
					holder.soundTimeText.setText( (Integer.parseInt(soundTimeStr)/60) + "'" + time + "''");
				}
			}else{
				holder.soundTimeText.setVisibility(View.GONE);
			}
			// Click handlers are reattached on every bind so they capture this call's item and
			// position; each passes a fixed code, the item, the position and 0 to the callback.
			holder.iconImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onItemChanged(106, item, position, 0);
				}
			});
			holder.sendGiftLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onItemChanged(101, item, position, 0);
				}
			});
			holder.shareLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onItemChanged(102, item, position, 0);
				}
			});
			holder.commentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onItemChanged(103, item, position, 0);
				}
			});
			holder.deleteText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onItemChanged(104, item, position, 0);
				}
			});
			// Each member avatar opens that member's card with an empty nickname, reading its own
			// index of the item's member list at click time.
			holder.vipUser1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		        	openMemberCard(item.getMember_list().get(0).getUserid(), item.getMember_list().get(0).getAvatar(), "");
				}
			});
			holder.vipUser2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openMemberCard(item.getMember_list().get(1).getUserid(), item.getMember_list().get(1).getAvatar(), "");
				}
			});
			holder.vipUser3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openMemberCard(item.getMember_list().get(2).getUserid(), item.getMember_list().get(2).getAvatar(), "");
				}
			});
			holder.tryText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onItemChanged(105, item, position, 0);
				}
			});
		}
		return convertView;
	}

}
