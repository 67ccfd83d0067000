/*
 * Renders a spacer row whose size comes from each SpaceBean: binding rewrites the spacer view's
 * height and side margins, then optionally its background.
 */
package com.rensavio.obdario.commonlibrary.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.misadex.ItemBinder;

public class CommonSpaceBinder extends ItemBinder<SpaceBean, CommonSpaceBinder.ViewHolder> {
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SpaceBean item) {
        holder.itemView.getContext();
        // The cast needs view_space to sit inside a RelativeLayout in item_space; any other parent
        // type throws ClassCastException here. Height and margins are applied in pixels exactly as
        // the bean gives them.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.spaceView.getLayoutParams();
        params.height = item.getHeight();
        params.leftMargin = item.getMarginLeft();
        params.rightMargin = item.getMarginRight();
        // Setting the params back makes the view request a new layout with the changed size.
        holder.spaceView.setLayoutParams(params);
        // getBgColor is passed on as a resource id; a negative value skips the call, so a recycled
        // row keeps the background it last had.
        if (item.getBgColor() >= 0) {
            holder.spaceView.setBackgroundResource(item.getBgColor());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_space, parent, false);
        return new ViewHolder(rootView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View spaceView;

        public ViewHolder(View view) {
            super(view);
            spaceView = view.findViewById(R.id.view_space);
        }
    }
}
