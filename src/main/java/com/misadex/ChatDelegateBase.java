package com.misadex;

import android.view.View;

import com.obdario.chat.entity.ChatMessage;

/**
 * Per-message-type binder for chat rows; subclasses create and bind their own holder. It is the
 * row delegate (BaseChatDelegate) of the chat room list: its host, callback and listener are the
 * list's action listener under the names the room delegates use.
 */
public abstract class ChatDelegateBase<VH extends BaseViewHolder2> extends BaseChatDelegate<VH> {

    public ResultCallback4 host;
    public ChatActionListener callback;
    public ChatActionListener listener;

    public ChatDelegateBase(ResultCallback4 host) {
        super(host == null ? null : host::onResult);
        this.host = host;
        this.callback = actionListener;
        this.listener = actionListener;
    }

    public ChatDelegateBase(ChatActionListener actionListener) {
        super(actionListener);
        this.host = actionListener == null ? null : actionListener::onResult;
        this.callback = actionListener;
        this.listener = actionListener;
    }

    public abstract void bindViewHolder(VH holder, ChatMessage item, int position);

    public abstract VH createViewHolder(View view, boolean isMine);
}
