package com.misadex;

import android.view.View;

import com.obdario.chat.entity.ChatMessage;

/**
 * Chat room row delegate of the plain text rows (view types 1 and 2): the text, avatar, name and
 * send state are bound by ChatRoomMessageAdapter on the shared row; this kind adds no content.
 */
public class ChatTextDelegate extends ChatDelegateBase<ChatMessageViewHolder> {
    public ChatTextDelegate(ResultCallback4 host) {
        super(host);
    }

    /**
     * The tag is reset on every bind because recycled holders change position; the long-click
     * listener reads it.
     */
    @Override
    public void bindViewHolder(ChatMessageViewHolder holder, ChatMessage item, int position) {
        if (holder.itemView != null) {
            holder.itemView.setTag(position);
            holder.itemView.setOnLongClickListener(this);
        }
    }

    @Override
    public ChatMessageViewHolder createViewHolder(View view, boolean isMine) {
        return new ChatMessageViewHolder(view, isMine, 0);
    }
}
