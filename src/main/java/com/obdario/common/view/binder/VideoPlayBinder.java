/*
 * Binds local video items to rows showing a cover image over the video area, with a pause button
 * on top. A tap on the row or on the pause button hides the cover and reports to
 * onItemClickListener with a flag: false for the row, true for the pause button. When a row leaves
 * the window its cover is shown again.
 */
package com.obdario.common.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ItemBinder;
import com.misadex.ListUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureUtils;
import com.makx.liv.R;

public class VideoPlayBinder extends ItemBinder<LocalMedia, VideoPlayBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LocalMedia item) {
        holder.itemView.setTag(item);
        // The cover is hidden only when a listener exists; without one the tap changes nothing.
        holder.itemLayout.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                holder.coverView.setVisibility(View.GONE);
                onItemClickListener.OnItemClick(v,false);
            }
        });
        holder.pauseView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                holder.coverView.setVisibility(View.GONE);
                // Unlike a row tap, a pause tap also hides the pause button.
                holder.pauseView.setVisibility(View.GONE);
                onItemClickListener.OnItemClick(v,true);
            }
        });
        // The cover is made visible and loaded from the video path only when the path is not
        // empty; otherwise it keeps its current visibility and image.
        if (ListUtils.isNotEmpty(item.getPath())) {
            String videoPath = item.getPath();
            holder.coverView.setVisibility(View.VISIBLE);
            PictureUtils.setVideoFirstFix(holder.coverView, videoPath, 0);
        }
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_video_play_binder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A detached row comes back with its cover showing, even if a tap had hidden it.
        if (holder.coverView != null) {
            holder.coverView.setVisibility(View.VISIBLE);
        }
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout itemLayout;
        public ImageView pauseView;
        public ImageView coverView;

        public ViewHolder(View itemView) {
            super(itemView);
            coverView  = itemView.findViewById(R.id.iv_bg);
            pauseView = itemView.findViewById(R.id.puase_iv);
            itemLayout = itemView.findViewById(R.id.item_fl);
        }
    }
}
