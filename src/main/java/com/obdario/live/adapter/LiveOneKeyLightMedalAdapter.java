/*
 * Lists gifts, and each cell shows the gift's image and a total cost (price times count) next to a
 * wallet icon. Gifts come in through setGifts and are read by position in getView. Cells are
 * recycled through a GiftViewHolder kept in the view's tag. The image display options are static:
 * the first adapter that is built creates them, and later instances reuse the same object. The
 * constructor also reads a map of strings that is stored as JSON in preferences under
 * "gift_tag_img".
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.misadex.DensityUtils;
import com.misadex.TextUtil2;
import com.misadex.DeviceUtils2;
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

public class LiveOneKeyLightMedalAdapter extends BaseAdapter {

    /** 界面上下文 */
    public Context context;

    /** 礼物列表数据  */
    public List<Gift> gifts = new LinkedList<Gift>();

    public static DisplayImageOptions displayOptions = null;

    public Map<String, String> tagImages = new HashMap<>();

    /***
     * 构造函数
     * @param context
     */
    public LiveOneKeyLightMedalAdapter(Context context) {
        this.context = context;
        // The static null check means the options are built once for the whole process, not once
        // for each adapter.
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ms_common_def_header_square)
                    .showImageOnFail(R.drawable.ms_common_def_header_square)
                    .cacheInMemory(true)
                    .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(ApplicationBase.appContext, 7)))
                    .cacheOnDisc(true)//下载的图片缓存到磁盘
                    .imageScaleType(ImageScaleType.EXACTLY).build();
        }
        String json = PrefsUtils.getString("gift_tag_img", "");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the generic Map<String,String> type to Gson, so
        // the JSON is read into a map of strings.
        tagImages = gson.fromJson(json, new TypeToken<Map<String,String>>(){}.getType());
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    /**
     * The list is stored by reference; the view updates only after notifyDataSetChanged.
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
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder = null;

        if(convertView == null){
            holder = new GiftViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_liveonekeylightmedal_listitem, parent, false);
            holder.setIconView((ImageView) convertView.findViewById(R.id.gift_ico));
            holder.setPriceView((TextView) convertView.findViewById(R.id.gift_price));
            convertView.setTag(holder);
        }else {
            holder = (GiftViewHolder) convertView.getTag();
        }

        // The gift is read through getGifts, which is the same list getCount sizes.
        final Gift gift = getGifts().get(position);
        // Escaped "\/" sequences in the stored URL are turned into plain slashes before the loader
        // gets the address.
        ImageLoader.getInstance().displayImage(gift.getImage().replace("\\/","/"), holder.getIconView(), displayOptions);
        // Price and count are each converted with TextUtil2.toInt and multiplied, e.g. price "10"
        // and num "3" show "30". Adding "" turns the int into text.
        holder.getPriceView().setText(TextUtil2.toInt(gift.getPrice())*TextUtil2.toInt(gift.getNum()) + "");
        String tag = gift.getTag();
        Drawable drawable=context.getResources().getDrawable(R.drawable.ms_my_wallet_icon);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, DensityUtils.dip2px(context,10), DensityUtils.dip2px(context,10));
        // setCompoundDrawables draws the icon at the bounds set just above (10 dp square) rather
        // than at its intrinsic size.
        holder.getPriceView().setCompoundDrawables(drawable, null, null, null);
        holder.getPriceView().setCompoundDrawablePadding(DensityUtils.dip2px(context,4));

        return convertView;
    }

    /**
     * This holder keeps the icon and price views, found once when the cell is inflated.
     */
    public class GiftViewHolder {
        public ImageView iconView;
        public TextView priceView;

        public ImageView getIconView() {
            return iconView;
        }

        public void setIconView(ImageView iconView) {
            this.iconView = iconView;
        }

        public TextView getPriceView() {
            return priceView;
        }

        public void setPriceView(TextView priceView) {
            this.priceView = priceView;
        }
    }

}
