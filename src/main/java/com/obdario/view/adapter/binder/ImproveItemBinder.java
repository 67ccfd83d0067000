/*
 * Binds SelectItem rows to a single text field: the item's value as text or, when that is blank,
 * its default_desc as a hint. A tap on the row layout reports the item through the optional
 * clickListener.
 */
package com.obdario.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.me.model.bean.SelectItem;
import com.misadex.ItemBinder;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

public class ImproveItemBinder extends ItemBinder<SelectItem, ImproveItemBinder.ViewHolder> {
    public ItemBinder.OnItemClickListener clickListener;


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final SelectItem item) {
        // Holders are kept out of reuse because the branch below sets only the text or only the
        // hint, so a reused view could keep an earlier item's text.
        holder.setIsRecyclable(false);

        if (StringUtils2.isBlank(item.getValue())) {
            // nullToEmpty turns a missing default_desc into an empty hint.
            holder.contentText.setHint(StringUtils2.nullToEmpty(item.getDefault_desc()));
        } else {
            holder.contentText.setText(StringUtils2.nullToEmpty(item.getValue()));
        }

        // The lambda captures this row's item; with no listener set, taps do nothing.
        holder.itemLayout.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.OnItemClick(v, item);
            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.improve_item_binder, parent, false);
        return new ViewHolder(root);
    }


    public void setMyClickListener(ItemBinder.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;
        public TextView contentText;


        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_view);
            contentText = itemView.findViewById(R.id.content_tv);
        }
    }
}
