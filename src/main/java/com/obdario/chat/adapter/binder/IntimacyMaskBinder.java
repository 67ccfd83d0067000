/*
 * Binds one mask entry into a list row: a title, a lock badge driven by the status field, and an
 * icon drawn with rounded corners. onBindViewHolder stores the data object as the row's tag, and
 * onClick reads that tag back and passes it to the inherited item-click listener, so one listener
 * instance serves every created row.
 */
package com.obdario.chat.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.data.IntimacyMaskData;
import com.misadex.DensityUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;

public class IntimacyMaskBinder extends ItemBinder<IntimacyMaskData, IntimacyMaskBinder.ViewHolder> implements View.OnClickListener {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull IntimacyMaskData data) {
        holder.titleView.setText(data.getTitle());
        holder.itemView.setTag(data);
        // Only status 0 shows the lock, and every other value hides it. Both branches set the
        // visibility, so a recycled row never keeps the previous item's badge.
        if (data.getStatus() == 0) {
            holder.lockView.setVisibility(View.VISIBLE);
        } else {
            holder.lockView.setVisibility(View.GONE);
        }
        // The corner radius is 3 dp converted to pixels with the icon's context, so it scales with
        // screen density; at a density of 3.0 it is 9 px.
        int dp3 = DensityUtils.dpToPx(holder.iconView.getContext(), 3);
        ImageLoaderManager.getInstance().displayRoundedWithRadius(holder.iconView.getContext(), data.getImg_url(), holder.iconView, dp3, R.drawable.ic_mask_default);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.binder_intimacy_mask, viewGroup, false);
        root.setOnClickListener(this);
        return new ViewHolder(root);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(v, v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView lockView;
        public ImageView iconView;
        public TextView titleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivIcon);
            lockView = itemView.findViewById(R.id.ivLock);
            titleView = itemView.findViewById(R.id.tvTitle);
        }
    }
}
