// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: the picker's grid of pictures or videos; a tap on the tick picks or drops an item (up to the options' maximum), a tap elsewhere opens it.
package com.luck.picture.lib.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureImageGridAdapter extends RecyclerView.Adapter<PictureImageGridAdapter.ViewHolder> {

    /** Told when the picks change and when an item is opened. */
    public interface OnPhotoSelectChangedListener {
        default void onChange(List<LocalMedia> selectImages) { }

        default void onPictureClick(LocalMedia media, int position) { }
    }

    private final PictureSelectionConfig config;
    private final int spanCount;
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> selectImages = new ArrayList<>();
    private OnPhotoSelectChangedListener listener;

    public PictureImageGridAdapter(PictureSelectionConfig config, int spanCount) {
        this.config = config;
        this.spanCount = Math.max(1, spanCount);
    }

    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener listener) {
        this.listener = listener;
    }

    public void bindImagesData(List<LocalMedia> images) {
        this.images = images == null ? new ArrayList<LocalMedia>() : images;
        notifyDataSetChanged();
    }

    /** Marks these items picked (numbered in their order). */
    public void bindSelectImages(List<LocalMedia> images) {
        List<LocalMedia> selection = new ArrayList<>();
        if (images != null) {
            selection.addAll(images);
        }
        this.selectImages = selection;
        renumber();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onChange(selectImages);
        }
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public List<LocalMedia> getSelectedImages() {
        return selectImages;
    }

    public boolean isSelected(LocalMedia media) {
        for (LocalMedia m : selectImages) {
            if (m.getPath() != null && m.getPath().equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    private void renumber() {
        for (int i = 0; i < selectImages.size(); i++) {
            selectImages.get(i).setNum(i + 1);
        }
    }

    /** Picks or drops media; a pick past the maximum is refused. */
    public void toggle(LocalMedia media) {
        if (isSelected(media)) {
            for (int i = selectImages.size() - 1; i >= 0; i--) {
                if (media.getPath() != null && media.getPath().equals(selectImages.get(i).getPath())) {
                    selectImages.remove(i);
                }
            }
            media.setChecked(false);
        } else {
            // In this stub a pick past maxSelectNum is dropped with no message, unlike
            // PictureSelector, which shows a toast naming the maximum.
            if (selectImages.size() >= config.maxSelectNum) {
                return;
            }
            media.setChecked(true);
            selectImages.add(media);
        }
        renumber();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onChange(selectImages);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = parent.getWidth() > 0 ? parent.getWidth() / spanCount
                : parent.getResources().getDisplayMetrics().widthPixels / spanCount;
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(size, size));
        TextView check = new TextView(parent.getContext());
        check.setGravity(Gravity.CENTER);
        check.setTextColor(Color.WHITE);
        int checkSize = size / 4;
        cell.addView(check, new FrameLayout.LayoutParams(checkSize, checkSize, Gravity.TOP | Gravity.END));
        return new ViewHolder(cell, image, check);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LocalMedia media = images.get(position);
        final int index = position;
        Glide.with(holder.image).load(media.getPath()).into(holder.image);
        boolean selected = isSelected(media);
        holder.check.setBackgroundColor(selected ? Color.parseColor("#FF6B9A") : Color.parseColor("#66000000"));
        holder.check.setText(selected && config.checkNumMode ? String.valueOf(media.getNum()) : "");
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(media);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPictureClick(media, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView check;

        public ViewHolder(View itemView, ImageView image, TextView check) {
            super(itemView);
            this.image = image;
            this.check = check;
        }
    }
}
