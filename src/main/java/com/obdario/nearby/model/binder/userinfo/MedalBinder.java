/*
 * Shows one medal image per MedalEntity: onBindViewHolder loads the entity's image value into the
 * holder's ImageView through ImageLoaderManager, using the item view's context.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.more.entity.MedalEntity;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

//用于展示勋章
public class MedalBinder extends ItemBinder<MedalEntity, MedalBinder.ViewHolder> {
    @Override
    public void onBindViewHolder(@NonNull MedalBinder.ViewHolder holder, @NonNull MedalEntity item) {

        ImageLoaderManager.getInstance().display(holder.itemView.getContext(), StringUtils2.nullToEmpty(item.getImage()), holder.medalImage);

    }

    @NonNull
    @Override
    public MedalBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.binder_medal, parent, false);
        return new MedalBinder.ViewHolder(view);
    }

    /**
     * Static, so it holds no reference to the binder; the ImageView is found once here and reused
     * on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView medalImage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            medalImage = itemView.findViewById(R.id.iv_medal);
        }
    }
}
