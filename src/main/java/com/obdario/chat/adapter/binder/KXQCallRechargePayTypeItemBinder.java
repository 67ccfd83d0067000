/*
 * Draws one payment-option tile and reports taps on it. A tile counts as selected when its
 * pay_mode equals selectedPayMode, a field the parent grid binder overwrites on each bind and on
 * each tap. Selection picks the icon, background and, for the "wxpay" and "alipay" modes, a
 * mode-specific background and text colour. A non-blank corner mark is shown as a small label
 * whose background depends on its length.
 */
package com.obdario.chat.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ItemBinder;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.common.entity.RechargePayTypeItemBean;

public class KXQCallRechargePayTypeItemBinder extends ItemBinder<RechargePayTypeItemBean, KXQCallRechargePayTypeItemBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Selection used until the parent binder assigns the bean's selected_pay.
     */
    public String selectedPayMode = "wxpay";
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, RechargePayTypeItemBean userGiftsItem) {
        viewHolder.payTypeLayout.setTag(userGiftsItem);
        // Hidden first so a recycled tile only shows a label when this item has a corner mark.
        viewHolder.labelText.setVisibility(View.GONE);
        viewHolder.payTypeText.setText(StringUtils2.nullToEmpty(userGiftsItem.getText()));

        // Generic selected and unselected backgrounds. For "wxpay" and "alipay" these are replaced
        // further down, so they remain only for other modes.
        if(StringUtils2.nullToEmpty(selectedPayMode).equals(userGiftsItem.getPay_mode())){
            viewHolder.payTypeView.setBackgroundResource(R.drawable.shape_recharge_corner_selcted_bg);
        }
        else {
            viewHolder.payTypeView.setBackgroundResource(R.drawable.shape_recharge_corner_bg);
        }

        if(StringUtils2.nullToEmpty(selectedPayMode).equals(userGiftsItem.getPay_mode())){
            // Selected tiles use resId, unselected ones defResId; the parent binder sets both for
            // each known mode.
            viewHolder.payTypeIcon.setImageResource(userGiftsItem.getResId());
        }
        else {
            viewHolder.payTypeIcon.setImageResource(userGiftsItem.getDefResId());
        }

        if(!StringUtils2.isNullOrBlank(userGiftsItem.getCorner_mark())){
            viewHolder.labelText.setVisibility(View.VISIBLE);
            viewHolder.labelText.setText(userGiftsItem.getCorner_mark());
            // Marks of up to two characters use the first label background; for example, "ab" uses
            // bg1 and "abc" uses bg2.
            if(userGiftsItem.getCorner_mark().length() <= 2){
                viewHolder.labelText.setBackgroundResource(R.drawable.recharge_label_bg1);
            }else{
                viewHolder.labelText.setBackgroundResource(R.drawable.recharge_label_bg2);
            }
        }

        if("wxpay".equals(userGiftsItem.getPay_mode())){
            if(StringUtils2.nullToEmpty(selectedPayMode).equals(userGiftsItem.getPay_mode())){
                viewHolder.payTypeView.setBackgroundResource(R.drawable.kxq_shape_a4e9a4_radius_8_bg_e2ffe2);
            }else {
                viewHolder.payTypeView.setBackgroundResource(R.drawable.kxq_shape_eaeaea_radius_8_bg_white);
            }

            viewHolder.payTypeText.setTextColor(StringUtils2.nullToEmpty(selectedPayMode).equals(userGiftsItem.getPay_mode()) ? viewHolder.itemView.getResources().getColor(R.color.common_c_09bb07) : viewHolder.itemView.getResources().getColor(R.color.common_c_969ba7));

        } else if("alipay".equals(userGiftsItem.getPay_mode())){
            if(StringUtils2.nullToEmpty(selectedPayMode).equals(userGiftsItem.getPay_mode())){
                viewHolder.payTypeView.setBackgroundResource(R.drawable.kxq_shape_91c5ff_radius_8_bg_dbecff);
            }else {
                viewHolder.payTypeView.setBackgroundResource(R.drawable.kxq_shape_eaeaea_radius_8_bg_white);
            }

            viewHolder.payTypeText.setTextColor(StringUtils2.nullToEmpty(selectedPayMode).equals(userGiftsItem.getPay_mode()) ? viewHolder.itemView.getResources().getColor(R.color.common_c_1688ff) : viewHolder.itemView.getResources().getColor(R.color.common_c_969ba7));
        }

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.kxq_binder_item_call_recharge_pay_type, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }


    @Override
    public void onClick(View v) {
        // Forwards the item stored in the tile's tag; the parent binder's listener then records
        // its pay_mode as the selection.
        if(v.getId() == R.id.cl_pay_type){
            RechargePayTypeItemBean gift = (RechargePayTypeItemBean)v.getTag();
            if (onItemClickListener != null){
                onItemClickListener.OnItemClick(v, gift);
            }
        }
    }

    /**
     * Inner so it can register the enclosing binder as the click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View payTypeView;
        public ConstraintLayout payTypeLayout;
        public ImageView payTypeIcon;
        public TextView payTypeText;
        public TextView labelText;

        public ViewHolder(View view) {
            super(view);

            // Backgrounds are set on this view while clicks are taken by the surrounding layout.
            payTypeView = view.findViewById(R.id.view_pay_type);
            payTypeLayout = view.findViewById(R.id.cl_pay_type);
            payTypeLayout.setOnClickListener(KXQCallRechargePayTypeItemBinder.this);

            payTypeIcon = view.findViewById(R.id.iv_pay_type);
            payTypeText = view.findViewById(R.id.tv_pay_type);

            labelText = view.findViewById(R.id.tv_label);
        }
    }
}
