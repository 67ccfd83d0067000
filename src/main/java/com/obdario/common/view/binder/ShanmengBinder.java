/*
 * Binds chat GIF items into list rows, each showing the item's thumbnail in a square image a
 * quarter of the screen wide. Taps on a row are forwarded with its item to the binder's
 * onItemClickListener, and long presses are swallowed.
 */
package com.obdario.common.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.DensityUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.ScreenUtils2;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.chat.model.bean.ChatGifBean;

public class ShanmengBinder extends ItemBinder<ChatGifBean.ChatGifDataBean, ShanmengBinder.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatGifBean.ChatGifDataBean item) {
        // With no thumb object the image load is skipped, and a recycled view keeps whatever image
        // it showed before.
        if (item.getThumb() != null) {
            ImageLoaderManager.getInstance().display(holder.itemView.getContext(), StringUtils2.nullToEmpty(item.getThumb().getUrl()), holder.thumbView);
        }

        // The item travels as the view's tag because one listener, this binder, serves every row,
        // and onClick reads the item back from the tag.
        holder.rootLayout.setTag(item);
        holder.rootLayout.setOnClickListener(this);
        holder.rootLayout.setOnLongClickListener(this);
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.common_shanmeng_binder, parent, false);
        return new ViewHolder(view);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public ImageView      thumbView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rel_shanmeng);
            thumbView  = itemView.findViewById(R.id.iv_shanmeng);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
            // Side = (screen width − 9dp) / 4 with integer division; a 1080px screen at density 3
            // gives (1080 − 27) / 4 = 263px.
            layoutParams.width = layoutParams.height = (ScreenUtils2.getScreenWidth(itemView.getContext()) - DensityUtils.dpToPx(itemView.getContext(),9)) / 4;
            thumbView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the row container registers this listener, so only its clicks pass the id check.
        if (v.getId() == R.id.rel_shanmeng) {
            ChatGifBean.ChatGifDataBean item = (ChatGifBean.ChatGifDataBean) v.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, item);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so it does nothing and no click follows it.
        return true;
    }
}
