/*
 * Plain RecyclerView holder that only wraps a layout view; MyRecycleAdapter casts to it when
 * binding.
 */
package com.obdario.live.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyViewHolder extends RecyclerView.ViewHolder {

    public MyViewHolder(View layout) {
        super(layout);
    }
}
