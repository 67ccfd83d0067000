/*
 * Inflates medal_item_button_binder for a MedalEntity row and binds nothing: onBindViewHolder is
 * empty and the holder keeps no child views, so every entity shows the same layout.
 */
package com.obdario.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.more.entity.MedalEntity;
import com.misadex.ItemBinder;

public class MedalItemButtonBinder extends ItemBinder<MedalEntity, MedalItemButtonBinder.ViewHolder> {


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.medal_item_button_binder, parent, false);
        return new ViewHolder(root);
    }

    /**
     * The entity is not read, so nothing in the row changes with the data.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MedalEntity item) {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
