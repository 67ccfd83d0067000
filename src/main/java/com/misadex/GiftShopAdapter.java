/*
 * List adapter that shows gifts as rows, each with an image, a name, a price with a wallet icon,
 * and an optional corner tag image. setGifts replaces the list as a whole. The tag-to-URL map is
 * read from the JSON stored under the gift_tag_img preference each time an adapter is built.
 * getView reuses rows through a GiftViewHolder kept in the row's tag, so every bind must set every
 * child, including the tag icon's visibility.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.entity.Gift;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class GiftShopAdapter extends BaseAdapter {

	public List<Gift> gifts = new LinkedList<Gift>();//礼物列表

	public Context context;

	/**
	 * Static, so it is shared by all adapters: the first constructor call builds it and later
	 * adapters reuse it.
	 */
	public static DisplayImageOptions displayOptions;
	/**
	 * Maps a gift's tag to the image URL of its corner badge. The constructor overwrites this
	 * initial map, and with the default empty preference string Gson yields null, which getView
	 * treats as having no tag icons.
	 */
	public Map<String, String> tagIcons = new HashMap<String,String>();

	public GiftShopAdapter(Context context) {
		super();
		this.context = context;
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ms_common_def_header_square)
					.showImageOnFail(R.drawable.ms_common_def_header_square)
					.cacheInMemory(true)
					.displayer(new RoundedBitmapDisplayer(DensityUtil3.dpToPx(ApplicationBase.instance, 7)))
					.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
					.build();
		}
		String giftTagImg = PrefsUtils.getString("gift_tag_img","");
		tagIcons = new Gson().fromJson(giftTagImg, new TypeToken<Map<String,String>>(){}.getType());
	}

	public List<Gift> getGifts() {
		return gifts;
	}

	/**
	 * 设置礼物数据
	 * 
	 * @param gifts
	 */
	public void setGifts(List<Gift> gifts) {
		this.gifts = gifts;
	}

	@Override
	public int getCount() {
		return gifts.size();
	}
	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes whenever the list is reordered or replaced.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder holder;
		// Only a new row is inflated and has its children looked up; a recycled row brings its
		// holder back through the tag.
		if (convertView == null) {
			holder = new GiftViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_giftshop_listitem, parent, false);
			holder.setIcon((ImageView) convertView.findViewById(R.id.gift_ico));
			holder.setNewIcon((ImageView) convertView.findViewById(R.id.gift_ico_new));
			holder.setName((TextView) convertView.findViewById(R.id.gift_name));
			holder.setPrice((TextView) convertView.findViewById(R.id.gift_price));
			convertView.setTag(holder);
		} else {
			holder = (GiftViewHolder) convertView.getTag();
		}

		Gift gift = getGifts().get(position);
		// Escaped slashes in the image URL ("\/") become plain "/" before loading.
		ImageLoader.getInstance().displayImage(gift.getImage().replace("\\/", "/"), holder.getIcon(), displayOptions);
		holder.getName().setText(gift.getName());
		String price = gift.getPrice();
		holder.getPrice().setText(price);
		String tag = gift.getTag();//设置角标图片
		// Every branch sets the badge visibility, because a recycled row may still be showing the
		// previous gift's badge.
		if (!StringUtils.isEmpty(tag)) {
			if (null != tagIcons) {
				String tagUrl = tagIcons.get(tag);
				if (StringUtils.isEmpty(tagUrl)) {
					holder.getNewIcon().setVisibility(View.GONE);
				}else{
					holder.getNewIcon().setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(tagUrl, holder.getNewIcon(),AppConfig.AVATAR_CIRCLE_OPTIONS);
				}	
			}else{//没有获取到标签icons，所有普通隐藏掉，特殊image角标
				holder.getNewIcon().setVisibility(View.GONE);
			}
		}else{//礼物没角标
			holder.getNewIcon().setVisibility(View.GONE);
		}
		// setCompoundDrawables draws the drawable with the bounds it already has, so the bounds
		// are set first: a 10 dp square to the left of the price, with 4 dp of padding.
		Drawable drawable = context.getResources().getDrawable(R.drawable.ms_my_wallet_icon);  
        drawable.setBounds(0, 0, DeviceUtils2.dpToPx(context, 10), DeviceUtils2.dpToPx(context, 10));
        holder.getPrice().setCompoundDrawables(drawable, null, null, null);
        holder.getPrice().setCompoundDrawablePadding(DeviceUtils2.dpToPx(context, 4));
		return convertView;
	}

	/**
	 * Caches one row's four child views so that a reused row does not need findViewById again.
	 */
	public class GiftViewHolder {
		private ImageView icon;
		private ImageView newIcon;
		private TextView name;
		private TextView price;

		public ImageView getIcon() {
			return icon;
		}

		public ImageView setIcon(ImageView icon) {
			this.icon = icon;
			return icon;
		}
		public ImageView getNewIcon() {
			return newIcon;
		}
		public void setNewIcon(ImageView newIcon) {
			this.newIcon = newIcon;
		}
		public TextView getName() {
			return name;
		}

		public TextView setName(TextView name) {
			this.name = name;
			return name;
		}

		public TextView getPrice() {
			return price;
		}

		public void setPrice(TextView price) {
			this.price = price;
		}
	}
}
