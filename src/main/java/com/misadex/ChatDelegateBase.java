package com.misadex;

import android.view.View;

import com.obdario.chat.entity.ChatMessage;

/**
 * Per-message-type binder for chat rows; subclasses create and bind their own holder.
 */
public abstract class ChatDelegateBase<VH extends ChatMessageViewHolder> {

    public ResultCallback4 host;

    public ChatDelegateBase(ResultCallback4 host) {
        this.host = host;
    }

    public abstract void bindViewHolder(VH holder, ChatMessage item, int position);

    public abstract VH createViewHolder(View view, boolean isMine);
}
