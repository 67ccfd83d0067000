/*
 * Holds the views of a family item (title, icon, notice text, join button and the whole-item
 * layout), looked up once from the item view so a binder can fill them without searching again.
 * The sender flag and type go straight to the base holder.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FamilyViewHolder extends BaseViewHolder2 {
    public TextView joinView;
    public LinearLayout contentLayout;
    public TextView titleView;
    public ImageView iconView;
    public TextView noticeView;

    public FamilyViewHolder(View itemView, boolean isSender, int type) {
        super(itemView, isSender, type);

        titleView = (TextView) itemView.findViewById(com.makx.liv.R.id.family_title_tv);
        iconView = (ImageView) itemView.findViewById(com.makx.liv.R.id.family_icon_iv);
        noticeView = (TextView) itemView.findViewById(com.makx.liv.R.id.family_notice_tv);
        contentLayout = (LinearLayout) itemView.findViewById(com.makx.liv.R.id.all_layout);
        joinView = (TextView) itemView.findViewById(com.makx.liv.R.id.join_tv);
    }
}
