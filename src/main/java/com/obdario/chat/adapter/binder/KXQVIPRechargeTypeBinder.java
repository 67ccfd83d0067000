/*
 * Renders a payment-method row for the VIP recharge list. Each recharge type gets its own icon,
 * label and text color, and a selected item gets a type-specific highlight background.
 * onCreateViewHolder inflates the VIP row layout into ViewHolder, and onBindViewHolder reads
 * getRechargeType and isSelect. Taps go to the inherited onItemClickListener with the bound item.
 * Nothing here changes isSelect, so the highlight moves only when the caller updates the beans and
 * rebinds the rows.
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

import com.makx.liv.R;
import com.obdario.chat.entity.KXQRechargeTypeBean;
import com.misadex.ItemBinder;
import com.misadex.ResourceUtils;

public class KXQVIPRechargeTypeBinder extends ItemBinder<KXQRechargeTypeBean,KXQVIPRechargeTypeBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final KXQRechargeTypeBean item) {
        // 1 为支付宝，其余为微信
        if (1 != item.getRechargeType()){
            holder.iconView.setImageResource(R.drawable.kxq_wodehongdou_weixingzhifu);
            holder.nameView.setText("微信支付");
            holder.nameView.setTextColor(ResourceUtils.getColor(R.color.common_c_09bb07));
            if (item.isSelect()){
                holder.itemView.setBackgroundResource(R.drawable.pay_mode_wechat_bg);
            }else {
                // Resource id 0 clears the background. Without it, a recycled row that once showed
                // a selected item would keep that highlight.
                holder.itemView.setBackgroundResource(0);
            }
        }else {
            holder.iconView.setImageResource(R.drawable.kxq_wodehongdou_zhifubaozhifu);
            holder.nameView.setText("支付宝支付");
            holder.nameView.setTextColor(ResourceUtils.getColor(R.color.common_c_1688ff));
            if (item.isSelect()){
                holder.itemView.setBackgroundResource(R.drawable.pay_mode_alipay_bg);
            }else {
                // Same rule for Alipay: the highlight shows only while the item is selected and is
                // cleared otherwise.
                holder.itemView.setBackgroundResource(0);
            }
        }
        // Re-set on each bind so that a recycled row passes its current item to the listener.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.OnItemClick(v,item);
                }
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is inflated with attachToRoot false because the recycler attaches it.
        View itemView = inflater.inflate(R.layout.kxq_vip_binder_recharge_type, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public ImageView iconView;
        public TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_recharge_type_root);
            iconView = itemView.findViewById(R.id.iv_recharge_type);
            nameView = itemView.findViewById(R.id.tv_recharg_name_type_name);
        }
    }
}
