package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;

/**
 * A location message row (ChatPositionProvider): the place's name and address and its map
 * picture (in its frame) on top of the common chat row views.
 */
public class PositionViewHolder extends ChatMessageViewHolder {
    public TextView nameText;
    public TextView addressText;
    public View frame;
    public ImageView image;

    public PositionViewHolder(View itemView, boolean isSelf, int contentLayoutId) {
        super(itemView, isSelf, contentLayoutId);
        // Looked up once per row. A layout without one of these ids leaves that field null.
        nameText = itemView.findViewById(R.id.tv_position_name);
        addressText = itemView.findViewById(R.id.tv_position_address);
        frame = itemView.findViewById(R.id.fl_position_map);
        image = itemView.findViewById(R.id.iv_position_map);
    }
}
