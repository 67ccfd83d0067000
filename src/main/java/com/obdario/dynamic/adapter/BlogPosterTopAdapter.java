/*
 * Binds top-banner images laid out three per row. Each image height comes from the screen width
 * minus 46 dp, split in three and scaled by a fixed factor. The picture then loads with 5 dp
 * rounded corners.
 */
package com.obdario.dynamic.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.misadex.AppLog;
import com.misadex.ImageLoaderManager;
import com.misadex.DeviceUtils2;

import java.util.List;

public class BlogPosterTopAdapter extends BaseQuickAdapter<BlogTopEntity, BaseViewHolder> {

    public BlogPosterTopAdapter(int layoutResId, @Nullable List<BlogTopEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BlogTopEntity item) {
        ImageView imageView = helper.getView(R.id.iv_pic);
        float measuredWidth = (ApplicationBase.screenWidth - DeviceUtils2.dpToPx(ApplicationBase.instance, 46)) / 3f;
        AppLog.debugTag("BlogPosterTopAdapter", "measuredWidth==" + measuredWidth);
        // The image's parent must use RelativeLayout params for this cast to succeed.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Example: a 1080 px screen with 138 px for 46 dp gives 314 px columns, and (int)(314 ×
        // 0.71559633) = 224 px of height.
        layoutParams.height = (int) (measuredWidth * 0.71559633f);
        imageView.setLayoutParams(layoutParams);
        ImageLoaderManager.getInstance().displayRoundedAutoPlay(ApplicationBase.instance, item.getAdpic(), imageView, DeviceUtils2.dpToPx(ApplicationBase.instance, 5));
    }

}
