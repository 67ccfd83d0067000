package com.misadex;

import android.view.View;

/**
 * The chat room row holder (ChatMessageViewHolder: the side's avatar/name views, the content
 * inflated into child_layout) under the name the red packet row's holder extends; the room's
 * adapter casts every delegate's holder to ChatMessageViewHolder.
 */
public class BaseChatHolder extends ChatMessageViewHolder {
    /**
     * The arguments go to ChatMessageViewHolder unchanged; contentLayoutId picks the content
     * inflated for this message type.
     */
    public BaseChatHolder(View itemView, boolean isSelf, int contentLayoutId) {
        super(itemView, isSelf, contentLayoutId);
    }
}
