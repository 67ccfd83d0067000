package com.misadex;

import android.view.View;

import com.obdario.chat.entity.ChatMessage;

/**
 * Chat room row delegate of the extra rows (view types 9 and 10): the text, avatar, name and
 * send state are bound by ChatRoomMessageAdapter on the shared row; this kind adds no content.
 */
public class ChatExtraDelegate extends ChatDelegateBase<ChatMessageViewHolder> {
    /** Renders faces (emoji, GIF) in the row's text. */
    public FaceGifHelper faceHelper;

    public ChatExtraDelegate(ResultCallback4 host, FaceGifHelper faceHelper) {
        super(host);
        this.faceHelper = faceHelper;
    }

    @Override
    public void bindViewHolder(ChatMessageViewHolder holder, ChatMessage item, int position) {
        if (holder.itemView != null) {
            // Tags the row with its adapter position. The long-click listener (this delegate)
            // receives that view.
            holder.itemView.setTag(position);
            holder.itemView.setOnLongClickListener(this);
        }
    }

    @Override
    public ChatMessageViewHolder createViewHolder(View view, boolean isMine) {
        // Content layout 0: these rows add no content view of their own.
        return new ChatMessageViewHolder(view, isMine, 0);
    }
}
