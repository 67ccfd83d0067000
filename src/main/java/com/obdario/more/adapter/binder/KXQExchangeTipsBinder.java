/*
 * Shows one tip string as HTML in the tv_tips view of binder_exchange_tips. A null tip renders as
 * empty text.
 */
package com.obdario.more.adapter.binder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

public class KXQExchangeTipsBinder extends ItemBinder<String, KXQExchangeTipsBinder.ViewHolder> implements View.OnClickListener {
    @Override
    public void onBindViewHolder(ViewHolder holder, String item) {
        // HTML parsing lets tips carry markup such as bold or coloured spans; nullToEmpty prevents
        // a null from reaching Html.fromHtml.
        holder.tipsView.setText(Html.fromHtml(StringUtils2.nullToEmpty(item)));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_exchange_tips, parent, false);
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
        public TextView tipsView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The lookup runs once per holder, so each bind is only a setText call.
            tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }
}
