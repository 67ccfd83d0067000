/*
 * Fills one product row from a CallProductDataBean: the icon goes through the image loader, and
 * num and price text go into two TextViews. Only the price text is clickable, and a tap on it
 * forwards the product to onItemClickListener.
 */
package com.obdario.chat.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.chat.entity.CallProductDataBean;

public class KXQRechargeBinder extends ItemBinder<CallProductDataBean, KXQRechargeBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final CallProductDataBean product) {
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(product.getIcon()),holder.soyIcon,0);
        holder.soyText.setText(StringUtils2.nullToEmpty(product.getNum()));
        holder.countText.setText(StringUtils2.nullToEmpty(product.getPrice_text()));

        // A new listener is set on every bind so the closure holds this row's product; it replaces
        // the one from the holder's previous bind.
        holder.countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (onItemClickListener != null){
                    onItemClickListener.OnItemClick(view, product);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.kxq_binder_recharge, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView soyText;
        public ImageView soyIcon;
        public TextView countText;

        public ViewHolder(View view) {
            super(view);

            countText = view.findViewById(R.id.tv_count);
            soyIcon = view.findViewById(R.id.iv_recharge_soy);
            soyText = view.findViewById(R.id.tv_soy);
        }
    }
}
