/*
 * Backs a list view of gifts for sale: each row shows the gift picture with rounded corners, its
 * name, its price beside a small wallet icon, and an optional badge image. The badge URL comes
 * from a tag-to-URL map that the constructor reads once from preferences as JSON; getView looks up
 * each gift's tag in it. The list is swapped in through setGifts, and rows are recycled through
 * the GiftViewHolder kept in each row view's tag.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.misadex.AppConfig;
import com.misadex.DensityUtils;
import com.misadex.StringUtils;
import com.misadex.ScreenUtils;
import com.misadex.PrefsUtils;
import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.obdario.R;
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

public class GiftShopAdapter extends BaseAdapter {

    public List<Gift>      gifts = new LinkedList<Gift>();
    public Context         context;
    /**
     * Static and built only by the first adapter constructed, so every instance shares the same
     * placeholder, 7 dp rounded corners and memory and disk caching.
     */
    public static DisplayImageOptions    displayOptions;
    public Map<String, String> giftTagImages = new HashMap<String, String>();

    public List<Gift> getGifts() {
        return gifts;
    }

    public GiftShopAdapter(Context _context) {
        super();

        context = _context;

        if (displayOptions == null)
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ms_common_def_header_square) // resource or drawable
                    .showImageOnFail(R.drawable.ms_common_def_header_square) // resource or drawable
                    .cacheInMemory(true)
                    .displayer(new RoundedBitmapDisplayer(ScreenUtils.dipToPx(ApplicationBase.appContext, 7.0F))) // 显示圆角
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build(); // rounded corner bitmap

        String content = PrefsUtils.getString("gift_tag_img","");
        // The result can be null when the stored JSON yields no map, which is why getView checks
        // giftTagImages before looking up a tag.
        giftTagImages = new Gson().fromJson(content, new TypeToken<Map<String, String>>() {}.getType());

    }

    public void setGifts(List<Gift> gifts) {
        // Replaces the list reference without notifying observers; the caller has to call
        // notifyDataSetChanged for the rows to refresh.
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
        GiftViewHolder holder;
        // A row is inflated only when there is no recycled view; otherwise the holder stored in
        // the tag returns the child views without another findViewById.
        if (convertView == null) {
            holder = new GiftViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_giftshop_listitem, parent, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.gift_ico);
            holder.newIconView = (ImageView) convertView.findViewById(R.id.gift_ico_new);
            holder.nameView = (TextView) convertView.findViewById(R.id.gift_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.gift_price);

            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }
        
        final Gift gift = getGifts().get(position);
        // Turns escaped slashes from JSON into plain ones, so a URL such as a\/b.png is loaded as
        // a/b.png.
        ImageLoader.getInstance().displayImage(gift.getImage().replace("\\/","/"), holder.iconView, displayOptions);
        holder.nameView.setText(gift.getName());
        holder.priceView.setText(gift.getPrice());
        String tag = gift.getTag();
        // The badge is hidden whenever there is no URL: an empty tag, no map, or a tag missing
        // from the map. Setting GONE explicitly matters because a recycled row may still show the
        // badge of the gift it held before.
        if (!StringUtils.isEmpty(tag) && giftTagImages != null) {
            String url = giftTagImages.get(tag);
            if (StringUtils.isEmpty(url)) {
                holder.newIconView.setVisibility(View.GONE);
            } else {
                holder.newIconView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(url, holder.newIconView, AppConfig.AVATAR_CIRCLE_OPTIONS);
            }
        } else {
            holder.newIconView.setVisibility(View.GONE);
        }

        Drawable drawable= context.getResources().getDrawable(R.drawable.ms_my_wallet_icon);
        // setCompoundDrawables draws with the drawable's own bounds, so these are set first to a
        // 10 dp square; a drawable with empty bounds would not show.
        drawable.setBounds(0, 0, DensityUtils.dip2px(context, 10.0F), DensityUtils.dip2px(context, 10.0F));
        holder.priceView.setCompoundDrawables(drawable, null, null, null);
        holder.priceView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4.0F));
        return convertView;
    }

    /**
     * Caches the four child views of one row; created once per inflated row and stored as that
     * row's tag.
     */
    public class GiftViewHolder {
        public ImageView iconView;
        public ImageView newIconView;
        public TextView nameView;
        public TextView priceView;
    }

}
