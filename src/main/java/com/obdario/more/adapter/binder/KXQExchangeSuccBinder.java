/*
 * Binds one label and value line of an exchange result. The label, the value and an optional
 * expanded value are rendered from HTML. The expanded-value text and the icon are shown only when
 * their strings are non-empty, and are hidden otherwise.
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
import com.obdario.more.entity.KXQExchangeBean;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

public class KXQExchangeSuccBinder extends ItemBinder<KXQExchangeBean.ListBean, KXQExchangeSuccBinder.ViewHolder> implements View.OnClickListener {
    @Override
    public void onBindViewHolder(ViewHolder holder, KXQExchangeBean.ListBean item) {
        // nullToEmpty keeps Html.fromHtml from receiving null; a missing label or value shows as
        // empty text.
        holder.labelView.setText(Html.fromHtml(StringUtils2.nullToEmpty(item.getLabel())));
        holder.valueView.setText(Html.fromHtml(StringUtils2.nullToEmpty(item.getValue())));
        // Visibility is set in both branches because holders are recycled; without the GONE
        // branch, an expanded value shown for an earlier item would stay visible.
        if (StringUtils2.isNotEmpty(item.getValue_expand())) {
            holder.valueExpandView.setVisibility(View.VISIBLE);
            holder.valueExpandView.setText(Html.fromHtml(StringUtils2.nullToEmpty(item.getValue_expand())));
        } else {
            holder.valueExpandView.setVisibility(View.GONE);
        }
        // The icon follows the same rule: it is loaded and shown only for a non-empty URL and
        // hidden otherwise, so a reused holder never keeps an earlier item's icon slot.
        if (StringUtils2.isNotEmpty(item.getIcon())) {
            holder.iconView.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(holder.itemView.getContext(), StringUtils2.nullToEmpty(item.getIcon()), holder.iconView);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_exchange_succ, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_rose_recharge:
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;
        public TextView valueView;
        public TextView valueExpandView;
        public ImageView iconView;

        /**
         * The four views are found once per holder; onBindViewHolder relies on every one of these
         * ids existing in binder_exchange_succ.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.tv_name);
            valueView = (TextView) itemView.findViewById(R.id.tv_coin_value);
            valueExpandView = (TextView) itemView.findViewById(R.id.tv_coin_value_expand);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
}
