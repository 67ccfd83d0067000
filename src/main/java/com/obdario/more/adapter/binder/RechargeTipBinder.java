/*
 * Shows one recharge tip, rendered with spans through a FaceGifHelper shared by all rows of this
 * binder. The helper's thread is started in the constructor and runs until release() clears its
 * cache and stops it, so whoever creates the binder must call release() when the list is no longer
 * used.
 */
package com.obdario.more.adapter.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.FaceGifHelper;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.more.entity.TipsContentBean;

public class RechargeTipBinder extends ItemBinder<TipsContentBean, RechargeTipBinder.ViewHolder> {

    public FaceGifHelper tipHelper;

    public RechargeTipBinder(Context context) {
        tipHelper = new FaceGifHelper(context);
        tipHelper.setUnderline(false);
        tipHelper.startThread();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TipsContentBean tipsContent) {
        // A null tip is turned into an empty string before rendering.
        String tipsContentString = StringUtils2.nullToEmpty(tipsContent.getTips_content());

        tipHelper.displayFaceWithSpans(null, ViewHolder.getTipText(holder), tipsContentString, null, null, true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View itemView = inflater.inflate(R.layout.item_recharge_tip, parent, false);

        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tipText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tipText = itemView.findViewById(R.id.tv_tip);
        }

        /**
         * Static accessor that returns the same view as reading holder.tipText directly.
         */
        public static TextView getTipText(ViewHolder holder) {
            return holder.tipText;
        }
    }

    /**
     * Undoes the constructor's setup: it clears the helper's cache and stops the thread started
     * there.
     */
    public void release() {
        if (tipHelper != null) {
            tipHelper.clearCache();
            tipHelper.stopThread();
        }
    }
}
