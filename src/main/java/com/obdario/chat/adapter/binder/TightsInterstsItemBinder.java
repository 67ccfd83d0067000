/*
 * Binds one entry of a benefits list from a RewardInfoBean. onCreateViewHolder inflates the row
 * and caches five views. onBindViewHolder loads the icon through ImageLoaderManager, renders the
 * name and description as HTML, and fills the good-number and tag labels. Each optional label is
 * shown or hidden from its own text on every bind, because a recycled row keeps the visibility it
 * had for the previous item.
 */
package com.obdario.chat.adapter.binder;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.data.RewardInfoBean;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

/**
 * 权益列表
 */

public class TightsInterstsItemBinder extends ItemBinder<RewardInfoBean, TightsInterstsItemBinder.ViewHolder> {
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RewardInfoBean item) {
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.iconView.getContext(),item.getIcon(),holder.iconView,-1);
        // nullToEmpty keeps a missing name from reaching Html.fromHtml. The text is parsed as
        // HTML, so markup in the name is rendered rather than shown literally.
        holder.titleView.setText(Html.fromHtml(StringUtils2.nullToEmpty(item.getName())));

        // isBlank also hides the subtitle for whitespace-only text such as " ". The tag and
        // good-number checks below use TextUtils.isEmpty and keep such text visible.
        holder.subtitleView.setVisibility(StringUtils2.isBlank(item.getDesc())? View.GONE: View.VISIBLE);
        holder.subtitleView.setText(Html.fromHtml(StringUtils2.nullToEmpty(item.getDesc())));

        holder.goodNumberView.setText(item.getGood_number());

        holder.tagView.setText(item.getTag());

        if (TextUtils.isEmpty(item.getTag())){
            holder.tagView.setVisibility(View.GONE);
        }else {
            holder.tagView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(item.getGood_number())){
            holder.goodNumberView.setVisibility(View.GONE);
        }else {
            holder.goodNumberView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.binder_tights_item, parent, false);
        return new ViewHolder(itemView);
    }

    public void setMyClickListener(ItemBinder.OnItemClickListener listener) {

    }


    /**
     * Static holder, so it holds no reference to the binder. The five views are looked up once per
     * inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView goodNumberView;
        public TextView tagView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView =  itemView.findViewById(R.id.iv_icon);
            titleView =  itemView.findViewById(R.id.tv_title);
            subtitleView =  itemView.findViewById(R.id.tv_subtitle);
            goodNumberView = itemView.findViewById(R.id.tvGoodNum);
            tagView = itemView.findViewById(R.id.tvTag);
        }
    }
}
