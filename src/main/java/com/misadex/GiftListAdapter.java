/*
 * Binds a list of gifts to rows, each showing the gift image with rounded corners and a price
 * label with a wallet icon in front. Rows are recycled through a ViewHolder stored as the view
 * tag. Image display options are built once into a static field shared by every adapter instance.
 */
package com.misadex;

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

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 礼物列表数据绑定
 *
 */
public class GiftListAdapter extends BaseAdapter {
	/**
	 * setGifts swaps this reference without notifying the list, so callers must call
	 * notifyDataSetChanged themselves.
	 */
	public List<Gift> gifts = new LinkedList<>();

	public Context context;

	public class ViewHolder {
		public ImageView  icon;
		public TextView priceText;
		public void setIcon(ImageView icon) {
			this.icon = icon;
		}
		public ImageView getIcon() {
			return icon;
		}
		public void setPriceText(TextView priceText) {
			this.priceText = priceText;
		}
		public TextView getPriceText() {
			return priceText;
		}
	}
	private Map<String, String> users = new HashMap<String, String>();

	public GiftListAdapter(Context context) {
		this.context = context;
		// Only the first adapter constructed builds the static options; later instances reuse
		// them.
		if (imageOptions == null) {// 仅初始化一次
			imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ms_common_def_header_square)
			.showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(DensityUtil3.dpToPx(ApplicationBase.instance, 7f))).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
		}
		// Parses the gift_tag_img preference as a JSON object of string keys and values into
		// users.
		String giftTagImg = PrefsUtils.getString("gift_tag_img", "");
		Type type = new TypeToken<Map<String, String>>() {
		}.getType();
		users = new Gson().fromJson(giftTagImg, type);
	}

	public List<Gift> getGifts() {
		return gifts;
	}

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		// A new row is inflated only when there is no view to recycle. Otherwise the holder saved
		// in the tag is reused, which avoids repeated findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.layout_liveonekeylightmedal_listitem, parent, false);
			holder.setIcon((ImageView) view.findViewById(R.id.gift_ico));
			holder.setPriceText((TextView) view.findViewById(R.id.gift_price));
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		 Gift gift = getGifts().get(position);
		 // Unescapes JSON-style slashes in the image URL before loading, e.g. a\/b.png becomes
		 // a/b.png.
		 ImageLoader.getInstance().displayImage(gift.getImage().replace("\\/", "/"), holder.getIcon(), imageOptions);
		 // The label shows the total cost, price times count: a price of 5 with num 3 displays 15.
		 holder.getPriceText().setText(StringUtils.parseInt(gift.getPrice()) * StringUtils.parseInt(gift.getNum()) + "");
		Object tagObj = gift.getTag();
		Drawable drawable = context.getResources().getDrawable(R.drawable.ms_my_wallet_icon);
		// Bounds must be set because setCompoundDrawables draws with the drawable's own bounds;
		// here they form a 10dp square.
		drawable.setBounds(0, 0, DeviceUtils2.dpToPx(context, 10), DeviceUtils2.dpToPx(context, 10));
		holder.getPriceText().setCompoundDrawables(drawable, null, null, null);
		holder.getPriceText().setCompoundDrawablePadding(DeviceUtils2.dpToPx(context, 4));

		return view;
	}

	public static DisplayImageOptions imageOptions;

}
