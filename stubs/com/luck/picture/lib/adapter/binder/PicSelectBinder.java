// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: the thumbnail strip under a preview; the shown item is framed, videos carry an icon, and in a preview of all items the unpicked ones are dimmed.
package com.luck.picture.lib.adapter.binder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.rensavio.obdario.commonlibrary.adapter.BaseItemBinder;

import java.util.ArrayList;
import java.util.List;

public class PicSelectBinder extends BaseItemBinder<LocalMedia, PicSelectBinder.ViewHolder> {

    public int drawableId;
    public PictureSelectionConfig config;
    public List<LocalMedia> localMedia = new ArrayList<>();
    public boolean preView;
    public String path;

    /** The icon drawn on video thumbnails. */
    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setConfig(PictureSelectionConfig config) {
        this.config = config;
    }

    /** The picked items: in a preview of all items, the others are dimmed. */
    public void setLocalMedia(List<LocalMedia> localMedia) {
        this.localMedia = localMedia == null ? new ArrayList<LocalMedia>() : localMedia;
    }

    /** True when the strip holds every previewed item rather than only the picked ones. */
    public void setPreView(boolean preView) {
        this.preView = preView;
    }

    /** The path of the item the preview shows now; its thumbnail is framed. */
    public void setPath(String path) {
        this.path = path;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    private static String pathOf(LocalMedia media) {
        String p = media.getCompressPath();
        return p == null || p.trim().isEmpty() ? media.getPath() : p;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        int size = (int) (60 * parent.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(parent.getContext());
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMargins(size / 12, 0, size / 12, 0);
        root.setLayoutParams(lp);
        ImageView thumb = new ImageView(parent.getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(thumb, new FrameLayout.LayoutParams(size, size));
        ImageView icon = new ImageView(parent.getContext());
        root.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM));
        View frame = new View(parent.getContext());
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        border.setStroke(size / 20 + 1, Color.WHITE);
        frame.setBackground(border);
        root.addView(frame, new FrameLayout.LayoutParams(size, size));
        return new ViewHolder(root, thumb, icon, frame);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final LocalMedia item) {
        Glide.with(holder.thumb).load(pathOf(item)).into(holder.thumb);
        boolean video = PictureMimeType.isPictureType(item.getPictureType()) == PictureMimeType.TYPE_VIDEO;
        holder.icon.setVisibility(video && drawableId != 0 ? View.VISIBLE : View.GONE);
        if (video && drawableId != 0) {
            holder.icon.setImageResource(drawableId);
        }
        holder.frame.setVisibility(pathOf(item).equals(path) ? View.VISIBLE : View.GONE);
        boolean picked = false;
        for (LocalMedia m : localMedia) {
            if (pathOf(m).equals(pathOf(item))) {
                picked = true;
                break;
            }
        }
        holder.itemView.setAlpha(preView && !picked ? 0.5f : 1f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, item);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final ImageView icon;
        public final View frame;

        public ViewHolder(View itemView, ImageView thumb, ImageView icon, View frame) {
            super(itemView);
            this.thumb = thumb;
            this.icon = icon;
            this.frame = frame;
        }
    }
}
