/*
 * Shows images from local paths in a draggable list. Each item has a delete button whose taps
 * reach the adapter's child click listener. Corners are rounded when a non-zero radius is given.
 */
package com.obdario.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.dynamic.entity.DynamicImageEntity;
import com.misadex.ImageLoaderManager;

import java.util.List;

public class DynamicMultilImageAdapter extends BaseItemDraggableAdapter<DynamicImageEntity, BaseViewHolder> {

    /**
     * 0 draws plain images; any other value is used as the corner radius.
     */
    public int cornerRadius = 0;

    public DynamicMultilImageAdapter(int layoutResId, @Nullable List<DynamicImageEntity> data, int cornerRadius) {
        super(layoutResId, data);
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DynamicImageEntity item) {
        ImageView imageView = helper.getView(R.id.imageView);
        ImageView imageViewDefault = helper.getView(R.id.imageViewDefault);
        ImageView imageDel = helper.getView(R.id.imageDel);
        if (cornerRadius == 0) {
            ImageLoaderManager.getInstance().display(mContext, item.getLocal(), imageView);
        } else {
            ImageLoaderManager.getInstance().displayRoundedAutoPlay(mContext, item.getLocal(), imageView, cornerRadius);
        }
        // Registering the button routes its taps to the adapter's child click listener; isShowDel
        // only controls whether it is visible.
        helper.addOnClickListener(R.id.imageDel);
        if (item.isShowDel()) {
            imageDel.setVisibility(View.VISIBLE);
        } else {
            imageDel.setVisibility(View.GONE);
        }
    }

}
