package com.misadex;

import com.obdario.chat.entity.ChatMessage;

public class ChatMessageHelper {
    public static boolean isType11Message(ChatMessage p0) { return false; }

    public static boolean isTextMessage(ChatMessage p0) { return false; }
}
