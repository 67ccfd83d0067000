package com.obdario.chat.activity;

import android.os.Bundle;

import com.obdario.chat.entity.ChatMessage;
import com.misadex.ChatMessageDao;

/**
 * Base of ChatActivity: the login user's id and message store, and the chat events handed on to
 * the screen (a new message, a send result).
 */
public class ChatBaseActivity extends NewChatBaseActivity {
    /** The logged-in user's id, read when the screen is created. */
    public String currentUserId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, so a value the base sets there is taken. Later changes to
        // loginUserId are not followed.
        currentUserId = loginUserId;
    }

    @Override
    public void onMessageReceived(ChatMessage message) {
        // Every received message goes to onNewMessage, which the chat screen overrides; this base
        // does nothing with it.
        onNewMessage(message);
    }

    /** A message came in; the screen shows it when it belongs to its chat. */
    public void onNewMessage(ChatMessage message) {
    }

    /** A sent message's result came back from the server. */
    public void onChatEvent(String destId, String resDestId, String msgId, int status, int msgState, String resbody) {
    }

    /** The login user's message store. */
    public ChatMessageDao getChatUserInfo() {
        // The same store that getChatManager returns.
        return getChatManager();
    }
}
