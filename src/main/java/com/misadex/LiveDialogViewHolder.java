/*
 * Holds a live dialog item's content layout, title, tips and OK text views and its RecyclerView,
 * looked up once by id so binding code can reuse them.
 */
package com.misadex;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;

public class LiveDialogViewHolder extends BaseViewHolder2 {

    public RelativeLayout contentLayout;
    public TextView titleView;
    public TextView tipsView;
    public TextView okView;
    public RecyclerView recyclerView;

    /**
     * The queue and orientation flags go unchanged to the base holder; a missing id leaves its
     * field null.
     */
    public LiveDialogViewHolder(View itemView, boolean queue, int orientation) {
        super(itemView, queue, orientation);

        contentLayout = itemView.findViewById(R.id.rl_content);
        okView = itemView.findViewById(R.id.tv_ok);
        titleView = itemView.findViewById(R.id.tv_title);
        tipsView = itemView.findViewById(R.id.tv_tips);
        recyclerView = itemView.findViewById(R.id.rv);

    }

}
