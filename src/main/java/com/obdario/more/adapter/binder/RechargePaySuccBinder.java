/*
 * Renders payment-success detail rows from DescListBean. The title and subtitle are parsed as HTML
 * into two text views, and an image is loaded from img_url. Views are looked up once in the inner
 * ViewHolder, and every bind rewrites all three so recycled rows show only the current item. No
 * view in this binder registers it as a click listener.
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
import com.obdario.common.entity.DescListBean;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

/**
 * 描述：支付成功 列表布局
 */
public class RechargePaySuccBinder extends ItemBinder<DescListBean, RechargePaySuccBinder.ViewHolder> implements View.OnClickListener {

    @Override
    public void onBindViewHolder(ViewHolder holder, DescListBean data) {
        // fromHtml renders any markup in the server text; a null title or subtitle becomes empty
        // text.
        holder.nameText.setText(Html.fromHtml(StringUtils2.nullToEmpty(data.getTitle())));
        holder.valueText.setText(Html.fromHtml(StringUtils2.nullToEmpty(data.getSubtitle())));
        // A null img_url is passed to the loader as an empty string, with no placeholder argument.
        ImageLoaderManager.getInstance().display(holder.itemView.getContext(),StringUtils2.nullToEmpty(data.getImg_url()), holder.iconView);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.binder_recharge_pay_succ, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView valueText;
        public ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            // The subtitle goes into the view with id tv_coin_value.
            valueText = itemView.findViewById(R.id.tv_coin_value);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
