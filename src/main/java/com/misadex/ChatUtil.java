package com.misadex;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;

public class ChatUtil {
    public static boolean canShowAvatar(String p0) { return false; }

    public static boolean getRecentState(ChatMessage p0) { return false; }

    public static RecentMessage toRecentMessage(ChatMessage p0, boolean p1) { return null; }

    public static String getPeerUserId(ChatMessage p0) { return null; }
}
