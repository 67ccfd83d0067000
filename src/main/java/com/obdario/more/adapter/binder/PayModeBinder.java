/*
 * Turns recharge pay-type items into selectable rows in a RecyclerView list. onCreateViewHolder
 * inflates a row and caches its views in ViewHolder. onBindViewHolder fills the icon and text,
 * tints the text by pay mode, and highlights only the row whose pay_mode equals selectedPayMode.
 * Each row keeps its item as its view tag and uses this binder as its click listener, so onClick
 * reads the tag back and forwards it to the inherited onItemClickListener. selectedPayMode is read
 * only during binding, so after changing it the rows must be rebound before the highlight moves.
 */
package com.obdario.more.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.entity.RechargePayTypeItemBean;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

/**
 * 充值页面的支付方式列表适配器
 */

public class PayModeBinder extends ItemBinder<RechargePayTypeItemBean, PayModeBinder.ViewHolder> implements View.OnClickListener {

    /**
     * 选中的支付方式
     */
    public String selectedPayMode = "wxpay";

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RechargePayTypeItemBean item) {
        // The item travels with the view, so the one shared onClick can tell which row was tapped
        // without tracking adapter positions.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
        ViewHolder.getTypeIcon(holder).setImageResource(item.getResId());

        ViewHolder.getTypeText(holder).setText(StringUtils2.nullToEmpty(item.getText()));
        // The background is cleared before any selection check because holders are recycled; a row
        // rebound from the selected item to an unselected one would otherwise keep the highlight
        // drawable.
        ViewHolder.getRootLayout(holder).setBackgroundResource(0);
        // Only "wxpay" and "alipay" get a text colour and a selected background here; any other
        // pay_mode gets neither.
        if ("wxpay".equals(item.getPay_mode())) {
            ViewHolder.getTypeText(holder).setTextColor(holder.itemView.getResources().getColor(R.color.common_c_09bb07));
            // nullToEmpty makes a null selectedPayMode compare as an empty string, so no row is
            // highlighted and nothing throws. For example, with selectedPayMode "alipay" a "wxpay"
            // row keeps the cleared background.
            if (StringUtils2.nullToEmpty(selectedPayMode).equals(item.getPay_mode())) {
                ViewHolder.getRootLayout(holder).setBackgroundResource(R.drawable.pay_mode_wechat_bg);
            }
        } else if ("alipay".equals(item.getPay_mode())) {
            ViewHolder.getTypeText(holder).setTextColor(holder.itemView.getResources().getColor(R.color.common_c_1688ff));
            if (StringUtils2.nullToEmpty(selectedPayMode).equals(item.getPay_mode())) {
                ViewHolder.getRootLayout(holder).setBackgroundResource(R.drawable.pay_mode_alipay_bg);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the row's layout params are resolved against it.
        View view = inflater.inflate(R.layout.item_recharge_pay_mode, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // instanceof also rejects a null tag, so a click on a view that has not yet been bound
        // does nothing.
        if (object instanceof RechargePayTypeItemBean) {
            RechargePayTypeItemBean item = (RechargePayTypeItemBean) object;
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, item);
            }
        }
    }

    /**
     * Looks up the row's three views once per inflate; the static getters simply return those
     * cached fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootLayout;
        public ImageView typeIcon;
        public TextView typeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.item_root);
            typeIcon = itemView.findViewById(R.id.iv_type);
            typeText = itemView.findViewById(R.id.tv_type);
        }

        public static ImageView getTypeIcon(ViewHolder holder) {
            return holder.typeIcon;
        }

        public static TextView getTypeText(ViewHolder holder) {
            return holder.typeText;
        }

        public static LinearLayout getRootLayout(ViewHolder holder) {
            return holder.rootLayout;
        }
    }
}
