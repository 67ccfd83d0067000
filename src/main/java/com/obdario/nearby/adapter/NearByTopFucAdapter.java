/*
 * Binds the top function entries: each row plays an animation or image from the entity, shows its
 * title, and optionally a badge. While an entry is matching, its title is swapped for a loading
 * animation. Recycling a row stops its main animation and releases a recyclable drawable, so
 * reused rows don't carry playback or image memory from the previous entry.
 */
package com.obdario.nearby.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misadex.AppLog;
import com.misadex.RecyclableDrawable;
import com.makx.liv.R;
import com.obdario.nearby.entity.HomeTopFucEntity;

import java.util.List;

public class NearByTopFucAdapter extends BaseQuickAdapter<HomeTopFucEntity, BaseViewHolder> {
    /**
     * Applied as left and right padding, in pixels, to every row's item view on each bind; the
     * setter affects only rows bound afterwards.
     */
    public int horizontalPadding=10;
    public NearByTopFucAdapter(int layoutResId, @Nullable List<HomeTopFucEntity> data,int horizontalPadding) {
        super(layoutResId, data);
        this.horizontalPadding=horizontalPadding;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeTopFucEntity item) {
        helper.itemView.setPadding(horizontalPadding,0,horizontalPadding,0);
        LottieImageView imageViewReplacement = helper.getView(R.id.animation);
        LottieImageView animationLoadingSmall= helper.getView(R.id.animationLoadingSmall);
        TextView appCompatTextView = helper.getView(R.id.text_view_title);
        ImageView imageBadge=helper.getView(R.id.imageBadge);
        // The delay must be a decimal integer string. parseInt runs outside the try blocks, so a
        // null or non-numeric value throws from convert.
        int delayTime=Integer.parseInt(item.getDelayTime());
        // Dynamic entries ("1") get repeat count -1 and true as the last load argument; all others
        // get 0 and false. Load failures are only logged, leaving the view as it was.
        if ("1".equals(item.getIs_dynamic())) {
            imageViewReplacement.setRepeatCount(-1);
            try {
                imageViewReplacement.loadAnimationOrFetch(item.getImage(),delayTime, true);
            } catch (Exception e) {
                AppLog.debugTag(TAG,":"+e.getMessage());
            }
        } else {
            imageViewReplacement.setRepeatCount(0);
            try {
                imageViewReplacement.loadAnimationOrFetch(item.getImage(),delayTime, false);
            } catch (Exception e) {
                AppLog.debugTag(TAG,":"+e.getMessage());
            }
        }
        appCompatTextView.setText(item.getTitle());
        // The loading animation is cancelled in the else branch so that a reused row which was
        // matching stops playing.
        if (item.isMatching()){
            appCompatTextView.setVisibility(View.GONE);
            animationLoadingSmall.setVisibility(View.VISIBLE);
            //匹配中动画
            animationLoadingSmall.setAnimation("lottie_match_loading_data.json");
            animationLoadingSmall.playAnimation();
        }else {
            appCompatTextView.setVisibility(View.VISIBLE);
            animationLoadingSmall.setVisibility(View.GONE);
            animationLoadingSmall.cancelAnimation();
        }
        if (item.isShowBadge()){
            imageBadge.setVisibility(View.VISIBLE);
        }else {
            imageBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Only the main animation view is handled here; the small loading animation is stopped on the
     * next bind instead.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        LottieImageView animation = holder.getView(R.id.animation);
        animation.cancelAnimation();
        // 清除已经加载了图片相关的资源
        Drawable drawable = animation.getDrawable();
        if (drawable instanceof RecyclableDrawable) {
            ((RecyclableDrawable) drawable).recycle();
        }
    }

    /**
     * Only forwards to the base class; payloads get no handling of their own.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
