/*
 * Binds each ExpressionImageInfo to a grid cell's image view: the add-button entry shows its local
 * drawable, and every other entry loads its thumbnail URL with rounded corners.
 */
package com.rensavio.obdario.commonlibrary.view.express;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misadex.AppEnv;
import com.misadex.DensityUtils;
import com.misadex.ImageLoaderManager;

import java.util.List;

public class AnimationExpressAdapter extends BaseQuickAdapter<ExpressionImageInfo, BaseViewHolder> {

    /**
     * Corner radius in pixels; the constructor replaces the 8 with 8 dp converted through the
     * application context.
     */
    public int imageSize = 8;

    public AnimationExpressAdapter(int layoutResId, @Nullable List<ExpressionImageInfo> data) {
        super(layoutResId, data);
        imageSize = DensityUtils.dpToPx(AppEnv.appContext, 8);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ExpressionImageInfo item) {
        ImageView imageView = helper.getView(R.id.imageView);
        // Entries created by AnimationExpressView.addAddButton carry this id, so they never
        // trigger a network load.
        if (ExpressionImageInfo.DEFAULT_ID_ADD.equals(item.faceId)) {
            imageView.setImageResource(item.faceResId);
        } else {
            ImageLoaderManager.getInstance().displayRounded(imageView.getContext(), item.faceThumbUrl, imageView, imageSize, false);
        }
    }

}
