package com.misadex;

import android.view.View;

import com.obdario.chat.entity.ChatMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Renders one chat message type inside the chat list: builds the type's view holder for a row
 * and binds a message to it. Long clicks report the row position (kept in the view's tag) to the
 * action listener with action 8.
 */
public abstract class BaseChatDelegate<VH extends BaseViewHolder2> implements View.OnLongClickListener {
    public ChatActionListener actionListener;
    /** The same listener, under the name most delegates use. */
    public ChatActionListener presenter;

    public BaseChatDelegate(ChatActionListener actionListener) {
        this.actionListener = actionListener;
        this.presenter = actionListener;
    }

    public abstract VH createViewHolder(View itemView, boolean isSelf);

    public abstract void bindViewHolder(VH holder, ChatMessage message, int position);

    @Override
    public boolean onLongClick(View v) {
        // With no listener the click is not consumed, so other handlers still get it.
        if (actionListener == null) return false;
        // The binder must put the row position in the view's tag as an Integer; a row with any
        // other tag is ignored.
        if (v.getTag() instanceof Integer) {
            Map<String, Object> data = new HashMap<>();
            data.put("position", (int) v.getTag());
            actionListener.onResult(8, data);
        }
        // Always false, so the long click is never consumed, even after action 8 is sent.
        return false;
    }
}
