/*
 * Binds spacer rows: each sets its view's height and background color from an AdapterSpaceBean.
 */
package com.misadex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.me.model.AdapterSpaceBean;

public class SpaceAdapter extends ItemBinder<AdapterSpaceBean, SpaceAdapter.SpaceViewHolder> {


    @Override
    public void onBindViewHolder(@NonNull SpaceViewHolder holder, @NonNull AdapterSpaceBean item) {
        // The cast needs space_view's parent in the layout to be a RelativeLayout, or it throws.
        RelativeLayout.LayoutParams alp = (RelativeLayout.LayoutParams) holder.spaceView.getLayoutParams();
        alp.height = item.getHeight();
        holder.spaceView.setLayoutParams(alp);
        int color = item.getColor();
        // 0 means unset and gives the translucent background, so fully transparent (0) can't be
        // asked for this way.
        if (item.getColor() == 0) {
            color = ContextCompat.getColor(holder.spaceView.getContext(), R.color.translucent_background);
        }
        holder.spaceView.setBackgroundColor(color);
    }

    @NonNull
    @Override
    public SpaceViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View alphaView = inflater.inflate(R.layout.kxq_adapter_space, parent, false);
        return new SpaceViewHolder(alphaView);
    }

    public class SpaceViewHolder extends RecyclerView.ViewHolder {
        public View spaceView;

        public SpaceViewHolder(@NonNull View itemView) {
            super(itemView);
            spaceView = itemView.findViewById(R.id.space_view);
        }
    }
}
