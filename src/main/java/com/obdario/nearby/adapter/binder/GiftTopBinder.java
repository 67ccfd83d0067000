/*
 * Inflates the gift wall's header row. Binding does nothing, so the header comes entirely from its
 * layout and ignores the GiftTopBean it is given.
 */
package com.obdario.nearby.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ItemBinder;
import com.makx.liv.R;
import com.obdario.nearby.entity.GiftTopBean;

/**
 * Description:礼物墙头部数据绑定
 */
public class GiftTopBinder extends ItemBinder<GiftTopBean, GiftTopBinder.ViewHolder> {


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.binder_gift_top, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Nothing from the item is shown, so the same header appears for any GiftTopBean.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GiftTopBean item) {

    }

    /**
     * Holds no child views, because binding never touches any.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
