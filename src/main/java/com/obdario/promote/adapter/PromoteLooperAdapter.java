/*
 * Feeds a RecyclerView that scrolls seemingly without end through a short list of strings.
 * getItemCount reports Integer.MAX_VALUE whenever the list has entries, and onBindViewHolder maps
 * each large position back into the list by modulo, so the strings repeat in order. Each row
 * renders its text with spans through the supplied FaceGifHelper and shows the shared icon from
 * iconUrl when that value is not blank.
 */
package com.obdario.promote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;
import com.misadex.FaceGifHelper;
import com.misadex.ImageLoaderManager;
import com.misadex.StringUtils2;

import java.util.List;

public class PromoteLooperAdapter extends RecyclerView.Adapter<PromoteLooperAdapter.LoopViewHolder> {

    /**
     * Kept by reference from the constructor, so later changes to the caller's list show up at the
     * next bind.
     */
    public List<String> dataList;
    /**
     * Starts empty, so every row hides its icon until setIconUrl supplies a non-blank URL; setting
     * it does not refresh rows that are already bound.
     */
    public String iconUrl = "";
    public FaceGifHelper imageLoader;
    public LayoutInflater inflater;

    public PromoteLooperAdapter(Context context, List<String> dList, FaceGifHelper imageLoader) {
        dataList = dList;
        this.imageLoader = imageLoader;
        inflater = LayoutInflater.from(context);
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @NonNull
    @Override
    public LoopViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new LoopViewHolder(inflater.inflate(R.layout.promote_loop, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LoopViewHolder loopViewHolder, int i) {
        // With three strings, position 7 binds dataList.get(1). Because getItemCount returns 0 for
        // an empty list, this modulo never runs with a divisor of zero.
        String data = dataList.get(i % dataList.size());
        imageLoader.displayFaceWithSpans(data, loopViewHolder.loopText, data, null, null, true);
        if (!StringUtils2.isBlank(iconUrl)) {
            loopViewHolder.iconView.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().displayWithPlaceholder(loopViewHolder.iconView.getContext(), iconUrl, loopViewHolder.iconView, -1);
        } else {
            loopViewHolder.iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports 0 so that nothing is bound; otherwise Integer.MAX_VALUE
        // rows let the list keep scrolling.
        return (dataList == null || dataList.size() == 0) ? 0 : Integer.MAX_VALUE;//让循环滚动起来
    }


    /**
     * Looks up the text and icon views once per holder, so each bind reuses them rather than
     * searching the layout again.
     */
    public static class LoopViewHolder extends RecyclerView.ViewHolder {
        //根据item的样式设置
        public RensaVioEmojiTextView loopText;
        public ImageView iconView;

        public LoopViewHolder(@NonNull View itemView) {
            super(itemView);
            loopText = itemView.findViewById(R.id.loopText);
            iconView = itemView.findViewById(R.id.iconLoop);
        }
    }
}
