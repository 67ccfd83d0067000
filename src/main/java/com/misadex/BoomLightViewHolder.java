/*
 * Holds the views of a boom-light list item, looked up by id when the holder is built. The tip
 * text is always fetched. A selectable item also gets the light icon; any other item gets the
 * action button and root layout instead. Views not fetched stay null.
 */
package com.misadex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makx.liv.R;

public class BoomLightViewHolder extends BaseViewHolder2 {
    public ImageView lightIcon;
    public TextView tipText;
    public Button actionBtn;
    public ConstraintLayout rootLayout;

    public BoomLightViewHolder(View itemView, boolean selectable, int type) {
        super(itemView, selectable, type);
        tipText = itemView.findViewById(R.id.tv_boom_light);
        if (selectable) {
            lightIcon = itemView.findViewById(R.id.iv_boom_light);
        } else {
            actionBtn = itemView.findViewById(R.id.btn_boom_light);
            rootLayout = itemView.findViewById(R.id.ll_all);
        }
    }
}
