/*
 * Turns AdapterSpaceBean items into blank spacer rows: each holder is a bare View created with
 * zero height, and binding sets height and colour per item, so one holder type serves gaps of any
 * size.
 */
package com.misadex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.me.model.AdapterSpaceBean;

/**
 * Binds an AdapterSpaceBean: a blank full-width row of the bean's height in its colour.
 */
public class AdapterSpaceBinder extends ItemBinder<AdapterSpaceBean, AdapterSpaceBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View space = new View(parent.getContext());
        space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new ViewHolder(space);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AdapterSpaceBean item) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.height = item.getHeight();
        // Setting the params back requests a new layout, so a recycled row is re-measured at its
        // new height.
        holder.itemView.setLayoutParams(params);
        holder.itemView.setBackgroundColor(item.getColor());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
