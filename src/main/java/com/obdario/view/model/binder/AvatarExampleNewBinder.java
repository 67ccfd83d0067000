/*
 * Shows each AvatarExampleBean in a row of item_avatar_example. The holder caches the picture,
 * mark and caption views when the row is created. Each bind sets the picture and caption and shows
 * or hides the mark.
 */
package com.obdario.view.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.misadex.ItemBinder;
import com.obdario.view.model.bean.AvatarExampleBean;

/**
 * One sample avatar: the picture with its mark and the caption under it.
 */
public class AvatarExampleNewBinder extends ItemBinder<AvatarExampleBean, AvatarExampleNewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is passed only for layout parameters; false leaves adding the row to the
        // RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.item_avatar_example, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AvatarExampleBean item) {
        holder.image.setImageResource(item.getImageRes());
        // Both branches set the mark's visibility, so a reused row never keeps the mark of the
        // item it showed before. For example, a row bound with a mark and then rebound with
        // markRes 0 hides it.
        if (item.getMarkRes() != 0) {
            holder.mark.setImageResource(item.getMarkRes());
            holder.mark.setVisibility(View.VISIBLE);
        } else {
            holder.mark.setVisibility(View.GONE);
        }
        holder.desc.setText(item.getDesc());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView mark;
        public final TextView desc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_example);
            mark = itemView.findViewById(R.id.iv_example_mark);
            desc = itemView.findViewById(R.id.tv_example_desc);
        }
    }
}
