/*
 * Renders a fixed placeholder row for an empty intimacy list: the layout is inflated once per
 * holder and binding ignores the String item.
 */
package com.obdario.chat.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ItemBinder;
import com.misadex.ItemBinder;
import com.makx.liv.R;

public class EmptyIntimacyBinder extends ItemBinder<String, EmptyIntimacyBinder.ViewHolder> {

    @NonNull
    @Override
    public EmptyIntimacyBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_intimacy_pro_empty_item, parent, false);
        return new EmptyIntimacyBinder.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {

    }

    /**
     * Accepts a click listener without storing it, so nothing is registered through this method.
     */
    public void setMyClickListener(ItemBinder.OnItemClickListener itemClickListener) {
    }

    /**
     * Keeps no view references because nothing is ever bound into the row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
