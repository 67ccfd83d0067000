/*
 * Holds an ad list row's content layout, title, description, button and icon views, found once
 * when the holder is built so binding code reads fields instead of searching the row.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makx.liv.R;

public class AdItemViewHolder extends BaseViewHolder2 {

    public ConstraintLayout contentLayout;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;
    public ImageView iconView;

    public AdItemViewHolder(View itemView, boolean isPng, int resId) {
        // isPng and resId go unchanged to BaseViewHolder2.
        super(itemView, isPng, resId);
        contentLayout = itemView.findViewById(R.id.csl_content);
        titleView = itemView.findViewById(R.id.tv_title);
        descView = itemView.findViewById(R.id.tv_desc);
        buttonView = itemView.findViewById(R.id.tv_btn);
        iconView = itemView.findViewById(R.id.iv_icon);
    }
}
