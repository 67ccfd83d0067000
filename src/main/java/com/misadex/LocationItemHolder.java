/*
 * View holder for a location chat message. It looks up the place name, address, map image and icon
 * views once, after BaseViewHolder2 has received the item view, sent flag and layout id.
 */
package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.chat.view.RoundImageView;

/**
 * 位置 消息类型 布局对象
 */
public class LocationItemHolder extends BaseViewHolder2 {
    public TextView nameView;
    public TextView addressView;
    public RoundImageView mapImageView;
    public ImageView iconView;

    public LocationItemHolder(View itemView, boolean isSentMessage, int layoutId) {
        super(itemView,isSentMessage,layoutId);
        // Views come from com.makx.liv.R ids; a layout lacking one leaves that field null.
        nameView = itemView.findViewById(com.makx.liv.R.id.position_name_view);
        addressView = itemView.findViewById(com.makx.liv.R.id.position_address_view);
        mapImageView = itemView.findViewById(com.makx.liv.R.id.position_map_image);
        iconView = itemView.findViewById(com.makx.liv.R.id.position_icon);
    }
}
