package com.misadex;

import com.obdario.chatroom.activity.ChatRoomChatActivity;

import com.obdario.chat.entity.ChatMessage;

public class ForwardHelper {
    public static void forward(ChatRoomChatActivity p0, ChatMessage p1) {}
}
