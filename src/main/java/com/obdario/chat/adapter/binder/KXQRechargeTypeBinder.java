/*
 * Renders one payment-method row in a recycler list from a KXQRechargeTypeBean. onCreateViewHolder
 * inflates the row layout and caches its views in ViewHolder. onBindViewHolder picks the icon and
 * label from the recharge type and sends row taps to the inherited onItemClickListener along with
 * the bound item.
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

public class KXQRechargeTypeBinder extends ItemBinder<KXQRechargeTypeBean,KXQRechargeTypeBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final KXQRechargeTypeBean item) {
        // 1 为支付宝，其余为微信
        if (1 != item.getRechargeType()){
            holder.iconView.setImageResource(R.drawable.kxq_wechat);
            holder.nameView.setText("微信支付");
        }else {
            holder.iconView.setImageResource(R.drawable.kxq_zhifubao);
            holder.nameView.setText("支付宝支付");
        }
        // The listener is set again on every bind so that a recycled row reports the item it shows
        // now, not the one it was first bound to.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped when no listener has been registered.
                if (onItemClickListener != null){
                    onItemClickListener.OnItemClick(v,item);
                }
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the recycler adds the row to parent itself.
        View itemView = inflater.inflate(R.layout.kxq_binder_recharge_type, parent, false);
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
