package com.misadex;

import android.view.View;

import com.obdario.chat.entity.ChatMessage;

/**
 * Chat list row delegate registered by ChatMessageAdapter3.registerDelegates. The row uses only
 * the shared row views (time, retract notice, avatar, bubble, send state) that the adapter binds
 * before handing the row over; this row kind adds no content layout of its own.
 */
public class ChatRowProvider extends BaseChatDelegate<BaseViewHolder2> {
    public ChatRowProvider(ChatActionListener actionListener) {
        super(actionListener);
    }

    @Override
    public BaseViewHolder2 createViewHolder(View itemView, boolean isSelf) {
        return new BaseViewHolder2(itemView, isSelf, 0);
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 holder, ChatMessage message, int position) {
        // Long clicks on the bubble report the row position (action 8), as every row does.
        if (holder.bubbleLayout != null) {
            holder.bubbleLayout.setTag(position);
            holder.bubbleLayout.setOnLongClickListener(this);
        }
    }
}
