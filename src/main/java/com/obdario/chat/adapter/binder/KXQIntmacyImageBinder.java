/*
 * Shows one string as an image by handing it to the shared image loader as the address for the
 * row's ImageView. The intimacy list binder uses it for the header image of its nested list.
 */
package com.obdario.chat.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.makx.liv.R;

/**
 * 亲密度上面的图片显示
 */
public class KXQIntmacyImageBinder extends ItemBinder<String, KXQIntmacyImageBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String integralTask) {
        // The model string itself is the image address. The intimacy list only adds it when the
        // image title is non-empty, and always at position 0.
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.image.getContext(), integralTask, holder.image, -1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.kxq_binder_intimacy_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.iv_title);
        }
    }
}
