/*
 * Binds each payment method to a row with its icon and name, and marks the row whose pay mode
 * equals selectedPayMode with a tinted background and a check icon. The owner changes the
 * selection by assigning selectedPayMode and binding the rows again. Taps are not handled here:
 * onClick hands the tapped item to the click listener, which decides what to do.
 */
package com.obdario.nearby.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.common.entity.RechargePayTypeItemBean;

public class TopUpPayTypeItemBinder extends ItemBinder<RechargePayTypeItemBean, TopUpPayTypeItemBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Starts as "wxpay", so that row is marked as selected until the field is changed.
     */
    public String selectedPayMode = "wxpay";

    public TopUpPayTypeItemBinder() {
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RechargePayTypeItemBean item) {
        // The item travels on the row's tag so the shared onClick can recover it.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.typeIcon.getContext(), item.getResUrl(), holder.typeIcon, -1);
        holder.typeName.setText(StringUtils2.nullToEmpty(item.getText()));
        // Hidden on every bind first so a recycled row loses its check icon, then shown again only
        // for the selected mode.
        holder.selectIcon.setVisibility(View.GONE);
        // Only "wxpay" and "alipay" rows get a background here; a row with any other pay mode
        // keeps whatever background it already had and always has its check icon hidden.
        if ("wxpay".equals(item.getPay_mode())) {
            // nullToEmpty turns a null selection into "", which matches neither mode, so both rows
            // then show the plain white background.
            if (StringUtils2.nullToEmpty(selectedPayMode).equals(item.getPay_mode())) {
                holder.itemRoot.setBackgroundResource(R.drawable.bg_ffeed2_fffaf2_8dp);
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.itemRoot.setBackgroundResource(R.drawable.bg_ffeed2_ffffff_8dp);

            }
        } else {
            // For example, with selectedPayMode set to "alipay", this row gets the tinted
            // background and the check, while the "wxpay" row gets the white one.
            if ("alipay".equals(item.getPay_mode())) {
                if (StringUtils2.nullToEmpty(selectedPayMode).equals(item.getPay_mode())) {
                    holder.itemRoot.setBackgroundResource(R.drawable.bg_ffeed2_fffaf2_8dp);
                    holder.selectIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.itemRoot.setBackgroundResource(R.drawable.bg_ffeed2_ffffff_8dp);

                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_top_up_binder, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onClick(View view) {
        // The instanceof check means only views tagged by onBindViewHolder are passed on, and it
        // guards the cast.
        if (view.getTag() instanceof RechargePayTypeItemBean) {
            RechargePayTypeItemBean item = (RechargePayTypeItemBean) view.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(view, item);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout itemRoot;
        private ImageView typeIcon;
        private TextView typeName;
        private ImageView selectIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            typeIcon = itemView.findViewById(R.id.iv_type);
            typeName = itemView.findViewById(R.id.tv_type);
            selectIcon = itemView.findViewById(R.id.iv_select_icon);
        }
    }



}
