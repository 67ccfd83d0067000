/*
 * Binds poster entries into a two-column grid. The first picture's declared size sets the card
 * height, clamped to a ratio band. The author avatar, name, like count, description, audit icon
 * and video marker are then filled in. convert does a full rebind, while convertPayloads refreshes
 * only the like count when a "1" payload arrives.
 */
package com.obdario.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.BlogPosterEntity;
import com.misadex.AppLog;
import com.misadex.DensityUtils;
import com.misadex.BuglyHelper;
import com.misadex.ListUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils2;

import java.util.List;

public class BlogPosterListAdapter extends BaseQuickAdapter<BlogPosterEntity, BaseViewHolder> {
    /**
     * Column width in pixels; the 100 here is replaced in the constructor before any row is bound.
     */
    public float itemWidth = 100;
    /**
     * Ratios outside minRatio..maxRatio are clamped, so a card is at most 1.5 times its width tall
     * and at least two-thirds of it.
     */
    public float maxRatio = 1.5f;
    public float minRatio = 2f / 3f;

    public BlogPosterListAdapter(int layoutResId, @Nullable List<BlogPosterEntity> data) {
        super(layoutResId, data);
        // Half the screen after a 15 dp gap; e.g. a 1080 px screen with 45 px for 15 dp gives
        // columns of about 517 px.
        itemWidth = (DensityUtils.getScreenWidth(ApplicationBase.instance) - DensityUtils.dip2px(ApplicationBase.instance, 15)) / 2;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BlogPosterEntity item) {
        CardView cardView = helper.getView(R.id.cardView);
        ImageView imageView = helper.getView(R.id.imageView);
        ImageView imageViewIcon = helper.getView(R.id.imageViewIcon);
        ImageView imageViewPhoto = helper.getView(R.id.imageViewPhoto);
        ImageView imageVideo = helper.getView(R.id.imageVideo);
        TextView textViewDesc = helper.getView(R.id.textViewDesc);
        // Only the first picture is shown; with no pictures the card height and image are left
        // untouched.
        if (ListUtils.isNotEmpty(item.getPictures())) {
            BlogImageEntity blogImageEntity = item.getPictures().get(0);
            try {
                StringUtils2.isBlank(item.getPicture_size().getWidth());
                // A missing size object or a non-numeric width or height throws here, and the
                // catch still loads the thumbnail.
                float width = Float.parseFloat(item.getPicture_size().getWidth());
                float height = Float.parseFloat(item.getPicture_size().getHeight());
                AppLog.debugTag(BaseQuickAdapter.TAG, "imageWidth:" + itemWidth);
                AppLog.debugTag(BaseQuickAdapter.TAG, "width:" + width);
                AppLog.debugTag(BaseQuickAdapter.TAG, "height:" + height);
                // Width over height; a height of 0 gives Infinity (or NaN
                // for 0/0), neither of which throws.
                float whRatio = width / height;
                AppLog.debugTag(BaseQuickAdapter.TAG, "宽高比:" + whRatio);
                float showHeight = itemWidth;
                // With a 517 px column, 800x1000 gives 0.8, inside the band, so 646 px high.
                // 1000x500 gives 2.0, clamped to 517/1.5 = 344 px. 300x900 clamps to 517/(2/3) =
                // 775 px. A NaN ratio fails every test and leaves the card square.
                if (whRatio > minRatio && whRatio < maxRatio) {
                    AppLog.debugTag(BaseQuickAdapter.TAG, "宽度比正常");
                    showHeight = itemWidth / whRatio;
                } else if (whRatio >= maxRatio) {
                    showHeight = itemWidth / maxRatio;
                    AppLog.debugTag(BaseQuickAdapter.TAG, "宽度比大于");
                } else if (whRatio <= minRatio) {
                    showHeight = itemWidth / minRatio;
                    AppLog.debugTag(BaseQuickAdapter.TAG, "宽度比小于");
                }
                AppLog.debugTag(BaseQuickAdapter.TAG, "最后实际宽高:" + itemWidth + ":" + showHeight);
                // The card's parent must use LinearLayout params, or this cast throws and the
                // catch path runs with the height unchanged.
                LinearLayout.LayoutParams cardLayoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
                cardLayoutParams.height = (int) showHeight;
                cardView.setLayoutParams(cardLayoutParams);
                ImageLoaderManager.getInstance().display(imageView.getContext(), blogImageEntity.getThumb(), imageView);
            } catch (Exception e) {
                BuglyHelper.report("日常", "帖子列表的" + item.getId() + ",图片size：" + e.getLocalizedMessage());
                ImageLoaderManager.getInstance().display(imageView.getContext(), blogImageEntity.getThumb(), imageView);
            }

        }
        ImageLoaderManager.getInstance().displayUrlRounded(mContext, item.getAvatar(), imageViewPhoto);
        helper.setText(R.id.textViewName,item.getNickname());
        helper.setText(R.id.textViewLikeNumber,item.getPraises());
        if (StringUtils2.isBlank(item.getDescription())) {
            textViewDesc.setVisibility(View.GONE);
        } else {
            textViewDesc.setVisibility(View.VISIBLE);
            textViewDesc.setText(item.getDescription());
        }
        // Comparing from the literal keeps a null flag from throwing; only "1" shows the audit
        // icon.
        if ("1".equals(item.getIn_audit())) {
            imageViewIcon.setVisibility(View.VISIBLE);
        } else {
            imageViewIcon.setVisibility(View.GONE);
        }
        if (StringUtils2.isNotEmpty(item.getVideo_url())) {
            imageVideo.setVisibility(View.VISIBLE);
        } else {
            imageVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public void convertPayloads(@NonNull BaseViewHolder helper, BlogPosterEntity item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        // Each payload is cast to String; only "1" acts, updating the like count without reloading
        // images.
        for (Object payload : payloads) {
            switch ((String) payload) {
                case "1":
                    helper.setText(R.id.textViewLikeNumber,item.getPraises());
                    break;
            }
        }
    }
}
