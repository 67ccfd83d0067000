/*
 * Draws one payment-option tile and reports taps on it. The owning row sets selectedPayMode before
 * binding, and onBindViewHolder compares it with the tile's pay_mode to choose the icon,
 * background and text color. The binder instance itself is the click listener of every tile
 * container. Each bind stores the item in the container's tag, and onClick reads it back and
 * forwards it to the listener inherited from ItemBinder.
 */
package com.obdario.more.adapter.binder;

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

public class RechargePayTypeItemBinder extends ItemBinder<RechargePayTypeItemBean, RechargePayTypeItemBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Starts as "wxpay" but the parent binder overwrites it before each bind; a null value is
     * compared as an empty string.
     */
    public String selectedPayMode = "wxpay";

    @Override
    public void onBindViewHolder(final ViewHolder holder, RechargePayTypeItemBean item) {
        // onClick reads this tag, so it must be refreshed on every bind, or a recycled tile would
        // report the item it showed before.
        holder.payTypeContainer.setTag(item);

        // Hidden first so a recycled tile does not keep a label from an earlier item; it is shown
        // again below only for a non-blank corner mark.
        holder.labelView.setVisibility(View.GONE);

        holder.payTypeText.setText(StringUtils2.nullToEmpty(item.getText()));

        // Generic selected or unselected background; for "wxpay" and "alipay" it is replaced
        // further down, so only other modes keep it.
        holder.payTypeView.setBackgroundResource(StringUtils2.nullToEmpty(selectedPayMode).equals(item.getPay_mode()) ?
                R.drawable.shape_recharge_corner_selcted_bg : R.drawable.shape_recharge_corner_bg);

        // A selected tile shows resId and every other tile shows defResId.
        holder.payTypeIcon.setImageResource(StringUtils2.nullToEmpty(selectedPayMode).equals(item.getPay_mode()) ?
                item.getResId() : item.getDefResId());

        if (!StringUtils2.isNullOrBlank(item.getCorner_mark())) {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setText(item.getCorner_mark());

            // The label background depends on the mark's length: "AB" (2 chars) gets bg1 and "ABC"
            // (3 chars) gets bg2.
            if (item.getCorner_mark().length() <= 2) {
                holder.labelView.setBackgroundResource(R.drawable.recharge_label_bg1);
            } else {
                holder.labelView.setBackgroundResource(R.drawable.recharge_label_bg2);
            }
        }

        // Each of the two known modes has its own selected background and text color, while both
        // share the same unselected background and color; other modes get no text color from this
        // method.
        if ("wxpay".equals(item.getPay_mode())) {
            holder.payTypeView.setBackgroundResource(StringUtils2.nullToEmpty(selectedPayMode).equals(item.getPay_mode()) ?
                    R.drawable.kxq_shape_a4e9a4_radius_8_bg_e2ffe2 : R.drawable.kxq_shape_eaeaea_radius_8_bg_white);
            holder.payTypeText.setTextColor(StringUtils2.nullToEmpty(selectedPayMode).equals(item.getPay_mode()) ?
                    holder.itemView.getResources().getColor(R.color.common_c_09bb07) : holder.itemView.getResources().getColor(R.color.common_c_969ba7));
        } else if ("alipay".equals(item.getPay_mode())) {
            holder.payTypeView.setBackgroundResource(StringUtils2.nullToEmpty(selectedPayMode).equals(item.getPay_mode()) ?
                    R.drawable.kxq_shape_91c5ff_radius_8_bg_dbecff : R.drawable.kxq_shape_eaeaea_radius_8_bg_white);
            holder.payTypeText.setTextColor(StringUtils2.nullToEmpty(selectedPayMode).equals(item.getPay_mode()) ?
                    holder.itemView.getResources().getColor(R.color.common_c_1688ff) : holder.itemView.getResources().getColor(R.color.common_c_969ba7));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_item_recharge_pay_type, parent, false);

        final ViewHolder holder = new ViewHolder(root);

        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View payTypeView;
        public ConstraintLayout payTypeContainer;
        public ImageView payTypeIcon;
        public TextView payTypeText, labelView;

        public ViewHolder(View view) {
            super(view);
            payTypeView = view.findViewById(R.id.view_pay_type);
            payTypeContainer = view.findViewById(R.id.cl_pay_type);
            // A single binder instance serves every tile, so the tap handler relies only on the
            // clicked view's tag to know which item was hit.
            payTypeContainer.setOnClickListener(RechargePayTypeItemBinder.this);
            payTypeIcon = view.findViewById(R.id.iv_pay_type);
            payTypeText = view.findViewById(R.id.tv_pay_type);
            labelView = view.findViewById(R.id.tv_label);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.cl_pay_type) {
            // The tag set in onBindViewHolder gives the bound item; nothing is reported when no
            // listener has been set.
            RechargePayTypeItemBean item = (RechargePayTypeItemBean) view.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(view, item);
            }
        }
    }
}
