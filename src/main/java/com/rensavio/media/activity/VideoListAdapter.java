/*
 * Binds a list of VideoInfo to rows inflated from alivc_item_video. Each row shows its position as
 * text and its cover image. BaseHolder exposes a row's player container, cover and play icon. The
 * activity uses it to move its shared player view into a row and to show or hide the cover and
 * icon.
 */
package com.rensavio.media.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.media.R;
import com.misadex.ImageLoaderManager;
import com.misadex.VideoInfo;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    public String cacheDir;

    public VideoListAdapter(List<VideoInfo> items, Context context, String cacheDir) {
        // The caller's list is kept by reference, so the activity and the adapter read the same
        // entries and positions.
        this.items = items;
        this.context = context;
        this.cacheDir = cacheDir;
    }

    public List<VideoInfo> items;
    public Context context;

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alivc_item_video, parent, false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        VideoInfo item = items.get(position);
        // The position text is what selectCenterItem logs when it scans visible rows.
        holder.titleView.setText("position:" + position);
        // The cover is loaded on every bind, using the title view's context.
        ImageLoaderManager.getInstance().display(holder.titleView.getContext(), item.coverUrl, holder.getCoverView());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VideoViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int adapterPosition = holder.getAdapterPosition();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * An inner, non-static class, so every holder belongs to an adapter instance. The activity
     * casts rows to this type to reach their parts without depending on VideoViewHolder.
     */
    public abstract class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }

        public abstract ViewGroup getPlayerContainer();

        public abstract ImageView getCoverView();

        public abstract ImageView getPlayIconView();
    }

    public class VideoViewHolder extends BaseHolder {
        public TextView titleView;
        public ImageView coverView;
        public ImageView playIconView;
        public ViewGroup playerContainer;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textView);
            coverView = itemView.findViewById(R.id.cover);
            // player_view is both the container the activity inserts the player into and the view
            // selectCenterItem measures to find the center row.
            playerContainer = itemView.findViewById(R.id.player_view);
            playIconView = itemView.findViewById(R.id.mPlayIconImageView);
        }

        @Override
        public ViewGroup getPlayerContainer() {
            return playerContainer;
        }

        @Override
        public ImageView getCoverView() {
            return coverView;
        }

        @Override
        public ImageView getPlayIconView() {
            return playIconView;
        }

    }

}
