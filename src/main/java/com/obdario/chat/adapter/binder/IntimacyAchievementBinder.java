/*
 * Shows one intimacy achievement medal per row with its title, HTML subtitle and icon, styled by
 * whether the medal is unlocked. The click listener is set once on the root view when the holder
 * is created, and each bind stores the bean on that same view, so onClick forwards the current
 * item through the tag. Unlocked medals flagged for it play a shine animation through SvgaManager,
 * while locked ones have that animation stopped and hidden.
 */
package com.obdario.chat.adapter.binder;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ImageLoader2;
import com.misadex.ItemBinder;
import com.misadex.SvgaManager;
import com.makx.liv.R;
import com.obdario.chat.entity.IntimacyAchievementBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.misadex.ImageLoaderManager;

public class IntimacyAchievementBinder extends ItemBinder<IntimacyAchievementBean, IntimacyAchievementBinder.ViewHolder> implements View.OnClickListener {


    @NonNull
    @Override
    public IntimacyAchievementBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_intimacy_achievement, parent, false);
        view.setOnClickListener(this);
        return new IntimacyAchievementBinder.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull IntimacyAchievementBean item) {
        holder.nameView.setText(item.getTitle());
        // The subtitle is parsed as HTML, so markup in it styles the text instead of being shown.
        holder.descView.setText(Html.fromHtml(item.getSubtitle()));
        // Unlocked medals use the light icon and locked ones the gray icon, with the default medal
        // drawable as the placeholder.
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), item.isUnLock() ? item.getLight_icon() : item.getGray_icon(),
                holder.iconView, R.drawable.ic_intimacy_space_medal_default);
        if (!item.isUnLock()) {
            // levelView is hidden for locked items and shown again for unlocked ones, so a
            // recycled view does not keep it hidden.
            holder.levelView.setVisibility(View.GONE);
            // Locked rows use the same red as unlocked ones but with a lower alpha prefix, so the
            // title and description look faded.
            holder.nameView.setTextColor(Color.parseColor("#668E2730"));
            holder.descView.setTextColor(Color.parseColor("#668E2730"));
        } else {
            holder.levelView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(Color.parseColor("#8E2730"));
            holder.descView.setTextColor(Color.parseColor("#998E2730"));
        }
        if (item.isUnLock()) {
            if (item.isPlayShinyAnim()) {
                holder.playShinyAnimation();
            }
        } else {
            holder.stopShinyAnimation();
        }
        // Set after styling; onClick reads it back from the same root view as the item passed to
        // the listener.
        holder.itemView.setTag(item);
    }

    @Override
    public void onClick(View v) {
        if (null != onItemClickListener) {
            onItemClickListener.OnItemClick(v, v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView               iconView;
        public RensaVioSVGAImageView lockView;
        public TextView                levelView;
        public TextView                nameView;
        public TextView                descView;
        public RensaVioSVGAImageView svgaIconView;

        public ViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            lockView = (RensaVioSVGAImageView) itemView.findViewById(R.id.iv_lock);
            levelView = (TextView) itemView.findViewById(R.id.tv_intimacy_level);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            svgaIconView = (RensaVioSVGAImageView) itemView.findViewById(R.id.svga_icon);
        }

        /**
         * 播放星火动画
         */
        public final void playShinyAnimation() {
            // Makes the SVGA view visible, then plays the bundled medal polish asset into it.
            svgaIconView.setVisibility(View.VISIBLE);
            SvgaManager.getInstance().playAsset(itemView.getContext(),svgaIconView,"intimacy/qmd_medal_polish.svga");
        }

        /**
         * 停止星火动画
         */
        public final void stopShinyAnimation() {
            // Stops the animation, clears the drawable and hides the view, so a recycled holder
            // for a locked medal shows no leftover frame.
            svgaIconView.stopAnimation(true);
            svgaIconView.setImageDrawable(null);
            svgaIconView.setVisibility(View.GONE);
        }
    }
}
