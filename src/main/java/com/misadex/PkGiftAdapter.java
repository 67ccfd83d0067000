/*
 * List adapter for PK gift pairs. Each row shows two gifts, A and B, with image, name and price
 * text, plus a selection marker. Tapping a row stores that pair as selected and reports it to the
 * check listener with code 1003. The selection is a static string shared by every adapter instance
 * and is compared with each row's combined ids at bind time, so the marker follows the selection
 * only when rows are bound again.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.live.entity.PKGiftEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pkmmte.view.CircularImageView;

import java.util.LinkedList;

/**
 * PK礼物适配器
 */
public class PkGiftAdapter extends BaseAdapter {

    public Context context;  
    public LinkedList<PKGiftEntity> gifts;
    public CheckListener callback;
    public DisplayImageOptions displayOptions = null;
    /**
     * Holds both ids of the selected pair, combined as in getView and onClick; being static, it
     * lasts across adapter instances until the next tap.
     */
    public static String selectedGiftId = "0";

    public PkGiftAdapter(Context context, LinkedList<PKGiftEntity> gifts, CheckListener callback) {
        this.context = context;
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888; the default image shows while
        // loading and on failure, and images are cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.common_def_image_default)
                .showImageOnFail(R.drawable.common_def_image_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        this.gifts = gifts;
        this.callback = callback;
    }

    @Override
    public PKGiftEntity getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, while getItem and getView still index the list directly.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Row views are reused: only a new view is inflated and gets its holder stored as the tag,
        // and reused views read the holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pk_gift_list, null);
            holder = new ViewHolder();
            holder.iconA = convertView.findViewById(R.id.iv_gift_a);
            holder.iconB = convertView.findViewById(R.id.iv_gift_b);
            holder.nameA = convertView.findViewById(R.id.tv_gift_name_a);
            holder.nameB = convertView.findViewById(R.id.tv_gift_name_b);
            holder.priceA = convertView.findViewById(R.id.tv_gift_price_a);
            holder.priceB = convertView.findViewById(R.id.tv_gift_price_b);
            holder.selectedIcon = convertView.findViewById(R.id.iv_pk_gift_selected);
            holder.container = convertView.findViewById(R.id.ll_pk_gift);
            // The listener is attached once per inflated view and reads the gift from the
            // container's tag, which each bind overwrites, so a reused row reports its current
            // gift.
            holder.container.setOnClickListener(itemClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PKGiftEntity giftBean = gifts.get(position);
        holder.container.setTag(giftBean);
        ImageLoader.getInstance().displayImage(StringUtils.isEmpty(giftBean.getImage_a()) ? "" : giftBean.getImage_a(), holder.iconA, displayOptions);
        ImageLoader.getInstance().displayImage(StringUtils.isEmpty(giftBean.getImage_b()) ? "" : giftBean.getImage_b(), holder.iconB, displayOptions);
        // A null or empty field is set as "", so a reused row never keeps text from the item it
        // showed before.
        holder.priceA.setText(StringUtils.isEmpty(giftBean.getRemark_a()) ? "" : giftBean.getRemark_a());
        holder.priceB.setText(StringUtils.isEmpty(giftBean.getRemark_b()) ? "" : giftBean.getRemark_b());
        holder.nameA.setText(StringUtils.isEmpty(giftBean.getName_a()) ? "" : giftBean.getName_a());
        holder.nameB.setText(StringUtils.isEmpty(giftBean.getName_b()) ? "" : giftBean.getName_b());
        // The row is marked selected only when the static selection equals this row's two ids,
        // combined the same way as in onClick; every other row gets the unselected icon, which
        // also clears reused rows.
        if(selectedGiftId.equals(giftBean.getId_a()+giftBean.getId_b())){
            holder.selectedIcon.setImageResource(R.drawable.ms_round_xz);
        }else {
            holder.selectedIcon.setImageResource(R.drawable.ms_round_wx);
        }
        return convertView;
    }


    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.ll_pk_gift) {
                PKGiftEntity bean = (PKGiftEntity) view.getTag();
                // The selection is stored before the listener is told, so rows bound from now on
                // show the new choice.
                selectedGiftId = bean.getId_a()+bean.getId_b();
                if (callback != null) {
                    callback.onItemChecked(1003, bean);
                }
            }
        }
    };
    /**
     * Keeps a row's views so reused rows skip the findViewById lookups.
     */
    public class ViewHolder {

        public ImageView selectedIcon;
        public LinearLayout container;
        public CircularImageView iconA, iconB;
        public TextView priceA, priceB, nameA, nameB;

    }

}
