/*
 * Binds one high-level intimacy entry into a list row. The title image goes through the image
 * loader, and the icon and background go through the SVGA manager. A click anywhere on the row
 * goes to the inherited item-click listener. onBindViewHolder stores the data as the row's tag and
 * onClick reads that tag back, so a click reports whatever data the recycled row was bound to
 * last.
 */
package com.obdario.chat.adapter.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.data.IntimacyHighLevelData;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.SvgaManager;

public class IntimacyHighLevelBinder extends ItemBinder<IntimacyHighLevelData, IntimacyHighLevelBinder.ViewHolder> implements View.OnClickListener {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull IntimacyHighLevelData data) {
        ImageLoaderManager.getInstance().display(holder.levelView.getContext(), data.getTitle_img_url(), holder.levelView);
        // 有置灰图则显示置灰图，否则显示svga
        if (TextUtils.isEmpty(data.getGray_img_url())) {
            SvgaManager.getInstance().load(holder.iconView.getContext(), data.getSvga_url(), holder.iconView);
        } else {
            // The gray image URL is handed to the SVGA loader as well, so the icon view gets
            // exactly one of the two URLs on every bind and never keeps a previous item's icon.
            SvgaManager.getInstance().load(holder.iconView.getContext(), data.getGray_img_url(), holder.iconView);
        }
        SvgaManager.getInstance().load(holder.bgView.getContext(), data.getBg_img_url(), holder.bgView);
        holder.itemView.setTag(data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.binder_intimacy_high_level, viewGroup, false);
        // This binder is the single click listener for every row it creates, so the clicked row's
        // data has to come from the view tag rather than from a captured variable.
        root.setOnClickListener(this);
        return new ViewHolder(root);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(v, v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView levelView;
        public RensaVioSVGAImageView iconView;
        public RensaVioSVGAImageView bgView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            levelView = itemView.findViewById(R.id.ivLevel);
            iconView = itemView.findViewById(R.id.ivIcon);
            bgView = itemView.findViewById(R.id.ivBg);
            // The intercept flag is set once, when the holder is created, so it applies to every
            // later bind of this recycled row without being repeated in onBindViewHolder.
            iconView.setInterceptDetachedFromWindow(true);
            bgView.setInterceptDetachedFromWindow(true);
        }
    }
}
