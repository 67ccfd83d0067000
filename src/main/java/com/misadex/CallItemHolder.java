package com.misadex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;

/**
 * The call-invite row of the private chat (item_chat_call_invited_left inside the shared row):
 * title, message, tips line and the tag button (icon, title) that opens the invite's link.
 */
public class CallItemHolder extends BaseViewHolder2 {
    public TextView titleView;
    public TextView messageView;
    public TextView tipsView;
    public View tagContainer;
    public ImageView tagIcon;
    public TextView tagView;

    /**
     * Each view is looked up once per row. An id missing from the content layout leaves its field
     * null, so binders should check before use.
     */
    public CallItemHolder(View itemView, boolean isSelf, int contentLayoutId) {
        super(itemView, isSelf, contentLayoutId);
        titleView = itemView.findViewById(R.id.call_invite_title);
        messageView = itemView.findViewById(R.id.call_invite_message);
        tipsView = itemView.findViewById(R.id.call_invite_tips);
        tagContainer = itemView.findViewById(R.id.call_invite_tag_layout);
        tagIcon = itemView.findViewById(R.id.call_invite_tag_icon);
        tagView = itemView.findViewById(R.id.call_invite_tag_title);
    }
}
