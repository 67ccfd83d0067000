/*
 * Binds each SmallGameInfo in the small-game grid by loading its getResId() into the item's
 * imageView through ImageLoaderManager.
 */
package com.rensavio.obdario.commonlibrary.view.smallgame;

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

public class SmallGameAdapter extends BaseQuickAdapter<SmallGameInfo, BaseViewHolder> {

    public SmallGameAdapter(int layoutResId, @Nullable List<SmallGameInfo> data) {
        super(layoutResId, data);
        // Runs DensityUtils.initDensity with the application context each time an adapter is
        // constructed, before any item is bound.
        DensityUtils.initDensity(AppEnv.appContext, 8);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SmallGameInfo item) {
        ImageView imageView = helper.getView(R.id.imageView);
        // Only the image is bound; no other SmallGameInfo field is shown by this adapter.
        ImageLoaderManager.getInstance().displayWithPlaceholder(imageView.getContext(), item.getResId(), imageView, -1);
    }
}
