package com.misadex;

import android.view.View;

import com.obdario.chat.entity.ChatMessage;

/**
 * Chat list row delegate of the family invitation rows (20 sent, 21 received), registered by
 * ChatMessageAdapter3.registerDelegates. Like ChatRowProvider the row uses the shared row views
 * the adapter binds before handing it over.
 */
public class FamilyInvitedProvider extends BaseChatDelegate<BaseViewHolder2> {
    public FamilyInvitedProvider(ChatActionListener actionListener) {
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
