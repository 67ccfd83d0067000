package com.misadex;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;

import java.lang.ref.WeakReference;

/** The private chat screen that is open now (NewChatBaseActivity.activeChat), held weakly; null when none is. */
public class ChatWindowTracker {
    public static final ChatWindowTracker instance = new ChatWindowTracker();

    public static ChatWindowTracker getInstance() {
        return instance;
    }

    /**
     * A new weak reference is made on each call. Callers must check both the returned reference
     * and get() for null, since holding it does not keep the screen alive.
     */
    public WeakReference<NewChatActivity> getCurrentChatRef() {
        NewChatActivity activeChat = NewChatBaseActivity.activeChat;
        return activeChat == null ? null : new WeakReference<>(activeChat);
    }
}
