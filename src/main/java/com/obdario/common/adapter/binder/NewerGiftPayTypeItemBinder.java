/*
 * Binds one payment method row, comparing each item's pay mode with selectedPayMode to choose
 * between its selected and default icon and, for "wxpay" and "alipay", its background and text
 * color. An optional corner mark is shown as a label whose background depends on the mark's
 * length. Taps on the row's layout pass the bound item to the inherited onItemClickListener. The
 * binder itself does not change selectedPayMode, so the highlight moves only when that field is
 * updated and the rows are bound again.
 */
package com.obdario.common.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.entity.RechargePayTypeItemBean;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

public class NewerGiftPayTypeItemBinder extends ItemBinder<RechargePayTypeItemBean, NewerGiftPayTypeItemBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Starts as "wxpay", so that mode is shown as selected before any choice is made.
     */
    public String selectedPayMode = "wxpay";

    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_item_newergift_pay_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, RechargePayTypeItemBean data) {
        // onClick checks for this layout's id and reads the item back from its tag, so both must
        // be set on the same view.
        holder.payTypeLayout.setOnClickListener(this);
        holder.payTypeLayout.setTag(data);

        // Hidden first on every bind so a recycled row does not keep the label of an item that has
        // no corner mark.
        holder.label.setVisibility(View.GONE);
        holder.payTypeText.setText(StringUtils2.nullToEmpty(data.getText()));
        if (!StringUtils2.isNullOrBlank(data.getCorner_mark())) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(data.getCorner_mark());
            // Marks of up to two characters use one background and longer ones the other, e.g. a
            // two-character mark gets recharge_label_bg1 and a three-character one gets
            // recharge_label_bg2.
            if (data.getCorner_mark().length() <= 2) {
                holder.label.setBackgroundResource(R.drawable.recharge_label_bg1);
            } else {
                holder.label.setBackgroundResource(R.drawable.recharge_label_bg2);
            }
        }
        if (StringUtils2.nullToEmpty(selectedPayMode).equals(data.getPay_mode())) {
            holder.payTypeIcon.setImageResource(data.getResId());
        } else {
            holder.payTypeIcon.setImageResource(data.getDefResId());
        }

        // Pay modes other than "wxpay" and "alipay" get no background or text color here, so they
        // keep whatever the layout or a previous bind left.
        if ("wxpay".equals(data.getPay_mode())) {
            holder.payTypeView.setBackgroundResource(StringUtils2.nullToEmpty(selectedPayMode).equals(data.getPay_mode())
                    ? R.drawable.kxq_shape_e2ffe2_radius_8_bg
                    : R.drawable.kxq_shape_f2f3f5_radius_8);
            holder.payTypeText.setTextColor(StringUtils2.nullToEmpty(selectedPayMode).equals(data.getPay_mode())
                    ? holder.itemView.getResources().getColor(R.color.common_c_09bb07)
                    : holder.itemView.getResources().getColor(R.color.common_c_969ba7));
        } else if ("alipay".equals(data.getPay_mode())) {
            holder.payTypeView.setBackgroundResource(StringUtils2.nullToEmpty(selectedPayMode).equals(data.getPay_mode())
                    ? R.drawable.kxq_shape_dbecff_radius_8_bg
                    : R.drawable.kxq_shape_f2f3f5_radius_8);
            holder.payTypeText.setTextColor(StringUtils2.nullToEmpty(selectedPayMode).equals(data.getPay_mode())
                    ? holder.itemView.getResources().getColor(R.color.common_c_1688ff)
                    : holder.itemView.getResources().getColor(R.color.common_c_969ba7));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cl_pay_type) {
            // The cast relies on the tag set in onBindViewHolder, which is always the bound
            // RechargePayTypeItemBean.
            RechargePayTypeItemBean data = (RechargePayTypeItemBean) view.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(view, data);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View payTypeView;
        public ConstraintLayout payTypeLayout;
        public ImageView payTypeIcon;
        public TextView payTypeText;
        public TextView label;
        public ImageView selectedIcon;

        public ViewHolder(View view) {
            super(view);
            payTypeView = view.findViewById(R.id.view_pay_type);
            payTypeLayout = view.findViewById(R.id.cl_pay_type);
            payTypeIcon = view.findViewById(R.id.iv_pay_type);
            payTypeText = view.findViewById(R.id.tv_pay_type);
            label = view.findViewById(R.id.tv_label);
            selectedIcon = view.findViewById(R.id.iv_selected);
        }
    }
}
