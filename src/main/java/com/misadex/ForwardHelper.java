package com.misadex;

import android.content.Intent;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.me.view.activity.FriendsActivity;

/**
 * Forwards a chat room message: opens the friends list in forward mode with the message
 * (MODE_FORWARD, SEND_MSG_DATA); picking a friend there shows the ForwardDialog that sends it.
 */
public class ForwardHelper {
    public static void forward(ChatRoomChatActivity activity, ChatMessage message) {
        // With no message or no screen to start from, nothing is opened.
        if (activity == null || message == null) {
            return;
        }
        Intent intent = new Intent(activity, FriendsActivity.class);
        intent.putExtra("MODE_FORWARD", true);
        intent.putExtra("fromPage", ChatRoomChatActivity.class.getName());
        // The message travels as an intent extra, so ChatMessage has to be Serializable or
        // Parcelable.
        intent.putExtra("SEND_MSG_DATA", message);
        activity.startActivity(intent);
    }
}
