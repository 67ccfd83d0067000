/*
 * Binds each airdrop package row: total count, total price with a shared price icon, an optional
 * badge, and up to four gift slots, each with an image and a count. convert fills the texts, then
 * calls bindGifts for the slots, then applies the selected or default look according to the item's
 * checked flag. priceIcon is one URL shared by every row and is set through setPriceIcon. convert
 * reads it on each bind, so a row bound before it is set loads whatever value it held at that
 * moment.
 */
package com.obdario.airdrop.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.airdrop.entity.AirDropListBean;
import com.obdario.airdrop.view.AirDropBadgeView;
import com.misadex.ImageLoader2;
import com.misadex.ObjectUtils;
import com.misadex.StringUtils2;

import java.util.List;
import com.misadex.ImageLoaderManager;

public class AirDropDialogGiftAdapter extends BaseQuickAdapter<AirDropListBean.AirDropListData, BaseViewHolder> {

    /**
     * Shared by all rows; set it before the list binds, or refresh the list after setting it, so
     * that every row shows the icon.
     */
    public String priceIcon;

    public AirDropDialogGiftAdapter(@Nullable List<AirDropListBean.AirDropListData> data) {
        super(R.layout.item_airdrop_dialog_gift,data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AirDropListBean.AirDropListData item) {

        RelativeLayout rl_parent = (RelativeLayout) helper.getView(R.id.rl_parent);
        ImageView iv_gift_number = (ImageView) helper.getView(R.id.iv_gift_number);
        AirDropBadgeView iv_icon = (AirDropBadgeView) helper.getView(R.id.air_badge);
        TextView tv_gift_num = (TextView) helper.getView(R.id.tv_gift_num);
        TextView tv_item_price = (TextView) helper.getView(R.id.tv_item_price);
        View cl_price = helper.getView(R.id.cl_price);

        TextView tv_gift_1 = (TextView) helper.getView(R.id.tv_gift_1);
        TextView tv_gift_1x = (TextView) helper.getView(R.id.tv_gift_1x);
        TextView tv_gift_2 = (TextView) helper.getView(R.id.tv_gift_2);
        TextView tv_gift_2x = (TextView) helper.getView(R.id.tv_gift_2x);
        TextView tv_gift_3 = (TextView) helper.getView(R.id.tv_gift_3);
        TextView tv_gift_3x = (TextView) helper.getView(R.id.tv_gift_3x);
        TextView tv_gift_4 = (TextView) helper.getView(R.id.tv_gift_4);
        TextView tv_gift_4x = (TextView) helper.getView(R.id.tv_gift_4x);

        ImageView iv_view = (ImageView) helper.getView(R.id.view_divider);

        tv_gift_num.setText(item.getTotal_count_text());
        tv_item_price.setText(item.getTotal_price());

        // The badge shows only for a non-empty icon string, which becomes the badge text;
        // otherwise GONE removes the badge from the layout.
        if (StringUtils2.isNotEmpty(item.getIcon())){
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setText(item.getIcon());
        }else {
            iv_icon.setVisibility(View.GONE);
        }

        // The same icon is loaded into every row on each bind, whatever the item, because the
        // price icon is not stored per item.
        ImageLoaderManager.getInstance().display(mContext,priceIcon, (ImageView) helper.getView(R.id.iv_price_icon));
        // Slot visibility and counts are set here, before the checked styling below recolors those
        // same count labels.
        bindGifts(helper,item);

        // Every view changed in one branch is reset in the other, because a recycled row keeps the
        // state of the item it showed before.
        if (item.isChecked()){

            rl_parent.setBackgroundResource(R.drawable.bg_airdrop_dialog_gift_selected);
            tv_gift_1.setTextColor(Color.parseColor("#FF333333"));
            tv_gift_2.setTextColor(Color.parseColor("#FF333333"));
            tv_gift_3.setTextColor(Color.parseColor("#FF333333"));
            tv_gift_4.setTextColor(Color.parseColor("#FF333333"));
            tv_gift_1x.setTextColor(Color.parseColor("#FF333333"));
            tv_gift_2x.setTextColor(Color.parseColor("#FF333333"));
            tv_gift_3x.setTextColor(Color.parseColor("#FF333333"));
            tv_gift_4x.setTextColor(Color.parseColor("#FF333333"));
            // A selected row shows the price block at full opacity along with the number image; an
            // unselected row dims the price to 0.5 and hides that image.
            cl_price.setAlpha(1);
            iv_gift_number.setVisibility(View.VISIBLE);
            iv_view.setImageResource(R.drawable.bg_airdrop_gift_tips_line);

        }else {

            rl_parent.setBackgroundResource(R.drawable.bg_airdrop_dialog_gift_default);
            tv_gift_1.setTextColor(Color.parseColor("#FFB2B2B2"));
            tv_gift_2.setTextColor(Color.parseColor("#FFB2B2B2"));
            tv_gift_3.setTextColor(Color.parseColor("#FFB2B2B2"));
            tv_gift_4.setTextColor(Color.parseColor("#FFB2B2B2"));
            tv_gift_1x.setTextColor(Color.parseColor("#FFB2B2B2"));
            tv_gift_2x.setTextColor(Color.parseColor("#FFB2B2B2"));
            tv_gift_3x.setTextColor(Color.parseColor("#FFB2B2B2"));
            tv_gift_4x.setTextColor(Color.parseColor("#FFB2B2B2"));
            cl_price.setAlpha((float) 0.5);
            iv_gift_number.setVisibility(View.GONE);
            iv_view.setImageResource(R.drawable.bg_airdrop_gift_tips_line_default);

        }
    }

    /**
     * This only stores the URL; rows already on screen keep their old icon until they are bound
     * again.
     */
    public void setPriceIcon(String url){
        this.priceIcon = url;
    }

    /**
     * Fills at most four fixed slots from gift_list. Slot n shows when the list has at least n
     * entries and entry n-1 is not null; otherwise the slot is hidden, and entries past the fourth
     * are ignored. For example, a list of two gifts shows slots 1 and 2 and hides 3 and 4. A
     * four-entry list whose second entry is null shows slots 1, 3 and 4.
     */
    public final void bindGifts(BaseViewHolder helper , AirDropListBean.AirDropListData item) {

        if (ObjectUtils.isNotEmpty(item.getGift_list())) {

            // Index 0 needs no size check, because the list has already passed the non-empty check
            // above.
            if (item.getGift_list().get(0) != null) {
                helper.getView(R.id.ll_gift_1).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_gift_1)).setText(item.getGift_list().get(0).getCount());
                ImageLoaderManager.getInstance().display(mContext, item.getGift_list().get(0).getImage(),
                        (ImageView) helper.getView(R.id.iv_gift_1));
            } else {
                helper.getView(R.id.ll_gift_1).setVisibility(View.GONE);

            }
            // The size guard keeps get(1) from throwing on a one-element list; slots 3 and 4
            // follow the same pattern.
            if (item.getGift_list().size() >= 2) {
                if (item.getGift_list().get(1) != null) {
                    helper.getView(R.id.ll_gift_2).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tv_gift_2)).setText(item.getGift_list().get(1).getCount());
                    ImageLoaderManager.getInstance().display(mContext, item.getGift_list().get(1).getImage(),
                            (ImageView) helper.getView(R.id.iv_gift_2));
                } else {
                    helper.getView(R.id.ll_gift_2).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.ll_gift_2).setVisibility(View.GONE);
            }

            if (item.getGift_list().size() >= 3) {
                if (item.getGift_list().get(2) != null) {
                    helper.getView(R.id.ll_gift_3).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tv_gift_3)).setText(item.getGift_list().get(2).getCount());
                    ImageLoaderManager.getInstance().display(mContext, item.getGift_list().get(2).getImage(),
                            (ImageView) helper.getView(R.id.iv_gift_3));
                } else {
                    helper.getView(R.id.ll_gift_3).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.ll_gift_3).setVisibility(View.GONE);
            }

            if (item.getGift_list().size() >= 4) {
                if (item.getGift_list().get(3) != null) {
                    helper.getView(R.id.ll_gift_4).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tv_gift_4)).setText(item.getGift_list().get(3).getCount());
                    ImageLoaderManager.getInstance().display(mContext, item.getGift_list().get(3).getImage(),
                            (ImageView) helper.getView(R.id.iv_gift_4));
                } else {
                    helper.getView(R.id.ll_gift_4).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.ll_gift_4).setVisibility(View.GONE);
            }

        } else {
            helper.getView(R.id.ll_gift_1).setVisibility(View.GONE);
            helper.getView(R.id.ll_gift_2).setVisibility(View.GONE);
            helper.getView(R.id.ll_gift_3).setVisibility(View.GONE);
            helper.getView(R.id.ll_gift_4).setVisibility(View.GONE);
        }
    }
}
