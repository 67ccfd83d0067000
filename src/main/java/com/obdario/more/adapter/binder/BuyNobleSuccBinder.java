/*
 * Binds one NobleRight into a row showing an icon, a name and an HTML description.
 * onCreateViewHolder inflates binder_buy_noble_succ, and the ViewHolder looks up the three views
 * once, so each bind only sets content.
 */
package com.obdario.more.adapter.binder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.more.entity.NobleRight;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

public class BuyNobleSuccBinder extends ItemBinder<NobleRight, BuyNobleSuccBinder.ViewHolder> {
    @Override
    public void onBindViewHolder(ViewHolder holder, NobleRight nobleRight) {
        ImageView iconView = holder.iconView;
        TextView titleView = holder.titleView;
        TextView descView = holder.descView;
        // Null fields are turned into empty strings first, so a missing image URL reaches the
        // loader as "" and a missing name shows as blank text.
        ImageLoaderManager.getInstance().display(holder.itemView.getContext(), StringUtils2.nullToEmpty(nobleRight.getImg_url()), iconView);
        titleView.setText(StringUtils2.nullToEmpty(nobleRight.getName()));
        // The description is parsed as HTML, so markup in the server text is rendered as styled
        // text rather than shown literally.
        descView.setText(Html.fromHtml(StringUtils2.nullToEmpty(nobleRight.getDescription())));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_buy_noble_succ, parent, false);
        return new ViewHolder(root);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView descView;

        /**
         * The view lookups happen once per holder, so binding a recycled row does not search the
         * view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
