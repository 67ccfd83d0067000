package com.misadex;

import android.view.View;

import com.obdario.chat.entity.ChatMessage;

/**
 * Chat list row delegate registered by ChatMessageAdapter3.registerDelegates for rows 8 and 9. Like
 * ChatRowProvider the row uses only the shared row views the adapter binds before handing it over;
 * it also keeps the server time offset (seconds) the adapter had when it registered the delegate.
 */
public class TimedChatRowProvider extends BaseChatDelegate<BaseViewHolder2> {
    /**
     * The offset is copied once at registration, so later changes to the adapter's offset are not
     * seen here.
     */
    public long timeOffset;

    public TimedChatRowProvider(ChatActionListener actionListener, long timeOffset) {
        super(actionListener);
        this.timeOffset = timeOffset;
    }

    @Override
    public BaseViewHolder2 createViewHolder(View itemView, boolean isSelf) {
        // The holder uses layout id 0 and gets only the shared row views.
        return new BaseViewHolder2(itemView, isSelf, 0);
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 holder, ChatMessage message, int position) {
        // Long clicks on the bubble report the row position (action 8), as every row does.
        if (holder.bubbleLayout != null) {
            holder.bubbleLayout.setTag(position);
            // The delegate is its own long-click listener and reads the tag. A recycled holder
            // gets its new position on every bind.
            holder.bubbleLayout.setOnLongClickListener(this);
        }
    }
}
